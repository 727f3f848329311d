/*
 * Middle step of the help flow: a bottom sheet that lists each help item's answer image, scrolled
 * to a chosen item, where the user closes, marks the problem resolved, or asks for help. The
 * caller must set the help list before show and normally also sets the scroll index, the selected
 * items and the host. The selection only decides whether the two action buttons appear and is
 * passed on unchanged. Asking for help opens EditMobilePhoneNumberDialog with the same host and
 * selection, then dismisses this sheet. onStart sizes the sheet near full height and pins it
 * expanded.
 */
package com.renratra.pnlclass_teacher.other.widgets.class_room_window;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.bean.HelpListSwitchBean;
import com.renratra.pnlclass_teacher.other.adapter.BaseRecyclerViewAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.Set;

public class QuestionSolveDialog extends BottomSheetDialogFragment implements View.OnClickListener {

    private View view;
    private ImageView iv_close;
    private RecyclerView receiveReward;
    private TextView tv_need_help;
    private TextView tv_resolved;
    private HelpListSwitchBean helpListSwitchBean;
    /**
     * Index of the item scrolled to the top after opening; 0 unless set.
     */
    private int position;
    private IClassHelp classHelp;
    /**
     * When null, the action buttons are hidden and the sheet only shows answers; otherwise it is
     * handed to the phone dialog.
     */
    private Set<HelpListSwitchBean.HelpListBean> select;
    private RelativeLayout rl_buttons;
    private BottomSheetBehavior mBehavior;

    public void setClassHelp(IClassHelp classHelp) {
        this.classHelp = classHelp;
    }

    public QuestionSolveDialog setHelpListSwitchBean(HelpListSwitchBean helpListSwitchBean) {
        this.helpListSwitchBean = helpListSwitchBean;
        return this;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setSelect(Set<HelpListSwitchBean.HelpListBean> select) {
        this.select = select;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.dialog_room_question_solve, null);
        iv_close = view.findViewById(R.id.iv_close);
        receiveReward = view.findViewById(R.id.receiveReward);
        tv_need_help = view.findViewById(R.id.tv_need_help);
        tv_resolved = view.findViewById(R.id.tv_resolved);
        rl_buttons = view.findViewById(R.id.rl_buttons);
        tv_need_help.setOnClickListener(this);
        tv_resolved.setOnClickListener(this);
        iv_close.setOnClickListener(this);
        MyAdapter myAdapter = new MyAdapter(getContext());
        // Reads helpListSwitchBean, so setHelpListSwitchBean must be called before the dialog is
        // shown.
        myAdapter.addData(helpListSwitchBean.getHelpList());
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        receiveReward.setLayoutManager(manager);
        receiveReward.setAdapter(myAdapter);
        if (select == null) {
            rl_buttons.setVisibility(View.GONE);
        } else {
            rl_buttons.setVisibility(View.VISIBLE);
        }
        // The scroll is posted with a 500 ms delay instead of running immediately; the item at
        // position is then aligned to the list's top with zero offset.
        receiveReward.postDelayed(new Runnable() {
            @Override
            public void run() {
                manager.scrollToPositionWithOffset(position, 0);
            }
        }, 500);
        // Outside taps do not close the sheet; together with the pinned state set in onStart, only
        // the three buttons dismiss it.
        getDialog().setCanceledOnTouchOutside(false);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        Window window = getDialog().getWindow();
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);

        if (window != null) {
            // The material library's sheet container gets a transparent background so only the
            // layout's own background shows.
            FrameLayout design_bottom_sheet = window.findViewById(R.id.design_bottom_sheet);
            design_bottom_sheet.setBackgroundResource(R.color.transparent);

            WindowManager.LayoutParams params = window.getAttributes();
            // Dims the screen behind to 0.68. On a 1920-pixel screen the height is 1920 / 1.05 =
            // 1828.57, truncated to 1828.
            params.dimAmount = 0.68f;
            //设置弹窗的高度
            params.height = (int) (metrics.heightPixels / 1.05);
            window.setGravity(Gravity.BOTTOM);
            window.setAttributes(params);


            // view.getParent() is the sheet container that carries the behavior, so this depends
            // on onCreateView having run. Peek height equals the window height, and hiding is
            // disabled.
            mBehavior = BottomSheetBehavior.from((View) view.getParent());
            mBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            mBehavior.setPeekHeight(params.height);
            mBehavior.setHideable(false);
            mBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                @Override
                public void onStateChanged(@NonNull View bottomSheet, int newState) {
                    // Any state other than expanded, whether dragging, collapsed, hidden or
                    // settling, is answered by setting expanded again, so the sheet cannot be
                    // swiped down.
                    switch (newState) {
                        case BottomSheetBehavior.STATE_EXPANDED:
                            break;
                        case BottomSheetBehavior.STATE_DRAGGING:
                        case BottomSheetBehavior.STATE_COLLAPSED:
                        case BottomSheetBehavior.STATE_HIDDEN:
                        case BottomSheetBehavior.STATE_SETTLING:
                            mBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                            break;
                    }
                }

                @Override
                public void onSlide(@NonNull View bottomSheet, float slideOffset) {

                }
            });
        }
    }


    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                dismissAllowingStateLoss();
                classHelp.helpTrack(getClass().getName(), "关闭快速解决办法");

                break;
            case R.id.tv_need_help:
                // The phone dialog is shown through getFragmentManager() before this sheet is
                // dismissed, while this fragment is still added.
                showEditMobilePhoneNumberDialog();
                dismissAllowingStateLoss();
                classHelp.helpTrack(getClass().getName(), "需要帮助");

                break;
            case R.id.tv_resolved:
                dismissAllowingStateLoss();
                classHelp.helpTrack(getClass().getName(), "已解决");

                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Builds each row in code instead of from a layout, which is why getLayoutId returns 0. Each
     * row is a full-width ImageView given an id so bindData can find it through the holder, and
     * Glide fills it from the item's answer image.
     */
    private class MyAdapter extends BaseRecyclerViewAdapter<HelpListSwitchBean.HelpListBean> {

        public MyAdapter(Context context) {
            super(context);
        }

        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ImageView imageView;
            imageView = new ImageView(parent.getContext());
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            imageView.setLayoutParams(layoutParams);
            imageView.setId(R.id.question_solve_item);

            return new BaseViewHolder(imageView, mItemClickListener);
        }

        @Override
        protected void bindData(BaseViewHolder holder, int position) {
            ImageView view = (ImageView) holder.getView(R.id.question_solve_item, false);
            Glide.with(QuestionSolveDialog.this.getContext()).load(getItem(position).getAnswerImg()).into(view);

        }

        @Override
        public int getLayoutId() {
            return 0;
        }
    }

    /**
     * Hands the same host and selection to the phone dialog, tagged with this class's name.
     */
    private void showEditMobilePhoneNumberDialog() {
        EditMobilePhoneNumberDialog editMobilePhoneNumberDialog = new EditMobilePhoneNumberDialog();
        editMobilePhoneNumberDialog.setClassHelp(classHelp);
        editMobilePhoneNumberDialog.setSelect(select);
        editMobilePhoneNumberDialog.show(getFragmentManager(), this.getClass().getName());
    }


}
