/*
 * Drives the teacher's classroom screen under Robolectric against the backend reached through
 * backend(), whose data is read as JSON and written back with seed. Each test first resets the
 * process-wide singletons in freshProcess, builds the home screen, and enters room 301 through
 * enter, which logs in to signalling, calls joinClassRoom and builds the room from the intent it
 * starts. A Student plays the other side: its signalling client records every message text the
 * room sends, and its media engine reports the teacher's mute state. Time only moves when a test
 * idles the main looper, so clocks, countdowns and double-tap guards are stepped explicitly.
 * ClassRoomScoreTest reuses the static helpers.
 */
package com.renratra.pnlclass_teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.example.miaokecloudbasicandroid.im.AgroaSignalModel;
import com.example.miaokecloudbasicandroid.im.ImManagement;
import com.example.miaokecloudbasicandroid.im.TencentIMModel;
import com.example.miaokecloudbasicandroid.imInterfac.ImLoginCallBack;
import com.renratra.pnlclass_teacher.bean.UserBean;
import com.renratra.pnlclass_teacher.other.file.AppConfigFileImpl;
import com.renratra.pnlclass_teacher.other.time.SubscribeTimeManage;
import com.renratra.pnlclass_teacher.other.utils.TeachingPromptManage;
import com.renratra.pnlclass_teacher.other.widgets.ToastDialog;
import com.renratra.pnlclass_teacher.other.widgets.dialog.SelectJingTouDialog;
import com.renratra.pnlclass_teacher.view.CurriculumRequirementActivity;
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
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.simple.eventbus.EventBus;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtm.ErrorInfo;
import io.agora.rtm.ResultCallback;
import io.agora.rtm.RtmClient;
import io.agora.rtm.RtmClientListener;
import io.agora.rtm.RtmMessage;

/**
 * Each test seeds the lesson and room data it needs, enters lesson 301 and checks three things:
 * the screen's texts, what the student's client received, and what the backend logged per path.
 */
@RunWith(AppTestRunner.class)
public class ClassRoomTest extends AppTestSupport {
    /**
     * Backend path under which calls to the student are logged; tests count them with
     * logged(PUSH_PATH).
     */
    private static final String PUSH_PATH = "/push/call-student";
    /**
     * Set anew in each signIn from freshProcess.
     */
    private UserBean teacher;
    private HomeNewActivity home;
    /**
     * Set only by enter(classId); leave() tears down only a non-null room, so a test that destroys
     * its room itself must reset this to null.
     */
    private ActivityController<ClassRoomActivity> room;

    /** The student's app: its own signalling client and media engine through the same stand-in API. */
    static class Student {
        /**
         * Copy-on-write so that got() and the tests' streams iterate a snapshot even when the
         * listener adds a message during the iteration.
         */
        final List<String> received = new CopyOnWriteArrayList<>();
        final RtmClient client;
        /**
         * Null until joinRoom; the signalling client alone does not put the student in the media
         * channel.
         */
        RtcEngine engine;
        /**
         * Null until the first mute event, so checks use Boolean.TRUE.equals or
         * Boolean.FALSE.equals and a missing event fails both.
         */
        Boolean teacherMuted;

        /**
         * Students sign in to signalling as "1" plus their id: Student("501") is peer "1501".
         */
        Student(String id) throws Exception {
            client = signIn("1" + id, received);
        }

        /** A signalling client of another app or device, signed in as userId; its messages' texts go to received. */
        static RtmClient signIn(String userId, List<String> received) throws Exception {
            // Only message receipt is recorded; connection, token and presence callbacks are
            // ignored.
            RtmClient client = RtmClient.createInstance(RuntimeEnvironment.getApplication(), "student-app", new RtmClientListener() {
                @Override
                public void onConnectionStateChanged(int state, int reason) {
                }

                @Override
                public void onMessageReceived(RtmMessage message, String peerId) {
                    // Keeps only the messageContent field of the JSON body, so texts compare
                    // without the message id the room adds.
                    received.add(JSON.parseObject(message.getText()).getString("messageContent"));
                }

                @Override
                public void onTokenExpired() {
                }

                @Override
                public void onPeersOnlineStatusChanged(Map<String, Integer> status) {
                }
            });
            // Peers are addressed by the prefixed id: "1" for students, "2" for the teacher, so
            // signing in as "2" plus the teacher's uid is a second login of that teacher.
            client.login(null, userId, null);
            return client;
        }

