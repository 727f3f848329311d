/*
 * Final step of the help flow: a centered dialog that prefills the teacher's mobile number from
 * the course details, lets the user edit or clear it, and on Next submits a help request. The
 * chosen help items arrive through setSelect and the host through setClassHelp. Both must be set
 * before show, because onCreateView reads classHelp and submit iterates select. The request
 * carries the item ids as a JSON array plus camera, recording and microphone flags, shows progress
 * through the host, and closes the dialog only on success.
 */
package com.renratra.pnlclass_teacher.other.widgets.class_room_window;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.DialogFragment;

import com.alibaba.fastjson.JSONArray;
import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.bean.HelpListSwitchBean;
import com.renratra.pnlclass_teacher.model.StudentModel;
import com.renratra.pnlclass_teacher.other.sdk.okgo.DataResponseCallback;
import com.renratra.pnlclass_teacher.other.utils.LogUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashSet;
import java.util.Set;

public class EditMobilePhoneNumberDialog extends DialogFragment implements View.OnClickListener {


    /**
     * Host that supplies course details, the microphone state, progress display and tracking; it
     * is read from onCreateView onward.
     */
    private IClassHelp classHelp;
    private ImageView iv_close;
    private EditText edit_mobile;
    private ImageView del_mobile;
    private Button bt_next;
    /**
     * One centered Toast, built in onCreateView and reused through setText for every message from
     * clicks and from the submit callbacks.
     */
    private Toast toast;
    public Set<HelpListSwitchBean.HelpListBean> select;

    public void setClassHelp(IClassHelp classHelp) {
        this.classHelp = classHelp;
    }

    public void setSelect(Set<HelpListSwitchBean.HelpListBean> select) {
        this.select = select;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_room_edit_mobile, null);
        toast = Toast.makeText(getContext(), "请输入11位手机号", Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        iv_close = view.findViewById(R.id.iv_close);
        del_mobile = view.findViewById(R.id.del_mobile);
        bt_next = view.findViewById(R.id.bt_next);
        edit_mobile = view.findViewById(R.id.edit_mobile);
        edit_mobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Runs on every edit, including the prefill below. With any text, the clear icon shows
            // and Next is styled active and wired to onClick. When the field is empty, the icon
            // hides and Next loses its listener, so in this code Next responds only while the
            // field holds text.
            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    del_mobile.setVisibility(View.VISIBLE);
                    bt_next.setBackgroundResource(R.drawable.bg_class_next);
                    bt_next.setTextColor(Color.parseColor("#494C5C"));
                    bt_next.setOnClickListener(EditMobilePhoneNumberDialog.this);
                } else {
                    del_mobile.setVisibility(View.INVISIBLE);
                    bt_next.setBackgroundResource(R.drawable.bg_class_next_no);
                    bt_next.setTextColor(Color.parseColor("#ffffff"));
                    bt_next.setOnClickListener(null);
                }
            }
        });
        iv_close.setOnClickListener(this);
        del_mobile.setOnClickListener(this);
        del_mobile.setVisibility(View.INVISIBLE);
        // Set after the watcher is attached, so afterTextChanged runs and a non-empty stored
        // number enables Next at once.
        edit_mobile.setText(classHelp.getCouresDetail().getTeacherMobile());
        edit_mobile.setSelection(edit_mobile.getText().length());
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        //获取对话框窗口对象
        Window window = getDialog().getWindow();
        //设置点击空白处是否可以取消
        getDialog().setCanceledOnTouchOutside(false);
        WindowManager manager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        //创建一个保存手机屏幕参数的类(必须new出来)
        DisplayMetrics metrics = new DisplayMetrics();
        //获得手机屏幕所有的尺寸数据
        manager.getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        //去除背景白块
        window.getDecorView().setBackgroundResource(R.color.transparent);
        WindowManager.LayoutParams params = window.getAttributes();
        //设置宽度
        int unit = width / 375;
        // Integer division: a 1080-pixel width gives unit 2 and inset 0, so the window spans the
        // full width; inset reaches 1 only at 18750 pixels.
        int inset = unit / 50;
        params.width = width - inset;
        window.setAttributes(params);
    }


    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_next:
                // Only the character count is checked: exactly 11 characters go to submit, and any
                // other length shows the prompt and keeps the dialog open.
                if (edit_mobile.getText().length() == 11) {
                    submit();
                    classHelp.helpTrack(getClass().getName(), "提交帮助");
                } else {
                    toast.setText("请输入11位手机号");
                    toast.show();
                }
                break;
            case R.id.del_mobile:
                edit_mobile.setText("");
                break;
            case R.id.iv_close:
                dismissAllowingStateLoss();
                classHelp.helpTrack(getClass().getName(), "关闭提交");
                break;
        }
        // Reported to analytics after whichever branch ran.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void submit() {
        // Progress starts before the request and is cancelled in both callbacks.
        classHelp.showProgress("提交中...");
        // The HashSet drops duplicate ids, and the array follows the set's iteration order, not
        // the order of choosing. For example, items with ids a, b, a give a two-element array.
        Set<String> stringSet = new HashSet<>();
        for (HelpListSwitchBean.HelpListBean helpListBean : select) {
            stringSet.add(helpListBean.getId());
        }
        String jsonArray = JSONArray.toJSONString(stringSet);

        // Permission flags are the strings 1 when granted and 0 otherwise, checked at submit time
        // rather than when the dialog opened.
        String cameraable = "1";
        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            cameraable = "0";
            LogUtil.i("禁止相机");
        }


        String musicable = "1";
        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            musicable = "0";
            LogUtil.i("禁止录音");
        }

        // Arguments in order: the field's number, the class id, the class start as text, an empty
        // string, the camera flag, the recording flag, then 0 if the host reports the microphone
        // enabled and 1 if not, then the id array.
        StudentModel.getInstance().getHelpSubmit(edit_mobile.getText().toString(), classHelp.getCouresDetail().getClassId(), classHelp.getCouresDetail().getClassStart() + "", "", cameraable, musicable, classHelp.getIsMicrophoneEnable() ? "0" : "1", jsonArray, new DataResponseCallback<Object>() {
            @Override
            public void onResponseSuccess(Object data) {
                classHelp.cancelProgress();
                //提交成功
                toast.setText("提交成功");
                toast.show();
                dismissAllowingStateLoss();

            }

            @Override
            public void onResponseFail(String errorMessage) {
                // A failure leaves the dialog open with the number intact so Next can be pressed
                // again; a blank error falls back to a generic message.
                classHelp.cancelProgress();

                if (TextUtils.isEmpty(errorMessage)) {
                    toast.setText("提交失败，请稍后再试");
                } else {
                    toast.setText(errorMessage);
                }
                toast.show();

            }
        });
    }

    /**
     * These lifecycle overrides only call the superclass and forward the event to the analytics
     * helper.
     */
    @SensorsDataInstrumented
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @SensorsDataInstrumented
    @Override
    public void onResume() {
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @SensorsDataInstrumented
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @SensorsDataInstrumented
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

}
