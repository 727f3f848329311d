package com.renratra.pnlclass_teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.idlefish.flutterboost.FlutterBoost;
import com.renratra.pnlclass_teacher.view.EditClassReportH5Activity;
import com.renratra.pnlclass_teacher.view.HomeNewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(AppTestRunner.class)
public class H5ReportTest extends AppTestSupport {
    private EditClassReportH5Activity report;
    private WebView web;

    @Before
    public void openTheEditPage() throws Exception {
        storeSignedInTeacher();
        Robolectric.buildActivity(HomeNewActivity.class).setup();
        Map<String, Object> params = new HashMap<>();
        params.put("recordStatus", "0");
        params.put("editRecordUrl", backend().root() + "/h5/record-edit/303");
        FlutterBoost.instance().open("h5Record", params, new HashMap<>());
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(EditClassReportH5Activity.class.getName(), intent.getComponent().getClassName());
        report = Robolectric.buildActivity(EditClassReportH5Activity.class, intent).setup().get();
        web = findWebView(report.getWindow().getDecorView());
        assertEquals(backend().root() + "/h5/record-edit/303", shadowOf(web).getLastLoadedUrl());
    }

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
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "hybrid://" + call);
    }

    /** The microphone's recording lands in the file the recorder was given. */
    private void microphoneRecords() throws Exception {
        Field recorder = EditClassReportH5Activity.class.getDeclaredField("audioUtil");
        recorder.setAccessible(true);
        Object audio = recorder.get(report);
        Field path = audio.getClass().getDeclaredField("filePath");
        path.setAccessible(true);
        File file = new File((String) path.get(audio));
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[]{1, 2, 3, 4});
    }

    private String lastJs() {
        return shadowOf(web).getLastEvaluatedJavascript();
    }

    @Test
    public void aRecordingIsUploadedAndItsAddressHandedToThePage() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        page("startRecord?moduleKey=summary&hasCallBack=true&callback=onRecord");
        page("startRecord?moduleKey=other&hasCallBack=true&callback=onRecord");
        assertEquals("请先停止其他录音", lastToast());
        microphoneRecords();
        page("endRecord?moduleKey=summary&hasCallBack=true&callback=onRecordEnd");
        idleUntil(() -> lastJs() != null && lastJs().startsWith("javascript:onRecordEnd("));
        assertTrue(lastJs().contains("\"code\":\"0\""));

        page("uploadRecord?hasCallBack=true&callback=onUpload");
        idleUntil(() -> lastJs().startsWith("javascript:onUpload("));
        assertTrue(lastJs(), lastJs().contains("\"code\":\"0\""));
        // The page gets the recording's key on the upload server, which keeps the file.
        Matcher address = Pattern.compile("\"summary\":\"([^\"]+)\"").matcher(lastJs());
        assertTrue(lastJs(), address.find());
        assertNotNull(backend().upload(address.group(1)));
        assertTrue(backend().requests().contains("/tripartite/get-qiniu-token"));

        page("closeWebview");
        assertTrue(report.isFinishing());
    }

    @Test
    public void recordingIsRefusedWithoutTheMicrophoneAndAFailedUploadIsReported() {
        page("startRecord?moduleKey=summary&hasCallBack=true&callback=onRecord");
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
        idleUntil(() -> "录音文件上传失败，请重试".equals(lastToast()));
        idleUntil(() -> lastJs().startsWith("javascript:onUpload("));
        assertTrue(lastJs().contains("上传失败"));

        page("mkNativeNavBack");
        assertTrue(report.isFinishing());
    }
}
