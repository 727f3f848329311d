/*
 * Drives the score-screenshot screens of the teacher app end to end under Robolectric, starting
 * each case from the H5 lesson report and walking from the screenshot list to the chooser and the
 * editor. Each case opens the list through openFromReport, steps between screens with next, acts
 * on views by clicks and synthetic touches, and then checks both the visible text and the
 * backend's stored JSON through pages. The static field opened carries the intent of the latest
 * screen opened by next, so a test can later return a result to the screen that started it.
 */
package com.renratra.pnlclass_teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.idlefish.flutterboost.FlutterBoost;
import com.renratra.pnlclass_teacher.view.EditClassReportH5Activity;
import com.renratra.pnlclass_teacher.view.HomeNewActivity;
import com.renratra.pnlclass_teacher.view.single_after_class.PracticeScoreChooseActivity;
import com.renratra.pnlclass_teacher.view.single_after_class.PracticeScoreEditorActivity;
import com.renratra.pnlclass_teacher.view.single_after_class.PracticeScoreListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

@RunWith(AppTestRunner.class)
public class ScoreScreenshotTest extends AppTestSupport {
    /**
     * Page parameters for lesson 301 that openFromReport encodes into the hybrid openPage link;
     * most cases open this book, whose first course has two pages.
     */
    private static final String BOOK = "{\"classId\":301,\"type\":0,\"name\":\"小星星变奏曲\",\"courseType\":1,\"courseId\":701}";

    @Before
    public void signIn() throws Exception {
        // Every case starts signed in, with the microphone and storage permissions granted; the
        // microphone case later takes its permission away again.
        storeSignedInTeacher();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** The H5 report editor of lesson 301 opens the screenshots with its openPage courseInfo call. */
    static PracticeScoreListActivity openFromReport(String pageParams) {
        // The home screen is built and set up before FlutterBoost.open is called, so the route
        // opens from a running app.
        Robolectric.buildActivity(HomeNewActivity.class).setup();
        Map<String, Object> params = new HashMap<>();
        params.put("recordStatus", "0");
        params.put("editRecordUrl", backend().root() + "/h5/lessons/record-edit.html?classId=301");
        FlutterBoost.instance().open("h5Record", params, new HashMap<>());
        // The report page is built from the intent that FlutterBoost actually started, so it gets
        // the recordStatus and editRecordUrl params given above.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        EditClassReportH5Activity report = Robolectric.buildActivity(EditClassReportH5Activity.class, intent).setup().get();
        WebView web = H5Test.webView(report.getWindow().getDecorView());
        // The link is handed straight to the WebView's client, as if the page had navigated.
        // Uri.encode keeps the JSON's braces, quotes and commas in one query value.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
                "hybrid://openPage?ViewController=courseInfo&pageParams=" + Uri.encode(pageParams));
        return next(report, PracticeScoreListActivity.class);
    }

    /** The intent of the page last opened by {@link #next}. */
    static Intent opened;

    static <T extends Activity> T next(Activity from, Class<T> page) {
        // Takes the intent that from started most recently and stores it in opened in the same
        // step. If no activity was started, intent is null and the next line throws a
        // NullPointerException.
        Intent intent = opened = shadowOf(from).getNextStartedActivity();
        // Checks the target by class name before building it, so a jump to the wrong screen fails
        // here and not in a later lookup.
        assertEquals(page.getName(), intent.getComponent().getClassName());
        // setup() takes the new screen through create, start and resume, so it is ready for
        // clicks.
        return Robolectric.buildActivity(page, intent).setup().get();
    }

