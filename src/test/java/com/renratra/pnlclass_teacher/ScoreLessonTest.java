/*
 * Covers how scores join a lesson and how a lesson's score cards behave. The library is opened
 * through FlutterBoost routes or through a report web page, and ticked songs are added to a
 * lesson, refused when already present, or handed back to the caller. Handing back happens through
 * EventBus posts, which Picks collects, or through JavaScript run in the page. The class also
 * covers the recent-score toggles, syncing from the last lesson, and batch downloads of demo
 * videos, including a failed video and a full disk. Static helpers such as openBook, songs, tick,
 * row, cards and lessonScores are shared with ScoreInClassTest. Backend state is seeded through
 * backend() and read back through the app's own presenter in lessonSongs.
 */
package com.renratra.pnlclass_teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.idlefish.flutterboost.FlutterBoost;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.renratra.pnlclass_teacher.bean.ClassMusicBookBean;
import com.renratra.pnlclass_teacher.bean.PostWorkMUsicBean;
import com.renratra.pnlclass_teacher.other.constans.AppFileConstants;
import com.renratra.pnlclass_teacher.other.db.greendao.entity.VideoInfoBean;
import com.renratra.pnlclass_teacher.other.db.greendao.management.DaoUtils;
import com.renratra.pnlclass_teacher.other.just_for_this_project.util.DownloadMusicVideoManage;
import com.renratra.pnlclass_teacher.presenter.MusicBookPresenter;
import com.renratra.pnlclass_teacher.view.iview.IBaseView;
import com.renratra.pnlclass_teacher.view.CurriculumRequirementActivity;
import com.renratra.pnlclass_teacher.view.EditClassReportH5Activity;
import com.renratra.pnlclass_teacher.view.MusicBookSongDetailActivity;
import com.renratra.pnlclass_teacher.view.MyMusicBookActivity;
import com.renratra.pnlclass_teacher.view.music_library.AddedClassMusicActivity;
import com.renratra.pnlclass_teacher.view.music_library.MusicBookListDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Scores of a lesson: adding from the library, the recent scores, the lesson's score cards. */
@RunWith(AppTestRunner.class)
public class ScoreLessonTest extends AppTestSupport {

    /** What the library posts back to the page that opened it. */
    public static class Picks {
        /**
         * Both subscribers add to this one list in arrival order, so it can hold JSON strings and
         * PostWorkMUsicBean lists side by side; tests cast each entry by its index and the route
         * they used.
         */
        final List<Object> posts = new ArrayList<>();

        /**
         * The payload is kept as the raw JSON string; tests parse it themselves, for example to
         * read courseId.
         */
        @Subscriber(tag = "from_h5_recode_data")
        public void record(String json) {
            posts.add(json);
        }

        @Subscriber(tag = "work_music_data")
        public void homework(List<PostWorkMUsicBean> picks) {
            posts.add(picks);
        }
    }

    /** The library as the Flutter route "musicBase" opens it. */
    static AddedClassMusicActivity openLibrary(Map<String, Object> params) throws Exception {
        // The teacher is stored and LoginActivity is built before the route is opened. The
        // activity that FlutterBoost starts is then taken from the application's queue of started
        // activities and built from that same intent, so its extras are the route params.
        storeSignedInTeacher();
        Robolectric.buildActivity(com.renratra.pnlclass_teacher.view.LoginActivity.class).setup();
        FlutterBoost.instance().open("musicBase", params, new HashMap<>());
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(AddedClassMusicActivity.class, started).setup().get();
    }

    /** The library as the Flutter route "musicBase" opens it, showing the first book's songs. */
    static MusicBookListDetailActivity openBook(Map<String, Object> params) throws Exception {
        AddedClassMusicActivity library = openLibrary(params);
        ListView books = ScoreLibraryTest.bookList(library.getSupportFragmentManager(), 0);
        // Rows 0 and 1 of the book list are the recent and uploaded entries (see
        // ScoreLibraryTest), so position 2 is the first real book.
        books.performItemClick(null, 2, 2);
        return ScoreLibraryTest.next(library, MusicBookListDetailActivity.class);
    }

