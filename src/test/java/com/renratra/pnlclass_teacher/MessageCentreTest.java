/*
 * Robolectric tests drive the teacher app's message centre from a simulated push click through to
 * the pages it opens. A Meizu notification click starts the legacy home, which forwards to the
 * message centre. Each test then waits for tabs and lists to fill from the test backend and checks
 * what clicking rows does. The helpers are used in a fixed order: openFromPush, then list, which
 * needs the centre's fragments to be attached, then clickRow.
 */
package com.renratra.pnlclass_teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.renratra.pnlclass_teacher.bean.MsgCenterBean;
import com.renratra.pnlclass_teacher.view.CommonH5Activity;
import com.renratra.pnlclass_teacher.view.HomeActivity;
import com.renratra.pnlclass_teacher.view.HomeNewActivity;
import com.renratra.pnlclass_teacher.view.MsgCenterActivity;
import com.renratra.pnlclass_teacher.view.TimetableActivity;
import com.renratra.pnlclass_teacher.view.fragment.MsgCenterChildFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppTestRunner.class)
public class MessageCentreTest extends AppTestSupport {

    /**
     * Runs after each test and leaves cleanup of the screens opened through LegacyHomeTest to
     * LegacyHomeTest.closeAll.
     */
    @After
    public void closeScreens() {
        LegacyHomeTest.closeAll();
    }

    /** A Meizu notification click opens the legacy home, which opens the message centre as the push's type says. */
    static MsgCenterActivity openFromPush(String type) throws Exception {
        // A signed-in teacher is stored before the click, and later checks expect the token and
        // teacher id in built URLs.
        storeSignedInTeacher();
        Application app = RuntimeEnvironment.getApplication();
        // The JSON payload carries javaPushFlag 1 plus the given type, and the type picks the
        // starting tab: "31" leads to page 2 in the first test.
        com.meizu.cloud.pushsdk.PushManager.clickNotification(app, "消息", "{\"javaPushFlag\":1,\"type\":\"" + type + "\"}");
        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        HomeActivity legacy = LegacyHomeTest.open(HomeActivity.class, home);
        // The legacy home must itself start the message centre, so its own next started intent is
        // the centre's.
        Intent centre = shadowOf(legacy).getNextStartedActivity();
        assertEquals(MsgCenterActivity.class.getName(), centre.getComponent().getClassName());
        return LegacyHomeTest.open(MsgCenterActivity.class, centre);
    }

    static String tab(MsgCenterActivity centre, int index) {
        // String.valueOf turns a null tab text into "null" instead of throwing; tab labels carry
        // unread counts in parentheses, such as "课程消息(1)".
        return String.valueOf(((TabLayout) centre.findViewById(R.id.tabLayout)).getTabAt(index).getText());
    }

    /** The list of the tab with this key, once it has rows. */
    static RecyclerView list(MsgCenterActivity centre, String key) {
        View page = null;
        // Every attached fragment is cast to MsgCenterChildFragment. If several fragments match
        // the key, the last one's view is used; if none match, page stays null.
        for (androidx.fragment.app.Fragment fragment : centre.getSupportFragmentManager().getFragments()) {
            if (key.equals(((MsgCenterChildFragment) fragment).titleKey)) {
                page = fragment.getView();
            }
        }
        RecyclerView list = ((EasyRecyclerView) page.findViewById(R.id.recycler_view)).getRecyclerView();
        // Waits for more than one adapter item and at least one laid-out child, so position 1 has
        // a view holder; a tab holding a single row never satisfies this.
        idleUntil(() -> list.getAdapter().getItemCount() > 1 && list.getChildCount() > 0);
        return list;
    }

