/*
 * Drives a screen where the user types a new password twice and submits it with a phone number and
 * code taken from the launching intent. Input filters limit both fields to letters and digits, at
 * most 10, and a masking transformation draws each character as '*'. Focus listeners and text
 * watchers share the focus flags and length fields. These decide when each clear icon shows and
 * each underline is highlighted, and the watchers enable the submit button once both fields hold
 * non-blank text. On submit the click handler checks for at least 6 characters and for equality,
 * then hands the request to the presenter, whose callback shows a toast, posts a closing event and
 * finishes.
 */
package com.renratra.pnlclass_teacher.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.other.sdk.sensors.SensorsDataUtil;
import com.renratra.pnlclass_teacher.presenter.ForgetPossWordPresenter;
import com.renratra.pnlclass_teacher.view.iview.IBaseView;

import org.simple.eventbus.EventBus;

/**
 * 重置密码
 */
public class ResetPWActivity extends BaseActivity {


    private ImageView ic_back;
    private TextView titleLayout;
    private ImageView clearpw;
    private EditText newPassWord;
    private View line;
    private View line2;
    private EditText newAgainPW;
    private ImageView clearAgainPW;
    private Button commitBtn;
    /**
     * Latest focus state of each field, kept so the text watchers can redraw the clear icon
     * without querying focus.
     */
    private boolean NewPWFocus;
    private boolean AgainPWFocus;
    /**
     * Current lengths of the two fields, written by the text watchers and read by the focus
     * listeners. Starting at 0 means a focus change before any typing keeps the clear icon hidden.
     */
    private int NewPWSize = 0;
    private int AgainPWSize = 0;
    private ForgetPossWordPresenter forgetPossWordPresenter;