    static RecyclerView songs(MusicBookListDetailActivity book) {
        EasyRecyclerView songs = book.findViewById(R.id.recyclerView);
        // The adapter is filled asynchronously. The inner list is then measured and laid out at
        // 480×800 so that view holders exist for findViewHolderForAdapterPosition.
        idleUntil(() -> ((RecyclerArrayAdapter<?>) songs.getAdapter()).getCount() > 0);
        RecyclerView list = songs.getRecyclerView();
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list;
    }

    /** The library songs of a lesson, as the app reads them. */
    static List<Integer> lessonSongs(String classId) {
        List<Integer> ids = new ArrayList<>();
        // A one-element array serves as a mutable flag the anonymous callback can set. Both
        // succeed and error set it, so the wait always ends; on error the method returns an empty
        // list.
        boolean[] done = new boolean[1];
        new MusicBookPresenter().getMusicBook(classId, new IBaseView<ClassMusicBookBean>() {
            @Override
            public void succeed(ClassMusicBookBean result) {
                // The ids are kept in the order the presenter returns libCourse, which is the
                // order the tests compare against.
                for (ClassMusicBookBean.LibCourseBean course : result.getLibCourse()) {
                    ids.add(course.getSongId());
                }
                done[0] = true;
            }

            @Override
            public void error(String msg) {
                done[0] = true;
            }
        });
        idleUntil(() -> done[0]);
        return ids;
    }

