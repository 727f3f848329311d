/*
 * Runs the teacher login screen: it pre-fills the saved phone number, restricts what can be typed,
 * and keeps the login button, clear icons and password masking in step with the two input fields.
 * Pressing login checks the fields and calls UserPresenter.login. On success it stores the
 * credentials and user data, requests the full user info, and reports device and push details
 * through PushPresenter. The home screen opens only after the user-info request succeeds. A layout
 * listener scrolls the root so the login button stays above the soft keyboard, and a privacy
 * dialog is shown until the user agrees.
 */
package com.renratra.pnlclass_teacher.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.AdaptScreenUtils;
import com.blankj.utilcode.util.RomUtils;
import com.meizu.cloud.pushsdk.util.MzSystemUtils;
import com.renratra.pnlclass_teacher.MApplication;
import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.bean.PushMsg;
import com.renratra.pnlclass_teacher.bean.UserBean;
import com.renratra.pnlclass_teacher.other.constans.Urls;
import com.renratra.pnlclass_teacher.other.file.AppConfigFileImpl;
import com.renratra.pnlclass_teacher.other.sdk.okgo.OkGoUtil;
import com.renratra.pnlclass_teacher.other.sdk.sensors.SensorsDataUtil;
import com.renratra.pnlclass_teacher.other.user.UserinfoUtil;
import com.renratra.pnlclass_teacher.other.utils.AppUtil;
import com.renratra.pnlclass_teacher.other.utils.AppViewUtil;
import com.renratra.pnlclass_teacher.presenter.PushPresenter;
import com.renratra.pnlclass_teacher.presenter.UserPresenter;
import com.renratra.pnlclass_teacher.view.iview.IBaseView;
import com.renratra.pnlclass_teacher.view.iview.IDialogTwoView;

import java.util.HashMap;
import java.util.TimeZone;

