/*
 * Robolectric tests drive the teacher's own-score screens end to end against the test backend: the
 * uploaded list with rename, select-all and delete, adding scores to a lesson, building a new
 * score from album pictures and a camera photo, and reporting a missing book. The static helpers
 * lay out a list so its rows have views and can be clicked, then read or tap rows by adapter
 * position. album() must run before any album picker opens, because it fills the static
 * Album.PATHS that the Album provider returns for every MediaStore query. pickFromAlbum() builds
 * on choose() and item(), and each test reads the saved state back from the backend or the list
 * adapter.
 */
package com.renratra.pnlclass_teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import androidx.fragment.app.Fragment;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.LinearLayout;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.renratra.pnlclass_teacher.bean.MyUploadMusicBean;
import com.renratra.pnlclass_teacher.other.user.UserinfoUtil;
import com.renratra.pnlclass_teacher.view.courseware.EditCoursewareListActivity;
import com.renratra.pnlclass_teacher.other.adapter.music_library.UploadPrivateMusicAdapter;
import com.renratra.pnlclass_teacher.presenter.MyUploadMusicPresenter;
import com.renratra.pnlclass_teacher.view.iview.IBaseView;
import com.renratra.pnlclass_teacher.view.music_library.AddMusicActivity;
import com.renratra.pnlclass_teacher.view.music_library.GalleryListActivity;
import com.renratra.pnlclass_teacher.view.music_library.MusicLibraryFragment;
import com.renratra.pnlclass_teacher.view.music_library.MusicLibrarySearchDialog;
import com.renratra.pnlclass_teacher.view.music_library.UploadMusicActivity;
import com.renratra.pnlclass_teacher.view.music_library.AddedClassMusicActivity;
import com.renratra.pnlclass_teacher.view.music_library.MusicLibraryActivity;
import com.renratra.pnlclass_teacher.view.music_library.MyUploadMusicActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.simple.eventbus.EventBus;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The teacher's own scores: the list, upload and edit, and reporting a missing score. */
@RunWith(AppTestRunner.class)
public class ScoreUploadTest extends AppTestSupport {

    /**
     * Casts the adapter of the EasyRecyclerView to RecyclerArrayAdapter, so getCount and getItem
     * read the loaded score rows; the idle waits below poll this count.
     */
    static RecyclerArrayAdapter<?> rows(MyUploadMusicActivity uploads) {
        return (RecyclerArrayAdapter<?>) ((EasyRecyclerView) uploads.findViewById(R.id.rvList)).getAdapter();
    }

    static String name(MyUploadMusicActivity uploads, int position) {
        // Casts the row at the position to the list's bean type; a position past the loaded rows
        // fails inside the adapter.
        return ((MyUploadMusicBean.RowsBean) rows(uploads).getItem(position)).getCourseName();
    }

