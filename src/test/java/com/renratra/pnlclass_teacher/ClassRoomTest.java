package com.renratra.pnlclass_teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.example.miaokecloudbasicandroid.im.AgroaSignalModel;
import com.example.miaokecloudbasicandroid.im.ImManagement;
import com.example.miaokecloudbasicandroid.im.TencentIMModel;
import com.example.miaokecloudbasicandroid.imInterfac.ImLoginCallBack;
import com.renratra.pnlclass_teacher.bean.UserBean;
import com.renratra.pnlclass_teacher.other.time.SubscribeTimeManage;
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

@RunWith(AppTestRunner.class)
public class ClassRoomTest extends AppTestSupport {
    private static final String PUSH_PATH = "/push/call-student";
    private UserBean teacher;
    private HomeNewActivity home;
    private ActivityController<ClassRoomActivity> room;

    /** The student's app: its own signalling client and media engine through the same stand-in API. */
    static class Student {
        final List<String> received = new CopyOnWriteArrayList<>();
        final RtmClient client;
        RtcEngine engine;

        Student(String id) throws Exception {
            client = RtmClient.createInstance(RuntimeEnvironment.getApplication(), "student-app", new RtmClientListener() {
                @Override
                public void onConnectionStateChanged(int state, int reason) {
                }

                @Override
                public void onMessageReceived(RtmMessage message, String peerId) {
                    received.add(JSON.parseObject(message.getText()).getString("messageContent"));
                }

                @Override
                public void onTokenExpired() {
                }

                @Override
                public void onPeersOnlineStatusChanged(Map<String, Integer> status) {
                }
            });
            client.login(null, "1" + id, null);
        }

        void joinRoom(String classId, String id) throws Exception {
            engine = RtcEngine.create(RuntimeEnvironment.getApplication(), "student-app", new IRtcEngineEventHandler() {
            });
            engine.joinChannel(null, classId, "", Integer.parseInt("1" + id));
        }

        /** Sends as the student's app does: the text wrapped with a message id. */
        void send(String teacherUid, String text) {
            JSONObject message = new JSONObject();
            message.put("messageId", "s" + System.nanoTime());
            message.put("messageContent", text);
            RtmMessage rtm = client.createMessage();
            rtm.setText(message.toJSONString());
            client.sendMessageToPeer("2" + teacherUid, rtm, null, new ResultCallback<Void>() {
                @Override
                public void onSuccess(Void nothing) {
                }

                @Override
                public void onFailure(ErrorInfo error) {
                    throw new AssertionError(error.toString());
                }
            });
        }

        boolean got(String prefix) {
            return received.stream().anyMatch(text -> text.startsWith(prefix));
        }
    }

