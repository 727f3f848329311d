/*
 * Shows one class's after-class feedback record and lets the user play the recordings attached to
 * it. loadData fetches the record detail for classId, using the pageToken built in getIntentData,
 * and passes the result to showData. showData fills every section of the page: header, technical
 * evaluation, performance chart, time grid, grade, music-book images, audio list, the big
 * self-audio player, praise, student valuation and course link. The big AppMusicPlayer1, which
 * drives seekBar, shares the pause and isPlaying flags with the per-item AppMusicPlayer2 players
 * kept on each AudioBean. pauseBigAndList and pauseList stop the other sources before any one
 * starts, so one source plays at a time. bindEvent needs musicPlayer and the adapters that
 * initView creates.
 */
package com.renratra.pnlclass_teacher.view;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.bean.AfterClassItemBean;
import com.renratra.pnlclass_teacher.bean.CourseLinkItemBean;
import com.renratra.pnlclass_teacher.bean.MarkBean;
import com.renratra.pnlclass_teacher.bean.StudentRecordDetailOldBean;
import com.renratra.pnlclass_teacher.bean.TimeIntervalBean;
import com.renratra.pnlclass_teacher.model.StudentOldModel;
import com.renratra.pnlclass_teacher.other.adapter.BaseListAdapter;
import com.renratra.pnlclass_teacher.other.adapter.CourseLink3Adapter;
import com.renratra.pnlclass_teacher.other.adapter.CourseRequireViewAdapter;
import com.renratra.pnlclass_teacher.other.adapter.GridCourseTimeAdapter;
import com.renratra.pnlclass_teacher.other.adapter.MyItemClickListener;
import com.renratra.pnlclass_teacher.other.adapter.RecordListOldAdapter;
import com.renratra.pnlclass_teacher.other.adapter.RecordListRvOldAdapter;
import com.renratra.pnlclass_teacher.other.adapter.RecordMusicBookOldAdapter;
import com.renratra.pnlclass_teacher.other.adapter.StudentSchedulePicOldAdapter;
import com.renratra.pnlclass_teacher.other.adapter.StudentValuationAdapter;
import com.renratra.pnlclass_teacher.other.adapter.TechnicalEvaluationAdapter;
import com.renratra.pnlclass_teacher.other.data_adapter.DataAdapter;
import com.renratra.pnlclass_teacher.other.music.AppMusicPlayer1;
import com.renratra.pnlclass_teacher.other.music.AppMusicPlayer2;
import com.renratra.pnlclass_teacher.other.sdk.glide.GlideUtil;
import com.renratra.pnlclass_teacher.other.sdk.okgo.DataResponseCallback;
import com.renratra.pnlclass_teacher.other.utils.AppDateUtil;
import com.renratra.pnlclass_teacher.other.utils.KeyWordUtil;
import com.renratra.pnlclass_teacher.other.utils.LogUtil;
import com.renratra.pnlclass_teacher.other.utils.OperationUtil;
import com.renratra.pnlclass_teacher.other.widgets.ListViewForScrollView;
import com.renratra.pnlclass_teacher.other.widgets.PLRadarView;
import com.renratra.pnlclass_teacher.other.widgets.ShimmerLayout;
import com.renratra.pnlclass_teacher.other.widgets.piechartview.PieLineChartView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 课后反馈详情
 */
public class StudentRecordDetailOldActivity extends BaseActivity {
   private ImageView backIv;
    private ImageView ivPlayAfter;
    private ImageView ivPlayBefore;
    private ImageView ivBigPlay;
    private TextView tvBigTotal;
    //大进度条当前进度
    private TextView tvBigCurrent;
    private TextView tvZanName;
    //奖励区域
    private Group llPraise;
    private RecordMusicBookOldAdapter recordMusicBookAdapter;
    //乐谱布局
    private ListViewForScrollView lvMusicBookList;
    //列表布局
    private RecyclerView lvRecordList;
    private RecordListOldAdapter recordListAdapter;

    private RecordListRvOldAdapter recordListRvAdapter;
    /**
     * Item most recently tapped in either audio list; the click handlers read its isPlay and
     * isPause flags to pick between start, resume and pause.
     */
    private StudentRecordDetailOldBean.AudioBean bean;
    private View viewClassRemark;
    private View viewAudio;
    private View viewClassAudio;
    private  String classId;
    private  String recordId;
    private  long timeClass;
    private  long timeEnd;
    private  String headIcon;
    private  String nick;
    /**
     * True whenever the big player is not actively playing, and true at start. The big play
     * button, playComplete and pauseBigAndList all read and flip it.
     */
    private boolean pause = true;
    /**
     * Total length reported by the big player, 0 until showTotalLength fires. The skip buttons and
     * playComplete do nothing while it is 0, so they cannot act on a player that has not loaded.
     */
    private int bigTotalLength;
    private SeekBar seekBar;
    private AppMusicPlayer1 musicPlayer;
    /**
     * Set to true on the first tap of the big play button and never reset in this class. Later
     * taps therefore toggle through pause and play() instead of calling playUrl again.
     */
    private boolean isPlaying = false;
    /**
     * Request token of the form "android_<current millis>_<recordId>"; for recordId "42" it
     * becomes "android_<millis>_42". If the intent carried no record, recordId is null and the
     * token ends in "_null".
     */
    private String pageToken;
    /**
     * From the "showEvaluation" intent extra, false by default. The student valuation block is
     * shown only when this is true.
     */
    private boolean showEvaluation = false;
    private ConstraintLayout clMark;
    private TextView tvStudentPerformance;
    private PieLineChartView pieChartViewSP;
    private TextView tvTimeCount;
    private RecyclerView timeGridRv;
    private GridCourseTimeAdapter gridCourseTimeAdapter;
    private ConstraintLayout clTimeInterval;
    /**
     * Class count time from the server, shown as plain text by showTimeInternal.
     */
    private int totalTime;
    /**
     * Total number of solved problems from the server, written into the performance sentence with
     * its digits enlarged.
     */
    private  int tagCount;

