package com.renratra.pnlclass_teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.idlefish.flutterboost.FlutterBoost;
import com.renratra.pnlclass_teacher.view.HomeNewActivity;
import com.renratra.pnlclass_teacher.view.homework.HomeworkCorrectingActivity;
import com.renratra.pnlclass_teacher.view.homework.ReviewStudentHomeWorkActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(AppTestRunner.class)
public class HomeworkTest extends AppTestSupport {

    @Before
    public void signIn() throws Exception {
        storeSignedInTeacher();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** Opens a Flutter route from the running home screen and builds the native page it starts. */
    static <T extends Activity> T openFromFlutter(String route, Map<String, Object> params, Class<T> page) {
        Robolectric.buildActivity(HomeNewActivity.class).setup();
        FlutterBoost.instance().open(route, params, new HashMap<>());
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(page.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(page, intent).setup().get();
    }

    static HomeworkCorrectingActivity openCorrecting() {
        Map<String, Object> params = new HashMap<>();
        params.put("studentName", "王小明");
        params.put("studentId", "501");
        params.put("contentId", "801");
        return openFromFlutter("correctTask", params, HomeworkCorrectingActivity.class);
    }

    /** One homework of the backend's live data (read as text: the backend's JSON classes are another loader's). */
    static JSONObject homework(int index) {
        return JSON.parseObject(backendDataText()).getJSONArray("homework").getJSONObject(index);
    }

    static ViewGroup markers(Activity activity) {
        return activity.findViewById(R.id.markingContainerAl);
    }

    static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** A tool of the bottom bar (the markers hold views of the same ids). */
    static View tool(Activity activity, int id) {
        return activity.findViewById(R.id.tabLayout).findViewById(id);
    }

    /** The text of the newest in-window toast (ToastUtils) the screen shows, or null. */
    static String shownToast(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        String text = null;
        for (int i = 0; i < content.getChildCount(); i++) {
            TextView line = content.getChildAt(i).findViewById(R.id.tvLine1);
            if (line != null) {
                text = line.getText().toString();
            }
        }
        return text;
    }

    /** Taps the latest dialog's confirm button after checking its message. */
    static void confirm(String message) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(message, ((TextView) dialog.findViewById(R.id.msgTv)).getText().toString());
        dialog.findViewById(R.id.sureBtn).performClick();
    }

    @Test
    public void correctTaskDrawsRecordsSavesThePageAndSendsTheCorrection() throws Exception {
        List<Object> toDart = new ArrayList<>();
        HomeworkCorrectingActivity page = openCorrecting();
        FlutterBoost.instance().engineProvider().getDartExecutor().setDartMethodCallHandler("flutter_boost",
                (call, result) -> toDart.add(call.arguments));
        assertEquals("王小明的作业", ((TextView) page.findViewById(com.renratra.pnlclass_teacher.yunketang.R.id.titleTv)).getText().toString());
        // The first page comes with its saved voice marker; the first page has no back arrow.
        idleUntil(() -> markers(page).getChildCount() == 1);
        assertEquals(View.GONE, page.findViewById(R.id.lastYuePuIv).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.nextYuePuIv).getVisibility());

        // Draw a stroke with the brush, then record a voice note.
        tool(page, R.id.brushTv).performClick();
        View board = page.findViewById(R.id.doodleView);
        touch(board, MotionEvent.ACTION_DOWN, 40, 40);
        for (int i = 1; i <= 5; i++) {
            touch(board, MotionEvent.ACTION_MOVE, 40 + i * 10, 40 + i * 8);
        }
        touch(board, MotionEvent.ACTION_UP, 90, 80);
        tool(page, R.id.recordingTv).performClick();
        idleUntil(() -> page.audioUtil != null);
        // Another page can't be opened while recording.
        page.findViewById(R.id.nextYuePuIv).performClick();
        assertEquals("请先停止录音", shownToast(page));
        tool(page, R.id.recordingTv).performClick();
        // The microphone stand-in records nothing: the recording is the file it was told to write.
        Files.write(new File(page.audioUtil.getFilePath()).toPath(), new byte[]{1, 2, 3, 4});

        // Turning the page saves this one: the drawn picture (Qiniu type 2), the voice (type 4), then saveCkPage.
        page.findViewById(R.id.nextYuePuIv).performClick();
        idleUntil(() -> page.findViewById(R.id.lastYuePuIv).getVisibility() == View.VISIBLE);
        JSONObject first = homework(0).getJSONArray("pages").getJSONObject(0);
        assertNotEquals("", first.getString("trail"));
        assertEquals(2, first.getJSONArray("audioList").size());
        assertTrue(backend().requests().contains("/homework/getCkPage"));
        assertEquals(0, markers(page).getChildCount());

        // Back on page one, the corrected picture and both voice notes come back from the server.
        page.findViewById(R.id.lastYuePuIv).performClick();
        idleUntil(() -> markers(page).getChildCount() == 2);

        // Leaving after a save asks whether to send; yes marks the homework checked, tells Flutter and closes.
        page.findViewById(R.id.ivBack).performClick();
        confirm("是否要将现在批改的记录发给学生");
        idleUntil(page::isFinishing);
        assertEquals(1, homework(0).getIntValue("checked"));
        Map<?, ?> event = (Map<?, ?>) toDart.get(toDart.size() - 1);
        assertEquals("com.miaoke.cloud/nativeFlutter", event.get("name"));
        assertEquals("correctTask", ((Map<?, ?>) event.get("arguments")).get("from"));
    }