    static String text(Activity activity, int id) {
        // The view under id must be a TextView, or the cast throws.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The backend's score screenshots of lesson 301 (read as text: the backend's JSON classes are another loader's). */
    static JSONArray pages(int course) {
        // Path into the stored data: scoreScreenshots[0].courses[course].pages. The tests then
        // index pages[n].captures[m] for selection flags, uploads and audioList.
        return JSON.parseObject(backendDataText()).getJSONArray("scoreScreenshots").getJSONObject(0)
                .getJSONArray("courses").getJSONObject(course).getJSONArray("pages");
    }

    static ViewGroup markers(Activity activity) {
        return activity.findViewById(R.id.markingContainerAl);
    }

    static void touch(View view, int action, float x, float y) {
        // Down time and event time are both 0 and meta state is 0. Each call makes a single event
        // with no history, so a drag is a run of calls.
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        view.dispatchTouchEvent(event);
        // The event is given back to the pool after dispatch, so a view must not keep it once it
        // has handled the touch.
        event.recycle();
    }

    /** The newest in-window toast (ToastUtils) or plain toast the screen shows. */
    static String shownToast(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The search runs from the last child back to the first, so the newest in-window toast
        // wins when more than one is attached.
        for (int i = content.getChildCount() - 1; i >= 0; i--) {
            TextView line = content.getChildAt(i).findViewById(R.id.tvLine1);
            if (line != null) {
                return line.getText().toString();
            }
        }
        // With no in-window toast line present, the screen's plain toast is returned.
        return lastToast();
    }

    /** Records a voice note in the editor: the marker appears, the microphone stand-in fills its file. */
    static void record(PracticeScoreEditorActivity editor) throws Exception {
        // The marker count is taken before the click, so the wait below knows the recording has
        // started when exactly one marker has been added.
        int before = markers(editor).getChildCount();
        editor.findViewById(R.id.tvEditorRecording).performClick();
        // Waits until audioUtil exists and reports that it is recording, because the second click
        // would act too early if recording had not yet begun.
        idleUntil(() -> markers(editor).getChildCount() == before + 1 && editor.audioUtil != null && editor.audioUtil.isRecord());
        // The second click stops the recording. The file is written only after that, so its four
        // bytes are what the save step uploads as the voice note.
        editor.findViewById(R.id.tvEditorRecording).performClick();
        Files.write(new File(editor.audioUtil.getFilePath()).toPath(), new byte[]{1, 2, 3, 4});
    }

    /** Taps the latest dialog's button (by id) after checking its message. */
    static void answer(String message, int button) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The message is checked first, so a tap meant for one dialog cannot land on another.
        assertEquals(message, ((TextView) dialog.findViewById(R.id.msgTv)).getText().toString());
        dialog.findViewById(button).performClick();
    }