    static void clickRow(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition only finds rows that are laid out, so callers click
        // rows that list has already shown.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void coursePushOpensItsTabAndAReadMessageJumpsToTheTimetable() throws Exception {
        MsgCenterActivity centre = openFromPush("31");
        idleUntil(() -> tab(centre, 2).equals("课程消息(1)"));
        assertEquals("教务消息(2)", tab(centre, 0));
        // Push type "31" must leave the pager on the course tab at index 2.
        assertEquals(2, ((ViewPager) centre.findViewById(R.id.viewPager)).getCurrentItem());

        RecyclerView list = list(centre, "course");
        View unread = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("王小明的课已排好", ((TextView) unread.findViewById(R.id.txtTitle)).getText().toString());
        assertEquals(View.VISIBLE, unread.findViewById(R.id.redCircle).getVisibility());
        clickRow(list, 1);
        // Reading the message both starts the timetable and drops the "(1)" count from the course
        // tab; the test waits for both.
        idleUntil(() -> shadowOf(centre).peekNextStartedActivity() != null && tab(centre, 2).equals("课程消息"));
        Intent timetable = shadowOf(centre).getNextStartedActivity();
        assertEquals(TimetableActivity.class.getName(), timetable.getComponent().getClassName());
        assertEquals("301", timetable.getStringExtra("classId"));
        // XDate arrives as a string that must parse to a positive long.
        assertTrue(Long.parseLong(timetable.getStringExtra("XDate")) > 0);
        idleUntil(() -> list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.redCircle).getVisibility() == View.GONE);
        // Read at the backend: the home's badge follows.
        TextView badge = LegacyHomeTest.open(HomeNewActivity.class, null).findViewById(R.id.tv_red);
        idleUntil(() -> "2".equals(badge.getText().toString()));
    }

    @Test
    public void eduMessagesOpenTheirPagesAndATakenOrderShowsTheServerMessage() throws Exception {
        MsgCenterActivity centre = openFromPush("30");
        idleUntil(() -> tab(centre, 0).equals("教务消息(2)"));
        RecyclerView edu = list(centre, "edu");
        clickRow(edu, 0);
        idleUntil(() -> shadowOf(centre).peekNextStartedActivity() != null);
        Intent page = shadowOf(centre).getNextStartedActivity();
        assertEquals(CommonH5Activity.class.getName(), page.getComponent().getClassName());
        // The page URL is the backend root plus the schedule path, pageType=app and the access
        // token, and it ends with the teacher id 10001.
        assertTrue(page.getStringExtra("url").startsWith(backend().root() + "/h5/msg/schedule?pageType=app&accessToken="));
        assertTrue(page.getStringExtra("url").endsWith("&teacherId=10001"));

        // A real-time pause of just over one second separates this click from the previous one,
        // which idleUntil alone does not provide.
        Thread.sleep(1100);
        clickRow(edu, 1);
        idleUntil(() -> shadowOf(centre).peekNextStartedActivity() != null && tab(centre, 0).equals("教务消息"));
        // The second edu row opens the notice page for id 3, and the edu tab loses its count.
        assertEquals(backend().root() + "/h5/msg/notice/3", shadowOf(centre).getNextStartedActivity().getStringExtra("url"));

        ((ViewPager) centre.findViewById(R.id.viewPager)).setCurrentItem(1);
        Thread.sleep(1100);
        RecyclerView grab = list(centre, "grab");
        clickRow(grab, 0);
        // A taken order shows the server's message as a toast and starts no activity.
        idleUntil(() -> "该订单已被其他老师抢走".equals(lastToast()));
        assertEquals(null, shadowOf(centre).getNextStartedActivity());
    }

    @Test
    public void moreMessagesLoadAtTheEndAllReadClearsTheTabAndAFailedLoadShowsTheErrorPage() throws Exception {
        StringBuilder messages = new StringBuilder("[");
        // Seeds 13 unread "other" messages with ids 1 to 13 and titles 通知1 to 通知13.
        for (int i = 1; i <= 13; i++) {
            messages.append(i == 1 ? "" : ",").append("{\"id\":").append(i).append(",\"type\":\"other\",\"title\":\"通知").append(i).append("\",\"read\":false}");
        }
        backend().seed("messages", messages.append("]").toString());
        MsgCenterActivity centre = openFromPush("33");
        RecyclerView other = list(centre, "other");
        RecyclerArrayAdapter<?> rows = (RecyclerArrayAdapter<?>) other.getAdapter();
        idleUntil(() -> rows.getCount() == 10);
        // getCount counts only data rows, while getItemCount counts what the list lays out, so
        // this scrolls to the very end and triggers the next load: 10 rows then 13.
        other.scrollToPosition(rows.getItemCount() - 1);
        idleUntil(() -> rows.getCount() == 13);
        // The last of the 13 rows is the first seeded message.
        assertEquals("通知1", ((MsgCenterBean.RowsBean) rows.getItem(12)).getTitle());

        centre.findViewById(R.id.tv_all_read).performClick();
        idleUntil(() -> ((MsgCenterBean.RowsBean) rows.getItem(0)).getIsRead() == 1);
        // Both the first row and the last row, which came in on the second page, must be marked
        // read after "all read".
        assertEquals(1, ((MsgCenterBean.RowsBean) rows.getItem(12)).getIsRead());

        // Seeding an object where a list is expected makes the load fail.
        backend().seed("messages", "{}");
        MsgCenterActivity failing = openFromPush("32");
        TextView error = null;
        for (androidx.fragment.app.Fragment fragment : failing.getSupportFragmentManager().getFragments()) {
            if ("other".equals(((MsgCenterChildFragment) fragment).titleKey)) {
                error = fragment.getView().findViewById(R.id.str_msg);
            }
        }
        // The result is copied into a variable that is never reassigned, so the lambda below can
        // capture it.
        TextView shown = error;
        idleUntil(() -> "页面走丢了\n请尝试下拉刷新".equals(shown.getText().toString()));
    }
}