/**
 * Registered as the click listener for the login, forgot-password and register views; onClick
 * picks the action by view id.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    private EditText etUserName;
    private EditText etPassword;
    private TextView btnForgetPass;
    private CheckBox img_eye;
    private ImageView clearPhone;
    private ImageView clearPW;
    private Button btnLogin;
    private TextView tvRegister;
    private UserPresenter userPresenter;
    private ConstraintLayout activity_login;
    private PushPresenter pushPresenter;

    /**
     * Last known focus state of each input. Together with the lengths below, this lets both focus
     * events and text events drive the same clear-icon check.
     */
    private boolean phoneFocus;
    private boolean pwdFocus;
    /**
     * Current text lengths, updated in onTextChanged, so a focus change can decide icon visibility
     * without reading the field again.
     */
    private int phoneSize = 0;
    private int pwdSize = 0;

    @Override
    public Resources getResources() {
        // Passes 375 to AdaptScreenUtils.adaptWidth as the design width, so layout dimensions
        // scale to the actual screen width.
        return AdaptScreenUtils.adaptWidth(super.getResources(), 375);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        AppViewUtil.changeStatusbarColor(this, R.color.white);
        // initPass reads userPresenter and etUserName, so both must already be assigned when
        // onCreate reaches this line.
        initPass();
        // The root layout is the view that gets scrolled, and the login button is the view kept
        // visible above the keyboard.
        addLayoutListener(activity_login, btnLogin);
    }

    @Override
    public void getIntentData() {
        userPresenter = new UserPresenter();
        pushPresenter = new PushPresenter();
    }

    @Override
    public void initView() {
        img_eye = findViewById(R.id.img_eye);
        clearPhone = findViewById(R.id.clearPhone);
        clearPW = findViewById(R.id.clearPW);
        etUserName = findViewById(R.id.etUserName);
        etPassword = findViewById(R.id.etPassword);
        btnForgetPass = findViewById(R.id.btnForgetPass);
        btnLogin = findViewById(R.id.btnLogin);

        activity_login = findViewById(R.id.activity_login);
        btnForgetPass.setOnClickListener(this);
        btnLogin.setOnClickListener(this);
        // The password starts masked with asterisks; the eye checkbox swaps this transformation
        // later.
        etPassword.setTransformationMethod(new PasswordCharSequenceStyle());

        tvRegister = findViewById(R.id.tvRegister);
        tvRegister.setOnClickListener(this);
    }

    /**
     * 禁止Edittext输入空格
     */
    public static void setEditTextInhibitInputSpace(EditText editText) {
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // A lone space, or an empty source as on a deletion, yields an empty replacement.
                // Any other input keeps its characters minus spaces, so a pasted "1 38" is
                // inserted as "138".
                if (source.equals(" ") || source.toString().contentEquals(""))
                    return "";
                return source.toString().replaceAll(" ", "");
            }
        };

        // setFilters replaces the whole filter array, so any filter set earlier on this EditText,
        // including a length limit from the layout, no longer applies.
        editText.setFilters(new InputFilter[]{filter});
    }

    /**
     * 禁止Edittext输入空格 (密码只能输入大小写英文数字)
     */
    public static void setPWEditTextInhibitInputSpace(EditText editText) {

        // Caps the field at ten letters or digits. The insertion is stripped of everything outside
        // a-z, A-Z and 0-9, then cut so that the kept text plus the insertion never exceeds ten
        // characters.
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Number of existing characters that survive the edit, that is dest minus the
                // range being replaced. Once this is ten or more, every insertion is rejected.
                int dindex = dest.length() - (dend - dstart);
                if (dindex >= 10)
                    return "";

                String filterAfter = source.toString().replaceAll("[^a-zA-Z0-9]", "");//只能录入英文和数字
                // Kept text with the cleaned insertion appended, used only to measure the total
                // length; dest still holds the text from before this edit.
                String filterAll = dest.subSequence(0, dstart).toString() + dest.subSequence(dend, dest.length()) + filterAfter;//此时的dest是spanned，是Spanned还没有改变
                filterAll = filterAll.replaceAll(" ", "");
                // With nothing kept, the cleaned insertion is cut to ten characters, so a 14-digit
                // paste keeps its first ten.
                if (dindex == 0) {//如果等于0，则是第一个字母
                    //如果放入的内容大于对应的长度
                    if (filterAfter.length() > 10)
                        filterAfter = filterAfter.substring(0, 10);
                    return filterAfter;
                } else if (dindex > 0) {
                    // Example: with seven characters kept, pasting "ab-cde" gives filterAfter
                    // "abcde" and a filterAll of twelve characters, so substring(7, 10) returns
                    // "abc", exactly the three free slots.
                    if (filterAll.length() > 10)
                        filterAfter = filterAll.substring(dindex, 10);
                    return filterAfter;
                }

                if (source.equals(" ") || source.toString().contentEquals(""))
                    return "";
                return source.toString().replaceAll(" ", "");
            }
        };

        editText.setFilters(new InputFilter[]{filter});
    }

    @Override
    public void bindEvent() {
        setEditTextInhibitInputSpace(etUserName);
        setPWEditTextInhibitInputSpace(etPassword);

        etUserName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                phoneSize = s.length();
                phoneDelIv(phoneFocus, phoneSize);
                // The button is enabled only when both fields are non-empty after trimming. The
                // password watcher repeats this check, so a change in either field re-evaluates
                // it.
                if (etUserName.getText().toString().trim().length() > 0 && etPassword.getText().toString().trim().length() > 0) {
                    btnLogin.setEnabled(true);
                    btnLogin.setTextColor(Color.parseColor("#333333"));
                } else {
                    btnLogin.setEnabled(false);
                    btnLogin.setTextColor(Color.parseColor("#9B9B9B"));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Log.d("粘贴","1");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                pwdSize = s.length();
                Log.d("粘贴","2");
                pwdDelIv(pwdFocus, pwdSize);
                // Same enabling rule as the phone watcher, applied when the password changes.
                if (etUserName.getText().toString().trim().length() > 0 && etPassword.getText().toString().trim().length() > 0) {
                    btnLogin.setEnabled(true);
                    btnLogin.setTextColor(Color.parseColor("#333333"));
                } else {
                    btnLogin.setEnabled(false);
                    btnLogin.setTextColor(Color.parseColor("#9B9B9B"));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.d("粘贴","3");
            }
        });
        // A focus change reuses the last recorded length, so the clear icon hides when the field
        // loses focus even if it still holds text.
        etPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                pwdFocus = b;
                pwdDelIv(pwdFocus, pwdSize);
            }
        });

        etUserName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                phoneFocus = b;
                phoneDelIv(phoneFocus, phoneSize);
            }
        });

        // The privacy check runs while events are bound, so the dialog appears each time this
        // screen starts until the agreement flag is stored.
        showPrivacyProtocol();

        img_eye.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        clearPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires the watcher, which hides this icon because the length is
                // now 0 and disables the login button.
                etUserName.setText("");
            }
        });
        clearPW.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // As with the phone field, the watcher then hides this icon and disables the login
                // button.
                etPassword.setText("");

            }
        });


        img_eye.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    //显示密码
                    etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    //隐藏密码
                    etPassword.setTransformationMethod(new PasswordCharSequenceStyle());
                }
                // The transformation has just been swapped and the text redrawn; moving the
                // selection to the end keeps the cursor after the last character.
                etPassword.setSelection(etPassword.getText().length());
            }
        });

    }

    //密码的删除iv
    private void pwdDelIv(boolean hasFocus, int len) {
        // Shown only while the field both has focus and holds text. Focus with length 0, or length
        // 5 without focus, uses GONE, so the icon takes no layout space.
        if (len > 0 && hasFocus) {
            clearPW.setVisibility(View.VISIBLE);
        } else {
            clearPW.setVisibility(View.GONE);
        }
    }

    //手机号的删除iv
    private void phoneDelIv(boolean hasFocus, int len) {
        // Same rule as pwdDelIv, applied to the phone field's clear icon.
        if (len > 0 && hasFocus) {
            clearPhone.setVisibility(View.VISIBLE);
        } else {
            clearPhone.setVisibility(View.GONE);
        }
    }




    /**
     * Keeps a target view above the soft keyboard by adjusting the container's scroll on every
     * global layout pass. The keyboard state is inferred from how much of the root view lies below
     * the visible window frame.
     */
    public void addLayoutListener(final View main, final View scroll) {
        main.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        Rect rect = new Rect();
                        main.getWindowVisibleDisplayFrame(rect);

                        // Height hidden below the visible frame. More than 200 px is treated as
                        // the keyboard being open; smaller values are treated as closed.
                        int mainInvisibleHeight = main.getRootView()
                                .getHeight() - rect.bottom;

                        if (mainInvisibleHeight > 200) {
                            int[] location = new int[2];
                            scroll.getLocationInWindow(location);
                            // How far the target's bottom edge sits below the visible frame. With
                            // a frame bottom of 1200 and a button bottom of 1300, the container
                            // scrolls by 100 px; if the button is already visible, the value is
                            // not positive and nothing scrolls.
                            int srollHeight = (location[1] + scroll.getHeight()) - rect.bottom;
                            if (srollHeight > 0) {
                                main.scrollTo(0, srollHeight);
                            }
                        } else {
                            // Keyboard closed: restores the unscrolled position.
                            main.scrollTo(0, 0);
                        }
                    }
                });
    }


    private void initPass() {
        String userNamePassword = userPresenter.getUserNamePassWord(this);//获取用户
        // The stored value is split on "|". The name is put into the field only when exactly two
        // parts result; a value with no separator leaves the field blank, and the password field
        // is never filled.
        String[] split = userNamePassword.split("\\|");
        if (split.length == 2) {
            etUserName.setText(split[0]);
        }
    }

    @Override

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnLogin:

                SensorsDataUtil.track("登录按钮",this,"登录页首页");
                hideSoftKeyboard(this, v);
                // initHeader is called here before the login request and again after the user data
                // is saved in the success callback.
                OkGoUtil.initHeader(getApplication());
                login();
                break;
            case R.id.btnForgetPass:
                SensorsDataUtil.track("忘记密码按钮",this,"登录页首页");
                Intent forgetIntent = new Intent(this, ForgetPassWordActivity.class);
                startActivity(forgetIntent);
                break;
            case R.id.tvRegister:
                Intent intent = new Intent(mContext, CommonH5Activity.class);
                // The registration page is a web page opened in CommonH5Activity, with 0 passed
                // under isNeedNativeTitlrBar.
                intent.putExtra("url", Urls.TEACHER_ZC);
                intent.putExtra("isNeedNativeTitlrBar", 0);
                startActivity(intent);
                break;
        }
    }

    /**
     * 隐藏软键盘
     */
    public static void hideSoftKeyboard(Context context, View view) {
        // A null view has no window token to hide from, so the call is skipped.
        if (view == null) {
            return;
        }

        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // HIDE_NOT_ALWAYS leaves open a keyboard that was shown with SHOW_FORCED.
        imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public void loadData() {

    }

    private void login() {
        String phone = etUserName.getText().toString().trim();
        // Both values are trimmed before the check, so an all-space field counts as empty and
        // shows its toast without sending a request.
        if (TextUtils.isEmpty(phone)) {
            centerToast("请输入手机号");
            return;
        }
        String password = etPassword.getText().toString().trim();
        if (TextUtils.isEmpty(password)) {
            centerToast("请输入登录密码");
            return;
        }

        // On success the dialog stays up until this screen finishes; it is hidden only on the
        // error paths of login and getUserInfo.
        showProgressDialog("登录中...");
        userPresenter.login(phone, password, new IBaseView<UserBean>() {
            @Override
            public void succeed(UserBean bean) {

                //缓存用户的用户名密码
                userPresenter.saveUserNamePassWord(LoginActivity.this, etUserName.getText().toString().trim(),
                        etPassword.getText().toString().trim());

                UserinfoUtil.saveUserData(LoginActivity.this, bean);
                OkGoUtil.initHeader(getApplication());
                // getUserInfo starts before the device report below, so moving on to the home
                // screen does not wait for that report.
                getUserInfo();

                // The device report runs only on KitKat and later, inside a try block. Any
                // exception is printed and ignored, which leaves the already started getUserInfo
                // flow unaffected.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    try {
                        String clientId = AppConfigFileImpl.
                                getStringParams(getApplicationContext(), "clientId");
                        // A missing clientId is sent as an empty string.
                        if (TextUtils.isEmpty(clientId)) {
                            clientId = "";
                        }
                        String deviceModel = Build.BRAND + " " + Build.VERSION.RELEASE;
                        // The platform code defaults to "0" and is replaced by the first brand
                        // check that matches, tested in the order written.
                        String platformType = "0";
                        if (RomUtils.isHuawei()) {
                            platformType = "2";
                        } else if (RomUtils.isXiaomi()) {
                            platformType = "1";
                        } else if (MzSystemUtils.isBrandMeizu(getApplicationContext())) {
                            platformType = "4";
                        } else if (RomUtils.isOppo()) {
                            platformType = "3";
                        }
                        String pushStatus;
                        // "0" when notifications are enabled and "1" otherwise; the same value is
                        // saved under isNotification.
                        pushStatus = AppUtil.isNotificationEnabled(getApplicationContext()) ? "0" : "1";
                        AppConfigFileImpl.saveParams(getApplicationContext(), "isNotification", pushStatus);
                        //获取时区
                        TimeZone tz = TimeZone.getDefault();
                        // The current offset in hours as a double. UTC+8 gives 8.0 and the string
                        // "+8.0"; UTC-5:30 gives -5.5 and "-5.5", where the minus comes from the
                        // number itself. Zero gets a "+" prefix.
                        double timeZone = tz.getOffset(System.currentTimeMillis()) / 3600000.0;

                        String timeZoneStr = "";
                        if (timeZone >= 0) {
                            timeZoneStr = "+" + timeZone;
                        } else {
                            timeZoneStr = timeZone + "";
                        }
                        // Both callbacks are empty, so the report's outcome has no effect on the
                        // screen.
                        pushPresenter.userLoginReport(bean.getUid(), "2",
                                AppUtil.getDeviceId(getApplicationContext()), clientId,
                                timeZoneStr, pushStatus, deviceModel, "0", platformType, 1, new IBaseView<PushMsg>() {
                                    @Override
                                    public void succeed(PushMsg bean) {

                                    }

                                    @Override
                                    public void error(String msg) {

                                    }
                                });
                        String clientId2 = AppConfigFileImpl.
                                getStringParams(getApplicationContext(), "clientId2");
                        // A second report is sent only when clientId2 has been stored. It uses
                        // platformType fixed at "0" instead of the brand code chosen above.
                        if (!TextUtils.isEmpty(clientId2)) {
                            HashMap<String, Object> map = new HashMap<>();
                            map.put("userId", bean.getUid() + "");
                            map.put("clientType", "2");
                            map.put("deviceId", AppUtil.getDeviceId(getApplicationContext()));
                            map.put("clientId", clientId2);
                            map.put("timeZone", timeZoneStr);
                            map.put("pushStatus", pushStatus);
                            map.put("deviceModel", deviceModel);
                            map.put("platformType", "0");
                            map.put("channelType", "0");
                            map.put("channelStatus", "1");
                            pushPresenter.userLoginReport2(map, 1);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void error(String msg) {
                // A login failure hides the dialog and shows the message; both fields keep their
                // contents.
                hideProgressDialog();
                centerToast(msg);
            }
        });
    }

    private void getUserInfo() {
        // Second step of login. On success it overwrites the stored user data with the fetched
        // bean, opens HomeNewActivity and finishes this screen, so Back does not return to login.
        userPresenter.getUserInfo(new IBaseView<UserBean>() {

            @Override
            public void succeed(UserBean bean) {
                centerToast("登录成功");
                UserinfoUtil.saveUserData(LoginActivity.this, bean);
                Intent goHomeIntent = new Intent(LoginActivity.this, HomeNewActivity.class);
                startActivity(goHomeIntent);
                finish();
            }

            @Override
            public void error(String msg) {
                hideProgressDialog();
                centerToast(msg);
            }


        });
    }

    /**
     * 显示隐私协议弹框
     */
    private void showPrivacyProtocol() {
        boolean privacyProtocol = AppConfigFileImpl.getBooleanParams(this, "PrivacyProtocol");
        // Returns early once the stored flag is true; otherwise the dialog is shown.
        if (privacyProtocol) {
            return;
        }
        dialogNotCancelYS(new IDialogTwoView() {
            @Override
            public void cancel() {
                // Declining only shows a toast. The flag stays unset, so the dialog appears again
                // the next time this screen binds its events.
                toast("点击“同意”后使用音乐云课堂");
            }

            @Override
            public void onSure() {
                // Agreement stores the flag first, then enables data collection and calls the
                // application's initBugly.
                AppConfigFileImpl.saveParams(getApplicationContext(), "PrivacyProtocol", true);
                SensorsDataUtil.enableDataCollect();
                //初始化Bugly
                MApplication.getInstance().initBugly();
            }
        });
    }

    //密码显示为星号
    public class PasswordCharSequenceStyle extends PasswordTransformationMethod {
        /**
         * Returns a view over the given text with the same length, in which every character reads
         * as '*'.
         */
        @Override
        public CharSequence getTransformation(CharSequence source, View view) {
            return new PasswordCharSequence(source);
        }

        /**
         * charAt always returns '*', while length comes from the source, so the masked text shows
         * one asterisk per character.
         */
        private class PasswordCharSequence implements CharSequence {
            private CharSequence mSource;

            public PasswordCharSequence(CharSequence source) {
                mSource = source;
            }

            public int length() {
                return mSource.length();
            }

            public CharSequence subSequence(int start, int end) {
                return mSource.subSequence(start, end);
            }

            public char charAt(int index) {
                return '*';
            }
        }
    }


}