    @Test
    public void reportOpensTheScreenshotsChoosesOneAndSavesItsAnnotation() throws Exception {
        PracticeScoreListActivity list = openFromReport(BOOK);
        // "1/2" means page one of two, shown once the list has loaded the book.
        idleUntil(() -> "1/2".equals(text(list, R.id.tvTitleNumber)));
        assertEquals("小星星变奏曲", text(list, R.id.tvTitle));
        assertEquals("截图", text(list, R.id.yuePuTypeTv));
        assertEquals("已选择1张截图", text(list, R.id.chooseTv));
        assertEquals("该页共有2张截图", text(list, R.id.jieTuNumTv));
        assertEquals("+ 添加讲解", text(list, R.id.addExplainTv));

        // Two screenshots on the page: the chooser opens, showing the chosen one first.
        list.findViewById(R.id.addExplainTv).performClick();
        PracticeScoreChooseActivity choose = next(list, PracticeScoreChooseActivity.class);
        // The chooser's intent is kept so the list can later be given a result for it with
        // receiveResult.
        Intent toChoose = opened;
        idleUntil(() -> "该页共2张截图".equals(text(choose, R.id.screenshotTotalTv)));
        assertEquals("已选1张", text(choose, R.id.zjNumTv));
        // All of them, then choose the second one too.
        choose.findViewById(R.id.choiceIv).performClick();
        ViewPager pager = choose.findViewById(R.id.viewPager);
        assertEquals(2, pager.getAdapter().getCount());
        pager.setCurrentItem(1);
        // After moving to item 1, the test takes the pager's child at index 1 as the second
        // screenshot's page. This relies on both pages having been created as children.
        View second = pager.getChildAt(1);
        second.findViewById(R.id.yuepuBgIv).performClick();
        idleUntil(() -> "已选2张".equals(text(choose, R.id.zjNumTv)));
        // Tapping the second picture marks it chosen on the server: its capture's selected field
        // becomes 1.
        assertEquals(1, pages(0).getJSONObject(0).getJSONArray("captures").getJSONObject(1).getIntValue("selected"));

        // Edit the first screenshot: its saved voice note shows, a new one is recorded and a stroke drawn.
        pager.getChildAt(0).findViewById(R.id.addExplainTv).performClick();
        PracticeScoreEditorActivity editor = next(choose, PracticeScoreEditorActivity.class);
        Intent toEditor = opened;
        assertEquals("第1页", text(editor, R.id.tvTitleNumber));
        // The first screenshot already has one saved voice note, so one marker loads before any
        // new recording.
        idleUntil(() -> markers(editor).getChildCount() == 1);
        editor.findViewById(R.id.tvEditorPen).performClick();
        View board = editor.findViewById(R.id.doodleView);
        touch(board, MotionEvent.ACTION_DOWN, 30, 30);
        // The pen stroke runs from (30,30) to (70,70): four moves in steps of 10 on each axis,
        // then the lift at 70.
        for (int i = 1; i <= 4; i++) {
            touch(board, MotionEvent.ACTION_MOVE, 30 + i * 10, 30 + i * 10);
        }
        touch(board, MotionEvent.ACTION_UP, 70, 70);
        record(editor);

        // Save: the picture (Qiniu type 2) and the new voice (type 4) go up, then addRecordImageAudio.
        editor.findViewById(R.id.commitTv).performClick();
        idleUntil(() -> "保存成功".equals(shownToast(editor)));
        // A further second of main-looper time lets the editor finish after the success toast.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(editor.isFinishing());
        // The editor finishes with result code 1028, and the chooser later passes the same code up
        // to the list.
        assertEquals(1028, shadowOf(editor).getResultCode());
        JSONObject saved = pages(0).getJSONObject(0).getJSONArray("captures").getJSONObject(0);
        assertNotNull(saved.getString("upload"));
        // Two voice notes are stored: the one saved before and the one just recorded.
        assertEquals(2, saved.getJSONArray("audioList").size());

        // Back in the chooser and the list, the counts come from the server again.
        shadowOf(choose).receiveResult(toEditor, 1028, null);
        choose.findViewById(R.id.ivBack).performClick();
        assertEquals(1028, shadowOf(choose).getResultCode());
        shadowOf(list).receiveResult(toChoose, 1028, null);
        // The list reloads from the server. Two screenshots are now chosen, and luyinNumTv shows
        // the voice count 2 with its two leading spaces.
        idleUntil(() -> "已选择2张截图".equals(text(list, R.id.chooseTv)) && "  x2".equals(text(list, R.id.luyinNumTv)));
    }