    static void tick(RecyclerView songs, int position) {
        // The list is laid out before each lookup so that the holder at that position is bound.
        // Without the layout, findViewHolderForAdapterPosition can return null and the click
        // throws.
        songs.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        songs.layout(0, 0, 480, 800);
        songs.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.llAdd).performClick();
    }

    @Test
    public void tickedSongsJoinTheLessonAndGoBackToTheCaller() throws Exception {
        Map<String, Object> params = new HashMap<>();
        params.put("class_id", "301");
        MusicBookListDetailActivity book = openBook(params);
        View add = book.findViewById(R.id.addClassLl);
        TextView count = book.findViewById(R.id.checkNumTv);
        RecyclerView songs = songs(book);
        // Nothing ticked: nothing to add.
        add.performClick();
        idleUntil(() -> "请选择乐谱".equals(ScoreLibraryTest.screenToast(book)));
        assertFalse(book.isFinishing());
        // Worked through: ticking 1 and 2 gives "已选择2项", and ticking 2 again unticks it, giving
        // "已选择1项". Ticking 3 then leaves positions 1 and 3 picked, which later appear as songs
        // 1002 and 1004 next to the 1001 the lesson had.
        tick(songs, 1);
        tick(songs, 2);
        assertTrue(add.isEnabled());
        assertEquals("已选择2项", count.getText().toString());
        tick(songs, 2);
        assertEquals("已选择1项", count.getText().toString());
        tick(songs, 3);

        // The subscriber is registered only around the add, and unregistered in finally, so a
        // failed assertion cannot leave it on the default bus for later tests.
        Picks picks = new Picks();
        EventBus.getDefault().register(picks);
        try {
            add.performClick();
            idleUntil(() -> book.isFinishing());
            assertEquals("添加成功", ScoreLibraryTest.screenToast(book));
            // Exactly one record post arrives, and its courseId is that of the first picked song,
            // 1002.
            assertEquals(1, picks.posts.size());
            assertEquals("1002", JSON.parseObject((String) picks.posts.get(0)).getString("courseId"));
        } finally {
            EventBus.getDefault().unregister(picks);
        }
        assertEquals(Arrays.asList(1001, 1002, 1004), lessonSongs("301"));

        // A song the lesson has already is refused.
        MusicBookListDetailActivity again = openBook(params);
        RecyclerView list = songs(again);
        tick(list, 0);
        again.findViewById(R.id.addClassLl).performClick();
        idleUntil(() -> "乐谱已添加过".equals(ScoreLibraryTest.screenToast(again)));
        assertFalse(again.isFinishing());

        // From a report page (fromRecord 1) one song only is ticked, and the choice goes back to the page.
        Map<String, Object> report = new HashMap<>();
        report.put("recordStatus", "0");
        report.put("editRecordUrl", backend().root() + "/h5/lessons/record-edit.html?classId=302");
        FlutterBoost.instance().open("h5Record", report, new HashMap<>());
        EditClassReportH5Activity page = Robolectric.buildActivity(EditClassReportH5Activity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        WebView web = H5Test.webView(page.getWindow().getDecorView());
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
                "hybrid://openPage?ViewController=musicLibrary&pageParams=" + Uri.encode("{\"classId\":\"302\"}"));
        AddedClassMusicActivity library = ScoreLibraryTest.next(page, AddedClassMusicActivity.class);
        ScoreLibraryTest.bookList(library.getSupportFragmentManager(), 0).performItemClick(null, 2, 2);
        MusicBookListDetailActivity single = ScoreLibraryTest.next(library, MusicBookListDetailActivity.class);
        RecyclerView one = songs(single);
        // In this mode a second tick replaces the first. Ticking 1 then 2 still shows one pick,
        // and only position 2, song 1003, is added to lesson 302.
        tick(one, 1);
        tick(one, 2);
        assertEquals("已选择1项", ((TextView) single.findViewById(R.id.checkNumTv)).getText().toString());
        single.findViewById(R.id.addClassLl).performClick();
        idleUntil(() -> single.isFinishing());
        assertEquals(Arrays.asList(1003), lessonSongs("302"));
        // The choice returns to the web page as the last evaluated JavaScript, an
        // updateWebviewStatus call that carries the song id.
        String js = shadowOf(web).getLastEvaluatedJavascript();
        assertTrue(js, js.startsWith("javascript:updateWebviewStatus(") && js.contains("1003"));
    }

    @Test
    public void homeworkTakesThePicksWithoutSendingThem() throws Exception {
        Map<String, Object> params = new HashMap<>();
        // With from = "TaskAssginDetail", the picks are posted as a PostWorkMUsicBean list instead
        // of being sent to a lesson.
        params.put("from", "TaskAssginDetail");
        MusicBookListDetailActivity book = openBook(params);
        tick(songs(book), 1);
        Picks picks = new Picks();
        EventBus.getDefault().register(picks);
        try {
            book.findViewById(R.id.addClassLl).performClick();
            // One idle of the main looper is enough for the page to finish and the post to be
            // delivered.
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(book.isFinishing());
            @SuppressWarnings("unchecked")
            List<PostWorkMUsicBean> work = (List<PostWorkMUsicBean>) picks.posts.get(0);
            assertEquals("欢乐颂", work.get(0).getName());
            assertEquals(backend().root() + "/h5/scores/cover.png", work.get(0).getCover());
        } finally {
            EventBus.getDefault().unregister(picks);
        }
        // No /class-image/class-song request was made, so nothing was added to any lesson.
        assertFalse(backend().requests().contains("/class-image/class-song"));
    }

    @Test
    public void recentScoresAreAddedToAndRemovedFromTheLesson() throws Exception {
        Map<String, Object> params = new HashMap<>();
        params.put("class_id", "301");
        AddedClassMusicActivity library = openLibrary(params);
        // Book-list position 0 is the recent-scores entry, which opens MyMusicBookActivity.
        ScoreLibraryTest.bookList(library.getSupportFragmentManager(), 0).performItemClick(null, 0, 0);
        MyMusicBookActivity recent = ScoreLibraryTest.next(library, MyMusicBookActivity.class);
        assertEquals(View.VISIBLE, recent.findViewById(R.id.onlySeeThisStuLay).getVisibility());
        EasyRecyclerView view = recent.findViewById(R.id.recyclerView);
        RecyclerArrayAdapter<?> rows = (RecyclerArrayAdapter<?>) view.getAdapter();
        // The test waits for the adapter to hold exactly the three seeded recent scores before
        // reading any rows.
        idleUntil(() -> rows.getCount() == 3);
        RecyclerView list = view.getRecyclerView();
        // 欢乐颂 (not in the lesson, with a demo video), 铃儿响叮当, and the own 我的练习曲 (in the lesson).
        assertEquals("添加", button(list, 0).getText().toString());
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.tvShiping).getVisibility());
        assertEquals("已添加", button(list, 2).getText().toString());

        // Each tap toggles. Adding 欢乐颂 turns lesson 301 from [1001] into [1001, 1002], and a
        // second tap brings it back to [1001].
        button(list, 0).performClick();
        idleUntil(() -> "已添加".equals(button(list, 0).getText().toString()));
        assertEquals(Arrays.asList(1001, 1002), lessonSongs("301"));
        button(list, 0).performClick();
        idleUntil(() -> "添加".equals(button(list, 0).getText().toString()));
        assertEquals(Arrays.asList(1001), lessonSongs("301"));
        // The own score at row 2 is removed through an /class-image/auto-operate request, and the
        // next tap restores it.
        button(list, 2).performClick();
        idleUntil(() -> "添加".equals(button(list, 2).getText().toString()));
        assertTrue(backend().requests().contains("/class-image/auto-operate"));
        // The own score comes back by its name.
        button(list, 2).performClick();
        idleUntil(() -> "已添加".equals(button(list, 2).getText().toString()));
    }

    static View row(RecyclerView list, int position) {
        // The list is laid out at 480×800 on every call so the holder for a visible position is
        // bound. Positions beyond that area return a null holder and make this throw.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static TextView button(RecyclerView list, int position) {
        return row(list, position).findViewById(R.id.tvAdd);
    }

    @Test
    public void theLessonDetailSyncsTheLastLessonsScores() throws Exception {
        storeSignedInTeacher();
        CurriculumRequirementActivity detail = LessonDetailTest.openFromHomeCard();
        idleUntil(() -> backend().requests().contains("/course/getCourseDetail"));
        // Once the detail request is seen, 1.5 s of wall-clock time is idled away before the
        // request count is taken. The later comparison with that count then shows that syncing
        // fetched the detail again.
        long shown = System.currentTimeMillis() + 1500;
        idleUntil(() -> System.currentTimeMillis() > shown);
        long before = backend().requests().stream().filter(r -> r.equals("/course/getCourseDetail")).count();
        detail.findViewById(R.id.txtAddYpSmall).performClick();
        // Syncing brings 1002 and 1003 from the lesson before, so 301 becomes [1001, 1002, 1003].
        // A second sync finds nothing new and says so.
        idleUntil(() -> "已添加新乐谱".equals(lastToast()));
        assertTrue(backend().requests().stream().filter(r -> r.equals("/course/getCourseDetail")).count() > before);
        assertEquals(Arrays.asList(1001, 1002, 1003), lessonSongs("301"));
        cards(detail, 5);
        detail.findViewById(R.id.txtAddYpSmall).performClick();
        idleUntil(() -> "已包含上节课乐谱".equals(lastToast()));

        // Lesson 302 has no scores and no lesson before it; once ended it can't sync.
        CurriculumRequirementActivity empty = LessonDetailTest.openFromFlutter(302);
        // An empty lesson shows out_noData, which is itself the sync button here.
        idleUntil(() -> empty.findViewById(R.id.out_noData).getVisibility() == View.VISIBLE);
        empty.findViewById(R.id.out_noData).performClick();
        idleUntil(() -> "上节课还没有乐谱".equals(lastToast()));
        // After this change to today's lesson, the reopened 302 counts as ended, and the sync is
        // refused with a toast.
        LessonDetailTest.changeTodaysLesson(1, "startsInMinutes", -120);
        CurriculumRequirementActivity ended = LessonDetailTest.openFromFlutter(302);
        idleUntil(() -> ended.findViewById(R.id.out_noData).getVisibility() == View.VISIBLE);
        ended.findViewById(R.id.out_noData).performClick();
        assertEquals("课程已结束，无法同步乐谱", lastToast());
    }

    /** The lessons' scores in the backend, the demo video of song 1002 at the given path, and no video downloaded. */
    static void lessonScores(String scores, String video1002) throws Exception {
        // The lessonScores seed maps each lesson id to songIds, selfCourse names and a sync value.
        backend().seed("lessonScores", scores);
        // The song seed is read from a path relative to the working directory. Only entry index 1
        // has its videoUrl replaced before the list is seeded again.
        JSONArray songs = JSON.parseObject(new String(Files.readAllBytes(Paths.get("stubs/backend/seed/scores.json")),
                StandardCharsets.UTF_8)).getJSONArray("scoreSongs");
        songs.getJSONObject(1).put("videoUrl", video1002);
        backend().seed("scoreSongs", songs.toJSONString());
        // As on a fresh install: no videos downloaded yet (the app's download singletons outlive a test).
        DownloadMusicVideoManage.getInstance().delVideoCache();
        storageOfTheDisk();
    }

    /** The phone's storage reports the free space of the disk under it (the batch download checks it). */
    static void storageOfTheDisk() {
        File storage = Environment.getExternalStorageDirectory();
        storage.mkdirs();
        // registerStats takes ints, so the block count is capped at Integer.MAX_VALUE. When usable
        // bytes divided by BLOCK_SIZE exceed 2,147,483,647 blocks, the cap is reported instead.
        // The same count is given as total, free and available blocks.
        int blocks = (int) Math.min(Integer.MAX_VALUE, storage.getUsableSpace() / ShadowStatFs.BLOCK_SIZE);
        ShadowStatFs.registerStats(storage, blocks, blocks, blocks);
    }

    static RecyclerView cards(Activity detail, int count) {
        RecyclerView cards = detail.findViewById(R.id.view_downmisic);
        // This waits for an exact count, so a test passes the number of cards it expects once
        // loading ends.
        idleUntil(() -> cards.getAdapter().getItemCount() == count);
        return cards;
    }

    static String text(Activity detail, int id) {
        return ((TextView) detail.findViewById(id)).getText().toString();
    }

    @Test
    public void theLessonsScoreCardsDownloadTheirDemoVideos() throws Exception {
        storeSignedInTeacher();
        // Lesson 301 holds songs 1001 and 1003 and one own score, and 1002's video is set to the
        // demo path. The three cards are therefore two songs followed by the own score.
        lessonScores("{\"301\":{\"songIds\":[\"1001\",\"1003\"],\"selfCourse\":[\"我的练习曲\"],\"sync\":0}}", "/h5/scores/demo.mp4");
        CurriculumRequirementActivity detail = LessonDetailTest.openFromHomeCard();
        RecyclerView cards = cards(detail, 3);
        assertEquals("包含1个演示视频", text(detail, R.id.tv_ShowMisic));
        assertEquals(View.VISIBLE, row(cards, 0).findViewById(R.id.view).getVisibility());
        assertEquals(View.GONE, row(cards, 1).findViewById(R.id.view).getVisibility());
        assertEquals("我的练习曲", ((TextView) row(cards, 2).findViewById(R.id.tv_bookName)).getText().toString());
        // The lesson's checkbox is kept per lesson.
        CheckBox load = detail.findViewById(R.id.btn_checkbox);
        // The per-lesson checkbox starts checked. One tap stores canLoad false in lesson 301's
        // entry in the database.
        assertTrue(load.isChecked());
        load.performClick();
        assertFalse(DaoUtils.getTrailInfoManager().getTrainInfoBean("301").getCanLoad());

        // After the batch, the video record 10011 has type 5 and points to 10011.mp4 under
        // DOWNLOAD_VIDEO_FILE. The file on disk is 44 bytes long, and the download button is
        // hidden.
        detail.findViewById(R.id.btn_DownMusic).performClick();
        idleUntil(() -> "所有视频下载完成".equals(lastToast()));
        VideoInfoBean video = DaoUtils.getVideoInfoManager().getVideoInfoBean(10011);
        assertEquals(5, video.getMusicType());
        assertEquals(new File(AppFileConstants.DOWNLOAD_VIDEO_FILE, "10011.mp4").getAbsolutePath(), video.getVideoAddress());
        assertEquals(44, new File(video.getVideoAddress()).length());
        assertEquals(View.GONE, detail.findViewById(R.id.btn_DownMusic).getVisibility());

        // A card opens its score.
        row(cards, 0).performClick();
        // The card's click starts MusicBookSongDetailActivity, which is built from that intent so
        // its title can be checked.
        Intent open = shadowOf(detail).getNextStartedActivity();
        MusicBookSongDetailActivity song = Robolectric.buildActivity(MusicBookSongDetailActivity.class, open).setup().get();
        idleUntil(() -> ((TextView) song.findViewById(R.id.tvTitleNumber)).getText().length() > 0);
        assertEquals("小星星", ((TextView) song.findViewById(R.id.tvTitle)).getText().toString());

        // 删除乐谱, confirmed, takes the song out of the lesson.
        row(cards, 1).findViewById(R.id.iv_deletmusic).performClick();
        LinearLayout options = ShadowDialog.getLatestDialog().findViewById(R.id.options_ll);
        options.getChildAt(0).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("是否确认删除乐谱？", ((TextView) confirm.findViewById(R.id.msgTv)).getText().toString());
        confirm.findViewById(R.id.sureBtn).performClick();
        idleUntil(() -> cards.getAdapter().getItemCount() == 2);
        assertEquals(Arrays.asList(1001), lessonSongs("301"));
    }

    @Test
    public void aFailedDemoVideoIsCountedAndOtherLessonsShowWhatIsDownloaded() throws Exception {
        storeSignedInTeacher();
        // Both lessons hold 1001 and 1002 in opposite orders, and 1002's video URL is one the test
        // expects to fail.
        lessonScores("{\"301\":{\"songIds\":[\"1001\",\"1002\"],\"selfCourse\":[],\"sync\":0},"
                + "\"302\":{\"songIds\":[\"1002\",\"1001\"],\"selfCourse\":[],\"sync\":0}}", "/upload/gone.mp4");
        CurriculumRequirementActivity detail = LessonDetailTest.openFromHomeCard();
        cards(detail, 2);
        assertEquals("包含2个演示视频", text(detail, R.id.tv_ShowMisic));
        detail.findViewById(R.id.btn_DownMusic).performClick();
        idleUntil(() -> "所有视频下载完成".equals(lastToast()));
        // With two videos and one failure, the batch still ends with the completion toast. The
        // summary then reports one failure, record 10021 has type 4, and the download button stays
        // visible.
        assertEquals("1个视频下载失败", text(detail, R.id.tv_ShowMisic));
        assertEquals(4, DaoUtils.getVideoInfoManager().getVideoInfoBean(10021).getMusicType());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.btn_DownMusic).getVisibility());

        // Lesson 302 has the same songs and no batch download of its own.
        CurriculumRequirementActivity other = LessonDetailTest.openFromFlutter(302);
        cards(other, 2);
        // Lesson 302 runs no batch of its own, yet it reports one of its two videos as downloaded,
        // read from what lesson 301's batch stored.
        idleUntil(() -> "1/2已下载".equals(text(other, R.id.tv_ShowMisic)));
    }

    @Test
    public void aDemoVideoFailingOnAFullPhoneEndsTheBatchAndALaterOneRuns() throws Exception {
        storeSignedInTeacher();
        lessonScores("{\"301\":{\"songIds\":[\"1002\"],\"selfCourse\":[],\"sync\":0}}", "/upload/gone.mp4");
        CurriculumRequirementActivity detail = LessonDetailTest.openFromHomeCard();
        cards(detail, 1);
        detail.findViewById(R.id.btn_DownMusic).performClick();
        // The phone is full by the time the video fails: the batch stops there.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100, 0, 0);
        // The wait ends when record 10021 exists with type 4, meaning the failure has been
        // recorded.
        idleUntil(() -> DaoUtils.getVideoInfoManager().getVideoInfoBean(10021) != null
                && DaoUtils.getVideoInfoManager().getVideoInfoBean(10021).getMusicType() == 4);
        // With room again, the lesson's next batch download runs to its end.
        storageOfTheDisk();
        CurriculumRequirementActivity again = LessonDetailTest.openFromHomeCard();
        cards(again, 1);
        again.findViewById(R.id.btn_DownMusic).performClick();
        idleUntil(() -> "所有视频下载完成".equals(lastToast()));
    }
}
