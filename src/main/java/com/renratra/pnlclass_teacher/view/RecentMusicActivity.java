/*
 * Shows the scores a student recently had in class and lets the teacher add each one to, or remove
 * it from, the class score library. getIntentData builds both presenters, reads studentId and
 * classId from the intent and loads the local list of added scores; loadData and the click
 * handlers rely on these. loadData fetches the recent scores, appends self-made ones to the
 * library list, marks those already added and hands the list to the adapter. A tap on an item's
 * button sends an add or delete request, and on success updates the button, the item's checked
 * flag and idList together. When the screen stops, an event is posted so listeners on that tag can
 * refresh the class scores.
 */
package com.renratra.pnlclass_teacher.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.bean.ClassMusicBookTwoBean;
import com.renratra.pnlclass_teacher.other.adapter.OmnipotenceAdapter;
import com.renratra.pnlclass_teacher.other.adapter.RecentMusicListAdapter;
import com.renratra.pnlclass_teacher.other.data_adapter.DataAdapter;
import com.renratra.pnlclass_teacher.other.utils.LogUtil;
import com.renratra.pnlclass_teacher.presenter.MusicBookPresenter;
import com.renratra.pnlclass_teacher.presenter.RecentMusicPresenter;
import com.renratra.pnlclass_teacher.view.iview.IBaseView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import org.simple.eventbus.EventBus;