    @Test
    public void anOriginalPageOpensTheEditorWhichKeepsItsRecordingRulesAndSavesOnLeaving() throws Exception {
        PracticeScoreListActivity list = openFromReport(BOOK);
        idleUntil(() -> "1/2".equals(text(list, R.id.tvTitleNumber)));
        // Page 2 has no screenshot yet: the original page, edited directly.
        ((ViewPager) list.findViewById(R.id.viewPager)).setCurrentItem(1);
        assertEquals("2/2", text(list, R.id.tvTitleNumber));
        assertEquals("原谱", text(list, R.id.yuePuTypeTv));
        assertEquals(View.GONE, list.findViewById(R.id.chooseTv).getVisibility());
        list.findViewById(R.id.addExplainTv).performClick();
        PracticeScoreEditorActivity editor = next(list, PracticeScoreEditorActivity.class);
        assertEquals("第2页", text(editor, R.id.tvTitleNumber));

        // Leaving while recording is refused; the first recording shows what voice notes are for.
        editor.findViewById(R.id.tvEditorRecording).performClick();
        idleUntil(() -> editor.audioUtil != null && editor.audioUtil.isRecord());
        // The recording demo panel appears with the first recording in this editor.
        assertEquals(View.VISIBLE, editor.findViewById(R.id.recordingDemoCl).getVisibility());
        assertEquals("录制讲解", text(editor, R.id.recordingDemoTv));
        editor.findViewById(R.id.ivBack).performClick();
        assertEquals("请先停止录音", shownToast(editor));
        editor.findViewById(R.id.tvEditorRecording).performClick();
        // The first note is finished by hand, so together with the nine passes of the loop below
        // there are ten markers.
        Files.write(new File(editor.audioUtil.getFilePath()).toPath(), new byte[]{1, 2, 3, 4});
        // At most ten new voice notes in one edit.
        for (int i = 1; i < 10; i++) {
            record(editor);
        }
        // An eleventh recording attempt is refused with a toast, and the marker count stays at 10.
        editor.findViewById(R.id.tvEditorRecording).performClick();
        assertEquals("单次编辑的录音条数不超过10条", shownToast(editor));
        assertEquals(10, markers(editor).getChildCount());

        // Leaving asks; 保存 saves the page as a new screenshot, chosen for the explanation.
        editor.findViewById(R.id.ivBack).performClick();
        // sureBtn on the leave dialog saves before leaving.
        answer("编辑内容未保存，是否退出？", R.id.sureBtn);
        idleUntil(() -> "保存成功".equals(shownToast(editor)));
        JSONArray captures = pages(0).getJSONObject(1).getJSONArray("captures");
        assertEquals(1, captures.size());
        // The saved original page becomes a new capture on page index 1, with type 0, selected 1
        // and all ten voice notes.
        assertEquals(0, captures.getJSONObject(0).getIntValue("type"));
        assertEquals(1, captures.getJSONObject(0).getIntValue("selected"));
        assertEquals(10, captures.getJSONObject(0).getJSONArray("audioList").size());
    }

