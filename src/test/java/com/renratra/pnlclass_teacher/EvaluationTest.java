/*
 * Robolectric tests of MyReceivedEvaluationActivity, reached through the legacy HomeActivity's
 * user centre. openReceivedEvaluations builds that chain of activities. page takes a tab's
 * EasyRecyclerView out of the pager's fragment, and names turns its rows into name:grade text so
 * lists compare as strings. The tests check the tab titles, ten-row pages with more loaded on
 * scroll, each grade tab's filter, hidden class time and content in rows, tag display, and that
 * quick tab switches leave a single first page.
 */
package com.renratra.pnlclass_teacher;

import static com.renratra.pnlclass_teacher.StudentTest.layout;
import static com.renratra.pnlclass_teacher.StudentTest.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.meizu.cloud.pushsdk.PushManager;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.renratra.pnlclass_teacher.bean.StudentCommentListBean;
import com.renratra.pnlclass_teacher.view.received_evaluation.MyEvaluationAdapter;
import com.renratra.pnlclass_teacher.view.HomeActivity;
import com.renratra.pnlclass_teacher.view.UserCenterActivity;
import com.renratra.pnlclass_teacher.view.received_evaluation.MyReceivedEvaluationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(AppTestRunner.class)
public class EvaluationTest extends AppTestSupport {

    /** The evaluation list of a tab's page. */
    static EasyRecyclerView page(MyReceivedEvaluationActivity evaluations, int tab) {
        androidx.viewpager.widget.ViewPager pager = evaluations.findViewById(R.id.viewPager);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView().findViewById(R.id.recyclerView);
    }

    /**
     * Each row becomes its name, a colon and getGrade()/10 with integer division, so a grade of 50
     * gives "王小明:5" and 49 gives ":4". The order follows the adapter.
     */
    static List<String> names(EasyRecyclerView list) {
        List<String> names = new ArrayList<>();
        MyEvaluationAdapter adapter = (MyEvaluationAdapter) list.getAdapter();
        for (StudentCommentListBean.CommentsBean comment : adapter.getAllData()) {
            names.add(comment.getName() + ":" + (comment.getGrade() / 10));
        }
        return names;
    }

    /** Scrolls to the end of the list, where the load-more footer asks for the next page. */
    static void scrollToEnd(MyReceivedEvaluationActivity evaluations, EasyRecyclerView list) {
        // Scrolls to the last adapter position, then lays out the screen so the scroll takes
        // effect and the row there is bound.
        RecyclerView recycler = list.getRecyclerView();
        recycler.scrollToPosition(recycler.getAdapter().getItemCount() - 1);
        layout(evaluations);
    }

    static void checkTabsAndPages(MyReceivedEvaluationActivity evaluations) {
        // Layout gives the tabs and pager fragments their views before they are read.
        layout(evaluations);
        TabLayout tabs = evaluations.findViewById(R.id.tabLayout);
        assertEquals("全部", ((TextView) tabs.getTabAt(0).getCustomView()).getText().toString());
        assertEquals("差评", ((TextView) tabs.getTabAt(3).getCustomView()).getText().toString());

        // All of this month's evaluations, newest first, ten a page.
        EasyRecyclerView all = page(evaluations, 0);
        MyEvaluationAdapter adapter = (MyEvaluationAdapter) all.getAdapter();
        // The first page comes back later; ten rows make one full page.
        idleUntil(() -> adapter.getCount() == 10);
        assertEquals("王小明:5", names(all).get(0));
        scrollToEnd(evaluations, all);
        // Layout runs on every poll so the list redraws while page two loads; 13 is the ten first
        // rows plus three more.
        idleUntil(() -> {
            layout(evaluations);
            return adapter.getCount() == 13;
        });
        assertEquals("周杰:4", names(all).get(12));

        // Each grade tab asks for its own grade.
        tabs.getTabAt(1).select();
        EasyRecyclerView good = page(evaluations, 1);
        idleUntil(() -> ((MyEvaluationAdapter) good.getAdapter()).getCount() == 10);
        for (String name : names(good)) {
            // Every row on tab 1 has a grade/10 of 5 or 4.
            assertTrue(name, name.endsWith(":5") || name.endsWith(":4"));
        }
        tabs.getTabAt(2).select();
        EasyRecyclerView middling = page(evaluations, 2);
        idleUntil(() -> ((MyEvaluationAdapter) middling.getAdapter()).getCount() == 1);
        // Tab 2 holds a single anonymous row with grade 3.
        assertEquals("[匿名学生:3]", names(middling).toString());
        layout(evaluations);
        View row = middling.getRecyclerView().getChildAt(0);
        // This row hides tvClassTime, while the first poor row below shows it with its 课程时间
        // prefix.
        assertEquals(View.GONE, row.findViewById(R.id.tvClassTime).getVisibility());
        tabs.getTabAt(3).select();
        EasyRecyclerView poor = page(evaluations, 3);
        idleUntil(() -> ((MyEvaluationAdapter) poor.getAdapter()).getCount() == 2);
        assertEquals("[张伟:2, 赵丽:1]", names(poor).toString());
        layout(evaluations);
        assertTrue(((TextView) poor.getRecyclerView().getChildAt(0).findViewById(R.id.tvClassTime)).getText().toString().startsWith("课程时间: "));
        // The second poor row, 赵丽, hides tvContent.
        assertEquals(View.GONE, poor.getRecyclerView().getChildAt(1).findViewById(R.id.tvContent).getVisibility());
    }

