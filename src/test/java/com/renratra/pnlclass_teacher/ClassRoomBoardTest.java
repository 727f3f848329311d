/*
 * Exercises the classroom board end to end, with ClassRoomTest.Student standing in for the student
 * app: annotation and marking tags, screenshots, refused tools and fingering guidance. Each test
 * starts from ClassRoomTest's fresh process and a home screen, seeds lesson 301 through prepare,
 * and enters the room. Most tests then wait until the student has joined and received the first
 * score page. The evidence is what the student received and the backend's live data (trails,
 * classLogs, recordImages and requests), which the helpers read as lists of short strings. leave
 * destroys the last room entered after each test.
 */
package com.renratra.pnlclass_teacher;

import static com.renratra.pnlclass_teacher.ClassRoomTest.click;
import static com.renratra.pnlclass_teacher.ClassRoomTest.screenText;
import static com.renratra.pnlclass_teacher.ClassRoomTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.renratra.pnlclass_teacher.bean.UserBean;
import com.renratra.pnlclass_teacher.other.widgets.TuYaView.TuYaView;
import com.renratra.pnlclass_teacher.other.widgets.dialog.FishDialog;
import com.renratra.pnlclass_teacher.other.widgets.dialog.LensExplainDialog;
import com.renratra.pnlclass_teacher.other.widgets.dialog.ShowJieTudialog;
import com.bm.library.PhotoView;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.renratra.pnlclass_teacher.view.HomeNewActivity;
import com.renratra.pnlclass_teacher.view.LookBigImgActivity;
import com.renratra.pnlclass_teacher.view.classroom.ClassRoomActivity;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The 1-to-1 classroom's board: annotation, screenshots and fingering guidance, with the student played by ClassRoomTest.Student. */
@RunWith(AppTestRunner.class)
public class ClassRoomBoardTest extends AppTestSupport {
    private UserBean teacher;
    private HomeNewActivity home;
    /**
     * Reassigned on each entry, including the second entry in the annotation test; leave destroys
     * whichever room was entered last.
     */
    private ActivityController<ClassRoomActivity> room;
    /**
     * A new Student is made before each entry; its received list holds what the room sent it, and
     * got searches that list.
     */
    private ClassRoomTest.Student student;

    // The start (a fresh process, the room entered from home) is ClassRoomTest's.
    @Before
    public void signIn() throws Exception {
        // The returned teacher's uid is the address to which the student's messages are sent.
        teacher = ClassRoomTest.freshProcess();
        home = Robolectric.buildActivity(HomeNewActivity.class).setup().get();
    }

    @After
    public void leave() {
        if (room != null) {
            room.pause().stop().destroy();
        }
    }

    private ClassRoomActivity enter(String classId) {
        room = ClassRoomTest.enter(home, teacher, classId);
        return room.get();
    }

    /** Lesson 301 with the marking tags on, these own scores (names) and the student 501 on the given app version. */
    private static void prepare(String studentVersion, String self) throws Exception {
        // The lesson state is set first and the live data is read after it, so the rooms and
        // scores edited below build on that state.
        ClassRoomTest.lessonRunning(10, 45);
        JSONObject data = ClassRoomTest.backendData();
        JSONArray rooms = data.getJSONArray("classRooms");
        // Only the first classRooms entry is changed, turning the marking tags on and setting the
        // student's app version; seed then replaces the whole array with the edited copy.
        rooms.getJSONObject(0).put("openIntelligentClassroom", 1);
        rooms.getJSONObject(0).put("studentVersion", studentVersion);
        backend().seed("classRooms", rooms.toJSONString());
        JSONObject scores = data.getJSONObject("lessonScores");
        // self is spliced in as raw JSON text, so it must be a JSON array literal, such as
        // ["我的练习曲"] or [].
        scores.put("301", JSON.parseObject("{\"selfCourse\":" + self + ",\"songIds\":[],\"sync\":1}"));
        backend().seed("lessonScores", scores.toJSONString());
    }

