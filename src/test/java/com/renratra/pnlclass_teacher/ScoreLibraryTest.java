/*
 * Walks the score library that the old home's service tab opens. It covers category tabs, paged
 * book lists, a category grid pop-up, searches with their history and an empty-result report link,
 * a book's song search, and score pages with audio playback. Shared helpers open screens in order:
 * openLibrary, then bookList or all, then next for each started activity, with screenToast reading
 * in-screen toasts. Backend progress is observed by counting /book/ requests in search and settle.
 * Several helpers, such as next and bookList, are also used by ScoreLessonTest.
 */
package com.renratra.pnlclass_teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.renratra.pnlclass_teacher.bean.MusicBookDetailBean;
import com.renratra.pnlclass_teacher.bean.MusicBookListBean;
import com.renratra.pnlclass_teacher.presenter.UploadMusicBookPresenter;
import com.renratra.pnlclass_teacher.view.music_library.AddMusicActivity;
import com.renratra.pnlclass_teacher.view.music_library.MusicLibraryFragment;
import com.renratra.pnlclass_teacher.view.music_library.MusicLibrarySearchDialog;
import com.meizu.cloud.pushsdk.handler.MzPushMessage;
import com.renratra.pnlclass_teacher.other.sdk.meizhu.MyPushMsgReceiver;
import com.renratra.pnlclass_teacher.view.HomeActivity;
import com.renratra.pnlclass_teacher.view.MusicBookSongDetailActivity;
import com.renratra.pnlclass_teacher.view.music_library.UploadMusicGalleryDetailChoiceActivity;
import com.renratra.pnlclass_teacher.other.widgets.SuperViewPager;
import com.idlefish.flutterboost.FlutterBoost;
import com.renratra.pnlclass_teacher.other.utils.HelpPassDataStatic;
import com.renratra.pnlclass_teacher.view.MyMusicBookActivity;
import com.renratra.pnlclass_teacher.view.music_library.MusicBookListDetailActivity;
import com.renratra.pnlclass_teacher.view.music_library.MusicLibraryActivity;
import com.renratra.pnlclass_teacher.view.music_library.MyUploadMusicActivity;

import org.junit.Test;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/** Browsing the score library from the service tab. */
@RunWith(AppTestRunner.class)
public class ScoreLibraryTest extends AppTestSupport {

