package com.renratra.pnlclass_teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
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
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;

import io.agora.rtc.RtcEngine;

/**
 * The 1-to-1 classroom's scores, demo video and line switch. In name order: the line switch runs first and leaves
 * its room on the TRTC line, and the next test's entry needs the signalling listener that room left behind gone.
 */
@RunWith(AppTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ClassRoomScoreTest extends AppTestSupport {
    private UserBean teacher;
    private HomeNewActivity home;
    private ActivityController<ClassRoomActivity> room;
    private ClassRoomTest.Student student;

    // The start and Student are ClassRoomTest's; these few lines are copied from its private ones.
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
            room.get().finish();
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

    /** Enters lesson 301 (running for 10 of its 45 minutes), with the student 501 in the room unless asked not to. */
    private ClassRoomActivity enter(boolean withStudent) throws Exception {
        JSONArray lessons = backendData().getJSONArray("lessons");
        lessons.getJSONObject(0).put("startsInMinutes", -10);
        lessons.getJSONObject(0).put("lengthMinutes", 45);
        backend().seed("lessons", lessons.toJSONString());
        student = new ClassRoomTest.Student("501");
        ClassRoomActivity activity = enter("301");
        idleUntil(() -> backend().requests().contains("/course/save-room") && backend().requests().contains("/course/out-class"));
        if (withStudent) {
            student.joinRoom("301", "501");
            idleUntil(() -> activity.findViewById(R.id.waitStudentLayout).getVisibility() == View.GONE);
        }
        return activity;
    }

    private static JSONObject backendData() {
        return JSON.parseObject(backendDataText());
    }

    private static JSONObject classRoom() {
        return backendData().getJSONArray("classRooms").getJSONObject(0);
    }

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

    /** A tap, past the room's 500 ms guard against double taps. */
    private static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the More menu and returns it. */
    private static View moreMenu(ClassRoomActivity activity) {
        tap(activity.findViewById(R.id.moreTv));
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return menu.getContentView();
    }

    private static void switchLine(ClassRoomActivity activity, int row, String name) {
        tap(moreMenu(activity).findViewById(row));
        assertTrue(text(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("是否切换到" + name));
        ShadowDialog.getLatestDialog().findViewById(R.id.sureBtn).performClick();
    }

    @Test
    public void aSwitchingTheLineMovesTheRoomToTheOtherEngineAndBack() throws Exception {
        ClassRoomActivity activity = enter(true);
        View menu = moreMenu(activity);
        assertEquals(View.GONE, menu.findViewById(R.id.switchLineTv3).getVisibility());
        switchLine(activity, R.id.switchLineTv4, "线路四");
        // A second switch before the first is through is refused.
        menu.findViewById(R.id.switchLineTv4).performClick();
        assertTrue(screenText(activity).contains("切换线路过于频繁"));
        idleUntil(() -> screenText(activity).contains("已切换到线路四"));
        assertEquals("liteav", classRoom().getString("roomUrl"));
        assertEquals(View.GONE, menu.findViewById(R.id.switchLineTv4).getVisibility());
        // Leaving the Agora line told its problem report service.
        idleUntil(() -> backend().requests().contains("/agora/feedback/report"));

        switchLine(activity, R.id.switchLineTv3, "线路三");
        idleUntil(() -> screenText(activity).contains("已切换到线路三"));
        assertEquals("agora", classRoom().getString("roomUrl"));
        // The room is left on the TRTC line: the tests after this one (in name order) enter from a fresh start.
        switchLine(activity, R.id.switchLineTv4, "线路四");
        idleUntil(() -> "liteav".equals(classRoom().getString("roomUrl")));
    }
}
