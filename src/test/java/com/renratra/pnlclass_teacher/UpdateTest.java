/*
 * Tests the app update started from the start page. The backend is seeded with a newer version
 * whose package it serves; after the start page's display time the update dialog shows. Confirming
 * starts DownInstallService, which queues one download into the app's external files. The test
 * plays the download manager's part: it fetches the package, marks the request done and broadcasts
 * completion, after which the service starts the installer on a file-provider URI. The other two
 * tests refuse the download, once for a denied permission and once for unmounted storage that is
 * mounted before a retry.
 */
package com.renratra.pnlclass_teacher;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.widget.TextView;

import com.renratra.pnlclass_teacher.other.service.DownInstallService;
import com.renratra.pnlclass_teacher.view.StartPageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import teacherbackend.BackendServer;

@RunWith(AppTestRunner.class)
public class UpdateTest extends AppTestSupport {

    /** The device has its external storage; the file provider finds it afresh (it keeps its roots once read). */
    static void mountStorage() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // sCache is static, so roots read in an earlier test would stay; clearing it makes the
        // provider read them again with storage mounted.
        java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
    }

    private StartPageActivity startWithANewerVersion() {
        // The package URL points at the test backend's own root, so the test can fetch the same
        // file later.
        backend().seed("version", "{\"lastNewVersion\":\"1.2.0\",\"isUpdatePad\":2,\"isOnline\":1,\"updateContentStr\":\"修复问题\","
                + "\"packageUrl\":\"" + backend().root() + "/h5/account/teacher-1.2.0.apk\"}");
        StartPageActivity start = Robolectric.buildActivity(StartPageActivity.class).setup().get();
        // Advances the main looper by the start page's display time so its next step runs, then
        // waits for the dialog the version check shows.
        ShadowLooper.idleMainLooper(StartPageActivity.LOAD_DISPLAY_TIME, TimeUnit.MILLISECONDS);
        idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        return start;
    }

    @Test
    public void confirmingDownloadsThePackageAndHandsItToTheInstaller() throws Exception {
        mountStorage();
        // Granting the permission up front lets confirming go straight to the download, unlike the
        // test where it is denied.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        StartPageActivity start = startWithANewerVersion();
        Dialog update = ShadowDialog.getLatestDialog();
        update.findViewById(R.id.sureBtn).performClick();
        // The latest dialog is now this message, not the update dialog.
        assertEquals("开始下载...", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_toast_message)).getText().toString());

        Intent started = shadowOf(start).getNextStartedService();
        assertEquals(DownInstallService.class.getName(), started.getComponent().getClassName());
        // Robolectric does not run the started service, so the test builds it from the recorded
        // intent, with start id 1.
        DownInstallService service = Robolectric.buildService(DownInstallService.class, started).create().startCommand(0, 1).get();

        // The system's download manager fetches the request and reports it done.
        DownloadManager manager = (DownloadManager) service.getSystemService(Context.DOWNLOAD_SERVICE);
        ShadowDownloadManager downloads = shadowOf(manager);
        assertEquals(1, downloads.getRequestCount());
        // Request ids aren't known in advance; with one request counted, the scan from 0 upward
        // stops at it.
        long id = 0;
        while (downloads.getRequest(id) == null) {
            id++;
        }
        ShadowDownloadManager.ShadowRequest request = shadowOf(downloads.getRequest(id));
        assertEquals(backend().root() + "/h5/account/teacher-1.2.0.apk", request.getUri().toString());
        // The destination is the version's file under the app's external files directory: 1.2.0
        // from the seed gives vipratice/apk/1.2.0.apk.
        File apk = new File(service.getExternalFilesDir(null), "vipratice/apk/1.2.0.apk");
        assertEquals(apk.getPath(), request.getDestination().getPath());
        apk.getParentFile().mkdirs();
        try (InputStream in = new URL(request.getUri().toString()).openStream()) {
            Files.write(apk.toPath(), in.readAllBytes());
        }
        // The success status, the completion broadcast with this id, and idling the looper to
        // deliver it, lead the service to start the installer.
        request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        service.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        ShadowLooper.idleMainLooper();

        Intent install = shadowOf(service).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.renratra.pnlclass_teacher.yunketang.provider", install.getData().getAuthority());
        assertEquals("/apk/1.2.0.apk", install.getData().getPath());
        // The saved file must match the backend's page byte for byte.
        assertArrayEquals(Files.readAllBytes(new File(BackendServer.PAGES, "account/teacher-1.2.0.apk").toPath()), Files.readAllBytes(apk.toPath()));
    }

    @Test
    public void withoutStorageTheDownloadDoesNotStart() {
        StartPageActivity start = startWithANewerVersion();
        Dialog update = ShadowDialog.getLatestDialog();
        update.findViewById(R.id.sureBtn).performClick();
        // Hands the start page a denied result for the storage permission; it answers with a
        // toast, keeps the update dialog open and starts no service.
        start.onRequestPermissionsResult(2011, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("必须开启SD卡权限，才能去下载安装包", lastToast());
        assertTrue(update.isShowing());
        assertNull(shadowOf(start).getNextStartedService());
    }

    @Test
    public void aDownloadRefusedForLackOfStorageCanBeStartedOnceItIsThere() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        StartPageActivity start = startWithANewerVersion();
        ShadowDialog.getLatestDialog().findViewById(R.id.sureBtn).performClick();
        Intent started = shadowOf(start).getNextStartedService();
        // The storage is not mounted at first: nothing is downloaded.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        org.robolectric.android.controller.ServiceController<DownInstallService> service =
                Robolectric.buildService(DownInstallService.class, started).create().startCommand(0, 1);
        ShadowDownloadManager downloads = shadowOf((DownloadManager) service.get().getSystemService(Context.DOWNLOAD_SERVICE));
        assertEquals(0, downloads.getRequestCount());
        // Once it is mounted, the next request to the same service downloads the package.
        mountStorage();
        // The same controller, and so the same download manager, runs a second start with start id
        // 2.
        service.withIntent(started).startCommand(0, 2);
        assertEquals(1, downloads.getRequestCount());
    }
}
