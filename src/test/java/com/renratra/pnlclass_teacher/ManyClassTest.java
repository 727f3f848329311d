package com.renratra.pnlclass_teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.idlefish.flutterboost.FlutterBoost;
import com.renratra.pnlclass_teacher.other.time.SubscribeTimeManage;
import com.renratra.pnlclass_teacher.view.EditClassReportH5Activity;
import com.renratra.pnlclass_teacher.view.HomeNewActivity;
import com.renratra.pnlclass_teacher.view.classroom.ManyPeopleClassRoomActivity;
import com.renratra.pnlclass_teacher.view.courseware.AddedClassCoursewareActivity;
import com.renratra.pnlclass_teacher.view.manyPeople.CourseDetailsActivity;
import com.renratra.pnlclass_teacher.view.music_library.AddedClassMusicActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

@RunWith(AppTestRunner.class)
public class ManyClassTest extends AppTestSupport {

    /** The next activity the app started of this class (others started on the way are passed over). */
    static Intent next(Class<?> type) {
        Intent intent;
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (intent != null && !type.getName().equals(intent.getComponent().getClassName()));
        if (intent == null) {
            throw new AssertionError(type.getSimpleName() + " was not started");
        }
        return intent;
    }

    /** The app's one-second ticker is a singleton whose posted tick dies with each test's looper: start it afresh. */
    @Before
    public void freshTicker() throws Exception {
        java.lang.reflect.Field instance = SubscribeTimeManage.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** Signs in, opens home, then the Flutter route "multiClassDetail" and the details it starts. */
    static CourseDetailsActivity openDetails(String classId) throws Exception {
        storeSignedInTeacher();
        Robolectric.buildActivity(HomeNewActivity.class).setup();
        Map<String, Object> params = new HashMap<>();
        params.put("classId", classId);
        FlutterBoost.instance().open("multiClassDetail", params, new HashMap<>());
        CourseDetailsActivity details = Robolectric.buildActivity(CourseDetailsActivity.class, next(CourseDetailsActivity.class)).setup().get();
        idleUntil(() -> details.findViewById(R.id.head_out).getVisibility() == View.VISIBLE
                || details.findViewById(R.id.out_error).getVisibility() == View.VISIBLE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return details;
    }

    static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The text of the app's own toast (ToastUtils), an overlay in the activity's content. */
    static String overlayToast(android.app.Activity activity) {
        TextView line = activity.findViewById(android.R.id.content).findViewById(R.id.tvLine1);
        return line == null ? null : line.getText().toString();
    }

    /** The tab page holding this list. */
    static View page(android.app.Activity activity, int listId) {
        return (View) activity.findViewById(listId).getParent().getParent();
    }

    static int rows(android.app.Activity activity, int id) {
        return ((RecyclerView) activity.findViewById(id)).getAdapter().getItemCount();
    }

    @Test
    public void classDetailsShowTheClassItsListsAndLeadToTheRoom() throws Exception {
        CourseDetailsActivity details = openDetails("401");
        assertEquals("钢琴小组课", text(details, R.id.tv_curriculum));
        assertEquals("共5人", text(details, R.id.classPeopleNumTv));
        assertEquals(5, rows(details, R.id.rvStudentName));
        assertEquals("课程进行中", text(details, R.id.class_type));
        // Here the reply comes before the pager has made its pages; choosing a tab hands the details to its page.
        details.findViewById(R.id.out_Requirement).performClick();
        assertEquals(3, rows(details, R.id.coursewareRv));
        // Adding courseware opens the picker for this class; the last lesson's courseware is copied in and shows on the reload.
        page(details, R.id.coursewareRv).findViewById(R.id.addCourseWareTv).performClick();
        assertEquals("401", next(AddedClassCoursewareActivity.class).getStringExtra("classId"));
        page(details, R.id.coursewareRv).findViewById(R.id.addLastLessonLl).performClick();
        idleUntil(() -> rows(details, R.id.coursewareRv) == 4);
        assertEquals("同步成功", overlayToast(details));

        details.findViewById(R.id.out_Music).performClick();
        idleUntil(() -> rows(details, R.id.musicRv) == 2);
        page(details, R.id.musicRv).findViewById(R.id.addMusicTv).performClick();
        assertEquals("401", next(AddedClassMusicActivity.class).getStringExtra("class_id"));
        details.findViewById(R.id.out_Student).performClick();
        idleUntil(() -> details.findViewById(R.id.studentRv) != null && rows(details, R.id.studentRv) == 5);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        details.findViewById(R.id.goToClassRoomTv).performClick();
        idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent room = next(ManyPeopleClassRoomActivity.class);
        JSONObject data = JSON.parseObject(room.getStringExtra("manyClassRoomData"));
        assertEquals(401, data.getIntValue("classId"));
        assertEquals(5, data.getJSONArray("studentList").size());
    }

    @Test
    public void finishedClassOpensItsReportAndTheButtonRulesHold() throws Exception {
        CourseDetailsActivity ended = openDetails("402");
        assertEquals("课程已结束", text(ended, R.id.class_type));
        assertEquals("查看课后单", text(ended, R.id.goToClassRoomTv));
        ended.findViewById(R.id.goToClassRoomTv).performClick();
        idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent report = next(EditClassReportH5Activity.class);
        // The report endpoint gives no isExclass, so the view-only page is the "check_ty" one.
        assertEquals("check_ty", report.getStringExtra("from"));
        assertTrue(report.getStringExtra("url").endsWith("/h5/record/402"));

        CourseDetailsActivity later = openDetails("403");
        assertEquals("课程未开始", text(later, R.id.class_type));
        later.findViewById(R.id.goToClassRoomTv).performClick();
        assertEquals("课程尚未开始", lastToast());

        CourseDetailsActivity missing = openDetails("999");
        assertEquals(View.VISIBLE, missing.findViewById(R.id.out_error).getVisibility());
    }
}
