/*
 * Changes the user's password: the old password, the new one and its repeat are entered, checked
 * locally, then sent through UserPresenter. Both new-password fields strip disallowed characters
 * as they are typed, while the old-password field is not filtered. submit() checks the inputs in a
 * fixed order and stops at the first failure with a prompt toast; only after all checks pass does
 * it show a progress dialog and call changePassWord. On success the screen closes once the success
 * toast is dismissed; on error the dialog is hidden and the returned message is shown.
 */
package com.renratra.pnlclass_teacher.view;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.other.utils.AppStrUtil;
import com.renratra.pnlclass_teacher.other.utils.AppUtil;
import com.renratra.pnlclass_teacher.other.utils.ToastUtils;
import com.renratra.pnlclass_teacher.presenter.UserPresenter;
import com.renratra.pnlclass_teacher.view.iview.IBaseView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Descrip:修改密码
 */
public class ChangePassWordActivity extends BaseActivity implements View.OnClickListener {

    private TextView titleTv;
    private TextView rightTv;
    private EditText passwordEt, newPassWord, repeatPassWord;
    private UserPresenter userPresenter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pass_word);
    }


    @Override
    public void getIntentData() {
        userPresenter = new UserPresenter();
    }

    @Override
    public void initView() {
        titleTv = findViewById(com.renratra.pnlclass_teacher.yunketang.R.id.titleTv);
        passwordEt = findViewById(R.id.passwordEt);
        newPassWord = findViewById(R.id.newPassWord);
        rightTv = findViewById(com.renratra.pnlclass_teacher.yunketang.R.id.rightTv);
        repeatPassWord = findViewById(R.id.repeatPassWord);
        rightTv.setOnClickListener(this);

        titleTv.setText("修改密码");
        rightTv.setText("确认");

        titleTv.setVisibility(View.VISIBLE);
        rightTv.setVisibility(View.VISIBLE);

    }

    @Override
    public void bindEvent() {
        newPassWord.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // When AppStrUtil.stringFilterPass changes the text, the field is replaced with
                // the filtered text and the cursor moves to the end, since setText would otherwise
                // put it at the start.
                String letters = newPassWord.getText().toString();
                String filter = AppStrUtil.stringFilterPass(letters);
                if (!letters.equals(filter)) {
                    newPassWord.setText(filter);
                    newPassWord.setSelection(filter.length());
                    toast("只能输入数字和英文字符");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });


        repeatPassWord.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Uses the same filter as the new-password field, so the two values are compared
                // after identical filtering.
                String letters = repeatPassWord.getText().toString();
                String filter = AppStrUtil.stringFilterPass(letters);
                if (!letters.equals(filter)) {
                    repeatPassWord.setText(filter);
                    repeatPassWord.setSelection(filter.length());
                    toast("只能输入数字和英文字符");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void loadData() {


    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        // leftTv closes the screen and rightTv runs submit.
        if (id == com.renratra.pnlclass_teacher.yunketang.R.id.leftTv) {//返回
            finish();
        } else if (id == com.renratra.pnlclass_teacher.yunketang.R.id.rightTv) {//确认
            submit();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void submit() {
        AppUtil.hideInputMethod(this);

        // All three values are trimmed, so leading and trailing spaces are neither checked nor
        // sent.
        String oldPwd = passwordEt.getText().toString().trim();
        if (TextUtils.isEmpty(oldPwd)) {
            toast("请输入密码", R.mipmap.ic_prompt);
            return;
        }

        String newPwd = newPassWord.getText().toString().trim();
        if (TextUtils.isEmpty(newPwd)) {
            toast("请输入新密码", R.mipmap.ic_prompt);
            return;
        }

        String repeatPwd = repeatPassWord.getText().toString().trim();
        if (TextUtils.isEmpty(repeatPwd)) {
            toast("请再次输入新密码", R.mipmap.ic_prompt);
            return;
        }

        // The length from AppStrUtil.getStrLength must lie between 6 and 16 inclusive: 5 fails
        // this check, 17 fails the next one, and 6 and 16 both pass.
        int strLength = AppStrUtil.getStrLength(newPwd);
        if (strLength < 6) {
            toast("密码最少6位数字或字母", R.mipmap.ic_prompt);
            return;
        }

        if (AppStrUtil.getStrLength(newPwd) > 16) {
            toast("密码不能大于16位", R.mipmap.ic_prompt);
            return;
        }

        // A mismatch between the two new entries is reported before the old-equals-new check,
        // which runs last.
        if (!newPwd.equals(repeatPwd)) {
            toast("两次密码输入不一致", R.mipmap.ic_prompt);
            return;
        }


        if (oldPwd.equals(newPwd)) {
            toast("新密码与原密码相同", R.mipmap.ic_prompt);
            return;

        }

        // The progress dialog is hidden in both callbacks, so it never stays up after the request
        // ends.
        showProgressDialog("修改中...");
        userPresenter.changePassWord(oldPwd, newPwd, new IBaseView<Boolean>() {
            @Override
            public void succeed(Boolean data) {
                hideProgressDialog();
                // finish is called only when the success toast is dismissed, so the user sees the
                // confirmation before the screen closes.
                toast("修改成功", R.mipmap.ic_successed, new ToastUtils.ToastDismiss() {
                    @Override
                    public void dismissToast() {
                        finish();
                    }
                });

            }

            @Override
            public void error(String msg) {
                hideProgressDialog();
                toast(msg, R.mipmap.ic_prompt);
            }
        });
    }


}
