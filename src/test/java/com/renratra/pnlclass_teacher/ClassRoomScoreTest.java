package com.renratra.pnlclass_teacher;

import static com.renratra.pnlclass_teacher.ClassRoomTest.dialogText;
import static com.renratra.pnlclass_teacher.ClassRoomTest.screenText;
import static com.renratra.pnlclass_teacher.ClassRoomTest.shown;
import static com.renratra.pnlclass_teacher.ClassRoomTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.lzy.okserver.OkDownload;
import com.renratra.pnlclass_teacher.bean.UserBean;
import com.renratra.pnlclass_teacher.other.db.greendao.management.DaoUtils;
import com.renratra.pnlclass_teacher.other.db.greendao.entity.VideoInfoBean;
import com.renratra.pnlclass_teacher.other.file.AppConfigFileImpl;
import com.renratra.pnlclass_teacher.other.sdk.video.MyJZVideoPlayerStandard;
import com.renratra.pnlclass_teacher.other.widgets.dialog.ClassUploadYuePuDialog;
import com.renratra.pnlclass_teacher.other.widgets.dialog.CourseYuePuDialog;
import com.renratra.pnlclass_teacher.other.widgets.dialog.SelectJingTouDialog;
import com.renratra.pnlclass_teacher.view.HomeNewActivity;
import com.renratra.pnlclass_teacher.view.MyMusicBookActivity;
import com.renratra.pnlclass_teacher.view.classroom.ClassRoomActivity;

import cn.jzvd.JZVideoPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The 1-to-1 classroom's scores and line switch. In name order: the line switch runs first and leaves
 * its room on the TRTC line, and the next test's entry needs the signalling listener that room left behind gone.
 */