    /** Enters lesson 301 with the teacher's own score 我的练习曲 (two pages); waits for the student and the first page. */
    private ClassRoomActivity enterWithScore(String studentVersion) throws Exception {
        prepare(studentVersion, "[\"我的练习曲\"]");
        // The student is made before entering but joins only after, so the room first shows its
        // waiting layout. The first wait is for that layout to hide, and the second for the sync
        // of page 0.
        student = new ClassRoomTest.Student("501");
        ClassRoomActivity activity = enter("301");
        student.joinRoom("301", "501");
        idleUntil(() -> activity.findViewById(R.id.waitStudentLayout).getVisibility() == View.GONE);
        idleUntil(() -> student.got("同步乐谱:乐谱名字:我的练习曲;page:0"));
        // A final idle runs the work that the sync posted before the test touches the board.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The board of the score page the room shows. */
    @SuppressWarnings("unchecked")
    private static TuYaView board(ClassRoomActivity activity) {
        // The board sits inside the current score page's view. The pages are read from the room's
        // private yuepuIVList and indexed by the pager's current item, so after a page turn this
        // returns the new page's board.
        try {
            Field pages = ClassRoomActivity.class.getDeclaredField("yuepuIVList");
            pages.setAccessible(true);
            androidx.viewpager.widget.ViewPager pager = activity.findViewById(R.id.yuepuVp);
            return ((List<View>) pages.get(activity)).get(pager.getCurrentItem()).findViewById(R.id.doodleView);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A finger stroke on the board from (x, y), 4 points to the right and down. */
    static void stroke(View board, float x, float y) {
        // All four events share one down time and are 10 ms apart; from (100, 100) the stroke
        // passes (130, 120) and (160, 140) and ends at (190, 160).
        long now = SystemClock.uptimeMillis();
        board.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        board.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, x + 30, y + 20, 0));
        board.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, x + 60, y + 40, 0));
        board.dispatchTouchEvent(MotionEvent.obtain(now, now + 30, MotionEvent.ACTION_UP, x + 90, y + 60, 0));
        // Idling afterwards runs what the stroke posted, so a caller's next check sees its effect.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The marks the backend keeps for a lesson, as "role:page". */
    private static List<String> trails(String classId) {
        List<String> kept = new ArrayList<>();
        JSONArray trails = JSON.parseObject(backendDataText()).getJSONArray("trails");
        // A missing trails array is read as empty rather than failing; the same is done for
        // classLogs and recordImages.
        for (Object o : trails == null ? new JSONArray() : trails) {
            JSONObject trail = (JSONObject) o;
            if (classId.equals(trail.getString("classId"))) {
                // Role and page are joined as text; the annotation test expects 1:0 and 0:0 once
                // both sides have drawn on page 0.
                kept.add(trail.getString("role") + ":" + trail.getString("page"));
            }
        }
        return kept;
    }

    private static List<String> logs(String path) {
        List<String> kept = new ArrayList<>();
        JSONArray logs = JSON.parseObject(backendDataText()).getJSONArray("classLogs");
        for (Object o : logs == null ? new JSONArray() : logs) {
            if (path.equals(((JSONObject) o).getString("path"))) {
                // Each matching entry is kept as its whole JSON text so that tests can search it
                // with contains.
                kept.add(((JSONObject) o).toJSONString());
            }
        }
        return kept;
    }

