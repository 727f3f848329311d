/*
 * Opens the legacy home screen, waits for the teaching-hours change notice and checks how its rows
 * are laid out. It then runs the notice's confirm button through its countdown on the main
 * looper's clock. Confirming closes the notice and sends /push/execute-read. A second home screen
 * then loads again, and the notice stays away. The app-wide one-second ticker is cleared before
 * each test so no countdown carries over from an earlier one.
 */
package com.renratra.pnlclass_teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renratra.pnlclass_teacher.other.time.SubscribeTimeManage;
import com.renratra.pnlclass_teacher.view.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.time.Duration;

@RunWith(AppTestRunner.class)
public class TeachingHoursTest extends AppTestSupport {

    /**
     * Runs after every test, a failing one too, so the screens a test opened don't stay for the
     * next.
     */
    @After
    public void closeScreens() {
        LegacyHomeTest.closeAll();
    }

    /** The app's one-second ticker is one for the process; it starts afresh for this test. */
    @Before
    public void stopTheTicker() {
        SubscribeTimeManage.getInstance().clearAll();
    }

    /**
     * Null while no dialog with the notice's title is shown; the first wait and the last assertion
     * both rest on that.
     */
    static Dialog notice() {
        return LegacyHomeTest.dialogWith("授课时间变更通知");
    }

    @Test
    public void theChangedHoursAreConfirmedAfterTheCountdownAndDoNotComeBack() throws Exception {
        LegacyHomeTest.openLegacyHome();
        idleUntil(() -> notice() != null);
        Dialog dialog = notice();
        LinearLayout rows = dialog.findViewById(R.id.timeLayout);
        assertEquals(4, rows.getChildCount());
        assertEquals("周一", ((TextView) rows.getChildAt(0).findViewById(R.id.weekTv)).getText().toString());
        assertEquals("09:00 - 12:00", ((TextView) rows.getChildAt(0).findViewById(R.id.timeTv)).getText().toString());
        // A second slot of the same weekday hides the weekday as INVISIBLE, which keeps its space
        // so the times stay aligned; the last row drops its divider.
        assertEquals(View.INVISIBLE, rows.getChildAt(1).findViewById(R.id.weekTv).getVisibility());
        assertEquals("14:00 - 18:00", ((TextView) rows.getChildAt(1).findViewById(R.id.timeTv)).getText().toString());
        assertEquals("休息", ((TextView) rows.getChildAt(2).findViewById(R.id.timeTv)).getText().toString());
        assertEquals(View.GONE, rows.getChildAt(3).findViewById(R.id.lineView).getVisibility());
        assertTrue(((TextView) dialog.findViewById(R.id.createTv)).getText().toString().startsWith("生效日期：北京时间2026"));
        assertEquals("王老师", ((TextView) dialog.findViewById(R.id.teacherNameTv)).getText().toString());

        Button confirm = dialog.findViewById(R.id.iKnowBtn);
        // After 5 seconds the label still counts 5 left, so the countdown runs about 10; 6 more
        // seconds, 11 in all, carry it past the end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertFalse(confirm.isEnabled());
        assertEquals("倒计时 5 秒", confirm.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertTrue(confirm.isEnabled());
        confirm.performClick();
        assertFalse(dialog.isShowing());
        idleUntil(() -> backend().requests().contains("/push/execute-read"));

        HomeActivity again = LegacyHomeTest.open(HomeActivity.class, null);
        // Two fetches in all, one per opening of the home screen, together with the loaded header
        // count, show the second screen has finished loading before the notice's absence is
        // checked.
        idleUntil(() -> backend().requests().stream().filter("/push/teacher-execute"::equals).count() == 2
                && "今日待上课程（2）".equals(((TextView) again.findViewById(R.id.tv_today_class)).getText().toString()));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, notice());
    }
}
