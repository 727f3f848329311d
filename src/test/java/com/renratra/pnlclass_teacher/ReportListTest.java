/*
 * Covers the after-class report screen reached from the legacy home. It checks the unsent tab's
 * countdowns and the three outcomes of tapping a row, and the sent tab limited to the current
 * month. It also checks a report sent through the H5 editor moving from one tab to the other, and
 * both tabs surviving a recreate. openFromLegacyHome taps the menu once the home has tagged its
 * menu item. laterTap spaces taps beyond the screen's two-second guard. Expected sent-row counts
 * are computed from today's date, because the sent tab lists only the current month.
 */
package com.renratra.pnlclass_teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.renratra.pnlclass_teacher.view.EditClassReportH5Activity;
import com.renratra.pnlclass_teacher.view.HomeActivity;
import com.renratra.pnlclass_teacher.view.HomeNewActivity;
import com.renratra.pnlclass_teacher.view.single_after_class.SingleAfterClassActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.idlefish.flutterboost.FlutterBoost;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.YearMonth;
import java.util.HashMap;
import java.util.Map;

@RunWith(AppTestRunner.class)
public class ReportListTest extends AppTestSupport {

    @After
    public void closeScreens() {
        LegacyHomeTest.closeAll();
    }

    /** The legacy home (opened by a Meizu notification click) → its second menu, 课后单, from /teacherHome/homeInfo. */
    static SingleAfterClassActivity openFromLegacyHome() throws Exception {
        HomeActivity home = LegacyHomeTest.openLegacyHome();
        // Waits until the menu item's tag is set, then taps its container.
        idleUntil(() -> home.findViewById(R.id.tv_peiliandan).getTag() != null);
        home.findViewById(R.id.cl_peiliandan).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(SingleAfterClassActivity.class.getName(), intent.getComponent().getClassName());
        return LegacyHomeTest.open(SingleAfterClassActivity.class, intent);
    }

    @Test
    public void unsentReportsCountDownAndOpenTheEditorUnlessTooLateOrNotTaughtAndSentOnesOpenTheView() throws Exception {
        SingleAfterClassActivity reports = openFromLegacyHome();
        ListView unsent = reports.findViewById(R.id.listView);
        // Waits for both the adapter count and the laid-out child views, because the rows are then
        // tapped by child index.
        idleUntil(() -> unsent.getAdapter() != null && unsent.getAdapter().getCount() == 3 && unsent.getChildCount() == 3);
        // Oldest first: 张伟's (five days ago, too late), 陈静's untaught lesson, 陈静's from two days ago.
        assertEquals("张伟", ((TextView) unsent.getChildAt(0).findViewById(R.id.studentNameTv)).getText().toString());
        // After LessonDetailTest.tick, the third row's state text starts with the remaining-time
        // prefix.
        LessonDetailTest.tick(1);
        assertTrue(((TextView) unsent.getChildAt(2).findViewById(R.id.singleAfterClassState)).getText().toString().startsWith("剩余时间 "));

        // The first row is past the 72-hour limit, so tapping it shows a dialog line instead of
        // opening the editor.
        unsent.getChildAt(0).findViewById(R.id.v1).performClick();
        idleUntil(() -> reports.findViewById(R.id.tvLine1) != null);
        assertEquals("课后单填写超时，需在课后72小时内提交", LessonDetailTest.text(reports, R.id.tvLine1));
        laterTap();
        // The second row's lesson was never taught, so tapping it shows only a toast.
        unsent.getChildAt(1).findViewById(R.id.v1).performClick();
        assertEquals("该课程老师未上课,无需编辑课后单", lastToast());
        laterTap();
        // The third row opens EditClassReportH5Activity in "edit" mode with that class's
        // record-edit URL.
        unsent.getChildAt(2).findViewById(R.id.v1).performClick();
        idleUntil(() -> shadowOf(reports).peekNextStartedActivity() != null);
        Intent edit = shadowOf(reports).getNextStartedActivity();
        assertEquals(EditClassReportH5Activity.class.getName(), edit.getComponent().getClassName());
        assertEquals("edit", edit.getStringExtra("from"));
        assertEquals(backend().root() + "/h5/lessons/record-edit.html?classId=303", edit.getStringExtra("url"));

        // The sent tab lists this month's sent reports (yesterday's and last week's lessons of 王小明).
        reports.findViewById(R.id.finishTv).performClick();
        // Two /record/teacherRecordList requests mean both tabs have loaded their lists.
        idleUntil(() -> backend().requests().stream().filter("/record/teacherRecordList"::equals).count() == 2);
        YearMonth month = YearMonth.now();
        int expected = 0;
        for (LocalDate day : new LocalDate[]{LocalDate.now().minusDays(1), LocalDate.now().minusDays(7)}) {
            expected += YearMonth.from(day).equals(month) ? 1 : 0;
        }
        // The sent tab is the second fragment held by the support fragment manager.
        View sentTab = reports.getSupportFragmentManager().getFragments().get(1).getView();
        ListView sent = sentTab.findViewById(R.id.listView);
        // rows is an effectively final copy of expected, so the lambda below can use it.
        int rows = expected;
        idleUntil(() -> sent.getAdapter() != null && sent.getAdapter().getCount() == rows);
        if (expected == 0) {
            assertEquals(View.VISIBLE, sentTab.findViewById(R.id.noDataLayout).getVisibility());
        } else {
            idleUntil(() -> sent.getChildCount() > 0);
            // laterTap comes first, because the last tap on the unsent tab was only moments
            // before.
            laterTap();
            sent.getChildAt(0).findViewById(R.id.v1).performClick();
            idleUntil(() -> shadowOf(reports).peekNextStartedActivity() != null);
            Intent view = shadowOf(reports).getNextStartedActivity();
            assertEquals("check_ty", view.getStringExtra("from"));
            assertEquals(backend().root() + "/h5/lessons/record.html?classId=305", view.getStringExtra("url"));
        }
    }

