/*
 * Runs the classroom of lesson 301 end to end under Robolectric. It enters the room from a freshly
 * built home screen, waits for the class course list request, and taps the room's score button. It
 * then checks the resulting score screen: two cards, with the first opening as a two-page score
 * and the second being an own score that is deleted through an option dialog and a confirmation
 * dialog. The room's controller is held in a field so the @After step can tear it down wherever
 * the test stopped.
 */
package com.renratra.pnlclass_teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renratra.pnlclass_teacher.bean.UserBean;
import com.renratra.pnlclass_teacher.view.ClassRequirementActivity;
import com.renratra.pnlclass_teacher.view.HomeNewActivity;
import com.renratra.pnlclass_teacher.view.MusicBookSongDetailActivity;
import com.renratra.pnlclass_teacher.view.classroom.ClassRoomActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** A lesson's scores as the classroom's 乐谱 button shows them (ClassRequirementActivity's ClassMusicDownloadFragment). */
@RunWith(AppTestRunner.class)
public class ScoreInClassTest extends AppTestSupport {
    /**
     * Set by enter() only once ClassRoomTest.enter returns, so it stays null if entering fails
     * first.
     */
    private ActivityController<ClassRoomActivity> room;

    @After
    public void leave() {
        // A test that failed before a room was built has nothing to pause, stop or destroy.
        if (room != null) {
            room.pause().stop().destroy();
        }
    }

    /** Enters the room of lesson 301 through ClassRoomTest's start. */
    private ClassRoomActivity enter() throws Exception {
        UserBean teacher = ClassRoomTest.freshProcess();
        HomeNewActivity home = Robolectric.buildActivity(HomeNewActivity.class).setup().get();
        // The room is entered for lesson id "301", the lesson whose backend scores the test checks
        // at its end.
        room = ClassRoomTest.enter(home, teacher, "301");
        return room.get();
    }

    @Test
    public void theRoomsScoreButtonListsTheLessonsScoresToOpenOrDelete() throws Exception {
        ClassRoomActivity activity = enter();
        // The wait covers the course list request being made, and the 600 ms of main-looper time
        // then lets posted or delayed work run before the score button is tapped.
        idleUntil(() -> backend().requests().contains("/course/classCourseList"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        activity.findViewById(R.id.selectorByYuepuTv).performClick();
        // next takes the intent the room started and fails unless it targets
        // ClassRequirementActivity.
        ClassRequirementActivity scores = ScoreLibraryTest.next(activity, ClassRequirementActivity.class);
        // 小星星 and the own 我的练习曲, with the entry to add more.
        RecyclerView cards = ScoreLessonTest.cards(scores, 2);
        assertEquals(View.VISIBLE, scores.findViewById(R.id.out_upmusic).getVisibility());
        assertTrue(((TextView) ScoreLessonTest.row(cards, 0).findViewById(R.id.tv_courseName)).getText().toString().endsWith("小星星"));

        ScoreLessonTest.row(cards, 0).performClick();
        MusicBookSongDetailActivity song = ScoreLibraryTest.next(scores, MusicBookSongDetailActivity.class);
        idleUntil(() -> ((TextView) song.findViewById(R.id.tvTitleNumber)).getText().length() > 0);
        // The counter reads current page over page count, so "1/2" is the first of two pages.
        assertEquals("1/2", ((TextView) song.findViewById(R.id.tvTitleNumber)).getText().toString());

        // The own score is deleted by its name, after 是否确认删除乐谱？
        ScoreLessonTest.row(cards, 1).findViewById(R.id.iv_deletmusic).performClick();
        // The first child of the options row is the entry that leads to the confirmation dialog,
        // which then becomes the latest dialog.
        LinearLayout options = ShadowDialog.getLatestDialog().findViewById(R.id.options_ll);
        options.getChildAt(0).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("是否确认删除乐谱？", ((TextView) confirm.findViewById(R.id.msgTv)).getText().toString());
        confirm.findViewById(R.id.sureBtn).performClick();
        // Deleting two cards down to one is the visible result; the backend data is then read to
        // prove that lesson 301's selfCourse list is empty.
        idleUntil(() -> cards.getAdapter().getItemCount() == 1);
        assertEquals("[]", com.alibaba.fastjson.JSON.parseObject(backendDataText()).getJSONObject("lessonScores")
                .getJSONObject("301").getJSONArray("selfCourse").toJSONString());
    }
}
