package com.renratra.pnlclass_teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.idlefish.flutterboost.FlutterBoost;
import com.renratra.pnlclass_teacher.view.EditClassReportH5Activity;
import com.renratra.pnlclass_teacher.view.VideoRecordActivity;
import com.renratra.pnlclass_teacher.view.courseware.AddedClassCoursewareActivity;
import com.renratra.pnlclass_teacher.view.music_library.AddedClassMusicActivity;
import com.renratra.pnlclass_teacher.view.single_after_class.PracticeScoreListActivity;
import com.renratra.pnlclass_teacher.view.HomeNewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(AppTestRunner.class)
public class H5ReportTest extends AppTestSupport {
    /**
     * The edit page built in openTheEditPage. Tests call its permission-result and finishing
     * methods directly.
     */
    private EditClassReportH5Activity report;
    /**
     * The page's WebView, found by walking the decor view. Its shadow holds the client, the last
     * loaded URL and the last evaluated script.
     */
    private WebView web;

    /**
     * Opening through FlutterBoost carries the route params (recordStatus and editRecordUrl) to
     * the activity in the started intent. The final assert shows that the page loads editRecordUrl
     * unchanged.
     */
    @Before
    public void openTheEditPage() throws Exception {
        storeSignedInTeacher();
        Robolectric.buildActivity(HomeNewActivity.class).setup();
        Map<String, Object> params = new HashMap<>();
        params.put("recordStatus", "0");
        params.put("editRecordUrl", backend().root() + "/h5/lessons/record-edit.html?classId=303");
        FlutterBoost.instance().open("h5Record", params, new HashMap<>());
        // getNextStartedActivity removes the intent from the application's queue, and that same
        // intent is then used to build the activity.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(EditClassReportH5Activity.class.getName(), intent.getComponent().getClassName());
        report = Robolectric.buildActivity(EditClassReportH5Activity.class, intent).setup().get();
        web = findWebView(report.getWindow().getDecorView());
        assertEquals(backend().root() + "/h5/lessons/record-edit.html?classId=303", shadowOf(web).getLastLoadedUrl());
    }

    /**
     * Searches the view tree depth-first and returns the first WebView in child order. It returns
     * null when there is no WebView, including for any leaf view that is not one.
     */
    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The page loads a hybrid:// address, which the app's web view client runs. */
    private void page(String call) {
        // Calls shouldOverrideUrlLoading directly, as the WebView would on navigation, so no real
        // load happens. The argument is a method name plus a query, for example
        // startRecord?moduleKey=summary.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "hybrid://" + call);
    }

    /** The microphone's recording lands in the file the recorder was given. */
    private File microphoneRecords() throws Exception {
        // Reads the private audioUtil field, then its private filePath field, by reflection.
        // Renaming either field makes this helper throw NoSuchFieldException.
        Field recorder = EditClassReportH5Activity.class.getDeclaredField("audioUtil");
        recorder.setAccessible(true);
        Object audio = recorder.get(report);
        Field path = audio.getClass().getDeclaredField("filePath");
        path.setAccessible(true);
        File file = new File((String) path.get(audio));
        // The parent folders are created first so the write can succeed. The four bytes just make
        // the file non-empty for the upload.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[]{1, 2, 3, 4});
        return file;
    }

    /**
     * Returns null until the page has evaluated some script, which is why the first wait in
     * several tests checks for null.
     */
    private String lastJs() {
        return shadowOf(web).getLastEvaluatedJavascript();
    }

    /**
     * Walks through starting a recording, having a second one refused, stopping, uploading and
     * closing. Successful callbacks answer JSON whose code is "0".
     */
    @Test
    public void aRecordingIsUploadedAndItsAddressHandedToThePage() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        page("startRecord?moduleKey=summary&hasCallBack=true&callback=onRecord");
        // A second moduleKey starting while summary is still recording is refused with a toast.
        page("startRecord?moduleKey=other&hasCallBack=true&callback=onRecord");
        assertEquals("请先停止其他录音", lastToast());
        microphoneRecords();
        page("endRecord?moduleKey=summary&hasCallBack=true&callback=onRecordEnd");
        // The callback name from the call string becomes the function name in the script,
        // javascript:onRecordEnd(...), and the wait lasts until that script is evaluated.
        idleUntil(() -> lastJs() != null && lastJs().startsWith("javascript:onRecordEnd("));
        assertTrue(lastJs().contains("\"code\":\"0\""));

