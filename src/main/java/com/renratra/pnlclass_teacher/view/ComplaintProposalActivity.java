/*
 * Feedback form: the user types a complaint or suggestion, and the title-bar right button sends it
 * through ComplaintProposalPresenter. submit trims the text, refuses an empty result, shows a
 * progress dialog and hands the content to the presenter. On success the screen closes once its
 * toast is dismissed; on error the form stays open with the message shown.
 */
package com.renratra.pnlclass_teacher.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.other.just_for_this_project.MyEditTextMaxLength;
import com.renratra.pnlclass_teacher.other.utils.LogUtil;
import com.renratra.pnlclass_teacher.other.utils.ToastUtils;
import com.renratra.pnlclass_teacher.other.widgets.ClearEditText;
import com.renratra.pnlclass_teacher.presenter.ComplaintProposalPresenter;
import com.renratra.pnlclass_teacher.view.iview.IBaseView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 投诉建议界面
 */
public class ComplaintProposalActivity extends BaseActivity implements View.OnClickListener {

    private TextView leftTv;
    private TextView titleTv;
    private TextView rightTv;
    private ClearEditText contentEt;
    private ComplaintProposalPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_complaint_proposal);//设置主布局

    }

    @Override
    public void getIntentData() {
        // Created here and used only by submit.
        presenter = new ComplaintProposalPresenter();
    }

    @Override
    public void initView() {
        leftTv = findViewById(com.renratra.pnlclass_teacher.yunketang.R.id.leftTv);
        titleTv = findViewById(com.renratra.pnlclass_teacher.yunketang.R.id.titleTv);
        contentEt = findViewById(R.id.contentEt);
        rightTv = findViewById(com.renratra.pnlclass_teacher.yunketang.R.id.rightTv);
        titleTv.setText("投诉建议");
        rightTv.setText("提交");
        titleTv.setVisibility(View.VISIBLE);
        rightTv.setVisibility(View.VISIBLE);
        leftTv.setOnClickListener(this);
        rightTv.setOnClickListener(this);
        // Input is watched by MyEditTextMaxLength, built with the field, 600 and this activity as
        // arguments.
        contentEt.addTextChangedListener(new MyEditTextMaxLength(contentEt,600,this));
    }

    @Override
    public void loadData() {

    }

    @Override
    public void bindEvent() {
        contentEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Every focus change is forwarded to the field through setChangeListener; the log
                // lines below only trace the change.
                contentEt.setChangeListener(hasFocus);
                if (hasFocus) {
                    //有焦点
                    LogUtil.i("拿到焦点");
                } else {
                    //无焦点
                    LogUtil.i("失去焦点");
                }
            }
        });
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        if (id == com.renratra.pnlclass_teacher.yunketang.R.id.leftTv) {
            finish();
        } else if (id == com.renratra.pnlclass_teacher.yunketang.R.id.rightTv) {
            submit();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void submit() {
        //获取投诉建议的内容
        final String content = contentEt.getText().toString().trim();
        // Because the text was trimmed, whitespace-only input such as "   " becomes "" and is
        // rejected here just like an empty field.
        if (TextUtils.isEmpty(content)) {

            Toast.makeText(this,"您暂未输入投诉建议的内容",Toast.LENGTH_SHORT).show();
            return;
        }

        // The dialog stays up until one of the two callbacks hides it.
        showProgressDialog("提交中...");
        presenter.sendComplaintProposal(content, new IBaseView<Boolean>() {
            @Override
            public void succeed(Boolean aBoolean) {
                hideProgressDialog();

                LogUtil.i("成功了");

                // finish runs from the toast's dismiss callback, so the screen closes only after
                // the thank-you message has gone.
                ToastUtils.makeText(ComplaintProposalActivity.this,R.mipmap.ic_successed,"已提交\n感谢您的建议",Toast.LENGTH_SHORT, new ToastUtils.ToastDismiss() {
                    @Override
                    public void dismissToast() {
                        finish();
                    }
                }).show();
            }

            @Override
            public void error(String error) {
                hideProgressDialog();
                // The activity stays open with the typed text intact, so the user can submit
                // again.
                toast(error,R.mipmap.ic_prompt);
            }
        });
    }
}
