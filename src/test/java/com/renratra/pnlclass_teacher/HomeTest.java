/*
 * Robolectric tests of the new home screen against the backend. Before each test, openHome stores
 * a signed-in teacher and builds HomeNewActivity. Badges, names, lesson counts and banners fill in
 * only after the screen's requests return, so assertions first wait through idleUntil. Tests that
 * change backend data with seed build a fresh activity, or pause and resume one, so the screen
 * loads the new data rather than what openHome's instance already shows.
 */
package com.renratra.pnlclass_teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.jude.easyrecyclerview.EasyRecyclerView;

import com.renratra.pnlclass_teacher.view.CommonH5Activity;
import com.renratra.pnlclass_teacher.view.HomeNewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(AppTestRunner.class)
public class HomeTest extends AppTestSupport {
    private HomeNewActivity home;

    @Before
    public void openHome() throws Exception {
        storeSignedInTeacher();
        home = Robolectric.buildActivity(HomeNewActivity.class).setup().get();
    }

    @Test
    public void homeTabShowsTheTeacherUnreadBadgeRolesAndOpensTheDrawer() {
        TextView badge = home.findViewById(R.id.tv_red);
        // The badge stays hidden until the unread count arrives, so the test polls for visibility
        // before reading the text.
        idleUntil(() -> badge.getVisibility() == View.VISIBLE);
        assertEquals("3", badge.getText().toString());
        idleUntil(() -> home.findViewById(R.id.autoName).getVisibility() == View.VISIBLE);
        assertEquals("王老师", ((TextView) home.findViewById(R.id.tv_home_teacher_name)).getText().toString());
        TextView today = home.findViewById(R.id.tv_today_class);
        idleUntil(() -> today.getText().length() > 0);
        assertEquals("今日待上课程（2）", today.getText().toString());

        DrawerLayout drawer = home.findViewById(R.id.draw_layou);
        home.findViewById(R.id.iv_home_head).performClick();
        // The drawer slides in while the window draws.
        for (int frame = 0; frame < 30 && !drawer.isDrawerOpen(GravityCompat.START); frame++) {
            // Each pass moves the main looper's clock by 50 ms and draws the decor view into an
            // off-screen bitmap. After 30 passes (1.5 s of looper time) the loop gives up, and the
            // assertion below then reports a drawer that never opened.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            View window = home.getWindow().getDecorView();
            window.draw(new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888)));
        }
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        assertEquals("王老师", ((TextView) home.findViewById(R.id.txtTeacherName)).getText().toString());
    }

    @Test
    public void unreadBadgeCapsAt99AndHidesWhenAllIsRead() {
        StringBuilder messages = new StringBuilder("[");
        for (int i = 0; i < 120; i++) {
            // The ternary keeps the comma off the first element, giving
            // [{"id":0,...},{"id":1,...},...] with 120 unread entries, more than the 99 the badge
            // can show.
            messages.append(i == 0 ? "" : ",").append("{\"id\":").append(i).append(",\"type\":\"jw\",\"read\":false}");
        }
        backend().seed("messages", messages.append("]").toString());
        // A new screen is built because the one from openHome loaded the earlier messages; its
        // controller is kept for the pause and resume below.
        ActivityController<HomeNewActivity> controller = Robolectric.buildActivity(HomeNewActivity.class).setup();
        TextView badge = controller.get().findViewById(R.id.tv_red);
        idleUntil(() -> "99+".equals(badge.getText().toString()));

        backend().seed("messages", "[]");
        // After pause and resume the screen has the now empty message list, and with no unread
        // entries the badge goes to GONE rather than showing 0.
        controller.pause().resume();
        idleUntil(() -> badge.getVisibility() == View.GONE);
    }

    @Test
    public void serviceTabListsTheBannersAndOpensOneInTheWebPage() {
        home.findViewById(R.id.cl_service).performClick();
        // The banner card belongs to the service tab's content, so findViewById returns null until
        // that tab has been laid in.
        idleUntil(() -> home.findViewById(R.id.bannerCard) != null);
        View card = home.findViewById(R.id.bannerCard);
        // The banner's first child is the pager whose children are the banner pages; the first
        // page is the one clicked.
        ViewGroup pager = (ViewGroup) ((ViewGroup) home.findViewById(R.id.banner)).getChildAt(0);
        idleUntil(() -> card.getVisibility() == View.VISIBLE && pager.getChildCount() > 0);
        pager.getChildAt(0).performClick();
        Intent page = shadowOf(home).getNextStartedActivity();
        assertEquals(CommonH5Activity.class.getName(), page.getComponent().getClassName());
        assertEquals(backend().root() + "/h5/banner/1", page.getStringExtra("url"));
        assertTrue(backend().requests().contains("/teacherHome/getService"));
    }

    @Test
    public void aGroupLessonWithoutStudentsShowsItsCountOfNone() throws Exception {
        JSONArray today = TimetableTest.lessonSeed().getJSONArray("lessons");
        // Inserting the empty group lesson at index 0 makes it the first row and raises today's
        // count from the seed's two lessons to three.
        today.add(0, TimetableTest.groupLessonWithoutStudents(311, 20));
        backend().seed("lessons", today.toJSONString());
        HomeNewActivity again = Robolectric.buildActivity(HomeNewActivity.class).setup().get();
        TextView count = again.findViewById(R.id.tv_today_class);
        idleUntil(() -> "今日待上课程（3）".equals(count.getText().toString()));
        RecyclerView lessons = ((EasyRecyclerView) again.findViewById(R.id.easy_recyclerview)).getRecyclerView();
        idleUntil(() -> lessons.getChildCount() > 0);
        assertEquals("共0名学生", ((TextView) lessons.getChildAt(0).findViewById(R.id.tv_student_name)).getText().toString());
    }
}
