/*
 * Covers adding courseware through the upload screen: a document from the system file picker,
 * images from the in-app gallery, a video from the recorder, and a file that another app asks to
 * view. Each test opens the screen through openUpload or a view intent, feeds the picked content
 * back with Robolectric's receiveResult, types a name and submits. It then checks the backend row
 * that was created and, through backend().upload, the bytes stored. Refusals are covered as well:
 * an unsupported file type, the twelve-image limit and an upload into a folder removed meanwhile.
 */
package com.renratra.pnlclass_teacher;

import static com.renratra.pnlclass_teacher.CoursewareTest.CoursewareApiData;
import static com.renratra.pnlclass_teacher.CoursewareTest.clickRow;
import static com.renratra.pnlclass_teacher.CoursewareTest.next;
import static com.renratra.pnlclass_teacher.CoursewareTest.openLibrary;
import static com.renratra.pnlclass_teacher.CoursewareTest.shownToast;
import static com.renratra.pnlclass_teacher.CoursewareTest.titles;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.renratra.pnlclass_teacher.bean.ChoosePhotoBean;
import com.renratra.pnlclass_teacher.view.VideoRecordActivity;
import com.renratra.pnlclass_teacher.view.courseware.AddCoursewareActivity;
import com.renratra.pnlclass_teacher.view.courseware.CheckCourseWareImgActivity;
import com.renratra.pnlclass_teacher.view.courseware.FolderDetailActivity;
import com.renratra.pnlclass_teacher.view.music_library.GalleryListActivity;
import com.renratra.pnlclass_teacher.view.music_library.MusicLibraryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(AppTestRunner.class)
public class CoursewareUploadTest extends AppTestSupport {

    @Before
    public void grantStorageAndCamera() {
        // Granted before every test, so the upload screens find both permissions already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA);
    }

    /** A small local file as another app's picker would hand it over. */
    static File localFile(String name, byte[] bytes) throws Exception {
        // Written into the app's cache directory; a file of the same name is overwritten.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.write(file.toPath(), bytes);
        return file;
    }

    /** The upload screen opened by the 上传 button and the chosen way ("file" or "camera"). */
    static AddCoursewareActivity openUpload(Activity from, int way) {
        // way is the id of the option clicked in the chooser dialog that the upload button opens,
        // such as R.id.tv_upload_file.
        from.findViewById(R.id.uploadTv).performClick();
        ShadowDialog.getLatestDialog().findViewById(way).performClick();
        return next(from, AddCoursewareActivity.class);
    }

    /** Answers the system file picker that the upload screen opened. */
    static void pickFile(AddCoursewareActivity upload, File file) {
        // The upload screen asks for content with ACTION_GET_CONTENT for a result; it is answered
        // with RESULT_OK and a file URI to the local copy.
        Intent picker = shadowOf(upload).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        shadowOf(upload).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    @Test
    public void uploadsADocumentAndAlbumImagesThatThenListAndOpen() throws Exception {
        MusicLibraryActivity library = openLibrary();
        View list = library.findViewById(R.id.coursewareRv);
        CoursewareTest.row(list, "C大调音阶");

        byte[] pdf = "%PDF-1.1 lesson".getBytes();
        AddCoursewareActivity upload = openUpload(library, R.id.tv_upload_file);
        pickFile(upload, localFile("识谱讲义.pdf", pdf));
        assertEquals(View.VISIBLE, upload.findViewById(R.id.fileCl).getVisibility());
        assertEquals("识谱讲义.pdf", ((TextView) upload.findViewById(R.id.fileNameTv)).getText().toString());
        // A name is required before the upload.
        assertTrue(!upload.findViewById(R.id.tvSubmit).isEnabled());
        ((EditText) upload.findViewById(R.id.etRemarksCon)).setText("识谱讲义");
        upload.findViewById(R.id.tvSubmit).performClick();
        idleUntil(() -> "上传成功".equals(lastToast()));
        // A successful upload closes the screen.
        assertTrue(upload.isFinishing());
        JSONObject document = CoursewareApiData.row(CoursewareApiData.id("识谱讲义"));
        assertEquals("pdf", document.getString("fileSuffix"));
        // A document is stored with convertStatus 0; the captured video below is stored with 1.
        assertEquals(0, document.getIntValue("convertStatus"));
        // The storage key is filePath without the backend root and /oss/ in front of it: a
        // filePath of root + /oss/all2img/input/a.pdf gives the key all2img/input/a.pdf.
        String key = document.getString("filePath").substring((backend().root() + "/oss/").length());
        assertTrue(key.startsWith("all2img/input/"));
        assertArrayEquals(pdf, backend().upload(key));

        // The album: the picked images, previewed in order, go up as one image courseware.
        AddCoursewareActivity images = openUpload(library, R.id.tv_upload_camera);
        Dialog ways = ShadowDialog.getLatestDialog();
        ways.findViewById(R.id.photoAlbumTv).performClick();
        // The album option opens the app's own gallery for a result, not the system picker.
        Intent gallery = shadowOf(images).getNextStartedActivityForResult().intent;
        assertEquals(GalleryListActivity.class.getName(), gallery.getComponent().getClassName());
        List<ChoosePhotoBean> picked = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            ChoosePhotoBean photo = new ChoosePhotoBean();
            photo.setPath(localFile("page" + i + ".png", new byte[]{(byte) 0x89, 'P', 'N', 'G', (byte) i}).getPath());
            picked.add(photo);
        }
        // The gallery returns the picked photos as one JSON string in its data extra.
        shadowOf(images).receiveResult(gallery, Activity.RESULT_OK, new Intent().putExtra("data", JSON.toJSONString(picked)));
        RecyclerView thumbnails = images.findViewById(R.id.rvImgList);
        // Two images give three items: the two previews plus the tile for adding more.
        assertEquals(3, thumbnails.getAdapter().getItemCount());
        ((EditText) images.findViewById(R.id.etRemarksCon)).setText("视唱练习");
        images.findViewById(R.id.tvSubmit).performClick();
        idleUntil(() -> images.isFinishing());

        // The library is opened afresh, so its list is loaded after both uploads.
        MusicLibraryActivity reopened = CoursewareTest.openLibrary();
        View rows = reopened.findViewById(R.id.coursewareRv);
        clickRow(rows, "视唱练习");
        CheckCourseWareImgActivity pages = next(reopened, CheckCourseWareImgActivity.class);
        // The image courseware has one page for each of the two picked images.
        idleUntil(() -> "1/2".equals(((TextView) pages.findViewById(R.id.selected_num)).getText().toString()));
        assertTrue(titles(rows).contains("识谱讲义"));
    }

