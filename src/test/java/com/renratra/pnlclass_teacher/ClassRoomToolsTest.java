/*
 * Robolectric tests for the 1-to-1 classroom's More menu and lesson requirement, run against the
 * fake backend that ClassRoomTest's helpers seed and record. Each test signs in, builds the home
 * screen, and enters the room through enter, which stores the room's controller in the shared room
 * field. When a test leaves and re-enters, it destroys the current room first and enter then
 * replaces the field. leave destroys whichever room is left. Results are read from started
 * intents, the dialogs shown so far, the backend's request log and the backend's stored data.
 */
package com.renratra.pnlclass_teacher;

import static com.renratra.pnlclass_teacher.ClassRoomTest.click;
import static com.renratra.pnlclass_teacher.ClassRoomTest.screenText;
import static com.renratra.pnlclass_teacher.ClassRoomTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSONObject;
import com.idlefish.flutterboost.containers.BoostFlutterActivity;
import com.renratra.pnlclass_teacher.bean.UserBean;
import com.renratra.pnlclass_teacher.other.widgets.ClassRequirementDialog;
import com.renratra.pnlclass_teacher.view.ClassRequirementActivity;
import com.renratra.pnlclass_teacher.view.EditClassReportH5Activity;
import com.renratra.pnlclass_teacher.view.HomeNewActivity;
import com.renratra.pnlclass_teacher.view.classroom.ClassRoomActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;


/** The 1-to-1 classroom's tools: the lesson requirement and the More menu's extras. */
@RunWith(AppTestRunner.class)
public class ClassRoomToolsTest extends AppTestSupport {
    /**
     * Signed in by freshProcess before each test and passed to every entry.
     */
    private UserBean teacher;
    private HomeNewActivity home;
    /**
     * Controller of the most recently entered room, or null if the test never entered one; tests
     * that re-enter must destroy it first.
     */
    private ActivityController<ClassRoomActivity> room;

    // The start (a fresh process, the room entered from home) and Student are ClassRoomTest's.
    @Before
    public void signIn() throws Exception {
        teacher = ClassRoomTest.freshProcess();
        home = Robolectric.buildActivity(HomeNewActivity.class).setup().get();
    }

    @After
    public void leave() {
        // Guards tests that fail or return before entering a room.
        if (room != null) {
            room.pause().stop().destroy();
        }
    }

    /**
     * Keeps the controller in room so a later re-entry or leave can tear it down; callers only
     * need the activity.
     */
    private ClassRoomActivity enter(String classId) {
        room = ClassRoomTest.enter(home, teacher, classId);
        return room.get();
    }

    /** Enters lesson 301 (started minutesAgo minutes ago, 45 long) with the student 501 in the room. */
    private ClassRoomActivity enterWithStudent(int minutesAgo) throws Exception {
        // Seeded before entering so the room loads with this timing.
        ClassRoomTest.lessonRunning(minutesAgo, 45);
        ClassRoomTest.Student student = new ClassRoomTest.Student("501");
        ClassRoomActivity activity = enter("301");
        // The student joins after the room exists, so the room sees him arrive rather than finding
        // him already present.
        student.joinRoom("301", "501");
        // Waiting for the wait layout to hide and then for the out-class request means callers
        // start with a room that has seen the student and loaded its lesson data.
        idleUntil(() -> activity.findViewById(R.id.waitStudentLayout).getVisibility() == View.GONE);
        idleUntil(() -> backend().requests().contains("/course/out-class"));
        return activity;
    }

