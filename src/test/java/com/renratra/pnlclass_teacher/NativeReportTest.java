/*
 * Checks that a past lesson with no H5 page opens a native report screen: the old-style screen in
 * one test and the new-style screen in the other. Each test opens the lesson detail from the home
 * card and uses openHistory to reach the student's history. When the lesson falls in an earlier
 * month, pickMonth switches the list to that month, and the test then clicks the row's tv_look.
 * The intent that starts is used to build the report activity, whose photos, voice note and
 * recordings are then exercised. The RecyclerViews are measured and laid out by hand so that they
 * create child views the test can click.
 */
package com.renratra.pnlclass_teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renratra.pnlclass_teacher.other.adapter.RecordListRvAdapter;
import com.renratra.pnlclass_teacher.other.widgets.dialog.FinishedClassCheckTimeDialog;
import com.renratra.pnlclass_teacher.view.CurriculumRequirementActivity;
import com.renratra.pnlclass_teacher.view.HistoryCourseActivity;
import com.renratra.pnlclass_teacher.view.PhotoDetailViewActivity;
import com.renratra.pnlclass_teacher.view.StudentRecordDetailActivity;
import com.renratra.pnlclass_teacher.view.StudentRecordDetailOldActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.time.LocalDate;
import java.time.YearMonth;

@RunWith(AppTestRunner.class)
public class NativeReportTest extends AppTestSupport {

    @Before
    public void signIn() throws Exception {
        // Both tests begin with a stored signed-in teacher and granted permissions, before any
        // screen is opened.
        storeSignedInTeacher();
        LessonDetailTest.grantPermissions();
    }

    @Test
    public void aPastReportWithNoH5PageOpensTheNativeReport() throws Exception {
        HistoryCourseActivity history = openHistory(LessonDetailTest.openFromHomeCard(), "王小明");
        ListView rows = history.findViewById(R.id.rv_course);
        // Lesson 308 (a week ago, an old-style report that the seed marks as native) is its month's last row.
        LocalDate weekAgo = LocalDate.now().minusDays(7);
        // The history list starts on the current month. When seven days ago falls in the previous
        // month (today the 3rd gives the 27th or so of last month), the month is switched first,
        // once the header text has loaded.
        if (!YearMonth.from(weekAgo).equals(YearMonth.now())) {
            idleUntil(() -> LessonDetailTest.text(history, R.id.studentGoneClassTv).length() > 0);
            pickMonth(history, weekAgo);
        }
        // Rows can still be loading after the switch, so the wait covers both the adapter and at
        // least one row.
        idleUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 0);
        // With three rows, last is 2.
        int last = rows.getAdapter().getCount() - 1;
        // getView with a null convertView builds a fresh row, so the click runs through the
        // adapter's listener without the ListView itself being laid out.
        rows.getAdapter().getView(last, null, rows).findViewById(R.id.tv_look).performClick();
        // The report can start after an asynchronous step. peekNextStartedActivity waits without
        // consuming the intent, and getNextStartedActivity then takes it.
        idleUntil(() -> shadowOf(history).peekNextStartedActivity() != null);
        Intent intent = shadowOf(history).getNextStartedActivity();
        assertEquals(StudentRecordDetailOldActivity.class.getName(), intent.getComponent().getClassName());