@Deprecated
public class RecentMusicActivity extends BaseActivity implements OmnipotenceAdapter.OnItemClick<ClassMusicBookTwoBean.LibCourseBean>,View.OnClickListener{
    private TextView leftTv,titleTv;
    private ListView listView;
    private View noDataLayout;
    private RecentMusicPresenter recentMusicPresenter;
    private RecentMusicListAdapter musicBookListAdapter;//列表适配器
    private String studentId;
    private String classId;
    private MusicBookPresenter musicBookPresenter;//可以直接通过presenter来操作服务器数据
    /**
     * Holds song ids as strings for system scores and song names for self-made scores; handleData
     * matches against both forms, and the add and delete callbacks keep it in step with the
     * server.
     */
    private List<String> idList;//本地乐谱id列表
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recent_music);
    }

    @Override
    public void getIntentData() {
        // The presenters are created here rather than in onCreate, so loadData and the click
        // handlers assume getIntentData has already run.
        recentMusicPresenter = new RecentMusicPresenter();
        musicBookPresenter = new MusicBookPresenter();
        studentId = getIntent().getStringExtra("studentId");
        classId = getIntent().getStringExtra("classId");
        // Read once per screen; later changes come only from this screen's add and delete
        // callbacks, not from a reload.
        idList = musicBookPresenter.getMusicBookList(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Posts an empty string under the tag "updataThisClassMusic" on every stop, even if
        // nothing was added or removed.
        EventBus.getDefault().post("", "updataThisClassMusic");
    }

    @Override
    public void initView() {
        leftTv = findViewById(com.renratra.pnlclass_teacher.yunketang.R.id.leftTv);
        titleTv = findViewById(com.renratra.pnlclass_teacher.yunketang.R.id.titleTv);
        listView = findViewById(R.id.listView);
        noDataLayout = findViewById(R.id.noDataLayout);

        leftTv.setOnClickListener(this);
        titleTv.setText("最近上课乐谱");

        initAdapter();
    }

    private void initAdapter() {
        musicBookListAdapter = new RecentMusicListAdapter(this);
        musicBookListAdapter.setOnItemClick(this);
        listView.setAdapter(musicBookListAdapter);
    }

    @Override
    public void loadData() {
        showProgressDialog("加载中...");
        // Both callbacks hide the progress dialog first, so it closes whether the request succeeds
        // or fails.
        recentMusicPresenter.studentAddRecentBook(studentId, new IBaseView<ClassMusicBookTwoBean>(){

            @Override
            public void succeed(ClassMusicBookTwoBean data) {
                hideProgressDialog();
                if (data != null && data.getLibCourse() != null){
                    // Self-made courses are converted to library beans and appended before
                    // handleData runs, so they are also checked against idList by name.
                    data.getLibCourse().addAll(recentMusicPresenter.toBeLibCourseList(data.getSelfCourse()));
                    // handleData changes the beans in place and returns the same object.
                    data = handleData(data);
                    musicBookListAdapter.setDatas(data.getLibCourse());
                    // Even with a non-null list, an empty result after merging still shows the
                    // no-data layout.
                    if (musicBookListAdapter.getCount() > 0){
                        noDataLayout.setVisibility(View.GONE);
                    } else {
                        noDataLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    // A null body or a missing library list leaves the adapter's previous rows
                    // unchanged and only shows the empty layout.
                    noDataLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void error(String massage) {
                hideProgressDialog();
                toast(massage, R.mipmap.ic_prompt);
            }
        });

    }

    /**
     * 改变数据中已添加的状态
     */
    private ClassMusicBookTwoBean handleData(ClassMusicBookTwoBean data) {
        // With no local ids there is nothing to mark, so all items keep the checked state the
        // server sent.
        if (data == null || data.getLibCourse() == null || idList == null || idList.size() <= 0)
            return data;
        //遍历本地已添加乐谱id，和 libMusic 中的songId进行比较，如果有相同的设置checked状态为true
        for (int i = 0; i < idList.size(); i++){
            if (idList.get(i) == null)
                continue;
            for (int j = 0; j < data.getLibCourse().size(); j++){
                // An entry matches by id or by name: entry "123" matches songId 123 through the
                // string concatenation, and a name entry matches a self-made score. Repeated
                // entries only set checked to true again.
                if (idList.get(i).equals("" + data.getLibCourse().get(j).getSongId()) || idList.get(i).equals(data.getLibCourse().get(j).getSongName())){
                    data.getLibCourse().get(j).setChecked(true);
                    LogUtil.i("已选：" + data.getLibCourse().get(j).getSongName());
                }
            }
        }
        return data;
    }

    /**
     * 请求接口，将乐谱添加到本地乐谱库
     */
    private void addYuePu(View view, ClassMusicBookTwoBean.LibCourseBean item) {
        showProgressDialog("添加中...");
        // A songId of 0 selects the self-made path, which sends the old name and the item's own
        // classId instead of an id.
        if (item.getSongId() != 0){
            musicBookPresenter.addYuePu(classId, "" + item.getSongId(), 0, new IBaseView<Boolean>() {

                @Override
                public void succeed(Boolean data) {
                    hideProgressDialog();
                    // The button was disabled in onItemClick to block repeat taps; both callbacks
                    // re-enable it whatever the result.
                    view.setEnabled(true);
                    if (data){
                        //添加成功
                        item.setChecked(true);
                        ((TextView)view).setText("已添加");
                        ((TextView)view).setTextColor(Color.parseColor("#8E8E8E"));
                        ((TextView)view).setBackgroundResource(R.drawable.bg_grey_border);
                        // Stored in the same "" + songId form that handleData compares against.
                        idList.add("" + item.getSongId());
                    }
                }

                @Override
                public void error(String massage) {
                    hideProgressDialog();
                    toast(massage, R.mipmap.ic_prompt);
                    view.setEnabled(true);
                }
            });
        } else {
            musicBookPresenter.addZiZhuYuePu(classId, item.getOldName(), item.getClassId(), new IBaseView<Boolean>() {

                @Override
                public void succeed(Boolean data) {
                    hideProgressDialog();
                    view.setEnabled(true);
                    if (data){
                        //添加成功
                        item.setChecked(true);
                        ((TextView)view).setText("已添加");
                        ((TextView)view).setTextColor(Color.parseColor("#8E8E8E"));
                        ((TextView)view).setBackgroundResource(R.drawable.bg_grey_border);
                        // Stored as the song name so that handleData's name comparison recognises
                        // this score later.
                        idList.add("" + item.getSongName());
                    }
                }

                @Override
                public void error(String massage) {
                    hideProgressDialog();
                    toast(massage, R.mipmap.ic_prompt);
                    view.setEnabled(true);
                }
            });
        }
    }

    private void deleteYuePu(View view, ClassMusicBookTwoBean.LibCourseBean item) {
        showProgressDialog("删除中...");
        // Same branch rule as adding: a nonzero songId is a system score, 0 a self-made one.
        if (item.getSongId() != 0){
            //系统曲谱删除
            musicBookPresenter.deleteYuePu(classId, "" + item.getSongId(), 0, new IBaseView<Boolean>() {

                @Override
                public void succeed(Boolean data) {
                    hideProgressDialog();
                    view.setEnabled(true);
                    if (data){
                        //删除成功
                        item.setChecked(false);
                        ((TextView)view).setText("添加");
                        ((TextView)view).setTextColor(Color.parseColor("#FF4646"));
                        ((TextView)view).setBackgroundResource(R.drawable.btn_red_border_little);
                        // List.remove(Object) drops only the first equal string, so a repeated id
                        // would leave one copy behind.
                        idList.remove("" + item.getSongId());//删除成功后要将此歌曲的id 从本地乐谱集合中删除
                    }
                }

                @Override
                public void error(String massage) {
                    hideProgressDialog();
                    toast(massage, R.mipmap.ic_prompt);
                    view.setEnabled(true);
                }
            });
        } else {
            //自制乐曲删除
            musicBookPresenter.deleteZiZhuYuePu(classId, item.getSongName(), new IBaseView<Boolean>() {

                @Override
                public void succeed(Boolean data) {
                    hideProgressDialog();
                    view.setEnabled(true);
                    if (data){
                        //删除成功
                        item.setChecked(false);
                        ((TextView)view).setText("添加");
                        ((TextView)view).setTextColor(Color.parseColor("#FF4646"));
                        ((TextView)view).setBackgroundResource(R.drawable.btn_red_border_little);
                        // Removes by name, matching the form saved when a self-made score is
                        // added.
                        idList.remove(item.getSongName());//删除成功后要将此歌曲的名称 从本地乐谱集合中删除
                    }
                }

                @Override
                public void error(String massage) {
                    hideProgressDialog();
                    toast(massage, R.mipmap.ic_prompt);
                    view.setEnabled(true);
                }
            });
        }
    }

    @Override
    public void bindEvent() {

    }

    @Override
    public void onItemClick(View view, ClassMusicBookTwoBean.LibCourseBean item, int position) {
        switch (view.getId()){
            case R.id.btnLookBook://添加或删除乐谱
                // Disabled until the request answers so a second tap can't send a duplicate add or
                // delete.
                view.setEnabled(false);
                // The item's checked flag, set by handleData or by an earlier callback, decides
                // whether this tap deletes or adds.
                if (item.isChecked()){
                    //删除
                    deleteYuePu(view, item);
                } else {
                    //添加
                    addYuePu(view, item);
                }
                break;
            case R.id.layout://查看乐谱详情
                // Opens the detail page with the item converted to a library score; cancelEdit
                // true makes it read-only for recent scores.
                Intent intent = new Intent(this, MusicBookSongDetailActivity.class);
                intent.putExtra("classId", item.getClassId());
                intent.putExtra("data", DataAdapter.recentMusic2LibMusic(item));
                intent.putExtra("cancelEdit", true);//最近上课不能编辑
                startActivity(intent);
                break;
        }
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // Only the back text view is handled; it closes the screen.
        if (v.getId()==com.renratra.pnlclass_teacher.yunketang.R.id.leftTv) {
            finish();
        }

        // Runs for every click, including after finish() was called for the back button.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);

    }
}
