/*
 * Covers the app's reactions to being forced offline and to losing the network. In two tests the
 * teacher is kicked offline, either by an "offline" EventBus post or by a second IM sign-in with
 * the same id. Each waits for the /user/logout request, checks that the stored user is cleared and
 * the notice dialog is shown, and follows sureBtn to LoginActivity. onTop fakes the
 * ActivityManager task list so that the app sees the given activity in the foreground. legacyHome
 * opens HomeActivity through the push receiver's notification click, and loseTheNetwork reports a
 * disconnected Wi-Fi and returns the WindowDialogNew it brings up. The calling test then walks
 * through the checks in order: no phone, no SIM, permission denied, and finally a placed call.
 */
package com.renratra.pnlclass_teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.example.miaokecloudbasicandroid.im.AgroaSignalModel;
import com.meizu.cloud.pushsdk.handler.MzPushMessage;
import com.renratra.pnlclass_teacher.bean.UserBean;
import com.renratra.pnlclass_teacher.other.sdk.meizhu.MyPushMsgReceiver;
import com.renratra.pnlclass_teacher.other.user.UserinfoUtil;
import com.renratra.pnlclass_teacher.other.widgets.dialog.WindowDialogNew;
import com.renratra.pnlclass_teacher.view.CurriculumRequirementActivity;
import com.renratra.pnlclass_teacher.view.HomeActivity;
import com.renratra.pnlclass_teacher.view.HomeNewActivity;
import com.renratra.pnlclass_teacher.view.LoginActivity;
import com.renratra.pnlclass_teacher.view.NetBrokenHelpActivity;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMUserConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.simple.eventbus.EventBus;

import java.util.Collections;

@RunWith(AppTestRunner.class)
public class OfflineTest extends AppTestSupport {

    /** The activity is the one the user sees, as the device's task list reports it. */
    static void onTop(Activity activity) {
        // The task list is replaced with this one task, so any code reading the running tasks sees
        // this activity on top, and earlier tasks disappear.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(activity, activity.getClass());
        shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
    }

    @Test
    public void kickedOfflineLogsOutAndOffersLoginAgain() throws Exception {
        storeSignedInTeacher();
        HomeNewActivity home = Robolectric.buildActivity(HomeNewActivity.class).setup().get();
        onTop(home);
        // The flag is set true so the later assertFalse shows that the offline handling cleared
        // it.
        AgroaSignalModel.getInstance().isAgoraLogin = true;

        // The string is posted under the tag "offline", so subscribers to that tag receive it.
        EventBus.getDefault().post("other device", "offline");
        idleUntil(() -> backend().requests().contains("/user/logout"));
        // A second notice while the first is open changes nothing.
        Dialog notice = ShadowDialog.getLatestDialog();
        EventBus.getDefault().post("other device", "offline");
        // assertSame proves the second post built no new dialog.
        assertSame(notice, ShadowDialog.getLatestDialog());
        assertNull(UserinfoUtil.getUserData(home));
        assertFalse(AgroaSignalModel.getInstance().isAgoraLogin);
        assertEquals("下线通知", ((TextView) notice.findViewById(R.id.tvTitle)).getText().toString());
        assertTrue(((TextView) notice.findViewById(R.id.msgTv)).getText().toString().endsWith("请退出重新登录!"));
        notice.findViewById(R.id.sureBtn).performClick();
        Intent login = shadowOf(home).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The flags must equal exactly NEW_TASK plus CLEAR_TASK, so the login screen replaces the
        // task; any extra flag fails the test.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, login.getFlags());
    }

