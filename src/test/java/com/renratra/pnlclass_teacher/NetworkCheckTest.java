/*
 * Checks the lesson detail's network-check dialog. While the check runs it offers help, and once
 * it ends it shows the result and closes. The ping host is set in a static block, so the property
 * is in place as soon as the class loads. Time is advanced with LessonDetailTest.tick until the
 * check's steps finish.
 */
package com.renratra.pnlclass_teacher;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.renratra.pnlclass_teacher.view.CurriculumRequirementActivity;
import com.renratra.pnlclass_teacher.view.NetBrokenHelpActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

@RunWith(AppTestRunner.class)
public class NetworkCheckTest extends AppTestSupport {
    static {
        // The check's ping step pings this machine.
        System.setProperty("app.ping.host", "127.0.0.1");
    }

    @Before
    public void signIn() throws Exception {
        // Each test starts signed in with permissions granted, before the lesson detail opens.
        storeSignedInTeacher();
        LessonDetailTest.grantPermissions();
    }

    @Test
    public void theLessonDetailsNetworkCheckOffersHelpWhileItRunsAndThenShowsTheResult() throws Exception {
        CurriculumRequirementActivity detail = LessonDetailTest.openFromHomeCard();
        idleUntil(() -> "王小明".equals(LessonDetailTest.text(detail, R.id.tv_studentName)));
        detail.findViewById(R.id.btn_NetworkDetection).performClick();
        Dialog check = ShadowDialog.getLatestDialog();
        TextView complete = check.findViewById(R.id.tv_complete);
        // Before the start, tv_complete is hidden. While the check runs, the same view shows
        // "查看帮助" and opens NetBrokenHelpActivity.
        assertEquals(View.GONE, complete.getVisibility());
        check.findViewById(R.id.tv_start).performClick();
        assertEquals(View.VISIBLE, complete.getVisibility());
        assertEquals("查看帮助", complete.getText().toString());
        complete.performClick();
        assertEquals(NetBrokenHelpActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        // The three steps take a second each; the ping of this machine is quick.
        idleUntil(() -> {
            LessonDetailTest.tick(1);
            return "我知道了".equals(complete.getText().toString());
        });
        assertEquals("很好", ((TextView) check.findViewById(R.id.tv_result)).getText().toString());
        // Once the check is done, the same tv_complete closes the dialog.
        complete.performClick();
        assertEquals(false, check.isShowing());
    }
}
