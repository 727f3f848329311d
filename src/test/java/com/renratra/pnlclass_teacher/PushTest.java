/*
 * Checks how the app obtains a push client id, reports it to the backend and acts on received and
 * clicked push messages. consent opens the login screen and confirms its privacy dialog, after
 * which the push SDKs start. The tests then call the SDK classes directly (transmit,
 * clickNotification). They read the backend's saved data as JSON text to find reports by path and
 * client id. romIs sets the device brand and clears the ROM that RomUtils has cached. The @After
 * method clears it again and closes the legacy screens, so that neither carries over into the next
 * test.
 */
package com.renratra.pnlclass_teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.RomUtils;
import com.igexin.sdk.PushManager;
import com.huawei.android.hms.agent.HMSAgent;
import com.renratra.pnlclass_teacher.other.file.AppConfigFileImpl;
import com.renratra.pnlclass_teacher.view.CommonH5JGActivity;
import com.renratra.pnlclass_teacher.view.CurriculumRequirementActivity;
import com.renratra.pnlclass_teacher.view.HomeActivity;
import com.renratra.pnlclass_teacher.view.HomeNewActivity;
import com.renratra.pnlclass_teacher.view.LoginActivity;
import com.renratra.pnlclass_teacher.view.StartPageActivity;
import com.renratra.pnlclass_teacher.view.TimetableActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

import teacherbackend.BackendServer;

@RunWith(AppTestRunner.class)
public class PushTest extends AppTestSupport {
    /**
     * The application instance whose stored parameters and pop-up windows the tests inspect.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void forgetTheRom() throws Exception {
        // Passing null clears only the cached ROM and leaves the shadow brand as it was set.
        romIs(null);
        LegacyHomeTest.closeAll();
    }

    /** RomUtils keeps the ROM it found first; a test on another brand starts it afresh. */
    static void romIs(String brand) throws Exception {
        if (brand != null) {
            ShadowBuild.setBrand(brand);
            ShadowBuild.setManufacturer(brand);
        }
        // Reflection sets the static field "bean" to null, so RomUtils detects the ROM again from
        // the brand just set.
        Field rom = RomUtils.class.getDeclaredField("bean");
        rom.setAccessible(true);
        rom.set(null, null);
    }

    /** The login screen's privacy consent, after which the app starts its push SDKs. */
    static LoginActivity consent() {
        LoginActivity login = LegacyHomeTest.open(LoginActivity.class, null);
        // The consent dialog is taken as the newest dialog shown.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((Button) dialog.findViewById(R.id.sureBtn)).performClick();
        return login;
    }

    /** The push reports the backend has kept (read through its text: it lives outside the test's class loader). */
    static JSONArray reports() throws Exception {
        JSONArray reports = JSON.parseObject(backendDataText()).getJSONArray("reports");
        // When the data has no "reports" key, an empty array is returned, so callers can iterate
        // without a null check.
        return reports == null ? new JSONArray() : reports;
    }

    /**
     * Scans the reports in order and returns the first one whose path and clientId both match, or
     * null when none does.
     */
    static JSONObject report(String path, String clientId) throws Exception {
        for (Object o : reports()) {
            JSONObject report = (JSONObject) o;
            if (path.equals(report.getString("path")) && clientId.equals(report.getString("clientId"))) {
                return report;
            }
        }
        return null;
    }

    /**
     * Builds the JSON text of a push message. type and showType vary per test, and more is
     * appended as it is, so it must be empty or begin with a comma.
     */
    static String message(String type, int showType, String more) {
        return "{\"javaPushFlag\":1,\"type\":\"" + type + "\",\"showType\":" + showType
                + ",\"popupTitle\":\"课程提醒\",\"popupContent\":\"王小明的课即将开始\",\"timestamp\":1765000000" + more + "}";
    }

