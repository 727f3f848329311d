/*
 * Shows one student's details passed in the launching Intent under "data" and lets the teacher
 * edit the name, phone and art age, or delete the student. getIntentData reads the bean, initView
 * wires the views to one click handler, bindEvent sets the name input rules, and loadData fills
 * the fields from the bean. Edits and deletion are posted to the server, and the caller learns the
 * outcome only through the result code set after the success toast closes: 1111 with the edited
 * bean, or 1112 with no data.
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
import com.renratra.pnlclass_teacher.bean.StudentMAnagementListBean;
import com.renratra.pnlclass_teacher.other.just_for_this_project.MyEditTextMaxLength;
import com.renratra.pnlclass_teacher.other.sdk.okgo.DataResponseCallback;
import com.renratra.pnlclass_teacher.other.sdk.okgo.OkGoUtil;
import com.renratra.pnlclass_teacher.other.utils.AppDateUtil;
import com.renratra.pnlclass_teacher.other.utils.LogUtil;
import com.renratra.pnlclass_teacher.other.utils.ToastUtils;
import com.renratra.pnlclass_teacher.other.widgets.ClearEditText;
import com.renratra.pnlclass_teacher.other.widgets.dialog.StudentCheckArtAgeDialog;
import com.renratra.pnlclass_teacher.view.BaseActivity;
import com.renratra.pnlclass_teacher.view.iview.IDialogTwoView;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改资料
 */

