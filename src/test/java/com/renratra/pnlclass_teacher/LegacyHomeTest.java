/*
 * Tests of the legacy HomeActivity and the user centre reached from it, entered through a push
 * notification click after a teacher is stored. Screens built through open or kept are recorded in
 * the static OPENED list. closeAll runs after each test, pauses, stops and destroys those screens
 * and resets SubscribeTimeManage, so that they receive no EventBus posts from the next test.
 * dialogWith, has and poster search shown dialogs and view trees for text or a dialog type, and
 * frame advances the main looper inside idleUntil conditions. Tests seed backend data or post push
 * payloads under the pushConten tag, then check the intents the screens start.
 */
package com.renratra.pnlclass_teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.renratra.pnlclass_teacher.other.file.AppConfigFileImpl;
import com.renratra.pnlclass_teacher.view.CurriculumRequirementActivity;
import com.renratra.pnlclass_teacher.view.HomeActivity;
import com.renratra.pnlclass_teacher.view.LoginActivity;
import com.renratra.pnlclass_teacher.view.SplashH5Activity;
import com.renratra.pnlclass_teacher.view.MsgCenterActivity;
import com.renratra.pnlclass_teacher.view.UserCenterActivity;
import com.renratra.pnlclass_teacher.view.TermDictionaryActivity;
import com.renratra.pnlclass_teacher.view.music_library.MusicLibraryActivity;
import com.renratra.pnlclass_teacher.view.received_evaluation.MyReceivedEvaluationActivity;
import com.renratra.pnlclass_teacher.other.constans.AppFileConstants;
import com.renratra.pnlclass_teacher.other.widgets.dialog.HomeAdDialog;

import org.simple.eventbus.EventBus;

import com.renratra.pnlclass_teacher.other.time.SubscribeTimeManage;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(AppTestRunner.class)
public class LegacyHomeTest extends AppTestSupport {

    @After
    public void closeScreens() {
        LegacyHomeTest.closeAll();
    }
    /**
     * Used by the shove-out test to read the isShoveOut flag.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Static, so open can record controllers without an instance; closeAll empties it after each
     * test.
     */
    private static final List<ActivityController<?>> OPENED = new ArrayList<>();

    /** Starts a screen as the host does; {@link #closeAll} ends it after the test. */
    static <T extends Activity> T open(Class<T> type, Intent intent) {
        // The intent may be null, as when a second home screen is opened directly.
        return kept(Robolectric.buildActivity(type, intent).setup()).get();
    }

    static <T extends ActivityController<?>> T kept(T controller) {
        OPENED.add(controller);
        return controller;
    }

    /** Ends the screens a test opened, so that they hear no events of the next test. */
    static void closeAll() {
        for (ActivityController<?> controller : OPENED) {
            try {
                // A screen that throws on teardown is skipped so the rest of the list still gets
                // closed.
                controller.pause().stop().destroy();
            } catch (RuntimeException e) {
                // already finished
            }
        }
        // Emptied so the next test does not tear down these controllers again.
        OPENED.clear();
        SubscribeTimeManage.getInstance().clearAll();
    }

    /** A Meizu notification click opens the legacy home. */
    static HomeActivity openLegacyHome() throws Exception {
        storeSignedInTeacher();
        Application app = RuntimeEnvironment.getApplication();
        // Clicks a notification titled 消息 with empty content; the next lines check that this
        // started HomeActivity and then build it from that intent.
        com.meizu.cloud.pushsdk.PushManager.clickNotification(app, "消息", "");
        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        return LegacyHomeTest.open(HomeActivity.class, home);
    }