    static void tapRow(MyUploadMusicActivity uploads, int position) {
        RecyclerView list = ((EasyRecyclerView) uploads.findViewById(R.id.rvList)).getRecyclerView();
        // Robolectric lays nothing out by itself, so the list is measured and laid out at an exact
        // 480 by 800 first; without this, findViewHolderForAdapterPosition returns null and the
        // click below throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        // Only rows that fit in the 800-pixel height get a holder, so this suits the short score
        // lists used here.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void ownScoresAreRenamedDeletedAndAddedToALesson() throws Exception {
        // Position 1 of the library's list is the entry that opens MyUploadMusicActivity, as the
        // next call checks.
        MusicLibraryActivity library = ScoreLibraryTest.openLibrary();
        ScoreLibraryTest.all(library).performItemClick(null, 1, 1);
        MyUploadMusicActivity uploads = ScoreLibraryTest.next(library, MyUploadMusicActivity.class);
        // The rows load asynchronously from the backend, which serves two scores for this teacher.
        idleUntil(() -> rows(uploads).getCount() == 2);
        assertEquals("我的练习曲", name(uploads, 0));

        // 编辑: one ticked score can be renamed; an empty name is refused.
        TextView edit = uploads.findViewById(R.id.rightTv);
        // Entering edit mode turns the button into 完成 and shows the select-all control; rows can
        // only be ticked after this.
        edit.performClick();
        assertEquals("完成", edit.getText().toString());
        assertEquals(View.VISIBLE, uploads.findViewById(R.id.checkAllTv).getVisibility());
        tapRow(uploads, 0);
        // With exactly one row ticked the rename action is enabled.
        assertTrue(uploads.findViewById(R.id.renameTv).isEnabled());
        uploads.findViewById(R.id.renameTv).performClick();
        Dialog rename = ShadowDialog.getLatestDialog();
        assertEquals("重命名", ((TextView) rename.findViewById(R.id.tvTitle)).getText().toString());
        EditText field = rename.findViewById(R.id.folderNameEt);
        assertEquals("我的练习曲", field.getText().toString());
        field.setText("");
        rename.findViewById(R.id.commitTv).performClick();
        // The empty name is refused on the client with a toast and the dialog stays open, so the
        // same field is reused next.
        assertEquals("请输入文件夹名", lastToast());
        field.setText("小奏鸣曲");
        rename.findViewById(R.id.commitTv).performClick();
        // The rename goes to the server and the list reloads, so the wait checks both the count
        // and the new name of row 0.
        idleUntil(() -> rows(uploads).getCount() == 2 && "小奏鸣曲".equals(name(uploads, 0)));

        // 全选 and 删除 after 确认删除？
        uploads.findViewById(R.id.checkAllTv).performClick();
        // Select-all ticks both rows, so the delete after confirmation empties the list.
        uploads.findViewById(R.id.deleteTv).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确认删除？", ((TextView) confirm.findViewById(R.id.msgTv)).getText().toString());
        confirm.findViewById(R.id.sureBtn).performClick();
        // The empty-state layout appears only once the reload returns no rows.
        idleUntil(() -> uploads.findViewById(R.id.notDataLl).getVisibility() == View.VISIBLE);
        assertEquals(0, rows(uploads).getCount());
    }

