/*
 * Exercises the courseware library under Robolectric: reaching it from a push-notification click,
 * browsing the organisation's and the teacher's folders, opening images, audio and video, and
 * organising files through the row menu and the editor screen. Its static helpers are shared with
 * the search and upload tests. openLibrary reaches the library; next and nextFromApp build the
 * activity that was started last; titles and row read a list's rows after forcing a layout.
 * Backend rows are read back through CoursewareApiData and reseeded partway through some tests, as
 * if another device had removed a row, so the app's refusal toasts can be checked.
 */
package com.renratra.pnlclass_teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.idlefish.flutterboost.FlutterBoost;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.meizu.cloud.pushsdk.handler.MzPushMessage;
import com.renratra.pnlclass_teacher.other.sdk.meizhu.MyPushMsgReceiver;
import com.renratra.pnlclass_teacher.view.HomeActivity;
import com.renratra.pnlclass_teacher.view.HomeNewActivity;
import com.renratra.pnlclass_teacher.view.courseware.AudioPlayActivity;
import com.renratra.pnlclass_teacher.view.courseware.CheckCourseWareImgActivity;
import com.renratra.pnlclass_teacher.view.courseware.CoursewareEditorActivity;
import com.renratra.pnlclass_teacher.view.courseware.TargetFilePageActivity;
import com.renratra.pnlclass_teacher.view.courseware.FolderDetailActivity;
import com.renratra.pnlclass_teacher.view.courseware.VideoPlayActivity;
import com.renratra.pnlclass_teacher.view.music_library.MusicLibraryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import teacherbackend.BackendServer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(AppTestRunner.class)
public class CoursewareTest extends AppTestSupport {

    /**
     * A Meizu notification click opens the legacy home, whose service tab's 乐谱库 entry opens the library on its
     * courseware tab.
     */
    static MusicLibraryActivity openLibrary() throws Exception {
        storeSignedInTeacher();
        // The receiver starts the home screen from the application context, so the activity it
        // starts is read from the application's queue with nextFromApp, not with next.
        new MyPushMsgReceiver().onNotificationClicked(RuntimeEnvironment.getApplication(), new MzPushMessage());
        HomeActivity home = nextFromApp(HomeActivity.class);
        home.findViewById(R.id.cl_service).performClick();
        // The service tab's content appears only after the click, so the 乐谱库 entry is polled for
        // before it is clicked.
        idleUntil(() -> home.findViewById(R.id.v1) != null);
        home.findViewById(R.id.v1).performClick();
        return next(home, MusicLibraryActivity.class);
    }

    /** The text of the app's own toast (ToastUtils shows it inside the activity's window), or null. */
    static String shownToast(Activity activity, String text) {
        // findViewsWithText with FIND_VIEWS_WITH_TEXT matches any view whose text contains the
        // given text, ignoring case, so a longer toast message also counts. The method returns the
        // text it was asked for, not the text of the view found.
        ArrayList<View> views = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
        return views.isEmpty() ? null : text;
    }

