/*
 * Robolectric tests that drive the device check dialog opened from SettingActivity and the lens
 * screen JingTouTestActivity opened from HomeNewActivity. Before each test, openHome builds a
 * signed-in HomeNewActivity. Each test reaches its screen by clicking a view on that home and
 * building the next activity from the intent the click started. The device check is moved on by
 * clicking rl_start and checked by reading tv_start after each click, so the assertions fix the
 * order of its steps. The lens tests first place a front camera and permissions in Robolectric's
 * shadows, then read the screen's private camera field to check when it is opened and released.
 */
package com.renratra.pnlclass_teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renratra.pnlclass_teacher.other.file.AppConfigFile;
import com.renratra.pnlclass_teacher.view.HomeNewActivity;
import com.renratra.pnlclass_teacher.view.JingTouTestActivity;
import com.renratra.pnlclass_teacher.view.NetBrokenHelpActivity;
import com.renratra.pnlclass_teacher.view.SettingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;

@RunWith(AppTestRunner.class)
public class DeviceTest extends AppTestSupport {
    static {
        // The network step pings this machine.
        System.setProperty("app.ping.host", "127.0.0.1");
    }

    /**
     * Built again by openHome before each test; settings() and lensTest() click views on this
     * instance, so they need it built first.
     */
    private HomeNewActivity home;

    @Before
    public void openHome() throws Exception {
        // The signed-in teacher is stored before the home is built, so the home's setup already
        // finds it.
        storeSignedInTeacher();
        home = Robolectric.buildActivity(HomeNewActivity.class).setup().get();
        // The device's test recording is missing, as on a fresh install.
        ShadowMediaPlayer.addException(DataSource.toDataSource(Environment.getExternalStorageDirectory().getAbsolutePath()
                + File.separator + "record" + File.separator + "test.mp4"), new IOException("no test recording"));
    }

    /**
     * Clicks txtSheZhi on the home and builds SettingActivity from the intent that click started.
     * getNextStartedActivity removes that intent from the queue, so each call needs its own click.
     */
    private SettingActivity settings() {
        home.findViewById(R.id.txtSheZhi).performClick();
        return Robolectric.buildActivity(SettingActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    /**
     * Reads tv_start's label, which the tests use to tell which step the dialog is on after each
     * click.
     */
    private static String step(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.tv_start)).getText().toString();
    }

    /**
     * Moves the dialog on by one step by clicking its rl_start view.
     */
    private static void next(Dialog dialog) {
        dialog.findViewById(R.id.rl_start).performClick();
    }