        /**
         * The channel is the class id and the media uid is the same prefixed number: id "501"
         * joins as 1501.
         */
        void joinRoom(String classId, String id) throws Exception {
            engine = RtcEngine.create(RuntimeEnvironment.getApplication(), "student-app", new IRtcEngineEventHandler() {
                @Override
                public void onUserMuteAudio(int uid, boolean muted) {
                    // The uid is not checked, so the last mute or unmute event from anyone in the
                    // channel sets the flag; in these tests only the teacher sends them.
                    teacherMuted = muted;
                }
            });
            engine.joinChannel(null, classId, "", Integer.parseInt("1" + id));
        }

        /** Sends as the student's app does: the text wrapped with a message id. */
        void send(String teacherUid, String text) {
            JSONObject message = new JSONObject();
            // nanoTime makes each message id distinct, so two identical texts still reach the room
            // as two messages.
            message.put("messageId", "s" + System.nanoTime());
            message.put("messageContent", text);
            RtmMessage rtm = client.createMessage();
            rtm.setText(message.toJSONString());
            // The teacher's peer id is "2" plus the uid, matching how
            // anotherLoginOfTheTeacherSendsTheRoomToLogin signs in as the teacher.
            client.sendMessageToPeer("2" + teacherUid, rtm, null, new ResultCallback<Void>() {
                @Override
                public void onSuccess(Void nothing) {
                }

                @Override
                public void onFailure(ErrorInfo error) {
                    // A send the signalling layer rejects fails the test instead of being lost.
                    throw new AssertionError(error.toString());
                }
            });
        }

        /**
         * A prefix match, so texts that carry a payload after the colon (a music id, a page) are
         * found by their fixed start.
         */
        boolean got(String prefix) {
            return received.stream().anyMatch(text -> text.startsWith(prefix));
        }
    }

    /**
     * A fresh app process: nobody is logged in to the signalling services, no engine or clock is left; the teacher
     * signed in, with the room's permissions granted. The other classroom tests start here too.
     */
    static UserBean freshProcess() throws Exception {
        // Both login flags live on singletons that outlive a test; clearing them makes the room
        // log in again as a new process would.
        AgroaSignalModel.getInstance().isAgoraLogin = false;
        TencentIMModel.getInstance().isLiteavLogin = false;
        // Destroys the static engine so the next room creates its own.
        RtcEngine.destroy();
        // The one-second ticker's pending tick went with the last test's main looper.
        Field running = SubscribeTimeManage.class.getDeclaredField("running");
        // Reflection on a private field: renaming it makes getDeclaredField throw and every
        // classroom test fails at setup.
        running.setAccessible(true);
        // Marks the singleton ticker as stopped, so the next room's start is not taken as one
        // already running.
        running.set(SubscribeTimeManage.getInstance(), false);
        UserBean teacher = storeSignedInTeacher();
        // The grants go to the application's shadow, so the room's permission checks see them
        // granted without any prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return teacher;
    }

    @Before
    public void signIn() throws Exception {
        // The reset runs before home is built, so home starts with no logins, engine or ticker
        // left from the last test.
        teacher = freshProcess();
        // Nor are the notices of the last room.
        notices().clear();
        // The host's media player reads any file as half a second of sound.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        // A returning teacher: lesson 301's score has shown its pinch-zoom hint before (the room keeps that per class).
        AppConfigFileImpl.saveParams(RuntimeEnvironment.getApplication(), "301szfd", "301");
        // setup() runs create, start and resume; every enter in this class goes through this home
        // screen.
        home = Robolectric.buildActivity(HomeNewActivity.class).setup().get();
    }

    @After
    public void leave() {
        if (room != null) {
            // The teacher leaves as the room lets one leave: finish, which also stops its clock.
            room.get().finish();
            // The room is driven through pause, stop and destroy in lifecycle order after finish.
            room.pause().stop().destroy();
        }
    }

    private ClassRoomActivity enter(String classId) {
        room = enter(home, teacher, classId);
        return room.get();
    }

