/*
 * Form that adds a student by name and mobile number, posted to /userTeacher/teacherAddStudent.
 * bindEvent limits the name field with an emoji filter, a filter for spaces and slash characters,
 * and a 10-character watcher. commitData checks both fields, shows a progress dialog and posts; on
 * success it disables the submit button and closes the screen after a confirmation toast, on
 * failure it shows the returned message.
 */
package com.renratra.pnlclass_teacher.view.student_management;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.other.just_for_this_project.MyEditTextMaxLength;
import com.renratra.pnlclass_teacher.other.sdk.okgo.DataResponseCallback;
import com.renratra.pnlclass_teacher.other.sdk.okgo.OkGoUtil;
import com.renratra.pnlclass_teacher.other.utils.ToastUtils;
import com.renratra.pnlclass_teacher.other.widgets.ClearEditText;
import com.renratra.pnlclass_teacher.view.BaseActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;

public class AddStudentActivity extends BaseActivity implements View.OnClickListener {
    private ClearEditText nameEt;
    private EditText phoneEt;
    private ImageView ivBack;
    private TextView commitTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_student);
    }

    @Override
    public void getIntentData() {

    }

    @Override
    public void initView() {
        nameEt = findViewById(R.id.nameEt);
        nameEt.setInputEmjHint("昵称不支持表情");
        phoneEt = findViewById(R.id.phoneEt);
        ivBack = findViewById(R.id.ivBack);
        ivBack.setOnClickListener(this);
        commitTv = findViewById(R.id.commitTv);
        commitTv.setOnClickListener(this);

    }

    @Override
    public void bindEvent() {
        // Returning "" drops the inserted text and null keeps it. Input is dropped only when it is
        // a single space or a substring of the four slash characters: typing "/" is dropped, while
        // pasting "a/" passes because it is not a substring.
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (" ".equals(source) || "\\/／＼".contains(source)) {
                    return "";
                }
                return null;
            }
        };
        // setFilters replaces any filters already on the field, so only these two apply, the emoji
        // filter running first.
        nameEt.setFilters(new InputFilter[]{nameEt.emojiFilter, filter});
        nameEt.addTextChangedListener(new MyEditTextMaxLength(nameEt, 10, mContext));
    }

    @Override
    public void loadData() {

    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finishActivity();
                break;
            case R.id.commitTv:
                commitData();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void commitData() {
        // Only emptiness is checked here; the name is sent as typed.
        if (TextUtils.isEmpty(nameEt.getText().toString())) {
            toast("请填写姓名", 0);
            return;
        }

        // Requires at least 11 characters after trimming: ten characters are rejected, while
        // longer input and non-digit characters are not checked here.
        if (TextUtils.isEmpty(phoneEt.getText().toString()) || phoneEt.getText().toString().trim().length() < 11) {
            toast("请填写11位手机号码", 0);
            return;
        }
        // The dialog is hidden in both callbacks, so each outcome closes it.
        showProgressDialog("正在提交");
        HashMap params = new HashMap<>();
        // Both values are sent untrimmed; the "" prefix only makes the String conversion explicit.
        params.put("userMobile", "" + phoneEt.getText().toString());//手机号码
        params.put("userName", "" + nameEt.getText().toString());
        OkGoUtil.postByJava("/userTeacher/teacherAddStudent", params, new DataResponseCallback<String>() {
            @Override
            public void onResponseSuccess(String data) {
                toast("添加成功", 0);
                setResult(1111);
                commitTv.setEnabled(false);
                // The result code 1111 is set as soon as the request succeeds; the screen is closed
                // only when this toast is dismissed (15000 is not LENGTH_LONG, so it shows for
                // 1500 ms).
                ToastUtils.makeText(mContext, 0, "添加成功", 15000, new ToastUtils.ToastDismiss() {
                    @Override
                    public void dismissToast() {
                        Intent intent = new Intent();
                        setResult(1111);
                        finishActivity();
                    }
                }).show();
                hideProgressDialog();
            }

            @Override
            public void onResponseFail(String msg) {
                // The failure path leaves the button enabled, so the user can correct the fields
                // and submit again.
                toast(msg);
                hideProgressDialog();
            }
        });

    }


}
