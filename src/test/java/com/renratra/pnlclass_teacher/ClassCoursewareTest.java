package com.renratra.pnlclass_teacher;

import static com.renratra.pnlclass_teacher.CoursewareTest.next;
import static com.renratra.pnlclass_teacher.CoursewareTest.nextFromApp;
import static com.renratra.pnlclass_teacher.CoursewareTest.row;
import static com.renratra.pnlclass_teacher.CoursewareTest.shownToast;
import static com.renratra.pnlclass_teacher.CoursewareTest.titles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.idlefish.flutterboost.FlutterBoost;
import com.renratra.pnlclass_teacher.view.CommonH5JGActivity;
import com.renratra.pnlclass_teacher.view.HomeNewActivity;
import com.renratra.pnlclass_teacher.view.courseware.AddedClassCoursewareActivity;
import com.renratra.pnlclass_teacher.view.courseware.AddedClassCoursewareDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import teacherbackend.BackendServer;

@RunWith(AppTestRunner.class)
public class ClassCoursewareTest extends AppTestSupport {

    /** The Flutter page's "courseWareBase" route for a lesson, as the lesson screens open it. */
    static AddedClassCoursewareActivity openPicker(String classId, String from) throws Exception {
        // The teacher is stored before any screen is built, so the home screen and the picker
        // start as for a signed-in user.
        storeSignedInTeacher();
        // A home screen is set up first, as on a device, so the route has an app screen to open
        // from.
        Robolectric.buildActivity(HomeNewActivity.class).setup();
        Map<String, Object> params = new HashMap<>();
        params.put("classId", classId);
        // For a plain lesson the from key is left out entirely; the homework test passes
        // "TaskAssginDetail" to change the picker's mode.
        if (from != null) {
            params.put("from", from);
        }
        FlutterBoost.instance().open("courseWareBase", params, new HashMap<>());
        AddedClassCoursewareActivity picker = nextFromApp(AddedClassCoursewareActivity.class);
        // The row for C大调音阶 is looked up before returning, so a caller gets the picker only once
        // that file's row can be found and can read the titles straight away.
        row(picker.findViewById(R.id.rvList), "C大调音阶");
        return picker;
    }

    static void tick(View list, String title) {
        // A file is ticked through its checkIv box, not the row itself; clicking a folder's row
        // opens the folder instead, as the first test does with 钢琴启蒙.
        row(list, title).findViewById(R.id.checkIv).performClick();
    }

    /** The lesson's courseware ids kept by the backend stand-in. */
    static List<Integer> lessonCourseware(String classId) throws Exception {
        // Keeps the coursewareId of each classCourseware entry whose classId matches, in stored
        // order; for example, lesson 302 gives [1105, 1104, 1103] after the first test's add. An
        // empty list means nothing is kept for that lesson.
        String data = backendDataText();
        List<Integer> ids = new ArrayList<>();
        for (Object o : JSON.parseObject(data).getJSONArray("classCourseware")) {
            if (classId.equals(((JSONObject) o).getString("classId"))) {
                ids.add(((JSONObject) o).getIntValue("coursewareId"));
            }
        }
        return ids;
    }

    @Test
    public void addsAllFilesOrOnesFromAFolderToALesson() throws Exception {
        // Lesson 302 with no from value: the two folders are listed before the three files, five
        // rows in all.
        AddedClassCoursewareActivity picker = openPicker("302", null);
        View list = picker.findViewById(R.id.rvList);
        assertEquals(List.of("机构文件夹", "钢琴启蒙", "第一课教案", "手型示范", "C大调音阶"), titles(list));
        // A search needs 2 to 19 characters.
        EditText search = picker.findViewById(R.id.etSearch);
        // One character is below the two-character minimum, so the search is refused with the
        // range toast.
        search.setText("音");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(shownToast(picker, "字数必须在2-20范围") != null);

        tick(list, "C大调音阶");
        assertEquals("已选择1项", ((TextView) picker.findViewById(R.id.checkNumTv)).getText().toString());
        // tvRight takes the count from 1 to 3, so all three file rows are then ticked, while the
        // two folders are not counted.
        picker.findViewById(R.id.tvRight).performClick();
        assertEquals("已选择3项", ((TextView) picker.findViewById(R.id.checkNumTv)).getText().toString());
        picker.findViewById(R.id.addClassLl).performClick();
        idleUntil(picker::isFinishing);
        // The ids are compared as an ordered list, so a change in the order the picker sends them
        // fails the test.
        assertEquals(List.of(1105, 1104, 1103), lessonCourseware("302"));

        AddedClassCoursewareActivity again = openPicker("301", null);
        View rows = again.findViewById(R.id.rvList);
        row(rows, "钢琴启蒙").performClick();
        // Clicking a folder row starts AddedClassCoursewareDetailActivity from the picker; next
        // takes the activity that the picker started.
        AddedClassCoursewareDetailActivity folder = next(again, AddedClassCoursewareDetailActivity.class);
        View inFolder = folder.findViewById(R.id.rvList);
        tick(inFolder, "音阶练习图");
        folder.findViewById(R.id.addClassLl).performClick();
        idleUntil(folder::isFinishing);
        // The lesson's list of added courseware closes with it.
        assertTrue(again.isFinishing());
        // 1105 is not added in this test, so it comes from lesson 301's seed; 1102, the folder's
        // 音阶练习图, follows it.
        assertEquals(List.of(1105, 1102), lessonCourseware("301"));
    }