    /** 进入教室 as the lesson detail does it: the IM login, then joinClassRoom; the room built from the intent it starts. */
    static ActivityController<ClassRoomActivity> enter(HomeNewActivity home, UserBean teacher, String classId) {
        // The login starts first; joinClassRoom then waits for it, which the loop below covers in
        // 100 ms steps.
        loginLikeTheLessonDetail(teacher);
        home.joinClassRoom(classId, null, true, 0);
        // A one-element array because the lambda can only write to an effectively final local.
        Intent[] started = new Intent[1];
        idleUntil(() -> {
            // The join waits up to 2 s for the signalling login.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Screens opened before (a room left earlier opens home) are passed over.
            started[0] = shadowOf(home).getNextStartedActivity();
            // Each round takes one started intent off the queue; intents for other screens are
            // consumed and skipped until a ClassRoomActivity one appears.
            return started[0] != null && ClassRoomActivity.class.getName().equals(started[0].getComponent().getClassName());
        });
        // The room is built from the exact intent home started, so its extras are those
        // joinClassRoom set.
        ActivityController<ClassRoomActivity> room = Robolectric.buildActivity(ClassRoomActivity.class, started[0]).setup();
        // The lesson's requirement, fetched on entry while the student has not been in, is answered first.
        idleUntil(() -> ShadowDialog.getShownDialogs().stream().noneMatch(dialog -> dialog instanceof ToastDialog && dialog.isShowing()));
        return room;
    }

    static void loginLikeTheLessonDetail(UserBean teacher) {
        // Logs in to the signalling client the application's chat manager holds, the same one the
        // room later uses; every callback is ignored because enter only waits for the started
        // intent.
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
    }

    /** The backend's live data, read as text (its JSON classes are the host's, not the sandbox's). */
    static JSONObject backendData() {
        // Parsed anew on each call, so editing the result changes nothing until it is written back
        // with backend().seed, as lessonRunning does.
        return JSON.parseObject(backendDataText());
    }

    /** The logs the room sent to one path, as the backend keeps them. */
    private static List<JSONObject> logged(String path) {
        List<JSONObject> logs = new ArrayList<>();
        JSONArray all = backendData().getJSONArray("classLogs");
        // A backend with no classLogs yet gives an empty list rather than an exception.
        for (int i = 0; all != null && i < all.size(); i++) {
            if (path.equals(all.getJSONObject(i).getString("path"))) {
                logs.add(all.getJSONObject(i));
            }
        }
        return logs;
    }

    /** Moves lesson 301 so that it started minutesAgo minutes ago and lasts lengthMinutes. */
    static void lessonRunning(int minutesAgo, int lengthMinutes) {
        // Lesson 301 is the first entry of the seeded lessons; only its timing is changed.
        JSONArray lessons = backendData().getJSONArray("lessons");
        // Negative means already started: lessonRunning(40, 45) gives -40, so the lesson ends five
        // minutes from now.
        lessons.getJSONObject(0).put("startsInMinutes", -minutesAgo);
        lessons.getJSONObject(0).put("lengthMinutes", lengthMinutes);
        backend().seed("lessons", lessons.toJSONString());
    }

