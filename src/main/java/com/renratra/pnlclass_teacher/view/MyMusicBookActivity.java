/*
 * Shows a list of music scores and lets the teacher add each one to a class or remove it, while
 * keeping a local list of added course ids in step with the server. getIntentData reads the class,
 * instrument and student ids, and initView relies on classId already being set when it builds the
 * list, its click handler and idList. loadData fetches the scores for the class and instrument,
 * and the switch set up in bindEvent swaps in a fetch that also filters by student. Each add or
 * delete goes through MusicBookPresenter and, on success, flips the score's isHave flag, redraws
 * the adapter and writes idList back through updateMusicBookList.
 */
package com.renratra.pnlclass_teacher.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.bean.CourseImportBean;
import com.renratra.pnlclass_teacher.bean.MyMusicBookBean;
import com.renratra.pnlclass_teacher.other.adapter.classroom.MyMusicBookAdapter;
import com.renratra.pnlclass_teacher.other.utils.LogUtil;
import com.renratra.pnlclass_teacher.presenter.MusicBookPresenter;
import com.renratra.pnlclass_teacher.view.iview.IBaseView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 必须传类id
 */
public class MyMusicBookActivity extends BaseActivity {

    /**
     * These three names are intent extra keys, and the switch handler also sends them as request
     * parameter names, whereas loadData sends the instrument under "instrumentType".
     */
    public static String CLASSID = "classId";//班级id
    public static String STUDENT_ID = "studentId";//当前学生id
    public static String INSTRUMENT_ID = "instrumentId";//当前班级传学生乐器id

    private ImageView ivBack;
    private MusicBookPresenter musicBookPresenter;
    private EasyRecyclerView recyclerView;
    private MyMusicBookAdapter myMusicBookAdapter;

    private Switch s1;
    private RelativeLayout onlySeeThisStuLay;


    /**
     * Entries are course ids stored as strings, so remove() matches by String equality; for
     * example, course id 42 is stored and removed as "42".
     */
    private List<String> idList;//本地课谱id

