/*
 * Collects a phone number and an SMS verification code and, once the server accepts the pair,
 * opens ResetPWActivity with both values and the page type. getIntentData creates the presenter
 * and reads the type extra. initView looks up the views and retitles the page for the update case.
 * bindEvent then attaches input filters and focus and text listeners to those views, so initView
 * must run before bindEvent. Focus flags and text lengths are kept in fields, so focus and text
 * callbacks redraw the clear icons and underline colours from the same state. Clicks fetch a code,
 * submit, clear a field or close the page, and a closepage event also closes it.
 */
package com.renratra.pnlclass_teacher.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.AdaptScreenUtils;
import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.other.sdk.sensors.SensorsDataUtil;
import com.renratra.pnlclass_teacher.other.utils.AppViewUtil;
import com.renratra.pnlclass_teacher.other.utils.CountDownTimerUtil;
import com.renratra.pnlclass_teacher.presenter.ForgetPossWordPresenter;
import com.renratra.pnlclass_teacher.view.iview.IBaseView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.simple.eventbus.Subscriber;

/**
 * 忘记密码界面
 */
public class ForgetPassWordActivity extends BaseActivity implements View.OnClickListener {

    private EditText userNameEt;// 手机号
    private EditText yzmEt;// 验证码
    private TextView yzmBtn;// 获取验证按钮
    private Button commitBtn;// 提交验证码按钮
    private ForgetPossWordPresenter forgetPossWordPresenter;
    /**
     * Focus state of the phone field, kept so the text watcher can redraw the clear icon without
     * querying focus itself.
     */
    private boolean phoneFocus;
    private boolean codeFocus;
    public static final String TYPE = "type";// 类型
    /**
     * Page type; getIntentData replaces it with the type extra, which is null when the extra is
     * absent, and submit forwards it to ResetPWActivity.
     */
    private String from = "forgetPassword";// 是修改密码还是忘记密码
    public static final String UPDATE = "updatePassword";// 修改密码
    private TextView titleLayout;// 标题
    private ImageView ic_back;
    /**
     * Created in initView around yzmBtn and started only after a code request succeeds.
     */
    public CountDownTimerUtil countDownTimerUtil;
    /**
     * Untrimmed length of the phone text, updated on every change and read by the focus listener.
     */
    private int phoneSize = 0;
    private int codeSize = 0;
    private ImageView clearPhone;
    private ImageView clearcode;

    private View line;
    private View line2;