    private static void answer(Dialog dialog, int button) {
        // The click is followed by an idle so its effect is complete before the next assertion.
        dialog.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void teacherAndStudentAnnotateTheScoreAndTheMarksAreKept() throws Exception {
        ClassRoomActivity activity = enterWithScore("3.2.0");
        click(activity, R.id.teacherPenTv);
        stroke(board(activity), 100, 100);
        // penType 1 in the data message marks a pen stroke; the rubber test below expects penType
        // 2.
        idleUntil(() -> student.got("whiteboard:{\"type\":4,\"penType\":1,\"data\":"));
        assertTrue(student.got("老师画笔类型"));
        // Points go as fractions of the board.
        assertTrue(student.received.stream().anyMatch(m -> m.startsWith("whiteboard:") && m.contains("\"pointx\":0.3") && m.contains("\"pointy\":0.")));
        // The student's stroke (fractions of the board) is drawn and kept as the student's.
        student.send(teacher.getUid(), "whiteboard:{\"type\":4,\"penType\":1,\"data\":[{\"pointx\":0.1,\"pointy\":0.1},"
                + "{\"pointx\":0.3,\"pointy\":0.2},{\"pointx\":0.5,\"pointy\":0.4}]}");
        // The marks go up every 5 s, kept for /trail/get.
        idleUntil(() -> trails("301").contains("1:0") && trails("301").contains("0:0"));

        // A tag where the teacher last drew, reported with the score; hidden and shown again.
        GridView tags = activity.findViewById(R.id.markingGv);
        // The tag view is taken straight from the grid's adapter at position 0 rather than from a
        // laid-out child.
        View tag = tags.getAdapter().getView(0, null, tags);
        tag.findViewById(R.id.tagTv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // One intelligent-classroom log is expected for the one tag, and it must name the current
        // score.
        idleUntil(() -> logs("/course/intelligent-classroom").size() == 1);
        assertTrue(logs("/course/intelligent-classroom").get(0).contains("\"songName\":\"我的练习曲\""));
        // Placed tags live in markingContainerAl beside the board on the current page, found
        // through the board's parent.
        ViewGroup tagsOnPage = (ViewGroup) ((View) board(activity).getParent()).findViewById(R.id.markingContainerAl);
        assertEquals("节奏", ((TextView) tagsOnPage.getChildAt(0)).getText().toString());
        // markingTv toggles: the first press hides the tag and relabels the button 显示标记, and the
        // second press shows the tag again.
        click(activity, R.id.markingTv);
        assertEquals(View.GONE, tagsOnPage.getChildAt(0).getVisibility());
        assertEquals("显示标记", ((TextView) activity.findViewById(R.id.markingTv)).getText().toString());
        click(activity, R.id.markingTv);
        assertEquals(View.VISIBLE, tagsOnPage.getChildAt(0).getVisibility());
        // A tapped tag is deleted after its confirmation.
        long now = SystemClock.uptimeMillis();
        // A down and an up 50 ms apart at (5, 5), inside the tag, make a tap, which raises the
        // delete confirmation.
        tagsOnPage.getChildAt(0).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        tagsOnPage.getChildAt(0).dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(text(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("确定删除此标签吗？"));
        answer(ShadowDialog.getLatestDialog(), R.id.sureBtn);
        // Confirming removes the tag's view, leaving the container empty.
        assertEquals(0, tagsOnPage.getChildCount());

        // Block and allow the student's pen.
        click(activity, R.id.disablePaintTv);
        // The first press of disablePaintTv sends 禁用画板 and the second sends 打开画板.
        idleUntil(() -> student.got("禁用画板"));
        click(activity, R.id.disablePaintTv);
        idleUntil(() -> student.got("打开画板"));

        // The rubber: its strokes go to the student as rubber strokes.
        click(activity, R.id.rubberTv);
        stroke(board(activity), 120, 120);
        idleUntil(() -> student.got("老师橡皮类型") && student.got("whiteboard:{\"type\":4,\"penType\":2,\"data\":"));

        // Back in the room, /trail/get brings the kept marks onto the page.
        room.pause().stop().destroy();
        // Destroying and re-entering the room stands for a return to it, and the new room is
        // joined by a new Student.
        student = new ClassRoomTest.Student("501");
        ClassRoomActivity again = enter("301");
        student.joinRoom("301", "501");
        // The looper is idled inside the condition until the current page's board reports
        // isLoadCurrent, that is, until the kept marks have been loaded back.
        idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            return board(again).isLoadCurrent();
        });

        // Clear all, after the confirmation: the student is told and the page's marks are deleted.
        click(again, R.id.cheanAllTv);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(text(confirm.getWindow().getDecorView()).contains("清除全部可能影响圈画截图，是否继续？"));
        answer(confirm, R.id.sureBtn);
        // Both the student's message and an empty trails list are required, so clearing must reach
        // both the student and the backend.
        idleUntil(() -> student.got("清除全部") && trails("301").isEmpty());
    }

    /** The screenshots the backend keeps for a lesson, as "type:page". */
    private static List<String> screenshots(String classId) {
        List<String> kept = new ArrayList<>();
        JSONArray images = JSON.parseObject(backendDataText()).getJSONArray("recordImages");
        for (Object o : images == null ? new JSONArray() : images) {
            JSONObject image = (JSONObject) o;
            if (classId.equals(image.getString("classId"))) {
                kept.add(image.getString("type") + ":" + image.getString("page"));
            }
        }
        return kept;
    }

    /** The row at position of a laid-out list. */
    private static View row(RecyclerView list, int position) {
        // The list is measured and laid out at 800×200 by hand so its view holders exist; without
        // a layout, findViewHolderForAdapterPosition finds none.
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 800, 200);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void screenshotsOfTheScoreAreSavedListedOpenedAndDeleted() throws Exception {
        ClassRoomActivity activity = enterWithScore("3.2.0");
        TextView count = activity.findViewById(R.id.screenshotNumberTv);
        // By hand: the board's picture goes to Qiniu (token type 2), then to the lesson's screenshots.
        click(activity, R.id.imgSaveTv);
        // The looper is idled inside the condition because the upload's replies arrive from other
        // threads.
        idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            return "1".equals(count.getText().toString());
        });
        assertEquals("截图保存成功", lastToast());
        // Automatic on a page turn after drawing.
        click(activity, R.id.teacherPenTv);
        stroke(board(activity), 100, 100);
        // Turning the page after drawing saves a second screenshot; the assertion expects 1:0
        // before 0:0.
        click(activity, R.id.nextYuePuIv);
        idleUntil(() -> screenshots("301").size() == 2);
        assertEquals(java.util.Arrays.asList("1:0", "0:0"), screenshots("301"));

