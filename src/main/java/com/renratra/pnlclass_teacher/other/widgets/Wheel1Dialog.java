/*
 * A bottom-anchored dialog with a single wheel for picking one child of a MusicBean.EnumListBean
 * passed in the "EnumListBean" argument. onCreateView reads the entity, preselects its first
 * child, and fills the wheel with the children's names. Wheel selection updates the chosen name
 * and id, and OK hands the type, id, name and display index to the listener before dismissing. The
 * analytics overrides at the end forward lifecycle events to the tracking helper.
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
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.bean.MusicBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class Wheel1Dialog extends DialogFragment {
    private onClickListener onClickListener;
    private CycleWheelView cycleWheelView;
    /**
     * value, name, kay and displayIndex are what onOK reports; value and name start at the first
     * child and follow the wheel.
     */
    private String value;
    private String kay;
    private String name;
    private int displayIndex;

    public void setOnClickListener(onClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().setCanceledOnTouchOutside(true);
        View view = inflater.inflate(R.layout.single_cyclewheel, container);
        setLayout();
        MusicBean.EnumListBean entity = (MusicBean.EnumListBean) getArguments().getSerializable("EnumListBean");
        kay = entity.getEnumType();
        // The entity needs at least one child, because the first one is read as the default before
        // any selection.
        value = entity.getChilds().get(0).getEnumId();
        name = entity.getChilds().get(0).getEnumName();
        displayIndex = entity.getDisplayIndex();
        ((TextView) view.findViewById(R.id.ok)).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (onClickListener != null) {
                    onClickListener.onOK(kay, value, name, displayIndex);
                }
                // The dialog closes after OK whether or not a listener is set.
                dismissDialog();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        ((TextView) view.findViewById(R.id.no)).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dismissDialog();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        ((TextView) view.findViewById(R.id.lx)).setText(entity.getName());
        cycleWheelView = view.findViewById(R.id.cycleWheelView);
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < entity.getChilds().size(); i++) {
            labels.add(entity.getChilds().get(i).getEnumName());
        }
        cycleWheelView.setLabels(labels);
        // The wheel shows 7 rows; a CycleWheelViewException from this size is only logged.
        try {
            cycleWheelView.setWheelSize(7);
        } catch (CycleWheelView.CycleWheelViewException e) {
            e.printStackTrace();
        }
        // Non-cycling, starting at index 0, which matches the defaults taken from the first child
        // above.
        cycleWheelView.setCycleEnable(false);
        cycleWheelView.setSelection(0);
        cycleWheelView.setAlphaGradual(1f);
        /** 下面是配置 */
        cycleWheelView.setDivider(Color.parseColor("#ACACAC"), 1);
        cycleWheelView.setSolid(Color.WHITE, Color.WHITE);
        cycleWheelView.setLabelColor(Color.parseColor("#ACACAC"));
        cycleWheelView.setLabelSelectColor(Color.parseColor("#444444"));
        cycleWheelView.setWheelItemLayout(R.layout.item_cyclewheel_custom, R.id.tv_label_item_wheel_custom);
        cycleWheelView
                .setOnWheelItemSelectedListener(new CycleWheelView.WheelItemSelectedListener() {
                    @Override
                    public void onItemSelected(int position, String label) {
                        name = label;
                        // position indexes the same children list the labels were built from, so
                        // the name and id stay paired.
                        value = entity.getChilds().get(position).getEnumId();
                    }
                });
        return view;
    }

    /**
     * Transparent background, no decor padding, full width, content height, pinned to the bottom
     * of the screen.
     */
    private void setLayout() {
        Window dialogWindow = getDialog().getWindow();
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.AnimBottom); // 添加动画
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
    }


    public interface onClickListener {
        void onOK(String key, String value, String name, int displayIndex);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            super.show(manager, tag);
        } catch (IllegalStateException ignored) {
        }
    }

    //关闭Dialog
    public void dismissDialog() {
        if (getActivity() != null && !getActivity().isFinishing()) {
            super.dismissAllowingStateLoss();
        }
    }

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