    @Test
    public void aReportSentFromTheH5EditorShowsAsSent() throws Exception {
        storeSignedInTeacher();
        Robolectric.buildActivity(HomeNewActivity.class).setup();
        Map<String, Object> params = new HashMap<>();
        params.put("recordStatus", "0");
        params.put("editRecordUrl", backend().root() + "/h5/lessons/record-edit.html?classId=303");
        // Opens the Flutter "h5Record" route with recordStatus "0" and the edit URL. The started
        // intent is then taken from the application, not from an activity.
        FlutterBoost.instance().open("h5Record", params, new HashMap<>());
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        EditClassReportH5Activity editor = Robolectric.buildActivity(EditClassReportH5Activity.class, intent).setup().get();
        WebView web = H5Test.webView(editor.getWindow().getDecorView());
        assertEquals(backend().root() + "/h5/lessons/record-edit.html?classId=303", shadowOf(web).getLastLoadedUrl());
        // The page sends the report (as its submit button does) and, once kept, closes the editor.
        submit("{\"classId\":\"303\",\"teacherComment\":\"左手和弦进步明显\","
                + "\"scores\":[{\"name\":\"节奏\",\"score\":4}],\"voices\":[]}");
        // After the report is posted, the hybrid closeWebview URL finishes the editor.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "hybrid://closeWebview");
        assertTrue(editor.isFinishing());

        // 陈静's lesson of two days ago has left the unsent tab for the sent one.
        SingleAfterClassActivity reports = openFromLegacyHome();
        ListView unsent = reports.findViewById(R.id.listView);
        // With the report sent, the unsent tab is down from three rows to two.
        idleUntil(() -> unsent.getAdapter() != null && unsent.getAdapter().getCount() == 2);
        reports.findViewById(R.id.finishTv).performClick();
        idleUntil(() -> backend().requests().stream().filter("/record/teacherRecordList"::equals).count() == 2);
        int expected = 0;
        // Two days ago joins yesterday and seven days ago among the sent days. For example, on the
        // 2nd of a month only yesterday is in the month, giving 1. On the 10th all three are,
        // giving 3.
        for (LocalDate day : new LocalDate[]{LocalDate.now().minusDays(1), LocalDate.now().minusDays(2), LocalDate.now().minusDays(7)}) {
            expected += YearMonth.from(day).equals(YearMonth.now()) ? 1 : 0;
        }
        ListView sent = reports.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.listView);
        int rows = expected;
        idleUntil(() -> sent.getAdapter() != null && sent.getAdapter().getCount() == rows);
        boolean listed = false;
        // The adapter's getView builds each row, whether or not it is laid out on screen. listed
        // becomes true if any row shows the student's name.
        for (int i = 0; i < rows; i++) {
            listed |= "陈静".equals(((TextView) sent.getAdapter().getView(i, null, sent).findViewById(R.id.studentNameTv)).getText().toString());
        }
        // The moved report must appear exactly when two days ago falls in the current month.
        assertEquals(YearMonth.from(LocalDate.now().minusDays(2)).equals(YearMonth.now()), listed);
    }

    /** What the edit page's script posts to the stand-in. */
    private static JSONObject submit(String body) throws Exception {
        // setDoOutput(true) makes HttpURLConnection send a POST once the body is written. The
        // reply is read as UTF-8 and parsed with fastjson.
        HttpURLConnection post = (HttpURLConnection) new URL(backend().root() + "/h5/lessons/record-submit").openConnection();
        post.setDoOutput(true);
        post.setRequestProperty("Content-Type", "application/json");
        post.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        return JSON.parseObject(new String(post.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
    }

    /** Taps closer than two seconds apart are taken for one. */
    private static void laterTap() throws InterruptedException {
        // LessonDetailTest.tick(3) runs first, and the real 2.1-second sleep then passes the
        // two-second window between taps.
        LessonDetailTest.tick(3);
        Thread.sleep(2100);
    }

    @Test
    public void turnedAfterBothTabsWereOpenTheReportsKeepOneListPerTab() throws Exception {
        HomeActivity home = LegacyHomeTest.openLegacyHome();
        idleUntil(() -> home.findViewById(R.id.tv_peiliandan).getTag() != null);
        home.findViewById(R.id.cl_peiliandan).performClick();
        org.robolectric.android.controller.ActivityController<SingleAfterClassActivity> reports = LegacyHomeTest.kept(
                Robolectric.buildActivity(SingleAfterClassActivity.class, shadowOf(home).getNextStartedActivity()).setup());
        reports.get().findViewById(R.id.finishTv).performClick();
        // Both tabs have loaded their lists before the screen turns.
        idleUntil(() -> backend().requests().stream().filter("/record/teacherRecordList"::equals).count() == 2);

        // The screen turns: the two restored tabs are reused, the unsent one shown.
        reports.recreate();
        java.util.List<androidx.fragment.app.Fragment> tabs = reports.get().getSupportFragmentManager().getFragments();
        // Exactly two fragments means the restored tabs were reused, not added again. Exactly one
        // of them is not hidden.
        assertEquals(2, tabs.size());
        int shown = 0;
        for (androidx.fragment.app.Fragment tab : tabs) {
            shown += tab.isHidden() ? 0 : 1;
        }
        assertEquals(1, shown);
    }
}
