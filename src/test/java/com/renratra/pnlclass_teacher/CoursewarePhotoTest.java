/*
 * A Robolectric test that uploads a camera photo as image courseware. It grants storage and camera
 * permissions and mounts external storage before each test. It then opens the music library's
 * upload screen, picks the camera, and plays the camera app's part by writing a PNG at the output
 * URI of the capture intent. After the result returns, it submits the photo with a remark and
 * checks that the backend saved the row and the uploaded bytes.
 */
package com.renratra.pnlclass_teacher;

import static com.renratra.pnlclass_teacher.CoursewareTest.CoursewareApiData;
import static com.renratra.pnlclass_teacher.CoursewareTest.openLibrary;
import static com.renratra.pnlclass_teacher.CoursewareTest.row;
import static com.renratra.pnlclass_teacher.CoursewareUploadTest.openUpload;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.renratra.pnlclass_teacher.view.courseware.AddCoursewareActivity;
import com.renratra.pnlclass_teacher.view.music_library.MusicLibraryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

@RunWith(AppTestRunner.class)
public class CoursewarePhotoTest extends AppTestSupport {

    @Before
    public void grantStorageAndCamera() {
        // Granted up front so the upload screen goes straight to the camera instead of asking for
        // permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA);
        // The phone's storage, where the app keeps its photos.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /** The camera app's part: it writes a photo where the capture intent asks (the FileProvider's "icon" root). */
    static void takePhoto(Uri output) throws Exception {
        // The URI's first segment names the provider root, and its last segment is the file name
        // under VIPPNL/icon in external storage.
        assertEquals("icon", output.getPathSegments().get(0));
        // Any non-empty image works; the test only checks that bytes reach the backend.
        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        File file = new File(Environment.getExternalStorageDirectory(), "VIPPNL/icon/" + output.getLastPathSegment());
        // The stream is closed before returning, so the file is complete when the app reads it.
        try (OutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void aPhotoTakenWithTheCameraIsUploadedAsImageCourseware() throws Exception {
        MusicLibraryActivity library = openLibrary();
        row(library.findViewById(R.id.coursewareRv), "C大调音阶");
        AddCoursewareActivity upload = openUpload(library, R.id.tv_upload_camera);
        ShadowDialog.getLatestDialog().findViewById(R.id.takingPicturesTv).performClick();
        // The capture intent is started after the click's work runs, so the test waits for it.
        idleUntil(() -> shadowOf(upload).peekNextStartedActivityForResult() != null);
        Intent capture = shadowOf(upload).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.renratra.pnlclass_teacher.yunketang.provider", output.getAuthority());
        takePhoto(output);
        // The data is null because the app reads the photo from the URI it passed, not from the
        // result.
        shadowOf(upload).receiveResult(capture, Activity.RESULT_OK, null);

        // The photo and the add tile.
        assertEquals(2, ((RecyclerView) upload.findViewById(R.id.rvImgList)).getAdapter().getItemCount());
        ((EditText) upload.findViewById(R.id.etRemarksCon)).setText("课堂板书");
        // Submitting finishes the screen once the upload is done, so isFinishing marks completion.
        upload.findViewById(R.id.tvSubmit).performClick();
        idleUntil(upload::isFinishing);
        // The saved row is found by the remark typed above.
        JSONObject row = CoursewareApiData.row(CoursewareApiData.id("课堂板书"));
        assertEquals(2, row.getIntValue("type"));
        String url = row.getJSONArray("images").getJSONObject(0).getString("filePath");
        // Stripping the backend root plus "/oss/" from the file path gives the stored object's
        // key, whose bytes must be non-empty.
        assertTrue(backend().upload(url.substring((backend().root() + "/oss/").length())).length > 0);
    }
}