    @Test
    public void ownScoresJoinALessonOrAreRefused() throws Exception {
        Map<String, Object> params = new HashMap<>();
        // Opening the lesson picker with a class id gives the uploaded list a lesson to add scores
        // to.
        params.put("class_id", "302");
        AddedClassMusicActivity library = ScoreLessonTest.openLibrary(params);
        ScoreLibraryTest.bookList(library.getSupportFragmentManager(), 0).performItemClick(null, 1, 1);
        MyUploadMusicActivity uploads = ScoreLibraryTest.next(library, MyUploadMusicActivity.class);
        idleUntil(() -> rows(uploads).getCount() == 2);
        tapRow(uploads, 1);
        // Ticking row 1 alone makes the selection count read one item.
        assertEquals("已选择1项", ((TextView) uploads.findViewById(R.id.checkNumTv)).getText().toString());
        ScoreLessonTest.Picks picks = new ScoreLessonTest.Picks();
        // Picks collects the posts on the default EventBus; the add result reaches the lesson
        // screen that way.
        EventBus.getDefault().register(picks);
        try {
            uploads.findViewById(R.id.addClassLl).performClick();
            // The screen finishes and posts together, so the wait needs both before the toast and
            // payload are checked.
            idleUntil(() -> uploads.isFinishing() && !picks.posts.isEmpty());
            assertEquals("添加成功", lastToast());
            // The post is a JSON string; row 1 of the served list is named 音阶练习.
            assertEquals("音阶练习", JSON.parseObject((String) picks.posts.get(0)).getString("courseName"));
        } finally {
            // The default EventBus is process-wide, so unregistering in finally keeps a failed
            // assertion from leaving this subscriber to catch posts in later tests.
            EventBus.getDefault().unregister(picks);
        }

        // Opened for a record with no lesson: the lesson refuses.
        params.clear();
        // from=record and no class_id: the same path now has no lesson, and the add ends in the
        // failure toast.
        params.put("from", "record");
        AddedClassMusicActivity noLesson = ScoreLessonTest.openLibrary(params);
        ScoreLibraryTest.bookList(noLesson.getSupportFragmentManager(), 0).performItemClick(null, 1, 1);
        MyUploadMusicActivity refused = ScoreLibraryTest.next(noLesson, MyUploadMusicActivity.class);
        idleUntil(() -> rows(refused).getCount() == 2);
        tapRow(refused, 0);
        refused.findViewById(R.id.addClassLl).performClick();
        idleUntil(() -> "添加失败".equals(lastToast()));
        // Drains any work still queued on the main looper after the toast.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The album as MediaStore lists it: files this test writes. */
    public static class Album extends ContentProvider {
        /**
         * Static and shared by every test in the run; album() clears it before writing, so each
         * test sees only its own pictures, in the order written.
         */
        static final List<String> PATHS = new ArrayList<>();

        @Override
        public boolean onCreate() {
            // Returning true marks the provider as ready.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Whatever the URI, projection, selection or sort order, the cursor has the single
            // DATA column and one row per path, so the app reads file paths straight from it.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            for (String path : PATHS) {
                cursor.addRow(new Object[]{path});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Every URI is reported as a PNG image.
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Writes through the provider are ignored: insert returns null and delete and update
            // report zero rows.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    static View item(RecyclerView list, int position) {
        // Like tapRow but 1600 pixels tall, so a longer picture grid with its add tile gets view
        // holders; returns the row view so a child can be clicked.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void aScoreUploadedFromAlbumPicturesKeepsTheDraggedOrder() throws Exception {
        // Writes three pictures whose bytes read page 1, page 2 and page 3, in that order.
        album(3);
        Map<String, Object> params = new HashMap<>();
        params.put("class_id", "301");
        AddedClassMusicActivity library = ScoreLessonTest.openLibrary(params);
        ScoreLibraryTest.bookList(library.getSupportFragmentManager(), 0).performItemClick(null, 1, 1);
        MyUploadMusicActivity uploads = ScoreLibraryTest.next(library, MyUploadMusicActivity.class);
        uploads.findViewById(R.id.uploadTv).performClick();
        UploadMusicActivity upload = ScoreLibraryTest.next(uploads, UploadMusicActivity.class);
        RecyclerView images = upload.findViewById(R.id.rvImgList);
        // Gives the upload screen's delayed start-up work 300 ms of looper time before it is used.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));

        // The name: twenty characters at most.
        EditText name = upload.findViewById(R.id.etRemarksCon);
        // Twenty-one characters: the field warns and keeps only the first twenty.
        name.setText("一二三四五六七八九十一二三四五六七八九十多");
        assertEquals("字数超过限制", ScoreLibraryTest.screenToast(upload));
        assertEquals(20, name.getText().length());
        name.setText("新练习曲");
        // Leaving asks first; 继续填写 stays.
        upload.findViewById(R.id.ivBack).performClick();
        Dialog leave = ShadowDialog.getLatestDialog();
        assertEquals("退出后将不保留填写信息", ((TextView) leave.findViewById(R.id.msgTv)).getText().toString());
        // sureBtn is the stay choice here, so the screen must not finish.
        leave.findViewById(R.id.sureBtn).performClick();
        assertFalse(upload.isFinishing());

        // Two album pictures, then the second dragged before the first.
        pickFromAlbum(upload, images, 0, 2);
        UploadPrivateMusicAdapter adapter = (UploadPrivateMusicAdapter) images.getAdapter();
        // Two pictures plus the add tile at the end make three items.
        assertEquals(3, adapter.getCount());
        // Moving item 0 to 1 puts page 3 first and page 1 second, the order later checked on the
        // server.
        adapter.onMove(0, 1);

        // A photo from the camera (its plain stand-in: the photo written where the capture intent asks).
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        choose(upload, images, "拍照上传");
        Intent capture = shadowOf(upload).getNextStartedActivityForResult().intent;
        // The capture intent's EXTRA_OUTPUT names where the photo is expected; takePhoto writes it
        // there before the result is delivered.
        CoursewarePhotoTest.takePhoto(capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        shadowOf(upload).receiveResult(capture, Activity.RESULT_OK, null);
        // Three pictures plus the add tile.
        assertEquals(4, adapter.getCount());

        // The editor, opened on the second picture: deleted, then the photo after it rotated.
        item(images, 1).performClick();
        Intent edit = shadowOf(upload).getNextStartedActivityForResult().intent;
        EditCoursewareListActivity editor = Robolectric.buildActivity(EditCoursewareListActivity.class, edit).setup().get();
        editor.findViewById(R.id.ivDelete).performClick();
        editor.findViewById(R.id.ivRotate).performClick();
        editor.findViewById(R.id.ivBack).performClick();
        // The editor's own result code and intent are fed back, so the upload screen sees exactly
        // what the editor returned.
        shadowOf(upload).receiveResult(edit, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        // Page 3, the photo and the add tile remain.
        assertEquals(3, adapter.getCount());

        // A session ended at the server: no Qiniu token, nothing sent, the pictures stay.
        HttpURLConnection logout = (HttpURLConnection) new URL(System.getProperty("app.api.url") + "/user/logout").openConnection();
        logout.setRequestMethod("POST");
        logout.setRequestProperty("Jwt-Token", UserinfoUtil.getUserData(RuntimeEnvironment.getApplication()).getJwt_Token());
        assertEquals(200, logout.getResponseCode());
        upload.findViewById(R.id.tvSubmit).performClick();
        idleUntil(() -> "获取七牛token失败".equals(lastToast()));
        assertEquals(3, adapter.getCount());
        // A failed token fetch stops the submit before the score is saved, and the picture list is
        // left as it was.
        assertFalse(backend().requests().contains("/course/addTeacherPrivateScore"));
        // Stores the signed-in teacher again so the second submit below can get a token.
        storeSignedInTeacher();

        upload.findViewById(R.id.tvSubmit).performClick();
        idleUntil(() -> "上传成功".equals(ScoreLibraryTest.screenToast(upload)));
        // Up to ten steps of 500 ms of looper time, five seconds in all, for the screen to finish
        // after the success toast; the next assertion fails if it does not.
        for (int i = 0; i < 10 && !upload.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        assertTrue(upload.isFinishing());

        // The new score heads the uploaded list with the pages in the dragged order.
        MyUploadMusicBean.RowsBean[] saved = new MyUploadMusicBean.RowsBean[1];
        new MyUploadMusicPresenter().getMyUploadMusicData(1, new IBaseView<MyUploadMusicBean>() {
            @Override
            public void succeed(MyUploadMusicBean result) {
                // Row 0 is taken as the newest score, the one just uploaded.
                saved[0] = result.getRows().get(0);
            }

            @Override
            public void error(String msg) {
            }
        });
        idleUntil(() -> saved[0] != null);
        assertEquals("新练习曲", saved[0].getCourseName());
        // Page 1 was deleted in the editor, leaving two pages.
        assertEquals(2, saved[0].getCourseImage().size());
        assertEquals("page 3", uploaded(saved[0].getCourseImage().get(0).getUrl()));
        // The album picture was not rotated in the editor.
        assertEquals(0, saved[0].getCourseImage().get(0).getRotate());
        // The photo, compressed to a JPEG, turned a quarter.
        assertTrue(uploaded(saved[0].getCourseImage().get(1).getUrl()).startsWith("\u00ff\u00d8"));
        assertEquals(90, saved[0].getCourseImage().get(1).getRotate());
    }

    /** What the Qiniu stand-in keeps at an uploaded file's URL. */
    static String uploaded(String url) {
        return new String(backend().upload(url.substring(url.indexOf("/upload/") + "/upload/".length())), StandardCharsets.ISO_8859_1);
    }

    /** Writes album pictures and lets the app see them through MediaStore. */
    static void album(int count) throws Exception {
        Album.PATHS.clear();
        // The files go under the app's external files directory, so no other storage needs to
        // exist.
        File dir = RuntimeEnvironment.getApplication().getExternalFilesDir("album");
        for (int i = 1; i <= count; i++) {
            File picture = new File(dir, "score-" + i + ".png");
            // Each picture holds its page text rather than image data, so uploaded() can tell
            // which file reached the server.
            Files.write(picture.toPath(), ("page " + i).getBytes(StandardCharsets.UTF_8));
            Album.PATHS.add(picture.getPath());
        }
        // Registering under the media authority, MediaStore's own, routes the app's MediaStore
        // image queries to Album.
        Robolectric.setupContentProvider(Album.class, "media");
        // The permission is granted so the app's storage permission check passes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Taps the add tile and the given choice of its dialog. */
    static void choose(Activity screen, RecyclerView images, String choice) {
        // The add tile is always the adapter's last item, so the tap lands there whatever the
        // picture count.
        item(images, images.getAdapter().getItemCount() - 1).performClick();
        LinearLayout options = ShadowDialog.getLatestDialog().findViewById(R.id.options_ll);
        for (int i = 0; i < options.getChildCount(); i++) {
            View option = options.getChildAt(i);
            // Options are matched by their visible text; if none matches, nothing is clicked and
            // the later result lookup finds no started activity.
            if (option instanceof TextView && choice.equals(((TextView) option).getText().toString())) {
                option.performClick();
            }
        }
    }

    /** Adds album pictures through the add tile, the 从相册选择 choice and the album screen. */
    static void pickFromAlbum(Activity screen, RecyclerView images, int... positions) {
        choose(screen, images, "从相册选择");
        // The choice starts the album screen for a result; its intent is reused to build that
        // screen and to return the result.
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(GalleryListActivity.class.getName(), pick.getComponent().getClassName());
        GalleryListActivity gallery = Robolectric.buildActivity(GalleryListActivity.class, pick).setup().get();
        RecyclerView album = gallery.findViewById(R.id.recycler_view);
        // The album screen loads asynchronously and must hold every written path before positions
        // are tapped.
        idleUntil(() -> album.getAdapter().getItemCount() >= Album.PATHS.size());
        for (int position : positions) {
            // Positions are tapped in the order given, which sets the pick numbers shown in the
            // album.
            item(album, position).findViewById(R.id.tvSelect).performClick();
        }
        gallery.findViewById(R.id.tvSubmit).performClick();
        // Feeds the album screen's result back to the calling screen as its activity result.
        shadowOf(screen).receiveResult(pick, shadowOf(gallery).getResultCode(), shadowOf(gallery).getResultIntent());
    }

    @Test
    public void aMissingScoreIsReportedWithPhotosAndARemark() throws Exception {
        // Two pictures; only the second is picked below.
        album(2);
        MusicLibraryActivity library = ScoreLibraryTest.openLibrary();
        idleUntil(() -> library.findViewById(R.id.tabLayout) != null);
        library.findViewById(R.id.tvSearch).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MusicLibrarySearchDialog dialog = MusicLibrarySearchDialog.getInstance();
        // A title the library does not have, so the results page shows the report link.
        ScoreLibraryTest.search(dialog, "没有这本书", 2);
        Fragment results = dialog.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MusicLibraryFragment).findFirst().get();
        // The tag is the one FragmentPagerAdapter gives the page-0 fragment of the view pager,
        // found here inside the results fragment.
        String tag = "android:switcher:" + R.id.viewPager + ":0";
        idleUntil(() -> results.getChildFragmentManager().findFragmentByTag(tag) != null
                && results.getChildFragmentManager().findFragmentByTag(tag).getView() != null);
        TextView report = results.getChildFragmentManager().findFragmentByTag(tag).getView().findViewById(R.id.tvNoSearch);
        ((ClickableSpan[]) ((Spanned) report.getText()).getSpans(6, 7, ClickableSpan.class))[0].onClick(report);
        AddMusicActivity add = ScoreLibraryTest.next(library, AddMusicActivity.class);
        assertEquals("添加乐谱", ((TextView) add.findViewById(R.id.tvTitle)).getText().toString());
        RecyclerView images = add.findViewById(R.id.rvImgList);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));

        // No cover yet; a remark of two hundred characters at most.
        add.findViewById(R.id.tvSubmit).performClick();
        // Submitting with no picture is refused with the cover toast before anything is sent.
        assertEquals("请上传书籍封面", ScoreLibraryTest.screenToast(add));
        EditText remark = add.findViewById(R.id.etRemarksCon);
        // Builds 201 copies of one character from a zero-filled char array; the field warns and
        // keeps 200.
        remark.setText(new String(new char[201]).replace('\0', '谱'));
        assertEquals("字数超过限制", ScoreLibraryTest.screenToast(add));
        assertEquals(200, remark.getText().length());
        remark.setText("小奏鸣曲集 第二册");

        // Picks position 1, the second picture, as the cover.
        pickFromAlbum(add, images, 1);
        add.findViewById(R.id.tvSubmit).performClick();
        idleUntil(() -> add.isFinishing());
        // The success message is a custom toast view, read through its tvLine1 text.
        assertEquals("提交成功，我们会尽快将它加到乐谱库中",
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tvLine1)).getText().toString());
        // Confirms the report reached the backend's supply endpoint.
        assertTrue(backend().requests().contains("/course/supplyCourse"));
    }

    @Test
    public void albumPicturesAreNumberedFromOneInTheOrderTheyArePicked() throws Exception {
        album(2);
        GalleryListActivity gallery = Robolectric.buildActivity(GalleryListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GalleryListActivity.class)).setup().get();
        RecyclerView album = gallery.findViewById(R.id.recycler_view);
        idleUntil(() -> album.getAdapter().getItemCount() >= Album.PATHS.size());
        // Position 1 is picked first, then position 0.
        item(album, 1).findViewById(R.id.tvSelect).performClick();
        item(album, 0).findViewById(R.id.tvSelect).performClick();
        // Each tile shows its pick order, counted from one.
        assertEquals("1", ((TextView) item(album, 1).findViewById(R.id.tvSelect)).getText().toString());
        assertEquals("2", ((TextView) item(album, 0).findViewById(R.id.tvSelect)).getText().toString());
    }

