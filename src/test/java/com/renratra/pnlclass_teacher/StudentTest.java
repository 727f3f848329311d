/*
 * Tests student and class management, opened as the app opens it. @Before stores a signed-in
 * teacher and sets up HomeNewActivity. Each test then asks FlutterBoost to open the studentSelect
 * route and builds StudentManagementListActivity from the intent that route starts. Each follow-up
 * screen (add, profile, edit, class editor, member picker) is built from the intent the previous
 * screen started. Results return either through receiveResult or by pausing and resuming the list
 * screen, which reloads it. Static helpers lay screens out at display size, find rows by their
 * text, and flatten the A–Z list into "head:name" strings. The classTeamAuth rights seeded on the
 * backend decide which tabs and buttons appear.
 */
package com.renratra.pnlclass_teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.idlefish.flutterboost.FlutterBoost;
import com.renratra.pnlclass_teacher.bean.InfoBean;
import com.renratra.pnlclass_teacher.bean.StudentMAnagementListBean;
import com.idlefish.flutterboost.containers.BoostFlutterActivity;
import com.renratra.pnlclass_teacher.other.widgets.SideBar;
import com.renratra.pnlclass_teacher.other.widgets.expandable.HeaderPinnedExpandableListView;
import com.renratra.pnlclass_teacher.view.HomeNewActivity;
import com.renratra.pnlclass_teacher.view.student_management.AddStudentActivity;
import com.renratra.pnlclass_teacher.view.student_management.ClassListEditActivity;
import com.renratra.pnlclass_teacher.view.student_management.StudentListAddActivity;
import com.renratra.pnlclass_teacher.view.student_management.ManagementInformationActivity;
import com.renratra.pnlclass_teacher.view.student_management.StudentManagementListActivity;
import com.renratra.pnlclass_teacher.view.student_management.UpdataInformationActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(AppTestRunner.class)
public class StudentTest extends AppTestSupport {

    @Before
    public void signIn() throws Exception {
        // The teacher must be stored before the home is set up. The home's controller is not kept,
        // because only the Flutter engine it starts is needed.
        storeSignedInTeacher();
        // The home screen starts the Flutter engine, whose router opens the native pages.
        Robolectric.buildActivity(HomeNewActivity.class).setup();
    }

    /**
     * The current list screen's controller, which backToStudents and backToClasses pause and
     * resume. openStudents sets it, so it must run before either helper.
     */
    private ActivityController<StudentManagementListActivity> studentsScreen;