    /**
     * Moves the main looper's clock one second per step: advance(60) runs sixty steps, each
     * running the tasks due in that second.
     */
    private static void advance(int seconds) {
        for (int i = 0; i < seconds; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }

    /** The texts shown in the latest dialog. */
    static String dialogText() {
        // Throws if no dialog has been shown yet, so callers check getLatestDialog first where
        // none may exist.
        return text(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    /** The texts on an activity's screen, with the toasts that the app lays over it (an icon and a text). */
    static String screenText(Activity activity) {
        // Reads the decor view, so views the app adds over the content are read too.
        return text(activity.getWindow().getDecorView());
    }

    /**
     * The latest shown dialog of this type: an answer to a request made on entry (the lesson's requirement) may open
     * its dialog over the one that a tap has just opened.
     */
    static Dialog shown(Class<? extends Dialog> type) {
        // The reduce keeps the last match in show order, or null when none of that type has been
        // shown.
        return ShadowDialog.getShownDialogs().stream().filter(type::isInstance).reduce((first, last) -> last).orElse(null);
    }

    /** The texts in a view and its children, each followed by "|". */
    static String text(View view) {
        StringBuilder text = new StringBuilder();
        if (view instanceof TextView) {
            // Each TextView's text is followed by "|", so "contains" checks cannot join the end of
            // one text to the start of the next.
            text.append(((TextView) view).getText()).append('|');
        }
        // Depth first in child order: a layout holding TextViews "A" and "B" gives "A|B|".
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            text.append(text(((ViewGroup) view).getChildAt(i)));
        }
        return text.toString();
    }

    /** Taps a room button, past the room's 500 ms guard against double taps. */
    static void click(Activity activity, int id) {
        // Waits first and then clicks, so the tap lands 600 ms after whatever came before it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        activity.findViewById(id).performClick();
        // Runs the tasks the click posted, so its toast or dialog is there when the caller checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The lesson notices the room's prompt manager holds (it outlives a room, as the ticker does). */
    private static List<?> notices() {
        try {
            // The notice list is private to the singleton prompt manager, so it is read by
            // reflection; a renamed field fails with IllegalStateException.
            Field notices = TeachingPromptManage.class.getDeclaredField("teachContentBeans");
            notices.setAccessible(true);
            return (List<?>) notices.get(TeachingPromptManage.getInstance());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Reads the room clock's "m:ss" text as seconds: "2:05" is 2 × 60 + 5 = 125.
     */
    private static int seconds(String clock) {
        String[] parts = clock.split(":");
        return Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1]);
    }

    @Test
    public void entersTheRoomWaitsForTheStudentAndRunsTheClassClock() throws Exception {
        lessonRunning(1, 45);
        // The student's signalling client exists before the room opens, so the room's messages to
        // it are recorded from the start.
        Student student = new Student("501");
        ClassRoomActivity activity = enter("301");
        View waiting = activity.findViewById(R.id.waitStudentLayout);
        idleUntil(() -> backend().requests().contains("/course/save-room"));
        assertEquals(View.VISIBLE, waiting.getVisibility());
        JSONObject room = backendData().getJSONArray("classRooms").getJSONObject(0);
        // On entry the room records the Agora login and the Agora line on the backend.
        assertEquals(1, room.getIntValue("agoraLogin"));
        assertEquals("agora", room.getString("roomUrl"));

        // Joining the media channel, not the signalling login, is what clears the waiting layout.
        student.joinRoom("301", "501");
        idleUntil(() -> waiting.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.studentNetIv).getVisibility());
        // The clock starts from the saved progress once that reply is in: it asks for the lesson's first score then.
        // The lesson's notices are in before the clock reaches the first one.
        idleUntil(() -> student.got("老师启用摄像头") && backend().requests().contains("/class/otherSideVersion")
                && backend().requests().contains("/class-image/auto-info") && !notices().isEmpty());

        TextView clock = activity.findViewById(R.id.howToStartTv);
        // Four seconds in, the notice due at second 5 has not appeared yet.
        advance(4);
        assertNull(activity.findViewById(R.id.listRv));
        // The lesson's notice of second 5 shows over the room, a toast-type prompt.
        advance(1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(activity.findViewById(R.id.listRv) != null && screenText(activity).contains("先和学生打个招呼"));
        // Compared as seconds so minute rollovers count: "1:10" (70) must read "2:10" (130) sixty
        // one-second steps later.
        int started = seconds(clock.getText().toString());
        advance(60);
        assertEquals(started + 60, seconds(clock.getText().toString()));
        advance(60);
        // After another minute the room must have logged the timeout once and a class-log entry of
        // type 16.
        idleUntil(() -> logged("/log/timeOutClass").size() == 1);
        assertTrue(logged("/log/class-log").stream().anyMatch(log -> "16".equals(log.getString("type"))));
    }

    @Test
    public void waitingTooLongCallsTheStudentAndThenLeaves() {
        // The lesson ends in 5 minutes and the student never comes.
        lessonRunning(40, 45);
        // No Student is created here, so nobody joins and the wait runs out.
        ClassRoomActivity activity = enter("301");
        idleUntil(() -> backend().requests().contains("/course/save-room"));
        // A few more than the 180 s of waiting: the room's clock starts once the room has loaded.
        advance(185);
        // Past the 180 s of waiting the long-wait layout shows and the student is called once.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.waitLongTimeLayout).getVisibility());
        idleUntil(() -> logged(PUSH_PATH).size() == 1);
        // The call names the lesson's student, 501, as seeded in the lesson's studentList.
        assertEquals("501", logged(PUSH_PATH).get(0).getString("studentId"));
        assertTrue(logged("/log/class-log").stream().anyMatch(log -> "10".equals(log.getString("type"))));

        // Two more minutes without the student: the room shows its auto-exit toast and finishes.
        advance(120);
        assertEquals("等待时间过长，自动退出教室", lastToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void entryIsRefusedWithoutAnOpenLineOrAKnownLesson() {
        JSONArray rooms = backendData().getJSONArray("classRooms");
        // With both lines closed the room has no line to use, and entry stops at the error dialog.
        rooms.getJSONObject(0).put("agoraSmallOpen", 0);
        rooms.getJSONObject(0).put("liteavSmallOpen", 0);
        backend().seed("classRooms", rooms.toJSONString());
        loginLikeTheLessonDetail(teacher);
        home.joinClassRoom("301", null, true, 0);
        idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return ShadowDialog.getLatestDialog() != null && dialogText().contains("教室连接异常，请联系教务");
        });
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();

        // Lesson 399 is not seeded, so the backend does not know it.
        home.joinClassRoom("399", null, true, 0);
        idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return screenText(home).contains("课程不存在");
        });
        // Neither refusal starts any screen from home.
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    /** Taps the close button and returns the reason sheet's list. */
    private static ListView openReasonSheet(ClassRoomActivity activity) {
        // The close button is tapped only after the room's out-class request is seen.
        idleUntil(() -> backend().requests().contains("/course/out-class"));
        activity.findViewById(R.id.closeCourseTv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The sheet is recognised by its cancel button's text.
        assertEquals("取消", ((TextView) sheet.findViewById(R.id.exit)).getText().toString());
        return sheet.findViewById(R.id.listView);
    }

    private static void tapRow(ListView list, int row) {
        // Lays out the list's rows so the row to be tapped exists.
        shadowOf(list).populateItems();
        // The row's view, position and id are all the row number, as a tap on that row would pass
        // them.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void endingTheClassTellsTheStudentAndLeadsHomeToTheReport() throws Exception {
        // The lesson started 46 minutes ago and lasts 45, so it is over and ending the class is
        // allowed.
        lessonRunning(46, 45);
        Student student = new Student("501");
        ClassRoomActivity activity = enter("301");
        student.joinRoom("301", "501");
        idleUntil(() -> activity.findViewById(R.id.waitStudentLayout).getVisibility() == View.GONE);

        ListView reasons = openReasonSheet(activity);
        // The sheet offers three reasons; row 0 ends the class.
        assertEquals(3, reasons.getAdapter().getCount());
        tapRow(reasons, 0);
        assertTrue(dialogText().contains("确认下课"));
        ShadowDialog.getLatestDialog().findViewById(R.id.sureBtn).performClick();
        assertTrue(activity.isFinishing());
        // The room hands its result code and class id back to the screen that started it.
        assertEquals(ClassRoomActivity.CLASS_ROOM_RESULT, shadowOf(activity).getResultCode());
        assertEquals("301", shadowOf(activity).getResultIntent().getStringExtra("resultClassId"));
        idleUntil(() -> student.got("结束课程") && logged("/log/class-log").stream().anyMatch(log -> "1".equals(log.getString("type"))));

        Intent back = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeNewActivity.class.getName(), back.getComponent().getClassName());
        // The intent back to home goes to a freshly built home as a new intent, which opens the
        // lesson summary dialog.
        Robolectric.buildActivity(HomeNewActivity.class).setup().newIntent(back);
        Dialog summary = ShadowDialog.getLatestDialog();
        summary.findViewById(R.id.btnNext).performClick();
        Intent[] report = new Intent[1];
        // Assigned inside the lambda: the report is started from the application context, not from
        // an activity.
        idleUntil(() -> (report[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        // The report page is opened with a url whose path and query carry the class id, 301.
        assertTrue(report[0].getStringExtra("url").endsWith("/h5/lessons/record-edit.html?classId=301"));
    }

    @Test
    public void beforeTheEndOnlyAReasonLeavesAndBackGoesToTheLessonDetail() {
        // One minute into a 45-minute lesson the class is not over, so row 0 must not end it.
        lessonRunning(1, 45);
        ClassRoomActivity activity = enter("301");
        ListView reasons = openReasonSheet(activity);
        Dialog sheet = ShadowDialog.getLatestDialog();
        // Ending the class (row 0) waits for the class to be over.
        tapRow(reasons, 0);
        // Same dialog and still showing: the row-0 tap was refused and the sheet stayed.
        assertTrue(sheet == ShadowDialog.getLatestDialog() && sheet.isShowing());
        assertTrue(!activity.isFinishing());

        // Row 1 leaves at once, logs class-log type 2 and opens the lesson detail with ClassId 301
        // as an int extra.
        tapRow(reasons, 1);
        assertTrue(activity.isFinishing());
        idleUntil(() -> logged("/log/class-log").stream().anyMatch(log -> "2".equals(log.getString("type"))));
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(CurriculumRequirementActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(301, detail.getIntExtra("ClassId", 0));
    }

    /** The room with the student in it. */
    private ClassRoomActivity enterWithStudent(Student student) throws Exception {
        // Callers create the Student before this, so its signalling login is in place when the
        // room opens.
        ClassRoomActivity activity = enter("301");
        student.joinRoom("301", "501");
        idleUntil(() -> activity.findViewById(R.id.waitStudentLayout).getVisibility() == View.GONE);
        return activity;
    }

    /** A tap as a person makes it: the room takes one tap each half second. */
    private static void tap(View view) {
        // Clicks first and then waits 600 ms, so two taps in a row are 600 ms apart, past the
        // room's 500 ms guard.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    @Test
    public void callingTheStudentGoesToThePushServiceAndCountsDown() {
        lessonRunning(1, 45);
        ClassRoomActivity activity = enter("301");
        idleUntil(() -> backend().requests().contains("/course/save-room"));
        View call = activity.findViewById(R.id.callStudentBtn);
        // No student has joined; calling goes to the push service all the same.
        tap(call);
        idleUntil(() -> {
            return "呼叫成功".equals(lastToast());
        });
        assertEquals("501", logged(PUSH_PATH).get(0).getString("studentId"));
        // After a successful call the button is disabled and shows a countdown in its label.
        assertTrue(!call.isEnabled());
        assertTrue(((TextView) call).getText().toString().startsWith("呼叫学生("));

        // The student has since been taken off the lesson: the service fails the call and the button is free again.
        advance(61);
        JSONArray lessons = backendData().getJSONArray("lessons");
        lessons.getJSONObject(0).getJSONArray("studentList").getJSONObject(0).put("studentId", 506);
        backend().seed("lessons", lessons.toJSONString());
        assertTrue(call.isEnabled());
        tap(call);
        idleUntil(() -> String.valueOf(lastToast()).startsWith("呼叫失败:"));
        // A failed call shows the failure toast and leaves the button enabled for another try.
        assertEquals("呼叫失败:请检查网络后重试", lastToast());
        assertTrue(call.isEnabled());
    }

    @Test
    public void praisingTheStudentUsesUpThePraises() throws Exception {
        lessonRunning(1, 45);
        ClassRoomActivity activity = enter("301");
        View praise = activity.findViewById(R.id.perfectTv);
        // A praise before the student joins is refused with a toast.
        tap(praise);
        assertTrue(screenText(activity).contains("学生不在教室，暂不可操作"));

        Student student = new Student("501");
        student.joinRoom("301", "501");
        idleUntil(() -> activity.findViewById(R.id.waitStudentLayout).getVisibility() == View.GONE);
        tap(praise);
        tap(praise);
        // Two praises use up every one left: the counter reads zero.
        assertEquals("点赞(0)", ((TextView) activity.findViewById(R.id.perfectTest)).getText().toString());
        // Each praise both messages the student and is logged once with the student's id.
        idleUntil(() -> student.received.stream().filter(text -> text.startsWith("老师为你点了个赞:")).count() == 2
                && logged("/log/add-laud").size() == 2);
        assertEquals("501", logged("/log/add-laud").get(0).getString("studentId"));
        tap(praise);
        assertTrue(screenText(activity).contains("剩余点赞数不足"));
        // A third praise is refused and nothing more is sent.
        assertEquals(2, student.received.stream().filter(text -> text.startsWith("老师为你点了个赞:")).count());
    }

    @Test
    public void mutingTheMicrophoneIsHeardByTheStudentAndLockedWhileRecording() throws Exception {
        // Three minutes left, inside the last five, so recording the summary is allowed here.
        lessonRunning(42, 45);
        Student student = new Student("501");
        ClassRoomActivity activity = enterWithStudent(student);
        TextView mute = activity.findViewById(R.id.jinyinTv);
        tap(mute);
        // The mute reaches the student as a media mute event, not as a signalling message.
        idleUntil(() -> Boolean.TRUE.equals(student.teacherMuted));
        assertEquals("已静音", mute.getText().toString());
        tap(mute);
        idleUntil(() -> Boolean.FALSE.equals(student.teacherMuted));
        assertEquals("静音", mute.getText().toString());
        // Types 19 and 20 are counted together: one mute and one unmute make two entries.
        idleUntil(() -> logged("/log/class-log").stream().map(log -> log.getString("type")).filter(type -> "19".equals(type) || "20".equals(type)).count() == 2);

        tap(activity.findViewById(R.id.tapeTv));
        // While the summary is recording, a mute tap is refused and the label stays unmuted.
        tap(mute);
        assertTrue(screenText(activity).contains("课程总结录音中"));
        assertEquals("静音", mute.getText().toString());
    }

    @Test
    public void theLessonSummaryIsRecordedUploadedAndDeletedInTheLastFiveMinutes() throws Exception {
        // Fifteen minutes left, outside the last five, so recording is refused.
        lessonRunning(30, 45);
        Student student = new Student("501");
        ClassRoomActivity activity = enterWithStudent(student);
        View record = activity.findViewById(R.id.tapeTv);
        tap(record);
        assertTrue(screenText(activity).contains("请在课程最后5分钟内进行总结"));
        activity.finish();
        room.pause().stop().destroy();
        // This room was torn down by hand; null keeps leave() from destroying it a second time.
        room = null;

        // The same student's clients stay in use; only the lesson moves to three minutes left.
        lessonRunning(42, 45);
        ClassRoomActivity last = enter("301");
        student.joinRoom("301", "501");
        idleUntil(() -> last.findViewById(R.id.waitStudentLayout).getVisibility() == View.GONE);
        TextView label = last.findViewById(R.id.tape);
        tap(last.findViewById(R.id.tapeTv));
        assertEquals("录音中", label.getText().toString());
        // Three seconds of recording before the second tap stops it and starts the upload.
        advance(3);
        tap(last.findViewById(R.id.tapeTv));
        idleUntil(() -> "删除总结".equals(label.getText().toString()));
        idleUntil(() -> backendData().getJSONArray("classRooms").getJSONObject(0).getString("selfAudio").endsWith("_acctomp3"));
        String audio = backendData().getJSONArray("classRooms").getJSONObject(0).getString("selfAudio");
        assertTrue(student.got("课程总结开始") && student.got("课程总结关闭"));
        // The upload is kept by the Qiniu stand-in as the recording: a WAV file.
        String key = audio.substring(audio.lastIndexOf('/') + 1, audio.length() - "_acctomp3".length());
        // The first four bytes of a WAV file are the ASCII header "RIFF".
        assertEquals("RIFF", new String(java.util.Arrays.copyOf(backend().upload(key), 4), java.nio.charset.StandardCharsets.US_ASCII));

        tap(last.findViewById(R.id.tapeTv));
        // Deleting asks for confirmation; once confirmed, the label goes back and the room's
        // selfAudio is emptied on the backend.
        ShadowDialog.getLatestDialog().findViewById(R.id.sureBtn).performClick();
        assertEquals("课程总结", label.getText().toString());
        idleUntil(() -> backendData().getJSONArray("classRooms").getJSONObject(0).getString("selfAudio").isEmpty());
    }

    @Test
    public void anotherLoginOfTheTeacherSendsTheRoomToLogin() throws Exception {
        // No lesson timing is seeded here; only the signalling login matters.
        ClassRoomActivity activity = enter("301");
        // The same teacher signs in to the signalling service on another device.
        Student.signIn("2" + teacher.getUid(), new ArrayList<>());
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && dialogText().contains("您的账号已在其他设备登陆"));
        ShadowDialog.getLatestDialog().findViewById(R.id.sureBtn).performClick();
        // Confirming that dialog sends the teacher to the login screen.
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
    }

    @Test
    public void switchedTeacherLeavesAfterFiveSecondsAndRoomEventsAreReported() {
        lessonRunning(1, 45);
        ClassRoomActivity activity = enter("301");
        idleUntil(() -> backend().requests().contains("/course/save-room"));

        // The two trim levels together must produce exactly one monitor log and one SDK error log
        // of type 502.
        activity.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN);
        activity.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW);
        idleUntil(() -> logged("/log/monitor").size() == 1 && logged("/netease/logSdkError").size() == 1);
        assertEquals("502", logged("/netease/logSdkError").get(0).getString("type"));

        ShadowConnectivityManager network = shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE));
        // No active network plus the connectivity broadcast makes the room show that the network
        // is down.
        network.setActiveNetworkInfo(null);
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screenText(activity).contains("网络断开了！"));

        // Another teacher's switch is not this room's business; this teacher's is.
        EventBus.getDefault().post("{\"classId\":301,\"oldTeacherId\":10002,\"newTeacherId\":10003}", "SWITCH_class");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog() == null || !dialogText().contains("课程已更换老师"));
        EventBus.getDefault().post("{\"classId\":301,\"oldTeacherId\":" + teacher.getUid() + ",\"newTeacherId\":10003}", "SWITCH_class");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialogText().contains("课程已更换老师"));
        // Six seconds covers the five-second delay before the switched room finishes.
        advance(6);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void videoCallsAreAskedAcceptedAndClosedBothWays() throws Exception {
        lessonRunning(1, 45);
        ClassRoomActivity activity = enter("301");
        View video = activity.findViewById(R.id.vedioTv);
        tap(video);
        // Choosing the default camera before the student joins is refused with a toast.
        tap(shown(SelectJingTouDialog.class).findViewById(R.id.imgMoRen));
        assertTrue(screenText(activity).contains("学生不在教室，暂不可操作"));

        Student student = new Student("501");
        student.joinRoom("301", "501");
        idleUntil(() -> activity.findViewById(R.id.waitStudentLayout).getVisibility() == View.GONE);
        // The teacher asks; the student accepts and the two pictures show; asking again is refused.
        tap(video);
        tap(shown(SelectJingTouDialog.class).findViewById(R.id.imgMoRen));
        idleUntil(() -> student.got("老师请求视频"));
        // The room's own view with this id is tapped after the request.
        tap(activity.findViewById(R.id.imgMoRen));
        assertTrue(screenText(activity).contains("已打开视频!"));
        student.send(teacher.getUid(), "学生接受视频");
        // The student's acceptance adds its picture view to the frame, which then holds one child.
        idleUntil(() -> activity.findViewById(R.id.viewStudentVideo) != null);
        FrameLayout studentPicture = activity.findViewById(R.id.viewStudentVideo);
        assertEquals(1, studentPicture.getChildCount());
        student.send(teacher.getUid(), "学生关闭视频");
        // The student's hang-up empties the frame and the room shows that the call ended.
        idleUntil(() -> studentPicture.getChildCount() == 0);
        assertTrue(screenText(activity).contains("已结束视频通话"));

        // The student asks; the teacher answers, then hangs up.
        student.send(teacher.getUid(), "学生请求视频");
        // A request from the student shows the answer button.
        idleUntil(() -> activity.findViewById(R.id.answerIv).getVisibility() == View.VISIBLE);
        tap(activity.findViewById(R.id.answerIv));
        idleUntil(() -> student.got("老师接受视频") && studentPicture.getChildCount() == 1);
        // The teacher's hang-up messages the student, empties the frame and restores the video
        // label.
        tap(activity.findViewById(R.id.closeVedioIv));
        idleUntil(() -> student.got("老师关闭视频") && studentPicture.getChildCount() == 0);
        assertEquals("视频", ((TextView) activity.findViewById(R.id.txVedio)).getText().toString());
    }

