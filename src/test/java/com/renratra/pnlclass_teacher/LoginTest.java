/*
 * Drives the login screen under Robolectric in two cases: the privacy consent dialog shown when no
 * consent is stored, and a password login against the test backend. The first case checks that
 * cancelling keeps the dialog open and the flag false. Agreeing closes the dialog, stores the flag
 * and hands the application to the push SDK's service manager. The second case stores consent
 * beforehand so no dialog covers the form, then walks through button enabling, a rejected password
 * and an accepted one.
 */
package com.renratra.pnlclass_teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.Button;
import android.widget.EditText;

import com.igexin.sdk.GTServiceManager;
import com.renratra.pnlclass_teacher.other.file.AppConfigFileImpl;
import com.renratra.pnlclass_teacher.other.user.UserinfoUtil;
import com.renratra.pnlclass_teacher.view.HomeNewActivity;
import com.renratra.pnlclass_teacher.view.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(AppTestRunner.class)
public class LoginTest extends AppTestSupport {

    @Test
    public void privacyConsentOnFirstLogin() {
        // Cleared first so the assertSame at the end proves that agreeing set it, not some earlier
        // test in the same JVM.
        GTServiceManager.context = null;
        // setup() runs create, start and resume, so the consent dialog is already the latest shown
        // dialog on the next line.
        Robolectric.buildActivity(LoginActivity.class).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        ((Button) dialog.findViewById(R.id.cancelCallBtn)).performClick();
        // Cancelling only shows a toast: the dialog stays up and PrivacyProtocol stays false, so
        // the screen can't be used without agreeing.
        assertTrue(dialog.isShowing());
        assertEquals("点击“同意”后使用音乐云课堂", lastToast());
        assertFalse(AppConfigFileImpl.getBooleanParams(RuntimeEnvironment.getApplication(), "PrivacyProtocol"));

        ((Button) dialog.findViewById(R.id.sureBtn)).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(AppConfigFileImpl.getBooleanParams(RuntimeEnvironment.getApplication(), "PrivacyProtocol"));
        // initBugly ran: with consent given it starts the push SDK too.
        assertSame(RuntimeEnvironment.getApplication(), GTServiceManager.context);
    }

    @Test
    public void logInWithTheTeacherAccount() {
        // Stored before the activity is built, so the consent dialog does not open over the form.
        AppConfigFileImpl.saveParams(RuntimeEnvironment.getApplication(), "PrivacyProtocol", true);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText phone = login.findViewById(R.id.etUserName);
        EditText password = login.findViewById(R.id.etPassword);
        Button button = login.findViewById(R.id.btnLogin);

        phone.setText("13800000000");
        // With only the phone number filled the button stays disabled; it turns on once the
        // password also has text.
        assertFalse(button.isEnabled());
        password.setText("wrong1");
        assertTrue(button.isEnabled());

        button.performClick();
        // Waits on the toast because the login reply comes back asynchronously; a refused login
        // stores no user, so getUserData returns null.
        idleUntil(() -> "密码错误".equals(lastToast()));
        assertEquals(null, UserinfoUtil.getUserData(login));

        password.setText("abc123");
        button.performClick();
        // Success starts the home screen and stores a user whose uid is 10001 and who has a token.
        idleUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(HomeNewActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertNotNull(UserinfoUtil.getUserData(login).getJwt_Token());
        assertEquals("10001", UserinfoUtil.getUserData(login).getUid());
    }
}