    @Test
    public void homeworkRefusesAudioAndVideoAndHandsTheChoiceBackToFlutter() throws Exception {
        // Lesson 0 with from set to TaskAssginDetail puts the picker in homework mode: there is no
        // upload button, audio and video are refused, and the choice goes back to Flutter.
        AddedClassCoursewareActivity picker = openPicker("0", "TaskAssginDetail");
        List<Object> events = new ArrayList<>();
        // The flutter_boost channel's Dart handler is replaced by one that records each call's
        // arguments. It is set after the picker opens and before the first tick, so every event
        // the choice produces is caught.
        FlutterBoost.instance().engineProvider().getDartExecutor().setDartMethodCallHandler("flutter_boost",
                (call, result) -> events.add(call.arguments));
        View list = picker.findViewById(R.id.rvList);
        assertEquals(View.GONE, picker.findViewById(R.id.uploadTv).getVisibility());
        tick(list, "C大调音阶");
        assertTrue(shownToast(picker, "不能添加音频") != null);
        tick(list, "手型示范");
        assertTrue(shownToast(picker, "不能添加视频") != null);
        // The two refused ticks leave the count untouched, so after this tick only the document is
        // counted.
        tick(list, "第一课教案");
        assertEquals("已选择1项", ((TextView) picker.findViewById(R.id.checkNumTv)).getText().toString());
        picker.findViewById(R.id.addClassLl).performClick();
        idleUntil(picker::isFinishing);

        assertEquals(1, events.size());
        // The recorded arguments are written out and parsed again with fastjson, so they can be
        // read as a JSONObject whatever map type the channel delivered.
        JSONObject event = JSON.parseObject(JSON.toJSONString(events.get(0)));
        assertEquals("com.miaoke.cloud/nativeFlutter", event.getString("name"));
        assertEquals("musicBase", event.getJSONObject("arguments").getString("from"));
        // musicList is JSON text inside the arguments, so it is parsed a second time; its first
        // entry must be the ticked document, with id 1105.
        JSONArray chosen = JSON.parseArray(event.getJSONObject("arguments").getString("musicList"));
        assertEquals("1105", chosen.getJSONObject(0).getString("id"));
        assertEquals("第一课教案", chosen.getJSONObject(0).getString("name"));
        // Nothing is written for lesson 0, because in homework mode the choice only goes back to
        // Flutter.
        assertTrue(lessonCourseware("0").isEmpty());
    }
    @Test
    public void aReportPageAddsOneCoursewareFromTheRecord() throws Exception {
        storeSignedInTeacher();
        Robolectric.buildActivity(HomeNewActivity.class).setup();
        Map<String, Object> params = new HashMap<>();
        params.put("linkUrl", backend().root() + "/h5/courseware/record.html");
        FlutterBoost.instance().open("h5Page", params, new HashMap<>());
        CommonH5JGActivity page = nextFromApp(CommonH5JGActivity.class);
        // The web view is found by walking the whole decor view rather than by an id.
        WebView web = findWebView(page.getWindow().getDecorView());
        // The page's 添加课件 link, as the web view hands it to the app's client.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
                "hybrid://openPage?ViewController=courseWareLibrary&pageParams=" + Uri.encode("{\"classId\":\"301\"}"));
        // The courseWareLibrary link starts the picker from the H5 page itself, so next reads it
        // from the page rather than from the app.
        AddedClassCoursewareActivity picker = next(page, AddedClassCoursewareActivity.class);
        View list = picker.findViewById(R.id.rvList);
        row(list, "C大调音阶");
        assertEquals(View.GONE, picker.findViewById(R.id.uploadTv).getVisibility());
        // From a record only one file can be ticked: the last tick wins.
        tick(list, "C大调音阶");
        tick(list, "手型示范");
        assertEquals("已选择1项", ((TextView) picker.findViewById(R.id.checkNumTv)).getText().toString());
        picker.findViewById(R.id.addClassLl).performClick();
        idleUntil(picker::isFinishing);
        // Only 1104, the second and last tick, is added after the 1105 that lesson 301 already
        // holds.
        assertEquals(List.of(1105, 1104), lessonCourseware("301"));
    }

    static WebView findWebView(View view) {
        // The tree is searched depth first, and the first WebView met in child order is returned;
        // if the tree has none the result is null, and the caller then fails on it.
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