public class UpdataInformationActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Deserialized from the Intent extra "data"; loadData and both requests dereference it, so it
     * must be set before they run.
     */
    private StudentMAnagementListBean.UserListBean userListBean;

    private ImageView ivBack;
    private TextView delTv;
    private TextView commitTv;

    private ClearEditText nameEt;
    private EditText phoneEt;
    private TextView startTimeTv;
    private TextView artAgeTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_updata_information);
    }

    @Override
    public void getIntentData() {
        userListBean = (StudentMAnagementListBean.UserListBean) getIntent().getSerializableExtra("data");
    }

    @Override
    public void initView() {
        ivBack = findViewById(R.id.ivBack);
        ivBack.setOnClickListener(this);
        delTv = findViewById(R.id.delTv);
        delTv.setOnClickListener(this);
        commitTv = findViewById(R.id.commitTv);
        commitTv.setOnClickListener(this);
        nameEt = findViewById(R.id.nameEt);
        nameEt.setInputEmjHint("昵称不支持表情");
        phoneEt = findViewById(R.id.phoneEt);
        startTimeTv = findViewById(R.id.startTimeTv);
        artAgeTv = findViewById(R.id.artAgeTv);
        artAgeTv.setOnClickListener(this);
    }

    /**
     * The custom filter runs after the emoji filter, and the length watcher is given 10 as its
     * limit.
     */
    @Override
    public void bindEvent() {
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Drops an inserted chunk only when it is exactly one space or is made up solely
                // of backslash, slash, fullwidth slash or fullwidth backslash. A pasted chunk that
                // mixes these with other characters is kept whole. Returning null keeps the input,
                // and returning "" discards it.
                if (" ".equals(source) || "\\/／＼".contains(source)) {
                    return "";
                }
                return null;
            }
        };
        nameEt.setFilters(new InputFilter[]{nameEt.emojiFilter, filter});
        nameEt.addTextChangedListener(new MyEditTextMaxLength(nameEt, 10, mContext));
    }

    @Override
    public void loadData() {
        // Trimming here drops surrounding spaces from the stored name, which the filter would
        // block the user from typing anyway.
        nameEt.setText(userListBean.getUserName().trim());
        phoneEt.setText(userListBean.getMobile());
        String artAge;

        // Both an empty value and "0" mean no art age, so the "-年-月" placeholder is shown;
        // updateStudent compares against this exact text.
        if (TextUtils.isEmpty(userListBean.getArtAge()) || userListBean.getArtAge().equals("0")) {
            artAge = "-年-月";
        } else {
            artAge = userListBean.getArtAge();
        }

        artAgeTv.setText(artAge);

        // The start time is stored in seconds, and 0 means unset. Any other value is multiplied by
        // 1000 into milliseconds before being formatted as year and month.
        if (userListBean.getLearnStartTime() == 0) {
            startTimeTv.setText("-年-月");
        } else {
            String startTime = AppDateUtil.getStringByFormat(
                    userListBean.getLearnStartTime() * 1000L, "yyyy年MM月");
            startTimeTv.setText(startTime);
        }


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finishActivity();
                break;
            case R.id.delTv:
                delStudent();
                break;
            case R.id.commitTv:
                updateStudent();
                break;
            case R.id.artAgeTv:
                showCheckTimeDialog();
                break;
        }
    }

    /**
     * 删除学生
     */
    private void delStudent() {
        // The cancel button does nothing; only the confirm button sends the delete request keyed
        // by the student's id.
        dialog("确认删除该学生？", "取消", "确认", new IDialogTwoView() {
            @Override
            public void onSure() {
                Map<String, String> params = new HashMap<>();
                params.put("userId", "" + userListBean.getId());
                OkGoUtil.postByJava("/userTeacher/teacherDelStudent",
                        params, new DataResponseCallback<String>() {
                            @Override
                            public void onResponseSuccess(String o) {
                                ToastUtils.makeText(mContext, 0, "删除成功", 1500
                                        , new ToastUtils.ToastDismiss() {
                                            @Override
                                            public void dismissToast() {
                                                // 1112 signals a deletion to the caller, and no
                                                // Intent is attached. The page finishes only after
                                                // the 1500 ms toast is dismissed.
                                                setResult(1112);
                                                finishActivity();
                                            }
                                        }).show();
                            }

                            @Override
                            public void onResponseFail(String errMsg) {
                                toast(errMsg, 0);
                            }
                        });
            }

            @Override
            public void cancel() {

            }
        });
    }

    /**
     * 修改学生
     */
    private void updateStudent() {
        // The name must be non-empty. The phone number must be non-empty and at least 11
        // characters after trimming, so "12345" is rejected, while a longer string passes and is
        // sent untrimmed.
        if (nameEt.getText().toString().equals("")) {
            toast("请填写学生姓名", 0);
            return;
        }

        if (phoneEt.getText().toString().equals("") || phoneEt.getText().toString().trim().length() < 11) {
            toast("请填写11位手机号码", 0);
            return;
        }

        showProgressDialog("正在提交");
        Map<String, String> params = new HashMap<>();
        params.put("studentId", userListBean.getId() + "");
        //艺龄不为空，且用户修改了艺龄数据，则传输
        if (!artAgeTv.getText().toString().equals("-年-月")) {
            params.put("artAge", artAgeTv.getText().toString());
        }
        params.put("userMobile", phoneEt.getText().toString());
        params.put("userName", nameEt.getText().toString());
        // The bean is updated before the request is sent, so it holds the edited values even if
        // the request fails. It reaches the caller only on success, via result 1111. The art age
        // copied in is the shown text, which may be the placeholder.
        userListBean.setUserName(nameEt.getText().toString());
        userListBean.setMobile(phoneEt.getText().toString());
        userListBean.setArtAge(artAgeTv.getText().toString());
        OkGoUtil.postByJava("/userTeacher/updateStudent",
                params, new DataResponseCallback<String>() {
                    @Override
                    public void onResponseSuccess(String o) {
                        hideProgressDialog();
                        ToastUtils.makeText(mContext, 0, "修改成功", 1500
                                , new ToastUtils.ToastDismiss() {
                                    @Override
                                    public void dismissToast() {
                                        Intent data = new Intent();
                                        data.putExtra("data", userListBean);
                                        setResult(1111, data);
                                        finishActivity();
                                    }
                                }).show();
                    }

                    @Override
                    public void onResponseFail(String errMsg) {
                        hideProgressDialog();
                        toast(errMsg, 0);
                    }
                });
    }

    private void showCheckTimeDialog() {
        StudentCheckArtAgeDialog dialog = new StudentCheckArtAgeDialog
                .Builder(this)
                .show(this)
                .create();
        dialog.setOnClickListener(new StudentCheckArtAgeDialog.onClickListener() {
            @Override
            public boolean onOK(String y, String m) {
                LogUtil.d(y + "----" + m);
                // A missing year or month returns false and leaves the shown text unchanged.
                // Otherwise the two strings are joined without a separator, and that text is what
                // updateStudent later sends as artAge.
                if (y == null || y.equals("") || m == null || m.equals("")) {
                    return false;
                } else {
                    artAgeTv.setText(y + m);
                    return true;

                }
            }
        });
        dialog.show();
    }
}
