package com.renratra.pnlclass_teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentCallbacks2;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.example.miaokecloudbasicandroid.im.AgroaSignalModel;
import com.example.miaokecloudbasicandroid.im.ImManagement;
import com.example.miaokecloudbasicandroid.im.TencentIMModel;
import com.example.miaokecloudbasicandroid.imInterfac.ImLoginCallBack;
import com.idlefish.flutterboost.containers.BoostFlutterActivity;
import com.renratra.pnlclass_teacher.bean.UserBean;
import com.renratra.pnlclass_teacher.other.time.SubscribeTimeManage;
import com.renratra.pnlclass_teacher.other.widgets.ClassRequirementDialog;
import com.renratra.pnlclass_teacher.view.ClassRequirementActivity;
import com.renratra.pnlclass_teacher.view.EditClassReportH5Activity;
import com.renratra.pnlclass_teacher.view.HomeNewActivity;
import com.renratra.pnlclass_teacher.view.LoginActivity;
import com.renratra.pnlclass_teacher.view.classroom.ClassRoomActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.simple.eventbus.EventBus;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import io.agora.rtc.RtcEngine;

/** The 1-to-1 classroom's tools: summary recording, more-menu extras, forced and background events. */
@RunWith(AppTestRunner.class)
public class ClassRoomToolsTest extends AppTestSupport {
    private UserBean teacher;
    private HomeNewActivity home;
    private ActivityController<ClassRoomActivity> room;

    // The start, helpers and Student are ClassRoomTest's; these few lines are copied from its private ones.
    @Before
    public void signIn() throws Exception {
        AgroaSignalModel.getInstance().isAgoraLogin = false;
        TencentIMModel.getInstance().isLiteavLogin = false;
        RtcEngine.destroy();
        Field running = SubscribeTimeManage.class.getDeclaredField("running");
        running.setAccessible(true);
        running.set(SubscribeTimeManage.getInstance(), false);
        teacher = storeSignedInTeacher();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        home = Robolectric.buildActivity(HomeNewActivity.class).setup().get();
    }

    @After
    public void leave() {
        if (room != null) {
            room.pause().stop().destroy();
        }
    }

