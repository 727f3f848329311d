package com.renratra.pnlclass_teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.idlefish.flutterboost.FlutterBoost;
import com.renratra.pnlclass_teacher.other.db.greendao.management.DaoUtils;
import com.renratra.pnlclass_teacher.other.time.SubscribeTimeManage;
import com.renratra.pnlclass_teacher.other.utils.ListDataSave;
import com.renratra.pnlclass_teacher.other.widgets.ClassRequirementDialog;
import com.renratra.pnlclass_teacher.view.CurriculumRequirementActivity;
import com.renratra.pnlclass_teacher.view.EditClassReportH5Activity;
import com.renratra.pnlclass_teacher.view.HomeNewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

@RunWith(AppTestRunner.class)
public class LessonDetailTest extends AppTestSupport {

    @Before
    public void signIn() throws Exception {
        storeSignedInTeacher();
        // The one-second clock is a process-wide singleton: start each test with a fresh one, as a new process does.
        Field clock = SubscribeTimeManage.class.getDeclaredField("instance");
        clock.setAccessible(true);
        clock.set(null, null);
        grantPermissions();
    }

    /** The permissions the detail asks for, granted as on a device where the teacher allowed them. */
    static void grantPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    /** Opens the detail from the first card of the home tab (lesson 301). */
    static CurriculumRequirementActivity openFromHomeCard() throws Exception {
        return openFromHomeCard(() -> {
        });
    }