    /**
     * 课程总结
     */
    private TextView tvTeacherComment;
    /**
     * 课后评价
     */
    private TextView valuationTextTv;
    /**
     * 课后评价 -- 图标
     */
    private ImageView valuationIv;
    private TextView valuationTv;
    private RecyclerView valuationRv;
    private ConstraintLayout valuationCl;

    private TextView tvWeek;
    private TextView tvRecordTitle;
    private AfterClassItemBean afterClassItemBean;

    private ConstraintLayout llPerformance;

    private CourseLink3Adapter mCourseLinkAdapter;
    private List<CourseLinkItemBean> mDatas;
    private ConstraintLayout courseLinkCR;
    private RecyclerView rvCourse;
    private TextView tvPlaylistType;
    private TextView tvPlayEvaluate;
    private ImageView ivGetEvaluate;
    private ShimmerLayout shimmer_text;
    private ImageView ivYinZhun;
    private ImageView ivJieZou;
    private ImageView ivShuxi;
    private ImageView ivBiaoXian;
    private ImageView ivUserIcon;
    private StudentValuationAdapter studentValuationAdapter;
    private PLRadarView radarView;
    private ConstraintLayout technical_evaluation;
    private TextView tv_handShape;
    private RecyclerView rv_handShape;
    private StudentSchedulePicOldAdapter studentSchedulePicAdapter;
    private TechnicalEvaluationAdapter technicalEvaluationAdapter;
    private RecyclerView pcRv;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stduent_record_detail_old);
    }

    @Override
    protected void onDestroy() {
        // Pauses the big player and every list item, then releases each item's player and finally
        // stops and releases the big one. Any exception thrown on the way is caught and dropped,
        // so a partly built page can still be torn down.
        try {
            super.onDestroy();
           pauseBigAndList();
            pauseList();
            // Each item that was played at least once owns its own AppMusicPlayer2, created in
            // selectorPlay, and it must be released here along with the shared player.
            for (StudentRecordDetailOldBean.AudioBean bean : recordListRvAdapter.getDatas()) {
                if (bean.getAppMusicPlayer() != null) {
                    bean.getAppMusicPlayer().onDestroy();
                }
            }
            if (musicPlayer != null) {
                musicPlayer.stop();
                musicPlayer.onDestroy();
                musicPlayer = null;
            }
            if (seekBar != null) {
                seekBar = null;
            }
        } catch (Exception e) {
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Dismisses the loading dialog that loadData shows, so it does not stay up when the page
        // leaves the screen before the request finishes.
        hideProgressDialog();
    }

    @Override
    public void initView() {
        technical_evaluation = findViewById(R.id.technical_evaluation);
        tv_handShape = findViewById(R.id.tv_handShape);
        rv_handShape = findViewById(R.id.rv_handShape);
        radarView = findViewById(R.id.radarview);
        tvZanName = findViewById(R.id.tvZanName);
        tvBigCurrent = findViewById(R.id.tvBigCurrent);
        tvBigTotal = findViewById(R.id.tvBigTotal);
        ivPlayBefore = findViewById(R.id.ivPlayBefore);
        ivPlayAfter = findViewById(R.id.ivPlayAfter);
        ivBigPlay = findViewById(R.id.ivBigPlay);
        seekBar = findViewById(R.id.seekBar);
        //课后评价
        valuationTv = findViewById(R.id.valuationTv);
        shimmer_text =  findViewById(R.id.shimmer_text);

        ivGetEvaluate =  findViewById(R.id.ivGetEvaluate);
        tvPlaylistType =  findViewById(R.id.tvPlaylistType);
        tvPlayEvaluate =  findViewById(R.id.tvPlayEvaluate);

        ivYinZhun =  findViewById(R.id.ivYinZhun);
        ivJieZou =  findViewById(R.id.ivJieZou);
        ivShuxi =  findViewById(R.id.ivShuxi);
        ivBiaoXian =  findViewById(R.id.ivBiaoXian);

        ivUserIcon =  findViewById(R.id.ivUserIcon);

        valuationIv = findViewById(R.id.valuationIv);
        valuationRv = findViewById(R.id.valuationRv);
        valuationCl = findViewById(R.id.valuationCl);
        backIv = findViewById(R.id.backIv);

        valuationTextTv = findViewById(R.id.valuationTextTv);
        tvTeacherComment = findViewById(R.id.tvTeacherComment);
        llPraise = findViewById(R.id.llPraise);
        tvRecordTitle = findViewById(R.id.tvRecordTitle);
        tvWeek = findViewById(R.id.tvWeek);
        //乐谱区域
        lvMusicBookList = findViewById(R.id.lvMusicBookList);
        recordMusicBookAdapter = new RecordMusicBookOldAdapter(this);
        lvMusicBookList.setAdapter(recordMusicBookAdapter);
        lvRecordList = findViewById(R.id.lvRecordList);
        ((DefaultItemAnimator) lvRecordList.getItemAnimator()).setSupportsChangeAnimations(false);
        recordListAdapter = new RecordListOldAdapter(this);

        pcRv = findViewById(R.id.pcRv);
        pcRv.setLayoutManager(new LinearLayoutManager(this));
        technicalEvaluationAdapter = new TechnicalEvaluationAdapter(this);
        pcRv.setAdapter(technicalEvaluationAdapter);

        recordListRvAdapter = new RecordListRvOldAdapter(this);
        lvRecordList.setLayoutManager(new LinearLayoutManager(this));
        lvRecordList.setAdapter(recordListRvAdapter);

        viewAudio = findViewById(R.id.viewAudio);
        viewClassRemark = findViewById(R.id.viewClassRemark);
        viewClassAudio = findViewById(R.id.viewClassAudio);

        studentValuationAdapter = new StudentValuationAdapter(this);
        // Three-column grid with vertical scrolling turned off, so every valuation tag is laid out
        // in full inside the page instead of scrolling on its own.
        GridLayoutManager valuationLayoutManager = new GridLayoutManager(this, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        valuationRv.setLayoutManager(valuationLayoutManager);
        valuationRv.setAdapter(studentValuationAdapter);

        ivUserIcon.setFocusable(true);
        ivUserIcon.setFocusableInTouchMode(true);
        ivUserIcon.requestFocus();    //意思是默认拿到焦点，获取焦点，默认获取焦点
        // The listener seeks the big player only for user drags; see SeekBarChangeEvent.
        seekBar.setOnSeekBarChangeListener(new SeekBarChangeEvent());

        //课堂表现
        llPerformance = findViewById(R.id.ll_class_performance);
        clMark = findViewById(R.id.cl_mark);
        clTimeInterval = findViewById(R.id.cl_timeInterval);

        tvStudentPerformance = findViewById(R.id.tv_student_performance);
        pieChartViewSP = findViewById(R.id.pcv_student_performance);

        tvTimeCount = findViewById(R.id.tv_time_count);
        timeGridRv = findViewById(R.id.rv_time);
        gridCourseTimeAdapter = new GridCourseTimeAdapter(this);
        // Two-column grid for the time interval entries. Nested scrolling is off so the outer page
        // scrolls it.
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        timeGridRv.setNestedScrollingEnabled(false);
        timeGridRv.setLayoutManager(manager);
        timeGridRv.setAdapter(gridCourseTimeAdapter);
        // The big player is built around seekBar and drives its progress. It must exist before
        // bindEvent, which registers its callbacks and uses it in the skip buttons.
        musicPlayer = new AppMusicPlayer1(seekBar);
        //课程衔接
        courseLinkCR = findViewById(R.id.cl_courseLink);
        rvCourse = findViewById(R.id.rv_course_link);
        rvCourse.setLayoutManager(new LinearLayoutManager(this));
        rvCourse.setNestedScrollingEnabled(false);

        studentSchedulePicAdapter = new StudentSchedulePicOldAdapter(this);
        // Horizontal row of hand-shape pictures; showData fills it only when fingering is on for
        // the record.
        rv_handShape.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false));
        rv_handShape.setAdapter(studentSchedulePicAdapter);
    }

    @Override
    public void getIntentData() {
        // Reads the record passed under "data". If it is missing, classId, recordId, headIcon and
        // nick stay null and both times stay 0, so the header and request use those empty values.
        afterClassItemBean = (AfterClassItemBean) getIntent().getSerializableExtra("data");
        if (afterClassItemBean != null){
            classId = afterClassItemBean.getClassId();
            recordId = String.valueOf(afterClassItemBean.getRecordId());
            headIcon = afterClassItemBean.getSmallClassIcon();
            nick = afterClassItemBean.getClassName();
            // Class start and end are kept as seconds; showData multiplies them by 1000 before
            // formatting.
            timeClass = afterClassItemBean.getClassStart();
            timeEnd = afterClassItemBean.getClassEnd();
        }
        showEvaluation = getIntent().getBooleanExtra("showEvaluation", false);
        pageToken = "android_" + System.currentTimeMillis() + "_" + recordId;
    }

    @Override
    public void bindEvent() {
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Skips the big player forward 5000 ms from the position AppMusicPlayer1 tracks; at 12000
        // ms it seeks to 17000 ms. The bigTotalLength guard stops it from seeking before any audio
        // has loaded.
        ivPlayAfter.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (bigTotalLength > 0) {
                    LogUtil.i("ivPlayAfter当前进度" + musicPlayer.mediaPlayer.getCurrentPosition() + "==" + musicPlayer.getAppPosition());
                    musicPlayer.mediaPlayer.seekTo(musicPlayer.getAppPosition() + 5000);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Skips back 5000 ms from the MediaPlayer's own current position, so 20000 ms becomes
        // 15000 ms; it is guarded by bigTotalLength like the forward button.
        ivPlayBefore.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (bigTotalLength > 0) {
                    int currentPosition = musicPlayer.mediaPlayer.getCurrentPosition();
                    musicPlayer.mediaPlayer.seekTo(currentPosition - 5000);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Callbacks from the big player keep the total and current time labels, the play icon and
        // the loading spinner in step with playback.
        musicPlayer.setIUpdateProgress(new AppMusicPlayer1.IUpdateProgress() {
            @Override
            public void showTotalLength(int totalLength) {
                bigTotalLength = totalLength;
                tvBigTotal.setText(AppDateUtil.secToTime(totalLength));
            }

            // On completion the player is paused and rewound to 0, and pause is set to true.
            // Because isPlaying stays true, the next tap resumes through play() rather than
            // fetching the URL again.
            @Override
            public void playComplete() {
                if (bigTotalLength > 0) {
                    pause = true;
                    musicPlayer.pause();
                    musicPlayer.mediaPlayer.seekTo(0);
                    seekBar.setProgress(0);
                    ivBigPlay.setImageResource(R.mipmap.ic_play_big);
                }
            }

            @Override
            public void showCurrentTime(String currentTime) {
                tvBigCurrent.setText(currentTime);
            }

            @Override
            public void startLoad() {
                // Shows the animated loading image in the play button while the audio is being
                // fetched.
                GlideUtil.loadGifImg(StudentRecordDetailOldActivity.this, R.drawable.ic_load_audio, ivBigPlay);
            }

            @Override
            public void loadError() {
                toast("语音加载失败");
                GlideUtil.loadImg(StudentRecordDetailOldActivity.this, R.mipmap.ic_play_big, ivBigPlay);
            }

            @Override
            public void bufferinged() {
                // Once buffering ends the button switches to the pause icon, as playback is under
                // way.
                GlideUtil.loadImg(StudentRecordDetailOldActivity.this, R.mipmap.ic_pause_big, ivBigPlay);
            }
        });
        // Stores a dragged position on the item itself so that the next rebind of that row draws
        // it at the same progress.
        recordListRvAdapter.setOnSeekBarChange(new RecordListRvOldAdapter.onSeekBarChange() {
            @Override
            public void onProgressChanged(int progress, int postion) {
            recordListRvAdapter.getItem(postion).setCurrentLength(progress);
            }
        });

        // Three-way toggle for a tapped audio row. A row never played (isPlay false) starts
        // through selectorPlay; a playing row that is paused resumes; a playing row that is
        // running gets paused.
        recordListRvAdapter.setOnItemClickListener(new MyItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                if (v.getId() == R.id.tvPlayUrl) {
                    ImageView ivPlay = (ImageView) v;
                    bean = recordListAdapter.getItem(position);
                    if (bean.isPlay()) {
                        //正在播放
                        if (bean.isPause()) {
                            //播放中的暂停了
                            pauseBigAndList();
                            bean.setPause(false);
                            recordListRvAdapter.getItem(position).getAppMusicPlayer().play();
                            recordListRvAdapter.notifyDataSetChanged();
                        } else {
                            bean.setPlay(true);
                            bean.setPause(true);
                            // Pausing the big player here as well keeps it silent even though this
                            // branch only means to pause the tapped row.
                            musicPlayer.pause();
                            recordListRvAdapter.getItem(position).getAppMusicPlayer().pause();
                            recordListRvAdapter.notifyItemChanged(position);
                        }
                    } else {
                        //正常播放选中的
                        selectorPlay(position, ivPlay);
                    }
                }
            }
        });

        // Same three-way toggle as the RecyclerView listener, for the list adapter. Here both
        // branches refresh the whole list rather than one row.
        recordListAdapter.setOnEventListenerCallBack(new BaseListAdapter.IOnEventListenerCallBack() {
            @Override
            public void onClickListener(View view, int position, Object itemData) {
                if (view.getId() == R.id.tvPlayUrl) {
                    ImageView ivPlay = (ImageView) view;
                    bean = (StudentRecordDetailOldBean.AudioBean) itemData;
                    if (bean.isPlay()) {
                        //正在播放
                        if (bean.isPause()) {
                            //播放中的暂停了
                            pauseBigAndList();
                            bean.setPause(false);
                            recordListAdapter.getItem(position).getAppMusicPlayer().play();
                            recordListAdapter.notifyDataSetChanged();
                        } else {
                            bean.setPlay(true);
                            bean.setPause(true);
                            musicPlayer.pause();
                            recordListAdapter.getItem(position).getAppMusicPlayer().pause();
                            recordListAdapter.notifyDataSetChanged();
                        }
                    } else {
                        //正常播放选中的
                        selectorPlay(position, ivPlay);
                    }
                }
            }
        });
    }


    @Override
    public void loadData() {
        // The dialog is hidden in both the success and failure callbacks. A null body on success
        // leaves the page empty without any message.
        showProgressDialog("加载中");
        LogUtil.d("the classId is==" + classId);
        // Requests the record by classId with the fixed type argument "1" and the per-page token
        // built in getIntentData.
        StudentOldModel.getInstance().getRecordDetail(classId, "1", pageToken, new DataResponseCallback<StudentRecordDetailOldBean>() {
            @Override
            public void onResponseSuccess(StudentRecordDetailOldBean data) {
                if (data != null) {
                    showData(data);
                }
                hideProgressDialog();
            }

            @Override
            public void onResponseFail(String msg) {
                hideProgressDialog();
            }
        });

    }

    private void showData(StudentRecordDetailOldBean data) {
        // Header parts are filled only when classInfo exists. The avatar falls back to the default
        // user image if loading the icon fails.
        if (data.getClassInfo() != null) {
            GlideUtil.display1(this, headIcon, new SimpleTarget<GlideDrawable>() {
                @Override
                public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                    ivUserIcon.setImageDrawable(resource);

                }

                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    super.onLoadFailed(e, errorDrawable);
                    ivUserIcon.setImageResource(R.mipmap.ic_user);
                }
            });
            tvRecordTitle.setText(nick + "的" + data.getClassInfo().getInstrumentName() + "课后单");
            // Times are stored in seconds and turned into milliseconds before the date, weekday
            // and hour-minute formats are applied; the header reads "<date> <weekday>
            // <start>-<end>".
            String timeYMD = AppDateUtil.getStringByFormat(timeClass * 1000, AppDateUtil.dateFormatM__D);
            String weekNumberStr = AppDateUtil.getWeekNumberStr(timeClass * 1000);
            String timeStart = AppDateUtil.getStringByFormat(timeClass * 1000, AppDateUtil.dateFormatHM);
            String timeEnd1 = AppDateUtil.getStringByFormat(timeEnd * 1000, AppDateUtil.dateFormatHM);
            String timeInterval = timeStart + "-" + timeEnd1;
            tvWeek.setText(timeYMD + " " + weekNumberStr + " " + timeInterval);

        }

        // The technical evaluation list shows only for classType "1" with a non-empty answerDesc
        // list; otherwise the block is hidden. getClassType must not be null here.
        if (data.getClassType().equals("1") && data.getTechnicalevaluationAnswer() != null && data.getTechnicalevaluationAnswer().getAnswerDesc() != null && data.getTechnicalevaluationAnswer().getAnswerDesc().size() > 0) {
            technicalEvaluationAdapter.setDatas(data.getTechnicalevaluationAnswer().getAnswerDesc());
            technical_evaluation.setVisibility(View.VISIBLE);
        } else {

            technical_evaluation.setVisibility(View.GONE);
        }
        // The radar is filled only under the same class-type check, with one axis per answer,
        // named by its subject and valued by its score. Without answers the radar is left
        // untouched.
        if (data.getClassType().equals("1") && data.getTechnicalevaluationAnswer() != null && data.getTechnicalevaluationAnswer().getAnswer() != null && data.getTechnicalevaluationAnswer().getAnswer().size() > 0) {
            //设置 item
            ArrayList<PLRadarView.Content> contents = new ArrayList<>();
            for (int i = 0; i < data.getTechnicalevaluationAnswer().getAnswer().size(); i++) {
                contents.add(new PLRadarView.Content(data.getTechnicalevaluationAnswer().getAnswer().get(i).getSubjectName(),data.getTechnicalevaluationAnswer().getAnswer().get(i).getAnswerScore()));
            }
            radarView.setOffsetAngle(-90.0);
            radarView.setContents(contents);
        }
        //课堂表现
        if (data.getTagCount() <= 0 && data.getCountTime() <= 0 || data.getTagCount() <= 0 && data.getIsIntelligentClassroom() == 0) {
            llPerformance.setVisibility(View.GONE);
        }
        // The hand-shape row appears only when pictures exist and isFingering is 1; otherwise its
        // views keep their layout visibility.
        if (data.getAppSchedulePicList() != null && data.getAppSchedulePicList().size() > 0 && data.getIsFingering() == 1){
            tv_handShape.setVisibility(View.VISIBLE);
            rv_handShape.setVisibility(View.VISIBLE);
            studentSchedulePicAdapter.setDatas(data.getAppSchedulePicList());
        }
        // The pie chart needs both a positive tagCount and a non-empty tag list. tagCount is saved
        // first because showStudentPerformance reads it for the sentence.
        if (data.getTagCount() > 0 && data.getTagList() != null && data.getTagList().size() > 0) {
            tagCount = data.getTagCount();
            showStudentPerformance(convertTagList(data.getTagList()));
        }
        // The time grid needs the intelligent-classroom flag, a positive count time and intervals.
        // totalTime is set before showTimeInternal, which displays it.
        if (data.getIsIntelligentClassroom() == 1 && data.getCountTime() > 0 && data.getTimeInterval() != null && data.getTimeInterval().size() > 0) {
            totalTime = data.getCountTime();
            showTimeInternal(data.getTimeInterval());
        }

        // getScore is dereferenced without a check from here on. Grades S, A, B, C and D each pick
        // an icon and a sentence with the beat percentage highlighted at 18sp; any other grade
        // leaves both unchanged.
        tvPlaylistType.setText(data.getScore().getGradeName());
        if (data.getScore().getGrade().equals("S")) {
            ivGetEvaluate.setImageResource(R.mipmap.ic_s_small);
            KeyWordUtil. keyWordHighLightingSize(tvPlayEvaluate, Color.parseColor("#FE5E02"), KeyWordUtil.sp2px(this,18), "技艺精湛的小演奏家，本次打败全球" + data.getScore().getBeat() + "%的小乐手，老师为你鼓掌!", data.getScore().getBeat());
        } else if (data.getScore().getGrade().equals("A")) {
            ivGetEvaluate.setImageResource(R.mipmap.ic_a_small);
            KeyWordUtil. keyWordHighLightingSize(tvPlayEvaluate, Color.parseColor("#FE5E02"), KeyWordUtil.sp2px(this,18), "拥有无穷潜力的小乐手，本次打败全球" + data.getScore().getBeat() + "%的小乐手，期待更棒的表现!", data.getScore().getBeat());
        } else if (data.getScore().getGrade().equals("B")) {
            ivGetEvaluate.setImageResource(R.mipmap.ic_b_small);
            KeyWordUtil. keyWordHighLightingSize(tvPlayEvaluate, Color.parseColor("#FE5E02"), KeyWordUtil.sp2px(this,18), "发挥稳定，本次打败全球" + data.getScore().getBeat() + "%的小乐手，继续努力更上一层楼吧!", data.getScore().getBeat());
        } else if (data.getScore().getGrade().equals("C")) {
            ivGetEvaluate.setImageResource(R.mipmap.ic_c_small);
            KeyWordUtil. keyWordHighLightingSize(tvPlayEvaluate, Color.parseColor("#FE5E02"), KeyWordUtil.sp2px(this,18), "还有很大进步空间，本次打败全球" + data.getScore().getBeat() + "%的小乐手，请再接再厉!", data.getScore().getBeat());
        } else if (data.getScore().getGrade().equals("D")) {
            ivGetEvaluate.setImageResource(R.mipmap.ic_d_small);
            KeyWordUtil. keyWordHighLightingSize(tvPlayEvaluate, Color.parseColor("#FE5E02"), KeyWordUtil.sp2px(this,18), "本次课程表现一般，本次打败全球" + data.getScore().getBeat() + "%的小乐手，下次需要好好努力哦，加油!", data.getScore().getBeat());
        }

        //闪光文字处理
        try {
            shimmer_text.setShimmerAnimationDuration(2000);
            shimmer_text.startShimmerAnimation();
        }catch (Exception e){

            e.printStackTrace();
        }

        // Each of the four score fields is turned into a grade icon through getEvaluateGrade.
        ivYinZhun.setImageResource(getEvaluateGrade(data.getScore().getNoteAccuracy()));
        ivShuxi.setImageResource(getEvaluateGrade(data.getScore().getCoherence()));
        ivJieZou.setImageResource(getEvaluateGrade(data.getScore().getRhythmAccuracy()));
        ivBiaoXian.setImageResource(getEvaluateGrade(data.getScore().getPerformance()));
        // The teacher comment shows when process is non-null. Further down, a record with no self
        // audio forces it visible again, even when process is null.
        if (data.getScore().getProcess() != null) {
            tvTeacherComment.setVisibility(View.VISIBLE);
            tvTeacherComment.setText(data.getScore().getProcess());
        } else {
            tvTeacherComment.setVisibility(View.GONE);
        }

        // Each image group gets its own CourseRequireViewAdapter stored on the bean. A group with
        // no paths keeps an empty adapter; otherwise the adapter gets the paths and a tap on a
        // picture opens the photo viewer at that index.
        if (data.getImage() != null && data.getImage().size() > 0) {
            viewClassRemark.setVisibility(View.VISIBLE);
            recordMusicBookAdapter.addAll(data.getImage());
            for (int i = 0; i < data.getImage().size(); i++) {
                //课后乐谱
                StudentRecordDetailOldBean.ImageBean imageBean = data.getImage().get(i);

                final CourseRequireViewAdapter courseRequireViewAdapter = new CourseRequireViewAdapter(this);
                imageBean.setCourseRequireViewAdapter(courseRequireViewAdapter);
                if (imageBean == null || imageBean.getPath() == null || imageBean.getPath().size() <= 0) {


                } else {
                    courseRequireViewAdapter.addData(imageBean.getPath());
                    courseRequireViewAdapter.setOnItemClickListener(new MyItemClickListener() {
                        @Override
                        public void onItemClick(View v, int position) {
                            if (v.getId() == R.id.ivMusicBook) {
                                // Opens the full photo list of this group, starting at the tapped
                                // picture.
                                PhotoDetailViewActivity.launcherPhotoDetailView((ArrayList) imageBean.getPath(), position, (BaseActivity) StudentRecordDetailOldActivity.this.mContext);
                            }
                        }
                    });
                    imageBean.setCourseRequireViewAdapter(courseRequireViewAdapter);
                    final ArrayList<String> imgUrlList = new ArrayList<>();
                    imgUrlList.addAll(imageBean.getPath());
                }
            }
        } else {
            viewClassRemark.setVisibility(View.GONE);
        }
        // Both audio adapters get the same list. recordListRvAdapter is the one shown on screen
        // and the one that pauseList, pauseBigAndList and onDestroy walk.
        if (data.getAudio() != null && data.getAudio().size() > 0) {
            recordListAdapter.addAll(data.getAudio());
            recordListRvAdapter.addData(data.getAudio());
            viewClassAudio.setVisibility(View.VISIBLE);
        } else {
            viewClassAudio.setVisibility(View.GONE);
        }
        // The big player section appears only for a non-blank selfAudio URL. The tap handler is
        // bound only in that case.
        if (data.getScore().getSelfAudio() != null && !data.getScore().getSelfAudio().trim().equals("")) {

            viewAudio.setVisibility(View.VISIBLE);

            // Shows the server's audio length right away; showTotalLength replaces it once the
            // player has loaded the file.
            if (data.getScore().getAudioTime() > 0) {
                tvBigTotal.setText(AppDateUtil.secToTime(data.getScore().getAudioTime()));
            }

            ivBigPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // The first tap stops the list and loads the URL. Later taps toggle on pause:
                    // resume with play() after stopping the list, or pause.
                    if (!isPlaying) {
                        LogUtil.i("从未播放中");
                        pauseList();
                        isPlaying = true;
                        pause = false;
                        musicPlayer.playUrl(data.getScore().getSelfAudio());
                        ivBigPlay.setImageResource(R.mipmap.ic_pause_big);
                    } else {
                        if (pause) {
                            LogUtil.i("播放后暂停继续播放");
                            pause = false;
                            pauseList();
                            musicPlayer.play();
                            ivBigPlay.setImageResource(R.mipmap.ic_pause_big);
                        } else {
                            LogUtil.i("播放后暂停啦");
                            pause = true;
                            musicPlayer.pause();
                            ivBigPlay.setImageResource(R.mipmap.ic_play_big);
                        }
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else {
            viewAudio.setVisibility(View.GONE);
            tvTeacherComment.setVisibility(View.VISIBLE);
        }
        // Adds up the praise counts, which arrive as strings: "2" and "3" give "获得X5". A count
        // that is not a number makes Integer.parseInt throw.
        if (data.getLaudList() != null && data.getLaudList().size() > 0) {
            llPraise.setVisibility(View.VISIBLE);
            int count = 0;
            for (int i = 0; i < data.getLaudList().size(); i++) {
                count += Integer.parseInt(data.getLaudList().get(i).getLaudCount());
            }
            tvZanName.setText("你真棒！获得X" + count);
        } else {
            llPraise.setVisibility(View.GONE);
        }

        // Valuation needs both the showEvaluation extra and an accessList with a teacher grade.
        // Codes "1" to "5" set the label and face icon; an unknown code leaves them unchanged, but
        // the tags and student comment are still filled.
        if (data.getAccessList() != null && showEvaluation) {

            if (data.getAccessList().getTeacherGrade() != null) {
                switch (data.getAccessList().getTeacherGrade()) {
                    case "1":
                        valuationTv.setText("非常好");
                        valuationIv.setImageResource(R.mipmap.ic_very_happy_big);
                        break;
                    case "2":
                        valuationTv.setText("尚可");
                        valuationIv.setImageResource(R.mipmap.ic_general_big);
                        break;
                    case "3":
                        valuationTv.setText("差评");
                        valuationIv.setImageResource(R.mipmap.ic_angry_big);
                        break;
                    case "4":
                        valuationTv.setText("满意");
                        valuationIv.setImageResource(R.mipmap.ic_happy_big);
                        break;

                    case "5":
                        valuationTv.setText("及格");
                        valuationIv.setImageResource(R.mipmap.ic_bad_big);
                        break;

                }
                studentValuationAdapter.setDatas(DataAdapter.tag2AllTagOld(data.getAccessList().getTagList()));
                valuationTextTv.setText(data.getAccessList().getStudentComment());
            } else {

                valuationCl.setVisibility(View.GONE);
            }
        } else {
            valuationCl.setVisibility(View.GONE);
        }

        // The course link list shows only when the schedule function is 1 and parsing returns
        // items. A new adapter is built on each call.
        if (data.getOpenScheduleFunction() == 1 && data.getScheduleList() != null) {
            mDatas = OperationUtil.ParseCourseLinkItemData(data.getScheduleList());
            if (mDatas != null && mDatas.size() > 0) {
                courseLinkCR.setVisibility(View.VISIBLE);
                mCourseLinkAdapter = new CourseLink3Adapter(this, mDatas);
                rvCourse.setAdapter(mCourseLinkAdapter);

            }
        }

    }


    /**
     * Puts tags into four fixed slots by the last decimal digit of tagCode: 0, 1, 2, 3. For
     * example, tagCode 23 gives 3 and fills the fourth slot. Codes ending in 4 to 9 and negative
     * codes, whose remainder is negative, are dropped. A later tag with the same digit overwrites
     * an earlier one. The result always has four items in slot order, and unfilled slots keep a
     * fresh MarkBean.
     */
    private List<MarkBean> convertTagList(List<MarkBean> tagList) {
        List<MarkBean> convertTagList = new ArrayList<>();
        MarkBean mildCure = new MarkBean();
        MarkBean seriousCure = new MarkBean();
        MarkBean prescription = new MarkBean();
        MarkBean additionalExercise = new MarkBean();
        for (int i = 0; i < tagList.size(); i++) {
            int tagCode = Integer.parseInt(tagList.get(i).getTagCode());
            LogUtil.d("the tagCode is==" + tagCode);
            int index = tagCode % 10;
            LogUtil.d("the mode index is==" + index);
            switch (index) {
                case 0:
                    mildCure.setTagName(tagList.get(i).getTagName());
                    mildCure.setTagNum(tagList.get(i).getTagNum());
                    break;
                case 1:
                    seriousCure.setTagName(tagList.get(i).getTagName());
                    seriousCure.setTagNum(tagList.get(i).getTagNum());
                    break;
                case 2:
                    prescription.setTagName(tagList.get(i).getTagName());
                    prescription.setTagNum(tagList.get(i).getTagNum());
                    break;
                case 3:
                    additionalExercise.setTagName(tagList.get(i).getTagName());
                    additionalExercise.setTagNum(tagList.get(i).getTagNum());
                    break;
            }
        }
        convertTagList.add(mildCure);
        convertTagList.add(seriousCure);
        convertTagList.add(prescription);
        convertTagList.add(additionalExercise);
        return convertTagList;
    }

    /**
     * 课堂表现
     *
     * @param tagList
     */
    private void showStudentPerformance(List<MarkBean> tagList) {
        // Returns before showing anything when all four slot counts are zero, so the mark block
        // stays at its layout visibility. Every slot's tagNum has to parse as an integer.
        if (Integer.valueOf(tagList.get(0).getTagNum()) == 0 &&
                Integer.valueOf(tagList.get(1).getTagNum()) == 0 &&
                Integer.valueOf(tagList.get(2).getTagNum()) == 0 &&
                Integer.valueOf(tagList.get(3).getTagNum()) == 0) {
            return;
        }
        clMark.setVisibility(View.VISIBLE);

        // The enlarged span starts right after the prefix and covers only the digits of tagCount.
        // With tagCount 12 it covers 2 characters starting at the prefix length.
        SpannableString spannableString = new SpannableString("通过这节课" + nick + "小朋友共解决了" + tagCount + "处问题～");
        String cure = new String("通过这节课" + nick + "小朋友共解决了");
        spannableString.setSpan(new TextAppearanceSpan(this, R.style.style_tv_big), cure.length(), cure.length() + String.valueOf(tagCount).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvStudentPerformance.setText(spannableString);

        // The four slots go into the pie chart in order, with fixed red, yellow, green and blue
        // colour resources.
        ArrayList<PieLineChartView.ItemType> mListTypeSP = new ArrayList<>();
        PieLineChartView.ItemType itemType1 = new PieLineChartView.ItemType(tagList.get(0).getTagName(), Integer.valueOf(tagList.get(0).getTagNum()), getResources().getColor(R.color.colorRed));
        PieLineChartView.ItemType itemType2 = new PieLineChartView.ItemType(tagList.get(1).getTagName(), Integer.valueOf(tagList.get(1).getTagNum()), getResources().getColor(R.color.colorYellow));
        PieLineChartView.ItemType itemType3 = new PieLineChartView.ItemType(tagList.get(2).getTagName(), Integer.valueOf(tagList.get(2).getTagNum()), getResources().getColor(R.color.colorGreen));
        PieLineChartView.ItemType itemType4 = new PieLineChartView.ItemType(tagList.get(3).getTagName(), Integer.valueOf(tagList.get(3).getTagNum()), getResources().getColor(R.color.colorBlue));
        mListTypeSP.add(itemType1);
        mListTypeSP.add(itemType2);
        mListTypeSP.add(itemType3);
        mListTypeSP.add(itemType4);
        pieChartViewSP.setItemTypeList(mListTypeSP);
        pieChartViewSP.setInnerRadius(0.75f);
        pieChartViewSP.setBackGroundColor(Color.parseColor("#ffffff"));
        pieChartViewSP.setItemTextSize(40);
        pieChartViewSP.setTextPadding(20);
    }

    /**
     * 调时记录
     *
     * @param timeList
     */
    private void showTimeInternal(List<TimeIntervalBean> timeList) {
        // The count is written even when the list is empty, but the block is shown only when there
        // are intervals.
        tvTimeCount.setText(String.valueOf(totalTime));
        if (timeList.size() > 0) {
            clTimeInterval.setVisibility(View.VISIBLE);
            gridCourseTimeAdapter.setDatas(timeList);
        }
    }

    /**
     * Listener for the big player's seek bar.
     */
    class SeekBarChangeEvent implements SeekBar.OnSeekBarChangeListener {
        //进度发生改变时触发
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress,
                                      boolean fromUser) {
            //进度
            if (musicPlayer != null && fromUser) {

                // Seeks only on user drags. Progress that the player sets itself arrives with
                // fromUser false, so it does not trigger another seek.
                musicPlayer.mediaPlayer.seekTo(progress);
            }
        }

        //开始拖动
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        //停止拖动
        @Override
        @SensorsDataInstrumented
        public void onStopTrackingTouch(SeekBar seekBar) {
            SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
        }
    }


    /**
     * Maps the score strings "1" to "4" to their grade icons. Any other non-null value, including
     * an empty string, falls through to grade 5, and a null grade throws.
     */
    public int getEvaluateGrade(String grade) {
        if (grade.equals("1")) {
            return R.mipmap.ic_grade_1;
        } else if (grade.equals("2")) {
            return R.mipmap.ic_grade_2;
        } else if (grade.equals("3")) {
            return R.mipmap.ic_grade_3;
        } else if (grade.equals("4")) {
            return R.mipmap.ic_grade_4;
        } else {
            return R.mipmap.ic_grade_5;
        }
    }

    /**
     * Pauses every list item flagged as playing and leaves the big player alone. Both adapters are
     * refreshed only if something was actually paused, which avoids a redraw when the list was
     * idle.
     */
    public void pauseList() {
        List<StudentRecordDetailOldBean.AudioBean> audioBeanList = recordListRvAdapter.getDatas();
        boolean playing = false;
        if (audioBeanList != null && audioBeanList.size() > 0) {
            for (StudentRecordDetailOldBean.AudioBean audioBean : audioBeanList) {
                if (audioBean.getAppMusicPlayer() != null && audioBean.isPlay()) {
                    audioBean.getAppMusicPlayer().pause();
                    audioBean.setPause(true);
                    playing = true;
                }
            }
        }
        if (playing) {
            recordListAdapter.notifyDataSetChanged();
            recordListRvAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Pauses the big player if it is running, then every playing list item. Unlike pauseList it
     * does not refresh the adapters, so callers do that themselves.
     */
    public void pauseBigAndList() {
        if (!pause) {
            pause = true;
            musicPlayer.pause();
            ivBigPlay.setImageResource(R.mipmap.ic_play_big);
        }

        List<StudentRecordDetailOldBean.AudioBean> audioBeanList = recordListRvAdapter.getDatas();

        if (audioBeanList != null && audioBeanList.size() > 0) {
            for (StudentRecordDetailOldBean.AudioBean audioBean : audioBeanList) {

                if (audioBean.getAppMusicPlayer() != null && audioBean.isPlay()) {
                    audioBean.getAppMusicPlayer().pause();
                    audioBean.setPause(true);
                }
            }
        }
    }

    /**
     * Stops all other audio, marks the row as playing, then plays its file. The row's
     * AppMusicPlayer2 is created once, on first play, and kept on the item, so a replay after
     * completion reuses it and calls playUrl again.
     */
    private void selectorPlay(final int position, final ImageView ivPlay) {
        pauseBigAndList();
        StudentRecordDetailOldBean.AudioBean audioBean = recordListRvAdapter.getItem(position);

        audioBean.setPlay(true);
        audioBean.setPause(false);
        recordListRvAdapter.notifyDataSetChanged();
        if (recordListRvAdapter.getItem(position).getAppMusicPlayer() == null) {

            AppMusicPlayer2 appMusicPlayer = new AppMusicPlayer2();
            appMusicPlayer.setIUpdateProgress(new AppMusicPlayer2.IUpdateProgress() {

                @Override
                public void showTotalLength(int totalLength) {
                    LogUtil.i("总进度回调" + position + totalLength);
                    // The total length is stored on the item, and only that row is refreshed.
                    recordListRvAdapter.getItem(position).setTotalLength(totalLength);
                    recordListRvAdapter.notifyItemChanged(position);
                }

                @Override
                public void playComplete() {
                    // On completion the row's flags and position are reset, so the next tap goes
                    // through selectorPlay again. The totalLength check skips rows whose length
                    // was never reported.
                    if (recordListRvAdapter.getItem(position).getTotalLength() > 0) {
                        //一旦播放完成 停止这条语音并把所有参数重置
                        recordListRvAdapter.getItem(position).setPause(true);
                        recordListRvAdapter.getItem(position).setPlay(false);
                        recordListRvAdapter.getItem(position).setCurrentLength(0);
                        recordListRvAdapter.notifyItemChanged(position);
                    }
                }

                @Override
                public void showCurrentLength(int currentLength) {
                    LogUtil.i("handler更新当前位置+" + position + "====" + currentLength);

                    // Progress ticks write the position into the item and redraw that row; this is
                    // the frequent update that initView disabled change animations for.
                    recordListRvAdapter.getItem(position).setCurrentLength(currentLength);
                    recordListRvAdapter.notifyItemChanged(position);
                }


            });
            recordListAdapter.getItem(position).setAppMusicPlayer(appMusicPlayer);
        }
        // Loads and plays the row's file each time it is selected, whether its player is newly
        // made or reused.
        recordListAdapter.getItem(position).getAppMusicPlayer().playUrl(audioBean.getFilePath());
    }

}