    @Test
    public void savedVoiceNotesStayPutAndAreDeletedOnTheServer() {
        // The player stand-in plays the saved note for six seconds.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(backend().uploadUrl("homework/801/voice1.aac")),
                new ShadowMediaPlayer.MediaInfo(6000, 0));
        HomeworkCorrectingActivity page = openCorrecting();
        idleUntil(() -> markers(page).getChildCount() == 1);
        View saved = markers(page).getChildAt(0);
        // A saved note can't be dragged.
        touch(saved, MotionEvent.ACTION_DOWN, 5, 5);
        for (int i = 0; i < 11; i++) {
            touch(saved, MotionEvent.ACTION_MOVE, 5 + i, 5);
        }
        assertEquals("之前保存的无法拖动", shownToast(page));
        touch(saved, MotionEvent.ACTION_UP, 16, 5);

        // A tap selects it for playing; 删除语音 deletes it through delCkAudio.
        touch(saved, MotionEvent.ACTION_DOWN, 5, 5);
        touch(saved, MotionEvent.ACTION_UP, 5, 5);
        assertEquals(View.VISIBLE, page.findViewById(R.id.playRecordingCl).getVisibility());
        page.findViewById(R.id.delRecordingTv).performClick();
        confirm("确定删除这段语音");
        idleUntil(() -> markers(page).getChildCount() == 0);
        assertEquals("删除成功", shownToast(page));
        assertTrue(homework(0).getJSONArray("pages").getJSONObject(0).getJSONArray("audioList").isEmpty());

        // The demo video plays in the native player (engine stand-in): its length shows once it has opened.
        backend().putUpload("homework/801/demo.mp4", new byte[64]);
        page.findViewById(R.id.videoPlayIv).performClick();
        idleUntil(() -> "00:10".equals(((TextView) page.findViewById(R.id.endTimeTv)).getText().toString()));