    @Test
    public void refusesOtherFormatsMoreThanTwelveImagesAndAFailedUpload() throws Exception {
        MusicLibraryActivity library = openLibrary();
        CoursewareTest.row(library.findViewById(R.id.coursewareRv), "C大调音阶");

        AddCoursewareActivity text = openUpload(library, R.id.tv_upload_file);
        pickFile(text, localFile("notes.txt", "do re mi".getBytes()));
        // An unsupported type is refused with a toast, and the upload screen closes.
        assertEquals("暂不支持此类文件格式", lastToast());
        assertTrue(text.isFinishing());

        // Twelve images fill the list: no tile is left to add more.
        AddCoursewareActivity images = openUpload(library, R.id.tv_upload_camera);
        ShadowDialog.getLatestDialog().findViewById(R.id.photoAlbumTv).performClick();
        Intent gallery = shadowOf(images).getNextStartedActivityForResult().intent;
        List<ChoosePhotoBean> picked = new ArrayList<>();
        for (int i = 0; i < 12; i++) {
            ChoosePhotoBean photo = new ChoosePhotoBean();
            photo.setPath(localFile("photo" + i + ".png", new byte[]{1, (byte) i}).getPath());
            picked.add(photo);
        }
        shadowOf(images).receiveResult(gallery, Activity.RESULT_OK, new Intent().putExtra("data", JSON.toJSONString(picked)));
        // Twelve images give twelve items, with no add tile, unlike the three items for two images
        // above.
        assertEquals(12, ((RecyclerView) images.findViewById(R.id.rvImgList)).getAdapter().getItemCount());

        // Uploading into a folder that was deleted meanwhile fails.
        clickRow(library.findViewById(R.id.coursewareRv), "钢琴启蒙");
        FolderDetailActivity folder = next(library, FolderDetailActivity.class);
        CoursewareTest.row(folder.findViewById(R.id.rvList), "音阶练习图");
        AddCoursewareActivity audio = openUpload(folder, R.id.tv_upload_file);
        pickFile(audio, localFile("练声.mp3", new byte[]{'I', 'D', '3'}));
        // An mp3 is shown in the audio panel.
        assertEquals(View.VISIBLE, audio.findViewById(R.id.audioCl).getVisibility());
        ((EditText) audio.findViewById(R.id.etRemarksCon)).setText("练声");
        com.alibaba.fastjson.JSONArray rest = CoursewareApiData.all();
        // Removes folder 1101 and every row inside it, after the upload screen was opened for that
        // folder.
        rest.removeIf(o -> ((JSONObject) o).getIntValue("parentId") == 1101 || ((JSONObject) o).getIntValue("id") == 1101);
        backend().seed("courseware", rest.toJSONString());
        audio.findViewById(R.id.tvSubmit).performClick();
        idleUntil(() -> shownToast(audio, "上传失败，请重试") != null);
        // After the failure, submit is enabled again so the upload can be retried.
        assertTrue(audio.findViewById(R.id.tvSubmit).isEnabled());
    }
    @Test
    public void uploadsAVideoCapturedWithTheDefaultCamera() throws Exception {
        MusicLibraryActivity library = openLibrary();
        CoursewareTest.row(library.findViewById(R.id.coursewareRv), "C大调音阶");
        AddCoursewareActivity upload = openUpload(library, R.id.tv_upload_camera);
        Dialog ways = ShadowDialog.getLatestDialog();
        ways.findViewById(R.id.shootVideoTv).performClick();
        // Choosing video reveals the default camera option.
        assertEquals(View.VISIBLE, ways.findViewById(R.id.defaultGroup).getVisibility());
        ways.findViewById(R.id.defaultIv).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult recorder = shadowOf(upload).getNextStartedActivityForResult();
        assertEquals(VideoRecordActivity.class.getName(), recorder.intent.getComponent().getClassName());
        // The recorder is started with videoType 0.
        assertEquals(0, recorder.intent.getIntExtra("videoType", -1));
        // The recorder hands back the local file (uploadCode 1), as for courseware.
        byte[] video = "ftyp video".getBytes();
        // The recorder's result carries the local file path in its videoKey extra.
        shadowOf(upload).receiveResult(recorder.intent, Activity.RESULT_OK,
                new Intent().putExtra("videoKey", localFile("示范.mp4", video).getPath()));
        assertEquals(View.VISIBLE, upload.findViewById(R.id.videoCl).getVisibility());
        ((EditText) upload.findViewById(R.id.etRemarksCon)).setText("指法示范");
        upload.findViewById(R.id.tvSubmit).performClick();
        idleUntil(() -> "上传成功".equals(lastToast()));
        JSONObject row = CoursewareApiData.row(CoursewareApiData.id("指法示范"));
        assertEquals("video", row.getString("fileType"));
        // A video is stored with convertStatus 1, unlike the document's 0.
        assertEquals(1, row.getIntValue("convertStatus"));
        assertArrayEquals(video, backend().upload(row.getString("filePath").substring((backend().root() + "/oss/").length())));
    }

