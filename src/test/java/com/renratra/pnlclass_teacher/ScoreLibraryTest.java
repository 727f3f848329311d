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
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.renratra.pnlclass_teacher.bean.MusicBookListBean;
import com.meizu.cloud.pushsdk.handler.MzPushMessage;
import com.renratra.pnlclass_teacher.other.sdk.meizhu.MyPushMsgReceiver;
import com.renratra.pnlclass_teacher.view.HomeActivity;
import com.renratra.pnlclass_teacher.view.MyMusicBookActivity;
import com.renratra.pnlclass_teacher.view.music_library.MusicBookListDetailActivity;
import com.renratra.pnlclass_teacher.view.music_library.MusicLibraryActivity;
import com.renratra.pnlclass_teacher.view.music_library.MyUploadMusicActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Browsing the score library from the service tab. */
@RunWith(AppTestRunner.class)
public class ScoreLibraryTest extends AppTestSupport {

    /** The library as the legacy home's 乐谱库 card opens it (home opened by a Meizu notification click), on its music tab. */
    static MusicLibraryActivity openLibrary() throws Exception {
        storeSignedInTeacher();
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

    /** Builds the activity that the given one started last, checking its class. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The book list of one category page. */
    static ListView bookList(Activity library, int category) {
        ViewPager pager = library.findViewById(R.id.viewPager);
        idleUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > category);
        pager.setCurrentItem(category);
        Fragment page = ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(category);
        idleUntil(() -> page.getView() != null && ((ListView) page.getView().findViewById(R.id.musicBookLv)).getCount() > 0);
        return page.getView().findViewById(R.id.musicBookLv);
    }

    static MusicBookListBean.BookListBean row(ListView list, int position) {
        return (MusicBookListBean.BookListBean) list.getAdapter().getItem(position);
    }

    /** Scrolls to the end of the list and pulls up, as a finger asks for the next page. */
    static void pullUp(ListView list) {
        list.setSelection(list.getCount() - 1);
        View parent = (View) list.getParent();
        parent.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        parent.layout(0, 0, 480, 800);
        long now = SystemClock.uptimeMillis();
        parent.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 600, 0));
        parent.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, 100, 200, 0));
        parent.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, 100, 200, 0));
    }

    @Test
    public void libraryShowsCategoriesBooksPagesAndABookWithItsSongs() throws Exception {
        MusicLibraryActivity library = openLibrary();
        idleUntil(() -> library.findViewById(R.id.tabLayout) != null);
        TabLayout tabs = library.findViewById(R.id.tabLayout);
        idleUntil(() -> tabs.getTabCount() == 4);
        assertEquals("小提琴", ((TextView) tabs.getTabAt(2).getCustomView()).getText().toString());

        // All books: the recent and uploaded rows, then ten books a page.
        ListView all = bookList(library, 0);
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
        assertEquals(View.GONE, book.findViewById(R.id.addClassLl).getVisibility());
        EasyRecyclerView songs = book.findViewById(R.id.recyclerView);
        idleUntil(() -> songs.getAdapter().getItemCount() > 20);
        RecyclerView inner = songs.getRecyclerView();
        inner.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        inner.layout(0, 0, 480, 5000);
        idleUntil(() -> ((com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter<?>) songs.getAdapter()).getCount() == 25);
        assertTrue(backend().requests().contains("/book/catalog"));
    }
}
