package com.renratra.pnlclass_teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.renratra.pnlclass_teacher.view.EditClassReportH5Activity;
import com.renratra.pnlclass_teacher.view.single_after_class.SingleAfterClassActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;
import java.time.YearMonth;

@RunWith(AppTestRunner.class)
public class ReportListTest extends AppTestSupport {

    /**
     * The legacy home's 课后单 and More's 课后单 open the report lists with a plain intent (those menus are the
     * legacy home's area); the lists are opened here with that intent.
     */
    @Test
    public void unsentReportsCountDownAndOpenTheEditorUnlessTooLateOrNotTaughtAndSentOnesOpenTheView() throws Exception {
        storeSignedInTeacher();
        SingleAfterClassActivity reports = Robolectric.buildActivity(SingleAfterClassActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SingleAfterClassActivity.class)).setup().get();
        ListView unsent = reports.findViewById(R.id.listView);
        idleUntil(() -> unsent.getAdapter() != null && unsent.getAdapter().getCount() == 3 && unsent.getChildCount() == 3);
        // Oldest first: 张伟's (five days ago, too late), 陈静's untaught lesson, 陈静's from two days ago.
        assertEquals("张伟", ((TextView) unsent.getChildAt(0).findViewById(R.id.studentNameTv)).getText().toString());
        LessonDetailTest.tick(1);
        assertTrue(((TextView) unsent.getChildAt(2).findViewById(R.id.singleAfterClassState)).getText().toString().startsWith("剩余时间 "));

        unsent.getChildAt(0).findViewById(R.id.v1).performClick();
        idleUntil(() -> reports.findViewById(R.id.tvLine1) != null);
        assertEquals("课后单填写超时，需在课后72小时内提交", LessonDetailTest.text(reports, R.id.tvLine1));
        laterTap();
        unsent.getChildAt(1).findViewById(R.id.v1).performClick();
        assertEquals("该课程老师未上课,无需编辑课后单", lastToast());
        laterTap();
        unsent.getChildAt(2).findViewById(R.id.v1).performClick();
        idleUntil(() -> shadowOf(reports).peekNextStartedActivity() != null);
        Intent edit = shadowOf(reports).getNextStartedActivity();
        assertEquals(EditClassReportH5Activity.class.getName(), edit.getComponent().getClassName());
        assertEquals("edit", edit.getStringExtra("from"));
        assertEquals(backend().root() + "/h5/record-edit/303", edit.getStringExtra("url"));

        // The sent tab lists this month's sent reports (yesterday's and last week's lessons of 王小明).
        reports.findViewById(R.id.finishTv).performClick();
        idleUntil(() -> backend().requests().stream().filter("/record/teacherRecordList"::equals).count() == 2);
        YearMonth month = YearMonth.now();
        int expected = 0;
        for (LocalDate day : new LocalDate[]{LocalDate.now().minusDays(1), LocalDate.now().minusDays(7)}) {
            expected += YearMonth.from(day).equals(month) ? 1 : 0;
        }
        View sentTab = reports.getSupportFragmentManager().getFragments().get(1).getView();
        ListView sent = sentTab.findViewById(R.id.listView);
        int rows = expected;
        idleUntil(() -> sent.getAdapter() != null && sent.getAdapter().getCount() == rows);
        if (expected == 0) {
            assertEquals(View.VISIBLE, sentTab.findViewById(R.id.noDataLayout).getVisibility());
        } else {
            idleUntil(() -> sent.getChildCount() > 0);
            laterTap();
            sent.getChildAt(0).findViewById(R.id.v1).performClick();
            idleUntil(() -> shadowOf(reports).peekNextStartedActivity() != null);
            Intent view = shadowOf(reports).getNextStartedActivity();
            assertEquals("check_ty", view.getStringExtra("from"));
            assertEquals(backend().root() + "/h5/record/305", view.getStringExtra("url"));
        }
    }

    /** Taps closer than two seconds apart are taken for one. */
    private static void laterTap() throws InterruptedException {
        LessonDetailTest.tick(3);
        Thread.sleep(2100);
    }
}