        // setup runs create, start, resume and visible in one call.
        StudentRecordDetailOldActivity report = Robolectric.buildActivity(StudentRecordDetailOldActivity.class, intent).setup().get();
        idleUntil(() -> "音阶练习完成得很好。".equals(LessonDetailTest.text(report, R.id.tvTeacherComment)));
        assertEquals("王小明的钢琴课后单", LessonDetailTest.text(report, R.id.tvRecordTitle));
        assertEquals("优秀", LessonDetailTest.text(report, R.id.tvPlaylistType));
        // The photos open in the photo viewer.
        ListView books = report.findViewById(R.id.lvMusicBookList);
        idleUntil(() -> books.getChildCount() > 0);
        RecyclerView photos = books.getChildAt(0).findViewById(R.id.recyclerPhoto);
        // Measuring with 0 specs (UNSPECIFIED) and then laying out at 900 by 600 makes the
        // RecyclerView bind its children, so index 1 is the second photo.
        photos.measure(0, 0);
        photos.layout(0, 0, 900, 600);
        assertEquals(2, photos.getAdapter().getItemCount());
        photos.getChildAt(1).findViewById(R.id.ivMusicBook).performClick();
        Intent photo = shadowOf(report).getNextStartedActivity();
        assertEquals(PhotoDetailViewActivity.class.getName(), photo.getComponent().getClassName());
        // The voice note's file is not there: the player says so.
        report.findViewById(R.id.ivBigPlay).performClick();
        // The voice note's click ends in a toast instead of playback, so the wait polls lastToast.
        idleUntil(() -> "语音加载失败".equals(lastToast()));
    }

    @Test
    public void aPastNewStyleReportWithNoH5PageOpensTheNewNativeReport() throws Exception {
        // Lesson 310 (40 days ago, always an earlier month) has a new-style native report.
        HistoryCourseActivity history = openHistory(LessonDetailTest.openFromHomeCard(), "王小明");
        idleUntil(() -> LessonDetailTest.text(history, R.id.studentGoneClassTv).length() > 0);
        // Forty days back is always in an earlier month, so the month is always switched here.
        pickMonth(history, LocalDate.now().minusDays(40));
        ListView rows = history.findViewById(R.id.rv_course);
        // The test expects exactly one row in that month and opens it at index 0.
        idleUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.tv_look).performClick();
        idleUntil(() -> shadowOf(history).peekNextStartedActivity() != null);
        Intent intent = shadowOf(history).getNextStartedActivity();
        assertEquals(StudentRecordDetailActivity.class.getName(), intent.getComponent().getClassName());

        // The controller is kept so the test can later drive pause, stop and destroy.
        ActivityController<StudentRecordDetailActivity> screen = Robolectric.buildActivity(StudentRecordDetailActivity.class, intent).setup();
        StudentRecordDetailActivity report = screen.get();
        // The report fills in its fields asynchronously, so the wait is on tvPlaylistType before
        // the other texts are read.
        idleUntil(() -> "卓越".equals(LessonDetailTest.text(report, R.id.tvPlaylistType)));
        assertEquals("王小明的钢琴课后单", LessonDetailTest.text(report, R.id.tvRecordTitle));
        assertTrue(LessonDetailTest.text(report, R.id.tvPlayEvaluate).contains("打败全球95%"));
        // The score's photos come as a work with the teacher's words; a photo opens the viewer.
        RecyclerView works = report.findViewById(R.id.rv_work_show);
        works.measure(0, 0);
        works.layout(0, 0, 900, 1200);
        View work = works.getChildAt(0);
        assertEquals("小步舞曲", ((TextView) work.findViewById(R.id.tv_work_name)).getText().toString());
        assertTrue(((TextView) work.findViewById(R.id.etv_content)).getText().toString().contains("乐句的呼吸"));
        RecyclerView photos = work.findViewById(R.id.rv_work);
        assertEquals(2, photos.getAdapter().getItemCount());
        photos.getChildAt(1).findViewById(R.id.iv_img).performClick();
        Intent photo = shadowOf(report).getNextStartedActivity();
        assertEquals(PhotoDetailViewActivity.class.getName(), photo.getComponent().getClassName());
        // The position extra is 1, the index of the clicked photo, so the viewer opens on that
        // photo.
        assertEquals(1, photo.getIntExtra("position", -1));
        report.findViewById(R.id.ivBigPlay).performClick();
        idleUntil(() -> "语音加载失败".equals(lastToast()));

        // A recording of the list plays in a player of its own, which is released when the page goes.
        RecyclerView recordings = report.findViewById(R.id.lvRecordList);
        recordings.measure(0, 0);
        recordings.layout(0, 0, 900, 1200);
        recordings.getChildAt(0).findViewById(R.id.tvPlayUrl).performClick();
        // The player is read from item 0 of the adapter after the click, so it is the player that
        // click created.
        MediaPlayer player = ((RecordListRvAdapter) recordings.getAdapter()).getItem(0).getAppMusicPlayer().mediaPlayer;
        // The lifecycle runs in Android's order. The END state after destroy shows that release
        // was called on the player.
        screen.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
    }

    /** The student tab's history button of a lesson detail, showing this student. */
    private static HistoryCourseActivity openHistory(CurriculumRequirementActivity detail, String student) {
        // The name is awaited so the student tab has data. The history button is clicked only once
        // it is visible, and the history is built from the intent the detail started.
        idleUntil(() -> student.equals(LessonDetailTest.text(detail, R.id.tv_studentName)));
        detail.findViewById(R.id.tv_Student).performClick();
        idleUntil(() -> detail.findViewById(R.id.btn_historySituation).getVisibility() == View.VISIBLE);
        detail.findViewById(R.id.btn_historySituation).performClick();
        return Robolectric.buildActivity(HistoryCourseActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
    }

    /** The month picker's OK on the month of this day. */
    private static void pickMonth(HistoryCourseActivity history, LocalDate day) throws Exception {
        // The month dialog must be the latest dialog when its field is read, so nothing else may
        // be shown between this click and the reflection.
        history.findViewById(R.id.tv_data).performClick();
        // The private field onClickListener is read by reflection and onOK is called directly,
        // which skips the dialog's pickers. Renaming the field makes this throw
        // NoSuchFieldException. The month is passed unpadded, so a day in March gives "3".
        Field listener = FinishedClassCheckTimeDialog.class.getDeclaredField("onClickListener");
        listener.setAccessible(true);
        ((FinishedClassCheckTimeDialog.onClickListener) listener.get(ShadowDialog.getLatestDialog()))
                .onOK(String.valueOf(day.getYear()), String.valueOf(day.getMonthValue()));
    }
}