    @Override
    public Resources getResources() {
        // Passes 375 to AdaptScreenUtils.adaptWidth as the design width, so every resource lookup,
        // including the layout inflated in onCreate, is scaled against it.
        return AdaptScreenUtils.adaptWidth(super.getResources(), 375);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_poss_word);
        AppViewUtil.changeStatusbarColor2(this, Color.parseColor("#FFFFFF"));
    }

    @Override
    public void getIntentData() {
        forgetPossWordPresenter = new ForgetPossWordPresenter();
        // Overwrites the default, so without a type extra from becomes null and the title in
        // initView stays unchanged.
        from = getIntent().getStringExtra(TYPE);
    }

    /**
     * 初始化布局
     */
    @Override
    public void initView() {
        line = findViewById(R.id.line);
        line2 = findViewById(R.id.line2);
        ic_back = findViewById(R.id.ic_back);
        clearcode = findViewById(R.id.clearcode);
        clearPhone = findViewById(R.id.clearPhone);
        userNameEt = findViewById(R.id.userNameEt);
        yzmEt = findViewById(R.id.yzmEt);
        yzmBtn = findViewById(R.id.yzmBtn);
        commitBtn = findViewById(R.id.commitBtn);
        titleLayout = findViewById(R.id.titleLayout);
        // The countdown is bound to the code button here; getCode starts it only on success.
        countDownTimerUtil = new CountDownTimerUtil(yzmBtn);
        yzmBtn.setOnClickListener(this);
        commitBtn.setOnClickListener(this);
        clearcode.setOnClickListener(this);
        clearPhone.setOnClickListener(this);
        ic_back.setOnClickListener(this);
        // Calling equals on the constant keeps a null type from throwing; only updatePassword
        // switches the title.
        if (UPDATE.equals(from)) {
            titleLayout.setText("修改密码");
        }
    }

    /**
     * 手机号删除图片样式
     */
    private void phoneDelIv(boolean focus, int size) {
        // The clear icon shows only when the field is focused and holds text: focused with 3
        // characters shows it, focused but empty or unfocused hides it.
        if (size > 0 && focus) {
            clearPhone.setVisibility(View.VISIBLE);
        } else {
            clearPhone.setVisibility(View.GONE);
        }
        // The underline is highlighted while focused and greyed otherwise, whatever the length.
        if (focus) {
            line.setBackgroundColor(Color.parseColor("#FED846"));
        } else {
            line.setBackgroundColor(Color.parseColor("#E9E9E9"));
        }
    }

    /**
     * 验证码删除图片样式
     */
    private void codeDelIv(boolean focus, int size) {
        // Same rules as phoneDelIv, applied to the code field's icon and underline.
        if (size > 0 && focus) {
            clearcode.setVisibility(View.VISIBLE);
        } else {
            clearcode.setVisibility(View.GONE);
        }
        if (focus) {
            line2.setBackgroundColor(Color.parseColor("#FED846"));
        } else {
            line2.setBackgroundColor(Color.parseColor("#E9E9E9"));
        }
    }

    //----------------------禁止输入空格-------------------------------------------------
    /**
     * 屏蔽掉空格
     */
    public static void setEditTextInhibitInputSpace(EditText editText) {
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // A lone space or an empty insertion is replaced by nothing, so a typed space
                // never reaches the field.
                if (source.equals(" ") || source.toString().contentEquals("")) return "";
                // Any other insertion has every space removed, so pasting "12 34" inserts "1234".
                return source.toString().replaceAll(" ", "");
            }
        };
        // setFilters replaces the whole filter array, so any filters the field had before, such as
        // from the layout, are dropped.
        editText.setFilters(new InputFilter[]{filter});
    }

    /**
     * 获取监听
     */
    @Override
    public void bindEvent() {
        setEditTextInhibitInputSpace(userNameEt);
        setEditTextInhibitInputSpace(yzmEt);
        userNameEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focus is stored before redrawing so later text changes use the current focus
                // state.
                phoneFocus = hasFocus;
                phoneDelIv(phoneFocus, phoneSize);
            }
        });
        yzmEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                codeFocus = hasFocus;
                codeDelIv(codeFocus, codeSize);
            }
        });
        userNameEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The raw length drives only the clear icon; the enable check below reads the
                // trimmed text of both fields, so either watcher firing re-evaluates the pair.
                phoneSize = s.length();
                phoneDelIv(phoneFocus, phoneSize);
                // Next is enabled with dark text only when both trimmed fields are non-empty;
                // otherwise it is disabled and greyed.
                if (yzmEt.getText().toString().trim().length() > 0 && userNameEt.getText().toString().trim().length() > 0) {
                    commitBtn.setEnabled(true);
                    commitBtn.setTextColor(Color.parseColor("#333333"));
                } else {
                    commitBtn.setTextColor(Color.parseColor("#9B9B9B"));
                    commitBtn.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        yzmEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                codeSize = s.length();
                codeDelIv(codeFocus, codeSize);
                if (yzmEt.getText().toString().trim().length() > 0 && userNameEt.getText().toString().trim().length() > 0) {
                    commitBtn.setEnabled(true);
                    commitBtn.setTextColor(Color.parseColor("#333333"));
                } else {
                    commitBtn.setTextColor(Color.parseColor("#9B9B9B"));
                    commitBtn.setEnabled(false);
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

    /**
     * 点击事件监听
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ic_back:
                finishActivity();
                break;
            case R.id.yzmBtn:
                getCode();
                hideSoftKeyboard(ForgetPassWordActivity.this, v);
                SensorsDataUtil.track("获取验证码按钮", ForgetPassWordActivity.this, "登录页忘记密码页");
                break;
            case R.id.commitBtn:
                SensorsDataUtil.track("下一步按钮", ForgetPassWordActivity.this, "登录页忘记密码页");
                hideSoftKeyboard(ForgetPassWordActivity.this, v);
                submit();
                break;
            case R.id.clearPhone:
                userNameEt.setText("");
                break;
            case R.id.clearcode:
                yzmEt.setText("");
                break;
        }
        // Runs after the switch for every click, including ids not matched above.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 获取验证码
     */
    private void getCode() {
        String phone = userNameEt.getText().toString().trim();
        // An empty or all-space number stops here with a prompt, and no request or countdown
        // starts.
        if (TextUtils.isEmpty(phone)) {
            centerToast("请输入手机号码");
            return;
        }
        forgetPossWordPresenter.getCode(phone, new IBaseView<Boolean>() {
            @Override
            public void succeed(Boolean obj) {
                // On success the button text is greyed and the countdown started; on error only
                // the message is shown, so the user can request again at once.
                yzmBtn.setTextColor(Color.parseColor("#9B9B9B"));
                centerToast("验证码已发送");
                countDownTimerUtil.timer();
            }

            @Override
            public void error(String msg) {
                centerToast(msg);
            }
        });
    }

    /**
     * 隐藏键盘
     */
    public static void hideSoftKeyboard(Context context, View view) {
        // A null view returns before the input service is looked up.
        if (view == null) return;
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // HIDE_NOT_ALWAYS leaves the keyboard open if it was shown with SHOW_FORCED.
        imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 重置密码提交
     */
    private void submit() {
        final String phone = userNameEt.getText().toString().trim();
        // The phone is checked before the code, so with both empty only the phone prompt shows.
        if (TextUtils.isEmpty(phone)) {
            centerToast("请输入手机号码");
            return;
        }
        final String code = yzmEt.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            centerToast("请输入验证码");
            return;
        }
        // Both callbacks hide this dialog, so every response closes it.
        showProgressDialog("提交中...");
        forgetPossWordPresenter.commitPassWord(code, phone, new IBaseView<String>() {
            @Override
            public void succeed(String obj) {
                hideProgressDialog();
                // On success this page stays open beneath ResetPWActivity; the extras carry the
                // trimmed phone, the code and the type read in getIntentData.
                Intent intent = new Intent(ForgetPassWordActivity.this, ResetPWActivity.class);
                intent.putExtra("cellphone", userNameEt.getText().toString().trim());
                intent.putExtra("code", yzmEt.getText().toString().trim());
                intent.putExtra("type", from);
                startActivity(intent);
            }

            @Override
            public void error(String msg) {
                hideProgressDialog();
                centerToast(msg);
            }
        });
    }

    @Subscriber(tag = "closepage")
    public void getFaceType(String settingType) {
        finishActivity();
    }
}