    /** Opens the More menu and taps one of its rows. */
    private static void moreMenu(ClassRoomActivity activity, int row) {
        click(activity, R.id.moreTv);
        // The popup just opened by the click is the More menu.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(row).performClick();
        // Runs the row's click handlers before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theMoreMenuOpensTheLastReportAndHomeworkOnlyAtTheEnd() throws Exception {
        // Ten minutes into the 45-minute lesson, the homework row only shows a message and starts
        // nothing.
        ClassRoomActivity activity = enterWithStudent(10);
        moreMenu(activity, R.id.homeworkToTv);
        assertTrue(screenText(activity).contains("现在还不可布置作业"));
        assertEquals(null, shadowOf(activity).getNextStartedActivity());

        // No report before this lesson: nothing opens.
        String records = ClassRoomTest.backendData().getJSONArray("pastRecords").toJSONString();
        // The original records are kept in records so they can be restored for the next step.
        backend().seed("pastRecords", "[]");
        moreMenu(activity, R.id.lookThisPLDTv);
        // The near-record answer arrives asynchronously, so the test waits for the request and
        // then idles so its answer is handled before checking that nothing started.
        idleUntil(() -> backend().requests().contains("/record/near-record"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, shadowOf(activity).getNextStartedActivity());

        backend().seed("pastRecords", records);
        moreMenu(activity, R.id.lookThisPLDTv);
        Intent[] report = new Intent[1];
        // A one-element array lets the lambda hand out the intent it polled, because captured
        // locals must be effectively final.
        idleUntil(() -> (report[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(EditClassReportH5Activity.class.getName(), report[0].getComponent().getClassName());
        // The student's latest report before this lesson.
        assertTrue(report[0].getStringExtra("url").endsWith("/h5/lessons/record.html?classId=291"));

        // Re-entry at 42 minutes, 3 minutes before the lesson's end, lets the homework row open
        // the homework page.
        room.pause().stop().destroy();
        ClassRoomActivity last = enterWithStudent(42);
        moreMenu(last, R.id.homeworkToTv);
        Intent homework = shadowOf(last).getNextStartedActivity();
        // The homework page opens as a Flutter page, and its parameters carry this lesson's id.
        assertEquals("TaskAssginDetail", homework.getStringExtra(BoostFlutterActivity.EXTRA_URL));
        assertTrue(String.valueOf(homework.getSerializableExtra(BoostFlutterActivity.EXTRA_PARAMS)).contains("classId=301"));
    }

    /**
     * Counts every requirement dialog shown in the test, dismissed ones included, which is why the
     * count stays 1 after the first is dismissed.
     */
    private static long requirementDialogs() {
        return ShadowDialog.getShownDialogs().stream().filter(dialog -> dialog instanceof ClassRequirementDialog).count();
    }

    @Test
    public void theRequirementIsReadOutOnceOnEntryAndOpensFromTheScoreButton() throws Exception {
        // The student has not come in yet (the seed's lesson).
        enter("301");
        // No student joins here, so this entry reads the requirement out.
        idleUntil(() -> requirementDialogs() == 1);
        // Another answer of the entry can open its dialog over it, so the requirement's dialog is found by its type.
        Dialog readOut = ClassRoomTest.shown(ClassRequirementDialog.class);
        // The requirement text is read from the dialog's input field.
        EditText text = readOut.findViewById(R.id.et_input);
        assertTrue(text.getText().toString().contains("小星星"));
        readOut.dismiss();
        room.pause().stop().destroy();

        // Once per lesson: entering again fetches the text but shows nothing.
        ClassRoomActivity activity = enter("301");
        // The second entry makes the second voice-text request.
        idleUntil(() -> backend().requests().stream().filter("/class/voice-text"::equals).count() == 2);
        // Idling lets any dialog the answer would open appear before the count is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, requirementDialogs());

        click(activity, R.id.selectorByYuepuTv);
        Intent requirement = shadowOf(activity).getNextStartedActivity();
        assertEquals(ClassRequirementActivity.class.getName(), requirement.getComponent().getClassName());
        assertEquals(1, requirement.getIntExtra("Page", 0));
        assertEquals("301", requirement.getStringExtra("ClassId"));
        // Counting course-list requests before returning the result lets the wait below detect the
        // reload that RESULT_OK triggers.
        int lists = (int) backend().requests().stream().filter("/course/classCourseList"::equals).count();
        shadowOf(activity).receiveResult(requirement, Activity.RESULT_OK, null);
        idleUntil(() -> backend().requests().stream().filter("/course/classCourseList"::equals).count() > lists);

        // Once the student has been in (the room logs it 3 s after he joins), entering again does not ask.
        room.pause().stop().destroy();
        ClassRoomTest.Student student = new ClassRoomTest.Student("501");
        ClassRoomActivity joined = enter("301");
        student.joinRoom("301", "501");
        idleUntil(() -> joined.findViewById(R.id.waitStudentLayout).getVisibility() == View.GONE);
        // Advances the clock past the room's 3 s delay so the join is logged.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        // Waits until the backend holds the log entry this join writes.
        idleUntil(() -> ClassRoomTest.backendData().getJSONArray("classLogs").stream().anyMatch(log -> "16".equals(((JSONObject) log).getString("type"))));
        room.pause().stop().destroy();
        // This entry's out-class load marks when the room has finished entering.
        long loads = backend().requests().stream().filter("/course/out-class"::equals).count();
        enter("301");
        idleUntil(() -> backend().requests().stream().filter("/course/out-class"::equals).count() > loads);
        shadowOf(Looper.getMainLooper()).idle();
        // Four entries in all, but only the first three fetched the text (1, 2, then 3), so the
        // entry after the logged join asks nothing.
        assertEquals(3, backend().requests().stream().filter("/class/voice-text"::equals).count());
    }

}
