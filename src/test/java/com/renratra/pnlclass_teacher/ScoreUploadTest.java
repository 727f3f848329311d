package com.renratra.pnlclass_teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.renratra.pnlclass_teacher.bean.MyUploadMusicBean;
import com.renratra.pnlclass_teacher.view.music_library.AddedClassMusicActivity;
import com.renratra.pnlclass_teacher.view.music_library.MusicLibraryActivity;
import com.renratra.pnlclass_teacher.view.music_library.MyUploadMusicActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.simple.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

/** The teacher's own scores: the list, upload and edit, and reporting a missing score. */
@RunWith(AppTestRunner.class)
public class ScoreUploadTest extends AppTestSupport {

    static RecyclerArrayAdapter<?> rows(MyUploadMusicActivity uploads) {
        return (RecyclerArrayAdapter<?>) ((EasyRecyclerView) uploads.findViewById(R.id.rvList)).getAdapter();
    }

    static String name(MyUploadMusicActivity uploads, int position) {
        return ((MyUploadMusicBean.RowsBean) rows(uploads).getItem(position)).getCourseName();
    }

    static void tapRow(MyUploadMusicActivity uploads, int position) {
        RecyclerView list = ((EasyRecyclerView) uploads.findViewById(R.id.rvList)).getRecyclerView();
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void ownScoresAreRenamedDeletedAndAddedToALesson() throws Exception {
        MusicLibraryActivity library = ScoreLibraryTest.openLibrary();
        ScoreLibraryTest.all(library).performItemClick(null, 1, 1);
        MyUploadMusicActivity uploads = ScoreLibraryTest.next(library, MyUploadMusicActivity.class);
        idleUntil(() -> rows(uploads).getCount() == 2);
        assertEquals("我的练习曲", name(uploads, 0));

        // 编辑: one ticked score can be renamed; an empty name is refused.
        TextView edit = uploads.findViewById(R.id.rightTv);
        edit.performClick();
        assertEquals("完成", edit.getText().toString());
        assertEquals(View.VISIBLE, uploads.findViewById(R.id.checkAllTv).getVisibility());
        tapRow(uploads, 0);
        assertTrue(uploads.findViewById(R.id.renameTv).isEnabled());
        uploads.findViewById(R.id.renameTv).performClick();
        Dialog rename = ShadowDialog.getLatestDialog();
        assertEquals("重命名", ((TextView) rename.findViewById(R.id.tvTitle)).getText().toString());
        EditText field = rename.findViewById(R.id.folderNameEt);
        assertEquals("我的练习曲", field.getText().toString());
        field.setText("");
        rename.findViewById(R.id.commitTv).performClick();
        assertEquals("请输入文件夹名", lastToast());
        field.setText("小奏鸣曲");
        rename.findViewById(R.id.commitTv).performClick();
        idleUntil(() -> rows(uploads).getCount() == 2 && "小奏鸣曲".equals(name(uploads, 0)));

        // 全选 and 删除 after 确认删除？
        uploads.findViewById(R.id.checkAllTv).performClick();
        uploads.findViewById(R.id.deleteTv).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确认删除？", ((TextView) confirm.findViewById(R.id.msgTv)).getText().toString());
        confirm.findViewById(R.id.sureBtn).performClick();
        idleUntil(() -> uploads.findViewById(R.id.notDataLl).getVisibility() == View.VISIBLE);
        assertEquals(0, rows(uploads).getCount());
    }

    @Test
    public void ownScoresJoinALessonOrAreRefused() throws Exception {
        Map<String, Object> params = new HashMap<>();
        params.put("class_id", "302");
        AddedClassMusicActivity library = ScoreLessonTest.openLibrary(params);
        ScoreLibraryTest.bookList(library.getSupportFragmentManager(), 0).performItemClick(null, 1, 1);
        MyUploadMusicActivity uploads = ScoreLibraryTest.next(library, MyUploadMusicActivity.class);
        idleUntil(() -> rows(uploads).getCount() == 2);
        tapRow(uploads, 1);
        assertEquals("已选择1项", ((TextView) uploads.findViewById(R.id.checkNumTv)).getText().toString());
        ScoreLessonTest.Picks picks = new ScoreLessonTest.Picks();
        EventBus.getDefault().register(picks);
        try {
            uploads.findViewById(R.id.addClassLl).performClick();
            idleUntil(() -> uploads.isFinishing() && !picks.posts.isEmpty());
            assertEquals("添加成功", lastToast());
            assertEquals("音阶练习", JSON.parseObject((String) picks.posts.get(0)).getString("courseName"));
        } finally {
            EventBus.getDefault().unregister(picks);
        }

        // Opened for a record with no lesson: the lesson refuses.
        params.clear();
        params.put("from", "record");
        AddedClassMusicActivity noLesson = ScoreLessonTest.openLibrary(params);
        ScoreLibraryTest.bookList(noLesson.getSupportFragmentManager(), 0).performItemClick(null, 1, 1);
        MyUploadMusicActivity refused = ScoreLibraryTest.next(noLesson, MyUploadMusicActivity.class);
        idleUntil(() -> rows(refused).getCount() == 2);
        tapRow(refused, 0);
        refused.findViewById(R.id.addClassLl).performClick();
        idleUntil(() -> "添加失败".equals(lastToast()));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
