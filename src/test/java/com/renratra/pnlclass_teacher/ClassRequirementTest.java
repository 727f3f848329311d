package com.renratra.pnlclass_teacher;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.example.miaokecloudbasicandroid.im.AgroaSignalModel;
import com.example.miaokecloudbasicandroid.im.ImManagement;
import com.example.miaokecloudbasicandroid.im.TencentIMModel;
import com.example.miaokecloudbasicandroid.imInterfac.ImLoginCallBack;
import com.renratra.pnlclass_teacher.bean.UserBean;
import com.renratra.pnlclass_teacher.other.time.SubscribeTimeManage;
import com.renratra.pnlclass_teacher.view.ClassRequirementActivity;
import com.renratra.pnlclass_teacher.view.HomeNewActivity;
import com.renratra.pnlclass_teacher.view.classroom.ClassRoomActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;

import io.agora.rtc.RtcEngine;

/** The in-class lesson requirement (issue 8 job 5), opened from the classroom's score button. */
@RunWith(AppTestRunner.class)
public class ClassRequirementTest extends AppTestSupport {
    private ActivityController<ClassRoomActivity> room;

    @After
    public void leave() {
        if (room != null) {
            room.pause().stop().destroy();
        }
    }

    @Test
    public void theScoreButtonOpensTheRequirementWithTheScoreTabOnly() throws Exception {
        ClassRoomActivity activity = enter("301");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        activity.findViewById(R.id.selectorByYuepuTv).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ClassRequirementActivity.class.getName(), intent.getComponent().getClassName());

        ClassRequirementActivity requirement = Robolectric.buildActivity(ClassRequirementActivity.class, intent).setup().get();
        idleUntil(() -> "王小明".equals(LessonDetailTest.text(requirement, R.id.tv_studentName)));
        assertEquals("钢琴", LessonDetailTest.text(requirement, R.id.tv_curriculum));
        // Page 1: the pager holds the score tab alone and the student tab is hidden.
        assertEquals(View.VISIBLE, requirement.findViewById(R.id.out_Music).getVisibility());
        assertEquals(View.GONE, requirement.findViewById(R.id.out_Student).getVisibility());
        assertEquals(1, ((ViewPager) requirement.findViewById(R.id.viewpager)).getAdapter().getCount());
    }

    /** Enters the 1-to-1 classroom from the home screen as ClassRoomToolsTest does (signed in, SDKs logged in). */
    private ClassRoomActivity enter(String classId) throws Exception {
        AgroaSignalModel.getInstance().isAgoraLogin = false;
        TencentIMModel.getInstance().isLiteavLogin = false;
        RtcEngine.destroy();
        Field running = SubscribeTimeManage.class.getDeclaredField("running");
        running.setAccessible(true);
        running.set(SubscribeTimeManage.getInstance(), false);
        UserBean teacher = storeSignedInTeacher();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        HomeNewActivity home = Robolectric.buildActivity(HomeNewActivity.class).setup().get();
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
}