    /** The library as the legacy home's 乐谱库 card opens it (home opened by a Meizu notification click), on its music tab. */
    static MusicLibraryActivity openLibrary() throws Exception {
        storeSignedInTeacher();
        // A notification click must start HomeActivity, which is then built from that exact
        // intent. The v1 card is awaited because it appears only after the service tab is shown.
        new MyPushMsgReceiver().onNotificationClicked(RuntimeEnvironment.getApplication(), new MzPushMessage());
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), started.getComponent().getClassName());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, started).setup().get();
        home.findViewById(R.id.cl_service).performClick();
        idleUntil(() -> home.findViewById(R.id.v1) != null);
        home.findViewById(R.id.v1).performClick();
        MusicLibraryActivity library = next(home, MusicLibraryActivity.class);
        library.findViewById(R.id.musicTv).performClick();
        return library;
    }

    /** The text of the newest in-screen toast (ToastUtils) over the activity, or null. */
    static String screenToast(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Children of the content view are scanned from last to first, so the most recently added
        // toast view wins. The method returns null when no child contains tvLine1.
        for (int i = content.getChildCount() - 1; i >= 0; i--) {
            TextView line = content.getChildAt(i).findViewById(R.id.tvLine1);
            if (line != null) {
                return line.getText().toString();
            }
        }
        return null;
    }

    /** Builds the activity that the given one started last, checking its class. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity removes the intent from the queue. Calling this twice for one
        // start fails with "nothing started", and a different target fails the class check.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The book list of one category page of the library that the fragment manager shows. */
    static ListView bookList(androidx.fragment.app.FragmentManager manager, int category) {
        // The library fragment may be attached late, so both its presence and the pager adapter's
        // page count are waited for before switching pages.
        idleUntil(() -> manager.getFragments().stream().anyMatch(f -> f instanceof MusicLibraryFragment && f.isAdded()));
        Fragment library = manager.getFragments().stream().filter(f -> f instanceof MusicLibraryFragment && f.isAdded()).findFirst().get();
        ViewPager pager = library.getView().findViewById(R.id.viewPager);
        idleUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > category);
        pager.setCurrentItem(category);
        // FragmentPagerAdapter tags each page "android:switcher:<pager id>:<position>", which is
        // how the page fragment is found.
        String tag = "android:switcher:" + R.id.viewPager + ":" + category;
        idleUntil(() -> {
            Fragment page = library.getChildFragmentManager().findFragmentByTag(tag);
            // This waits until the list has rows, so the method never returns an empty list. Empty
            // results must be checked another way, as the search test does with noDataLayout.
            return page != null && page.getView() != null && ((ListView) page.getView().findViewById(R.id.musicBookLv)).getCount() > 0;
        });
        return library.getChildFragmentManager().findFragmentByTag(tag).getView().findViewById(R.id.musicBookLv);
    }

    static ListView bookList(MusicLibraryActivity library, int category) {
        return bookList(library.getSupportFragmentManager(), category);
    }

    static MusicBookListBean.BookListBean row(ListView list, int position) {
        return (MusicBookListBean.BookListBean) list.getAdapter().getItem(position);
    }

    /** Scrolls to the end of the list and pulls up, as a finger asks for the next page. */
    static void pullUp(ListView list) {
        // Selecting the last row puts the list at its end. A 480×800 layout of the parent then
        // lets the touches reach it.
        list.setSelection(list.getCount() - 1);
        View parent = (View) list.getParent();
        parent.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        parent.layout(0, 0, 480, 800);
        long now = SystemClock.uptimeMillis();
        // Down at y 600, move to y 200 and up within 20 ms make a 400 px upward drag on the list's
        // parent.
        parent.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 600, 0));
        parent.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, 100, 200, 0));
        parent.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, 100, 200, 0));
    }

    @Test
    public void libraryShowsCategoriesBooksPagesAndABookWithItsSongs() throws Exception {
        MusicLibraryActivity library = openLibrary();
        idleUntil(() -> library.findViewById(R.id.tabLayout) != null);
        TabLayout tabs = library.findViewById(R.id.tabLayout);
        // The tab count is awaited because categories arrive from the backend.
        idleUntil(() -> tabs.getTabCount() == 4);
        assertEquals("小提琴", ((TextView) tabs.getTabAt(2).getCustomView()).getText().toString());

        // All books: the recent and uploaded rows, then ten books a page.
        ListView all = bookList(library, 0);
        // Twelve rows means two entry rows plus a first page of ten books. After one pull-up there
        // are 17 rows, so the next page added five books, and the last is row 16.
        assertEquals(12, all.getCount());
        assertEquals("最近使用的乐谱", row(all, 0).getBookName());
        assertEquals(2, row(all, 1).getContainsNum());
        assertEquals("拜厄钢琴基本教程", row(all, 2).getBookName());
        pullUp(all);
        idleUntil(() -> all.getAdapter().getCount() == 17);
        assertEquals("少儿声乐曲集", row(all, 16).getBookName());

        // The grid pop-up picks a category page.
        library.findViewById(R.id.ivMore).performClick();
        RecyclerView grid = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rvList);
        // measure(0, 0) gives UNSPECIFIED specs. The grid is then laid out at 480×400 so that the
        // holder at position 2 exists.
        grid.measure(0, 0);
        grid.layout(0, 0, 480, 400);
        grid.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals(2, ((ViewPager) library.findViewById(R.id.viewPager)).getCurrentItem());
        ListView violin = bookList(library, 2);
        assertEquals(2, violin.getCount());
        assertEquals("铃木小提琴教程", row(violin, 0).getBookName());

        // The entry rows open the recent and uploaded scores.
        all.performItemClick(null, 0, 0);
        assertEquals(MyMusicBookActivity.class.getName(), shadowOf(library).getNextStartedActivity().getComponent().getClassName());
        all.performItemClick(null, 1, 1);
        assertEquals(MyUploadMusicActivity.class.getName(), shadowOf(library).getNextStartedActivity().getComponent().getClassName());

        // A book: its cover, author and paged songs.
        all.performItemClick(null, 2, 2);
        MusicBookListDetailActivity book = next(library, MusicBookListDetailActivity.class);
        assertEquals("编者1", ((TextView) book.findViewById(R.id.tvMusicBookWriter)).getText().toString());
        // Opened from the library rather than for a lesson, the book hides its add-to-class bar.
        assertEquals(View.GONE, book.findViewById(R.id.addClassLl).getVisibility());
        EasyRecyclerView songs = book.findViewById(R.id.recyclerView);
        idleUntil(() -> songs.getAdapter().getItemCount() > 20);
        RecyclerView inner = songs.getRecyclerView();
        // Laying the song list out 5000 px tall brings its end into view. The test then expects
        // the count to reach 25 and a /book/catalog request to have been made.
        inner.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        inner.layout(0, 0, 480, 5000);
        idleUntil(() -> ((com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter<?>) songs.getAdapter()).getCount() == 25);
        assertTrue(backend().requests().contains("/book/catalog"));
    }

    /** Searches as the keyboard's search key does; waits for that many more /book/ requests and their replies. */
    static void search(MusicLibrarySearchDialog dialog, String text, int requests) {
        EditText field = dialog.getView().findViewById(R.id.etSearch);
        field.setText(text);
        // The request count is read before the search key fires, so settle waits for requests that
        // this search itself makes.
        long asked = bookRequests();
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle(asked + requests);
    }

    static long bookRequests() {
        return backend().requests().stream().filter(r -> r.startsWith("/book/")).count();
    }

    static void settle(long requests) {
        // Once the requests have been counted, 400 ms of wall-clock time is idled so their replies
        // are applied. With zero expected requests this is only the 400 ms wait, as for the
        // one-character search.
        idleUntil(() -> bookRequests() >= requests);
        long until = System.currentTimeMillis() + 400;
        idleUntil(() -> System.currentTimeMillis() > until);
    }

    @Test
    public void searchFindsBooksSongsAndCoursewareAndKeepsFiveHistoryWords() throws Exception {
        MusicLibraryActivity library = openLibrary();
        idleUntil(() -> library.findViewById(R.id.tabLayout) != null);
        library.findViewById(R.id.tvSearch).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MusicLibrarySearchDialog dialog = MusicLibrarySearchDialog.getInstance();
        search(dialog, "欢", 0);
        // One character breaks the 2–20 rule, so no request is made and a toast explains why.
        assertEquals("字数必须在2-20范围", lastToast());

        // A song's name finds its book, marked as holding it.
        search(dialog, "欢乐", 2);
        ListView found = bookList(dialog.getChildFragmentManager(), 0);
        assertEquals(1, found.getCount());
        assertEquals("拜厄钢琴基本教程", row(found, 0).getBookName());
        // The single book found holds the searched song, and it is marked with isContain 1.
        assertEquals(1, row(found, 0).getIsContain());
        // An own score's name brings the uploaded row.
        search(dialog, "练习", 2);
        ListView own = bookList(dialog.getChildFragmentManager(), 0);
        assertEquals("我上传的乐谱", row(own, 0).getBookName());
        assertEquals(1, row(own, 0).getIsContain());
        // Worked through: the searched words in order are 欢乐, 练习, 钢琴, 欢乐, 小提琴, 声乐, 没有这本书. The
        // expected history has no repeats and shows the newest first. The repeated 欢乐 is not moved
        // up, so it is the word dropped when only five are kept.
        for (String word : new String[]{"钢琴", "欢乐", "小提琴", "声乐"}) {
            search(dialog, word, 2);
        }
        // Nothing found: the empty page offers to report the missing score.
        search(dialog, "没有这本书", 2);
        Fragment results = dialog.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MusicLibraryFragment).findFirst().get();
        // bookList would wait forever for rows here, so the page fragment is polled until its
        // noDataLayout shows instead.
        idleUntil(() -> {
            Fragment shown = results.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":0");
            return shown != null && shown.getView() != null && shown.getView().findViewById(R.id.noDataLayout).getVisibility() == View.VISIBLE;
        });
        Fragment page = results.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":0");
        TextView report = page.getView().findViewById(R.id.tvNoSearch);
        assertEquals("找不到乐谱 告诉我们", report.getText().toString());
        ((ClickableSpan[]) ((Spanned) report.getText()).getSpans(6, 7, ClickableSpan.class))[0].onClick(report);
        Intent addMusic = shadowOf(library).getNextStartedActivity();
        assertEquals(AddMusicActivity.class.getName(), addMusic.getComponent().getClassName());
        assertEquals("add_music", addMusic.getStringExtra("type"));

        // The history: five words at most, the newest first, no repeats; delete one, tap one, clear all.
        dialog.getView().findViewById(R.id.ivClear).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView history = dialog.getView().findViewById(R.id.recyclerView);
        history.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        history.layout(0, 0, 480, 800);
        RecyclerArrayAdapter<?> words = (RecyclerArrayAdapter<?>) history.getAdapter();
        assertEquals(Arrays.asList("没有这本书", "声乐", "小提琴", "钢琴", "练习"), words.getAllData());
        // Deleting position 1 removes 声乐. The presenter's stored history is read to show the
        // removal was saved, not only shown.
        history.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ivDelete).performClick();
        assertEquals(Arrays.asList("没有这本书", "小提琴", "钢琴", "练习"), new UploadMusicBookPresenter().getSearchHistory(library));
        // The history adapter changed after the delete, so the list is laid out again before
        // holder 1, now 小提琴, is tapped.
        history.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        history.layout(0, 0, 480, 800);
        long asked = bookRequests();
        history.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tvContent).performClick();
        // Tapping a history word fills the field and searches. Two /book/ requests lead to the two
        // violin books.
        settle(asked + 2);
        assertEquals("小提琴", ((EditText) dialog.getView().findViewById(R.id.etSearch)).getText().toString());
        assertEquals(2, bookList(dialog.getChildFragmentManager(), 0).getCount());

        // The courseware toggle searches the courseware with the same word.
        dialog.getView().findViewById(R.id.coursewareTv).performClick();
        idleUntil(() -> backend().requests().contains("/courseware/coursewareSearch"));
        dialog.getView().findViewById(R.id.ivClear).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Clearing history empties both the adapter and the stored list.
        dialog.getView().findViewById(R.id.tvClearHistory).performClick();
        assertEquals(0, words.getCount());
        assertTrue(new UploadMusicBookPresenter().getSearchHistory(library).isEmpty());
        dialog.dismiss();

        // In a book the search finds its songs by name.
        all(library).performItemClick(null, 2, 2);
        MusicBookListDetailActivity book = next(library, MusicBookListDetailActivity.class);
        // Inside a book, the search dialog lists songs rather than books, and the first result is
        // 欢乐颂.
        MusicLibrarySearchDialog inBook = searchBookForOdeToJoy(book);
        EasyRecyclerView songs = inBook.getView().findViewById(R.id.recyclerView);
        assertEquals("欢乐颂", ((MusicBookDetailBean.SongListBean) ((RecyclerArrayAdapter<?>) songs.getAdapter()).getItem(0)).getSongName());
    }

    /** Opens the book's song search and searches "欢乐", which finds its one song, 欢乐颂. */
    private static MusicLibrarySearchDialog searchBookForOdeToJoy(MusicBookListDetailActivity book) {
        book.findViewById(R.id.tvSearch).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog is reached through getInstance after the click, once the main looper has
        // idled so the dialog has been shown.
        MusicLibrarySearchDialog inBook = MusicLibrarySearchDialog.getInstance();
        // Inside a book, one search makes one /book/ request, and the helper then waits for
        // exactly one song.
        search(inBook, "欢乐", 1);
        EasyRecyclerView songs = inBook.getView().findViewById(R.id.recyclerView);
        idleUntil(() -> songs.getAdapter() != null && ((RecyclerArrayAdapter<?>) songs.getAdapter()).getCount() == 1);
        return inBook;
    }

    /** An own score of lesson 301, opened as the Flutter lesson page opens it. */
    private static MusicBookSongDetailActivity openOwnScore(String name) {
        Map<String, Object> params = new HashMap<>();
        // The route params mark an own score (courseType "2") of lesson 301, with the same name
        // passed as both song and book name.
        params.put("courseType", "2");
        params.put("classId", "301");
        params.put("songName", name);
        params.put("bookName", name);
        FlutterBoost.instance().open("bookSongDetail", params, new HashMap<>());
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(MusicBookSongDetailActivity.class, started).setup().get();
    }

    static ListView all(MusicLibraryActivity library) {
        return bookList(library, 0);
    }

    /** Counts the "updataThisClassMusic" posts that tell the lesson screens to reload their scores. */
    public static class Reloads {
        int count;

        @Subscriber(tag = "updataThisClassMusic")
        public void reload(String any) {
            // Every post with this tag is counted, whatever its payload, so tests only check that
            // the count is above zero.
            count++;
        }
    }

    /** The third book of the library, its songs laid out and 欢乐颂's audio (61 s) known to the player. */
    static MusicBookListDetailActivity openBookWithSongs() throws Exception {
        MusicLibraryActivity library = openLibrary();
        all(library).performItemClick(null, 2, 2);
        MusicBookListDetailActivity book = next(library, MusicBookListDetailActivity.class);
        EasyRecyclerView songs = book.findViewById(R.id.recyclerView);
        RecyclerView list = songs.getRecyclerView();
        idleUntil(() -> ((RecyclerArrayAdapter<?>) songs.getAdapter()).getCount() > 0);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        String audio = backend().root() + "/h5/scores/song.wav";
        // The song's audio URL is registered with ShadowMediaPlayer as 61,000 ms long with no
        // preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audio), new ShadowMediaPlayer.MediaInfo(61000, 0));
        return book;
    }

    @Test
    public void aScoreShowsItsPagesAndPlaysItsAudioAndAnOwnScoreOffersEditing() throws Exception {
        MusicBookListDetailActivity book = openBookWithSongs();
        RecyclerView list = ((EasyRecyclerView) book.findViewById(R.id.recyclerView)).getRecyclerView();

        // 欢乐颂: three pages and its audio.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        ActivityController<MusicBookSongDetailActivity> shown = Robolectric.buildActivity(MusicBookSongDetailActivity.class,
                shadowOf(book).getNextStartedActivity()).setup();
        MusicBookSongDetailActivity song = shown.get();
        TextView counter = song.findViewById(R.id.tvTitleNumber);
        idleUntil(() -> counter.getText().length() > 0);
        assertEquals("欢乐颂", ((TextView) song.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("1/3", counter.getText().toString());
        ViewPager pages = ((SuperViewPager) song.findViewById(R.id.viewPager)).getAdverViewPager();
        pages.setCurrentItem(2);
        assertEquals("3/3", counter.getText().toString());
        assertEquals(View.VISIBLE, song.findViewById(R.id.viewPlay).getVisibility());
        // A library song hides tvRight, the edit entry.
        assertEquals(View.GONE, song.findViewById(R.id.tvRight).getVisibility());
        song.findViewById(R.id.btnPlayUrl).performClick();
        TextView length = song.findViewById(R.id.tvTimeLong);
        idleUntil(() -> length.getVisibility() == View.VISIBLE);
        // The registered length of 61,000 ms is shown as "01:01".
        assertEquals("01:01", length.getText().toString());
        Reloads reloads = new Reloads();
        EventBus.getDefault().register(reloads);
        try {
            song.findViewById(R.id.ivBack).performClick();
            assertTrue(song.isFinishing());
            // After ivBack finishes the activity, the controller is paused, stopped and destroyed,
            // and the main looper is idled so the reload post is delivered.
            shown.pause().stop().destroy();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(reloads.count > 0);
        } finally {
            EventBus.getDefault().unregister(reloads);
        }

        // 小星星's audio does not load; a song without audio has no play bar.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        MusicBookSongDetailActivity broken = next(book, MusicBookSongDetailActivity.class);
        idleUntil(() -> broken.findViewById(R.id.viewPlay).getVisibility() == View.VISIBLE);
        broken.findViewById(R.id.btnPlayUrl).performClick();
        // 小星星 shows a play bar, but its audio does not load, and the failure text appears in
        // tvOther.
        idleUntil(() -> "音频加载失败".equals(((TextView) broken.findViewById(R.id.tvOther)).getText().toString()));
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        MusicBookSongDetailActivity silent = next(book, MusicBookSongDetailActivity.class);
        // Each opened song makes one /book/song-info request. Waiting for the third one ensures
        // the silent song's info has arrived before the hidden play bar is checked.
        idleUntil(() -> backend().requests().stream().filter(r -> r.equals("/book/song-info")).count() == 3);
        assertEquals(View.GONE, silent.findViewById(R.id.viewPlay).getVisibility());

        // An own score of a lesson, as the Flutter lesson page opens it: its pages, and 编辑乐谱.
        MusicBookSongDetailActivity own = openOwnScore("我的练习曲");
        TextView ownCounter = own.findViewById(R.id.tvTitleNumber);
        idleUntil(() -> ownCounter.getText().length() > 0);
        assertEquals("1/2", ownCounter.getText().toString());
        assertEquals(View.GONE, own.findViewById(R.id.viewPlay).getVisibility());
        // Editing an own score starts the gallery choice screen. The score's two pages are left in
        // HelpPassDataStatic.arrayList, in page order.
        own.findViewById(R.id.tvRight).performClick();
        Intent edit = shadowOf(own).getNextStartedActivity();
        assertEquals(UploadMusicGalleryDetailChoiceActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(2, HelpPassDataStatic.arrayList.size());
        assertEquals(backend().root() + "/h5/scores/page2.png", HelpPassDataStatic.arrayList.get(1).getPath());
    }

    @Test
    public void aScorePlayedToTheEndPausesOnTheSecondTapOfItsReplay() throws Exception {
        MusicBookListDetailActivity book = openBookWithSongs();
        RecyclerView list = ((EasyRecyclerView) book.findViewById(R.id.recyclerView)).getRecyclerView();
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        MusicBookSongDetailActivity song = next(book, MusicBookSongDetailActivity.class);
        idleUntil(() -> song.findViewById(R.id.viewPlay).getVisibility() == View.VISIBLE);
        com.renratra.pnlclass_teacher.other.music.MusicPlayerNew player =
                org.robolectric.util.ReflectionHelpers.getField(song, "musicPlayer");
        View play = song.findViewById(R.id.btnPlayUrl);
        play.performClick();
        idleUntil(player::isPlaying);
        // Idling 62 s of looper time goes past the 61 s length, so playback ends on its own.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(62));
        idleUntil(() -> !player.isPlaying());

        // Played again from the start, the next tap pauses it.
        play.performClick();
        idleUntil(player::isPlaying);
        play.performClick();
        assertTrue(!player.isPlaying());
    }

    @Test
    public void anOwnScoreWhosePagesFailedToLoadIgnoresEditing() throws Exception {
        storeSignedInTeacher();
        // HomeNewActivity is built before the own score is opened.
        Robolectric.buildActivity(com.renratra.pnlclass_teacher.view.HomeNewActivity.class).setup();
        MusicBookSongDetailActivity own = openOwnScore("不在课上的乐谱");
        // A score name not in the lesson leaves it without pages. Once the info request and 400 ms
        // have passed, the edit tap starts nothing.
        idleUntil(() -> backend().requests().contains("/class-image/auto-info"));
        long until = System.currentTimeMillis() + 400;
        idleUntil(() -> System.currentTimeMillis() > until);
        own.findViewById(R.id.tvRight).performClick();
        assertEquals(null, shadowOf(own).getNextStartedActivity());
    }

    @Test
    public void aBookSearchThatFindsNothingEmptiesTheListAndBackStartsTheNextSearchAfresh() throws Exception {
        MusicBookListDetailActivity book = openBookWithSongs();
        MusicLibrarySearchDialog inBook = searchBookForOdeToJoy(book);
        EasyRecyclerView songs = inBook.getView().findViewById(R.id.recyclerView);
        // A search that finds nothing empties the song list instead of keeping the earlier 欢乐颂
        // result.
        search(inBook, "没有这首", 1);
        assertEquals(0, ((RecyclerArrayAdapter<?>) songs.getAdapter()).getCount());

        // Closed with the back key, the search opens again empty.
        inBook.getDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        book.findViewById(R.id.tvSearch).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", ((EditText) MusicLibrarySearchDialog.getInstance().getView().findViewById(R.id.etSearch)).getText().toString());
    }

    @Test
    public void aBookRecreatedWithItsSearchOpenKeepsTheSongSearch() throws Exception {
        // A controller is built from the book's intent so that the activity can be recreated.
        ActivityController<MusicBookListDetailActivity> controller =
                Robolectric.buildActivity(MusicBookListDetailActivity.class, openBookWithSongs().getIntent()).setup();
        controller.get().findViewById(R.id.tvSearch).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        View restored = MusicLibrarySearchDialog.getInstance().getView();
        // After recreation, the restored dialog still hides libraryTypeCl, as a book's song search
        // does.
        assertEquals(View.GONE, restored.findViewById(R.id.libraryTypeCl).getVisibility());
    }
}