        page("uploadRecord?hasCallBack=true&callback=onUpload");
        idleUntil(() -> lastJs().startsWith("javascript:onUpload("));
        assertTrue(lastJs(), lastJs().contains("\"code\":\"0\""));
        // The page gets the recording's key on the upload server, which keeps the file.
        Matcher address = Pattern.compile("\"summary\":\"([^\"]+)\"").matcher(lastJs());
        assertTrue(lastJs(), address.find());
        assertNotNull(backend().upload(address.group(1)));
        // The token request must appear among the backend's requests, showing that the upload
        // asked for a token.
        assertTrue(backend().requests().contains("/tripartite/get-qiniu-token"));

        page("closeWebview");
        assertTrue(report.isFinishing());
    }

    /**
     * Covers playback rules between module keys, deletion, an upload with nothing left to send,
     * and the loading dialog.
     */
    @Test
    public void theRecordingPlaysPausesAndIsDeletedAndTheSavingDialogComesAndGoes() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        page("startRecord?moduleKey=summary&hasCallBack=true&callback=onRecord");
        File recording = microphoneRecords();
        page("endRecord?moduleKey=summary");
        // The player stand-in knows the recorded file (two seconds).
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(recording.getPath()), new ShadowMediaPlayer.MediaInfo(2000, 0));
        page("playRecord?moduleKey=summary&hasCallBack=true&callback=onPlay");
        // Idling the main looper lets the first playback take effect before the second play
        // request arrives.
        shadowOf(Looper.getMainLooper()).idle();
        page("playRecord?moduleKey=other&hasCallBack=true&callback=onPlay");
        idleUntil(() -> lastJs() != null && lastJs().contains("正在播放其他录音"));
        // Paused, another part may play, but it has no recording and no address.
        page("pauseRecord?moduleKey=summary");
        page("playRecord?moduleKey=other&hasCallBack=true&callback=onPlay");
        idleUntil(() -> lastJs().contains("播放失败"));

        // Deleting removes the recorded file from disk, so the upload below has nothing to send
        // and reports failure.
        page("deleteRecord?moduleKey=summary&hasCallBack=true&callback=onDelete");
        idleUntil(() -> lastJs().startsWith("javascript:onDelete("));
        assertTrue(lastJs().contains("\"code\":\"0\""));
        assertFalse(recording.exists());
        page("uploadRecord?hasCallBack=true&callback=onUpload");
        idleUntil(() -> lastJs().startsWith("javascript:onUpload(") && lastJs().contains("上传失败"));

        // While the page saves, the app holds a dialog up.
        page("loadingEvent");
        // getLatestDialog returns the last dialog created, so loadingClose must dismiss that same
        // dialog.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        page("loadingClose");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * No permissions are granted at first, so startRecord has to ask for them, and the test
     * answers that request itself.
     */
    @Test
    public void recordingIsRefusedWithoutTheMicrophoneAndAFailedUploadIsReported() {
        page("startRecord?moduleKey=summary&hasCallBack=true&callback=onRecord");
        // Answers request code 2008 with both permissions denied, as the system dialog would. This
        // produces a toast and a failure callback to onRecord.
        report.onRequestPermissionsResult(2008, new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals("无录音权限，无法录音", lastToast());
        idleUntil(() -> lastJs() != null && lastJs().startsWith("javascript:onRecord("));
        assertTrue(lastJs().contains("录音失败"));

        // Allowed now, but the recording never reached its file: the upload fails and the page is told.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        page("startRecord?moduleKey=summary&hasCallBack=true&callback=onRecord");
        page("endRecord?moduleKey=summary");
        page("uploadRecord?hasCallBack=true&callback=onUpload");
        // Both the user, through the toast, and the page, through onUpload, are told about the
        // failure; the two are awaited one after the other.
        idleUntil(() -> "录音文件上传失败，请重试".equals(lastToast()));
        idleUntil(() -> lastJs().startsWith("javascript:onUpload("));
        assertTrue(lastJs().contains("上传失败"));

        // mkNativeNavBack also finishes the activity.
        page("mkNativeNavBack");
        assertTrue(report.isFinishing());
    }

    /**
     * Denying the camera under request code 2020 gives a toast. Once the camera is granted, a
     * notice dialog appears, and its no-notice button opens VideoRecordActivity with videoType 1.
     */
    @Test
    public void theProCameraNeedsTheCameraAndExplainsItsLensUntilToldNotTo() {
        page("openProCamera?callback=onVideo");
        report.onRequestPermissionsResult(2020, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("必须开启相机权限才可以进行录制", lastToast());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        page("openProCamera?callback=onVideo");
        ShadowDialog.getLatestDialog().findViewById(R.id.tvNoNotice).performClick();
        Intent camera = shadowOf(report).getNextStartedActivity();
        assertEquals(VideoRecordActivity.class.getName(), camera.getComponent().getClassName());
        assertEquals(1, camera.getIntExtra("videoType", -1));
        // Not asked again: the camera opens straight away.
        int dialogs = ShadowDialog.getShownDialogs().size();
        page("openProCamera?callback=onVideo");
        assertEquals(1, shadowOf(report).getNextStartedActivity().getIntExtra("videoType", -1));
        // An unchanged count of shown dialogs proves that the third call showed no dialog.
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
    }

    /**
     * openDefalutCamera opens the recorder with videoType 0, unlike openProCamera, which uses 1.
     * Results from the started screens come back to the page as scripts.
     */
    @Test
    public void thePageOpensTheCameraTheLibrariesAndTheScoreScreenshotsAndGetsTheirResults() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        page("openDefalutCamera?callback=onVideo");
        Intent camera = shadowOf(report).getNextStartedActivity();
        assertEquals(VideoRecordActivity.class.getName(), camera.getComponent().getClassName());
        assertEquals(0, camera.getIntExtra("videoType", -1));
        // RESULT_UPLOADED with a videoKey extra reports a finished upload, and that key must then
        // appear in the onVideo script.
        shadowOf(report).receiveResult(camera, VideoRecordActivity.RESULT_UPLOADED, new Intent().putExtra("videoKey", "video/303.mp4"));
        idleUntil(() -> lastJs() != null && lastJs().startsWith("javascript:onVideo("));
        assertTrue(lastJs().contains("video/303.mp4"));

        // pageParams is URI-encoded JSON, and ViewController picks the native screen. musicLibrary
        // opens the music screen with fromRecord set to 1.
        page("openPage?ViewController=musicLibrary&pageParams=" + Uri.encode("{\"classId\":\"303\"}"));
        Intent music = shadowOf(report).getNextStartedActivity();
        assertEquals(AddedClassMusicActivity.class.getName(), music.getComponent().getClassName());
        assertEquals(1, music.getIntExtra("fromRecord", 0));
        page("openPage?ViewController=courseWareLibrary&pageParams=" + Uri.encode("{\"classId\":\"303\"}"));
        Intent courseware = shadowOf(report).getNextStartedActivity();
        assertEquals(AddedClassCoursewareActivity.class.getName(), courseware.getComponent().getClassName());

        page("openPage?ViewController=courseInfo&pageParams=" + Uri.encode("{\"classId\":\"303\"}"));
        Intent screenshots = shadowOf(report).getNextStartedActivity();
        assertEquals(PracticeScoreListActivity.class.getName(), screenshots.getComponent().getClassName());
        // For courseInfo, the decoded JSON is passed on unchanged as the pageParams extra.
        assertEquals("{\"classId\":\"303\"}", screenshots.getStringExtra("pageParams"));
        // Result code 1157 with no data makes the page refresh through updateWebviewStatus, with
        // studyCondition among the arguments.
        shadowOf(report).receiveResult(screenshots, 1157, null);
        idleUntil(() -> lastJs().startsWith("javascript:updateWebviewStatus("));
        assertTrue(lastJs().contains("studyCondition"));
    }
}
