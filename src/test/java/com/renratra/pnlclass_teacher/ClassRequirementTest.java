/*
 * Checks the lesson requirement screen opened in two ways. From a running 1-to-1 classroom, the
 * score button's intent opens it with only the score tab; started directly for page 0, both tabs
 * show and the pager stays on its first item. The classroom path reuses ClassRoomTest's
 * fresh-process start and room entry, and keeps the room's controller in a field so leave can
 * close it after the test. Both tests wait for the student's name from the backend before checking
 * the layout.
 */
package com.renratra.pnlclass_teacher;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.renratra.pnlclass_teacher.bean.UserBean;
import com.renratra.pnlclass_teacher.view.ClassRequirementActivity;
import com.renratra.pnlclass_teacher.view.HomeNewActivity;
import com.renratra.pnlclass_teacher.view.classroom.ClassRoomActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** The in-class lesson requirement, opened from the classroom's score button. */
@RunWith(AppTestRunner.class)
public class ClassRequirementTest extends AppTestSupport {
    /**
     * This field is set only by enter; it stays null in the direct-intent test, so leave skips it
     * there.
     */
    private ActivityController<ClassRoomActivity> room;

    @After
    public void leave() {
        if (room != null) {
            // The room is taken through pause, stop and destroy so it does not outlive the test.
            room.pause().stop().destroy();
        }
    }

    @Test
    public void theScoreButtonOpensTheRequirementWithTheScoreTabOnly() throws Exception {
        ClassRoomActivity activity = enter("301");
        // Lets 600 ms of posted main-looper work run before the score button is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        activity.findViewById(R.id.selectorByYuepuTv).performClick();
        // Under Robolectric the tap only records the started intent. The requirement screen is
        // then built from that same intent, so it gets the extras the room sent.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ClassRequirementActivity.class.getName(), intent.getComponent().getClassName());

        ClassRequirementActivity requirement = Robolectric.buildActivity(ClassRequirementActivity.class, intent).setup().get();
        // The student's name arrives with the backend reply, so the test waits for it before
        // reading the other fields.
        idleUntil(() -> "王小明".equals(LessonDetailTest.text(requirement, R.id.tv_studentName)));
        assertEquals("钢琴", LessonDetailTest.text(requirement, R.id.tv_curriculum));
        // Page 1: the pager holds the score tab alone and the student tab is hidden.
        assertEquals(View.VISIBLE, requirement.findViewById(R.id.out_Music).getVisibility());
        assertEquals(View.GONE, requirement.findViewById(R.id.out_Student).getVisibility());
        // A page count of 1 confirms that the pager's adapter holds the score page alone.
        assertEquals(1, ((ViewPager) requirement.findViewById(R.id.viewpager)).getAdapter().getCount());
    }

    /** Enters the 1-to-1 classroom from the home screen through ClassRoomTest's start (signed in, SDKs logged in). */
    private ClassRoomActivity enter(String classId) throws Exception {
        // freshProcess returns the signed-in teacher, whom enter needs together with a built home
        // screen.
        UserBean teacher = ClassRoomTest.freshProcess();
        HomeNewActivity home = Robolectric.buildActivity(HomeNewActivity.class).setup().get();
        room = ClassRoomTest.enter(home, teacher, classId);
        return room.get();
    }

    @Test
    public void withBothTabsTheLoadStaysOnTheScoreTab() throws Exception {
        storeSignedInTeacher();
        // Page 0, with the same class 301 and student 501 as the room path, asks for both the
        // student tab and the score tab.
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ClassRequirementActivity.class)
                .putExtra("ClassId", "301").putExtra("StudentId", "501").putExtra("Page", 0);
        ClassRequirementActivity requirement = Robolectric.buildActivity(ClassRequirementActivity.class, intent).setup().get();
        idleUntil(() -> "王小明".equals(LessonDetailTest.text(requirement, R.id.tv_studentName)));
        assertEquals(View.VISIBLE, requirement.findViewById(R.id.out_Student).getVisibility());
        // Loading the data leaves the pager on item 0 rather than moving it to another tab.
        assertEquals(0, ((ViewPager) requirement.findViewById(R.id.viewpager)).getCurrentItem());
    }
}
