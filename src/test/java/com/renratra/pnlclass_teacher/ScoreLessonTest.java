package com.renratra.pnlclass_teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.idlefish.flutterboost.FlutterBoost;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.renratra.pnlclass_teacher.bean.ClassMusicBookBean;
import com.renratra.pnlclass_teacher.bean.PostWorkMUsicBean;
import com.renratra.pnlclass_teacher.presenter.MusicBookPresenter;
import com.renratra.pnlclass_teacher.view.iview.IBaseView;
import com.renratra.pnlclass_teacher.view.CurriculumRequirementActivity;
import com.renratra.pnlclass_teacher.view.MyMusicBookActivity;
import com.renratra.pnlclass_teacher.view.music_library.AddedClassMusicActivity;
import com.renratra.pnlclass_teacher.view.music_library.MusicBookListDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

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
        final List<Object> posts = new ArrayList<>();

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
        books.performItemClick(null, 2, 2);
        return ScoreLibraryTest.next(library, MusicBookListDetailActivity.class);
    }

    static RecyclerView songs(MusicBookListDetailActivity book) {
        EasyRecyclerView songs = book.findViewById(R.id.recyclerView);
        idleUntil(() -> ((RecyclerArrayAdapter<?>) songs.getAdapter()).getCount() > 0);
        RecyclerView list = songs.getRecyclerView();
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list;
    }

    /** The library songs of a lesson, as the app reads them. */
    static List<Integer> lessonSongs(String classId) {
        List<Integer> ids = new ArrayList<>();
        boolean[] done = new boolean[1];
        new MusicBookPresenter().getMusicBook(classId, new IBaseView<ClassMusicBookBean>() {
            @Override
            public void succeed(ClassMusicBookBean result) {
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
        tick(songs, 1);
        tick(songs, 2);
        assertTrue(add.isEnabled());
        assertEquals("已选择2项", count.getText().toString());
        tick(songs, 2);
        assertEquals("已选择1项", count.getText().toString());
        tick(songs, 3);

        Picks picks = new Picks();
        EventBus.getDefault().register(picks);
        try {
            add.performClick();
            idleUntil(() -> book.isFinishing());
            assertEquals("添加成功", ScoreLibraryTest.screenToast(book));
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
    }

    @Test
    public void homeworkTakesThePicksWithoutSendingThem() throws Exception {
        Map<String, Object> params = new HashMap<>();
        params.put("from", "TaskAssginDetail");
        MusicBookListDetailActivity book = openBook(params);
        tick(songs(book), 1);
        Picks picks = new Picks();
        EventBus.getDefault().register(picks);
        try {
            book.findViewById(R.id.addClassLl).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(book.isFinishing());
            @SuppressWarnings("unchecked")
            List<PostWorkMUsicBean> work = (List<PostWorkMUsicBean>) picks.posts.get(0);
            assertEquals("欢乐颂", work.get(0).getName());
            assertEquals(backend().root() + "/h5/scores/cover.png", work.get(0).getCover());
        } finally {
            EventBus.getDefault().unregister(picks);
        }
        assertFalse(backend().requests().contains("/class-image/class-song"));
    }

    @Test
    public void recentScoresAreAddedToAndRemovedFromTheLesson() throws Exception {
        Map<String, Object> params = new HashMap<>();
        params.put("class_id", "301");
        AddedClassMusicActivity library = openLibrary(params);
        ScoreLibraryTest.bookList(library.getSupportFragmentManager(), 0).performItemClick(null, 0, 0);
        MyMusicBookActivity recent = ScoreLibraryTest.next(library, MyMusicBookActivity.class);
        assertEquals(View.VISIBLE, recent.findViewById(R.id.onlySeeThisStuLay).getVisibility());
        EasyRecyclerView view = recent.findViewById(R.id.recyclerView);
        RecyclerArrayAdapter<?> rows = (RecyclerArrayAdapter<?>) view.getAdapter();
        idleUntil(() -> rows.getCount() == 3);
        RecyclerView list = view.getRecyclerView();
        // 欢乐颂 (not in the lesson, with a demo video), 铃儿响叮当, and the own 我的练习曲 (in the lesson).
        assertEquals("添加", button(list, 0).getText().toString());
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.tvShiping).getVisibility());
        assertEquals("已添加", button(list, 2).getText().toString());

        button(list, 0).performClick();
        idleUntil(() -> "已添加".equals(button(list, 0).getText().toString()));
        assertEquals(Arrays.asList(1001, 1002), lessonSongs("301"));
        button(list, 0).performClick();
        idleUntil(() -> "添加".equals(button(list, 0).getText().toString()));
        assertEquals(Arrays.asList(1001), lessonSongs("301"));
        button(list, 2).performClick();
        idleUntil(() -> "添加".equals(button(list, 2).getText().toString()));
        assertTrue(backend().requests().contains("/class-image/auto-operate"));
        // The own score comes back by its name.
        button(list, 2).performClick();
        idleUntil(() -> "已添加".equals(button(list, 2).getText().toString()));
    }

    static View row(RecyclerView list, int position) {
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
        long shown = System.currentTimeMillis() + 1500;
        idleUntil(() -> System.currentTimeMillis() > shown);
        long before = backend().requests().stream().filter(r -> r.equals("/course/getCourseDetail")).count();
        detail.findViewById(R.id.txtAddYpSmall).performClick();
        idleUntil(() -> backend().requests().stream().filter(r -> r.equals("/course/getCourseDetail")).count() > before);
        assertEquals(Arrays.asList(1001, 1002, 1003), lessonSongs("301"));
    }
}
