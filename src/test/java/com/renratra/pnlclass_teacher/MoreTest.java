/*
 * Drives the home screen's menu cells and the More screen under Robolectric, and checks which
 * activity each click starts and which extras that intent carries. Each test opens the legacy home
 * through LegacyHomeTest and waits until tv_more has a tag before it clicks anything. It then
 * reads the shadow's queue of started intents, in the order the clicks happened. More's cells are
 * found by their visible title through entry and find, so a test does not depend on the order of
 * the cells.
 */
package com.renratra.pnlclass_teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renratra.pnlclass_teacher.view.CommonH5Activity;
import com.renratra.pnlclass_teacher.view.HomeActivity;
import com.renratra.pnlclass_teacher.view.MoreActivity;
import com.renratra.pnlclass_teacher.view.TimetableActivity;
import com.renratra.pnlclass_teacher.view.received_evaluation.MyReceivedEvaluationActivity;
import com.renratra.pnlclass_teacher.view.single_after_class.SingleAfterClassActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
public class MoreTest extends AppTestSupport {

    /**
     * Screens opened through LegacyHomeTest are closed after every test, so no open screen carries
     * over into the next test.
     */
    @After
    public void closeScreens() {
        LegacyHomeTest.closeAll();
    }

    @Test
    public void homeMenusOpenTheTimetableTheAfterClassNotesAndTheEvaluations() throws Exception {
        HomeActivity home = LegacyHomeTest.openLegacyHome();
        // The clicks that follow depend on the home having reached the state where tv_more carries
        // a tag.
        idleUntil(() -> home.findViewById(R.id.tv_more).getTag() != null);
        home.findViewById(R.id.cl_class_table).performClick();
        // getNextStartedActivity removes the intent it returns, so each later call yields the
        // intent of the next click in order.
        Intent timetable = shadowOf(home).getNextStartedActivity();
        assertEquals(TimetableActivity.class.getName(), timetable.getComponent().getClassName());
        // The home's timetable cell sends type "0", and More's timetable entry below sends "3", to
        // the same TimetableActivity.
        assertEquals("0", timetable.getStringExtra("type"));
        home.findViewById(R.id.cl_peiliandan).performClick();
        assertEquals(SingleAfterClassActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.cl_jianglii).performClick();
        assertEquals(MyReceivedEvaluationActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void moreOpensItsEntriesAndChecksTheNetwork() throws Exception {
        // The property is set before the home opens, so the network check run later pings the
        // local machine.
        System.setProperty("app.ping.host", "127.0.0.1");
        HomeActivity home = LegacyHomeTest.openLegacyHome();
        idleUntil(() -> home.findViewById(R.id.tv_more).getTag() != null);
        home.findViewById(R.id.cl_more).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(MoreActivity.class.getName(), next.getComponent().getClassName());
        // More is built from the exact intent the home started, so it receives whatever extras the
        // home put into it.
        MoreActivity more = LegacyHomeTest.open(MoreActivity.class, next);
        // entry only finds cells that are currently children of the list, so this wait lasts until
        // the last entry, "网络检测", has been attached.
        idleUntil(() -> LegacyHomeTest.frame() && entry(more, "网络检测") != null);
        assertTrue(LegacyHomeTest.has(more.getWindow().getDecorView(), "教学"));

        entry(more, "课表").performClick();
        Intent timetable = shadowOf(more).getNextStartedActivity();
        assertEquals(TimetableActivity.class.getName(), timetable.getComponent().getClassName());
        assertEquals("3", timetable.getStringExtra("type"));
        entry(more, "课后单").performClick();
        assertEquals(SingleAfterClassActivity.class.getName(), shadowOf(more).getNextStartedActivity().getComponent().getClassName());
        entry(more, "学生评价").performClick();
        assertEquals(MyReceivedEvaluationActivity.class.getName(), shadowOf(more).getNextStartedActivity().getComponent().getClassName());
        entry(more, "教学规范").performClick();
        Intent page = shadowOf(more).getNextStartedActivity();
        assertEquals(CommonH5Activity.class.getName(), page.getComponent().getClassName());
        // The expected URL is built from backend().root(), so it follows whatever address the test
        // backend serves on.
        assertEquals(backend().root() + "/h5/legacy-home/teaching-rules", page.getStringExtra("url"));
        // An entry with tips only tells them.
        entry(more, "教师培训").performClick();
        // null here means the click started no activity; the entry only shows its text, which the
        // next assertion checks.
        assertEquals(null, shadowOf(more).getNextStartedActivity());
        assertTrue(LegacyHomeTest.has(more.getWindow().getDecorView(), "教师培训即将开放，敬请期待"));

        // The network check pings the host the setting names and grades the time.
        entry(more, "网络检测").performClick();
        Dialog check = LegacyHomeTest.dialogWith("开始检测");
        assertNotNull(check);
        check.findViewById(R.id.tv_start).performClick();
        TextView result = check.findViewById(R.id.tv_result);
        // Frames are advanced until tv_result shows "很好"; the tv_notice text checked next is the
        // one shown with that result.
        idleUntil(() -> LegacyHomeTest.frame() && "很好".equals(result.getText().toString()));
        assertEquals("恭喜你！网络十分流畅可正常视频连接", ((TextView) check.findViewById(R.id.tv_notice)).getText().toString());
        check.findViewById(R.id.tv_complete).performClick();
        assertFalse(check.isShowing());
    }

    /** The shown entry of More with this name (its whole cell). */
    private static View entry(Activity more, String name) {
        // The search starts at recycler_view, so a view with the same title elsewhere on the
        // screen is never matched; the result is null while the cell is not yet attached.
        return find(more.findViewById(R.id.recycler_view), name);
    }

    private static View find(View view, String name) {
        // A match needs all three conditions: a TextView, the id R.id.title, and exactly equal
        // text. Returning the parent means performClick fires the cell's listener, not the
        // title's.
        if (view instanceof TextView && view.getId() == R.id.title && name.equals(((TextView) view).getText().toString())) {
            return (View) view.getParent();
        }
        if (view instanceof ViewGroup) {
            // The search is depth-first in child order, so if two cells share a title the first
            // one wins; a leaf that is not a match, or an empty group, yields null.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