    private ClassRoomActivity enter(String classId) {
        ImManagement.getInstance().loginAllSDKCheck(MApplication.getInstance().getChatManager().getRtmClient(), new ImLoginCallBack() {
            @Override
            public void onLoginSuccess(String type) {
            }

            @Override
            public void onLoginError(String type) {
            }

            @Override
            public void onTimeOut() {
            }

            @Override
            public void onChangeAnotherLogin() {
            }
        }, teacher.getUid(), teacher.getUserSig(), 2);
        home.joinClassRoom(classId, null, true, 0);
        Intent[] started = new Intent[1];
        idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return (started[0] = shadowOf(home).getNextStartedActivity()) != null;
        });
        room = Robolectric.buildActivity(ClassRoomActivity.class, started[0]).setup();
        return room.get();
    }

    /** Enters lesson 301 (started minutesAgo minutes ago, 45 long) with the student 501 in the room. */
    private ClassRoomActivity enterWithStudent(int minutesAgo) throws Exception {
        JSONArray lessons = backendData().getJSONArray("lessons");
        lessons.getJSONObject(0).put("startsInMinutes", -minutesAgo);
        lessons.getJSONObject(0).put("lengthMinutes", 45);
        backend().seed("lessons", lessons.toJSONString());
        ClassRoomTest.Student student = new ClassRoomTest.Student("501");
        ClassRoomActivity activity = enter("301");
        student.joinRoom("301", "501");
        idleUntil(() -> activity.findViewById(R.id.waitStudentLayout).getVisibility() == View.GONE);
        idleUntil(() -> backend().requests().contains("/course/out-class"));
        students.add(student);
        return activity;
    }

    private final List<ClassRoomTest.Student> students = new ArrayList<>();

    private static JSONObject backendData() {
        try {
            return JSON.parseObject(String.valueOf(backend().getClass().getMethod("data").invoke(backend())));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JSONObject room301() {
        return backendData().getJSONArray("classRooms").getJSONObject(0);
    }

    private static List<JSONObject> logged(String path) {
        List<JSONObject> logs = new ArrayList<>();
        JSONArray all = backendData().getJSONArray("classLogs");
        for (int i = 0; all != null && i < all.size(); i++) {
            if (path.equals(all.getJSONObject(i).getString("path"))) {
                logs.add(all.getJSONObject(i));
            }
        }
        return logs;
    }

    /** The texts on a window, with the toasts that the app lays over an activity (an icon and a text). */
    private static String text(View view) {
        StringBuilder text = new StringBuilder();
        if (view instanceof TextView) {
            text.append(((TextView) view).getText()).append('|');
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            text.append(text(((ViewGroup) view).getChildAt(i)));
        }
        return text.toString();
    }

    private static String screenText(Activity activity) {
        return text(activity.getWindow().getDecorView());
    }

    /** Taps a room button, past the room's 500 ms guard against double taps. */
    private static void click(Activity activity, int id) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the More menu and taps one of its rows. */
    private static void moreMenu(ClassRoomActivity activity, int row) {
        click(activity, R.id.moreTv);
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(row).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theSummaryIsRecordedInTheLastFiveMinutesUploadedAndDeleted() throws Exception {
        // The host's media player reads the recorded file's length (3 s).
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        ClassRoomActivity activity = enterWithStudent(42);
        ClassRoomTest.Student student = students.get(0);
        TextView tape = activity.findViewById(R.id.tape);

        click(activity, R.id.tapeTv);
        assertEquals("录音中", tape.getText().toString());
        idleUntil(() -> student.got("课程总结开始"));
        // The More menu waits for the recording to end.
        click(activity, R.id.moreTv);
        assertTrue(screenText(activity).contains("课程总结录音中\n暂无法进行该操作"));

        click(activity, R.id.tapeTv);
        idleUntil(() -> "删除总结".equals(tape.getText().toString()));
        assertTrue(screenText(activity).contains("课程总结录音成功,已同步至课后单"));
        idleUntil(() -> !room301().getString("selfAudio").isEmpty());
        String audio = room301().getString("selfAudio");
        // The Qiniu key with the server's mp3 suffix; the recording itself went to the Qiniu stand-in.
        assertTrue(audio, audio.endsWith("_acctomp3"));
        assertTrue(backend().upload(audio.substring(0, audio.length() - "_acctomp3".length())).length > 0);
        assertEquals(3000, room301().getIntValue("selfAudioTime"));
        assertTrue(student.got("课程总结关闭"));

        // A summary that exists is offered for deletion.
        click(activity, R.id.tapeTv);
        assertTrue(text(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("是否删除本次课程总结"));
        ShadowDialog.getLatestDialog().findViewById(R.id.sureBtn).performClick();
        assertEquals("课程总结", tape.getText().toString());
        idleUntil(() -> room301().getString("selfAudio").isEmpty());
    }

    @Test
    public void theSummaryWaitsForTheStudentAndTheLastFiveMinutes() throws Exception {
        ClassRoomActivity early = enter("301");
        click(early, R.id.tapeTv);
        assertTrue(screenText(early).contains("学生不在教室，课程总结暂不可用"));
        room.pause().stop().destroy();
        room = null;

        ClassRoomActivity activity = enterWithStudent(10);
        click(activity, R.id.tapeTv);
        assertTrue(screenText(activity).contains("请在课程最后5分钟内进行总结"));
        assertEquals("课程总结", ((TextView) activity.findViewById(R.id.tape)).getText().toString());
        assertTrue(!students.get(0).got("课程总结开始"));
    }

    @Test
    public void theMoreMenuOpensTheLastReportAndHomeworkOnlyAtTheEnd() throws Exception {
        ClassRoomActivity activity = enterWithStudent(10);
        moreMenu(activity, R.id.homeworkToTv);
        assertTrue(screenText(activity).contains("现在还不可布置作业"));
        assertEquals(null, shadowOf(activity).getNextStartedActivity());

        moreMenu(activity, R.id.lookThisPLDTv);
        Intent[] report = new Intent[1];
        idleUntil(() -> (report[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(EditClassReportH5Activity.class.getName(), report[0].getComponent().getClassName());
        // The student's latest report before this lesson.
        assertTrue(report[0].getStringExtra("url").endsWith("/h5/record/291"));

        JSONArray lessons = backendData().getJSONArray("lessons");
        lessons.getJSONObject(0).put("startsInMinutes", -42);
        backend().seed("lessons", lessons.toJSONString());
        room.pause().stop().destroy();
        ClassRoomActivity last = enterWithStudent(42);
        moreMenu(last, R.id.homeworkToTv);
        Intent homework = shadowOf(last).getNextStartedActivity();
        assertEquals("TaskAssginDetail", homework.getStringExtra(BoostFlutterActivity.EXTRA_URL));
        assertTrue(String.valueOf(homework.getSerializableExtra(BoostFlutterActivity.EXTRA_PARAMS)).contains("classId=301"));
    }

    private static long requirementDialogs() {
        return ShadowDialog.getShownDialogs().stream().filter(dialog -> dialog instanceof ClassRequirementDialog).count();
    }

    @Test
    public void theRequirementIsReadOutOnceOnEntryAndOpensFromTheScoreButton() throws Exception {
        // The student has not come in yet.
        JSONArray rooms = backendData().getJSONArray("classRooms");
        rooms.getJSONObject(0).put("isStudentIn", "0");
        backend().seed("classRooms", rooms.toJSONString());
        enter("301");
        idleUntil(() -> requirementDialogs() == 1);
        EditText text = ShadowDialog.getLatestDialog().findViewById(R.id.et_input);
        assertTrue(text.getText().toString().contains("小星星"));
        ShadowDialog.getLatestDialog().dismiss();
        room.pause().stop().destroy();

        // Once per lesson: entering again fetches the text but shows nothing.
        ClassRoomActivity activity = enter("301");
        idleUntil(() -> backend().requests().stream().filter("/class/voice-text"::equals).count() == 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, requirementDialogs());

        click(activity, R.id.selectorByYuepuTv);
        Intent requirement = shadowOf(activity).getNextStartedActivity();
        assertEquals(ClassRequirementActivity.class.getName(), requirement.getComponent().getClassName());
        assertEquals(1, requirement.getIntExtra("Page", 0));
        assertEquals("301", requirement.getStringExtra("ClassId"));
        int lists = (int) backend().requests().stream().filter("/course/classCourseList"::equals).count();
        shadowOf(activity).receiveResult(requirement, Activity.RESULT_OK, null);
        idleUntil(() -> backend().requests().stream().filter("/course/classCourseList"::equals).count() > lists);
    }

    @Test
    public void backgroundEventsAreLoggedAndANewTeacherOrLoginEndsTheClass() throws Exception {
        ClassRoomActivity activity = enterWithStudent(10);
        activity.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN);
        activity.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW);
        idleUntil(() -> logged("/log/monitor").size() == 1 && logged("/netease/logSdkError").size() == 1);
        assertEquals("内存不足", logged("/netease/logSdkError").get(0).getString("reason"));
        assertEquals("502", logged("/netease/logSdkError").get(0).getString("type"));

        ConnectivityManager connectivity = activity.getSystemService(ConnectivityManager.class);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screenText(activity).contains("网络断开了！"));

        // Another teacher takes a lesson: only the replaced teacher is sent out, 5 s later.
        EventBus.getDefault().post("{\"classId\":301,\"oldTeacherId\":9,\"newTeacherId\":10}", "SWITCH_class");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertTrue(!activity.isFinishing());
        EventBus.getDefault().post("{\"classId\":301,\"oldTeacherId\":" + teacher.getUid() + ",\"newTeacherId\":10}", "SWITCH_class");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(text(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("课程已更换老师"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void loggingInElsewhereSendsTheTeacherToLogin() throws Exception {
        ClassRoomActivity activity = enterWithStudent(10);
        // The same teacher's account logs in to the signalling service on another device.
        io.agora.rtm.RtmClient other = io.agora.rtm.RtmClient.createInstance(activity, "other-device", null);
        other.login(null, "2" + teacher.getUid(), null);
        idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && text(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("下线通知"));
        ShadowDialog.getLatestDialog().findViewById(R.id.sureBtn).performClick();
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
    }
}
