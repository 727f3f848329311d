/*
 * Drives the timetable screen against the seeded backend, opening it on a chosen day through the
 * Flutter route "schedule". Every test opens a day through the static helper, and card finds a
 * lesson's card by class id, scrolling the list so the card is laid out. The tests check where a
 * card leads for each kind of lesson and what happens at both ends of the month pager. They also
 * cover cancelling a lesson by long press with its reason checks, the bell's reminder switches
 * being kept or refused by the backend, and the student count of group lessons that have no
 * students.
 */
package com.renratra.pnlclass_teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Switch;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.idlefish.flutterboost.FlutterBoost;
import com.igexin.sdk.GTServiceManager;
import com.idlefish.flutterboost.containers.BoostFlutterActivity;
import com.renratra.pnlclass_teacher.other.adapter.TableListAdapter;
import com.renratra.pnlclass_teacher.other.file.AppConfigFileImpl;
import com.renratra.pnlclass_teacher.other.widgets.TimeTableDialog;
import com.renratra.pnlclass_teacher.other.widgets.dialog.TimeCancelDialog;
import com.renratra.pnlclass_teacher.other.widgets.dialog.TimeCancelHintDialog;
import com.renratra.pnlclass_teacher.view.CurriculumRequirementActivity;
import com.renratra.pnlclass_teacher.view.HomeNewActivity;
import com.renratra.pnlclass_teacher.view.TimetableActivity;
import com.renratra.pnlclass_teacher.view.manyPeople.CourseDetailsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

@RunWith(AppTestRunner.class)
public class TimetableTest extends AppTestSupport {

    /**
     * Every test starts with a stored signed-in teacher and a set-up home screen, before any
     * timetable is opened through the route.
     */
    @Before
    public void signIn() throws Exception {
        storeSignedInTeacher();
        Robolectric.buildActivity(HomeNewActivity.class).setup();
    }

    /** Opens the timetable on the day of this moment (seconds from now) through the Flutter route "schedule". */
    static TimetableActivity openOnDayOf(long secondsFromNow) {
        Map<String, Object> params = new HashMap<>();
        // The day is given as epoch seconds in a string: with secondsFromNow 1800, a clock at
        // 1,000,000,000,000 ms gives "1000001800", and the timetable shows that moment's day.
        params.put("dayTime", String.valueOf(System.currentTimeMillis() / 1000 + secondsFromNow));
        FlutterBoost.instance().open("schedule", params, new HashMap<>());
        // The route only starts an activity; Robolectric records its intent, and building
        // TimetableActivity from that intent hands the route's extras to the screen.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        TimetableActivity timetable = Robolectric.buildActivity(TimetableActivity.class, intent).setup().get();
        RecyclerView cards = timetable.findViewById(R.id.ClassList);
        // && binds before ||, so the wait ends once cards are both counted and laid out, or once
        // the zw view shows; a day without lessons also returns.
        idleUntil(() -> cards.getAdapter().getItemCount() > 0 && cards.getChildCount() > 0
                || timetable.findViewById(R.id.zw).getVisibility() == View.VISIBLE);
        return timetable;
    }

    static RecyclerView cards(TimetableActivity timetable) {
        return timetable.findViewById(R.id.ClassList);
    }