    /** Builds the activity that the given one started last, checking its class. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        // Robolectric removes the intent from the queue when it is read, so each started activity
        // can be fetched once. A later read returns null if nothing new was started, which the
        // converting-document check relies on.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(type.getSimpleName() + " not started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup takes the activity through create, start, resume and visible, so its views and
        // first loads are live when it is returned.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static <T extends Activity> T nextFromApp(Class<T> type) {
        // Reads the application's queue instead of an activity's; this is for activities started
        // outside any activity, such as by the push receiver or by a FlutterBoost route.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(type.getSimpleName() + " not started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The titles of the rows a courseware list shows. */
    static List<String> titles(View list) {
        // Measures and lays out the list at 1080 by 4000 pixels so the RecyclerView binds its
        // rows. Only rows that fit in that height become children and are counted. Rows without a
        // titleTv are skipped.
        RecyclerView recycler = ((EasyRecyclerView) list).getRecyclerView();
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1080, 4000);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < recycler.getChildCount(); i++) {
            TextView title = recycler.getChildAt(i).findViewById(R.id.titleTv);
            if (title != null) {
                titles.add(title.getText().toString());
            }
        }
        return titles;
    }

    /**
     * Waits until the title is shown, which also lays the list out, and then returns the first
     * child whose titleTv text equals it exactly. If the row is gone again by then, it fails with
     * an AssertionError naming the title.
     */
    static View row(View list, String title) {
        idleUntil(() -> titles(list).contains(title));
        ViewGroup recycler = ((EasyRecyclerView) list).getRecyclerView();
        for (int i = 0; i < recycler.getChildCount(); i++) {
            TextView text = recycler.getChildAt(i).findViewById(R.id.titleTv);
            if (text != null && title.equals(text.getText().toString())) {
                return recycler.getChildAt(i);
            }
        }
        throw new AssertionError(title);
    }

    static void clickRow(View list, String title) {
        row(list, title).performClick();
    }

    @Test
    public void browsesTheOrganisationAndOwnFoldersAndOpensImagesAudioAndVideo() throws Exception {
        MusicLibraryActivity library = openLibrary();
        View list = library.findViewById(R.id.coursewareRv);
        // Five top-level rows: the organisation's folder first, then the teacher's folder and
        // files.
        idleUntil(() -> titles(list).size() == 5);
        assertEquals(List.of("机构文件夹", "钢琴启蒙", "第一课教案", "手型示范", "C大调音阶"), titles(list));

        // The organisation's folder is read-only: no bottom bar.
        clickRow(list, "机构文件夹");
        FolderDetailActivity organ = next(library, FolderDetailActivity.class);
        // The organisation's folder is opened with its bottom bar hidden.
        assertEquals(View.GONE, organ.findViewById(R.id.bottomView).getVisibility());
        View organList = organ.findViewById(R.id.rvList);
        clickRow(organList, "机构教材");
        // Entering a subfolder reloads the same list with that folder's rows and changes the page
        // title to its name.
        idleUntil(() -> titles(organList).equals(List.of("乐理基础图")));
        assertEquals("机构教材", ((TextView) organ.findViewById(R.id.tvTitle)).getText().toString());
        clickRow(organList, "乐理基础图");
        CheckCourseWareImgActivity organImage = next(organ, CheckCourseWareImgActivity.class);
        // The organisation's image has a single page.
        idleUntil(() -> "1/1".equals(((TextView) organImage.findViewById(R.id.selected_num)).getText().toString()));

        // The library stays alive beneath the folder pages, so its list can still be clicked.
        clickRow(list, "钢琴启蒙");
        FolderDetailActivity folder = next(library, FolderDetailActivity.class);
        View folderList = folder.findViewById(R.id.rvList);
        idleUntil(() -> titles(folderList).equals(List.of("练习曲讲义", "音阶练习图")));
        clickRow(folderList, "音阶练习图");
        CheckCourseWareImgActivity images = next(folder, CheckCourseWareImgActivity.class);
        assertEquals("音阶练习图", ((TextView) images.findViewById(R.id.title)).getText().toString());
        idleUntil(() -> "1/2".equals(((TextView) images.findViewById(R.id.selected_num)).getText().toString()));
        // A document still converting opens nothing.
        clickRow(folderList, "练习曲讲义");
        // The intent of the image viewer was already taken by next, so null shows that this click
        // started nothing.
        assertEquals(null, shadowOf(folder).getNextStartedActivity());

        String audioUrl = backend().root() + "/h5/courseware/c-major.wav";
        // Registers a 65000 ms duration with no preparation delay for this URL, so Robolectric's
        // media player can prepare it; 65000 ms is one minute five seconds and is shown as 01:05.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audioUrl), new ShadowMediaPlayer.MediaInfo(65000, 0));
        clickRow(list, "C大调音阶");
        AudioPlayActivity audio = next(library, AudioPlayActivity.class);
        assertEquals("C大调音阶", ((TextView) audio.findViewById(R.id.audioNameTv)).getText().toString());
        audio.findViewById(R.id.audioPlayIv).performClick();
        idleUntil(() -> "01:05".equals(((TextView) audio.findViewById(R.id.timeETv)).getText().toString()));

        clickRow(list, "手型示范");
        // The video player is not built; only its intent and its url extra are checked.
        Intent video = shadowOf(library).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), video.getComponent().getClassName());
        assertEquals(backend().root() + "/h5/courseware/hands.mp4", video.getStringExtra("url"));
    }

    @Test
    public void flutterRoutesOpenALessonsCoursewareAndAudioThatFailsToPlay() throws Exception {
        storeSignedInTeacher();
        // The Flutter-based home is built first; each route below is opened through FlutterBoost
        // and lands in the application's started-activity queue.
        Robolectric.buildActivity(HomeNewActivity.class).setup();
        Map<String, Object> params = new HashMap<>();
        params.put("bookName", "第一课教案");
        params.put("coursewareId", "4001");
        params.put("classId", "301");
        FlutterBoost.instance().open("CheckCourseWareImg", params, new HashMap<>());
        CheckCourseWareImgActivity images = nextFromApp(CheckCourseWareImgActivity.class);
        idleUntil(() -> "1/2".equals(((TextView) images.findViewById(R.id.selected_num)).getText().toString()));
        // A lesson's courseware loads its pages from the class courseware endpoint, not from the
        // library's.
        assertTrue(backend().requests().contains("/courseware/getClassCoursewareImage"));

        params.clear();
        params.put("audioName", "不存在的音频");
        // No media info is registered for this URL, unlike the audio in the browsing test, and the
        // play click is expected to end in the failure toast.
        params.put("audioUrl", backend().root() + "/h5/courseware/missing.wav");
        FlutterBoost.instance().open("CourseWareAudioPlay", params, new HashMap<>());
        AudioPlayActivity audio = nextFromApp(AudioPlayActivity.class);
        audio.findViewById(R.id.audioPlayIv).performClick();
        idleUntil(() -> shownToast(audio, "音频播放失败") != null);

        params.clear();
        params.put("url", backend().root() + "/h5/courseware/hands.mp4");
        FlutterBoost.instance().open("CourseWareVideoPlay", params, new HashMap<>());
        nextFromApp(VideoPlayActivity.class);
    }
    @Test
    public void organisesFoldersAndFilesFromTheRowMenuAndTheEditor() throws Exception {
        MusicLibraryActivity library = openLibrary();
        View list = library.findViewById(R.id.coursewareRv);
        // Waits for the first page of the library before any action is taken.
        row(list, "C大调音阶");

        // New folder: a name is required.
        library.findViewById(R.id.newFolderTv).performClick();
        Dialog folderDialog = ShadowDialog.getLatestDialog();
        // Committing with an empty name is refused with a toast, and the dialog stays open for the
        // retry.
        folderDialog.findViewById(R.id.commitTv).performClick();
        assertEquals("请输入文件夹名", lastToast());
        ((EditText) folderDialog.findViewById(R.id.folderNameEt)).setText("乐理作业");
        folderDialog.findViewById(R.id.commitTv).performClick();
        idleUntil(() -> titles(list).contains("乐理作业"));
        // The new folder is listed after the organisation's folder and before the existing folder.
        assertEquals(List.of("机构文件夹", "乐理作业", "钢琴启蒙"), titles(list).subList(0, 3));

        // Row menu: rename, then delete after the confirmation.
        row(list, "第一课教案").findViewById(R.id.moreIv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.renameTv).performClick();
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.folderNameEt)).setText("第一课讲义");
        rename.findViewById(R.id.commitTv).performClick();
        idleUntil(() -> titles(list).contains("第一课讲义"));
        // The rename reached the backend: row 1105 now carries the new name.
        assertEquals("第一课讲义", CoursewareApiData.name(1105));

        row(list, "手型示范").findViewById(R.id.moreIv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.deleteTv).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确认删除？", ((TextView) confirm.findViewById(R.id.msgTv)).getText().toString());
        confirm.findViewById(R.id.sureBtn).performClick();
        idleUntil(() -> !titles(list).contains("手型示范"));
        // name returns null once the row is gone from the backend.
        assertEquals(null, CoursewareApiData.name(1104));

        // Row menu: move the audio into a folder picked on the target page.
        row(list, "C大调音阶").findViewById(R.id.moreIv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.moveTv).performClick();
        TargetFilePageActivity target = next(library, TargetFilePageActivity.class);
        View targets = target.findViewById(R.id.rvList);
        // The move target page lists only the teacher's folders; the organisation's folder and the
        // files are not offered.
        idleUntil(() -> titles(targets).equals(List.of("乐理作业", "钢琴启蒙")));
        clickRow(targets, "钢琴启蒙");
        // The page has entered 钢琴启蒙, which has no subfolders, so its empty state shows; committing
        // moves the file into the folder that is open.
        idleUntil(() -> target.findViewById(R.id.notDataLl).getVisibility() == View.VISIBLE);
        target.findViewById(R.id.commitTv).performClick();
        idleUntil(target::isFinishing);
        // 1101 is the id of 钢琴启蒙.
        assertEquals(1101, CoursewareApiData.parent(1103));

        // The editor: 全选 selects every row and leaves rename off; one row picked allows all three actions.
        library.findViewById(R.id.editorTv).performClick();
        CoursewareEditorActivity editor = next(library, CoursewareEditorActivity.class);
        View rows = editor.findViewById(R.id.dataRv);
        // The editor lists neither the organisation's folder nor the moved audio nor the deleted
        // video, only the teacher's top-level rows that remain.
        idleUntil(() -> titles(rows).equals(List.of("乐理作业", "钢琴启蒙", "第一课讲义")));
        editor.findViewById(R.id.checkAllTv).performClick();
        assertEquals("取消全选", ((TextView) editor.findViewById(R.id.checkAllTv)).getText().toString());
        assertTrue(editor.findViewById(R.id.deleteTv).isEnabled());
        // With more than one row selected, rename is disabled while delete stays enabled.
        assertFalse(editor.findViewById(R.id.renameTv).isEnabled());
        editor.findViewById(R.id.checkAllTv).performClick();
        // The second click clears the selection, which disables delete again.
        assertFalse(editor.findViewById(R.id.deleteTv).isEnabled());

        clickRow(rows, "乐理作业");
        // With exactly one row selected, rename is allowed too.
        assertTrue(editor.findViewById(R.id.renameTv).isEnabled());
        editor.findViewById(R.id.moveTv).performClick();
        TargetFilePageActivity folderTarget = next(editor, TargetFilePageActivity.class);
        View folders = folderTarget.findViewById(R.id.rvList);
        // The folder being moved is not offered as its own target.
        idleUntil(() -> titles(folders).equals(List.of("钢琴启蒙")));
        clickRow(folders, "钢琴启蒙");
        idleUntil(() -> folderTarget.findViewById(R.id.notDataLl).getVisibility() == View.VISIBLE);
        folderTarget.findViewById(R.id.commitTv).performClick();
        idleUntil(folderTarget::isFinishing);
        assertEquals(1101, CoursewareApiData.parent(CoursewareApiData.id("乐理作业")));

        // Delete from the editor; a row deleted meanwhile elsewhere is refused with the backend's message.
        CoursewareEditorActivity again = Robolectric.buildActivity(CoursewareEditorActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CoursewareEditorActivity.class).putExtra("parentId", 1101)).setup().get();
        // Built directly with parentId 1101, so this editor works inside 钢琴启蒙, where the moved
        // audio now is.
        View inFolder = again.findViewById(R.id.dataRv);
        idleUntil(() -> titles(inFolder).contains("练习曲讲义"));
        clickRow(inFolder, "练习曲讲义");
        // Row 1106 is removed from the backend data while the editor still lists 练习曲讲义, so
        // deleting it is refused.
        com.alibaba.fastjson.JSONArray rest = CoursewareApiData.all();
        rest.removeIf(o -> ((com.alibaba.fastjson.JSONObject) o).getIntValue("id") == 1106);
        backend().seed("courseware", rest.toJSONString());
        again.findViewById(R.id.deleteTv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.sureBtn).performClick();
        idleUntil(() -> shownToast(again, "课件不存在或不可删除") != null);
        // Clicking the refused row again removes it from the selection, leaving only C大调音阶 to
        // delete.
        clickRow(inFolder, "练习曲讲义");
        clickRow(inFolder, "C大调音阶");
        again.findViewById(R.id.deleteTv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.sureBtn).performClick();
        idleUntil(() -> shownToast(again, "删除成功") != null);
        assertEquals(null, CoursewareApiData.name(1103));
    }

    /** Reads the backend stand-in's courseware rows (as text: the stand-in's classes load outside the sandbox). */
    static final class CoursewareApiData {
        /**
         * Parses the backend's data text again on every call, so later seeds are seen. The array
         * returned is a new parse, so editing it changes the backend only once it is seeded back.
         */
        static com.alibaba.fastjson.JSONArray all() {
            return com.alibaba.fastjson.JSON.parseObject(backendDataText()).getJSONArray("courseware");
        }

        /**
         * A linear scan by id that returns null when no row has that id.
         */
        static com.alibaba.fastjson.JSONObject row(int id) {
            for (Object o : all()) {
                if (((com.alibaba.fastjson.JSONObject) o).getIntValue("id") == id) {
                    return (com.alibaba.fastjson.JSONObject) o;
                }
            }
            return null;
        }

        static String name(int id) {
            // Looks the row up twice, so the backend data is parsed twice on each call.
            return row(id) == null ? null : row(id).getString("name");
        }

        static int parent(int id) {
            // The id must exist; if no row has it, row returns null and this call ends in a
            // NullPointerException.
            return row(id).getIntValue("parentId");
        }

        /**
         * Returns the id of the first row with exactly this name, or -1 if no row has it.
         */
        static int id(String name) {
            for (Object o : all()) {
                if (name.equals(((com.alibaba.fastjson.JSONObject) o).getString("name"))) {
                    return ((com.alibaba.fastjson.JSONObject) o).getIntValue("id");
                }
            }
            return -1;
        }
    }

    @Test
    public void aRenameTheBackendRefusesIsShown() throws Exception {
        MusicLibraryActivity library = openLibrary();
        View list = library.findViewById(R.id.coursewareRv);
        row(list, "第一课教案").findViewById(R.id.moreIv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.renameTv).performClick();
        Dialog rename = ShadowDialog.getLatestDialog();
        // The row is deleted meanwhile elsewhere.
        com.alibaba.fastjson.JSONArray rest = CoursewareApiData.all();
        // Row 1105 is deleted only after the rename dialog is open, so the app still offers the
        // rename and the backend refuses it.
        rest.removeIf(o -> ((com.alibaba.fastjson.JSONObject) o).getIntValue("id") == 1105);
        backend().seed("courseware", rest.toJSONString());
        ((EditText) rename.findViewById(R.id.folderNameEt)).setText("第一课讲义");
        rename.findViewById(R.id.commitTv).performClick();
        idleUntil(() -> shownToast(library, "课件不存在或不可修改") != null);
        // After the refusal the list keeps the old name.
        assertTrue(titles(list).contains("第一课教案"));
    }

    @Test
    public void backFromNestedFoldersKeepsTheBreadcrumbInOrder() throws Exception {
        MusicLibraryActivity library = openLibrary();
        clickRow(library.findViewById(R.id.coursewareRv), "钢琴启蒙");
        FolderDetailActivity folder = next(library, FolderDetailActivity.class);
        View folderList = folder.findViewById(R.id.rvList);
        // Two new levels, the inner one named like the outer folder.
        for (String name : new String[]{"乐理", "钢琴启蒙"}) {
            folder.findViewById(R.id.newFolderTv).performClick();
            Dialog folderDialog = ShadowDialog.getLatestDialog();
            ((EditText) folderDialog.findViewById(R.id.folderNameEt)).setText(name);
            folderDialog.findViewById(R.id.commitTv).performClick();
            clickRow(folderList, name);
            // Waits for the title, which changes only once the new level has loaded.
            idleUntil(() -> name.equals(((TextView) folder.findViewById(R.id.tvTitle)).getText().toString()));
        }
        // Back leaves one level: the page stays open and shows 乐理 again.
        folder.findViewById(R.id.ivBack).performClick();
        assertEquals("乐理", ((TextView) folder.findViewById(R.id.tvTitle)).getText().toString());
        RecyclerView crumbs = folder.findViewById(R.id.fileNameList);
        // The breadcrumb drops only its last entry, the inner 钢琴启蒙, and keeps the outer folder of
        // the same name, so the levels are removed by position and not by name.
        assertEquals(List.of("课件库", "钢琴启蒙", "乐理"), ((com.renratra.pnlclass_teacher.other.adapter.FolderNameListAdapter) crumbs.getAdapter()).getDatas());
    }

    @Test
    public void theLibraryRecreatedShowsOneCoursewareListWithItsRows() throws Exception {
        // A second library is built from the intent of the first and is fully loaded before it is
        // recreated.
        org.robolectric.android.controller.ActivityController<MusicLibraryActivity> controller =
                Robolectric.buildActivity(MusicLibraryActivity.class, openLibrary().getIntent()).setup();
        idleUntil(() -> titles(controller.get().findViewById(R.id.coursewareRv)).size() == 5);
        controller.recreate();
        MusicLibraryActivity library = controller.get();
        View list = library.findViewById(R.id.coursewareRv);
        idleUntil(() -> titles(list).size() == 5);
        // After recreation exactly one courseware library fragment exists, so the restored
        // fragment was not joined by a new one.
        assertEquals(1, library.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof com.renratra.pnlclass_teacher.view.courseware.CoursewareLibraryFragment).count());
    }
}
