/*
 * Tests the launch path. StartPageActivity asks the backend for the version, may show an update
 * dialog, and then opens login, the institution page or home, depending on the stored user and the
 * teacher's organisation data. startAndWaitForNextScreen builds the start page, advances the main
 * looper by LOAD_DISPLAY_TIME and polls until a screen was started, then returns that screen's
 * intent. Each test sets up the backend with seed, or the stored user with storeSignedInTeacher,
 * before launching.
 */
package com.renratra.pnlclass_teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.renratra.pnlclass_teacher.bean.UserBean;
import com.renratra.pnlclass_teacher.other.user.UserinfoUtil;
import com.renratra.pnlclass_teacher.view.HomeNewActivity;
import com.renratra.pnlclass_teacher.view.InstitutionsPageActivity;
import com.renratra.pnlclass_teacher.view.LoginActivity;
import com.renratra.pnlclass_teacher.view.StartPageActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import teacherbackend.BackendServer;

@RunWith(AppTestRunner.class)
public class LaunchTest extends AppTestSupport {

    private Intent startAndWaitForNextScreen() {
        StartPageActivity start = Robolectric.buildActivity(StartPageActivity.class).setup().get();
        // The clock is moved by LOAD_DISPLAY_TIME first; the poll then waits for the version check
        // and the start of the next screen.
        ShadowLooper.idleMainLooper(StartPageActivity.LOAD_DISPLAY_TIME, TimeUnit.MILLISECONDS);
        // peekNextStartedActivity leaves the intent in place, so the next line can still take it.
        idleUntil(() -> shadowOf(start).peekNextStartedActivity() != null);
        return shadowOf(start).getNextStartedActivity();
    }

    @Test
    public void withoutStoredUserTheStartPageChecksTheVersionAndShowsLogin() {
        Intent next = startAndWaitForNextScreen();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The version check is the first request the start page makes.
        assertEquals("/teacherLogin/version", backend().requests().get(0));
    }

    @Test
    public void newerVersionAsksToUpdateFirstAndCancelGoesOn() {
        // updateContentStr is itself a quoted JSON string, and the dialog shows its text without
        // the quotes after the 发现新版本 line. isUpdatePad 1 keeps the cancel button, unlike the 2 in
        // the forced-update test.
        backend().seed("version", "{\"lastNewVersion\":\"1.2.0\",\"isUpdatePad\":1,\"isOnline\":1,\"updateContentStr\":\"\\\"修复问题\\\"\"}");
        StartPageActivity start = Robolectric.buildActivity(StartPageActivity.class).setup().get();
        ShadowLooper.idleMainLooper(StartPageActivity.LOAD_DISPLAY_TIME, TimeUnit.MILLISECONDS);
        idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog update = ShadowDialog.getLatestDialog();
        assertEquals("发现新版本\n修复问题", ((TextView) update.findViewById(R.id.msgTv)).getText().toString());
        // While the update dialog is up, no next screen has been started.
        assertNull(shadowOf(start).peekNextStartedActivity());

        update.findViewById(R.id.cancelCallBtn).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aForcedUpdateHidesCancel() {
        backend().seed("version", "{\"lastNewVersion\":\"1.2.0\",\"isUpdatePad\":2,\"isOnline\":1,\"updateContentStr\":\"\"}");
        Robolectric.buildActivity(StartPageActivity.class).setup();
        ShadowLooper.idleMainLooper(StartPageActivity.LOAD_DISPLAY_TIME, TimeUnit.MILLISECONDS);
        idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.cancelCallBtn).getVisibility());
    }

    @Test
    public void storedUserWithOrganisationGoesThroughTheInstitutionPageToHome() throws Exception {
        storeSignedInTeacher();
        Intent next = startAndWaitForNextScreen();
        assertEquals(InstitutionsPageActivity.class.getName(), next.getComponent().getClassName());
        // The last request is the user-info fetch made for the stored user.
        assertEquals("/userTeacher/getUserInfo", backend().requests().get(backend().requests().size() - 1));

        InstitutionsPageActivity page = Robolectric.buildActivity(InstitutionsPageActivity.class, next).setup().get();
        TextView title = page.findViewById(R.id.tvTitle);
        assertEquals("星光音乐学校", title.getText().toString());
        // Five seconds of looper time let the institution page move on to home.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(HomeNewActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void storedUserWithoutOrganisationLogoGoesStraightHome() throws Exception {
        // Reads the teacher from the backend's seed file, blanks organLogo and seeds it back, so
        // the stored user has no logo and the institution page is skipped.
        JSONObject teacher = JSON.parseObject(new String(Files.readAllBytes(BackendServer.SEED.toPath()), StandardCharsets.UTF_8))
                .getJSONObject("teacher");
        teacher.getJSONObject("organInfo").put("organLogo", "");
        backend().seed("teacher", teacher.toJSONString());
        storeSignedInTeacher();
        assertEquals(HomeNewActivity.class.getName(), startAndWaitForNextScreen().getComponent().getClassName());
    }

    @Test
    public void refusedTokenClearsTheUserAndReturnsToLogin() throws Exception {
        UserBean user = storeSignedInTeacher();
        // A token the backend refuses is saved as the stored user, so the start page's user check
        // fails; the user is then cleared and a toast asks to sign in again.
        user.setJwt_Token("expired-token");
        UserinfoUtil.saveUserData(RuntimeEnvironment.getApplication(), user);
        Intent next = startAndWaitForNextScreen();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("请检查账号密码后重新登录", lastToast());
        assertNull(UserinfoUtil.getUserData(RuntimeEnvironment.getApplication()));
    }
}