    @Before
    public void signIn() throws Exception {
        // A fresh app process: nobody is logged in to the signalling services, no engine is left.
        AgroaSignalModel.getInstance().isAgoraLogin = false;
        TencentIMModel.getInstance().isLiteavLogin = false;
        RtcEngine.destroy();
        // The one-second ticker's pending tick went with the last test's main looper.
        Field running = SubscribeTimeManage.class.getDeclaredField("running");
        running.setAccessible(true);
        running.set(SubscribeTimeManage.getInstance(), false);
        teacher = storeSignedInTeacher();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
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

    /** 进入教室 as the lesson detail does it: the IM login, then joinClassRoom; returns the room. */
    private ClassRoomActivity enter(String classId) {
        loginLikeTheLessonDetail();
        home.joinClassRoom(classId, null, true, 0);
        Intent[] started = new Intent[1];
        idleUntil(() -> {
            // The join waits up to 2 s for the signalling login.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return (started[0] = shadowOf(home).getNextStartedActivity()) != null;
        });
        assertEquals(ClassRoomActivity.class.getName(), started[0].getComponent().getClassName());
        room = Robolectric.buildActivity(ClassRoomActivity.class, started[0]).setup();
        return room.get();
    }

    private void loginLikeTheLessonDetail() {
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
    private static JSONObject backendData() {
        try {
            return JSON.parseObject(String.valueOf(backend().getClass().getMethod("data").invoke(backend())));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The logs the room sent to one path, as the backend keeps them. */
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

    /** Moves lesson 301 so that it started minutesAgo minutes ago and lasts lengthMinutes. */
    private static void lessonRunning(int minutesAgo, int lengthMinutes) {
        JSONArray lessons = backendData().getJSONArray("lessons");
        lessons.getJSONObject(0).put("startsInMinutes", -minutesAgo);
        lessons.getJSONObject(0).put("lengthMinutes", lengthMinutes);
        backend().seed("lessons", lessons.toJSONString());
    }

    private static void advance(int seconds) {
        for (int i = 0; i < seconds; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }

    /** The texts shown in the latest dialog. */
    private static String dialogText() {
        StringBuilder text = new StringBuilder();
        collectText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        return text.toString();
    }

    /** The texts on an activity's screen, with the toasts that the app lays over it (an icon and a text). */
    private static String screenText(Activity activity) {
        StringBuilder text = new StringBuilder();
        collectText(activity.getWindow().getDecorView(), text);
        return text.toString();
    }

    private static void collectText(View view, StringBuilder text) {
        if (view instanceof TextView) {
            text.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectText(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    @Test
    public void entersTheRoomWaitsForTheStudentAndRunsTheClassClock() throws Exception {
        lessonRunning(1, 45);
        Student student = new Student("501");
        ClassRoomActivity activity = enter("301");
        View waiting = activity.findViewById(R.id.waitStudentLayout);
        idleUntil(() -> backend().requests().contains("/course/save-room"));
        assertEquals(View.VISIBLE, waiting.getVisibility());
        JSONObject room = backendData().getJSONArray("classRooms").getJSONObject(0);
        assertEquals(1, room.getIntValue("agoraLogin"));
        assertEquals("agora", room.getString("roomUrl"));

        student.joinRoom("301", "501");
        idleUntil(() -> waiting.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.studentNetIv).getVisibility());
        idleUntil(() -> student.got("老师启用摄像头") && backend().requests().contains("/class/otherSideVersion"));

        advance(120);
        assertEquals("02:00", ((TextView) activity.findViewById(R.id.howToStartTv)).getText().toString());
        idleUntil(() -> logged("/log/timeOutClass").size() == 1);
        assertTrue(logged("/log/class-log").stream().anyMatch(log -> "16".equals(log.getString("type"))));
    }

    @Test
    public void waitingTooLongCallsTheStudentAndThenLeaves() {
        // The lesson ends in 5 minutes and the student never comes.
        lessonRunning(40, 45);
        ClassRoomActivity activity = enter("301");
        idleUntil(() -> backend().requests().contains("/course/save-room"));
        advance(181);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.waitLongTimeLayout).getVisibility());
        idleUntil(() -> logged(PUSH_PATH).size() == 1);
        assertEquals("501", logged(PUSH_PATH).get(0).getString("studentId"));
        assertTrue(logged("/log/class-log").stream().anyMatch(log -> "10".equals(log.getString("type"))));

        advance(120);
        assertEquals("等待时间过长，自动退出教室", lastToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void entryIsRefusedWithoutAnOpenLineOrAKnownLesson() {
        JSONArray rooms = backendData().getJSONArray("classRooms");
        rooms.getJSONObject(0).put("agoraSmallOpen", 0);
        rooms.getJSONObject(0).put("liteavSmallOpen", 0);
        backend().seed("classRooms", rooms.toJSONString());
        loginLikeTheLessonDetail();
        home.joinClassRoom("301", null, true, 0);
        idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return ShadowDialog.getLatestDialog() != null && dialogText().contains("教室连接异常，请联系教务");
        });
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();

        home.joinClassRoom("399", null, true, 0);
        idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return screenText(home).contains("课程不存在");
        });
        assertNull(shadowOf(home).getNextStartedActivity());
    }
}
