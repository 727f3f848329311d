/*
 * Exercises the group-class flow from end to end: the details page opened through the Flutter
 * route, its courseware, score and student tabs, and the classroom activity it launches.
 * freshProcess runs around every test and resets the app's singletons, the RTC engine, the
 * scheduled executor and the in-process signalling service's static maps. Because of that reset,
 * logins and attributes from one test cannot leak into the next. openDetails and enterRoom build
 * each activity from the intent the app started, which next finds in the started queue. student
 * plays a student's app by logging a signalling client and an RTC engine into the class channel.
 * attributes reads the channel's kept key/values back, and that is how most tests see what the
 * teacher's room sent.
 */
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
import com.renratra.pnlclass_teacher.view.manyPeople.EnvelopeActivity;
import com.renratra.pnlclass_teacher.view.music_library.AddedClassMusicActivity;

import com.renratra.pnlclass_teacher.bean.ManyClassRoomBean;
import com.renratra.pnlclass_teacher.other.adapter.VideoTunnelAdapter;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtm.ErrorInfo;
import io.agora.rtm.ResultCallback;
import io.agora.rtm.RtmChannelAttribute;
import io.agora.rtm.RtmChannelListener;
import io.agora.rtm.RtmClient;
import io.agora.rtm.RtmClientListener;
import io.agora.rtm.RtmMessage;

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
        // Drains started intents in order until one matches the class. Intents of other classes
        // are consumed on the way and are gone for any later call.
        Intent intent;
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (intent != null && !type.getName().equals(intent.getComponent().getClassName()));
        // A null intent means the queue ran dry without a match.
        if (intent == null) {
            throw new AssertionError(type.getSimpleName() + " was not started");
        }
        return intent;
    }

    /**
     * A fresh app process: the app's singletons (the one-second ticker whose posted tick died with the last test's
     * looper, the signalling models and their kept attributes) start afresh, and no engine is left.
     */
    @Before
    @org.junit.After
    public void freshProcess() throws Exception {
        // Each listed class holds a static field named instance; nulling it drops the object the
        // previous test used. The method is both @Before and @After, so state left by a failed
        // test is cleared as well.
        for (Class<?> type : new Class<?>[]{SubscribeTimeManage.class, com.example.miaokecloudbasicandroid.im.AgroaSignalModel.class,
                com.example.miaokecloudbasicandroid.im.AttributeManagement.class, com.example.miaokecloudbasicandroid.im.TencentIMModel.class}) {
            java.lang.reflect.Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        // Destroys any engine left by a room or by a student helper, so the next RtcEngine.create
        // does not find an old one.
        RtcEngine.destroy();
        // The room's 5-second mark-record upload ends when the room is destroyed, which these tests leave undone.
        com.renratra.pnlclass_teacher.other.threadPool.ScheduledServiceFactory.getInstance().shutdownNow();
        com.renratra.pnlclass_teacher.other.threadPool.ScheduledServiceFactory.releaseScheduleService();
        // Nobody is online in the signalling service: the last test's clients would otherwise be pushed out
        // ("logged in elsewhere") by this test's logins.
        Class<?> service = Class.forName("io.agora.rtm.RtmService");
        for (String name : new String[]{"ONLINE", "MEMBERS", "ATTRIBUTES"}) {
            java.lang.reflect.Field field = service.getDeclaredField(name);
            field.setAccessible(true);
            ((Map<?, ?>) field.get(null)).clear();
        }
    }

    /** Signs in, opens home, then the Flutter route "multiClassDetail" and the details it starts. */
    static CourseDetailsActivity openDetails(String classId) throws Exception {
        // The teacher is stored as signed in before home is built, so home opens for a signed-in
        // teacher.
        storeSignedInTeacher();
        Robolectric.buildActivity(HomeNewActivity.class).setup();
        Map<String, Object> params = new HashMap<>();
        params.put("classId", classId);
        // classId is passed as a String on this route; the details page reads it from the intent
        // the route starts.
        FlutterBoost.instance().open("multiClassDetail", params, new HashMap<>());
        // The details intent is taken with next, which skips anything home started in the
        // meantime.
        CourseDetailsActivity details = Robolectric.buildActivity(CourseDetailsActivity.class, next(CourseDetailsActivity.class)).setup().get();
        // Returns once either the header or the error layout is visible, so a missing class such
        // as 999 returns here just as a found one does.
        idleUntil(() -> details.findViewById(R.id.head_out).getVisibility() == View.VISIBLE
                || details.findViewById(R.id.out_error).getVisibility() == View.VISIBLE);
        // One simulated second is idled so that time-driven text such as class_type is already
        // filled when callers assert on it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return details;
    }

    static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The text of the app's own toast (ToastUtils), an overlay in the activity's content. */
    static String overlayToast(android.app.Activity activity) {
        // Looks for tvLine1 only under android.R.id.content, where the app's overlay toast is
        // added. Returns null when no overlay is attached, so callers can compare it without a
        // null check.
        TextView line = activity.findViewById(android.R.id.content).findViewById(R.id.tvLine1);
        return line == null ? null : line.getText().toString();
    }

    /** The tab page holding this list. */
    static View page(android.app.Activity activity, int listId) {
        // Goes exactly two parents up from the list to the tab page that also holds its add and
        // sync buttons; a change in that layout nesting breaks the lookup.
        return (View) activity.findViewById(listId).getParent().getParent();
    }

    static int rows(android.app.Activity activity, int id) {
        // Counts the adapter's items rather than the laid-out views, so rows that are off screen
        // count too.
        return ((RecyclerView) activity.findViewById(id)).getAdapter().getItemCount();
    }

    @Test
    public void classDetailsShowTheClassItsListsAndLeadToTheRoom() throws Exception {
        CourseDetailsActivity details = openDetails("401");
        assertEquals("钢琴小组课", text(details, R.id.tv_curriculum));
        assertEquals("共5人", text(details, R.id.classPeopleNumTv));
        // All five students of class 401 are in the name grid, which matches the "共5人" label
        // above.
        assertEquals(5, rows(details, R.id.rvStudentName));
        // Five names need a second row of the four-column grid: the icon opens the list to it and closes it again.
        assertEquals(View.VISIBLE, details.findViewById(R.id.checkAllStudentIv).getVisibility());
        // The first tap expands the name area to its taller height and the second tap returns it
        // to the collapsed one.
        details.findViewById(R.id.checkAllStudentIv).performClick();
        assertEquals(85, details.findViewById(R.id.studentNameLl).getLayoutParams().height);
        details.findViewById(R.id.checkAllStudentIv).performClick();
        assertEquals(42, details.findViewById(R.id.studentNameLl).getLayoutParams().height);
        assertEquals("课程进行中", text(details, R.id.class_type));
        // Here the reply comes before the pager has made its pages; choosing a tab hands the details to its page.
        details.findViewById(R.id.out_Requirement).performClick();
        // The seed gives class 401 three courseware rows; after the last-lesson sync the reload
        // shows four.
        assertEquals(3, rows(details, R.id.coursewareRv));
        // Adding courseware opens the picker for this class; the last lesson's courseware is copied in and shows on the reload.
        page(details, R.id.coursewareRv).findViewById(R.id.addCourseWareTv).performClick();
        // next consumes the picker's intent without building the activity; only its classId extra
        // is checked.
        assertEquals("401", next(AddedClassCoursewareActivity.class).getStringExtra("classId"));
        page(details, R.id.coursewareRv).findViewById(R.id.addLastLessonLl).performClick();
        // The sync request and the reload are asynchronous, so the test waits for the fourth row
        // before reading the toast.
        idleUntil(() -> rows(details, R.id.coursewareRv) == 4);
        assertEquals("同步成功", overlayToast(details));

        details.findViewById(R.id.out_Music).performClick();
        idleUntil(() -> rows(details, R.id.musicRv) == 2);
        page(details, R.id.musicRv).findViewById(R.id.addMusicTv).performClick();
        // The music picker receives the class as class_id, while the courseware picker above uses
        // classId.
        assertEquals("401", next(AddedClassMusicActivity.class).getStringExtra("class_id"));
        // Syncing takes in the score of the group's last lesson that this class lacks, and the list reloads.
        page(details, R.id.musicRv).findViewById(R.id.addLay).performClick();
        // Two score rows become three once the missing score from the group's last lesson is
        // copied in.
        idleUntil(() -> rows(details, R.id.musicRv) == 3);
        details.findViewById(R.id.out_Student).performClick();
        // studentRv exists only after its tab page is made, so the null check guards the count.
        idleUntil(() -> details.findViewById(R.id.studentRv) != null && rows(details, R.id.studentRv) == 5);

        // The microphone and camera are granted before the tap, so entering does not stop at a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        details.findViewById(R.id.goToClassRoomTv).performClick();
        idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent room = next(ManyPeopleClassRoomActivity.class);
        // The room's data travels as a single JSON string extra; classId is read from it as an int
        // and studentList keeps all five students.
        JSONObject data = JSON.parseObject(room.getStringExtra("manyClassRoomData"));
        assertEquals(401, data.getIntValue("classId"));
        assertEquals(5, data.getJSONArray("studentList").size());
    }

    @Test
    public void coursewareAddedFromTheDetailsShowsInThem() throws Exception {
        CourseDetailsActivity details = openDetails("401");
        details.findViewById(R.id.out_Requirement).performClick();
        page(details, R.id.coursewareRv).findViewById(R.id.addCourseWareTv).performClick();
        AddedClassCoursewareActivity picker = Robolectric.buildActivity(AddedClassCoursewareActivity.class, next(AddedClassCoursewareActivity.class)).setup().get();
        // ClassCoursewareTest.tick ticks the picker row whose title matches.
        ClassCoursewareTest.tick(picker.findViewById(R.id.rvList), "第一课教案");
        picker.findViewById(R.id.addClassLl).performClick();
        // Waiting for the picker to finish lets its add request complete before the details are
        // opened again.
        idleUntil(picker::isFinishing);
        // A second details page is opened instead of reusing the first, so the count of four comes
        // from a fresh load.
        CourseDetailsActivity again = openDetails("401");
        again.findViewById(R.id.out_Requirement).performClick();
        assertEquals(4, rows(again, R.id.coursewareRv));
    }

    @Test
    public void finishedClassOpensItsReportAndTheButtonRulesHold() throws Exception {
        CourseDetailsActivity ended = openDetails("402");
        // Class 402 is over, so its button changes from entering the room to viewing the report.
        assertEquals("课程已结束", text(ended, R.id.class_type));
        assertEquals("查看课后单", text(ended, R.id.goToClassRoomTv));
        ended.findViewById(R.id.goToClassRoomTv).performClick();
        idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent report = next(EditClassReportH5Activity.class);
        // A regular (not trial) lesson's view-only page is the "check_zs" one.
        assertEquals("check_zs", report.getStringExtra("from"));
        // The view-only report URL ends in record.html with the class id, while the editable page
        // in LessonDetailTest uses record-edit.html.
        assertTrue(report.getStringExtra("url").endsWith("/h5/lessons/record.html?classId=402"));

        CourseDetailsActivity later = openDetails("403");
        // Class 403 has not started: the button only shows a toast and does not enter the room.
        assertEquals("课程未开始", text(later, R.id.class_type));
        later.findViewById(R.id.goToClassRoomTv).performClick();
        assertEquals("课程尚未开始", lastToast());

        CourseDetailsActivity missing = openDetails("999");
        // An unknown id still comes back from openDetails because that helper also waits for the
        // error layout.
        assertEquals(View.VISIBLE, missing.findViewById(R.id.out_error).getVisibility());
    }

    /** Opens class 401's details, grants the microphone and camera, taps 进入教室 and builds the room it starts. */
    static ManyPeopleClassRoomActivity enterRoom() throws Exception {
        // Class 401 fills six tiles, the teacher's own plus one for each of its five students.
        return enterRoom("401", 6);
    }

    /**
     * tiles is the expected tile count. The wait ends only when the adapter holds exactly that
     * many, so a wrong count keeps it waiting.
     */
    static ManyPeopleClassRoomActivity enterRoom(String classId, int tiles) throws Exception {
        CourseDetailsActivity details = openDetails(classId);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        details.findViewById(R.id.goToClassRoomTv).performClick();
        idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        ManyPeopleClassRoomActivity room = Robolectric.buildActivity(ManyPeopleClassRoomActivity.class, next(ManyPeopleClassRoomActivity.class)).setup().get();
        // Tiles are filled after the room loads its data, so the count is awaited before the room
        // is returned.
        idleUntil(() -> tiles(room).getCount() == tiles);
        return room;
    }

    static VideoTunnelAdapter tiles(ManyPeopleClassRoomActivity room) {
        return (VideoTunnelAdapter) ((RecyclerView) room.findViewById(R.id.videoCallList)).getAdapter();
    }

    /** A student's app on the same lines: signalling client logged in as "1"+id and an engine in the class's channel. */
    static RtmClient student(String studentId, RtmChannelListener channelListener) throws Exception {
        return student(studentId, channelListener, "401");
    }

    static RtmClient student(String studentId, RtmChannelListener channelListener, String classId) throws Exception {
        // Every simulated student uses the same app id, "student-app", for both the signalling
        // client and the engine.
        RtmClient client = RtmClient.createInstance(RuntimeEnvironment.getApplication(), "student-app", new RtmClientListener() {
            @Override
            public void onConnectionStateChanged(int state, int reason) {
            }

            @Override
            public void onMessageReceived(RtmMessage message, String peerId) {
                // Peer messages from every simulated student go into one shared static list,
                // tagged as sender>1 plus the student id and a colon, so tests filter by the
                // receiving student.
                PEER_MESSAGES.add(peerId + ">1" + studentId + ":" + message.getText());
            }

            @Override
            public void onTokenExpired() {
            }

            @Override
            public void onPeersOnlineStatusChanged(Map<String, Integer> peersStatus) {
            }
        });
        // The signalling id is "1" followed by the student id, so student 501 logs in as 1501; the
        // like check matches ">1501:" for this reason.
        client.login(null, "1" + studentId, null);
        // The channel name is the class id, the same channel the teacher's room joins.
        client.createChannel(classId, channelListener).join(null);
        RtcEngine.create(RuntimeEnvironment.getApplication(), "student-app", new IRtcEngineEventHandler() {
        }).joinChannel(null, classId, "", Integer.parseInt("1" + studentId));
        // Idling runs the queued login and join callbacks before the client is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return client;
    }

    /**
     * A copy-on-write list lets listeners add entries while a test streams over it.
     */
    static final java.util.List<String> PEER_MESSAGES = new java.util.concurrent.CopyOnWriteArrayList<>();

    /** The class channel's kept attributes, as a student's client reads them. */
    static Map<String, String> attributes(RtmClient client) {
        return attributes(client, "401");
    }

    static Map<String, String> attributes(RtmClient client, String classId) {
        // Results go into a local map from the callback. The idle below runs the callback, so the
        // map is filled on return; it stays empty if onFailure is called.
        Map<String, String> kept = new HashMap<>();
        client.getChannelAttributes(classId, new ResultCallback<java.util.List<RtmChannelAttribute>>() {
            @Override
            public void onSuccess(java.util.List<RtmChannelAttribute> list) {
                for (RtmChannelAttribute attribute : list) {
                    kept.put(attribute.getKey(), attribute.getValue());
                }
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        return kept;
    }

    @Test
    public void enteringTheRoomJoinsTheLinesAndShowsStudentsAsTheyJoin() throws Exception {
        ManyPeopleClassRoomActivity room = enterRoom();
        // Tile 0 is the teacher's own; students follow, and student 501 is at index 1.
        assertTrue(tiles(room).getAllData().get(0).isTeacher());
        assertEquals("钢琴小组课", text(room, R.id.howToStartTv));
        // The join toast is awaited so the room has entered the channel before a student joins.
        idleUntil(() -> "加入成功".equals(lastToast()));

        RtmClient student = student("501", new StudentChannel());
        idleUntil(() -> tiles(room).getAllData().get(1).isInClassRoom());
        assertEquals("王小明", tiles(room).getAllData().get(1).getStudentName());
        Map<String, String> kept = attributes(student);
        // Once the student is in, the room has set his microphone key to "1" and share to "0|",
        // the value for no shared media.
        assertEquals("1", kept.get("501_micphone"));
        assertEquals("0|", kept.get("share"));
        // Entering also reaches the backend through the class log and trail requests.
        assertTrue(backend().requests().contains("/log/class-log"));
        assertTrue(backend().requests().contains("/trail/get"));
    }

    /** Taps the "more" button of a tile and returns the settings dialog it opens. */
    static android.app.Dialog tileDialog(ManyPeopleClassRoomActivity room, int position) {
        RecyclerView list = room.findViewById(R.id.videoCallList);
        // Scrolling first lets the holder at that position be bound;
        // findViewHolderForAdapterPosition gives null for rows that are not laid out.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.moreIv).performClick();
        // Returns the dialog shown last, taken to be the one the tap opened.
        return org.robolectric.shadows.ShadowDialog.getLatestDialog();
    }

    @Test
    public void teacherManagesStudentsThroughTheTilesAndTheInteractiveList() throws Exception {
        ManyPeopleClassRoomActivity room = enterRoom();
        StudentChannel heard = new StudentChannel();
        RtmClient wang = student("501", heard);
        student("502", new StudentChannel());
        // Waits for tile 2 (student 502) so that both students are in the room before any action.
        idleUntil(() -> tiles(room).getAllData().get(2).isInClassRoom());

        // 王小明 raises his hand: the teacher sees it.
        wang.addOrUpdateChannelAttributes("401", java.util.Collections.singletonList(new RtmChannelAttribute("501_handsup", "1")),
                new io.agora.rtm.ChannelAttributeOptions(true), null);
        // Two simulated seconds give the attribute update time to reach the room.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(tiles(room).getAllData().get(1).isRaiseHand());
        assertEquals(View.VISIBLE, room.findViewById(R.id.handRemindTv).getVisibility());

        // Granting him speech is sent as his attributes; a second speaker is refused.
        tileDialog(room, 1).findViewById(R.id.endSpeechTv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Map<String, String> kept = attributes(wang);
        assertEquals("4", kept.get("501_handsup"));
        assertEquals("1", kept.get("501_micphone"));
        assertEquals("1", kept.get("501_camera"));
        // A grant to student 502 while 501 is speaking is refused with a toast.
        tileDialog(room, 2).findViewById(R.id.endSpeechTv).performClick();
        assertEquals("请先结束其他学生的发言", lastToast());

        // A like reaches him as a peer message; 赵丽 already has 20 this lesson.
        tileDialog(room, 1).findViewById(R.id.giveLikeTv).performClick();
        // The like is checked on the receiving student's side, in the shared peer-message list.
        idleUntil(() -> PEER_MESSAGES.stream().anyMatch(m -> m.contains(">1501:") && m.contains("老师为你点了个赞")));
        student("505", new StudentChannel());
        // Student 505 joins late, at tile index 5, and the like limit applies to him at once.
        idleUntil(() -> tiles(room).getAllData().get(5).isInClassRoom());
        tileDialog(room, 5).findViewById(R.id.giveLikeTv).performClick();
        assertEquals("单节课每位学生最多20赞", lastToast());

        // Ending his speech, then muting everyone and turning every camera off from the interactive list.
        tileDialog(room, 1).findViewById(R.id.endSpeechTv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Ending his speech sets 501_handsup to 3.
        assertEquals("3", attributes(wang).get("501_handsup"));
        room.findViewById(R.id.interactiveRl).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        com.renratra.pnlclass_teacher.view.fragment.ManyInteractiveListDialog list =
                (com.renratra.pnlclass_teacher.view.fragment.ManyInteractiveListDialog) room.getSupportFragmentManager().getFragments().get(0);
        list.getView().findViewById(R.id.allMuteTv).performClick();
        list.getView().findViewById(R.id.moreRightIv).performClick();
        // The close-all-cameras item is in the dialog that moreRightIv opens.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.allCloseCamera).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        kept = attributes(wang);
        // After mute-all and close-all, every student's microphone and camera keys read "2", the
        // off value, against "1" for on.
        for (String id : new String[]{"501", "502", "503", "504", "505"}) {
            assertEquals("2", kept.get(id + "_micphone"));
            assertEquals("2", kept.get(id + "_camera"));
        }
    }

    @Test
    public void likesFromTheInteractiveListAreKeptForTheNextEntry() throws Exception {
        ManyPeopleClassRoomActivity room = enterRoom();
        student("501", new StudentChannel());
        idleUntil(() -> tiles(room).getAllData().get(1).isInClassRoom());
        room.findViewById(R.id.interactiveRl).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        com.renratra.pnlclass_teacher.view.fragment.ManyInteractiveListDialog list =
                (com.renratra.pnlclass_teacher.view.fragment.ManyInteractiveListDialog) room.getSupportFragmentManager().getFragments().get(0);
        RecyclerView rows = list.getView().findViewById(R.id.manyStudentRv);
        // Row 1 of the list is student 501; its holder is awaited because the list binds after the
        // dialog opens.
        idleUntil(() -> rows.findViewHolderForAdapterPosition(1) != null);
        View wang = rows.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("王小明", ((TextView) wang.findViewById(R.id.nameTv)).getText().toString());
        // The like count starts at 0 for this entry; one tap sends /log/add-laud.
        assertEquals("0", ((TextView) wang.findViewById(R.id.zanNumTv)).getText().toString());
        wang.findViewById(R.id.interactiveZanIv).performClick();
        idleUntil(() -> backend().requests().contains("/log/add-laud"));

        // Entering again, the room gets the likes that the class kept for him.
        openDetails("401").findViewById(R.id.goToClassRoomTv).performClick();
        idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        JSONObject data = JSON.parseObject(next(ManyPeopleClassRoomActivity.class).getStringExtra("manyClassRoomData"));
        // The next entry's room data carries that one like as scheduleCount 1 on the first
        // student.
        assertEquals(1, data.getJSONArray("studentList").getJSONObject(0).getIntValue("scheduleCount"));
    }

    @Test
    public void teacherTurnsOwnMicrophoneAndCameraAndShowsATileFullScreen() throws Exception {
        ManyPeopleClassRoomActivity room = enterRoom();
        // Waits for the teacher's own surface view, which the full-screen view reuses later.
        idleUntil(() -> tiles(room).getAllData().get(0).getSurfaceView() != null);
        ManyClassRoomBean.StudentListBean me = tiles(room).getAllData().get(0);
        // The first tap leaves the teacher's audio enabled and the second disables it; the camera
        // button flips video the same way.
        room.findViewById(R.id.jinyinLl).performClick();
        assertTrue(!me.isDisableAudio());
        room.findViewById(R.id.jinyinLl).performClick();
        assertTrue(me.isDisableAudio());
        room.findViewById(R.id.shexiangtouLl).performClick();
        assertTrue(!me.isDisableVideo());
        room.findViewById(R.id.shexiangtouLl).performClick();
        assertTrue(me.isDisableVideo());

        // The own tile's dialog switches the camera and shows the tile full screen, then back.
        tileDialog(room, 0).findViewById(R.id.cameraSwitchTv).performClick();
        // Each action opens the dialog again, since a tap in the dialog closes it.
        tileDialog(room, 0).findViewById(R.id.fullscreenTv).performClick();
        assertEquals(View.VISIBLE, room.findViewById(R.id.fullVideoCl).getVisibility());
        assertEquals("王老师", text(room, R.id.fullScreenName));
        // Full screen moves the very same SurfaceView object into the ceshi container as its first
        // child.
        assertEquals(me.getSurfaceView(), ((android.view.ViewGroup) room.findViewById(R.id.ceshi)).getChildAt(0));
        room.findViewById(R.id.cancelFullScreenIv).performClick();
        assertEquals(View.GONE, room.findViewById(R.id.fullVideoCl).getVisibility());
        // Cancelling full screen hides the container and clears the tile's full-screen flag.
        assertTrue(!me.isIsfull());
    }

    /** Opens the room's 课件 envelope and taps one row of the class's courseware; the envelope closes with the choice. */
    static void share(ManyPeopleClassRoomActivity room, int row) {
        room.findViewById(R.id.envelopeTv).performClick();
        // The envelope is built from the intent the room started, so its list loads the class's
        // courseware.
        EnvelopeActivity envelope = Robolectric.buildActivity(EnvelopeActivity.class, next(EnvelopeActivity.class)).setup().get();
        // The list's footer is the "sync the last lesson" button: count the rows alone.
        idleUntil(() -> ((com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter<?>) ((RecyclerView) envelope.findViewById(R.id.coursewareRv)).getAdapter()).getCount() == 3);
        RecyclerView list = envelope.findViewById(R.id.coursewareRv);
        idleUntil(() -> list.findViewHolderForAdapterPosition(row) != null);
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        // A tap on a row finishes the envelope at once and returns the choice to the room.
        assertTrue(envelope.isFinishing());
        // The room takes the choice a second after it arrives.
        shadowOf(Looper.getMainLooper()).idle();
        // The 1100 ms idle is just over the one second the room waits before taking the choice.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
    }

    @Test
    public void sharedAudioVideoAndTheBlackboardReachTheStudents() throws Exception {
        ManyPeopleClassRoomActivity room = enterRoom();
        RtmClient wang = student("501", new StudentChannel());
        // Row 1 is the audio courseware and row 2 the video, so the two shares below hit different
        // players.
        share(room, 1);
        assertEquals(View.VISIBLE, room.findViewById(R.id.audioCl).getVisibility());
        assertEquals("节奏示范音频", text(room, R.id.audioNameTv));
        // The share attribute is type|name: 3 for the audio here, 7 for the video below, and "0|"
        // when nothing is shared.
        assertEquals("3|节奏示范音频", attributes(wang).get("share"));
        room.findViewById(R.id.closeAudioIv).performClick();
        assertEquals("0|", attributes(wang).get("share"));

        share(room, 2);
        assertEquals(View.VISIBLE, room.findViewById(R.id.videoCl).getVisibility());
        assertEquals("7|指法示范视频", attributes(wang).get("share"));
        room.findViewById(R.id.closeVideoIv).performClick();
        assertEquals(View.GONE, room.findViewById(R.id.videoCl).getVisibility());
        assertEquals("0|", attributes(wang).get("share"));

        room.findViewById(R.id.blackboardTieRodIv).performClick();
        assertEquals(View.VISIBLE, room.findViewById(R.id.blackBoardIv).getVisibility());
        // The blackboard attribute is "1" while the board shows and "0" once the courseware is
        // back.
        assertEquals("1", attributes(wang).get("blackboard"));
        idleUntil(() -> backend().requests().contains("/recordImage/getBlackInfo"));
        room.findViewById(R.id.backCourseWareIv).performClick();
        assertEquals("0", attributes(wang).get("blackboard"));
        // Going back to courseware also resets courseware to "0|0|", the value for no shared page.
        assertEquals("0|0|", attributes(wang).get("courseware"));
    }

    /** The envelope's score tab lists the class's scores; a tap on 小星星 shows its first page to everyone. */
    static void shareScore(ManyPeopleClassRoomActivity room) throws Exception {
        room.findViewById(R.id.envelopeTv).performClick();
        EnvelopeActivity envelope = Robolectric.buildActivity(EnvelopeActivity.class, next(EnvelopeActivity.class)).setup().get();
        envelope.findViewById(R.id.out_Music).performClick();
        // The envelope's score tab holds the class's two scores.
        idleUntil(() -> rows(envelope, R.id.musicRv) == 2);
        RecyclerView scores = envelope.findViewById(R.id.musicRv);
        idleUntil(() -> scores.findViewHolderForAdapterPosition(0) != null);
        scores.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(envelope.isFinishing());
        // The shared score has two pages, so the share is done once the counter shows 1/2.
        idleUntil(() -> "1/2".equals(text(room, R.id.pageTv)));
    }

    @Test
    public void sharedScoresAndCoursewareImagesArePagedForTheStudents() throws Exception {
        ManyPeopleClassRoomActivity room = enterRoom();
        RtmClient wang = student("501", new StudentChannel());
        shareScore(room);
        // courseware is type|id|: type 1 with score id 1001. courseware_desc is page|image url|0,
        // with page 0 for the first page and 1 for the second.
        assertEquals("1|1001|", attributes(wang).get("courseware"));
        assertEquals("0|" + backend().root() + "/h5/scores/page1.png|0", attributes(wang).get("courseware_desc"));
        room.findViewById(R.id.nextYuePuIv).performClick();
        assertEquals("2/2", text(room, R.id.pageTv));
        assertEquals("1|" + backend().root() + "/h5/scores/page2.png|0", attributes(wang).get("courseware_desc"));

        // An image courseware replaces the score: its pages go out by image id.
        share(room, 0);
        // An image courseware goes out as type 3 with its id and title, and its page entries use
        // image ids, 110201 then 110202, where the score used a page index.
        idleUntil(() -> "3|7001|音阶练习图".equals(attributes(wang).get("courseware")));
        assertEquals("1/2", text(room, R.id.pageTv));
        assertEquals("110201|" + backend().root() + "/h5/courseware/scale-1.png|0", attributes(wang).get("courseware_desc"));
        room.findViewById(R.id.nextYuePuIv).performClick();
        assertEquals("110202|" + backend().root() + "/h5/courseware/scale-2.png|0", attributes(wang).get("courseware_desc"));
        // lastYuePuIv steps one page back.
        room.findViewById(R.id.lastYuePuIv).performClick();
        assertEquals("1/2", text(room, R.id.pageTv));
    }

    @Test
    public void teacherDrawsOnTheBlackboardAndTheStrokeReachesTheStudents() throws Exception {
        ManyPeopleClassRoomActivity room = enterRoom();
        StudentChannel heard = new StudentChannel();
        student("501", heard);
        room.findViewById(R.id.brushTv).performClick();
        // With neither a shared score nor the blackboard, the brush only shows the overlay toast.
        assertEquals("请先选择乐谱或者切换到黑板", overlayToast(room));

        room.findViewById(R.id.blackboardTieRodIv).performClick();
        room.findViewById(R.id.brushTv).performClick();
        View board = room.findViewById(R.id.doodleView);
        // ClassRoomBoardTest.stroke draws a stroke at 10,10 on the doodle view; it reaches the
        // student as a channel message carrying the pen type.
        ClassRoomBoardTest.stroke(board, 10, 10);
        idleUntil(() -> heard.messages.stream().anyMatch(m -> m.contains("whiteboard:") && m.contains("penType")));
        // Six simulated seconds cover the room's 5-second mark-record upload, which shows as
        // /trail/writeRecord.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        idleUntil(() -> backend().requests().contains("/trail/writeRecord"));
    }

    @Test
    public void teacherMarksTheScoreTakesScreenshotsAndClearsThePage() throws Exception {
        ManyPeopleClassRoomActivity room = enterRoom();
        StudentChannel heard = new StudentChannel();
        student("501", heard);
        room.findViewById(R.id.rubberTv).performClick();
        // The eraser follows the same rule as the brush until a score or the blackboard is shown.
        assertEquals("请先选择乐谱或者切换到黑板", overlayToast(room));

        shareScore(room);
        room.findViewById(R.id.brushTv).performClick();
        View board = room.findViewById(R.id.doodleView);
        ClassRoomBoardTest.stroke(board, 10, 10);
        idleUntil(() -> heard.messages.stream().anyMatch(m -> m.contains("whiteboard:") && m.contains("penType")));

        // A screenshot goes to Qiniu and is kept with the score; the count shows, the long press lists it.
        room.findViewById(R.id.screenshotsRl).performClick();
        // The screenshot count shows 1 once the upload and the backend record have finished.
        idleUntil(() -> "1".equals(text(room, R.id.screenshotNumberTv)));
        // The screenshot record is read from the backend's data text; it ties the image to class
        // 401 and score 1001.
        JSONObject image = JSON.parseObject(backendDataText()).getJSONArray("recordImages").getJSONObject(0);
        assertEquals("401", image.getString("classId"));
        assertEquals("1001", image.getString("courseId"));
        room.findViewById(R.id.screenshotsRl).performLongClick();
        // The dialog is picked by type among all shown dialogs rather than taken as the latest
        // one.
        android.app.Dialog shots = org.robolectric.shadows.ShadowDialog.getShownDialogs().stream()
                .filter(d -> d instanceof com.renratra.pnlclass_teacher.other.widgets.dialog.ShowJieTudialog).findFirst().get();
        idleUntil(() -> ((com.jude.easyrecyclerview.EasyRecyclerView) shots.findViewById(R.id.recyclerview)).getAdapter().getItemCount() == 1);
        shots.dismiss();

        // Clearing the page, once confirmed, tells the students and deletes the page's marks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        idleUntil(() -> backend().requests().contains("/trail/writeRecord"));
        room.findViewById(R.id.removeAllTv).performClick();
        // Clearing asks for confirmation first; the sure button sends the clear message and the
        // delete request.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.sureBtn).performClick();
        idleUntil(() -> heard.messages.stream().anyMatch(m -> m.contains("清除全部")));
        idleUntil(() -> backend().requests().contains("/trail/deleteRecord"));
    }

    /** The types of the class logs the backend kept for this class. */
    static java.util.List<String> classLogs(String classId) {
        java.util.List<String> types = new java.util.ArrayList<>();
        // The backend's own JSON classes come from another class loader: its data is read as text.
        String data = backendDataText();
        // Keeps only entries whose path is /log/class-log and whose classId matches, in stored
        // order. A missing classLogs array yields an empty list instead of an exception.
        com.alibaba.fastjson.JSONArray logs = JSON.parseObject(data).getJSONArray("classLogs");
        for (Object o : logs == null ? new com.alibaba.fastjson.JSONArray() : logs) {
            JSONObject log = (JSONObject) o;
            if ("/log/class-log".equals(log.getString("path")) && classId.equals(log.getString("classId"))) {
                types.add(log.getString("type"));
            }
        }
        return types;
    }

    @Test
    public void endingTheClassTakesTheReasonSheetRules() throws Exception {
        // While time is left the first row (课程已完成) does nothing; another reason leaves with its type.
        ManyPeopleClassRoomActivity room = enterRoom("401", 6);
        // Type 3 is logged on entering, 2 on leaving with another reason, and 1 when the class is
        // ended for everyone, as the waits in this test show.
        idleUntil(() -> classLogs("401").contains("3"));
        room.findViewById(R.id.closeCourseLl).performClick();
        android.widget.ListView reasons = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.listView);
        // The reason sheet has three rows, and row 0 does nothing while class 401 still has time.
        assertEquals(3, reasons.getCount());
        reasons.performItemClick(reasons.getChildAt(0), 0, 0);
        assertTrue(!room.isFinishing());
        reasons.performItemClick(reasons.getChildAt(1), 1, 1);
        assertTrue(room.isFinishing());
        idleUntil(() -> classLogs("401").contains("2"));

        // Once the class is over the first row asks to confirm, then ends the class for everyone.
        ManyPeopleClassRoomActivity over = enterRoom("404", 3);
        StudentChannel heard = new StudentChannel();
        RtmClient wang = student("501", heard, "404");
        over.findViewById(R.id.closeCourseLl).performClick();
        reasons = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.listView);
        // After its time, row 0 opens a confirmation dialog instead of doing nothing.
        reasons.performItemClick(reasons.getChildAt(0), 0, 0);
        android.app.Dialog confirm = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(((TextView) confirm.findViewById(R.id.tvTitle)).getText().toString().contains("确认下课"));
        confirm.findViewById(R.id.sureBtn).performClick();
        assertTrue(over.isFinishing());
        // Ending the class sets the channel's finished attribute to "1" for the students.
        assertEquals("1", attributes(wang, "404").get("finished"));
        idleUntil(() -> classLogs("404").contains("1"));
    }

    @Test
    public void moreMenuGivesHomeworkOnlyInTheLastFiveMinutes() throws Exception {
        ManyPeopleClassRoomActivity room = enterRoom("401", 6);
        room.findViewById(R.id.moreLl).performClick();
        // The more menu is a PopupWindow, so it is read from the application's latest popup and
        // not from the dialogs.
        android.widget.PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.homeworkToTv).performClick();
        // While class 401 is running, the homework item only shows the overlay toast.
        assertEquals("现在还不可布置作业", overlayToast(room));

        ManyPeopleClassRoomActivity over = enterRoom("404", 3);
        over.findViewById(R.id.moreLl).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.homeworkToTv).performClick();
        Intent flutter = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Once class 404's time is over, the item starts an activity whose intent URI names the
        // TaskAssginDetail route.
        assertTrue(flutter.toUri(0).contains("TaskAssginDetail"));
    }

    @Test
    public void moreMenuSyncsThePageAndOpensTheLastReport() throws Exception {
        ManyPeopleClassRoomActivity room = enterRoom();
        RtmClient wang = student("501", new StudentChannel());
        share(room, 0);
        idleUntil(() -> "1/2".equals(text(room, R.id.pageTv)));
        // A student's app turns the shared page on its own; page sync puts the teacher's page back for everyone.
        wang.addOrUpdateChannelAttributes("401", java.util.Collections.singletonList(new RtmChannelAttribute("courseware_desc", "110202|x|0")),
                new io.agora.rtm.ChannelAttributeOptions(true), null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("1/2", text(room, R.id.pageTv));
        room.findViewById(R.id.moreLl).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.pageSyncTv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Page sync writes the teacher's page, 110201, back into courseware_desc.
        assertTrue(attributes(wang).get("courseware_desc").startsWith("110201|"));

        // The last report is the group's lesson before (402), opened as its report page.
        room.findViewById(R.id.moreLl).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lastLessonTv).performClick();
        idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertTrue(next(EditClassReportH5Activity.class).getStringExtra("url").endsWith("/h5/lessons/record.html?classId=402"));
    }

    @Test
    public void muteOnTheTileOfASpeakingStudentTurnsHisMicrophoneOff() throws Exception {
        ManyPeopleClassRoomActivity room = enterRoom();
        RtmClient wang = student("501", new StudentChannel());
        idleUntil(() -> tiles(room).getAllData().get(1).isInClassRoom());
        tileDialog(room, 1).findViewById(R.id.endSpeechTv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Granting speech turned his microphone on ("1") first.
        assertEquals("1", attributes(wang).get("501_micphone"));
        // His microphone is on: mute turns it off, a second mute turns it on again.
        tileDialog(room, 1).findViewById(R.id.muteTv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Mute switches the key from 1 to 2, and a second mute switches it back to 1.
        assertEquals("2", attributes(wang).get("501_micphone"));
        tileDialog(room, 1).findViewById(R.id.muteTv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1", attributes(wang).get("501_micphone"));
    }

    @Test
    public void theBlackboardReachesAStudentWhoRaisedHisHandBeforeTheTeacherCame() throws Exception {
        // 王小明 is in the class channel first and raises his hand: the channel has attributes, none of them the blackboard.
        RtmClient wang = student("501", new StudentChannel());
        wang.addOrUpdateChannelAttributes("401", java.util.Collections.singletonList(new RtmChannelAttribute("501_handsup", "1")),
                new io.agora.rtm.ChannelAttributeOptions(true), null);
        shadowOf(Looper.getMainLooper()).idle();
        ManyPeopleClassRoomActivity room = enterRoom();
        // Two seconds let the room read the channel's existing attributes before the blackboard
        // tap adds its own key to them.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        room.findViewById(R.id.blackboardTieRodIv).performClick();
        assertEquals(View.VISIBLE, room.findViewById(R.id.blackBoardIv).getVisibility());
        assertEquals("1", attributes(wang).get("blackboard"));
    }

    /** What a student's client hears in the class channel: the attribute updates. */
    static class StudentChannel implements RtmChannelListener {
        /**
         * Attribute updates are kept in batches, one list per callback; messages holds the channel
         * message texts that the drawing and clearing tests search.
         */
        final java.util.List<java.util.List<RtmChannelAttribute>> updates = new java.util.concurrent.CopyOnWriteArrayList<>();

        @Override
        public void onMemberCountUpdated(int memberCount) {
        }

        @Override
        public void onAttributesUpdated(java.util.List<RtmChannelAttribute> attributes) {
            updates.add(attributes);
        }

        final java.util.List<String> messages = new java.util.concurrent.CopyOnWriteArrayList<>();

        @Override
        public void onMessageReceived(RtmMessage message, io.agora.rtm.RtmChannelMember fromMember) {
            messages.add(message.getText());
        }

        @Override
        public void onMemberJoined(io.agora.rtm.RtmChannelMember member) {
        }

        @Override
        public void onMemberLeft(io.agora.rtm.RtmChannelMember member) {
        }
    }

    @Test
    public void theEnvelopesScoreListEmptiesWhenTheClassHasNoScoresLeft() throws Exception {
        ManyPeopleClassRoomActivity room = enterRoom();
        room.findViewById(R.id.envelopeTv).performClick();
        EnvelopeActivity envelope = Robolectric.buildActivity(EnvelopeActivity.class, next(EnvelopeActivity.class)).setup().get();
        envelope.findViewById(R.id.out_Music).performClick();
        // The two rows are awaited before the scores are removed, so the empty list comes from the
        // reload.
        idleUntil(() -> rows(envelope, R.id.musicRv) == 2);
        // The scores are removed elsewhere; choosing the tab again reloads an empty list.
        removeEveryClassScore();
        envelope.findViewById(R.id.out_Requirement).performClick();
        envelope.findViewById(R.id.out_Music).performClick();
        // An empty reload shows the page's no-data view and leaves no rows.
        idleUntil(() -> page(envelope, R.id.musicRv).findViewById(R.id.out_noData).getVisibility() == View.VISIBLE);
        assertEquals(0, rows(envelope, R.id.musicRv));
    }

    @Test
    public void scoresRemovedElsewhereLeaveNoRowsAfterTheSync() throws Exception {
        CourseDetailsActivity details = openDetails("401");
        details.findViewById(R.id.out_Music).performClick();
        idleUntil(() -> rows(details, R.id.musicRv) == 2);
        // The scores of the class and of the group's last lesson are removed elsewhere; 同步 reloads an empty list.
        removeEveryClassScore();
        // addLastLessonLl is the sync button on the score page; with nothing left to copy, the
        // reload shows no rows.
        page(details, R.id.musicRv).findViewById(R.id.addLastLessonLl).performClick();
        idleUntil(() -> page(details, R.id.musicRv).findViewById(R.id.out_noData).getVisibility() == View.VISIBLE);
        assertEquals(0, rows(details, R.id.musicRv));
    }

    /**
     * Reads manyClasses from the backend's data text, sets every class's musicScore to an empty
     * array and seeds the whole array back in one call.
     */
    private void removeEveryClassScore() throws Exception {
        com.alibaba.fastjson.JSONArray classes = JSON.parseObject(backendDataText()).getJSONArray("manyClasses");
        for (Object o : classes) {
            ((JSONObject) o).put("musicScore", new com.alibaba.fastjson.JSONArray());
        }
        // Seeding replaces the backend's manyClasses with the edited copy; the other fields of
        // each class are unchanged.
        backend().seed("manyClasses", classes.toJSONString());
    }
}