    /** Opens the detail from the first card of the home tab, running the change once the card shows. */
    static CurriculumRequirementActivity openFromHomeCard(Runnable change) throws Exception {
        HomeNewActivity home = Robolectric.buildActivity(HomeNewActivity.class).setup().get();
        idleUntil(() -> home.findViewById(R.id.cl_item) != null);
        change.run();
        home.findViewById(R.id.cl_item).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(CurriculumRequirementActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(CurriculumRequirementActivity.class, intent).setup().get();
    }

    /** Opens the detail of a lesson through the Flutter route "singleCLassDetail". */
    static CurriculumRequirementActivity openFromFlutter(int classId) {
        Robolectric.buildActivity(HomeNewActivity.class).setup();
        Map<String, Object> params = new HashMap<>();
        params.put("classId", classId);
        FlutterBoost.instance().open("singleCLassDetail", params, new HashMap<>());
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(CurriculumRequirementActivity.class, intent).setup().get();
    }

    /** Changes one of today's lessons in the backend's data (key=value pairs of the seed's "lessons"). */
    static void changeTodaysLesson(int index, String key, Object value) {
        JSONObject seed;
        try {
            seed = JSON.parseObject(new String(Files.readAllBytes(Paths.get("stubs/backend/seed/lessons.json")), StandardCharsets.UTF_8));
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        JSONArray lessons = seed.getJSONArray("lessons");
        JSONObject lesson = lessons.getJSONObject(index);
        if (key.equals("studentId")) {
            lesson.getJSONArray("studentList").getJSONObject(0).put(key, value);
        } else {
            lesson.put(key, value);
        }
        backend().seed("lessons", lessons.toJSONString());
    }

    /** Lets the page's one-second clock tick. */
    static void tick(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void homeLessonCardShowsTheStudentCountdownAndReadsTheRequirementOnce() throws Exception {
        CurriculumRequirementActivity detail = openFromHomeCard();
        idleUntil(() -> "王小明".equals(text(detail, R.id.tv_studentName)));
        // The lesson's row for its scores' downloads is kept, allowed to load.
        assertTrue(DaoUtils.getTrailInfoManager().getTrainInfoBean("301").getCanLoad());
        assertEquals("钢琴", text(detail, R.id.tv_curriculum));
        assertEquals("45分钟", text(detail, R.id.tv_curriculum_time));
        assertEquals("钢琴一对一", text(detail, R.id.tv_curriculum_type));
        // 30 minutes before the start the requirement is read out in its dialog, and kept as read.
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof ClassRequirementDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) dialog.findViewById(R.id.et_input)).getText().toString().contains("左手指法"));
        assertTrue(new ListDataSave(detail).IsRead("301"));
        // Read aloud to its end, the dialog closes.
        SeekBar spoken = dialog.findViewById(R.id.seekbar);
        idleUntil(() -> spoken.getMax() > 0 && spoken.getProgress() == spoken.getMax());
        idleUntil(() -> !dialog.isShowing());

        tick(1);
        assertEquals("课程未开始", text(detail, R.id.class_type));
        assertTrue(text(detail, R.id.tv_class_time).endsWith("后开始"));
        detail.findViewById(R.id.Btn_GoClass).performClick();
        assertEquals("课程尚未开始", lastToast());
        // The student tab lists what the seed knows of the student.
        detail.findViewById(R.id.tv_Student).performClick();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.rv_baseinfo).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.btn_historySituation).getVisibility());

        // Opened again, the requirement is not read a second time.
        CurriculumRequirementActivity again = openFromFlutter(301);
        idleUntil(() -> "王小明".equals(text(again, R.id.tv_studentName)));
        idleUntil(() -> backend().requests().stream().filter("/class/voice-text"::equals).count() == 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void unknownOrCancelledLessonsCloseThePageAndOtherErrorsShowTheErrorLayout() throws Exception {
        CurriculumRequirementActivity missing = openFromFlutter(999);
        idleUntil(() -> missing.findViewById(R.id.tvLine1) != null);
        assertEquals("课程不存在", text(missing, R.id.tvLine1));
        tick(3);
        assertTrue(missing.isFinishing());

        // The home card still shows the lesson's first student; the lesson now has another one.
        CurriculumRequirementActivity stale = openFromHomeCard(() -> changeTodaysLesson(0, "studentId", 502));
        idleUntil(() -> stale.findViewById(R.id.out_error).getVisibility() == View.VISIBLE);
        assertEquals("学生不在这节课中", text(stale, R.id.tvLine1));
        assertEquals(View.GONE, stale.findViewById(R.id.head_out).getVisibility());
        tick(3);
        assertFalse(stale.isFinishing());
    }

    @Test
    public void theButtonFollowsTheClockAndTheReportState() {
        // Ended two days ago, report not written: it may still be written.
        CurriculumRequirementActivity unsent = openFromFlutter(303);
        idleUntil(() -> "陈静".equals(text(unsent, R.id.tv_studentName)));
        tick(1);
        assertEquals("填写课后单", text(unsent, R.id.Btn_GoClass));
        assertTrue(text(unsent, R.id.tv_class_time).startsWith("课后单填写剩余时间"));
        unsent.findViewById(R.id.Btn_GoClass).performClick();
        idleUntil(() -> shadowOf(unsent).peekNextStartedActivity() != null);
        Intent edit = shadowOf(unsent).getNextStartedActivity();
        assertEquals(EditClassReportH5Activity.class.getName(), edit.getComponent().getClassName());
        assertEquals("edit", edit.getStringExtra("from"));
        assertEquals(backend().root() + "/h5/lessons/record-edit.html?classId=303", edit.getStringExtra("url"));

        // Ended five days ago and never written: too late.
        CurriculumRequirementActivity overdue = openFromFlutter(304);
        idleUntil(() -> "张伟".equals(text(overdue, R.id.tv_studentName)));
        tick(1);
        assertEquals(View.GONE, overdue.findViewById(R.id.Btn_GoClass).getVisibility());
        overdue.findViewById(R.id.tv_overtime).performClick();
        assertEquals("请在课程结束后72小时内提交", lastToast());

        // Sent: the button opens the report to read.
        CurriculumRequirementActivity sent = openFromFlutter(305);
        idleUntil(() -> "王小明".equals(text(sent, R.id.tv_studentName)));
        tick(1);
        assertEquals("查看课后单", text(sent, R.id.Btn_GoClass));
        sent.findViewById(R.id.Btn_GoClass).performClick();
        idleUntil(() -> shadowOf(sent).peekNextStartedActivity() != null);
        Intent view = shadowOf(sent).getNextStartedActivity();
        assertEquals("check_ty", view.getStringExtra("from"));
        assertEquals(backend().root() + "/h5/lessons/record.html?classId=305", view.getStringExtra("url"));
    }

    @Test
    public void aLessonUnderWayEntersTheClassroomPath() throws Exception {
        changeTodaysLesson(0, "startsInMinutes", 1);
        CurriculumRequirementActivity detail = openFromHomeCard();
        idleUntil(() -> "王小明".equals(text(detail, R.id.tv_studentName)));
        tick(1);
        assertEquals("课程进行中", text(detail, R.id.class_type));
        assertEquals("进入教室", text(detail, R.id.Btn_GoClass));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        View button = detail.findViewById(R.id.Btn_GoClass);
        button.performClick();
        // The path into the classroom starts here: the button waits for the join, which shows its progress.
        assertFalse(button.isEnabled());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // It goes on waiting while the microphone is asked for; once granted, the room opens and the page closes.
        idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return shadowOf(detail).getLastRequestedPermission() != null
                    && Manifest.permission.RECORD_AUDIO.equals(shadowOf(detail).getLastRequestedPermission().requestedPermissions[0]);
        });
        assertFalse(button.isEnabled());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        detail.onRequestPermissionsResult(2008, new String[]{Manifest.permission.RECORD_AUDIO}, new int[]{0});
        assertEquals("com.renratra.pnlclass_teacher.view.classroom.ClassRoomActivity", shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        assertTrue(detail.isFinishing());
    }

    @Test
    public void aLessonEndedInClassFiveDaysAgoIsPastTheReportToo() throws Exception {
        JSONArray others = JSON.parseObject(new String(Files.readAllBytes(Paths.get("stubs/backend/seed/lessons.json")), StandardCharsets.UTF_8))
                .getJSONArray("lessonsOtherDays");
        others.getJSONObject(1).put("endClassTime", 1);
        backend().seed("lessonsOtherDays", others.toJSONString());
        CurriculumRequirementActivity overdue = openFromFlutter(304);
        idleUntil(() -> "张伟".equals(text(overdue, R.id.tv_studentName)));
        tick(1);
        assertEquals(View.GONE, overdue.findViewById(R.id.Btn_GoClass).getVisibility());
        assertEquals(View.VISIBLE, overdue.findViewById(R.id.tv_overtime).getVisibility());
    }
}