    /**
     * Filled from the intent in loadData and passed unchanged to the reset request; getStringExtra
     * yields null when an extra is missing.
     */
    private String cellphone = "";
    private String code = "";
    /**
     * Selects the title and the success toast; "updatePassword" switches both to the
     * change-password wording.
     */
    private String from = "forgetPassword";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_pw);
    }

    @Override
    public void initView() {
        line = findViewById(R.id.line);
        line2 = findViewById(R.id.line2);
        ic_back = findViewById(R.id.ic_back);
        clearpw = findViewById(R.id.clearpw);
        clearAgainPW = findViewById(R.id.clearAgainPW);
        newPassWord = findViewById(R.id.newPassWord);
        newAgainPW = findViewById(R.id.newAgainPW);
        commitBtn = findViewById(R.id.commitBtn);
        titleLayout = findViewById(R.id.titleLayout);
        // The literal-first equals stays false when getStringExtra returns null.
        if ("updatePassword".equals(from)) titleLayout.setText("修改密码");
    }

    @Override
    public void loadData() {
        cellphone = getIntent().getStringExtra("cellphone");
        code = getIntent().getStringExtra("code");
        forgetPossWordPresenter = new ForgetPossWordPresenter();
    }

    /**
     * 设置EditText不能输入空格,只输入由大小写英文、数字组成的字符串,最多10位密码
     */
    public static void setPWEditTextInhibitInputSpace(EditText editText) {
        InputFilter filter = new InputFilter() {

            @Override
            public CharSequence filter(CharSequence source, int start, int end,
                                       Spanned dest, int dstart, int dend) {

                // Number of characters that survive the edit: dest length minus the span being
                // replaced. Typing at the end of "abc" gives 3 - 0 = 3, and selecting all three
                // and pasting gives 0.
                int dindex = dest.length() - (dend - dstart);
                // Once the field keeps 10 characters outside the replaced range, every insertion
                // is rejected, whatever the cursor position.
                if (dindex >= 10) {
                    return "";
                }

                // Any character outside ASCII letters and digits, spaces and punctuation included,
                // is dropped from the incoming text.
                String regex = "[^a-zA-Z0-9]";
                String cleanedInput = source.toString().replaceAll(regex, "");

                String combined = dest.subSequence(0, dstart).toString() + dest.subSequence(dend, dest.length()) + cleanedInput;
                String combinedNoSpaces = combined.replaceAll(" ", "");
                // With nothing kept, the whole field comes from this insertion, so it is cut to
                // its first 10 characters.
                if (dindex == 0) {
                    if (cleanedInput.length() > 10) {
                        return cleanedInput.substring(0, 10);
                    } else {
                        return cleanedInput;
                    }
                } else if (dindex > 0) {
                    if (combinedNoSpaces.length() > 10) {
                        // The first dindex characters of combined are the kept text, so this slice
                        // is the first 10 - dindex cleaned characters. With 7 kept and "abcde"
                        // pasted, combined has 12 characters and substring(7, 10) returns "abc",
                        // which fills the field to exactly 10.
                        return combinedNoSpaces.substring(dindex, 10);
                    } else {
                        // The result fits within 10, so the cleaned text is inserted. A sequence
                        // returned from an InputFilter replaces the source, and "" inserts
                        // nothing.
                        return cleanedInput;
                    }
                }
                if (source.equals(" ") || source.toString().contentEquals("")) {
                    return "";
                }
                return source.toString().replaceAll(" ", "");
            }
        };
        // setFilters replaces any filters already on the field, so this one becomes its only
        // length and character rule.
        editText.setFilters(new InputFilter[]{filter});
    }

    @Override
    public void bindEvent() {
        setPWEditTextInhibitInputSpace(newPassWord);
        setPWEditTextInhibitInputSpace(newAgainPW);
        newPassWord.setTransformationMethod(new PasswordCharSequenceStyle());
        newAgainPW.setTransformationMethod(new PasswordCharSequenceStyle());
        ic_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishActivity();
            }
        });
        newPassWord.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // Stores focus first; the helper combines the stored flag with the last length the
                // watcher recorded.
                NewPWFocus = b;
                newPwDelIv(NewPWFocus, NewPWSize);
            }
        });
        newAgainPW.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                AgainPWFocus = b;
                pwdDelIv(AgainPWFocus, AgainPWSize);
            }
        });
        newPassWord.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                NewPWSize = s.length();
                newPwDelIv(NewPWFocus, NewPWSize);
                // The button state follows the latest edit of either field. Because of trim,
                // whitespace-only text keeps the button disabled.
                if (newAgainPW.getText().toString().trim().length() > 0 && newPassWord.getText().toString().trim().length() > 0) {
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
        newAgainPW.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                AgainPWSize = s.length();
                pwdDelIv(AgainPWFocus, AgainPWSize);
                // Same check as the first watcher, so a change in either field re-evaluates the
                // button.
                if (newAgainPW.getText().toString().trim().length() > 0 && newPassWord.getText().toString().trim().length() > 0) {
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
        commitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SensorsDataUtil.track("设置密码按钮", ResetPWActivity.this, "登录页忘记密码页");
                // Uses the tapped view's window token to hide the keyboard before any toast or
                // dialog appears.
                hideSoftKeyboard(ResetPWActivity.this, view);
                String newPW = newPassWord.getText().toString().trim();
                String newPasswordAgain = newAgainPW.getText().toString().trim();
                // The minimum of 6 is enforced only here, while the maximum of 10 comes from the
                // input filter. Together they give the 6-10 range that the error toast names.
                if (!TextUtils.isEmpty(newPW) && !TextUtils.isEmpty(newPasswordAgain) && newPasswordAgain.length() >= 6 && newPW.length() >= 6) {

                    // On a mismatch the handler shows a toast and sends nothing, and both fields
                    // keep their text.
                    if (!newPW.equals(newPasswordAgain)) {
                        centerToast("两次密码输入不一致，请重新输入");
                    } else {
                        showProgressDialog("提交中...");
                        // The two strings are equal at this point, so sending the second is the
                        // same as sending the first. The callback hides the progress dialog on
                        // both outcomes.
                        forgetPossWordPresenter.GetResetPassWord(code, cellphone, newPasswordAgain, new IBaseView<Boolean>() {
                            @Override
                            public void succeed(Boolean flag) {
                                hideProgressDialog();
                                if ("updatePassword".equals(from)) centerToast("修改成功");
                                else centerToast("密码设置成功");
                                // Posts an empty string under the "closepage" tag so subscribers
                                // to that tag can close their own pages, then this screen
                                // finishes.
                                EventBus.getDefault().post("", "closepage");
                                finishActivity();
                            }

                            @Override
                            public void error(String message) {
                                hideProgressDialog();
                                // Shows the presenter's message as it is and leaves the screen
                                // open for another try.
                                centerToast(message);
                            }
                        });
                    }
                } else {
                    centerToast("密码为6-10位字母或数字，不支持特殊字符");
                }
            }
        });
        clearAgainPW.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing fires the text watcher, which hides this icon and disables the submit
                // button.
                newAgainPW.setText("");
            }
        });
        clearpw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                newPassWord.setText("");
            }
        });
    }

    @Override
    public void getIntentData() {
        // The "type" extra replaces the "forgetPassword" default and may be null if it is absent.
        // Read before initView, which sets the title from it.
        from = getIntent().getStringExtra("type");
    }

    /**
     * 隐藏输入法
     */
    public static void hideSoftKeyboard(Context context, View view) {
        // A null view has no window token, so the method returns without touching the input
        // method.
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(INPUT_METHOD_SERVICE);
        // HIDE_NOT_ALWAYS hides the keyboard unless it was shown with SHOW_FORCED.
        imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Replaces the default password masking with one whose every character reads as '*', wrapping
     * the field's text anew each time a transformation is requested.
     */
    public class PasswordCharSequenceStyle extends PasswordTransformationMethod {

        @Override
        public CharSequence getTransformation(CharSequence source, View view) {
            return new PasswordCharSequence(source);
        }

        /**
         * Length is read through to the wrapped text, so the masked view has as many '*' as the
         * field has characters.
         */
        private class PasswordCharSequence implements CharSequence {

            private CharSequence mSource;

            public PasswordCharSequence(CharSequence source) {
                mSource = source; // Store char sequence
            }

            public char charAt(int index) {
                return '*'; // Mask every character
            }

            public int length() {
                return mSource.length(); // Return default
            }

            public CharSequence subSequence(int start, int end) {
                return mSource.subSequence(start, end); // Return default
            }
        }
    }

    /**
     * Shows the first field's clear icon only when the field has focus and text. Its underline is
     * highlighted whenever the field is focused, empty or not.
     */
    private void newPwDelIv(boolean b, int size) {
        if (size > 0 && b) {
            clearpw.setVisibility(View.VISIBLE);
        } else {
            clearpw.setVisibility(View.GONE);
        }

        if (b) {
            line.setBackgroundColor(Color.parseColor("#FED846"));
        } else {
            line.setBackgroundColor(Color.parseColor("#E9E9E9"));
        }
    }

    /**
     * Same rule as newPwDelIv, applied to the confirmation field's clear icon and the second
     * underline.
     */
    private void pwdDelIv(boolean b, int size) {
        if (size > 0 && b) {
            clearAgainPW.setVisibility(View.VISIBLE);
        } else {
            clearAgainPW.setVisibility(View.GONE);
        }

        if (b) {
            line2.setBackgroundColor(Color.parseColor("#FED846"));
        } else {
            line2.setBackgroundColor(Color.parseColor("#E9E9E9"));
        }
    }
}