    @Test
    public void aStudentMessageWithoutAnIdDoesNotSilenceTheLaterOnes() throws Exception {
        lessonRunning(1, 45);
        ClassRoomActivity activity = enter("301");
        Student student = new Student("501");
        student.joinRoom("301", "501");
        idleUntil(() -> activity.findViewById(R.id.waitStudentLayout).getVisibility() == View.GONE);
        // The student's app sends its request once without a message id: the room shows it.
        JSONObject message = new JSONObject();
        message.put("messageContent", "学生请求视频");
        RtmMessage rtm = student.client.createMessage();
        rtm.setText(message.toJSONString());
        // Sent without a message id and with no result callback, unlike send(), so a failed send
        // is not reported here.
        student.client.sendMessageToPeer("2" + teacher.getUid(), rtm, null, null);
        idleUntil(() -> activity.findViewById(R.id.answerIv).getVisibility() == View.VISIBLE);
        // The request without an id is still shown: the answer button appears and the label
        // changes.
        assertEquals("关闭视频", ((TextView) activity.findViewById(R.id.txVedio)).getText().toString());
        // The student's later messages, with ids, still reach the room.
        student.send(teacher.getUid(), "学生关闭视频");
        // A later message with an id still gets through: the label goes back and the room shows
        // that the call ended.
        idleUntil(() -> "视频".equals(((TextView) activity.findViewById(R.id.txVedio)).getText().toString()));
        assertTrue(screenText(activity).contains("已结束视频通话"));
    }
}