    /** 收到评价 as the legacy home's user centre opens it. */
    static MyReceivedEvaluationActivity openReceivedEvaluations() throws Exception {
        // The teacher is stored before the notification click, so the chain starts signed in.
        storeSignedInTeacher();
        // A Meizu notification click opens the legacy home; its user centre lists 收到评价.
        PushManager.clickNotification(RuntimeEnvironment.getApplication(), "上课提醒", "");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, nextStarted(HomeActivity.class)).setup().get();
        home.findViewById(R.id.iv_my).performClick();
        UserCenterActivity centre = Robolectric.buildActivity(UserCenterActivity.class, nextStarted(UserCenterActivity.class)).setup().get();
        RecyclerView menus = centre.findViewById(R.id.recyclerView);
        // Waits for the three menu items so that layout creates a row for each of them.
        idleUntil(() -> menus.getAdapter().getItemCount() == 3);
        // The user centre's layout (still generated) leaves its menu list no height: give the list room for its rows.
        menus.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        menus.layout(0, 0, 320, 400);
        // Keeps the last row whose text holds 收到评价. It stays null if none does, and the click
        // below would then throw.
        View comments = null;
        for (int i = 0; i < menus.getChildCount(); i++) {
            comments = StudentTest.holds(menus.getChildAt(i), "收到评价") ? menus.getChildAt(i) : comments;
        }
        comments.performClick();
        return Robolectric.buildActivity(MyReceivedEvaluationActivity.class, nextStarted(MyReceivedEvaluationActivity.class)).setup().get();
    }

    @Test
    public void evaluationsFromTheUserCentreByGradeAndPage() throws Exception {
        // Runs the shared tab and page checks on a freshly opened screen.
        checkTabsAndPages(openReceivedEvaluations());
    }

    @Test
    public void aRowShowsEveryTagThatFitsOnItsLine() throws Exception {
        MyReceivedEvaluationActivity evaluations = openReceivedEvaluations();
        layout(evaluations);
        EasyRecyclerView all = page(evaluations, 0);
        idleUntil(() -> ((MyEvaluationAdapter) all.getAdapter()).getCount() == 10);
        // Layout after the first page arrives creates the row views, so tagsLayout can be read
        // from the first row.
        layout(evaluations);
        // 王小明's two short tags fit on the one line allowed, so both show and no fold is made.
        ViewGroup tags = all.getRecyclerView().getChildAt(0).findViewById(R.id.tagsLayout);
        assertEquals(2, tags.getChildCount());
        assertEquals("耐心细致", ((TextView) tags.getChildAt(0)).getText().toString());
        assertEquals(View.VISIBLE, tags.getChildAt(0).getVisibility());
        assertEquals("方法得当", ((TextView) tags.getChildAt(1)).getText().toString());
        assertEquals(View.VISIBLE, tags.getChildAt(1).getVisibility());
    }

    @Test
    public void quickTabTapsListTheFirstPageOnce() throws Exception {
        MyReceivedEvaluationActivity evaluations = openReceivedEvaluations();
        layout(evaluations);
        TabLayout tabs = evaluations.findViewById(R.id.tabLayout);
        // Quick taps on 好评, 全部 and 好评 again: 好评's page asks twice for its first page before either reply comes.
        tabs.getTabAt(1).select();
        tabs.getTabAt(0).select();
        tabs.getTabAt(1).select();
        // The wait lasts until OkGo's OkHttp dispatcher has no running or queued calls. Idling the
        // main looper afterwards runs every reply's callback.
        okhttp3.Dispatcher calls = com.lzy.okgo.OkGo.getInstance().getOkHttpClient().dispatcher();
        idleUntil(() -> calls.runningCallsCount() == 0 && calls.queuedCallsCount() == 0);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        // Ten rows after both replies means one first page, not two pages appended together.
        assertEquals(10, ((MyEvaluationAdapter) page(evaluations, 1).getAdapter()).getCount());
    }
}
