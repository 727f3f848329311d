/*
 * Shows a full-width, undimmed dialog that lists the students of a multi-person class and lets the
 * teacher act on them. Per student, the teacher can toggle audio, send a like, grant or end
 * speaking, or phone the student; for everyone, the teacher can mute, unmute or set cameras. The
 * student list is handed in through setInteractiveListBean before the view is built, copied into
 * an InteractiveListAdapter in onCreateView, and then edited in place. Each action changes the
 * beans, refreshes the adapter and reports the full list through onItemListener or onMoreListener.
 * A static field exposes the live dialog from view creation until dismissal.
 */
package com.renratra.pnlclass_teacher.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.bean.ManyClassRoomBean;
import com.renratra.pnlclass_teacher.model.ClassRoomModel;
import com.renratra.pnlclass_teacher.other.adapter.InteractiveListAdapter;
import com.renratra.pnlclass_teacher.other.utils.AppUtil;
import com.renratra.pnlclass_teacher.other.widgets.CallPhoneDialog;
import com.renratra.pnlclass_teacher.other.widgets.ManyAllMoreSettingDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class ManyInteractiveListDialog extends DialogFragment implements View.OnClickListener {
    /**
     * Set in onCreateView and cleared on dismiss or on view destruction, so getInstance returns
     * null once this dialog is gone.
     */
    private static ManyInteractiveListDialog instance;
    private ImageView backIv;
    private TextView moreRightIv;
    private RecyclerView manyStudentRv;
    /**
     * Reaches the adapter only once, through showData; later data must go through
     * notifyDataSetChanged.
     */
    private List<ManyClassRoomBean.StudentListBean> interactiveListBean = new ArrayList<>();
    private InteractiveListAdapter interactiveListAdapter;
    private TextView rushHaveClassTv;
    private TextView allMuteTv, removeMuteTv;
    private onItemListener itemListener;
    /**
     * Recreated on each raise-hand tap and kept so notifyDataSetChanged can close it when fresh
     * data arrives.
     */
    private PopupWindow popupWindow;
    /**
     * Sent with every like from giveLike.
     */
    private String classId;
    private onMoreListener moreListener;

    public void setMoreListener(onMoreListener moreListener) {
        this.moreListener = moreListener;
    }

    public void setItemListener(onItemListener itemListener) {
        this.itemListener = itemListener;
    }

    public static ManyInteractiveListDialog getInstance() {
        return instance;
    }

    public List<ManyClassRoomBean.StudentListBean> getInteractiveListBean() {
        return interactiveListBean;
    }

    /**
     * Must be called before the view is created, because onCreateView copies this list into the
     * adapter only once; the list reference is stored as given.
     */
    public void setInteractiveListBean(List<ManyClassRoomBean.StudentListBean> interactiveListBean, String classId) {
        this.interactiveListBean = interactiveListBean;
        this.classId = classId;
    }

    /**
     * Replaces the adapter's rows only when the adapter exists and already holds at least one row;
     * otherwise list is not applied. An open raise-hand popup is closed in both cases, since its
     * captured position and bean may no longer match the rows.
     */
    public void notifyDataSetChanged(List<ManyClassRoomBean.StudentListBean> list) {
        if (interactiveListAdapter != null && interactiveListAdapter.getAllData().size() > 0) {
            interactiveListAdapter.clear();
            interactiveListAdapter.addAll(list);
            interactiveListAdapter.notifyDataSetChanged();
        }
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        Window window = getDialog().getWindow();
        //设置dialog为无标题模式
        window.requestFeature(Window.FEATURE_NO_TITLE);
        // Runs after requestFeature because DialogFragment attaches the dialog's content here, and
        // window features cannot be requested once content exists.
        super.onActivityCreated(savedInstanceState);
        window.setBackgroundDrawable(ContextCompat.getDrawable(getContext(), R.color.transparent));
        // The dialog takes the height of the activity's visible frame; a result of 0 falls back to
        // MATCH_PARENT.
        int height = getContextRect(getActivity());
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, height == 0 ? WindowManager.LayoutParams.MATCH_PARENT : height);
        WindowManager.LayoutParams attributes = window.getAttributes();
        // Zero dim keeps the screen behind the dialog at full brightness.
        attributes.dimAmount = 0f;
        window.setAttributes(attributes);

    }

    /**
     * Returns the height of the part of the activity window currently visible, as measured by its
     * decor view.
     */
    private int getContextRect(Activity activity) {
        Rect rectangle = new Rect();
        Window window = activity.getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(rectangle);
        return rectangle.height();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the dialog's size comes from window.setLayout in
        // onActivityCreated.
        View view = inflater.inflate(R.layout.fragment_many_interactive, null);
        backIv = view.findViewById(R.id.backIv);
        moreRightIv = view.findViewById(R.id.moreRightIv);
        manyStudentRv = view.findViewById(R.id.manyStudentRv);
        rushHaveClassTv = view.findViewById(R.id.rushHaveClassTv);
        allMuteTv = view.findViewById(R.id.allMuteTv);
        removeMuteTv = view.findViewById(R.id.removeMuteTv);
        backIv.setOnClickListener(this);
        moreRightIv.setOnClickListener(this);
        rushHaveClassTv.setOnClickListener(this);
        allMuteTv.setOnClickListener(this);
        removeMuteTv.setOnClickListener(this);
        manyStudentRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        interactiveListAdapter = new InteractiveListAdapter(getActivity());
        manyStudentRv.setAdapter(interactiveListAdapter);
        // Both calls need the adapter created just above, and the dialog is published through
        // instance only after its view is fully wired.
        showData();
        initEvent();
        instance = this;
        return view;
    }

    /**
     * Routes taps inside adapter rows by the clicked view's id. itemListener is called without a
     * null check, so it must be set before any row is tapped.
     */
    private void initEvent() {
        interactiveListAdapter.setMoreListener(new InteractiveListAdapter.onMoreListener() {
            @Override
            public void OnMoreListener(final int position, final ManyClassRoomBean.StudentListBean bean, final View view) {
                switch (view.getId()) {
                    case R.id.interactiveMicIv://麦克风
                        // The flag is flipped first, so the listener's disableAudio argument
                        // carries the state after the toggle.
                        bean.setDisableAudio(!bean.isDisableAudio());
                        itemListener.OnItemListener(position, bean, view, bean.isDisableAudio(), interactiveListAdapter.getAllData());
                        interactiveListAdapter.notifyDataSetChanged();
                        break;
                    case R.id.interactiveZanIv://赞与赏
                        // Likes are capped at 20. At a count of 19, a like is sent and the count
                        // becomes 20; after that, taps send nothing. The listener is still called
                        // on every tap.
                        if (bean.getScheduleCount() < 20) {
                            giveLike(bean.getStudentId(), classId);
                            bean.setScheduleCount(bean.getScheduleCount() + 1);
                            interactiveListAdapter.notifyDataSetChanged();
                        }
                        itemListener.OnItemListener(position, bean, view, false, interactiveListAdapter.getAllData());
                        break;
                    case R.id.endSpeakTv://结束学生发言
                        bean.setToSpeak(false);
                        bean.setRaiseHand(false);
                        // Clears the flags on the adapter's row at position as well as on the bean
                        // passed in.
                        interactiveListAdapter.getAllData().get(position).setRaiseHand(false);
                        interactiveListAdapter.getAllData().get(position).setToSpeak(false);
                        interactiveListAdapter.notifyDataSetChanged();
                        itemListener.OnItemListener(position, bean, view, false, interactiveListAdapter.getAllData());
                        break;
                    case R.id.raiseHandIv://举手的显示弹窗
                        //遍历集合，查看是否有正在发言的学生，有不弹窗
                        for (ManyClassRoomBean.StudentListBean manyStudentbean : interactiveListAdapter.getAllData()) {
                            if (manyStudentbean.isToSpeak()) {
                                Toast.makeText(getContext(), "请先结束其他学生的发言", Toast.LENGTH_LONG).show();
                                return;
                            }
                        }
                        showErrorDialog(position, view, bean);
                        break;
                    case R.id.callStudentTv://拨打学生电话
                        callPhone(bean.getStudentMobile());
                        break;
                }
            }
        });
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Every branch breaks, so the tracking call at the end runs for each click. moreListener
        // is called without a null check and must be set before these buttons are used.
        switch (v.getId()) {
            case R.id.allMuteTv://全体禁言
                // Sets disableAudio to false on every non-teacher row, leaving teacher rows
                // unchanged, then reports the whole list as allMute.
                for (ManyClassRoomBean.StudentListBean manyStudentbean : interactiveListAdapter.getAllData()) {
                    if (!manyStudentbean.isTeacher()) {
                        manyStudentbean.setDisableAudio(false);
                    }
                }
                moreListener.OnMoreListener("allMute", interactiveListAdapter.getAllData());
                interactiveListAdapter.notifyDataSetChanged();
                break;
            case R.id.backIv://关闭弹窗
                dismiss();
                break;
            case R.id.moreRightIv://全体摄像头设置
                // The settings dialog's callbacks set disableVideo on non-teacher rows (false for
                // closeCamera, true for openCamera) and report the list under the matching type;
                // cancel changes nothing.
                ManyAllMoreSettingDialog moreSettingDialog = new ManyAllMoreSettingDialog.Builder(getActivity()).show(new ManyAllMoreSettingDialog.IDialogView() {
                    @Override
                    public void closeCamera() {
                        for (ManyClassRoomBean.StudentListBean manyStudentbean : interactiveListAdapter.getAllData()) {
                            if (!manyStudentbean.isTeacher()) {
                                manyStudentbean.setDisableVideo(false);
                            }
                        }
                        moreListener.OnMoreListener("closeCamera", interactiveListAdapter.getAllData());
                        interactiveListAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void openCamera() {
                        for (ManyClassRoomBean.StudentListBean manyStudentbean : interactiveListAdapter.getAllData()) {
                            if (!manyStudentbean.isTeacher()) {
                                manyStudentbean.setDisableVideo(true);
                            }
                        }
                        moreListener.OnMoreListener("openCamera", interactiveListAdapter.getAllData());
                        interactiveListAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void cancel() {

                    }
                }).create();
                // Skips the extra show if the builder's create already put the dialog on screen.
                if (!moreSettingDialog.isShowing()) {
                    moreSettingDialog.show();
                }
                break;
            case R.id.removeMuteTv://全体解禁
                // Mirrors the all-mute branch with disableAudio set to true, reported as
                // removeMute.
                for (ManyClassRoomBean.StudentListBean manyStudentbean : interactiveListAdapter.getAllData()) {
                    if (!manyStudentbean.isTeacher()) {
                        manyStudentbean.setDisableAudio(true);
                    }
                }
                moreListener.OnMoreListener("removeMute", interactiveListAdapter.getAllData());
                interactiveListAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Appends the stored list to the freshly created adapter; it is only called from onCreateView.
     */
    private void showData() {
        interactiveListAdapter.addAll(interactiveListBean);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Cleared after the superclass dismisses, so getInstance stops returning this dialog.
        instance = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closed by the back key or with the activity, the dialog is not reachable either.
        if (instance == this) {
            instance = null;
        }
    }

    /**
     * The number is passed to CallPhoneDialog unchecked.
     */
    private void callPhone(String studentMobile) {
        new CallPhoneDialog.Builder(getActivity()).show(studentMobile).create().show();
    }

    //显示弹窗
    private void showErrorDialog(final int position, final View parent, final ManyClassRoomBean.StudentListBean bean) {
        // Builds a new popup on every call, anchored to the tapped row's raise-hand icon, with no
        // and yes buttons acting on the captured bean and position.
        View popView = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.pop_student_raise_hand, null);
        popView.setPadding(0, 0, 0, 0);
        popupWindow = new PopupWindow(popView);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(parent.getResources().getColor(android.R.color.transparent)));
        popView.findViewById(R.id.no).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Declining clears both raise-hand and speaking, then refreshes, reports and
                // closes the popup.
                bean.setRaiseHand(false);
                bean.setToSpeak(false);
                interactiveListAdapter.notifyDataSetChanged();
                itemListener.OnItemListener(position, bean, parent, false, interactiveListAdapter.getAllData());
                popupWindow.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        popView.findViewById(R.id.yes).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Granting makes the student the speaker with disableAudio set to true. The
                // isToSpeak flag then blocks further raise-hand popups until speaking is ended.
                bean.setRaiseHand(false);
                bean.setToSpeak(true);
                bean.setDisableAudio(true);
                interactiveListAdapter.notifyDataSetChanged();
                itemListener.OnItemListener(position, bean, parent, false, interactiveListAdapter.getAllData());
                popupWindow.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Tapping the popup's background closes it without changing the bean or reporting.
        popView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                popupWindow.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // With a background drawable set, outside touches dismiss the popup; focus lets the back
        // key close it.
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        int[] location = new int[2];
        parent.getLocationOnScreen(location);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // showAsDropDown puts the popup's top at the icon's bottom plus the offset. For a 40
            // px icon where dip2px gives 108 for 54, the offset is -148, so the popup's top sits
            // 108 px above the icon's top.
            popupWindow.showAsDropDown(parent, 0, -parent.getHeight() - AppUtil.dip2px(getActivity(), 54));
        } else {
            // Older platforms place the popup at top centre of the window, offset by 10 px in both
            // directions.
            popupWindow.showAtLocation(parent, Gravity.CENTER_HORIZONTAL | Gravity.TOP, 10, 10);
        }
    }

    /**
     * 赞与赏
     *
     * @param studId
     * @param classId
     */
    private void giveLike(String studId, String classId) {
        // Math.random() lies in [0, 1), so doubling and truncating gives 0 or 1; for example, 0.73
        // becomes 1.46 and then 1. The value is sent with the like as a string.
        int num = (int) (Math.random() * 2);
        new ClassRoomModel().addLaud(studId, classId, num + "");
    }

    /**
     * This and the following lifecycle overrides call the superclass and then pass the event to
     * the SensorsData tracking helper.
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

    /**
     * For the mic tap, disableAudio carries the toggled state; every other row action passes
     * false. allData is the adapter's full list after the change.
     */
    public interface onItemListener {
        void OnItemListener(int position, ManyClassRoomBean.StudentListBean bean, View view, boolean disableAudio, List<ManyClassRoomBean.StudentListBean> allData);
    }

    /**
     * The type is allMute, removeMute, closeCamera or openCamera, and allData is the adapter's
     * full list after the flags were changed.
     */
    public interface onMoreListener {
        void OnMoreListener(String type, List<ManyClassRoomBean.StudentListBean> allData);
    }
}