    @Test
    public void aSecondSignInWithTheTeachersIdOnTheLessonDetailOffersLoginAgain() throws Exception {
        // Signed in, as LessonDetailTest starts, with a lesson under way.
        new LessonDetailTest().signIn();
        UserBean teacher = UserinfoUtil.getUserData(RuntimeEnvironment.getApplication());
        // Today's first lesson is set to start one minute from now, and tick(1) moves time past
        // that start.
        LessonDetailTest.changeTodaysLesson(0, "startsInMinutes", 1);
        CurriculumRequirementActivity detail = LessonDetailTest.openFromHomeCard();
        onTop(detail);
        idleUntil(() -> "王小明".equals(LessonDetailTest.text(detail, R.id.tv_studentName)));
        LessonDetailTest.tick(1);
        // 进入教室 signs the teacher in to the IM lines (on the main thread).
        detail.findViewById(R.id.Btn_GoClass).performClick();
        // The main looper is idled so the IM sign-in queued by the click completes before the
        // second sign-in below.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Another device signs in with the teacher's id.
        TIMManager.getInstance().setUserConfig(new TIMUserConfig());
        TIMManager.getInstance().login("yun2" + teacher.getUid(), teacher.getUserSig(), new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                // Any sign-in error fails the test at once.
                throw new AssertionError(desc);
            }

            @Override
            public void onSuccess() {
            }
        });
        idleUntil(() -> backend().requests().contains("/user/logout"));
        Dialog notice = ShadowDialog.getLatestDialog();
        assertEquals("下线通知", ((TextView) notice.findViewById(R.id.tvTitle)).getText().toString());
        assertNull(UserinfoUtil.getUserData(detail));
        notice.findViewById(R.id.sureBtn).performClick();
        Intent started;
        // Other started activities are skipped until LoginActivity. If none is found, started
        // becomes null and the loop throws, which fails the test.
        do {
            started = shadowOf(detail).getNextStartedActivity();
        } while (!LoginActivity.class.getName().equals(started.getComponent().getClassName()));
    }

    /** The legacy home, opened as a Meizu notification click opens it. */
    private static HomeActivity legacyHome() throws Exception {
        // The organisation's help line, as the user's data carries it.
        UserBean user = storeSignedInTeacher();
        // The user is saved again after setHelpPhone, so the stored data carries the number that
        // the call test later expects in tel:.
        user.setHelpPhone("4008001234");
        UserinfoUtil.saveUserData(RuntimeEnvironment.getApplication(), user);
        Context app = RuntimeEnvironment.getApplication();
        MzPushMessage message = new MzPushMessage();
        // An empty push message is enough for the receiver to start an activity from the
        // application, and that intent is used to build HomeActivity.
        new MyPushMsgReceiver().onNotificationClicked(app, message);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        onTop(home);
        return home;
    }

    private static WindowDialogNew loseTheNetwork(Context context) {
        // The active network is set to a disconnected Wi-Fi, then the connectivity broadcast is
        // sent, and the looper is idled so the receivers run before the dialog is looked up.
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, false, NetworkInfo.State.DISCONNECTED));
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Other dialogs of the home (its notices) may come after it.
        Dialog dialog = null;
        // The last WindowDialogNew among the shown dialogs is kept. The ternary keeps the earlier
        // match when a shown dialog is of another type.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            dialog = shown instanceof WindowDialogNew ? shown : dialog;
        }
        // This fails if no network dialog was shown or if it is already hidden.
        assertTrue(dialog != null && dialog.isShowing());
        return (WindowDialogNew) dialog;
    }

    @Test
    public void aLostNetworkOffersHelpAndAReturnHidesIt() throws Exception {
        HomeActivity home = legacyHome();
        WindowDialogNew dialog = loseTheNetwork(home);
        // tvConfirm closes the dialog and starts the help screen, which is built from that intent.
        dialog.findViewById(R.id.tvConfirm).performClick();
        assertFalse(dialog.isShowing());
        NetBrokenHelpActivity help = Robolectric.buildActivity(NetBrokenHelpActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        assertEquals("断网帮助", ((TextView) help.findViewById(R.id.titleTv)).getText().toString());

        // A second loss brings up a fresh dialog. A connected network and a new broadcast then
        // hide it.
        dialog = loseTheNetwork(home);
        ConnectivityManager manager = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        home.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void callingTheOfficeNeedsAPhoneASimAndThePermission() throws Exception {
        HomeActivity home = legacyHome();
        TelephonyManager phone = (TelephonyManager) home.getSystemService(Context.TELEPHONY_SERVICE);
        // With no phone type, tvCancel only toasts and starts nothing.
        shadowOf(phone).setPhoneType(TelephonyManager.PHONE_TYPE_NONE);
        loseTheNetwork(home).findViewById(R.id.tvCancel).performClick();
        assertEquals("当前设备不是通话设备", lastToast());

        shadowOf(phone).setPhoneType(TelephonyManager.PHONE_TYPE_GSM);
        shadowOf(phone).setSimState(TelephonyManager.SIM_STATE_ABSENT);
        loseTheNetwork(home).findViewById(R.id.tvCancel).performClick();
        assertEquals("当前无sim卡!", lastToast());

        shadowOf(phone).setSimState(TelephonyManager.SIM_STATE_READY);
        loseTheNetwork(home).findViewById(R.id.tvCancel).performClick();
        // The permission request is answered with request code 2020 and a denial, which makes the
        // home toast.
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(home).getLastRequestedPermission().requestedPermissions[0]);
        home.onRequestPermissionsResult(2020, new String[]{Manifest.permission.CALL_PHONE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("用户没有拨打电话权限", lastToast());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // Queued intents from the earlier runs are cleared, so the next intent read is the call.
        shadowOf(home).clearNextStartedActivities();
        loseTheNetwork(home).findViewById(R.id.tvCancel).performClick();
        Intent call = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The dialled number is the help phone that legacyHome stored on the user.
        assertEquals("tel:4008001234", call.getDataString());
    }
}