    @Test
    public void savedNotesStayPutAndDeleteOnTheServerAndTheMenuDeletesPagesAndSwitchesBooks() throws Exception {
        // The player stand-in plays the saved note for five seconds.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(backend().uploadUrl("score/301/voice1.aac")),
                new ShadowMediaPlayer.MediaInfo(5000, 0));
        PracticeScoreListActivity list = openFromReport(BOOK);
        idleUntil(() -> "1/2".equals(text(list, R.id.tvTitleNumber)));
        list.findViewById(R.id.addExplainTv).performClick();
        PracticeScoreChooseActivity choose = next(list, PracticeScoreChooseActivity.class);
        idleUntil(() -> "已选1张".equals(text(choose, R.id.zjNumTv)));
        ((ViewPager) choose.findViewById(R.id.viewPager)).getChildAt(0).findViewById(R.id.addExplainTv).performClick();
        PracticeScoreEditorActivity editor = next(choose, PracticeScoreEditorActivity.class);
        idleUntil(() -> markers(editor).getChildCount() == 1);
        View saved = markers(editor).getChildAt(0);
        touch(saved, MotionEvent.ACTION_DOWN, 5, 5);
        // Eleven moves carry the touch from x=5 to x=15 on a saved marker. The test expects a
        // toast saying saved notes cannot be dragged.
        for (int i = 0; i < 11; i++) {
            touch(saved, MotionEvent.ACTION_MOVE, 5 + i, 5);
        }
        assertEquals("之前保存的无法拖动", shownToast(editor));
        touch(saved, MotionEvent.ACTION_UP, 16, 5);
        // A down and up at the same point count as a tap, which opens the playback panel with its
        // delete button.
        touch(saved, MotionEvent.ACTION_DOWN, 5, 5);
        touch(saved, MotionEvent.ACTION_UP, 5, 5);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.playRecordingCl).getVisibility());
        editor.findViewById(R.id.delRecordingTv).performClick();
        answer("确定删除这段语音", R.id.sureBtn);
        idleUntil(() -> markers(editor).getChildCount() == 0);
        assertEquals("删除成功", shownToast(editor));
        // The deletion reaches the server right away: the capture's audioList is empty even though
        // the editor is then left without saving.
        assertTrue(pages(0).getJSONObject(0).getJSONArray("captures").getJSONObject(0).getJSONArray("audioList").isEmpty());
        // Leaving without saving.
        editor.findViewById(R.id.ivBack).performClick();
        // cancelCallBtn leaves without saving, and the editor finishes.
        answer("编辑内容未保存，是否退出？", R.id.cancelCallBtn);
        assertTrue(editor.isFinishing());

        // The list's menu: delete this page's screenshots, which leaves the original page.
        list.findViewById(R.id.ivRight).performClick();
        // The popup menu is reached through the list's private window, because it is not part of
        // the activity's view tree.
        popup(list).findViewById(R.id.delYuepuTv).performClick();
        // The confirmation names the page's two screenshots. After deletion the page falls back to
        // the original page and its captures list is empty.
        answer("该页有2张截图，删除后该页所有圈画和语音标签也将无法保存", R.id.sureBtn);
        idleUntil(() -> "原谱".equals(text(list, R.id.yuePuTypeTv)));
        assertTrue(pages(0).getJSONObject(0).getJSONArray("captures").isEmpty());
        // ... and switch to the lesson's other score book.
        list.findViewById(R.id.ivRight).performClick();
        popup(list).findViewById(R.id.checkYuepuTv).performClick();
        RecyclerView books = popup(list).findViewById(R.id.yuePuRv);
        // The book list is measured at 480 pixels wide and at most 800 tall, then laid out, so the
        // RecyclerView creates its two rows; before layout it has no children.
        books.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        books.layout(0, 0, 480, books.getMeasuredHeight());
        assertEquals(2, books.getChildCount());
        books.getChildAt(1).performClick();
        // Picking the second book loads a one-page score whose first page is a screenshot.
        idleUntil(() -> "C大调音阶".equals(text(list, R.id.tvTitle)) && "1/1".equals(text(list, R.id.tvTitleNumber)));
        assertEquals("截图", text(list, R.id.yuePuTypeTv));
    }

    @Test
    public void aLessonWithoutScoresShowsTheLoadFailureAndTheEditorGuideShowsOnce() throws Exception {
        // Lesson 302 has no scores. Type 1 changes the add button's label from the explanation
        // label seen with type 0.
        PracticeScoreListActivity list = openFromReport("{\"classId\":302,\"type\":1}");
        assertEquals("+ 添加作业", text(list, R.id.addExplainTv));
        idleUntil(() -> list.findViewById(R.id.noChooseCl).getVisibility() == View.VISIBLE);
        // The load request is checked on the backend, so the empty screen is known to come from a
        // real call.
        assertTrue(backend().requests().contains("/recordImage/courseInfo"));
        // Nothing loaded: the add button opens nothing.
        list.findViewById(R.id.addExplainTv).performClick();
        // With nothing loaded, the add button starts no screen and getNextStartedActivity returns
        // null.
        assertEquals(null, shadowOf(list).getNextStartedActivity());

        // The editor's first-use guide shows for a lesson once, and closes with its button.
        PracticeScoreListActivity book = openFromReport(BOOK);
        idleUntil(() -> "1/2".equals(text(book, R.id.tvTitleNumber)));
        ((ViewPager) book.findViewById(R.id.viewPager)).setCurrentItem(1);
        book.findViewById(R.id.addExplainTv).performClick();
        next(book, PracticeScoreEditorActivity.class);
        // Opening an editor for a lesson the first time shows the guide dialog.
        Dialog guide = ShadowDialog.getLatestDialog();
        assertTrue(guide.isShowing());
        guide.findViewById(R.id.txtCancel).performClick();
        assertTrue(!guide.isShowing());
        book.findViewById(R.id.addExplainTv).performClick();
        next(book, PracticeScoreEditorActivity.class);
        // The second editor opens no new dialog, so the latest dialog is still the guide that was
        // closed.
        assertEquals(guide, ShadowDialog.getLatestDialog());
    }

    /** The content of the list's open popup menu. */
    static View popup(PracticeScoreListActivity list) throws Exception {
        // Reads the private mPopupWindow field by reflection. If the field is renamed,
        // getDeclaredField throws NoSuchFieldException.
        java.lang.reflect.Field field = PracticeScoreListActivity.class.getDeclaredField("mPopupWindow");
        field.setAccessible(true);
        android.widget.PopupWindow window = (android.widget.PopupWindow) field.get(list);
        // The menu must already be open; popup does not open it.
        assertTrue(window.isShowing());
        return window.getContentView();
    }

    @Test
    public void afterShowingThatNoScreenshotIsChosenTheChooserShowsAllOfThemAgain() throws Exception {
        PracticeScoreListActivity list = openFromReport(BOOK);
        idleUntil(() -> "1/2".equals(text(list, R.id.tvTitleNumber)));
        list.findViewById(R.id.addExplainTv).performClick();
        PracticeScoreChooseActivity choose = next(list, PracticeScoreChooseActivity.class);
        idleUntil(() -> "已选1张".equals(text(choose, R.id.zjNumTv)));
        // All of them; the chosen one is unchosen, so only-chosen shows that there are none.
        choose.findViewById(R.id.choiceIv).performClick();
        ViewPager pager = choose.findViewById(R.id.viewPager);
        // Tapping the single chosen picture clears its choice, so the count drops to zero.
        pager.getChildAt(0).findViewById(R.id.yuepuBgIv).performClick();
        idleUntil(() -> "已选0张".equals(text(choose, R.id.zjNumTv)));
        choose.findViewById(R.id.choiceIv).performClick();
        // Only-chosen with nothing chosen shows the empty cover in place of the pager.
        assertEquals(View.VISIBLE, choose.findViewById(R.id.noChooseCl).getVisibility());
        // Back to all of them: the pager shows, no longer covered.
        choose.findViewById(R.id.choiceIv).performClick();
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(View.GONE, choose.findViewById(R.id.noChooseCl).getVisibility());
    }

    @Test
    public void aRecordingRefusedTheMicrophoneLeavesTheEditorFreeToLeave() throws Exception {
        // The microphone is denied for this case only, after the grant made in signIn.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.RECORD_AUDIO);
        PracticeScoreListActivity list = openFromReport(BOOK);
        idleUntil(() -> "1/2".equals(text(list, R.id.tvTitleNumber)));
        ((ViewPager) list.findViewById(R.id.viewPager)).setCurrentItem(1);
        list.findViewById(R.id.addExplainTv).performClick();
        PracticeScoreEditorActivity editor = next(list, PracticeScoreEditorActivity.class);
        editor.findViewById(R.id.tvEditorRecording).performClick();
        // The marker is added by the click, before the permission answer arrives.
        idleUntil(() -> markers(editor).getChildCount() == 1);
        // The permission answer is delivered by hand with the code 2008: microphone denied,
        // storage granted. The editor then removes the marker.
        editor.onRequestPermissionsResult(2008, new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{android.content.pm.PackageManager.PERMISSION_DENIED, android.content.pm.PackageManager.PERMISSION_GRANTED});
        // Nothing records: the marker goes and leaving asks as usual.
        assertEquals(0, markers(editor).getChildCount());
        // With nothing recorded, leaving shows the usual unsaved-edit dialog in place of the
        // stop-recording toast.
        editor.findViewById(R.id.ivBack).performClick();
        answer("编辑内容未保存，是否退出？", R.id.cancelCallBtn);
        assertTrue(editor.isFinishing());
    }
}
