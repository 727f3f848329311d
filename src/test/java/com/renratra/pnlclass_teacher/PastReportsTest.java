/*
 * Follows a student's past lessons from the lesson detail screen to the history list, and from a
 * row of that list to its report page. The expected number of rows is worked out from today's
 * date. The list shows only the current month, and the backend's lessons lie a fixed number of
 * days back.
 */
package com.renratra.pnlclass_teacher;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.renratra.pnlclass_teacher.view.CurriculumRequirementActivity;
import com.renratra.pnlclass_teacher.view.EditClassReportH5Activity;
import com.renratra.pnlclass_teacher.view.HistoryCourseActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.time.LocalDate;
import java.time.YearMonth;

@RunWith(AppTestRunner.class)
public class PastReportsTest extends AppTestSupport {

    @Before
    public void signIn() throws Exception {
        storeSignedInTeacher();
        LessonDetailTest.grantPermissions();
    }

    @Test
    public void theStudentTabListsThePastReportsOfTheMonthAndOpensOne() throws Exception {
        CurriculumRequirementActivity detail = LessonDetailTest.openFromHomeCard();
        idleUntil(() -> "王小明".equals(LessonDetailTest.text(detail, R.id.tv_studentName)));
        detail.findViewById(R.id.tv_Student).performClick();
        idleUntil(() -> detail.findViewById(R.id.btn_historySituation).getVisibility() == View.VISIBLE);
        detail.findViewById(R.id.btn_historySituation).performClick();
        Intent intent = shadowOf(detail).getNextStartedActivity();
        assertEquals(HistoryCourseActivity.class.getName(), intent.getComponent().getClassName());
        // The history screen receives the student's id as a string extra.
        assertEquals("501", intent.getStringExtra("studentId"));

        HistoryCourseActivity history = Robolectric.buildActivity(HistoryCourseActivity.class, intent).setup().get();
        idleUntil(() -> LessonDetailTest.text(history, R.id.studentGoneClassTv).length() > 0);
        // 王小明 has had three lessons, all reported: yesterday's, last week's and one 40 days ago; the list shows this month's.
        assertEquals("已上课时：3节", LessonDetailTest.text(history, R.id.studentGoneClassTv));
        YearMonth month = YearMonth.now();
        // Counts how many of yesterday and seven days ago fall in the current month; the lesson 40
        // days back never does. On the 3rd of a month, yesterday counts and seven days ago does
        // not, giving 1. On the 1st, both fall in the previous month, giving 0.
        int expected = 0;
        for (LocalDate day : new LocalDate[]{LocalDate.now().minusDays(1), LocalDate.now().minusDays(7)}) {
            expected += YearMonth.from(day).equals(month) ? 1 : 0;
        }
        ListView rows = history.findViewById(R.id.rv_course);
        assertEquals(expected, rows.getAdapter().getCount());
        // The empty-state layout is visible exactly when no row is expected, and gone otherwise.
        assertEquals(expected == 0 ? View.VISIBLE : View.GONE, history.findViewById(R.id.noDataLayout).getVisibility());
        if (expected > 0) {
            idleUntil(() -> rows.getChildCount() > 0);
            rows.getChildAt(0).findViewById(R.id.tv_look).performClick();
            idleUntil(() -> shadowOf(history).peekNextStartedActivity() != null);
            Intent report = shadowOf(history).getNextStartedActivity();
            assertEquals(EditClassReportH5Activity.class.getName(), report.getComponent().getClassName());
            // A row's look button opens EditClassReportH5Activity in "check_ty" mode with the
            // record URL of that row's class.
            assertEquals("check_ty", report.getStringExtra("from"));
            assertEquals(backend().root() + "/h5/lessons/record.html?classId=305", report.getStringExtra("url"));
        }
    }
}