    @Test
    public void aFileSharedFromAnotherAppOpensTheUploadScreen() throws Exception {
        storeSignedInTeacher();
        File ppt = localFile("合奏讲解.pptx", "PK slides".getBytes());
        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(ppt),
                "application/vnd.openxmlformats-officedocument.presentationml.presentation");
        // The manifest must resolve a view of this type to exactly one activity, the upload
        // screen.
        List<android.content.pm.ResolveInfo> handlers = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(view, 0);
        assertEquals(1, handlers.size());
        assertEquals(AddCoursewareActivity.class.getName(), handlers.get(0).activityInfo.name);

        // The view intent is aimed at the resolved class and the activity is built from it, as the
        // system would start it.
        AddCoursewareActivity upload = Robolectric.buildActivity(AddCoursewareActivity.class,
                view.setClassName(RuntimeEnvironment.getApplication(), handlers.get(0).activityInfo.name)).setup().get();
        assertEquals("合奏讲解.pptx", ((TextView) upload.findViewById(R.id.fileNameTv)).getText().toString());
        ((EditText) upload.findViewById(R.id.etRemarksCon)).setText("合奏讲解");
        upload.findViewById(R.id.tvSubmit).performClick();
        idleUntil(() -> "上传成功".equals(lastToast()));
        JSONObject shared = CoursewareApiData.row(CoursewareApiData.id("合奏讲解"));
        assertEquals("pptx", shared.getString("fileSuffix"));
        // A shared file carries no folder, so it is stored at the top level, parentId 0.
        assertEquals(0, shared.getIntValue("parentId"));
    }

    @Test
    public void aNameTypedBeforeTheImagesArePickedAllowsTheUpload() throws Exception {
        MusicLibraryActivity library = openLibrary();
        CoursewareTest.row(library.findViewById(R.id.coursewareRv), "C大调音阶");
        AddCoursewareActivity images = openUpload(library, R.id.tv_upload_camera);
        Dialog ways = ShadowDialog.getLatestDialog();
        ((EditText) images.findViewById(R.id.etRemarksCon)).setText("音阶挂图");
        ways.findViewById(R.id.photoAlbumTv).performClick();
        Intent gallery = shadowOf(images).getNextStartedActivityForResult().intent;
        ChoosePhotoBean photo = new ChoosePhotoBean();
        photo.setPath(localFile("scale.png", new byte[]{(byte) 0x89, 'P', 'N', 'G'}).getPath());
        shadowOf(images).receiveResult(gallery, Activity.RESULT_OK, new Intent().putExtra("data", JSON.toJSONString(List.of(photo))));
        assertTrue(images.findViewById(R.id.tvSubmit).isEnabled());
        images.findViewById(R.id.tvSubmit).performClick();
        idleUntil(() -> images.isFinishing());
        assertEquals("image", CoursewareApiData.row(CoursewareApiData.id("音阶挂图")).getString("fileType"));
    }
}