@RunWith(AppTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ClassRoomScoreTest extends AppTestSupport {
    private UserBean teacher;
    private HomeNewActivity home;
    private ActivityController<ClassRoomActivity> room;
    private ClassRoomTest.Student student;

    // The start (a fresh process, the room entered from home) and Student are ClassRoomTest's.
    @Before
    public void signIn() throws Exception {
        teacher = ClassRoomTest.freshProcess();
        // A returning teacher: lesson 301's score has shown its pinch-zoom hint before (the room keeps that per class).
        AppConfigFileImpl.saveParams(RuntimeEnvironment.getApplication(), "301szfd", "301");
        home = Robolectric.buildActivity(HomeNewActivity.class).setup().get();
    }

    @After
    public void leave() {
        if (room != null) {
            room.get().finish();
            room.pause().stop().destroy();
        }
    }

    private ClassRoomActivity enter(String classId) {
        room = ClassRoomTest.enter(home, teacher, classId);
        return room.get();
    }

    /** Enters lesson 301 (running for 10 of its 45 minutes), with the student 501 in the room unless asked not to. */
    private ClassRoomActivity enter(boolean withStudent) throws Exception {
        ClassRoomTest.lessonRunning(10, 45);
        student = new ClassRoomTest.Student("501");
        ClassRoomActivity activity = enter("301");
        idleUntil(() -> backend().requests().contains("/course/save-room") && backend().requests().contains("/course/out-class"));
        if (withStudent) {
            student.joinRoom("301", "501");
            idleUntil(() -> activity.findViewById(R.id.waitStudentLayout).getVisibility() == View.GONE);
        }
        return activity;
    }

    private static JSONObject classRoom() {
        return ClassRoomTest.backendData().getJSONArray("classRooms").getJSONObject(0);
    }

    /** A tap, past the room's 500 ms guard against double taps. */
    private static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the More menu and returns it. */
    private static View moreMenu(ClassRoomActivity activity) {
        tap(activity.findViewById(R.id.moreTv));
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return menu.getContentView();
    }

    private static void switchLine(ClassRoomActivity activity, int row, String name) {
        tap(moreMenu(activity).findViewById(row));
        assertTrue(text(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("是否切换到" + name));
        ShadowDialog.getLatestDialog().findViewById(R.id.sureBtn).performClick();
    }

    @Test
    public void aSwitchingTheLineMovesTheRoomToTheOtherEngineAndBack() throws Exception {
        ClassRoomActivity activity = enter(true);
        View menu = moreMenu(activity);
        assertEquals(View.GONE, menu.findViewById(R.id.switchLineTv3).getVisibility());
        switchLine(activity, R.id.switchLineTv4, "线路四");
        // A second switch before the first is through is refused.
        menu.findViewById(R.id.switchLineTv4).performClick();
        assertTrue(screenText(activity).contains("切换线路过于频繁"));
        idleUntil(() -> screenText(activity).contains("已切换到线路四") && "liteav".equals(classRoom().getString("roomUrl")));
        assertEquals(View.GONE, menu.findViewById(R.id.switchLineTv4).getVisibility());
        // Leaving the Agora line told its problem report service.
        idleUntil(() -> backend().requests().contains("/agora/feedback/report"));

        switchLine(activity, R.id.switchLineTv3, "线路三");
        idleUntil(() -> screenText(activity).contains("已切换到线路三") && "agora".equals(classRoom().getString("roomUrl")));
        // The room is left on the TRTC line: the tests after this one (in name order) enter from a fresh start.
        switchLine(activity, R.id.switchLineTv4, "线路四");
        idleUntil(() -> "liteav".equals(classRoom().getString("roomUrl")));
    }

    @Test
    public void theResetRoomTakesTheOtherLineAndTheStudentsLineErrorsMoveIt() throws Exception {
        ClassRoomActivity activity = enter(true);
        tap(moreMenu(activity).findViewById(R.id.reSetClassRoomTv));
        assertTrue(dialogText().contains("是否重置教室？"));
        ShadowDialog.getLatestDialog().findViewById(R.id.sureBtn).performClick();
        idleUntil(() -> student.got("切换线路"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        idleUntil(() -> "liteav".equals(classRoom().getString("roomUrl")));

        // The student's app cannot use the TRTC line: the room goes back to Agora.
        student.send(teacher.getUid(), "学生腾讯线路异常");
        idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return "agora".equals(classRoom().getString("roomUrl"));
        });
    }

    @Test
    public void theLineStaysWithOneLineOpenOrAVideoCallOn() throws Exception {
        JSONArray rooms = ClassRoomTest.backendData().getJSONArray("classRooms");
        rooms.getJSONObject(0).put("liteavSmallOpen", 0);
        backend().seed("classRooms", rooms.toJSONString());
        ClassRoomActivity activity = enter(true);
        View menu = moreMenu(activity);
        assertEquals(View.GONE, menu.findViewById(R.id.switchLineTv3).getVisibility());
        assertEquals(View.GONE, menu.findViewById(R.id.switchLineTv4).getVisibility());

        // While the teacher's video call is asked for, the line is kept.
        tap(activity.findViewById(R.id.vedioTv));
        tap(shown(SelectJingTouDialog.class).findViewById(R.id.imgMoRen));
        idleUntil(() -> student.got("老师请求视频"));
        menu.findViewById(R.id.switchLineTv4).performClick();
        assertTrue(screenText(activity).contains("视频开启时，不能切换线路"));
        assertEquals("agora", classRoom().getString("roomUrl"));
    }

    private static JSONObject lessonScores() {
        return ClassRoomTest.backendData().getJSONObject("lessonScores").getJSONObject("301");
    }

    /** The lesson's scores that the room lists: own ones by name, library songs by id. */
    private static void lessonScores(String self, String songs) {
        JSONObject all = ClassRoomTest.backendData().getJSONObject("lessonScores");
        all.put("301", JSON.parseObject("{\"selfCourse\":" + self + ",\"songIds\":" + songs + ",\"sync\":1}"));
        backend().seed("lessonScores", all.toJSONString());
    }

    /** Opens the score pop-up and returns its list once the lesson's scores are in. */
    private static RecyclerView scorePopUp(ClassRoomActivity activity, int scores) {
        long lists = backend().requests().stream().filter("/course/classCourseList"::equals).count();
        tap(activity.findViewById(R.id.courseMusicTv));
        // The pop-up shows the last list at once and then the fresh one: its reply is waited for.
        idleUntil(() -> backend().requests().stream().filter("/course/classCourseList"::equals).count() > lists);
        long replied = System.currentTimeMillis() + 500;
        idleUntil(() -> System.currentTimeMillis() > replied);
        RecyclerView list = shown(CourseYuePuDialog.class).findViewById(R.id.recyclerview);
        idleUntil(() -> list.getAdapter().getItemCount() == scores);
        return list;
    }

    @Test
    public void scoresAreSwitchedTurnedSyncedAddedAndDeletedWithTheStudent() throws Exception {
        lessonScores("[\"我的练习曲\",\"音阶练习\"]", "[\"1001\"]");
        ClassRoomActivity activity = enter(true);
        // The lesson's first score opens on entry (its two pages), and pages turn with the student.
        ViewPager pages = activity.findViewById(R.id.yuepuVp);
        idleUntil(() -> student.got("同步乐谱:乐谱名字:我的练习曲;page:0") && pages.getAdapter() != null && pages.getAdapter().getCount() == 2);
        tap(activity.findViewById(R.id.nextYuePuIv));
        idleUntil(() -> student.got("同步乐谱:乐谱名字:我的练习曲;page:1"));
        tap(moreMenu(activity).findViewById(R.id.syncYuepuTv));
        assertTrue(screenText(activity).contains("同步乐谱中"));
        idleUntil(() -> student.received.stream().filter("同步乐谱:乐谱名字:我的练习曲;page:1"::equals).count() == 2);
        RecyclerView list = scorePopUp(activity, 3);
        assertTrue(text(list).contains("音阶练习") && text(list).contains("拜厄钢琴基本教程"));
        ScoreLessonTest.row(list, 1).performClick();
        idleUntil(() -> student.got("同步乐谱:乐谱名字:音阶练习;page:0"));

        // Adding from my scores: back in the room the new score is offered.
        scorePopUp(activity, 3);
        shown(CourseYuePuDialog.class).findViewById(R.id.txtMyYuePu).performClick();
        Intent mine = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyMusicBookActivity.class.getName(), mine.getComponent().getClassName());
        MyMusicBookActivity recent = Robolectric.buildActivity(MyMusicBookActivity.class, mine).setup().get();
        RecyclerView rows = ((EasyRecyclerView) recent.findViewById(R.id.recyclerView)).getRecyclerView();
        idleUntil(() -> rows.getAdapter().getItemCount() == 3);
        ScoreLessonTest.button(rows, 0).performClick();
        idleUntil(() -> lessonScores().getJSONArray("songIds").contains("1002"));
        shadowOf(activity).receiveResult(mine, Activity.RESULT_OK, null);
        idleUntil(() -> shown(ClassUploadYuePuDialog.class) != null
                && "欢乐颂".equals(((TextView) shown(ClassUploadYuePuDialog.class).findViewById(R.id.txtYpName)).getText().toString()));
        shown(ClassUploadYuePuDialog.class).dismiss();

        // Deleting asks first.
        list = scorePopUp(activity, 4);
        ScoreLessonTest.row(list, 0).findViewById(R.id.imgDelete).performClick();
        assertTrue(dialogText().contains("是否确认删除乐谱？"));
        ShadowDialog.getLatestDialog().findViewById(R.id.sureBtn).performClick();
        idleUntil(() -> lessonScores().getJSONArray("selfCourse").size() == 1);
        RecyclerView rest = list;
        idleUntil(() -> rest.getAdapter().getItemCount() == 3);
        assertEquals("音阶练习", lessonScores().getJSONArray("selfCourse").getString(0));
        assertEquals(Arrays.asList("1001", "1002"), lessonScores().getJSONArray("songIds").toJavaList(String.class));
    }

    @Test
    public void scoresWaitForTheStudentAndAChosenScoreAndAStudentInAnotherLessonIsTold() throws Exception {
        lessonScores("[]", "[]");
        ClassRoomActivity activity = enter(false);
        tap(activity.findViewById(R.id.courseMusicTv));
        assertTrue(screenText(activity).contains("学生不在教室，暂不可操作"));
        tap(moreMenu(activity).findViewById(R.id.syncYuepuTv));
        assertTrue(screenText(activity).contains("您还没有选择乐谱呢"));

        student.send(teacher.getUid(), "学生当前classid:301");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Dialog before = ShadowDialog.getLatestDialog();
        student.send(teacher.getUid(), "学生当前classid:302");
        idleUntil(() -> ShadowDialog.getLatestDialog() != before && dialogText().contains("不在同一个教室"));
    }

    @Test
    public void theDemoVideoIsDownloadedAndPlayedWithTheStudentWhileTheMicrophoneIsOff() throws Exception {
        // A teacher with the video function, in a lesson of a song that has a demo video.
        JSONObject me = ClassRoomTest.backendData().getJSONObject("teacher");
        me.put("useVideoFunction", 1);
        backend().seed("teacher", me.toJSONString());
        teacher = storeSignedInTeacher();
        lessonScores("[]", "[\"1001\"]");
        // The host's media player reads any file as ten seconds of video.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10000, 0));
        ClassRoomActivity activity = enter(true);
        View demo = activity.findViewById(R.id.zhidaoTv);
        // The song's two pages are in (the student's join may sync the score before they are): its video is known.
        ViewPager pages = activity.findViewById(R.id.yuepuVp);
        idleUntil(() -> student.got("同步乐谱:乐谱ID:1001;page:0") && demo.getVisibility() == View.VISIBLE
                && pages.getAdapter() != null && pages.getAdapter().getCount() == 2);
        tap(demo);
        TextView button = activity.findViewById(R.id.down_tv);
        assertEquals("立即下载", button.getText().toString());
        tap(button);
        // The download of the song's first page's video into the download folder and the VideoInfo table, and the student's.
        idleUntil(() -> student.got("下载视频演示:"));
        int musicId = Integer.parseInt(student.received.stream().filter(text -> text.startsWith("下载视频演示:")).findFirst().get().substring(7));
        // The id the lesson detail's cards give the song's first page: a video downloaded there is found here.
        assertEquals(10011, musicId);
        idleUntil(() -> DaoUtils.getVideoInfoManager().getVideoInfoBean(musicId) != null);
        VideoInfoBean video = DaoUtils.getVideoInfoManager().getVideoInfoBean(musicId);
        assertEquals(5, video.getMusicType());
        assertTrue(video.getVideoAddress().startsWith(OkDownload.getInstance().getFolder()) && new File(video.getVideoAddress()).exists());

        student.send(teacher.getUid(), "下载演示视频成功:" + musicId);
        idleUntil(() -> "开始播放".equals(button.getText().toString()));
        tap(button);
        idleUntil(() -> student.got("开启视频演示:" + musicId));
        student.send(teacher.getUid(), "学生开始播放视频演示:" + musicId);
        MyJZVideoPlayerStandard player = activity.findViewById(R.id.videoplayer);
        idleUntil(() -> player.getVisibility() == View.VISIBLE && Boolean.TRUE.equals(student.teacherMuted));
        idleUntil(() -> logged("/log/class-log").contains("17") && backend().requests().contains("/course/video-gray-log"));

        // While it plays, the score and the line stay.
        tap(activity.findViewById(R.id.courseMusicTv));
        assertTrue(screenText(activity).contains("暂不可切换乐谱"));
        tap(moreMenu(activity).findViewById(R.id.switchLineTv4));
        assertTrue(screenText(activity).contains("不能切换线路"));

        tap(player.clarity);
        PopupWindow speeds = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ScoreLessonTest.row(speeds.getContentView().findViewById(R.id.recyclerView), 4).performClick();
        idleUntil(() -> student.got("视频演示慢速播放"));
        idleUntil(() -> player.currentState == JZVideoPlayer.CURRENT_STATE_PLAYING);
        tap(player.startButton);
        idleUntil(() -> student.got("暂停视频演示") && Boolean.FALSE.equals(student.teacherMuted));
        tap(player.startButton);
        idleUntil(() -> student.got("恢复视频演示") && Boolean.TRUE.equals(student.teacherMuted));
        player.onStopTrackingTouch(player.progressBar);
        idleUntil(() -> student.got("进度条拖动:"));
        tap(player.backButton);
        idleUntil(() -> student.got("关闭视频演示") && logged("/log/class-log").contains("18") && Boolean.FALSE.equals(student.teacherMuted));
        assertEquals(View.GONE, player.getVisibility());
    }

    /** The types of the class logs sent to one path. */
    private static List<String> logged(String path) {
        List<String> types = new ArrayList<>();
        JSONArray all = ClassRoomTest.backendData().getJSONArray("classLogs");
        for (int i = 0; all != null && i < all.size(); i++) {
            if (path.equals(all.getJSONObject(i).getString("path"))) {
                types.add(all.getJSONObject(i).getString("type"));
            }
        }
        return types;
    }
}