        // The long-press list: both, the first opens full size, the second is deleted.
        activity.findViewById(R.id.imgSaveTv).performLongClick();
        Dialog list = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof ShowJieTudialog).findFirst().get();
        TextView total = list.findViewById(R.id.txtYuepuNum);
        idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            return "共2张乐谱截图".equals(total.getText().toString());
        });
        RecyclerView shots = ((EasyRecyclerView) list.findViewById(R.id.recyclerview)).getRecyclerView();
        row(shots, 0).performClick();
        Intent big = shadowOf(activity).getNextStartedActivity();
        assertEquals(LookBigImgActivity.class.getName(), big.getComponent().getClassName());
        assertTrue(big.getStringExtra("imgUrl").startsWith(backend().root() + "/upload/reord/image/"));
        // The full-size screen is built from that intent, and the test waits until its PhotoView
        // has a drawable, so the image really loads from the backend.
        LookBigImgActivity shown = Robolectric.buildActivity(LookBigImgActivity.class, big).setup().get();
        ImageView picture = shown.findViewById(R.id.imageView);
        idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            return picture.getDrawable() != null;
        });
        assertTrue(picture instanceof PhotoView);

        // imgClose on the second row deletes that screenshot; the dialog's total, the backend's
        // list and the room's counter all drop to one.
        row(shots, 1).findViewById(R.id.imgClose).performClick();
        idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            return "共1张乐谱截图".equals(total.getText().toString());
        });
        assertEquals(java.util.Arrays.asList("1:0"), screenshots("301"));
        assertEquals("1", count.getText().toString());

        // Automatic on leaving after drawing (page 2): the screenshot goes up, then the room closes.
        list.dismiss();
        // The room is now on page index 1 after the turn above. The stroke is drawn there, and the
        // test waits for the room's /course/out-class request before closing.
        stroke(board(activity), 100, 100);
        idleUntil(() -> backend().requests().contains("/course/out-class"));
        click(activity, R.id.closeCourseTv);
        // The close button opens a dialog listing reasons; populateItems fills the ListView under
        // Robolectric, and the reason at position 1 is chosen.
        ListView reasons = ShadowDialog.getLatestDialog().findViewById(R.id.listView);
        shadowOf(reasons).populateItems();
        reasons.performItemClick(reasons.getAdapter().getView(1, null, reasons), 1, 1);
        idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            return activity.isFinishing();
        });
        // The leaving screenshot is kept for page index 1, so 0:1 joins the remaining 1:0.
        assertEquals(java.util.Arrays.asList("1:0", "0:1"), screenshots("301"));
    }

    @Test
    public void theBoardToolsAreRefusedWithoutTheStudentToAnOldStudentAppAndOnThePlainBoard() throws Exception {
        // Student version 2.6.0 and no own scores give an old student app on the plain board.
        prepare("2.6.0", "[]");
        student = new ClassRoomTest.Student("501");
        ClassRoomActivity activity = enter("301");
        // Before the student joins, the pen is refused with a message, and the disable-paint tap
        // sends the student nothing.
        click(activity, R.id.teacherPenTv);
        assertTrue(screenText(activity).contains("学生不在教室，暂不可操作"));
        click(activity, R.id.disablePaintTv);
        assertTrue(!student.got("禁用画板"));

        student.joinRoom("301", "501");
        idleUntil(() -> activity.findViewById(R.id.waitStudentLayout).getVisibility() == View.GONE);
        // Once the student has joined, the old version refuses the rubber, and the plain board
        // refuses a screenshot.
        click(activity, R.id.rubberTv);
        assertTrue(screenText(activity).contains("学生版本过低，暂无法使用橡皮，请使用清除全部"));
        click(activity, R.id.imgSaveTv);
        assertTrue(screenText(activity).contains("白板暂不支持截图"));
        // An old student app gets no marks of this lesson.
        assertTrue(!backend().requests().contains("/trail/get"));
    }

    private static <T extends Dialog> T shown(Class<T> type) {
        // Every shown dialog is visited and the last one of the given type wins; the result is
        // null when none of that type is shown.
        Dialog last = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            last = type.isInstance(dialog) ? dialog : last;
        }
        return type.cast(last);
    }

    @Test
    public void fingeringGuidanceStartsAfterTheLensExplanationTurnsAndZoomsBothWays() throws Exception {
        ClassRoomActivity activity = enterWithScore("3.2.0");
        // The student's messages reach the room through the main looper.
        student.send(teacher.getUid(), "学生进入上传电子乐谱页");
        // While the student is on the upload page, the guidance button is refused; the student's
        // exit message lifts the refusal.
        click(activity, R.id.guidanceTv);
        assertTrue(screenText(activity).contains("学生正在上传乐谱\n暂时无法进行该操作"));
        student.send(teacher.getUid(), "学生退出上传电子乐谱页");

        // First use: the lens explanation, then how to fit the lens; closing that starts the guidance.
        click(activity, R.id.guidanceTv);
        answer(shown(LensExplainDialog.class), R.id.tvConfirm);
        answer(shown(FishDialog.class), R.id.ivClose);
        // Closing the lens-fitting dialog starts the guidance, which the student is told about.
        idleUntil(() -> student.got("老师开启指法指导"));
        RelativeLayout studentHands = activity.findViewById(R.id.fisheyeVedioLayout);
        // Each of the two fisheye layouts holds one view once guidance has started.
        assertEquals(1, studentHands.getChildCount());
        assertEquals(1, ((RelativeLayout) activity.findViewById(R.id.fisheyeVedioLayout2)).getChildCount());
        // The course summary, behind tapeTv, is refused while guidance runs.
        click(activity, R.id.tapeTv);
        assertTrue(screenText(activity).contains("指法指导功能开启时\n课程总结暂不可用"));

        // The student turns the picture (radians) and zooms it; the teacher zooms it too.
        student.send(teacher.getUid(), "指法指导:0,1.5707964");
        // The second value, 1.5707964, is π/2 radians, so the picture's rotation becomes 90
        // degrees.
        idleUntil(() -> studentHands.getChildAt(0).getRotation() == 90f);
        // The teacher's moves of the picture go to the student 2 s after the finger lifts.
        View lens = activity.findViewById(R.id.scFishView);
        long now = SystemClock.uptimeMillis();
        lens.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 50, 0));
        lens.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 50, 50, 0));
        // Two seconds of looper time cover the delay after the finger lifts, so the teacher's move
        // goes out to the student.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        idleUntil(() -> student.got("指法指导:"));
        // Zoom levels scale the starting width: the teacher's level 2 gives 1.1 times and the
        // student's level 3 gives 1.2 times, for example 1000 px becomes 1100 and then 1200, with
        // 1 px allowed for rounding.
        int width = studentHands.getLayoutParams().width;
        click(activity, R.id.ivMultiple);
        idleUntil(() -> student.got("指法指导老师放大学生:2"));
        assertEquals((int) (width * 1.1f), studentHands.getLayoutParams().width, 1);
        student.send(teacher.getUid(), "指法指导学生放大学生:3");
        idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            return Math.abs(studentHands.getLayoutParams().width - (int) (width * 1.2f)) <= 1;
        });

        // The video button ends it.
        click(activity, R.id.vedioTv);
        // Pressing the video button ends the guidance; the student is told, and the student's
        // picture is removed from its layout.
        idleUntil(() -> student.got("老师关闭指法指导"));
        assertEquals(0, studentHands.getChildCount());
    }
}