    private String classId = "";
    /**
     * Holds the INSTRUMENT_ID extra, which is sent as the instrument parameter in both fetches.
     */
    private String type = "";
    private String studentId = "";
    /**
     * Passed to deleteYuePu; nothing in this class changes it from 0.
     */
    private int fromRecord = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_music_book);
    }

    @Override
    public void getIntentData() {
        classId = getIntent().getStringExtra(CLASSID);
        type = getIntent().getStringExtra(INSTRUMENT_ID);
        studentId = getIntent().getStringExtra(STUDENT_ID);
        LogUtil.i("classId:"+classId+"--type:"+type +"--studentId:"+studentId);
    }

    @Override
    public void initView() {
        ivBack = findViewById(R.id.ivBack);
        onlySeeThisStuLay = findViewById(R.id.onlySeeThisStuLay);
        s1 = findViewById(R.id.s1);
        recyclerView = findViewById(R.id.recyclerView);
        musicBookPresenter = new MusicBookPresenter();
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        myMusicBookAdapter = new MyMusicBookAdapter(mContext);
        recyclerView.setAdapter(myMusicBookAdapter);

        // A classId of "-1" is handled like a missing one: the adapter gets no key and the
        // only-this-student row is hidden.
        if (!TextUtils.isEmpty(classId) && !classId.equals("-1")){
            myMusicBookAdapter.setKey(classId);
            onlySeeThisStuLay.setVisibility(View.VISIBLE);
        }else{
            onlySeeThisStuLay.setVisibility(View.GONE);
        }

        myMusicBookAdapter.setClickListener(new MyMusicBookAdapter.onClickListener() {
            @Override
            public void onClickBtn(View view, int index, MyMusicBookBean.MusicScoreBean musicScoreBean) {
                // A score with isHave 1 and courseType 1 is removed by its courseId; any other
                // type goes to deleteSelfMusic, which removes it by name. A score with isHave 0 is
                // added.
                if (musicScoreBean.getIsHave()==1){//1：已添加，0：未添加
                    // 1 公共乐谱 2 自制乐谱
                    if (musicScoreBean.getCourseType()==1){
                        deleteYuePu(view,musicScoreBean);
                    }else{
                        deleteSelfMusic(musicScoreBean);
                    }
                }else {
                    addYuePu(view,musicScoreBean);
                }
            }
        });
        // Local copy of added ids. The add and delete callbacks keep it in step with
        // the server.
        idList = musicBookPresenter.getMusicBookList(mContext);
    }


    //添加课谱
    private void addYuePu(View view,MyMusicBookBean.MusicScoreBean musicScoreBean){
        // Builds one CourseImportBean from the tapped score and sends it to the server as a
        // one-element list.
        showProgressDialog("添加中...");
        List<CourseImportBean> courseImportBeanList =new ArrayList<>();
        CourseImportBean courseImportBean = new CourseImportBean();

        List<MyMusicBookBean.MusicScoreBean.CourseImageBean> courseImageBeanList = musicScoreBean.getCourseImage();
        // Page images are copied only when there are some, and each sort value is turned into a
        // String, so sort 3 becomes "3"; with no images, courseDetail is left unset.
        if(courseImageBeanList!=null&&courseImageBeanList.size()>0){
            List<CourseImportBean.CourseDetailBean> courseDetailBeanList=new ArrayList<>();
            for(int i=0;i<courseImageBeanList.size();i++){
                CourseImportBean.CourseDetailBean courseDetailBean = new CourseImportBean.CourseDetailBean();
                courseDetailBean.setRotate(courseImageBeanList.get(i).getRotate());
                courseDetailBean.setSort(""+courseImageBeanList.get(i).getSort());
                courseDetailBean.setUrl(courseImageBeanList.get(i).getUrl());
                courseDetailBean.setDistinguishStatus(courseImageBeanList.get(i).getDistinguishStatus());
                courseDetailBeanList.add(courseDetailBean);
            }
            courseImportBean.setCourseDetail(courseDetailBeanList);
        }


        //自制课谱
        if (musicScoreBean.getCourseType()==2){
            // 	courseType 班级课谱中否存在自制课谱 1：公共课谱 2：自制课谱
            courseImportBean.setCourseType(2);
            // Self-made scores are sent with their name and course name, while public scores (any
            // type other than 2) are sent with courseId and bookId.
            courseImportBean.setName(musicScoreBean.getName());
            courseImportBean.setCourseName(musicScoreBean.getCourseName());
        }else{
            // 	courseType 班级课谱中否存在自制课谱 1：公共课谱 2：自制课谱
            courseImportBean.setCourseType(1);
            courseImportBean.setCourseId(musicScoreBean.getCourseId());
            courseImportBean.setBookId(musicScoreBean.getBookId());
        }
        courseImportBeanList.add(courseImportBean);

        if (courseImportBeanList.size()>0){
            showProgressDialog("添加乐谱中...");
            // On success the score is marked as added, and its courseId is appended to idList and
            // saved; on error the message is toasted and the score stays marked as not added.
            musicBookPresenter.saveMusicList(classId, courseImportBeanList, new IBaseView<String>() {
                @Override
                public void succeed(String data) {
                    hideProgressDialog();
                    view.setEnabled(true);
                    musicScoreBean.setIsHave(1);
                    myMusicBookAdapter.notifyDataSetChanged();
                    idList.add(""+musicScoreBean.getCourseId());
                    musicBookPresenter.updateMusicBookList(mContext, idList);
                }

                @Override
                public void error(String data) {
                    hideProgressDialog();
                    toast(data);
                }
            });

        }

    }
    //取消添加课谱
    private void deleteYuePu(View view,MyMusicBookBean.MusicScoreBean musicScoreBean){
        showProgressDialog("删除中...");
        // The request identifies the score by classId and courseId, and local state changes only
        // when the server returns true; the tapped view is re-enabled in both callbacks.
        musicBookPresenter.deleteYuePu(classId, "" + musicScoreBean.getCourseId(), fromRecord, new IBaseView<Boolean>() {
            @Override
            public void succeed(Boolean data) {
                hideProgressDialog();
                view.setEnabled(true);
                if (data){
                    musicScoreBean.setIsHave(0);
                    myMusicBookAdapter.notifyDataSetChanged();
                    idList.remove(""+musicScoreBean.getCourseId());
                    musicBookPresenter.updateMusicBookList(mContext, idList);
                }
            }
            @Override
            public void error(String data) {
                hideProgressDialog();
                toast(data, R.mipmap.ic_prompt);
                view.setEnabled(true);
            }
        });
    }


    //取消自制乐谱
    public void deleteSelfMusic(MyMusicBookBean.MusicScoreBean data){
        showProgressDialog("取消乐谱中...");
        // The request identifies the score by class id and name rather than course id; when the
        // server returns true, the courseId string is still removed from idList, and if it is
        // absent remove() leaves the list unchanged.
        musicBookPresenter.deleteZiZhuYuePu("" + classId, data.getName(), new IBaseView<Boolean>() {
            @Override
            public void succeed(Boolean data1) {
                hideProgressDialog();
                if (data1) {
                    idList.remove("" + data.getCourseId());
                    data.setIsHave(0);
                    myMusicBookAdapter.notifyDataSetChanged();
                    musicBookPresenter.updateMusicBookList(mContext, idList);
                }
            }

            @Override
            public void error(String data1) {
                hideProgressDialog();
                toast(data1);
            }
        });
    }



    @Override
    public void bindEvent() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                finishActivity();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });



        // When checked, the handler fetches scores filtered by class, instrument and student and
        // replaces the adapter contents; when unchecked, it falls back to loadData, which sends no
        // student id.
        s1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    showProgressDialog("加载中");
                    HashMap<String, String> parameter = new HashMap<>();
                    parameter.put(CLASSID, classId);
                    parameter.put(INSTRUMENT_ID, type);
                    parameter.put(STUDENT_ID, studentId);
                    musicBookPresenter.getMyMusicBook(parameter, new IBaseView<MyMusicBookBean>() {
                        @Override
                        public void succeed(MyMusicBookBean data) {
                            hideProgressDialog();
                            // A null result leaves the previously shown list in place.
                            if (data != null) {
                                myMusicBookAdapter.clear();
                                myMusicBookAdapter.addAll(data.getMusicScore());
                            }
                        }
                        @Override
                        public void error(String data) {
                            hideProgressDialog();
                            toast(data);
                        }
                    });
                }else {
                    loadData();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });
    }


    @Override
    public void loadData() {
        showProgressDialog("加载中");
        HashMap<String, String> parameter = new HashMap<>();
        // Without a classId the request carries no parameters at all; with one, both the class id
        // and the instrument are sent.
        if (!TextUtils.isEmpty(classId)){
            parameter.put(CLASSID, classId);
            parameter.put("instrumentType", type);
        }
        musicBookPresenter.getMyMusicBook(parameter, new IBaseView<MyMusicBookBean>() {
            @Override
            public void succeed(MyMusicBookBean data) {
                hideProgressDialog();
                if (data != null) {
                    // The adapter is cleared before addAll so that a reload replaces the list
                    // instead of appending to it.
                    myMusicBookAdapter.clear();
                    myMusicBookAdapter.addAll(data.getMusicScore());
                }
            }
            @Override
            public void error(String data) {
                hideProgressDialog();
                toast(data);
            }
        });
    }



}