    @Test
    public void deviceCheckRunsItsStepsAndKeepsTheResult() throws Exception {
        // Both permissions are granted before the dialog opens, so no permission answer is needed;
        // the failing test instead passes request code 2009 by hand.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SettingActivity settings = settings();
        RecyclerView list = settings.findViewById(R.id.recyclerView);
        SettingsTest.item(list, "设备检测").performClick();
        // getLatestDialog gives the most recently shown dialog, which here is the device check
        // opened by the row click.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("开始检测", step(dialog));
        next(dialog);
        assertEquals("开始录音", step(dialog));
        next(dialog);
        assertEquals("停止录音", step(dialog));
        // Real time passes between starting and stopping the recording, and the step after the
        // stop is only checked with this pause in place.
        Thread.sleep(1100);
        next(dialog);
        assertEquals("有声音", step(dialog));
        next(dialog);
        assertEquals("下一步", step(dialog));
        next(dialog);
        // This step shows its title in the text view, so that view is read here instead of
        // tv_start.
        assertEquals("通知权限", ((TextView) dialog.findViewById(R.id.text)).getText().toString());
        next(dialog);
        // The network step finishes later, pinging the host set in the static block, so the test
        // waits until tv_start reads 完成检测 before reading the verdict in tv_content.
        idleUntil(() -> "完成检测".equals(step(dialog)));
        assertEquals("网络状况良好", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        // Closing after a passed check hides the dialog, stores true under device_check_state and
        // sets the settings row's tvTips to the passed text.
        next(dialog);
        assertFalse(dialog.isShowing());
        assertTrue(AppConfigFile.getInstance(settings).getBooleanParams("device_check_state"));
        assertEquals("测试已通过", ((TextView) SettingsTest.item(list, "设备检测").findViewById(R.id.tvTips)).getText().toString());
    }

    @Test
    public void withoutNetworkOrMicrophoneTheCheckFails() throws Exception {
        SettingActivity settings = settings();
        RecyclerView list = settings.findViewById(R.id.recyclerView);
        SettingsTest.item(list, "设备检测").performClick();
        // Request code 2009 with RECORD_AUDIO denied plays the user's answer to the permission
        // request; the screen answers with a dialog whose android.R.id.message holds the refusal
        // text.
        settings.onRequestPermissionsResult(2009, new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        Dialog denied = ShadowDialog.getLatestDialog();
        assertEquals("必须开启录音权限才可以进行设备检测", ((TextView) denied.findViewById(android.R.id.message)).getText().toString());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A null active network makes the network step find no connection.
        shadowOf((ConnectivityManager) settings.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        SettingsTest.item(list, "设备检测").performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The six clicks go through the same steps as the passing run, with the same pause before
        // stopping. The checks below run without waiting for the network result.
        next(dialog);
        next(dialog);
        Thread.sleep(1100);
        next(dialog);
        next(dialog);
        next(dialog);
        next(dialog);
        assertEquals("查看帮助", step(dialog));
        assertEquals("网络已断开", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        // The 查看帮助 step starts NetBrokenHelpActivity.
        next(dialog);
        assertEquals(NetBrokenHelpActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        // Closing with ivClose after the failure stores false and marks the row as not passed.
        dialog.findViewById(R.id.ivClose).performClick();
        assertFalse(AppConfigFile.getInstance(settings).getBooleanParams("device_check_state"));
        assertEquals("测试未通过", ((TextView) SettingsTest.item(list, "设备检测").findViewById(R.id.tvTips)).getText().toString());
    }

    /**
     * Clicks cl_service, idles the main looper so the work that click posted runs, then clicks
     * txtJtjc. It returns the controller rather than the activity, so tests can recreate and
     * destroy the screen.
     */
    private ActivityController<JingTouTestActivity> lensTest() {
        home.findViewById(R.id.cl_service).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        home.findViewById(R.id.txtJtjc).performClick();
        return Robolectric.buildActivity(JingTouTestActivity.class, shadowOf(home).getNextStartedActivity()).setup();
    }

    @Test
    public void lensTestShowsTheFrontCameraAndReleasesIt() throws Exception {
        // A front-facing camera is registered and CAMERA is granted before the screen is built, so
        // the screen finds a front camera to open.
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(Camera.CameraInfo.CAMERA_FACING_FRONT, front);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ActivityController<JingTouTestActivity> controller = lensTest();
        JingTouTestActivity lens = controller.get();
        FrameLayout preview = lens.findViewById(R.id.cameraPreview);
        // The screen adds exactly one SurfaceView to cameraPreview.
        assertEquals(1, preview.getChildCount());
        SurfaceView surface = (SurfaceView) preview.getChildAt(0);
        // The window gives the preview its surface.
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            // Every callback the screen registered on the holder gets surfaceCreated, and the
            // asserts below show that this is what opens and previews the camera.
            callback.surfaceCreated(surface.getHolder());
        }
        assertEquals(Camera.CameraInfo.CAMERA_FACING_FRONT, ShadowCamera.getLastOpenedCameraId());
        // mCamera is private, so it is read by reflection. The same Field also reads the recreated
        // activity, because that activity is an instance of the same class.
        java.lang.reflect.Field opened = JingTouTestActivity.class.getDeclaredField("mCamera");
        opened.setAccessible(true);
        Camera camera = (Camera) opened.get(lens);
        assertNotNull(camera);
        assertTrue(shadowOf(camera).isPreviewing());

        // Made again, as on a rotation, the screen lets its camera go and the new one opens it anew.
        controller.recreate();
        // The old activity releases its camera during recreate.
        assertTrue(shadowOf(camera).isReleased());
        lens = controller.get();
        // The new activity holds an open camera of its own in mCamera.
        camera = (Camera) opened.get(lens);
        assertNotNull(camera);

        // ivBack only finishes the screen. The release is checked after the controller runs pause,
        // stop and destroy.
        lens.findViewById(R.id.ivBack).performClick();
        assertTrue(lens.isFinishing());
        controller.pause().stop().destroy();
        assertTrue(shadowOf(camera).isReleased());
    }

    @Test
    public void lensTestNeedsTheCamera() {
        // No camera info is added and CAMERA is not granted, so the screen starts without camera
        // access.
        JingTouTestActivity lens = lensTest().get();
        // Request code 2020 with CAMERA denied shows a toast, and no preview view is added.
        lens.onRequestPermissionsResult(2020, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("必须开启相机权限才可以进行检测", lastToast());
        assertEquals(0, ((FrameLayout) lens.findViewById(R.id.cameraPreview)).getChildCount());
    }
}