    /** Opens the Flutter route "studentSelect" with these params and builds the screen it starts. */
    StudentManagementListActivity openStudents(String... params) {
        // params are key and value pairs, so there must be an even number of strings. For example,
        // ("autoClass", "1") gives {autoClass=1}.
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < params.length; i += 2) {
            map.put(params[i], params[i + 1]);
        }
        // The third map of extra arguments is empty. nextStarted then asserts that the route
        // started the list screen.
        FlutterBoost.instance().open("studentSelect", map, new HashMap<>());
        studentsScreen = Robolectric.buildActivity(StudentManagementListActivity.class, nextStarted(StudentManagementListActivity.class)).setup();
        return studentsScreen.get();
    }

    /** Comes back to the students screen, which loads its lists again. */
    List<String> backToStudents() {
        // Captures the adapter before the reload. The wait below ends only when a different
        // adapter object is set.
        ExpandableListView list = studentList(studentsScreen.get());
        Object before = list.getExpandableListAdapter();
        // Pause followed by resume runs onPause and onResume, which makes the screen load its
        // lists again.
        studentsScreen.pause().resume();
        // The reload puts a new adapter in.
        idleUntil(() -> list.getExpandableListAdapter() != before);
        return entries(list);
    }

    /** Text shown on the screen (the app's own toast view is added to the content view). */
    static boolean shown(Activity activity, String text) {
        // Looks in the content view only, and holds needs an exact match, so partial text does not
        // count.
        return holds(activity.findViewById(android.R.id.content), text);
    }

    /** Draws frames until the screen finishes (its toast fades out, then the screen closes). */
    static void untilFinished(Activity activity) {
        // At most 200 rounds of 50 ms looper time each, 10 seconds in all. Each round lays out and
        // draws the window, so view animations that advance as frames are drawn can finish.
        for (int frame = 0; frame < 200 && !activity.isFinishing(); frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            layout(activity);
            View window = activity.getWindow().getDecorView();
            // The bitmap is the window's size, which the layout call just above makes non-zero.
            window.draw(new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888)));
        }
        assertTrue(activity.isFinishing());
    }

    /**
     * setText runs the field's input filters and text watchers just as typing does, which the
     * ten-character test depends on.
     */
    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Reads the application's queue, which collects activities started through any context,
     * including the Flutter router. It removes the intent and fails unless the intent targets the
     * given class.
     */
    static Intent nextStarted(Class<?> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static void layout(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // Lays the whole window out at the device's display size, so lists create their rows as
        // they would on screen.
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        int height = activity.getResources().getDisplayMetrics().heightPixels;
        decor.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, width, height);
    }

    /** The shown student list of the current students page (after its reply arrived). */
    static ExpandableListView studentList(Activity activity) {
        // Repeats the layout until the pinned wrapper exists and its inner list has an adapter,
        // which happens once the reply has been applied. The inner ExpandableListView is returned,
        // not the wrapper.
        idleUntil(() -> {
            layout(activity);
            View list = activity.findViewById(R.id.expandableListView);
            return list != null && ((HeaderPinnedExpandableListView) list).expandableListView.getExpandableListAdapter() != null;
        });
        return ((HeaderPinnedExpandableListView) activity.findViewById(R.id.expandableListView)).expandableListView;
    }

    /** The shown row (a list item or a recycler row) holding this text, laid out on screen. */
    static View row(Activity activity, ViewGroup list, String text) {
        // For an ExpandableListView the matching entry is scrolled into view first. The loop walks
        // the flat positions, group heads included, and the last match is the one selected.
        if (list instanceof ExpandableListView) {
            // Scrolls the entry into view first.
            ExpandableListView entries = (ExpandableListView) list;
            for (int i = 0; i < entries.getCount(); i++) {
                Object item = entries.getItemAtPosition(i);
                // && binds tighter than ||, so each name check pairs with its own instanceof.
                // Students in the list are UserListBean and are matched by getUserName, while
                // InfoBean entries are matched by getName.
                if (item instanceof StudentMAnagementListBean.UserListBean && text.equals(((StudentMAnagementListBean.UserListBean) item).getUserName())
                        || item instanceof InfoBean && text.equals(((InfoBean) item).getName())) {
                    entries.setSelection(i);
                }
            }
        }
        // A list is used as a holder because the lambda cannot assign to a local variable. Each
        // round lays the screen out again until one child holds the text.
        List<View> found = new ArrayList<>();
        idleUntil(() -> {
            layout(activity);
            for (int i = 0; i < list.getChildCount(); i++) {
                // Only children that are laid out are searched, which is why the entry is scrolled
                // into view above.
                if (holds(list.getChildAt(i), text)) {
                    found.add(list.getChildAt(i));
                    return true;
                }
            }
            return false;
        });
        return found.get(0);
    }

    /**
     * findViewById returns the first view in tree order with this id. Class rows hold a nested
     * list with the same id, which the member-adding test reaches through the row itself.
     */
    static RecyclerView classes(Activity activity) {
        return activity.findViewById(R.id.recyclerView);
    }

    /**
     * A depth-first search for a TextView whose text equals the given text exactly. Visibility is
     * not checked, so hidden views count as well.
     */
    static boolean holds(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (holds(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The group heads and names of the list, e.g. "A:Anna". */
    static List<String> entries(ExpandableListView list) {
        List<String> entries = new ArrayList<>();
        // Reads the adapter's data rather than the views, so every group is listed whether it is
        // expanded or not.
        android.widget.ExpandableListAdapter adapter = list.getExpandableListAdapter();
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            StudentMAnagementListBean group =
                    (StudentMAnagementListBean) adapter.getGroup(g);
            for (StudentMAnagementListBean.UserListBean user : group.getUserList()) {
                // Each entry is the group's head letter, a colon, and the user's name, in adapter
                // order.
                entries.add(group.getHead() + ":" + user.getUserName());
            }
        }
        return entries;
    }

    static void touchLetter(SideBar sideBar, int index, int letters) {
        // Touches the middle of the letter's band. For 'L', index 11 of 27, on a 540-pixel bar: y
        // = 540 × 11.5 / 27 = 230. An x of 5 pixels falls inside the bar.
        float y = sideBar.getHeight() * (index + 0.5f) / letters;
        long now = SystemClock.uptimeMillis();
        // Down and up are sent at the same time and point, with meta state 0.
        sideBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, y, 0));
        sideBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, y, 0));
    }

    @Test
    public void studentsAndClassesListByLetterAndGoOnToTheTaskPage() {
        // With autoClass 1 and the default rights, both the student and class tabs show.
        StudentManagementListActivity students = openStudents("autoClass", "1");
        ExpandableListView list = studentList(students);
        List<String> entries = entries(list);
        // The first two entries come from the A and B groups. Names written in Chinese characters
        // are also filed under letters (W, Z, O), and there are 13 students in all.
        assertEquals("A:Anna", entries.get(0));
        assertEquals("B:Ben", entries.get(1));
        assertTrue(entries.toString(), entries.contains("W:王小明") && entries.contains("Z:周杰") && entries.contains("O:欧阳娜"));
        assertEquals(13, entries.size());
        assertEquals(View.VISIBLE, students.findViewById(R.id.tabLayout).getVisibility());

        // The side bar jumps to the students under L.
        SideBar sideBar = students.findViewById(R.id.sidrbar);
        // 'L' is at index 11 of the 27-letter alphabet, which ends with '#'.
        touchLetter(sideBar, "ABCDEFGHIJKLMNOPQRSTUVWXYZ#".indexOf('L'), 27);
        layout(students);
        // L heads group 5, so after the touch that group's flat position must be the first visible
        // one.
        assertEquals("L", ((StudentMAnagementListBean) list.getExpandableListAdapter().getGroup(5)).getHead());
        assertEquals(list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(5)), list.getFirstVisiblePosition());
        // Scrolls back to the top so the later row lookups start from a known position.
        list.setSelection(0);

        // The class tab lists the classes with their members.
        students.findViewById(R.id.tv_class).performClick();
        // The class tab is page 1 of the pager.
        assertEquals(1, ((ViewPager) students.findViewById(R.id.viewPager)).getCurrentItem());
        RecyclerView classes = students.findViewById(R.id.recyclerView);
        View saturday = row(students, classes, "周六钢琴班");
        // classNum shows the member count, 3 for this class.
        assertEquals("3", ((TextView) saturday.findViewById(R.id.classNum)).getText().toString());

        // Selection: a student and a class go on to the Flutter task page.
        students.findViewById(R.id.tv_student).performClick();
        // homeworkToLl turns on selection. The count bar appears but stays disabled until
        // something is picked.
        students.findViewById(R.id.homeworkToLl).performClick();
        assertEquals(View.VISIBLE, students.findViewById(R.id.numLl).getVisibility());
        assertFalse(students.findViewById(R.id.numLl).isEnabled());
        row(students, studentList(students), "Anna").findViewById(R.id.choiceIv).performClick();
        students.findViewById(R.id.tv_class).performClick();
        // A class row can be ticked along with a student, and then the bar becomes enabled.
        row(students, classes, "考级冲刺班").findViewById(R.id.choiceIv).performClick();
        assertTrue(students.findViewById(R.id.numLl).isEnabled());
        students.findViewById(R.id.numLl).performClick();
        Intent task = nextStarted(BoostFlutterActivity.class);
        // The task page opens as a Flutter page. EXTRA_URL carries the route name and EXTRA_PARAMS
        // carries a map.
        assertEquals("TaskAssginDetail", task.getStringExtra(BoostFlutterActivity.EXTRA_URL));
        Map<?, ?> params = (Map<?, ?>) task.getSerializableExtra(BoostFlutterActivity.EXTRA_PARAMS);
        assertEquals("studentSelect", params.get("from"));
        assertEquals("1", params.get("isView"));
        String picked = (String) params.get("studentData");
        // studentData is a JSON string, checked with substrings, so field order does not matter. A
        // picked class appears with its class id as stuId (2) and its name as stuName.
        assertTrue(picked, picked.contains("\"stuId\":506") && picked.contains("\"stuName\":\"Anna\""));
        assertTrue(picked, picked.contains("\"stuId\":2") && picked.contains("\"stuName\":\"考级冲刺班\""));
    }

    @Test
    public void addAStudentWhoThenShowsInTheList() {
        StudentManagementListActivity students = openStudents("autoClass", "1");
        studentList(students);
        students.findViewById(R.id.addLl).performClick();
        AddStudentActivity add = Robolectric.buildActivity(AddStudentActivity.class, nextStarted(AddStudentActivity.class)).setup().get();
        // A commit with an empty name is refused on the device with the name message.
        add.findViewById(R.id.commitTv).performClick();
        assertTrue(shown(add, "请填写姓名"));
        type(add, R.id.nameEt, "林晓");
        // A 7-digit phone number fails the 11-digit rule.
        type(add, R.id.phoneEt, "1390000");
        add.findViewById(R.id.commitTv).performClick();
        assertTrue(shown(add, "请填写11位手机号码"));
        // Neither refused attempt sent the add request.
        assertFalse(backend().requests().contains("/userTeacher/teacherAddStudent"));

        // A phone number another student has is refused with the server's message.
        type(add, R.id.phoneEt, "13900000501");
        add.findViewById(R.id.commitTv).performClick();
        // The server's refusal shows as a toast, and the screen stays open.
        idleUntil(() -> "该手机号已被学生王小明使用".equals(lastToast()));
        assertFalse(add.isFinishing());

        type(add, R.id.phoneEt, "13900000520");
        add.findViewById(R.id.commitTv).performClick();
        // The success text shows in the content view, then the screen closes once it fades.
        idleUntil(() -> shown(add, "添加成功"));
        untilFinished(add);
        // 1111 is the result code this screen sets on a successful add.
        assertEquals(1111, shadowOf(add).getResultCode());
        List<String> entries = backToStudents();
        assertTrue(entries.toString(), entries.contains("L:林晓"));
        // One more than the 13 seeded students.
        assertEquals(14, entries.size());
    }

    @Test
    public void editAStudentsProfileThenDeleteTheStudent() {
        StudentManagementListActivity students = openStudents("autoClass", "1");
        // bgLl is the body of the row, and clicking it opens the student's profile.
        row(students, studentList(students), "王小明").findViewById(R.id.bgLl).performClick();
        Intent showProfile = nextStarted(ManagementInformationActivity.class);
        ManagementInformationActivity profile = Robolectric.buildActivity(ManagementInformationActivity.class, showProfile).setup().get();
        assertEquals("13900000501", ((TextView) profile.findViewById(R.id.contactTv)).getText().toString());
        assertEquals("艺术学龄：2年", ((TextView) profile.findViewById(R.id.userArtAge)).getText().toString());
        assertEquals("9岁", ((TextView) profile.findViewById(R.id.ageTv)).getText().toString());
        // With the default rights, the profile offers editing.
        assertEquals(View.VISIBLE, profile.findViewById(R.id.updateTv).getVisibility());

        profile.findViewById(R.id.updateTv).performClick();
        Intent edit = nextStarted(UpdataInformationActivity.class);
        UpdataInformationActivity update = Robolectric.buildActivity(UpdataInformationActivity.class, edit).setup().get();
        assertEquals("王小明", ((EditText) update.findViewById(R.id.nameEt)).getText().toString());
        // The art-age wheels open on 0年 and 1个月; confirming them unscrolled takes those.
        update.findViewById(R.id.artAgeTv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvConfirm).performClick();
        assertEquals("0年1个月", ((TextView) update.findViewById(R.id.artAgeTv)).getText().toString());
        // The checks go in order: an empty name is refused first, then a 6-digit phone fails the
        // 11-digit rule, then a phone number another student uses is refused by the server.
        type(update, R.id.nameEt, "");
        update.findViewById(R.id.commitTv).performClick();
        assertTrue(shown(update, "请填写学生姓名"));
        type(update, R.id.nameEt, "王晓明");
        type(update, R.id.phoneEt, "139000");
        update.findViewById(R.id.commitTv).performClick();
        assertTrue(shown(update, "请填写11位手机号码"));
        type(update, R.id.phoneEt, "13900000502");
        update.findViewById(R.id.commitTv).performClick();
        idleUntil(() -> shown(update, "该手机号已被学生李华使用"));
        type(update, R.id.phoneEt, "13900000599");
        update.findViewById(R.id.commitTv).performClick();
        idleUntil(() -> shown(update, "修改成功"));
        untilFinished(update);
        // The profile does not get the result by itself, so the edit screen's result code and
        // intent are handed over with receiveResult. The profile then shows the new name and
        // phone.
        shadowOf(profile).receiveResult(edit, shadowOf(update).getResultCode(), shadowOf(update).getResultIntent());
        assertEquals("王晓明", ((TextView) profile.findViewById(R.id.userNameTv)).getText().toString());
        assertEquals("13900000599", ((TextView) profile.findViewById(R.id.contactTv)).getText().toString());
        List<String> entries = backToStudents();
        // The reloaded list shows the new name under W, and the old one is gone.
        assertTrue(entries.toString(), entries.contains("W:王晓明") && !entries.contains("W:王小明"));

        // Delete, after the confirmation.
        profile.findViewById(R.id.updateTv).performClick();
        edit = nextStarted(UpdataInformationActivity.class);
        // A second edit screen is opened for deleting, because the first one has finished.
        UpdataInformationActivity delete = Robolectric.buildActivity(UpdataInformationActivity.class, edit).setup().get();
        delete.findViewById(R.id.delTv).performClick();
        android.app.Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确认删除该学生？", ((TextView) confirm.findViewById(R.id.msgTv)).getText().toString());
        // The delete request is sent only after the sure button on the confirmation is pressed.
        confirm.findViewById(R.id.sureBtn).performClick();
        idleUntil(() -> shown(delete, "删除成功"));
        untilFinished(delete);
        // Handing the delete result to the profile makes the profile close.
        shadowOf(profile).receiveResult(edit, shadowOf(delete).getResultCode(), shadowOf(delete).getResultIntent());
        assertTrue(profile.isFinishing());
        entries = backToStudents();
        assertFalse(entries.toString(), entries.contains("W:王晓明"));
        // 13 − 1 = 12 entries.
        assertEquals(12, entries.size());
    }

    /** The class rows after coming back to the students screen's class tab. */
    RecyclerView backToClasses(String shownName) {
        // Resuming reloads the classes. With shownName null, the wait lasts until 周日提高班, the name
        // the delete step removes, is gone. Otherwise it lasts until shownName appears.
        studentsScreen.pause().resume();
        RecyclerView classes = studentsScreen.get().findViewById(R.id.recyclerView);
        idleUntil(() -> {
            layout(studentsScreen.get());
            return shownName == null ? !holds(classes, "周日提高班") : holds(classes, shownName);
        });
        return classes;
    }

    @Test
    public void createEditAndDeleteAClass() {
        StudentManagementListActivity students = openStudents("autoClass", "1");
        studentList(students);
        students.findViewById(R.id.tv_class).performClick();
        row(students, students.findViewById(R.id.recyclerView), "周六钢琴班");
        // On the class tab the add button's label changes to adding a class, including a leading
        // space.
        assertEquals(" 添加班级", ((TextView) students.findViewById(R.id.addTv)).getText().toString());
        students.findViewById(R.id.addLl).performClick();
        ClassListEditActivity create = Robolectric.buildActivity(ClassListEditActivity.class, nextStarted(ClassListEditActivity.class)).setup().get();
        assertEquals("新增班级", ((TextView) create.findViewById(R.id.tvTitle)).getText().toString());
        create.findViewById(R.id.tvRight).performClick();
        assertTrue(shown(create, "请填写班级名称"));
        type(create, R.id.name, "周日进阶班");

        // Members are picked on the students' A-Z list and come back with result 1801.
        row(create, create.findViewById(R.id.recyclerView), "新增此班级学生").performClick();
        // The add-members row in the class editor starts the member picker.
        Intent pick = nextStarted(StudentListAddActivity.class);
        StudentListAddActivity picker = Robolectric.buildActivity(StudentListAddActivity.class, pick).setup().get();
        ExpandableListView list = studentList(picker);
        // Tapping a picker row toggles it, and tvRight confirms the picks.
        row(picker, list, "Anna").performClick();
        row(picker, list, "Ben").performClick();
        picker.findViewById(R.id.tvRight).performClick();
        // 1801 is the picker's result code. receiveResult hands it, with the picker's intent, to
        // the class editor.
        assertEquals(1801, shadowOf(picker).getResultCode());
        shadowOf(create).receiveResult(pick, 1801, shadowOf(picker).getResultIntent());
        // Waits until the second picked student is listed in the editor, which shows the result
        // was applied before saving.
        row(create, create.findViewById(R.id.recyclerView), "Ben");
        create.findViewById(R.id.tvRight).performClick();
        idleUntil(create::isFinishing);
        View added = row(students, backToClasses("周日进阶班"), "周日进阶班");
        // The new class shows two members.
        assertEquals("2", ((TextView) added.findViewById(R.id.classNum)).getText().toString());

        // Edit: take Anna out and rename the class.
        added.findViewById(R.id.imgEdit).performClick();
        ClassListEditActivity edit = Robolectric.buildActivity(ClassListEditActivity.class, nextStarted(ClassListEditActivity.class)).setup().get();
        assertEquals("修改班级信息", ((TextView) edit.findViewById(R.id.tvTitle)).getText().toString());
        // img_eye on a member's row takes that member out of the class.
        row(edit, edit.findViewById(R.id.recyclerView), "Anna").findViewById(R.id.img_eye).performClick();
        type(edit, R.id.name, "周日提高班");
        edit.findViewById(R.id.tvRight).performClick();
        idleUntil(edit::isFinishing);
        View renamed = row(students, backToClasses("周日提高班"), "周日提高班");
        // 2 − 1 = 1 member remains, and the old name is gone from the list.
        assertEquals("1", ((TextView) renamed.findViewById(R.id.classNum)).getText().toString());
        assertFalse(holds(classes(students), "周日进阶班"));
        // v1 expands the row to show its members. A layout pass lets the nested list create its
        // children.
        renamed.findViewById(R.id.v1).performClick();
        layout(students);
        assertTrue(holds(renamed, "Ben") && !holds(renamed, "Anna"));

        // Delete.
        renamed.findViewById(R.id.imgEdit).performClick();
        ClassListEditActivity delete = Robolectric.buildActivity(ClassListEditActivity.class, nextStarted(ClassListEditActivity.class)).setup().get();
        // In edit mode the class editor offers delete.
        assertEquals(View.VISIBLE, delete.findViewById(R.id.delete).getVisibility());
        delete.findViewById(R.id.delete).performClick();
        idleUntil(delete::isFinishing);
        RecyclerView classes = backToClasses(null);
        assertFalse(holds(classes, "周日提高班"));
        // Two class rows remain in the adapter.
        assertEquals(2, classes.getAdapter().getItemCount());
    }

    @Test
    public void addMembersFromAClassRowAndRefuseATakenClassName() {
        StudentManagementListActivity students = openStudents("autoClass", "1");
        studentList(students);
        students.findViewById(R.id.tv_class).performClick();
        View saturday = row(students, students.findViewById(R.id.recyclerView), "周六钢琴班");
        // Expanding the row shows its members and an add-members row, which opens the picker.
        saturday.findViewById(R.id.v1).performClick();
        row(students, saturday.findViewById(R.id.recyclerView), "新增此班级学生").performClick();
        StudentListAddActivity picker = Robolectric.buildActivity(StudentListAddActivity.class, nextStarted(StudentListAddActivity.class)).setup().get();
        ExpandableListView list = studentList(picker);
        row(picker, list, "Ben").performClick();
        picker.findViewById(R.id.tvRight).performClick();
        idleUntil(picker::isFinishing);
        View updated = row(students, backToClasses("周六钢琴班"), "周六钢琴班");
        // The count goes from 3 to 4. It is waited for because the row's text may update after the
        // reload.
        idleUntil(() -> "4".equals(((TextView) updated.findViewById(R.id.classNum)).getText().toString()));
        updated.findViewById(R.id.v1).performClick();
        layout(students);
        assertTrue(holds(updated, "Ben"));

        // Another class's name is refused with the server's message.
        updated.findViewById(R.id.imgEdit).performClick();
        ClassListEditActivity edit = Robolectric.buildActivity(ClassListEditActivity.class, nextStarted(ClassListEditActivity.class)).setup().get();
        type(edit, R.id.name, "考级冲刺班");
        edit.findViewById(R.id.tvRight).performClick();
        // The server refuses a name another class already has, and the editor stays open.
        idleUntil(() -> shown(edit, "班级名称已存在"));
        assertFalse(edit.isFinishing());
    }

    @Test
    public void withoutTheViewRightOnlyStudentsShowAndTheTaskPageGetsThePicksBack() {
        // With both rights at 0, only the student page is made and the add button is hidden.
        backend().seed("classTeamAuth", "{\"isView\":0,\"isEdit\":0}");
        List<Object> events = new ArrayList<>();
        // Registers a handler on the engine's flutter_boost channel that records each call's
        // arguments, so the test can see what is sent back to Flutter.
        FlutterBoost.instance().engineProvider().getDartExecutor().setDartMethodCallHandler("flutter_boost",
                (call, result) -> events.add(call.arguments));
        // Arrives from TaskAssginDetail with an earlier pick: a JSON list with a single student
        // whose stuId is 501.
        StudentManagementListActivity students = openStudents("from", "TaskAssginDetail",
                "studentData", "[{\"stuId\":501,\"type\":0,\"stuName\":\"王小明\",\"stuHead\":\"\"}]");
        ExpandableListView list = studentList(students);
        assertEquals(View.GONE, students.findViewById(R.id.tabLayout).getVisibility());
        assertEquals(1, ((ViewPager) students.findViewById(R.id.viewPager)).getAdapter().getCount());
        assertEquals(View.GONE, students.findViewById(R.id.addLl).getVisibility());
        // The earlier pick shows ticked, and the bar is ready at once.
        assertEquals(1, ((StudentMAnagementListBean.UserListBean) list.getItemAtPosition(list.getFlatListPosition(
                ExpandableListView.getPackedPositionForChild(9, 0)))).getSelect());
        assertTrue(students.findViewById(R.id.numLl).isEnabled());
        // A second student is ticked on top of the earlier pick.
        row(students, list, "李华").findViewById(R.id.choiceIv).performClick();
        students.findViewById(R.id.numLl).performClick();
        // Coming from the task page, confirming finishes the screen and sends the picks back as
        // one channel event instead of starting a new page.
        assertTrue(students.isFinishing());
        assertEquals(1, events.size());
        Map<?, ?> event = (Map<?, ?>) events.get(0);
        // The event's name and its arguments map come from the recorded call.
        assertEquals("com.miaoke.cloud/nativeFlutter", event.get("name"));
        String picked = (String) ((Map<?, ?>) event.get("arguments")).get("studentData");
        assertTrue(picked, picked.contains("\"stuId\":501") && picked.contains("\"stuId\":502"));
        // isView is reported as the string "0", matching the seeded right.
        assertEquals("0", ((Map<?, ?>) event.get("arguments")).get("isView"));
    }

    @Test
    public void withoutTheEditRightClassesShowButCannotBeChanged() {
        // The view right is granted without the edit right.
        backend().seed("classTeamAuth", "{\"isView\":1,\"isEdit\":0}");
        StudentManagementListActivity students = openStudents("autoClass", "1");
        studentList(students);
        // On the student tab the add button still shows, and it is hidden only on the class tab.
        assertEquals(View.VISIBLE, students.findViewById(R.id.addLl).getVisibility());
        students.findViewById(R.id.tv_class).performClick();
        View saturday = row(students, classes(students), "周六钢琴班");
        assertEquals(View.GONE, students.findViewById(R.id.addLl).getVisibility());
        assertEquals(View.GONE, saturday.findViewById(R.id.imgEdit).getVisibility());
        saturday.findViewById(R.id.v1).performClick();
        layout(students);
        assertTrue(holds(saturday, "王小明"));
        // An expanded class row still lists its members but has no add-members row.
        assertFalse(holds(saturday, "新增此班级学生"));
    }

    @Test
    public void aNameReplacedByALongerOneKeepsItsFirstTenCharacters() {
        StudentManagementListActivity students = openStudents("autoClass", "1");
        studentList(students);
        students.findViewById(R.id.addLl).performClick();
        AddStudentActivity add = Robolectric.buildActivity(AddStudentActivity.class, nextStarted(AddStudentActivity.class)).setup().get();
        type(add, R.id.nameEt, "林晓");
        // The name typed so far is replaced by a pasted one of twelve characters: its end is cut.
        type(add, R.id.nameEt, "ABCDEFGHIJKL");
        // Ten characters are kept: ABCDEFGHIJKL becomes ABCDEFGHIJ.
        assertEquals("ABCDEFGHIJ", ((EditText) add.findViewById(R.id.nameEt)).getText().toString());
    }

    @Test
    public void theHomeworkBarOpensWhenTheRightsCouldNotBeLoaded() {
        // A broken rights entry makes the server fail the request: no pages are made.
        backend().seed("classTeamAuth", "[]");
        StudentManagementListActivity students = openStudents("autoClass", "1");
        // Waits until the rights request has been made, so the click below happens after it has
        // failed.
        idleUntil(() -> backend().requests().contains("/classTeam/getClassTeamAuth"));
        students.findViewById(R.id.homeworkToLl).performClick();
        assertEquals(View.VISIBLE, students.findViewById(R.id.numLl).getVisibility());
        // With no pages made, the homework button still opens the count bar and then hides itself.
        assertEquals(View.GONE, students.findViewById(R.id.homeworkToLl).getVisibility());
    }
}
