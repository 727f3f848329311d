/*
 * Exercises the forgotten-password and change-password flows screen by screen. The helpers chain
 * Login, ForgetPassWord and ResetPW by taking the intent that each activity's shadow recorded and
 * building the next activity with it. sendCode enters a phone, taps the code button and checks the
 * countdown state. smsCode reads the code the backend recorded for that phone through AccountApi.
 * logsIn tries a password on a freshly built login screen. The tests check the toasts, that both
 * screens finish, that only the new password gets in, and the password field's input filter.
 */
package com.renratra.pnlclass_teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renratra.pnlclass_teacher.other.file.AppConfigFileImpl;
import com.renratra.pnlclass_teacher.view.ForgetPassWordActivity;
import com.renratra.pnlclass_teacher.view.HomeNewActivity;
import com.renratra.pnlclass_teacher.view.LoginActivity;
import com.renratra.pnlclass_teacher.view.ResetPWActivity;
import com.renratra.pnlclass_teacher.view.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import teacherbackend.AccountApi;

@RunWith(AppTestRunner.class)
public class PasswordTest extends AppTestSupport {

    private static ForgetPassWordActivity forgetFromLogin() {
        // The PrivacyProtocol flag is saved as true before the login screen is set up. PushTest's
        // consent helper does not save it, and taps the dialog it finds instead.
        AppConfigFileImpl.saveParams(RuntimeEnvironment.getApplication(), "PrivacyProtocol", true);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.btnForgetPass).performClick();
        // Under Robolectric the forgot-password click only records an intent. The next activity is
        // built from that intent so that its extras reach it.
        Intent next = shadowOf(login).getNextStartedActivity();
        return Robolectric.buildActivity(ForgetPassWordActivity.class, next).setup().get();
    }

    /** The code that the SMS stand-in sent to the phone. */
    static String smsCode(String phone) {
        return AccountApi.smsCode(backend(), phone);
    }

    /** Whether the teacher gets in with this password on the Login screen. */
    private static boolean logsIn(String password) {
        AppConfigFileImpl.saveParams(RuntimeEnvironment.getApplication(), "PrivacyProtocol", true);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.etUserName)).setText("13800000000");
        ((EditText) login.findViewById(R.id.etPassword)).setText(password);
        login.findViewById(R.id.btnLogin).performClick();
        // The wait ends on either outcome, a started activity or the wrong-password toast. The
        // method returns true only when the started activity is HomeNewActivity.
        idleUntil(() -> shadowOf(login).peekNextStartedActivity() != null || "密码错误".equals(lastToast()));
        Intent next = shadowOf(login).getNextStartedActivity();
        return next != null && HomeNewActivity.class.getName().equals(next.getComponent().getClassName());
    }

    /** Asks for a code for the phone and enters the one that the SMS stand-in kept. */
    private static void sendCode(ForgetPassWordActivity forget, String phone) {
        ((EditText) forget.findViewById(R.id.userNameEt)).setText(phone);
        forget.findViewById(R.id.yzmBtn).performClick();
        idleUntil(() -> "验证码已发送".equals(lastToast()));
        // Once a code is sent, the button is disabled and shows the 60-second countdown text.
        assertFalse(forget.findViewById(R.id.yzmBtn).isEnabled());
        assertEquals("60s后重新获取", ((TextView) forget.findViewById(R.id.yzmBtn)).getText().toString());
    }

    private static ResetPWActivity next(ForgetPassWordActivity forget, String code) {
        ((EditText) forget.findViewById(R.id.yzmEt)).setText(code);
        forget.findViewById(R.id.commitBtn).performClick();
        // peekNextStartedActivity leaves the intent in place, so getNextStartedActivity on the
        // next line can still take it.
        idleUntil(() -> shadowOf(forget).peekNextStartedActivity() != null);
        return Robolectric.buildActivity(ResetPWActivity.class, shadowOf(forget).getNextStartedActivity()).setup().get();
    }

    private static void setPassword(ResetPWActivity reset, String password, String again) {
        ((EditText) reset.findViewById(R.id.newPassWord)).setText(password);
        ((EditText) reset.findViewById(R.id.newAgainPW)).setText(again);
        reset.findViewById(R.id.commitBtn).performClick();
    }

    @Test
    public void resetThePasswordBySmsAndLogInWithIt() {
        ForgetPassWordActivity forget = forgetFromLogin();
        sendCode(forget, "13800000000");
        ResetPWActivity reset = next(forget, smsCode("13800000000"));
        setPassword(reset, "new456", "new456");
        idleUntil(() -> "密码设置成功".equals(lastToast()));
        // A successful reset finishes both the reset screen and the forgot-password screen beneath
        // it.
        assertTrue(reset.isFinishing());
        assertTrue(forget.isFinishing());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.etUserName)).setText("13800000000");
        ((EditText) login.findViewById(R.id.etPassword)).setText("abc123");
        login.findViewById(R.id.btnLogin).performClick();
        idleUntil(() -> "密码错误".equals(lastToast()));
        ((EditText) login.findViewById(R.id.etPassword)).setText("new456");
        login.findViewById(R.id.btnLogin).performClick();
        idleUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(HomeNewActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void changeThePasswordFromSettings() throws Exception {
        storeSignedInTeacher();
        HomeNewActivity home = Robolectric.buildActivity(HomeNewActivity.class).setup().get();
        home.findViewById(R.id.txtSheZhi).performClick();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        RecyclerView list = settings.findViewById(R.id.recyclerView);
        // SettingsTest.item finds the settings row by its visible text.
        SettingsTest.item(list, "修改密码").performClick();
        ForgetPassWordActivity forget = Robolectric.buildActivity(ForgetPassWordActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        // The same ForgetPassWord screen serves the change-password path with a different title,
        // and the ResetPW screen opened from it shows the same title.
        assertEquals("修改密码", ((TextView) forget.findViewById(R.id.titleLayout)).getText().toString());
        sendCode(forget, "13800000000");
        ResetPWActivity reset = next(forget, smsCode("13800000000"));
        assertEquals("修改密码", ((TextView) reset.findViewById(R.id.titleLayout)).getText().toString());
        setPassword(reset, "abc789", "abc789");
        idleUntil(() -> "修改成功".equals(lastToast()));
        assertTrue(logsIn("abc789"));
    }

    @Test
    public void emptyFieldsWrongCodeAndBadPasswordsAreRefused() throws Exception {
        ForgetPassWordActivity forget = forgetFromLogin();
        forget.findViewById(R.id.yzmBtn).performClick();
        // With no phone entered, the refusal toast appears at once, so there is no request to wait
        // for.
        assertEquals("请输入手机号码", lastToast());
        ((EditText) forget.findViewById(R.id.userNameEt)).setText("13900000000");
        forget.findViewById(R.id.yzmBtn).performClick();
        idleUntil(() -> "该手机号未注册".equals(lastToast()));
        // A refused phone leaves the code button enabled, unlike a sent code.
        assertTrue(forget.findViewById(R.id.yzmBtn).isEnabled());

        sendCode(forget, "13800000000");
        Button commit = forget.findViewById(R.id.commitBtn);
        ((EditText) forget.findViewById(R.id.yzmEt)).setText("   ");
        // A code of blanks keeps the commit button disabled.
        assertFalse(commit.isEnabled());
        String code = smsCode("13800000000");
        ((EditText) forget.findViewById(R.id.yzmEt)).setText(code.equals("000000") ? "111111" : "000000");
        commit.performClick();
        idleUntil(() -> "验证码错误".equals(lastToast()));
        // A wrong code starts no next screen.
        assertEquals(null, shadowOf(forget).getNextStartedActivity());

        // The real code is still accepted after a wrong attempt.
        ResetPWActivity reset = next(forget, code);
        // Five characters is below the six-character minimum named in the toast.
        setPassword(reset, "abc12", "abc12");
        assertEquals("密码为6-10位字母或数字，不支持特殊字符", lastToast());
        setPassword(reset, "abc123", "abc124");
        assertEquals("两次密码输入不一致，请重新输入", lastToast());
        // The field keeps letters and digits only, at most 10 of them.
        ((EditText) reset.findViewById(R.id.newPassWord)).setText("ab-c 1234567890");
        // Trace: "ab-c 1234567890" loses the '-' and the space, giving "abc1234567890", and is
        // then cut to its first ten characters, "abc1234567".
        assertEquals("abc1234567", ((EditText) reset.findViewById(R.id.newPassWord)).getText().toString());
        assertFalse(reset.isFinishing());
        // No refused attempt changed the password, so the original one still logs in.
        assertTrue(logsIn("abc123"));
    }

    @Test
    public void typingOverASelectionInAFullFieldReplacesItAndCaretsAreDropped() {
        ForgetPassWordActivity forget = forgetFromLogin();
        sendCode(forget, "13800000000");
        ResetPWActivity reset = next(forget, smsCode("13800000000"));
        EditText field = reset.findViewById(R.id.newPassWord);
        field.setText("abcdefghij");
        // Replacing all ten characters of a full field with six characters stays within the limit,
        // so the edit is kept.
        field.getText().replace(0, 10, "new456");
        assertEquals("new456", field.getText().toString());
        field.setText("abcdefgh");
        // Trace: replacing the first two characters of "abcdefgh" with "xyz1" gives "xyz1cdefgh",
        // ten characters, which is within the limit.
        field.getText().replace(0, 2, "xyz1");
        assertEquals("xyz1cdefgh", field.getText().toString());
        // The caret is not a letter or digit, so the filter drops it and "abc123" remains.
        field.setText("ab^c123");
        assertEquals("abc123", field.getText().toString());
    }
}
