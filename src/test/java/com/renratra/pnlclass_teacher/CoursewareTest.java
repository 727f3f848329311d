package com.renratra.pnlclass_teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.idlefish.flutterboost.FlutterBoost;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.meizu.cloud.pushsdk.handler.MzPushMessage;
import com.renratra.pnlclass_teacher.other.sdk.meizhu.MyPushMsgReceiver;
import com.renratra.pnlclass_teacher.view.HomeActivity;
import com.renratra.pnlclass_teacher.view.HomeNewActivity;
import com.renratra.pnlclass_teacher.view.courseware.AudioPlayActivity;
import com.renratra.pnlclass_teacher.view.courseware.CheckCourseWareImgActivity;
import com.renratra.pnlclass_teacher.view.courseware.FolderDetailActivity;
import com.renratra.pnlclass_teacher.view.courseware.VideoPlayActivity;
import com.renratra.pnlclass_teacher.view.music_library.MusicLibraryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(AppTestRunner.class)
public class CoursewareTest extends AppTestSupport {

    /**
     * A Meizu notification click opens the legacy home, whose service tab's 乐谱库 entry opens the library on its
     * courseware tab.
     */
    static MusicLibraryActivity openLibrary() throws Exception {
        storeSignedInTeacher();
        new MyPushMsgReceiver().onNotificationClicked(RuntimeEnvironment.getApplication(), new MzPushMessage());
        HomeActivity home = nextFromApp(HomeActivity.class);
        home.findViewById(R.id.cl_service).performClick();
        idleUntil(() -> home.findViewById(R.id.v1) != null);
        home.findViewById(R.id.v1).performClick();
        return next(home, MusicLibraryActivity.class);
    }

    /** The text of the app's own toast (ToastUtils shows it inside the activity's window), or null. */
    static String shownToast(Activity activity, String text) {
        ArrayList<View> views = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
        return views.isEmpty() ? null : text;
    }

    /** Builds the activity that the given one started last, checking its class. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(type.getSimpleName() + " not started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static <T extends Activity> T nextFromApp(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(type.getSimpleName() + " not started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The titles of the rows a courseware list shows. */
    static List<String> titles(View list) {
        RecyclerView recycler = ((EasyRecyclerView) list).getRecyclerView();
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1080, 4000);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < recycler.getChildCount(); i++) {
            TextView title = recycler.getChildAt(i).findViewById(R.id.titleTv);
            if (title != null) {
                titles.add(title.getText().toString());
            }
        }
        return titles;
    }

    static View row(View list, String title) {
        idleUntil(() -> titles(list).contains(title));
        ViewGroup recycler = ((EasyRecyclerView) list).getRecyclerView();
        for (int i = 0; i < recycler.getChildCount(); i++) {
            TextView text = recycler.getChildAt(i).findViewById(R.id.titleTv);
            if (text != null && title.equals(text.getText().toString())) {
                return recycler.getChildAt(i);
            }
        }
        throw new AssertionError(title);
    }

    static void clickRow(View list, String title) {
        row(list, title).performClick();
    }

    @Test
    public void browsesTheOrganisationAndOwnFoldersAndOpensImagesAudioAndVideo() throws Exception {
        MusicLibraryActivity library = openLibrary();
        View list = library.findViewById(R.id.coursewareRv);
        idleUntil(() -> titles(list).size() == 5);
        assertEquals(List.of("机构文件夹", "钢琴启蒙", "第一课教案", "手型示范", "C大调音阶"), titles(list));

        // The organisation's folder is read-only: no bottom bar.
        clickRow(list, "机构文件夹");
        FolderDetailActivity organ = next(library, FolderDetailActivity.class);
        assertEquals(View.GONE, organ.findViewById(R.id.bottomView).getVisibility());
        View organList = organ.findViewById(R.id.rvList);
        clickRow(organList, "机构教材");
        idleUntil(() -> titles(organList).equals(List.of("乐理基础图")));
        assertEquals("机构教材", ((TextView) organ.findViewById(R.id.tvTitle)).getText().toString());
        clickRow(organList, "乐理基础图");
        CheckCourseWareImgActivity organImage = next(organ, CheckCourseWareImgActivity.class);
        idleUntil(() -> "1/1".equals(((TextView) organImage.findViewById(R.id.selected_num)).getText().toString()));

        clickRow(list, "钢琴启蒙");
        FolderDetailActivity folder = next(library, FolderDetailActivity.class);
        View folderList = folder.findViewById(R.id.rvList);
        idleUntil(() -> titles(folderList).equals(List.of("练习曲讲义", "音阶练习图")));
        clickRow(folderList, "音阶练习图");
        CheckCourseWareImgActivity images = next(folder, CheckCourseWareImgActivity.class);
        assertEquals("音阶练习图", ((TextView) images.findViewById(R.id.title)).getText().toString());
        idleUntil(() -> "1/2".equals(((TextView) images.findViewById(R.id.selected_num)).getText().toString()));
        // A document still converting opens nothing.
        clickRow(folderList, "练习曲讲义");
        assertEquals(null, shadowOf(folder).getNextStartedActivity());

        String audioUrl = backend().root() + "/h5/courseware/c-major.wav";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audioUrl), new ShadowMediaPlayer.MediaInfo(65000, 0));
        clickRow(list, "C大调音阶");
        AudioPlayActivity audio = next(library, AudioPlayActivity.class);
        assertEquals("C大调音阶", ((TextView) audio.findViewById(R.id.audioNameTv)).getText().toString());
        audio.findViewById(R.id.audioPlayIv).performClick();
        idleUntil(() -> "01:05".equals(((TextView) audio.findViewById(R.id.timeETv)).getText().toString()));

        clickRow(list, "手型示范");
        Intent video = shadowOf(library).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), video.getComponent().getClassName());
        assertEquals(backend().root() + "/h5/courseware/hands.mp4", video.getStringExtra("url"));
    }

    @Test
    public void flutterRoutesOpenALessonsCoursewareAndAudioThatFailsToPlay() throws Exception {
        storeSignedInTeacher();
        Robolectric.buildActivity(HomeNewActivity.class).setup();
        Map<String, Object> params = new HashMap<>();
        params.put("bookName", "第一课教案");
        params.put("coursewareId", "4001");
        params.put("classId", "301");
        FlutterBoost.instance().open("CheckCourseWareImg", params, new HashMap<>());
        CheckCourseWareImgActivity images = nextFromApp(CheckCourseWareImgActivity.class);
        idleUntil(() -> "1/2".equals(((TextView) images.findViewById(R.id.selected_num)).getText().toString()));
        assertTrue(backend().requests().contains("/courseware/getClassCoursewareImage"));

        params.clear();
        params.put("audioName", "不存在的音频");
        params.put("audioUrl", backend().root() + "/h5/courseware/missing.wav");
        FlutterBoost.instance().open("CourseWareAudioPlay", params, new HashMap<>());
        AudioPlayActivity audio = nextFromApp(AudioPlayActivity.class);
        audio.findViewById(R.id.audioPlayIv).performClick();
        idleUntil(() -> shownToast(audio, "音频播放失败") != null);

        params.clear();
        params.put("url", backend().root() + "/h5/courseware/hands.mp4");
        FlutterBoost.instance().open("CourseWareVideoPlay", params, new HashMap<>());
        nextFromApp(VideoPlayActivity.class);
    }
}