    /** The card of this lesson in the day's list (other lessons may share the day, by the time of day the test runs). */
    static View card(TimetableActivity timetable, int classId) {
        RecyclerView cards = cards(timetable);
        TableListAdapter adapter = (TableListAdapter) cards.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i).getClassId() == classId) {
                cards.scrollToPosition(i);
                // The loop variable changes, so the lambda takes a final copy; only laid-out rows
                // have a holder, hence the scroll and the wait before reading it.
                int position = i;
                idleUntil(() -> cards.findViewHolderForAdapterPosition(position) != null);
                return cards.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.info_card_view);
            }
        }
        // Reached when no item of the day's list has the class id.
        throw new AssertionError("no card of lesson " + classId);
    }

    static boolean hasCard(TimetableActivity timetable, int classId) {
        // Reads the adapter's data only, without scrolling, so it also answers while the list is
        // hidden.
        TableListAdapter adapter = (TableListAdapter) cards(timetable).getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i).getClassId() == classId) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void dayCardsOpenByTheirKindAndTheMonthPagesStopAtTheirEnds() {
        // The stored snapshot name comes back below as the offline lesson's firstFrame parameter.
        AppConfigFileImpl.saveParams(RuntimeEnvironment.getApplication(), "OssSnapshot", "snapshot.png");
        // The push SDK that the app starts holds the application context, which the offline route reads.
        GTServiceManager.context = RuntimeEnvironment.getApplication();
        // Each day is opened relative to now: half an hour ahead, one day ahead and two days
        // ahead.
        TimetableActivity today = openOnDayOf(30 * 60);
        assertEquals(7, ((RecyclerView) today.findViewById(R.id.R1)).getAdapter().getItemCount());
        card(today, 301).performClick();
        // Lesson 301's card starts CurriculumRequirementActivity from the timetable with int
        // extras for the class and a student; the group card below passes its id as a string
        // instead.
        Intent detail = shadowOf(today).getNextStartedActivity();
        assertEquals(CurriculumRequirementActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(301, detail.getIntExtra("ClassId", 0));
        assertEquals(501, detail.getIntExtra("StudentId", 0));

        TimetableActivity tomorrow = openOnDayOf(24 * 3600);
        card(tomorrow, 306).performClick();
        Intent group = shadowOf(tomorrow).getNextStartedActivity();
        assertEquals(CourseDetailsActivity.class.getName(), group.getComponent().getClassName());
        assertEquals("306", group.getStringExtra("classId"));

        TimetableActivity offline = openOnDayOf(48 * 3600);
        card(offline, 307).performClick();
        // This Flutter page is started through the application rather than the timetable, so its
        // intent is read from the application's record.
        Intent flutter = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BoostFlutterActivity.class.getName(), flutter.getComponent().getClassName());
        assertEquals("offlineClass", flutter.getStringExtra(BoostFlutterActivity.EXTRA_URL));
        // Both parameters arrive as strings in the serializable map: the class id and the snapshot
        // name saved at the start.
        Map<?, ?> flutterParams = (Map<?, ?>) flutter.getSerializableExtra(BoostFlutterActivity.EXTRA_PARAMS);
        assertEquals("307", flutterParams.get("classId"));
        assertEquals("snapshot.png", flutterParams.get("firstFrame"));

        // Four month pages: two months back, last month, this month, next month.
        ViewPager months = today.findViewById(R.id.viewpager);
        assertEquals(4, months.getAdapter().getCount());
        // Jumps without animation, then drags past the first page; the toast names the limit, and
        // the same is done past the last page.
        months.setCurrentItem(0, false);
        dragBy(months, 200);
        assertEquals("最多可查看前2个月的课程", lastToast());
        months.setCurrentItem(3, false);
        dragBy(months, -200);
        assertEquals("最多可查看后一个月的课程", lastToast());
    }

    private static void dragBy(ViewPager pager, float x) {
        // A fake drag of x pixels, positive towards earlier pages, then a wait until the drag is
        // over so the pager has handled it before the toast is read.
        pager.beginFakeDrag();
        pager.fakeDragBy(x);
        pager.endFakeDrag();
        idleUntil(() -> !pager.isFakeDragging());
    }

    @Test
    public void longPressCancelsALessonThatHasNotEndedOnceAReasonIsGiven() {
        TimetableActivity timetable = openOnDayOf(24 * 3600);
        // The hint is shown once, the first time a day has lessons.
        assertTrue(ShadowDialog.getLatestDialog() instanceof TimeCancelHintDialog);
        ShadowDialog.getLatestDialog().dismiss();
        // Dismissing stores the flag as false; reading it with a default of true shows the value
        // was written.
        assertFalse(AppConfigFileImpl.getBooleanParams(RuntimeEnvironment.getApplication(), "cancelClassHint", true));

        card(timetable, 306).performLongClick();
        // The long press opens a popup; its v1Dialog view opens the cancel dialog.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.v1Dialog).performClick();
        Dialog cancel = ShadowDialog.getLatestDialog();
        assertTrue(cancel instanceof TimeCancelDialog);
        // Reasons are checked in order: an empty one and then one over the length limit are each
        // refused with a toast, and a short one is sent.
        cancel.findViewById(R.id.txtOk).performClick();
        assertEquals("请填写取消原因", lastToast());
        ((EditText) cancel.findViewById(R.id.edit)).setText("老师临时有事，需要把这节课调到下周同一时间再上");
        cancel.findViewById(R.id.txtOk).performClick();
        assertEquals("不超过20字", lastToast());
        ((EditText) cancel.findViewById(R.id.edit)).setText("老师临时有事");
        cancel.findViewById(R.id.txtOk).performClick();
        // After success the day's lessons are requested a second time, and the cancelled card
        // leaves the list.
        idleUntil(() -> timetable.findViewById(R.id.tvLine1) != null
                && "取消成功".equals(((TextView) timetable.findViewById(R.id.tvLine1)).getText().toString()));
        idleUntil(() -> backend().requests().stream().filter("/timetable/classList"::equals).count() == 2);
        // The day's list no longer shows it: without other lessons that day, the empty picture shows instead.
        idleUntil(() -> !hasCard(timetable, 306) || cards(timetable).getVisibility() == View.GONE
                && timetable.findViewById(R.id.zw).getVisibility() == View.VISIBLE);

        // A lesson that has ended offers no cancelling.
        PopupWindow before = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        TimetableActivity past = openOnDayOf(-2 * 24 * 3600);
        card(past, 303).performLongClick();
        // The same popup object as before means the long press on the ended lesson 303 opened
        // none.
        assertSame(before, shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }

    @Test
    public void theBellKeepsThePreClassRemindersAndShowsARefusal() {
        TimetableActivity timetable = openOnDayOf(30 * 60);
        View bell = timetable.findViewById(R.id.calendar);
        // The bell shows only once the day has loaded. The dialog is a framework fragment found by
        // its tag, and its view exists only after the fragment is created, hence the three waits.
        idleUntil(() -> bell.getVisibility() == View.VISIBLE);
        bell.performClick();
        idleUntil(() -> timetable.getFragmentManager().findFragmentByTag("timeTableDialog") != null);
        TimeTableDialog dialog = (TimeTableDialog) timetable.getFragmentManager().findFragmentByTag("timeTableDialog");
        idleUntil(() -> dialog.getView() != null);
        Switch thirtyMinutes = dialog.getView().findViewById(R.id.s1);
        Switch eightOClock = dialog.getView().findViewById(R.id.s2);
        // Both reminders start on; turning off s2 and confirming sends the switch change.
        assertTrue(thirtyMinutes.isChecked());
        assertTrue(eightOClock.isChecked());
        eightOClock.setChecked(false);
        dialog.getView().findViewById(R.id.ok).performClick();
        idleUntil(() -> backend().requests().contains("/message/msgSwitchOperation"));

        // Kept by the backend: a new timetable shows the 8 o'clock reminder off.
        TimetableActivity again = openOnDayOf(30 * 60);
        View bell2 = again.findViewById(R.id.calendar);
        idleUntil(() -> bell2.getVisibility() == View.VISIBLE);
        bell2.performClick();
        idleUntil(() -> again.getFragmentManager().findFragmentByTag("timeTableDialog") != null);
        TimeTableDialog reopened = (TimeTableDialog) again.getFragmentManager().findFragmentByTag("timeTableDialog");
        idleUntil(() -> reopened.getView() != null);
        // The new screen reads the switches back from the backend: s2 is off and s1 is unchanged.
        assertFalse(((Switch) reopened.getView().findViewById(R.id.s2)).isChecked());
        assertTrue(((Switch) reopened.getView().findViewById(R.id.s1)).isChecked());

        // The school has fixed the reminders: a change is refused with its message.
        backend().seed("lessonReminders", "{\"dayEightOpen\":0,\"thirtyBeforeOpen\":1,\"locked\":true}");
        ((Switch) reopened.getView().findViewById(R.id.s1)).setChecked(false);
        reopened.getView().findViewById(R.id.ok).performClick();
        idleUntil(() -> "课前提醒由教务统一设置，暂不能修改".equals(lastToast()));
    }

    /** The seed's lessons ("lessons" of today and "lessonsOtherDays"). */
    static JSONObject lessonSeed() throws Exception {
        // Parsed afresh on each call from the working directory, so a caller may change the result
        // without touching another caller's copy.
        return JSON.parseObject(new String(Files.readAllBytes(Paths.get("stubs/backend/seed/lessons.json")), StandardCharsets.UTF_8));
    }

    /** The seed's group lesson 306 as another lesson, starting at this minute from now, with no students. */
    static JSONObject groupLessonWithoutStudents(int classId, int startsInMinutes) throws Exception {
        // Changes only the parsed copy; the seed file stays as it is.
        for (Object o : lessonSeed().getJSONArray("lessonsOtherDays")) {
            JSONObject lesson = (JSONObject) o;
            if (lesson.getIntValue("classId") == 306) {
                lesson.put("classId", classId);
                lesson.put("startsInMinutes", startsInMinutes);
                lesson.put("studentList", new JSONArray());
                return lesson;
            }
        }
        throw new AssertionError("no group lesson in the seed");
    }

    @Test
    public void groupLessonsWithoutStudentsShowTheirCountOfNone() throws Exception {
        JSONObject seed = lessonSeed();
        JSONArray today = seed.getJSONArray("lessons");
        // The changed seed reaches the backend before the timetable opens, which then lists lesson
        // 311 among today's lessons.
        today.add(groupLessonWithoutStudents(311, 30));
        backend().seed("lessons", today.toJSONString());
        JSONArray otherDays = seed.getJSONArray("lessonsOtherDays");
        // Minus 2 × 1440 minutes is two days back, the same day that is opened below with -2 * 24
        // * 3600 seconds.
        JSONObject ended = groupLessonWithoutStudents(312, -2 * 1440);
        ended.put("endClassTime", 1);
        otherDays.add(ended);
        backend().seed("lessonsOtherDays", otherDays.toJSONString());

        TimetableActivity soon = openOnDayOf(30 * 60);
        View card = card(soon, 311);
        // card returns the info_card_view inside the row; the count label sits in its parent.
        assertEquals("共0名学生", ((TextView) ((View) card.getParent()).findViewById(R.id.v2Name)).getText().toString());
        TimetableActivity past = openOnDayOf(-2 * 24 * 3600);
        View endedCard = card(past, 312);
        assertEquals("共0名学生", ((TextView) ((View) endedCard.getParent()).findViewById(R.id.v2Name)).getText().toString());
    }
}