    /** The shown dialog holding this text. */
    static Dialog dialogWith(String text) {
        // getShownDialogs can include dialogs since dismissed, so isShowing filters them out. The
        // first match is returned, and null lets idleUntil keep polling.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && has(dialog.getWindow().getDecorView(), text)) {
                return dialog;
            }
        }
        return null;
    }

    /**
     * Depth-first search of the view tree for a TextView whose whole text equals the given text;
     * partial matches do not count.
     */
    static boolean has(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (has(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void anAccountInUseElsewhereAsksToShoveTheOtherDeviceOut() throws Exception {
        // A signed-in device on the seeded account makes the home screen report the account as in
        // use elsewhere.
        backend().seed("legacyHome", "{\"signedInDevice\":\"pad-in-the-classroom\"}");
        HomeActivity home = openLegacyHome();
        idleUntil(() -> dialogWith("当前账号已在别处登录,是否挤掉对方?") != null);
        Dialog dialog = dialogWith("当前账号已在别处登录,是否挤掉对方?");
        // After cancelCallBtn is pressed, the screen stores isShoveOut as true and sends the
        // teacher to login.
        dialog.findViewById(R.id.cancelCallBtn).performClick();
        assertTrue(AppConfigFileImpl.getBooleanParams(app, "isShoveOut", false));
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void homeTabListsTodaysLessonsAndOpensALessonThePosterAndTheBanner() throws Exception {
        HomeActivity home = openLegacyHome();
        TextView today = home.findViewById(R.id.tv_today_class);
        idleUntil(() -> today.getText().toString().equals("今日待上课程（2）"));
        RecyclerView lessons = ((EasyRecyclerView) home.findViewById(R.id.easy_recyclerview)).getRecyclerView();
        idleUntil(() -> lessons.getChildCount() > 0);
        // The first row's cl_item opens the lesson requirements screen with that lesson's ClassId,
        // 301 in the seed.
        lessons.getChildAt(0).findViewById(R.id.cl_item).performClick();
        Intent lesson = shadowOf(home).getNextStartedActivity();
        assertEquals(CurriculumRequirementActivity.class.getName(), lesson.getComponent().getClassName());
        assertEquals(301, lesson.getIntExtra("ClassId", 0));

        View banner = home.findViewById(R.id.viewBannerGone);
        // The banner view stays hidden until banner data has loaded.
        idleUntil(() -> banner.getVisibility() == View.VISIBLE);
        banner.performClick();
        assertEquals(backend().root() + "/h5/legacy-home/summer-activity", shadowOf(home).getNextStartedActivity().getStringExtra("url"));

        // The poster opens its page once; opened, it is not offered again.
        idleUntil(() -> poster() != null);
        poster().findViewById(R.id.iv_ad).performClick();
        assertEquals(backend().root() + "/h5/legacy-home/teachers-day", shadowOf(home).getNextStartedActivity().getStringExtra("url"));
        assertEquals("3", ((TextView) home.findViewById(R.id.tv_red)).getText().toString());
        // A second home screen, opened without an intent, loads again. After its lessons show and
        // the looper idles, no poster is showing, since this one was already opened.
        HomeActivity again = LegacyHomeTest.open(HomeActivity.class, null);
        idleUntil(() -> "今日待上课程（2）".equals(((TextView) again.findViewById(R.id.tv_today_class)).getText().toString()));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(null, poster());
    }

    /** Lets the window lay out a frame (a list shows its rows then). */
    static boolean frame() {
        // Moves the looper 20 ms and returns true, so it can lead an && chain in idleUntil and run
        // on every poll before the other checks.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
        return true;
    }

    static Dialog poster() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Only a showing HomeAdDialog counts as the poster; other dialogs are ignored.
            if (dialog instanceof HomeAdDialog && dialog.isShowing()) {
                return dialog;
            }
        }
        return null;
    }

    @Test
    public void pushesRaiseTheGrabBannerAndUploadTheClassroomLog() throws Exception {
        HomeActivity home = openLegacyHome();
        // A type 39 push carries the class description and image for the grab banner; it is posted
        // on EventBus under the pushConten tag.
        EventBus.getDefault().post("{\"javaPushFlag\":1,\"type\":\"39\",\"classTypeDesc\":\"钢琴一对一 周六10:00\",\"headUrl\":\""
                + backend().root() + "/h5/img/banner1.png\"}", "pushConten");
        idleUntil(() -> "钢琴一对一 周六10:00".equals(((TextView) home.findViewById(R.id.tv_qiangdan)).getText().toString()));
        assertEquals(View.VISIBLE, home.findViewById(R.id.cl_expand).getVisibility());
        home.findViewById(R.id.cl_expand).performClick();
        Intent grab = shadowOf(home).getNextStartedActivity();
        assertEquals(MsgCenterActivity.class.getName(), grab.getComponent().getClassName());
        // The banner opens the message centre at index 1.
        assertEquals(1, grab.getIntExtra("index", 0));

        // A classroom log written under API_LOG_PATH is what the type 49 push uploads. The test
        // waits until the file is gone and checks that a request to /tripartite/get-qiniu-token
        // was made.
        File log = new File(AppFileConstants.API_LOG_PATH, "agora.txt");
        log.getParentFile().mkdirs();
        Files.write(log.toPath(), "rtm login ok".getBytes(StandardCharsets.UTF_8));
        // Real time, not looper time, passes before the upload push.
        Thread.sleep(1100);
        EventBus.getDefault().post("{\"javaPushFlag\":1,\"type\":\"49\"}", "pushConten");
        idleUntil(() -> !log.exists());
        assertTrue(backend().requests().contains("/tripartite/get-qiniu-token"));
    }

    @Test
    public void serviceTabOpensNewsBannersTheScoreLibraryAndTheDictionary() throws Exception {
        HomeActivity home = openLegacyHome();
        home.findViewById(R.id.cl_service).performClick();
        idleUntil(() -> home.findViewById(R.id.rv_third) != null);
        RecyclerView news = home.findViewById(R.id.rv_third);
        // frame runs first on each poll, so the list lays out rows before the adapter count of two
        // and the child count are checked.
        idleUntil(() -> frame() && news.getAdapter().getItemCount() == 2 && news.getChildCount() > 0);
        // The first news row's c1 opens the web page screen with that item's url.
        news.getChildAt(0).findViewById(R.id.c1).performClick();
        Intent page = shadowOf(home).getNextStartedActivity();
        assertEquals(SplashH5Activity.class.getName(), page.getComponent().getClassName());
        assertEquals(backend().root() + "/h5/legacy-home/news/1", page.getStringExtra("url"));
        // v1 is the score library entry, v2 the dictionary, and tv_fm_more the full news list
        // page.
        assertEquals("乐谱库", ((TextView) home.findViewById(R.id.v1Name)).getText().toString());
        home.findViewById(R.id.v1).performClick();
        assertEquals(MusicLibraryActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.v2).performClick();
        assertEquals(TermDictionaryActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.tv_fm_more).performClick();
        assertEquals(backend().root() + "/h5/legacy-home/news.html", shadowOf(home).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void userCentreShowsTheTeacherItsMenusAndTheServiceDesk() throws Exception {
        HomeActivity home = openLegacyHome();
        home.findViewById(R.id.iv_my).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(UserCenterActivity.class.getName(), next.getComponent().getClassName());
        // Opened through open so closeAll ends it with the home screen.
        UserCenterActivity centre = LegacyHomeTest.open(UserCenterActivity.class, next);
        TextView name = centre.findViewById(R.id.tvName);
        idleUntil(() -> "王老师".equals(name.getText().toString()));
        assertTrue(has(centre.findViewById(R.id.tagsLayout), "钢琴—高级"));
        centre.findViewById(R.id.tvMenu1).performClick();
        assertEquals(backend().root() + "/h5/legacy-home/income", shadowOf(centre).getNextStartedActivity().getStringExtra("url"));
        centre.findViewById(R.id.tvMenu2).performClick();
        // The app's own toast shows in the window.
        assertTrue(has(centre.getWindow().getDecorView(), "证书审核中，请耐心等待"));
        // tvMenu2 only shows the in-window toast checked above and starts no screen.
        assertEquals(null, shadowOf(centre).getNextStartedActivity());

        RecyclerView menus = centre.findViewById(R.id.recyclerView);
        // Three menu rows: the first opens the service desk dialog, found by its hours text, and
        // the second opens the received-evaluation screen.
        idleUntil(() -> frame() && menus.getChildCount() == 3);
        menus.getChildAt(0).performClick();
        Dialog desk = dialogWith("教务工作时间 10:00-22:00");
        assertNotNull(desk);
        assertTrue(has(desk.getWindow().getDecorView(), "400-800-1234"));
        menus.getChildAt(1).performClick();
        assertEquals(MyReceivedEvaluationActivity.class.getName(), shadowOf(centre).getNextStartedActivity().getComponent().getClassName());
    }
}
