package com.renratra.pnlclass_teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.renratra.pnlclass_teacher.other.constans.AppFileConstants;
import com.renratra.pnlclass_teacher.other.widgets.FaceDetectionDialog;
import com.renratra.pnlclass_teacher.view.FaceRecognitionActivity;
import com.renratra.pnlclass_teacher.view.HomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

@RunWith(AppTestRunner.class)
public class SelfieTest extends AppTestSupport {

    @After
    public void closeScreens() {
        LegacyHomeTest.closeAll();
    }

    @Test
    public void theHomesPromptTakesASelfieAndHandsItToTheFaceCheck() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The app fixed its folders on the storage of the first test that asked; the provider serves the same one.
        ShadowEnvironment.setExternalStorageDirectory(new File(AppFileConstants.APP_ROOT).getParentFile().toPath());
        java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        HomeActivity home = LegacyHomeTest.openLegacyHome();
        Dialog prompt = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof FaceDetectionDialog && dialog.isShowing()) {
                prompt = dialog;
            }
        }
        assertNotNull(prompt);
        assertEquals("请使用AI智能身份认证进行自拍认证", ((android.widget.TextView) prompt.findViewById(R.id.tvTitle)).getText().toString());
        prompt.findViewById(R.id.btnNext).performClick();

        // The camera app writes its picture where the home asked and returns.
        Intent camera = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File picture = new File(AppFileConstants.FACE_PATH, output.getLastPathSegment());
        Bitmap selfie = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        selfie.eraseColor(Color.rgb(230, 190, 160));
        try (OutputStream out = new FileOutputStream(picture)) {
            selfie.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(home).receiveResult(camera, Activity.RESULT_OK, null);

        Intent check = shadowOf(home).getNextStartedActivity();
        assertEquals(FaceRecognitionActivity.class.getName(), check.getComponent().getClassName());
        assertEquals(picture.getPath(), check.getStringExtra("img"));
        assertTrue(new File(check.getStringExtra("img")).length() > 0);
    }
}
