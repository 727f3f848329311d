/*
 * Shows a bottom dialog with two switches. It reads their starting states from its arguments and
 * tracks changes in two int fields, using 1 for on and 0 for off. The OK button dismisses the
 * dialog and reports both values to the registered listener. Lifecycle overrides pass events on to
 * the analytics tracker.
 */
package com.renratra.pnlclass_teacher.other.widgets;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.renratra.pnlclass_teacher.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class TimeTableDialog extends DialogFragment {

    /**
     * Any argument value other than 1 leaves the matching switch unchecked.
     */
    private int switchOpenType;
    private int switchRemindType;

    private onClickListener onClickListener;

    public interface onClickListener {

        /**
         * Called from the OK button with the remind state first and the open state second.
         */
        void updateStatus(int type, int type2);

    }

    public void setOnClickListener(TimeTableDialog.onClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().setCanceledOnTouchOutside(true);
        View inflate = inflater.inflate(R.layout.single_timetable, container);
        // setLayout can run here because a DialogFragment's dialog already exists when
        // onCreateView is called.
        setLayout();
        // Arguments must be set before showing; a missing key reads as 0, which shows that switch
        // off.
        Bundle arguments = getArguments();
        switchOpenType = arguments.getInt("switchOpenType");
        switchRemindType = arguments.getInt("switchRemindType");

        Switch s1 = inflate.findViewById(R.id.s1);
        Switch s2 = inflate.findViewById(R.id.s2);

        TextView ok = inflate.findViewById(R.id.ok);

        if (switchOpenType == 1) {
            s1.setChecked(true);
        } else {
            s1.setChecked(false);
        }

        if (switchRemindType == 1) {
            s2.setChecked(true);
        } else {
            s2.setChecked(false);
        }

        // The listeners only update the fields, and nothing is reported until OK, so closing the
        // dialog any other way discards the changes.
        s1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    switchOpenType = 1;
                } else {
                    switchOpenType = 0;

                }
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });
        s2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    switchRemindType = 1;
                } else {
                    switchRemindType = 0;
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The callback runs even when dismissDialog skipped dismissing because there is no
                // activity or it is finishing.
                dismissDialog();
                if (onClickListener != null) {
                    onClickListener.updateStatus(switchRemindType, switchOpenType);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return inflate;
    }

    private void setLayout() {
        Window window = getDialog().getWindow();
        // A transparent background and zero decor padding let the content span the full width at
        // the bottom, with its height taken from the content.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.BOTTOM); // 定位到底部
        window.setWindowAnimations(R.style.AnimBottom);  // 动画
        //获得 LayoutParams
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;    // 对话框的宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;  // 对话框的高度
        window.setAttributes(lp);
    }

    /**
     * Showing after the activity state is saved throws IllegalStateException; it is swallowed, so
     * the dialog simply does not appear.
     */
    @Override
    public void show(FragmentManager fragmentManager, String tag) {
        try {
            super.show(fragmentManager, tag);
        } catch (IllegalStateException e) {
            // 状态已保存时无法显示, 忽略
        }
    }

    // 关闭dialog
    public void dismissDialog() {
        // dismissAllowingStateLoss also works after the state is saved; with no activity, or one
        // that is finishing, nothing is dismissed.
        if (getActivity() != null && !getActivity().isFinishing()) {
            super.dismissAllowingStateLoss();

        }
    }

    /**
     * This and the following overrides call the framework first, then notify the analytics
     * tracker.
     */
    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