    static MyUploadMusicActivity ownScores(MusicLibraryActivity library) {
        // Same path as the first test: position 1 opens the uploaded list, which is returned once
        // both rows are loaded.
        ScoreLibraryTest.all(library).performItemClick(null, 1, 1);
        MyUploadMusicActivity uploads = ScoreLibraryTest.next(library, MyUploadMusicActivity.class);
        idleUntil(() -> rows(uploads).getCount() == 2);
        return uploads;
    }

    @Test
    public void aRenameTheServerRefusesIsToldAndTheNameStays() throws Exception {
        // Edit mode, then row 0 alone ticked, so the rename action is enabled.
        MyUploadMusicActivity uploads = ownScores(ScoreLibraryTest.openLibrary());
        uploads.findViewById(R.id.rightTv).performClick();
        tapRow(uploads, 0);
        uploads.findViewById(R.id.renameTv).performClick();
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.folderNameEt)).setText("  ");
        rename.findViewById(R.id.commitTv).performClick();
        // The refusal shows as a screen toast with its own text, not the dialog's empty-name
        // message.
        idleUntil(() -> "请输入乐谱名称".equals(ScoreLibraryTest.screenToast(uploads)));
        // The list still shows the old name.
        assertEquals("我的练习曲", name(uploads, 0));
    }

    @Test
    public void aSelectAllIsUndoneWhenTheListReloadsOnReturn() throws Exception {
        MusicLibraryActivity library = ScoreLibraryTest.openLibrary();
        ScoreLibraryTest.all(library).performItemClick(null, 1, 1);
        // The controller is kept so the test can drive the screen's lifecycle directly.
        ActivityController<MyUploadMusicActivity> screen = Robolectric.buildActivity(MyUploadMusicActivity.class,
                shadowOf(library).getNextStartedActivity()).setup();
        MyUploadMusicActivity uploads = screen.get();
        idleUntil(() -> rows(uploads).getCount() == 2);
        uploads.findViewById(R.id.rightTv).performClick();
        TextView checkAll = uploads.findViewById(R.id.checkAllTv);
        checkAll.performClick();
        // After select-all the control offers to undo it.
        assertEquals("取消全选", checkAll.getText().toString());

        // Back from another screen the first page loads again, with nothing ticked.
        screen.pause().stop().restart().start().resume();
        // The delete action turns off once the reload leaves nothing ticked.
        idleUntil(() -> !uploads.findViewById(R.id.deleteTv).isEnabled());
        RecyclerView list = ((EasyRecyclerView) uploads.findViewById(R.id.rvList)).getRecyclerView();
        // Lays the list out so row 0 is bound before its flag and the control's text are read.
        item(list, 0);
        // A flag of 0 means the reloaded row is not ticked.
        assertEquals(0, ((MyUploadMusicBean.RowsBean) rows(uploads).getItem(0)).getIsCheck());
        assertEquals("全选", checkAll.getText().toString());
    }

    @Test
    public void editingAnOwnScoreCountsTheCharactersOfItsName() throws Exception {
        MyUploadMusicActivity uploads = ownScores(ScoreLibraryTest.openLibrary());
        RecyclerView list = ((EasyRecyclerView) uploads.findViewById(R.id.rvList)).getRecyclerView();
        // The row's edit control opens the upload screen filled with that score.
        item(list, 0).findViewById(R.id.tvEditor).performClick();
        UploadMusicActivity upload = ScoreLibraryTest.next(uploads, UploadMusicActivity.class);
        assertEquals("我的练习曲", ((EditText) upload.findViewById(R.id.etRemarksCon)).getText().toString());
        // 我的练习曲 has five characters, so the counter shows 5 out of the 20-character limit.
        assertEquals("5/20", ((TextView) upload.findViewById(R.id.tvRemarksNumber)).getText().toString());
    }
}