    @Test
    public void theClientIdReachesTheAppAndTheLoginReport() throws Exception {
        // The client id is emptied first, so the wait below ends only once the SDK has set a new
        // one.
        MApplication.clientid = "";
        LoginActivity login = consent();
        idleUntil(() -> !MApplication.clientid.isEmpty());
        String cid = MApplication.clientid;
        assertEquals(cid, AppConfigFileImpl.getStringParams(app, "clientId"));
        // On this device both stored keys hold the same id, unlike the next test, where they
        // differ.
        assertEquals(cid, AppConfigFileImpl.getStringParams(app, "clientId2"));

        ((EditText) login.findViewById(R.id.etUserName)).setText("13800000000");
        ((EditText) login.findViewById(R.id.etPassword)).setText("abc123");
        login.findViewById(R.id.btnLogin).performClick();
        // The condition passed to idleUntil cannot throw checked exceptions, so the exception from
        // report is wrapped in an unchecked one.
        idleUntil(() -> {
            try {
                return report("/msg-push-db/userLoginReport", cid) != null;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        assertEquals("10001", report("/msg-push-db/userLoginReport", cid).getString("userId"));
    }

    @Test
    public void aMeizuIdIsTheClientIdAndAHuaweiTokenChangeIsReportedFromTheLegacyHome() throws Exception {
        // Only the brand is set here, while romIs also sets the manufacturer.
        ShadowBuild.setBrand("Meizu");
        consent();
        // With this brand the stored clientId begins with "mz" and differs from clientId2.
        idleUntil(() -> AppConfigFileImpl.getStringParams(app, "clientId").startsWith("mz"));
        assertNotEquals(AppConfigFileImpl.getStringParams(app, "clientId"), AppConfigFileImpl.getStringParams(app, "clientId2"));

        // The launcher on a Huawei asks HMS for its token, which the app's receiver keeps; a new one is marked as a change.
        romIs("HUAWEI");
        storeSignedInTeacher();
        LegacyHomeTest.open(StartPageActivity.class, null);
        String token = AppConfigFileImpl.getStringParams(app, "clientId");
        assertTrue(token.startsWith("hw"));
        // A clientIdChange of "1" marks the stored token as new.
        assertEquals("1", AppConfigFileImpl.getStringParams(app, "clientIdChange"));

        // The legacy home reports the push status once with the notification state, then again for the change.
        AppConfigFileImpl.saveParams(app, "isNotification", "0");
        LegacyHomeTest.open(HomeActivity.class, null);
        idleUntil(() -> {
            try {
                return report("/msg-push-db/updatePushStatus", token) != null;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        // The report carries channelType "2", and sending it resets the change flag to "0".
        assertEquals("2", report("/msg-push-db/updatePushStatus", token).getString("channelType"));
        assertEquals("0", AppConfigFileImpl.getStringParams(app, "clientIdChange"));
        // A later change of the notification setting is reported too.
        AppConfigFileImpl.saveParams(app, "isNotification", "1");
        // The report count is taken before the home is reopened, so the wait ends only when a
        // further report arrives.
        int before = reports().size();
        LegacyHomeTest.open(HomeActivity.class, null);
        idleUntil(() -> {
            try {
                return reports().size() > before;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
    }

    @Test
    public void aMessageWhileTheHomeRunsShowsThePopupWhoseButtonOpensTheTimetable() throws Exception {
        consent();
        storeSignedInTeacher();
        HomeNewActivity home = LegacyHomeTest.open(HomeNewActivity.class, null);
        // A type "3" message with showType 1 and a classId shows a pop-up whose button opens
        // TimetableActivity with that classId and type "1", then closes the pop-up.
        PushManager.getInstance().transmit(message("3", 1, ",\"classId\":\"301\",\"classStartTime\":1765000000"));
        idleUntil(() -> shadowOf(app).getLatestPopupWindow() != null);
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertEquals("课程提醒", ((TextView) popup.getContentView().findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("去上课", ((TextView) popup.getContentView().findViewById(R.id.tvSee)).getText().toString());
        popup.getContentView().findViewById(R.id.tvSee).performClick();
        Intent timetable = shadowOf(home).getNextStartedActivity();
        assertEquals(TimetableActivity.class.getName(), timetable.getComponent().getClassName());
        assertEquals("301", timetable.getStringExtra("classId"));
        assertEquals("1", timetable.getStringExtra("type"));
        assertTrue(!popup.isShowing());

        // A one-to-one lesson's reminder opens its requirements; a message without a popup type shows none.
        PushManager.getInstance().transmit(message("1", 2, ",\"classId\":\"301\",\"classType\":\"1\",\"classEnvironment\":\"1\""));
        // The wait compares with the first pop-up, because getLatestPopupWindow is already
        // non-null.
        idleUntil(() -> shadowOf(app).getLatestPopupWindow() != popup);
        PopupWindow course = shadowOf(app).getLatestPopupWindow();
        course.getContentView().findViewById(R.id.tvSee).performClick();
        Intent requirement = shadowOf(home).getNextStartedActivity();
        assertEquals(CurriculumRequirementActivity.class.getName(), requirement.getComponent().getClassName());
        // On this path the class id arrives as an int extra under "ClassId", not as a string.
        assertEquals(301, requirement.getIntExtra("ClassId", 0));
        // With showType 0 there is nothing to wait for, so the main looper is idled directly. The
        // latest pop-up must still be the one shown before.
        PushManager.getInstance().transmit(message("3", 0, ""));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(course, shadowOf(app).getLatestPopupWindow());
    }

    @Test
    public void aClickedNotificationBringsTheHomeWithThePopupOrTheLoginWhenShovedOut() throws Exception {
        consent();
        storeSignedInTeacher();
        // The home runs once (singleTask): a notification's start reaches it as a new intent.
        ActivityController<HomeNewActivity> running = LegacyHomeTest.kept(Robolectric.buildActivity(HomeNewActivity.class).setup());
        HomeNewActivity home = running.get();
        // Calling clickNotification before transmit makes the message arrive as a clicked
        // notification. The application then starts HomeNewActivity instead of showing a pop-up in
        // place.
        PushManager.getInstance().clickNotification();
        PushManager.getInstance().transmit(message("2", 1, ",\"linkUrl\":\"" + backend().root() + "/h5/msg/notice/3\""));
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(HomeNewActivity.class.getName(), opened.getComponent().getClassName());
        // Delivering the started intent to the running controller stands in for a singleTask start
        // of an activity that already exists.
        running.newIntent(opened);
        idleUntil(() -> shadowOf(app).getLatestPopupWindow() != null);
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.tvSee).performClick();
        Intent page = shadowOf(home).getNextStartedActivity();
        assertEquals(CommonH5JGActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(backend().root() + "/h5/msg/notice/3", page.getStringExtra("url"));

        // A Huawei click parks the message; the launcher then goes straight to the home, which shows it.
        HMSAgent.Push.clickNotification(7, "[" + message("1", 2, ",\"classId\":\"301\",\"classType\":\"1\",\"classEnvironment\":\"1\"") + "]");
        assertTrue(MApplication.getPushClicked());
        assertTrue(MApplication.getPushContent().contains("王小明的课即将开始"));
        StartPageActivity launcher = LegacyHomeTest.open(StartPageActivity.class, null);
        // With a message stored, the launcher starts HomeNewActivity directly.
        assertEquals(HomeNewActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());

        // Shoved out by a login elsewhere, the message leads to the login.
        AppConfigFileImpl.saveParams(app, "isShoveOut", true);
        HomeNewActivity signedOut = LegacyHomeTest.open(HomeNewActivity.class, null);
        PushManager.getInstance().transmit(message("3", 1, ""));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(LoginActivity.class.getName(), shadowOf(signedOut).getNextStartedActivity().getComponent().getClassName());
    }
}