        // Nothing saved since opening: back closes without asking.
        page.findViewById(R.id.ivBack).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void lookSingleCourseShowsTheHandedInPagesOneByOne() {
        Map<String, Object> params = new HashMap<>();
        params.put("hwCourseId", "901");
        params.put("studentId", "501");
        params.put("contentId", "801");
        params.put("title", "小星星变奏曲 第一页");
        ReviewStudentHomeWorkActivity review = openFromFlutter("lookSingleCourse", params, ReviewStudentHomeWorkActivity.class);
        assertEquals("小星星变奏曲 第一页", ((TextView) review.findViewById(R.id.tv_name)).getText().toString());
        idleUntil(() -> review.findViewById(R.id.nextImg).getVisibility() == View.VISIBLE);
        assertTrue(backend().requests().contains("/homework/singleCourse"));
        assertEquals(View.GONE, review.findViewById(R.id.lastImg).getVisibility());
        review.findViewById(R.id.nextImg).performClick();
        assertEquals(View.VISIBLE, review.findViewById(R.id.lastImg).getVisibility());
        assertEquals(View.GONE, review.findViewById(R.id.nextImg).getVisibility());
        review.findViewById(R.id.lastImg).performClick();
        assertEquals(View.GONE, review.findViewById(R.id.lastImg).getVisibility());
    }

    @Test
    public void lookSingleCourseFromThePrivateCourseLoadsByTheCourseAlone() {
        Map<String, Object> params = new HashMap<>();
        params.put("hwCourseId", "902");
        params.put("from", "privateCourse");
        ReviewStudentHomeWorkActivity review = openFromFlutter("lookSingleCourse", params, ReviewStudentHomeWorkActivity.class);
        idleUntil(() -> backend().requests().contains("/course/getSinglePrivateCourse")
                && review.findViewById(R.id.workVideoListCl).getVisibility() == View.GONE);
        // One page: no arrows.
        assertEquals(View.GONE, review.findViewById(R.id.lastImg).getVisibility());
        assertEquals(View.GONE, review.findViewById(R.id.nextImg).getVisibility());
        assertFalse(backend().requests().contains("/homework/singleCourse"));
    }

    @Test
    public void aHomeworkThatCannotBeLoadedClosesTheCorrectingScreenWithTheMessage() {
        Map<String, Object> params = new HashMap<>();
        params.put("studentName", "王小明");
        params.put("studentId", "501");
        params.put("contentId", "803");
        HomeworkCorrectingActivity page = openFromFlutter("correctTask", params, HomeworkCorrectingActivity.class);
        idleUntil(page::isFinishing);
        assertEquals("作业不存在", lastToast());
    }

    @Test
    public void aDeniedMicrophoneTakesTheNewVoiceNoteAwayAndThePageStillTurns() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.RECORD_AUDIO);
        HomeworkCorrectingActivity page = openCorrecting();
        idleUntil(() -> markers(page).getChildCount() == 1);
        tool(page, R.id.recordingTv).performClick();
        idleUntil(() -> shadowOf(page).getLastRequestedPermission() != null);
        page.onRequestPermissionsResult(2008, new String[]{Manifest.permission.RECORD_AUDIO}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(1, markers(page).getChildCount());
        page.findViewById(R.id.nextYuePuIv).performClick();
        idleUntil(() -> page.findViewById(R.id.lastYuePuIv).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aPageThatFailsToOpenLeavesTheShownPageWhereItWas() {
        HomeworkCorrectingActivity page = openCorrecting();
        idleUntil(() -> markers(page).getChildCount() == 1);
        // The second page is missing on the server for a while: turning to it fails.
        String homework = JSON.parseObject(backendDataText()).getJSONArray("homework").toJSONString();
        JSONArray onePage = JSON.parseArray(homework);
        onePage.getJSONObject(0).getJSONArray("pages").remove(1);
        backend().seed("homework", onePage.toJSONString());
        page.findViewById(R.id.nextYuePuIv).performClick();
        idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        // Once it is back, the next arrow opens it.
        backend().seed("homework", homework);
        page.findViewById(R.id.nextYuePuIv).performClick();
        idleUntil(() -> page.findViewById(R.id.lastYuePuIv).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, page.findViewById(R.id.nextYuePuIv).getVisibility());
    }
}
