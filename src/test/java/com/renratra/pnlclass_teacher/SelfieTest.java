/*
 * Checks the face-verification flow from the legacy home's prompt to the result on the check
 * screen. faceCheck does the shared setup: it seeds a head photo of a chosen colour on the
 * backend, answers the home's capture intent by writing a skin-toned PNG to the requested file,
 * and builds FaceRecognitionActivity from the intent the home starts next. Each test then presses
 * complete and reads both the shown result and the request paths the backend recorded. A matching
 * head colour passes the check and a blue one fails it. Native graphics mode lets the PNGs be
 * encoded and decoded for real.
 */
package com.renratra.pnlclass_teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import com.renratra.pnlclass_teacher.bean.UserBean;
import com.renratra.pnlclass_teacher.other.file.AppConfigFile;
import com.renratra.pnlclass_teacher.other.user.UserinfoUtil;
import com.renratra.pnlclass_teacher.other.widgets.tailoring.ClipImageLayout;
import com.renratra.pnlclass_teacher.other.widgets.FaceDetectionDialog;
import com.renratra.pnlclass_teacher.view.FaceRecognitionActivity;
import com.renratra.pnlclass_teacher.view.HomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SelfieTest extends AppTestSupport {

    /**
     * Runs after every test and hands cleanup of the opened screens to LegacyHomeTest.closeAll.
     */
    @After
    public void closeScreens() {
        LegacyHomeTest.closeAll();
    }

    @Test
    public void theHomesPromptTakesASelfieThatTheFaceCheckMatchesWithTheHeadPhoto() throws Exception {
        // The head photo is rgb(230,190,160), the same colour faceCheck writes as the selfie, so
        // the comparison should succeed.
        FaceRecognitionActivity check = faceCheck(Color.rgb(230, 190, 160));
        check.findViewById(R.id.tvComplete).performClick();
        idleUntil(() -> LegacyHomeTest.has(check.getWindow().getDecorView(), "认证成功"));
        // A pass needs both requests: the /iai call and the face-distinguish report to the app's
        // own server.
        assertTrue(backend().requests().contains("/iai"));
        assertTrue(backend().requests().contains("/user/face-distinguish"));
        // The pass is also kept in the app config under face_check.
        assertTrue(AppConfigFile.getInstance(RuntimeEnvironment.getApplication()).getBooleanParams("face_check"));
    }

    @Test
    public void aSelfieUnlikeTheHeadPhotoFailsTheCheck() throws Exception {
        // A blue head photo against the skin-toned selfie.
        FaceRecognitionActivity check = faceCheck(Color.rgb(40, 60, 200));
        check.findViewById(R.id.tvComplete).performClick();
        idleUntil(() -> LegacyHomeTest.has(check.getWindow().getDecorView(), "认证失败，请重新认证"));
        // The live-face check passed; the comparison with the head photo did not.
        assertEquals(2, backend().requests().stream().filter("/iai"::equals).count());
        // Once the comparison fails, no face-distinguish report is sent.
        assertFalse(backend().requests().contains("/user/face-distinguish"));
    }

    /** The teacher's head photo in this colour; the home's prompt, the camera's selfie, then the face check screen. */
    private static FaceRecognitionActivity faceCheck(int headColour) throws Exception {
        // The upload key must match the one passed to uploadUrl further down, which turns it into
        // the profile's head icon.
        backend().putUpload("user/head_icon/10001.png", png(headColour));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The app fixed its folders on the storage of the first test that asked; the provider serves the same one.
        ShadowEnvironment.setExternalStorageDirectory(new File(AppFileConstants.APP_ROOT).getParentFile().toPath());
        // FileProvider keeps its path roots in the static sCache map. Clearing it by reflection
        // makes the provider resolve its roots again against the storage directory set just above,
        // instead of reusing ones from an earlier test.
        java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        // Camera and storage are granted before the home opens, so the capture path is not held up
        // by a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        HomeActivity home = LegacyHomeTest.openLegacyHome();
        Dialog prompt = null;
        // Takes the last FaceDetectionDialog in the shown list that is still showing, because
        // dialogs from earlier screens can stay in that list.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof FaceDetectionDialog && dialog.isShowing()) {
                prompt = dialog;
            }
        }
        assertNotNull(prompt);
        assertEquals("请使用AI智能身份认证进行自拍认证", ((android.widget.TextView) prompt.findViewById(R.id.tvTitle)).getText().toString());
        // The next button makes the home start the image-capture intent that is read below.
        prompt.findViewById(R.id.btnNext).performClick();

        // The camera app writes its picture where the home asked and returns.
        Intent camera = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The file goes into FACE_PATH under the output Uri's last path segment, so the home later
        // reads the bytes written here.
        File picture = new File(AppFileConstants.FACE_PATH, output.getLastPathSegment());
        try (OutputStream out = new FileOutputStream(picture)) {
            out.write(png(Color.rgb(230, 190, 160)));
        }
        // The result is reported as RESULT_OK with null data, because the picture is already on
        // disk.
        shadowOf(home).receiveResult(camera, Activity.RESULT_OK, null);

        Intent check = shadowOf(home).getNextStartedActivity();
        assertEquals(FaceRecognitionActivity.class.getName(), check.getComponent().getClassName());
        // The check screen gets the picture's path in the img extra, and the file must not be
        // empty.
        assertEquals(picture.getPath(), check.getStringExtra("img"));
        assertTrue(new File(check.getStringExtra("img")).length() > 0);
        // The teacher's profile carries the head photo.
        UserBean user = UserinfoUtil.getUserData(home);
        // The head icon points at the backend URL of the photo seeded at the top, so the check
        // screen compares the selfie with that photo.
        user.setHeadIcon(backend().uploadUrl("user/head_icon/10001.png"));
        UserinfoUtil.saveUserData(home, user);
        FaceRecognitionActivity face = LegacyHomeTest.open(FaceRecognitionActivity.class, check);
        // Waits for a drawn frame and for the clip view to hold a drawable, which shows the selfie
        // has been decoded into the view.
        idleUntil(() -> LegacyHomeTest.frame() && face.<ClipImageLayout>findViewById(R.id.id_clipImageLayout).getZoomImageView().getDrawable() != null);
        return face;
    }

    /**
     * Returns a 40x40 ARGB_8888 bitmap of one flat colour as PNG bytes. The quality value of 100
     * has no effect, because PNG is lossless.
     */
    private static byte[] png(int colour) {
        Bitmap picture = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        picture.eraseColor(colour);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }
}
