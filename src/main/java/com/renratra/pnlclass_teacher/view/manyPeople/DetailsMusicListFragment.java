/*
 * Shows a class's music scores in a list and lets the teacher open, delete or sync them, and turn
 * a per-class loading flag on or off. onToDetailsMusicListFragment supplies the data: it stores
 * the score list and class id in fields that the row-click, delete and checkbox handlers read
 * later. Deleting goes through a bottom sheet, then a confirmation dialog, then a presenter call
 * chosen by course type. On success, the row at the remembered position is removed and the locally
 * stored music-book list is rewritten. The checkbox saves its state through the trail-info DAO,
 * and the sync buttons ask the hosting CourseDetailsActivity to reload after the presenter reports
 * success.
 */
package com.renratra.pnlclass_teacher.view.manyPeople;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.bean.ClassMusicBookBean;
import com.renratra.pnlclass_teacher.bean.ManyPeopleDetailsBean;
import com.renratra.pnlclass_teacher.bean.MusicScoreBean;
import com.renratra.pnlclass_teacher.other.adapter.MusicDownAdapter;
import com.renratra.pnlclass_teacher.other.adapter.MyItemClickListener;
import com.renratra.pnlclass_teacher.other.db.greendao.entity.TrailInfoBean;
import com.renratra.pnlclass_teacher.other.db.greendao.management.DaoUtils;
import com.renratra.pnlclass_teacher.other.utils.AppStrUtil;
import com.renratra.pnlclass_teacher.other.utils.LogUtil;
import com.renratra.pnlclass_teacher.other.widgets.IosBottomDialog3;
import com.renratra.pnlclass_teacher.presenter.MusicBookPresenter;
import com.renratra.pnlclass_teacher.view.MusicBookSongDetailActivity;
import com.renratra.pnlclass_teacher.view.fragment.BaseFragment;
import com.renratra.pnlclass_teacher.view.iview.IBaseView;
import com.renratra.pnlclass_teacher.view.iview.IDialogTwoView;
import com.renratra.pnlclass_teacher.view.music_library.AddedClassMusicActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class DetailsMusicListFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Root view is inflated only once and reused on later onCreateView calls, but initView and
     * bindEvent still run each time, so views are looked up again and a fresh adapter and
     * presenter replace the old ones.
     */
    private View view;
    private RecyclerView musicRv;
    private MusicDownAdapter downAdapter;
    private LinearLayout addLastLessonLl;
    private RelativeLayout out_noData;
    private RelativeLayout addLay,out_check;
    private TextView addMusicTv;
    private CheckBox btn_checkbox;
    private String classId;
    private MusicBookPresenter musicBookPresenter;
    /**
     * Score list from the last details bean; row positions from the adapter index into it, and
     * both delete callbacks remove from it before refilling the adapter.
     */
    private List<MusicScoreBean> musicScore;
    /**
     * Row index saved when the delete icon is tapped; the delete success callbacks remove this
     * index, not one passed through the dialog.
     */
    private int Postion=0;//删除的哪个位置

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are looked up here and not earlier, so onToDetailsMusicListFragment must not run
        // before onCreateView, because it touches out_noData and the other views without null
        // checks.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_details_music, container, false);
        }
        initView(view);
        bindEvent();
        return view;
    }

    private void initView(View view) {
        musicRv = view.findViewById(R.id.musicRv);
        addLastLessonLl = view.findViewById(R.id.addLastLessonLl);
        addLastLessonLl.setOnClickListener(this);
        out_noData = view.findViewById(R.id.out_noData);

        addLay = view.findViewById(R.id.addLay);
        addLay.setOnClickListener(this);
        addMusicTv = view.findViewById(R.id.addMusicTv);
        addMusicTv.setOnClickListener(this);
        out_check = view.findViewById(R.id.out_check);
        btn_checkbox = view.findViewById(R.id.btn_checkbox);
        downAdapter = new MusicDownAdapter(mContext);
        musicRv.setLayoutManager(new LinearLayoutManager(mContext));
        musicRv.setAdapter(downAdapter);
        musicBookPresenter = new MusicBookPresenter();
    }

    private void bindEvent() {
        downAdapter.setOnItemClickListener(new MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // the clicked row's position indexes musicScore, so
                // onToDetailsMusicListFragment must have run before any click.
                switch (view.getId()) {
                    case R.id.out_head:
                        ClassMusicBookBean.LibCourseBean dataBean = new ClassMusicBookBean.LibCourseBean();
                        Intent intent = new Intent(getContext(), MusicBookSongDetailActivity.class);

                        // Course type "2" identifies the song by name and also forwards the class
                        // id; every other type passes the course id, parsed to an int, as the song
                        // id, and reads the book name from the adapter item instead of musicScore.
                        if (musicScore.get(position).getCourseType().equals("2")){
                            dataBean.setSongName(musicScore.get(position).getName());
                            dataBean.setBookName(musicScore.get(position).getCourseName());
                            intent.putExtra("classId",classId);
                        }else {
                            dataBean.setSongId(AppStrUtil.str2Int(musicScore.get(position).getCourseId()));
                            dataBean.setBookName( downAdapter.getItem(position).getCourseName());
                        }

                        intent.putExtra("data", dataBean);
                        startActivityForResult(intent,0);
                        break;
                    case R.id.iv_deletmusic:
                        Postion=position;
                        // For type "1" the dialog gets the course id; otherwise it gets the score
                        // name, which DeleteselfMusic then uses both as the server key and as the
                        // entry removed from the local song list.
                        if (musicScore.get(position).getCourseType().equals("1")){
                            showMoreDialog(musicScore.get(position).getClassId(),musicScore.get(position).getCourseId(),musicScore.get(position).getCourseType());
                        }else {
                            showMoreDialog(musicScore.get(position).getClassId(),musicScore.get(position).getName(),musicScore.get(position).getCourseType());
                        }


                        break;
                }
            }
        });
        // Both branches build the same record and differ only in the canLoad value written.
        btn_checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked){
                    TrailInfoBean trailInfoBean=new TrailInfoBean();
                    trailInfoBean.setClassId(classId);
                    trailInfoBean.setCanLoad(isChecked);

                    // The state passed equals the current one, so CompoundButton does not fire
                    // this listener again.
                    btn_checkbox.setChecked(isChecked);
                    // If a record already exists for the class, its id is copied so updateObject
                    // overwrites that row instead of adding a second record for the same class.
                    if (DaoUtils.getTrailInfoManager().getTrainInfoBean(classId)!=null){
                        trailInfoBean.setId(DaoUtils.getTrailInfoManager().getTrainInfoBean(classId).getId());
                        DaoUtils.getTrailInfoManager().updateObject(trailInfoBean);
                    }else {
                        DaoUtils.getTrailInfoManager().insertTrail(trailInfoBean);
                    }

                }else {
                    TrailInfoBean trailInfoBean=new TrailInfoBean();
                    trailInfoBean.setClassId(classId);
                    trailInfoBean.setCanLoad(isChecked);
                    btn_checkbox.setChecked(isChecked);
                    if (DaoUtils.getTrailInfoManager().getTrainInfoBean(classId)!=null){
                        trailInfoBean.setId(DaoUtils.getTrailInfoManager().getTrainInfoBean(classId).getId());
                        DaoUtils.getTrailInfoManager().updateObject(trailInfoBean);
                    }else {
                        DaoUtils.getTrailInfoManager().insertTrail(trailInfoBean);
                    }

                }
                SensorsDataAutoTrackHelper.trackViewOnClick(compoundButton);
            }
        });
    }

    /**
     * 显示详情
     */
    public void onToDetailsMusicListFragment(ManyPeopleDetailsBean data, String classid) {
        musicScore = data.getMusicScore();
        classId=classid;
        // An empty list shows the empty view and hides the sync row and the checkbox; the adapter
        // is cleared in this branch too.
        if (data.getMusicScore().size() <= 0) {
            downAdapter.clear();
            out_noData.setVisibility(View.VISIBLE);
            addLastLessonLl.setVisibility(View.GONE);
            out_check.setVisibility(View.GONE);
        } else {
            out_check.setVisibility(View.VISIBLE);
            out_noData.setVisibility(View.GONE);
            addLastLessonLl.setVisibility(View.VISIBLE);
            // The checkbox mirrors the stored flag, and a missing record counts as unchecked. The
            // listener set in bindEvent fires whenever this changes the checked state, so the
            // value is written back to the DAO. For example, with no record and the box currently
            // checked, setChecked(false) inserts a record with canLoad false.
            TrailInfoBean controllData=DaoUtils.getTrailInfoManager().getTrainInfoBean(classid);
            if (controllData!=null&&controllData.getCanLoad()){
                btn_checkbox.setChecked(true);
            }else {
                btn_checkbox.setChecked(false);
            }

            // Clearing before setDatas makes the adapter show exactly this bean's scores, with no
            // rows left from an earlier call.
            if (downAdapter != null){
                downAdapter.clear();
                downAdapter.setDatas(data.getMusicScore());
            }
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.addLastLessonLl:
                syncMusic();
                break;
            case R.id.addMusicTv:
                Intent intent=new Intent(mContext,AddedClassMusicActivity.class);
                intent.putExtra("class_id",classId);
                startActivity(intent);
                break;
            case R.id.addLay:
                syncMusic();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
    /**
     * On success the progress dialog is hidden and mContext is cast to CourseDetailsActivity, so
     * this fragment must be hosted by that activity for the reload to happen.
     */
    private void syncMusic() {
        musicBookPresenter.teacherSyncCourse(classId, "0", new IBaseView<Boolean>() {
            @Override
            public void succeed(Boolean result) {
                LogUtil.i("teacherSyncCourse---succeed");
                hideProgressDialog();
                ((CourseDetailsActivity)mContext).syncData();
            }

            @Override
            public void error(String error) {
                LogUtil.i("teacherSyncCourse---error");
                toast(error);
            }
        });
    }
    /**
     * The second argument is a course id for type "1" and a score name otherwise; the same type
     * test below chooses which delete request gets it.
     */
    private void showMoreDialog(String ClassId, String CourseId, String CourseType) {
        new IosBottomDialog3.Builder(getActivity())
                .addOption("删除乐谱", R.color.tv_ff5, new IosBottomDialog3.OnOptionClickListener() {
                    @Override
                    public void onOptionClick() {
                        dialog("是否确认删除乐谱？", "取消", "删除", new IDialogTwoView() {
                            @Override
                            public void onSure() {
                                // The progress dialog is shown before the request, and both
                                // callbacks of each delete method hide it.
                                showProgressDialog("删除中...");
                                if (CourseType.equals("1")){
                                    DeleteMusic(ClassId,CourseId);
                                }else {
                                    DeleteselfMusic(ClassId,CourseId);
                                }

                            }
                            @Override
                            public void cancel() {

                            }
                        });
                    }
                }).create().show();
    }



    //删除自助乐谱
    public void DeleteselfMusic(String classId, String name) {
        // Removes a self-service score by class id and name.
        musicBookPresenter.deleteZiZhuYuePu(classId, name, new IBaseView<Boolean>() {
            @Override
            public void succeed(Boolean result) {
                // The adapter is cleared and refilled from the whole updated list rather than
                // having one row removed, so every position lines up with musicScore again. The
                // empty view is shown once the last score is gone.
                musicScore.remove(Postion);
                downAdapter.clear();
                downAdapter.addData(musicScore);
                if (musicScore != null && musicScore.size() > 0) {
                    out_noData.setVisibility(View.GONE);
                } else {
                    out_noData.setVisibility(View.VISIBLE);
                }
                // The local music-book list is edited only when it has entries; remove(Object)
                // drops just the first entry equal to the name. The list is then written back even
                // when it was null or empty.
                List<String> songlist = musicBookPresenter.getMusicBookList(getActivity());
                if (songlist != null && songlist.size() > 0) {
                    songlist.remove(name);
                }
                musicBookPresenter.updateMusicBookList(getActivity(),songlist);

                hideProgressDialog();
            }

            @Override
            public void error(String error) {
                toast(error, R.mipmap.ic_prompt);
                hideProgressDialog();
            }
        });
    }

    //删除乐谱
    public void DeleteMusic(String classId, String CourseId) {
        // Removes a library score by class id and course id; the third argument is always 0 here.
        musicBookPresenter.deleteYuePu(classId, CourseId, 0, new IBaseView<Boolean>() {
            @Override
            public void succeed(Boolean result) {
                hideProgressDialog();
                musicScore.remove(Postion);
                downAdapter.clear();
                downAdapter.addData(musicScore);
                if (musicScore != null && musicScore.size() > 0) {
                    out_noData.setVisibility(View.GONE);
                } else {
                    out_noData.setVisibility(View.VISIBLE);
                }
                List<String> songlist = musicBookPresenter.getMusicBookList(getActivity());
                if (songlist != null && songlist.size() > 0) {
                    // Appending "" turns CourseId into a String, so the entry matching the course
                    // id's text is removed.
                    songlist.remove(CourseId+"");
                }

                musicBookPresenter.updateMusicBookList(getActivity(),songlist);
            }

            @Override
            public void error(String error) {
                toast(error, R.mipmap.ic_prompt);
                hideProgressDialog();
            }
        });
    }


}
