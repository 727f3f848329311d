/*
 * Shows a teacher the after-class report for one class and plays its recordings. getIntentData
 * reads the class item and builds a page token, loadData requests the record detail, and showData
 * fills each section from the response, hiding sections that have no data. One large
 * AppMusicPlayer1 plays the class recording. Each entry in the audio list gets its own
 * AppMusicPlayer2 the first time it is played. pauseList and pauseBigAndList keep a single
 * recording sounding at a time, using the shared pause/isPlaying flags and the play/pause flags on
 * each AudioBean. initView must run before bindEvent, because bindEvent attaches callbacks to the
 * musicPlayer and adapters that initView creates.
 */
package com.renratra.pnlclass_teacher.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.util.Log;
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
import com.renratra.pnlclass_teacher.MApplication;
import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.bean.AfterClassItemBean;
import com.renratra.pnlclass_teacher.bean.MarkBean;
import com.renratra.pnlclass_teacher.bean.StudentRecordDetailBean;
import com.renratra.pnlclass_teacher.bean.StudentWorkBean;
import com.renratra.pnlclass_teacher.bean.TimeIntervalBean;
import com.renratra.pnlclass_teacher.model.StudentModel;
import com.renratra.pnlclass_teacher.other.adapter.BaseListAdapter;
import com.renratra.pnlclass_teacher.other.adapter.GridCourseTimeAdapter;
import com.renratra.pnlclass_teacher.other.adapter.MyItemClickListener;
import com.renratra.pnlclass_teacher.other.adapter.RecordListAdapter;
import com.renratra.pnlclass_teacher.other.adapter.RecordListRvAdapter;
import com.renratra.pnlclass_teacher.other.adapter.RecordMusicBookAdapter;
import com.renratra.pnlclass_teacher.other.adapter.StudentSchedulePicAdapter;
import com.renratra.pnlclass_teacher.other.adapter.StudentValuationAdapter;
import com.renratra.pnlclass_teacher.other.adapter.StudentWorkAdapter;
import com.renratra.pnlclass_teacher.other.adapter.TechnicalEvaluationAdapter;
import com.renratra.pnlclass_teacher.other.data_adapter.DataAdapter;
import com.renratra.pnlclass_teacher.other.file.AppConfigFileImpl;
import com.renratra.pnlclass_teacher.other.music.AppMusicPlayer1;
import com.renratra.pnlclass_teacher.other.music.AppMusicPlayer2;
import com.renratra.pnlclass_teacher.other.sdk.glide.GlideUtil;
import com.renratra.pnlclass_teacher.other.sdk.okgo.DataResponseCallback;
import com.renratra.pnlclass_teacher.other.utils.AppDateUtil;
import com.renratra.pnlclass_teacher.other.utils.KeyWordUtil;
import com.renratra.pnlclass_teacher.other.utils.LogUtil;
import com.renratra.pnlclass_teacher.other.widgets.ObservableScrollView;
import com.renratra.pnlclass_teacher.other.widgets.PLRadarView;
import com.renratra.pnlclass_teacher.other.widgets.ShimmerLayout;
import com.renratra.pnlclass_teacher.other.widgets.expand_textview.DateChangeListener;
import com.renratra.pnlclass_teacher.other.widgets.expand_textview.ExpandTextView;
import com.renratra.pnlclass_teacher.other.widgets.piechartview.PieLineChartView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 老师端--学生课后单详情
 */

public class StudentRecordDetailActivity extends BaseActivity implements DateChangeListener {
    /**
     * Header, grade and playback views, looked up by id in initView and filled in showData.
     */
    private ImageView backIv,ivPlayBefore,ivPlayAfter,ivBigPlay,ivGetEvaluate,ivShuxi,ivJieZou,ivYinZhun,ivBiaoXian,
            ivUserIcon,valuationIv;
    private SeekBar seekBar;
    private TextView tvBigCurrent,tvBigTotal,tvPlaylistType,
            tvPlayEvaluate,tvRecordTitle,tvWeek,valuationTextTv,tvZanName,
            valuationTv;
    private ShimmerLayout shimmer_text;
    private RecyclerView lvRecordList;
    private RecyclerView valuationRv;
    private Group llPraise;
    private ObservableScrollView scrollView;
    private RecyclerView rvWorkShow;
    private AfterClassItemBean afterClassItemBean;
    private View viewAudio,viewClassAudio;
    private ConstraintLayout valuationCl;
    /**
     * Sections of the class-performance block: the whole block, the tag pie chart and the
     * time-interval grid.
     */
    private ConstraintLayout llPerformance,clMark,clTimeInterval;//课堂表现

    /**
     * Both list adapters receive the same audio list in showData, and the click handlers read a
     * bean from one and the player from the other by the same position, so their items must stay
     * aligned.
     */
    private RecordListAdapter recordListAdapter;
    private RecordListRvAdapter recordListRvAdapter;
    private RecordMusicBookAdapter recordMusicBookAdapter;
    private StudentValuationAdapter studentValuationAdapter;
    private GridCourseTimeAdapter gridCourseTimeAdapter;

    private RecyclerView timeGridRv;
    private TextView tvTimeCount,tvStudentPerformance;
    private PieLineChartView pieChartViewSP;
    private RecyclerView pcRv;
    private StudentSchedulePicAdapter studentSchedulePicAdapter;
    private TechnicalEvaluationAdapter technicalEvaluationAdapter;
    private RecyclerView rv_handShape;
    private TextView tv_handShape;
    private PLRadarView radarView;

    private String classId;
    private String recordId;
    /**
     * Header image URL taken from the intent rather than from the response.
     */
    private String headIcon;//头像地址
    private String nick;
    /**
     * Class start and end times from the intent; showData multiplies them by 1000 before
     * formatting, in long arithmetic.
     */
    private long timeClass,timeEnd;//课堂开始、结束的时间
    /**
     * True while the big player is not sounding; it starts true so pauseBigAndList does nothing
     * before the first play.
     */
    private boolean pause = true;
    /**
     * Set on the first tap of the big play button and never cleared, so later taps resume with
     * play() instead of loading the URL again.
     */
    private boolean isPlaying = false;
    private AppMusicPlayer1 musicPlayer;
    /**
     * Total length reported by the big player; it stays 0 until loading reports a length, and the
     * skip and completion handlers do nothing while it is 0.
     */
    private int bigTotalLength;
    /**
     * Bean of the most recently clicked list entry, overwritten by each click handler.
     */
    private StudentRecordDetailBean.AudioBean bean;
    /**
     * Sent with the detail request; built in getIntentData as "android_" + current millis + "_" +
     * recordId.
     */
    private String pageToken;
    /**
     * Work items from the response; onDateChange compares them by identity against the item the
     * adapter reports.
     */
    private List<StudentWorkBean> studentWorkBeanList;
    /**
     * Intent flag that, together with a non-null access list, decides whether the
     * parent-evaluation block is shown.
     */
    private boolean showEvaluation = false;

    private ConstraintLayout technical_evaluation,cl_work;
    private StudentWorkAdapter studentWorkAdapter;
    /**
     * Last vertical scroll offset of scrollView, recorded by the scroll listener and used by
     * MoveToPosition.
     */
    private int scrollViewH;
    /**
     * Height lost when an expanded work item above the tapped one collapses; subtracted from the
     * scroll target.
     */
    private int MoveH;
    /**
     * Number of problems solved, shown with its digits enlarged in showStudentPerformance.
     */
    private int tagCount;
    /**
     * Total counted time shown by showTimeInternal.
     */
    private int totalTime;
    private View view_divide;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the layout is set here; views, intent data, listeners and loading are handled by
        // initView, getIntentData, bindEvent and loadData.
        setContentView(R.layout.activity_stduent_record_detail_new);

    }

    @Override
    protected void onDestroy() {
        try {
            // Any exception during teardown is swallowed, so the activity still finishes
            // destroying even if a player is in a bad state.
            super.onDestroy();
            //释放资源
            pauseBigAndList();
            // Both players are paused first, then every list player that was ever created and the
            // big player are destroyed.
            pauseList();
            for (StudentRecordDetailBean.AudioBean bean : recordListRvAdapter.getDatas()) {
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
        }catch (Exception e){

        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Closes the loading dialog when the screen leaves view, so a request still in flight does
        // not leave it showing.
        hideProgressDialog();
    }
    @Override
    public void initView() {
        technical_evaluation = findViewById(R.id.technical_evaluation);
        tv_handShape = findViewById(R.id.tv_handShape);
        rv_handShape = findViewById(R.id.rv_handShape);
        radarView = findViewById(R.id.radarview);

        tvZanName = (TextView) findViewById(R.id.tvZanName);
        scrollView = findViewById(R.id.scrollView);
        tvBigCurrent = findViewById(R.id.tvBigCurrent);
        tvBigTotal = findViewById(R.id.tvBigTotal);
        ivPlayBefore = findViewById(R.id.ivPlayBefore);
        ivPlayAfter = (ImageView) findViewById(R.id.ivPlayAfter);
        ivBigPlay = (ImageView) findViewById(R.id.ivBigPlay);
        seekBar = findViewById(R.id.seekBar);
        valuationTv = (TextView) findViewById(R.id.valuationTv);
        shimmer_text = findViewById(R.id.shimmer_text);
        ivGetEvaluate = (ImageView) findViewById(R.id.ivGetEvaluate);
        tvPlaylistType = (TextView) findViewById(R.id.tvPlaylistType);
        tvPlayEvaluate = (TextView) findViewById(R.id.tvPlayEvaluate);
        ivYinZhun = (ImageView) findViewById(R.id.ivYinZhun);
        ivJieZou = (ImageView) findViewById(R.id.ivJieZou);
        ivShuxi = (ImageView) findViewById(R.id.ivShuxi);
        ivBiaoXian = (ImageView) findViewById(R.id.ivBiaoXian);
        ivUserIcon = (ImageView) findViewById(R.id.ivUserIcon);
        valuationIv = (ImageView) findViewById(R.id.valuationIv);
        valuationRv = findViewById(R.id.valuationRv);
        valuationCl = findViewById(R.id.valuationCl);
        backIv = findViewById(R.id.backIv);
        valuationTextTv = (TextView) findViewById(R.id.valuationTextTv);
        view_divide = findViewById(R.id.view_divide);
        llPraise = findViewById(R.id.llPraise);
        tvRecordTitle = (TextView) findViewById(R.id.tvRecordTitle);
        tvWeek = (TextView) findViewById(R.id.tvWeek);
        lvRecordList = findViewById(R.id.lvRecordList);
        ((DefaultItemAnimator) lvRecordList.getItemAnimator()).setSupportsChangeAnimations(false);
        // This adapter is never attached to a view here; it only holds a second copy of the audio
        // entries, which selectorPlay uses to store and start each entry's player.
        recordListAdapter = new RecordListAdapter(this);

        //技术评估
        pcRv = findViewById(R.id.pcRv);
        // Vertical list of technical-evaluation answers, filled in showData when the class type is
        // "1".
        pcRv.setLayoutManager(new LinearLayoutManager(this));
        technicalEvaluationAdapter = new TechnicalEvaluationAdapter(this);
        pcRv.setAdapter(technicalEvaluationAdapter);

        recordListRvAdapter = new RecordListRvAdapter(this);
        lvRecordList.setLayoutManager(new LinearLayoutManager(this));
        lvRecordList.setAdapter(recordListRvAdapter);

        viewAudio = findViewById(R.id.viewAudio);
        viewClassAudio = findViewById(R.id.viewClassAudio);
        studentValuationAdapter = new StudentValuationAdapter(this);
        // Three-column grid for the parent's evaluation tags; vertical scrolling is turned off so
        // the grid lays out at full height inside the outer scroll view.
        GridLayoutManager valuationLayoutManager = new GridLayoutManager(this, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;// 滚动开关
            }
        };
        valuationRv.setLayoutManager(valuationLayoutManager);
        valuationRv.setAdapter(studentValuationAdapter);

        ivUserIcon.setFocusable(true);
        ivUserIcon.setFocusableInTouchMode(true);
        ivUserIcon.requestFocus();

        // Lets the user drag the big player's bar to seek; see SeekBarChangeEvent.
        seekBar.setOnSeekBarChangeListener(new SeekBarChangeEvent());

        //课堂表现
        llPerformance = findViewById(R.id.ll_class_performance);
        // The mark and time-interval sections are shown only later, when showData finds data for
        // them.
        clMark = findViewById(R.id.cl_mark);
        clTimeInterval = (ConstraintLayout) findViewById(R.id.cl_timeInterval);
        //学生表现
        tvStudentPerformance = findViewById(R.id.tv_student_performance);
        // Pie chart that shows four tag counts, built in showStudentPerformance.
        pieChartViewSP = findViewById(R.id.pcv_student_performance);

        //时段
        tvTimeCount = findViewById(R.id.tv_time_count);
        // Two-column grid of time intervals; it does no vertical scrolling of its own and nested
        // scrolling is turned off, so the outer scroll view handles all scrolling.
        timeGridRv =  findViewById(R.id.rv_time);
        gridCourseTimeAdapter = new GridCourseTimeAdapter(this);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2){
            @Override
            public boolean canScrollVertically() {
                return false;// 滚动开关
            }

        };
        timeGridRv.setNestedScrollingEnabled(false);
        timeGridRv.setLayoutManager(gridLayoutManager);
        timeGridRv.setAdapter(gridCourseTimeAdapter);

        // The big player is created here with the seek bar, before bindEvent registers its
        // progress callbacks.
        musicPlayer = new AppMusicPlayer1(seekBar);
        cl_work = findViewById(R.id.cl_work);
        rvWorkShow = findViewById(R.id.rv_work_show);
        rvWorkShow.setLayoutManager(new LinearLayoutManager(this));
        // The activity is passed as the DateChangeListener, so expanding a work item calls
        // onDateChange.
        studentWorkAdapter = new StudentWorkAdapter(this,this);//作品展示
        rvWorkShow.setAdapter(studentWorkAdapter);
        rvWorkShow.setNestedScrollingEnabled(false);
        //课中图片
        studentSchedulePicAdapter = new StudentSchedulePicAdapter(this);
        // Horizontal strip of in-class pictures, shown only when showData finds fingering
        // pictures.
        rv_handShape.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rv_handShape.setAdapter(studentSchedulePicAdapter);

        //记录ScrollView滚动位置
        scrollView.setOnScollChangedListener(new ObservableScrollView.OnScollChangedListener() {

            // Stores only the new top offset t; onDateChange later uses it to work out where to
            // scroll back.
            @Override
            public void onScrollChanged(ObservableScrollView who, int l, int t, int oldl, int oldt) {
                scrollViewH = t;
                Log.i("scrollViewH", "onScrollChanged: "+t);
            }
        });
    }



    @Override
    public void getIntentData() {
        // The class item arrives as a Serializable extra under "data"; if it is absent, classId
        // and recordId stay null.
        afterClassItemBean = (AfterClassItemBean) getIntent().getSerializableExtra("data");
        if (afterClassItemBean != null) {
            classId = afterClassItemBean.getClassId();
            // Appending "" turns the record id into a String whatever its type.
            recordId = afterClassItemBean.getRecordId() + "";
            headIcon = afterClassItemBean.getSmallClassIcon();//小班头像
            nick = afterClassItemBean.getClassName();//nickName,
            timeClass = afterClassItemBean.getClassStart();//开始时间
            timeEnd = afterClassItemBean.getClassEnd();//结束时间
        }
        showEvaluation = getIntent().getBooleanExtra("showEvaluation", false);
        // If no class item was passed, recordId is null and string concatenation writes "null" as
        // the last part of the token.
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

        ivPlayAfter.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Skips only when bigTotalLength is greater than 0; 5 * 1000 is added to the
                // player's reported position, so a position of 12000 becomes 17000.
                if (bigTotalLength > 0) {
                    LogUtil.i("ivPlayAfter当前进度" + musicPlayer.mediaPlayer.getCurrentPosition() + "==" + musicPlayer.getAppPosition());
                    musicPlayer.mediaPlayer.seekTo(musicPlayer.getAppPosition() + (5 * 1000));
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        ivPlayBefore.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Reads the current position straight from the media player and subtracts 5000, so
                // 12000 becomes 7000; nothing clamps a result below zero.
                if (bigTotalLength > 0) {
                    int currentPosition = musicPlayer.mediaPlayer.getCurrentPosition();
                    musicPlayer.mediaPlayer.seekTo(currentPosition - 5 * 1000);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        musicPlayer.setIUpdateProgress(new AppMusicPlayer1.IUpdateProgress() {
            @Override
            public void showTotalLength(int totalLength) {
                // Stores the length that the skip and completion guards check, and prints it as
                // the total time.
                bigTotalLength = totalLength;
                tvBigTotal.setText(AppDateUtil.secToTime(totalLength));
            }

            @Override
            public void playComplete() {
                //播放完成后暂停并回到开头
                if (bigTotalLength > 0) {
                    // Sets pause but leaves isPlaying true, so the next tap on the big button
                    // resumes from 0 with play() instead of loading the URL again.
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
                // Shows an animated loading image on the play button while the audio loads.
                GlideUtil.loadGifImg(StudentRecordDetailActivity.this, R.drawable.ic_load_audio, ivBigPlay);
            }

            @Override
            public void loadError() {
                toast("语音加载失败");
                // On failure the play icon is restored, but isPlaying and pause keep the values
                // set when the tap started loading.
                GlideUtil.loadImg(StudentRecordDetailActivity.this, R.mipmap.ic_play_big, ivBigPlay);
            }

            @Override
            public void bufferinged() {
                // Called when buffering ends; the button shows the pause icon because playback is
                // now running.
                GlideUtil.loadImg(StudentRecordDetailActivity.this, R.mipmap.ic_pause_big, ivBigPlay);
            }
        });

        recordListRvAdapter.setOnSeekBarChange(new RecordListRvAdapter.onSeekBarChange() {
            @Override
            public void onProgressChanged(int progress, int position) {
                // Keeps the bean's position in step when the user drags an item's seek bar.
                recordListRvAdapter.getItem(position).setCurrentLength(progress);
            }
        });

        // list的语音播放逻辑
        recordListRvAdapter.setOnItemClickListener(new MyItemClickListener() {
            @Override
            public void onItemClick(View v,int position) {
                if (v.getId() == R.id.tvPlayUrl) {
                    ImageView ivPlayUrl = (ImageView) v;

                    // The bean comes from recordListAdapter at the position clicked in
                    // recordListRvAdapter. A bean with play=true and pause=true is resumed after
                    // everything else is paused. A bean with play=true and pause=false is paused.
                    // A bean that is not playing starts through selectorPlay.
                    bean = recordListAdapter.getItem(position);
                    // 点击播放按钮
                    if (bean.isPlay()) {
                        //播放状态停止
                        if (bean.isPause()) {
                            // Pausing everything first keeps only this entry sounding; then its
                            // existing player is resumed and the whole list is redrawn because
                            // other entries may have changed.
                            pauseBigAndList();
                            bean.setPause(false);
                            recordListRvAdapter.getItem(position).getAppMusicPlayer().play();
                            recordListRvAdapter.notifyDataSetChanged();
                        } else {
                            // Pausing keeps play true, so the next click on this entry takes the
                            // resume branch instead of restarting from the URL.
                            bean.setPlay(true);
                            bean.setPause(true);
                            musicPlayer.pause();
                            recordListRvAdapter.getItem(position).getAppMusicPlayer().pause();
                            recordListRvAdapter.notifyItemChanged(position);
                        }
                    } else {
                        // First play, or replay after completion cleared play, loads the URL
                        // through selectorPlay.
                        selectorPlay(position, ivPlayUrl);
                    }
                }
            }
        });


        //单个播放
        recordListAdapter.setOnEventListenerCallBack(new BaseListAdapter.IOnEventListenerCallBack() {
            @Override
            public void onClickListener(View v, final int position, Object data) {
                if (v.getId() == R.id.tvPlayUrl) {
                    ImageView ivPlayUrl = (ImageView) v;

                    // Same three-way play, resume and pause handling as the RecyclerView listener,
                    // for clicks coming from the list adapter; here the bean is the clicked item's
                    // own data.
                    bean = (StudentRecordDetailBean.AudioBean) data;
                    // 点击播放按钮
                    if (bean.isPlay()) {
                        //播放状态停止
                        if (bean.isPause()) {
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
                        selectorPlay(position, ivPlayUrl);
                    }
                }
            }

        });

    }

    @Override
    public void loadData() {
        // The dialog is closed in both callbacks, so it disappears whether the request succeeds or
        // fails.
        showProgressDialog("加载中");
        LogUtil.d("the classId is==" + classId);

        // Requests the detail for classId with the page token built in getIntentData; a null
        // successful response leaves the screen unfilled.
        StudentModel.getInstance().getRecordDetail(classId, "1", pageToken, new DataResponseCallback<StudentRecordDetailBean>() {
            @Override
            public void onResponseSuccess(StudentRecordDetailBean response) {
                if (response != null) {
                    showData(response);
                }
                hideProgressDialog();
            }

            @Override
            public void onResponseFail(String msg) {
                hideProgressDialog();
            }
        });
    }

    private void showData(StudentRecordDetailBean response) {
        //班级信息(班级头像、姓名、班级号)
        if (response.getClassInfo() != null) {
            // The header image is loaded from the intent's icon URL; if loading fails, the default
            // user icon is shown.
            GlideUtil.display1(this, headIcon, new SimpleTarget<GlideDrawable>() {
                @Override
                public void onResourceReady(GlideDrawable resource,GlideAnimation<? super GlideDrawable> glideAnimation) {
                    ivUserIcon.setImageDrawable(resource);
                }

                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    super.onLoadFailed(e, errorDrawable);
                    ivUserIcon.setImageResource(R.mipmap.ic_user);
                }
            });

            // Title joins the class name from the intent, the instrument name from the response
            // and a fixed suffix.
            tvRecordTitle.setText(nick + "的" + response.getClassInfo().getInstrumentName() + "课后单");

            // 时间日期
            String strTitle = AppDateUtil.getStringByFormat(timeClass * 1000, AppDateUtil.dateFormatM__D);// 课程日期
            // Date, weekday and start-to-end time are all formatted from the intent times scaled
            // by 1000.
            String wee = AppDateUtil.getWeekNumberStr(timeClass * 1000);// 获取星期几
            String weekTime = AppDateUtil.getStringByFormat(timeClass * 1000, AppDateUtil.dateFormatHM) +"-"+ AppDateUtil.getStringByFormat(timeEnd * 1000, AppDateUtil.dateFormatHM);
            // Produces "date weekday start-end", separated by single spaces.
            tvWeek.setText(strTitle + " " + wee + " " + weekTime);

            //将老师姓名，头像保存到本地供app内部使用
            AppConfigFileImpl.saveParams(MApplication.getInstance(), "teacher_name", response.getClassInfo().getShowName());
            // The teacher's display name and head image are saved to app config under
            // "teacher_name" and "teacher_icon" for use elsewhere in the app.
            AppConfigFileImpl.saveParams(MApplication.getInstance(), "teacher_icon", response.getClassInfo().getHeadImage());
        }

        //技术评估题目 每题对应答案
        if (response.getClassType() != null && response.getClassType().equals("1")){
        // Technical evaluation shows only for class type "1" with at least one answer description;
        // every other case hides the block.
        if (response.getTechnicalevaluationAnswer()!= null && response.getTechnicalevaluationAnswer().getAnswerDesc()!=null && response.getTechnicalevaluationAnswer().getAnswerDesc().size()>0) {

                //技术评估（技能自评）
                technicalEvaluationAdapter.setDatas(response.getTechnicalevaluationAnswer().getAnswerDesc());
                technical_evaluation.setVisibility(View.VISIBLE);
            } else {
                technical_evaluation.setVisibility(View.GONE);
            }
        }else {
            technical_evaluation.setVisibility(View.GONE);
        }

            //技术评估问题 答案分数
        if (response.getClassType() != null && response.getClassType().equals("1")){
            if (response.getTechnicalevaluationAnswer()!= null && response.getTechnicalevaluationAnswer().getAnswer()!=null
                    && response.getTechnicalevaluationAnswer().getAnswer().size()>0) {
                // Builds one radar axis per answer, taking the subject name as the label and the
                // answer score as the value.
                ArrayList<PLRadarView.Content> contents = new ArrayList<>();

                for (int i=0;i<response.getTechnicalevaluationAnswer().getAnswer().size();i++){
                    PLRadarView.Content content = new PLRadarView.Content(response.getTechnicalevaluationAnswer().getAnswer().get(i).getSubjectName(), response.getTechnicalevaluationAnswer().getAnswer().get(i).getAnswerScore());
                    contents.add(content);
                }
                // Offset of -90 is applied before the contents are set; for class types other than
                // "1" the radar is left untouched.
                radarView.setOffsetAngle(-90);
                radarView.setContents(contents);
            }
        }

        //课堂表现数据：无学生表现且无时间统计时隐藏
        if (response.getTagCount()<=0 && response.getCountTime()<=0
                || response.getTagCount()<=0 && response.getIsIntelligentClassroom() == 0) {
            // && binds tighter than ||, so the block hides only when tagCount <= 0 and either
            // countTime <= 0 or the class is not intelligent. For example, tagCount 0, countTime
            // 30 and intelligent 0 hides it, while any tagCount above 0 keeps it.
            llPerformance.setVisibility(View.GONE);
        }

        //技能指正 课中图片
        if (response.getAppSchedulePicList()!=null && response.getAppSchedulePicList().size()>0 && response.getIsFingering() == 1){
            // Pictures show only when isFingering is 1 and the list is non-empty; otherwise the
            // views keep their layout visibility.
            tv_handShape.setVisibility(View.VISIBLE);
            rv_handShape.setVisibility(View.VISIBLE);
            studentSchedulePicAdapter.setDatas(response.getAppSchedulePicList());
        }

        //课堂表现（学生表现）
        if (response.getTagCount()>0 && response.getTagList()!=null && response.getTagList().size()>0){
            // The raw tags are folded into four fixed slots before the pie chart is built; the
            // chart shows only if at least one slot count is non-zero.
            tagCount = response.getTagCount();
            List<MarkBean> markList = response.getTagList();
            List<MarkBean> markNewList = new ArrayList<>();
            markNewList = convertTagList(markList);
            showStudentPerformance(markNewList);
        }

        //课堂表现（时间统计）
        if (response.getIsIntelligentClassroom() == 1 && response.getCountTime()>0 && response.getTimeInterval()!=null && response.getTimeInterval().size()>0){
            // Time statistics need all of these: an intelligent classroom (value 1), a positive
            // count and a non-empty interval list.
            totalTime = response.getCountTime();
            showTimeInternal(response.getTimeInterval());
        }

        //课中分析
        tvPlaylistType.setText(response.getScore().getGradeName());

        // Each grade S, A, B, C or D sets its own icon and sentence; the beat percentage inside
        // the sentence is drawn at 18sp in the highlight color. Any other grade leaves the icon
        // and text unchanged.
        if (response.getScore().getGrade().equals("S")) {
            ivGetEvaluate.setImageResource(R.mipmap.ic_s_small);
            KeyWordUtil.keyWordHighLightingSize(tvPlayEvaluate, Color.parseColor("#FE5E02"), KeyWordUtil.sp2px(this, 18), "技艺精湛的小演奏家，本次打败全球" + response.getScore().getBeat() + "%的小乐手，老师为你鼓掌!", response.getScore().getBeat());
        } else if (response.getScore().getGrade().equals("A")) {
            ivGetEvaluate.setImageResource(R.mipmap.ic_a_small);
            KeyWordUtil.keyWordHighLightingSize(tvPlayEvaluate, Color.parseColor("#FE5E02"), KeyWordUtil.sp2px(this, 18), "拥有无穷潜力的小乐手，本次打败全球" + response.getScore().getBeat() + "%的小乐手，期待更棒的表现!", response.getScore().getBeat());
        } else if (response.getScore().getGrade().equals("B")) {
            ivGetEvaluate.setImageResource(R.mipmap.ic_b_small);
            KeyWordUtil.keyWordHighLightingSize(tvPlayEvaluate, Color.parseColor("#FE5E02"), KeyWordUtil.sp2px(this, 18), "发挥稳定，本次打败全球" + response.getScore().getBeat() + "%的小乐手，继续努力更上一层楼吧!", response.getScore().getBeat());
        } else if (response.getScore().getGrade().equals("C")) {
            ivGetEvaluate.setImageResource(R.mipmap.ic_c_small);
            KeyWordUtil.keyWordHighLightingSize(tvPlayEvaluate, Color.parseColor("#FE5E02"), KeyWordUtil.sp2px(this, 18), "还有很大进步空间，本次打败全球" + response.getScore().getBeat() + "%的小乐手，请再接再厉!", response.getScore().getBeat());
        } else if (response.getScore().getGrade().equals("D")) {
            ivGetEvaluate.setImageResource(R.mipmap.ic_d_small);
            KeyWordUtil.keyWordHighLightingSize(tvPlayEvaluate, Color.parseColor("#FE5E02"), KeyWordUtil.sp2px(this, 18), "本次课程表现一般，本次打败全球" + response.getScore().getBeat() + "%的小乐手，下次需要好好努力哦，加油!", response.getScore().getBeat());
        }
        try {
            // The shimmer runs on a 2000 duration; any error starting it is only logged, so the
            // rest of the screen still fills in.
            shimmer_text.setShimmerAnimationDuration(2000);
            shimmer_text.startShimmerAnimation();
        }catch (Exception e){
            e.printStackTrace();
        }

        //准确、音准、节奏、表现力
        ivYinZhun.setImageResource(getEvaluateGrade(response.getScore().getNoteAccuracy()));
        // Each of the four scores maps to a grade icon through getEvaluateGrade.
        ivShuxi.setImageResource(getEvaluateGrade(response.getScore().getCoherence()));
        ivJieZou.setImageResource(getEvaluateGrade(response.getScore().getRhythmAccuracy()));
        ivBiaoXian.setImageResource(getEvaluateGrade(response.getScore().getPerformance()));

        //list播放(小朋友课堂录音)
        if (response.getAudio() != null && response.getAudio().size() > 0) {

            // The same audio list goes to both adapters, so a position means the same entry in
            // each.
            recordListAdapter.addAll(response.getAudio());
            recordListRvAdapter.addData(response.getAudio());
            viewClassAudio.setVisibility(View.VISIBLE);
        } else {
            viewClassAudio.setVisibility(View.GONE);
        }

        //音乐播放器(课堂录音)
        if (response.getScore().getSelfAudio() != null && !response.getScore().getSelfAudio().trim().equals("")) {
            // The big player shows only for a non-blank self-audio URL; a positive audioTime fills
            // in the total before anything loads, and showTotalLength overwrites it later.
            viewAudio.setVisibility(View.VISIBLE);
            if (response.getScore().getAudioTime() > 0) {
                tvBigTotal.setText(AppDateUtil.secToTime(response.getScore().getAudioTime()));
            }

            // The big button gets its click listener only here, so it does nothing when there is
            // no self audio.
            ivBigPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (!isPlaying) {
                        // The first tap pauses the list players, marks the big player as playing
                        // and loads the URL; later taps switch between play() and pause() using
                        // the pause flag.
                        LogUtil.i("从未播放中");
                        //先停止其他正在播放的 list item播放器
                        pauseList();
                        //改变标识位
                        isPlaying = true;
                        // Flags are set before playUrl so that a pauseBigAndList call during
                        // loading sees the player as active.
                        pause = false;

                        musicPlayer.playUrl(response.getScore().getSelfAudio());
                        ivBigPlay.setImageResource(R.mipmap.ic_pause_big);
                    } else {
                        if (pause) {
                            LogUtil.i("播放后暂停继续播放");
                            pause = false;
                            //先停止其他正在播放的 list item播放器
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
        }

        //收获花数
        if (response.getLaudList() != null && response.getLaudList().size() > 0) {
            // Adds up every laud count, parsed as an int; counts "2" and "3" show "x5".
            llPraise.setVisibility(View.VISIBLE);
            int iParisCot = 0;
            for (int i = 0; i < response.getLaudList().size(); i++) {
                int iLaudCot = Integer.parseInt(response.getLaudList().get(i).getLaudCount());
                iParisCot += iLaudCot;
            }
            tvZanName.setText("你真棒！获得x"+iParisCot);
        } else {
            llPraise.setVisibility(View.GONE);
        }

        //是否显示家长评价
        if (response.getAccessList() != null && showEvaluation) {
            //老师评级：1.非常好、2、尚可3、差4、满意5、及格

            if (response.getAccessList().getTeacherGrade() != null) {
                // Grade codes "1" to "5" each set a label and face icon; another code leaves the
                // layout defaults but still fills the tags and comment.
                switch (response.getAccessList().getTeacherGrade()) {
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

                // tag列表
                studentValuationAdapter.setDatas(DataAdapter.tag2AllTag(response.getAccessList().getTagList()));


                //对老师的评价
                valuationTextTv.setText(response.getAccessList().getStudentComment());

            } else {
                // A missing teacher grade hides the whole block, as does a missing access list or
                // a false showEvaluation flag.
                valuationCl.setVisibility(View.GONE);
            }
        } else {
            valuationCl.setVisibility(View.GONE);
        }

        //作品展示
        if (response.getImage() != null && response.getImage().size()>0) {
            // Work images go to the adapter and the block keeps its layout visibility. With no
            // images, the block shows only if a non-blank self-audio URL exists.
            studentWorkBeanList = response.getImage();
            studentWorkAdapter.addData(studentWorkBeanList);
        }else {
            //是否有录音
            if (response.getScore().getSelfAudio() != null && !response.getScore().getSelfAudio().trim().equals("")){
                //有录音
                cl_work.setVisibility(View.VISIBLE);
            }else {
                //没录音
                cl_work.setVisibility(View.GONE);
            }
        }
    }

    //按 tagCode 个位归并为4个固定顺序的 MarkBean 标签
    private List<MarkBean> convertTagList(List<MarkBean> markList) {
        // Always returns four beans in slot order 0 to 3, whatever the input size. A later tag in
        // the same slot overwrites an earlier one, and a slot that no tag reaches stays a fresh
        // MarkBean.
        List<MarkBean> markNewList = new ArrayList<>();
        MarkBean markBean1 = new MarkBean();
        MarkBean markBean2 = new MarkBean();
        MarkBean markBean3 = new MarkBean();
        MarkBean markBean4 = new MarkBean();
        for (int i=0;i<markList.size();i++){
            int tagCode = Integer.parseInt(markList.get(i).getTagCode());
            LogUtil.d("the tagCode is=="+tagCode);
            // The slot is the last digit: tagCode 21 goes to slot 1 and 14 is ignored. Java's
            // remainder keeps the sign of the dividend, so a negative code such as -1 gives -1 and
            // is ignored too.
            int realIndex =tagCode%10;
            LogUtil.d("the mode index is=="+realIndex);
            switch (realIndex){
                case 0:
                    markBean1.setTagName(markList.get(i).getTagName());
                    markBean1.setTagNum(markList.get(i).getTagNum());
                    break;
                case 1:
                    markBean2.setTagName(markList.get(i).getTagName());
                    markBean2.setTagNum(markList.get(i).getTagNum());
                    break;
                case 2:
                    markBean3.setTagName(markList.get(i).getTagName());
                    markBean3.setTagNum(markList.get(i).getTagNum());
                    break;
                case 3:
                    markBean4.setTagName(markList.get(i).getTagName());
                    markBean4.setTagNum(markList.get(i).getTagNum());
                    break;
            }
        }
        markNewList.add(markBean1);
        markNewList.add(markBean2);
        markNewList.add(markBean3);
        markNewList.add(markBean4);
        return markNewList;
    }

    private void showStudentPerformance(List<MarkBean> markList){
        // Needs the four-entry list from convertTagList; if all four counts are 0, the mark
        // section stays at its layout visibility.
        if (Integer.valueOf(markList.get(0).getTagNum()) == 0 && Integer.valueOf(markList.get(1).getTagNum()) == 0 &&
                Integer.valueOf(markList.get(2).getTagNum()) == 0 && Integer.valueOf(markList.get(3).getTagNum()) == 0){
            //是否都为0
        }else {
            clMark.setVisibility(View.VISIBLE);
            String tagName = "通过这节课" + nick + "小朋友共解决了"+tagCount+"处问题～";
            SpannableString spannableString = new SpannableString(tagName);
            // The prefix's length gives where the count starts. For tagCount 12 the enlarged span
            // covers the two characters right after the prefix.
            String redText = new String("通过这节课" + nick + "小朋友共解决了");
            spannableString.setSpan(new TextAppearanceSpan(this, R.style.style_tv_big),
                    redText.length(), redText.length() + String.valueOf(tagCount).length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvStudentPerformance.setText(spannableString);


            // Slices follow slot order with fixed colors: slot 0 red, 1 yellow, 2 green and 3
            // blue. Counts are parsed from the tag-number strings.
            ArrayList<PieLineChartView.ItemType> itemList = new ArrayList<>();
            PieLineChartView.ItemType item1 = new PieLineChartView.ItemType(markList.get(0).getTagName(),
                    Integer.valueOf(markList.get(0).getTagNum()), getResources().getColor(R.color.colorRed));
            PieLineChartView.ItemType item2 = new PieLineChartView.ItemType(markList.get(1).getTagName(),
                    Integer.valueOf(markList.get(1).getTagNum()), getResources().getColor(R.color.colorYellow));
            PieLineChartView.ItemType item3 = new PieLineChartView.ItemType(markList.get(2).getTagName(),
                    Integer.valueOf(markList.get(2).getTagNum()), getResources().getColor(R.color.colorGreen));
            PieLineChartView.ItemType item4 = new PieLineChartView.ItemType(markList.get(3).getTagName(),
                    Integer.valueOf(markList.get(3).getTagNum()), getResources().getColor(R.color.colorBlue));
            itemList.add(item1);
            itemList.add(item2);
            itemList.add(item3);
            itemList.add(item4);
            pieChartViewSP.setItemTypeList(itemList);
            // Draw settings for the ring: an inner radius ratio of 0.75, a white background, and
            // text size and padding in the chart's own units.
            pieChartViewSP.setInnerRadius(0.75f);
            pieChartViewSP.setBackGroundColor(Color.parseColor("#ffffff"));
            pieChartViewSP.setItemTextSize(40);
            pieChartViewSP.setTextPadding(20);

        }
    }

    private void showTimeInternal(List<TimeIntervalBean> timeIntervalList){
        // 时间分布
        tvTimeCount.setText(String.valueOf(totalTime));
        if (timeIntervalList.size() > 0) {
            clTimeInterval.setVisibility(View.VISIBLE);
            gridCourseTimeAdapter.setDatas(timeIntervalList);
            view_divide.setVisibility(View.VISIBLE);
        } else {
            clTimeInterval.setVisibility(View.GONE);
            view_divide.setVisibility(View.GONE);
        }
    }

    /**
     * 根据评分获取等级图标
     */
    public int getEvaluateGrade(String s) {
        // Score strings "1" to "4" map to their icons; anything else, such as "0" or "7", gets the
        // fifth icon.
        if (s.equals("1")) {
            return R.mipmap.ic_grade_1;
        } else if (s.equals("2")) {
            return R.mipmap.ic_grade_2;
        } else if (s.equals("3")) {
            return R.mipmap.ic_grade_3;
        } else if (s.equals("4")) {
            return R.mipmap.ic_grade_4;
        } else {
            return R.mipmap.ic_grade_5;
        }
    }

    /**
     * list隐藏播放按钮
     */
    public void pauseList() {
        // Pauses only list entries that already have a player and are marked as playing. It sets
        // pause but leaves play true, so the next tap resumes them.
        boolean refresh = false;
        List<StudentRecordDetailBean.AudioBean> audioBeanList = recordListRvAdapter.getDatas();
        if (audioBeanList!= null && audioBeanList.size() > 0) {
            for (StudentRecordDetailBean.AudioBean bean : audioBeanList) {
                if (bean.getAppMusicPlayer() != null && bean.isPlay()) {
                    refresh = true;
                    bean.getAppMusicPlayer().pause();
                    bean.setPause(true);
                }
            }
        }
        // Both adapters are redrawn only when at least one entry changed, which avoids a full
        // rebind when nothing was playing.
        if (refresh) {
            recordListAdapter.notifyDataSetChanged();
            recordListRvAdapter.notifyDataSetChanged();
        }
    }

    /**
     * list和大播放器隐藏播放按钮
     */
    public void pauseBigAndList() {
        // Pauses the big player only if it is running, and then every playing list entry. It does
        // not notify the adapters, so callers redraw the list themselves.
        if (!pause) {
            pause = true;//设置暂停
            musicPlayer.pause();
            ivBigPlay.setImageResource(R.mipmap.ic_play_big);
        }
        List<StudentRecordDetailBean.AudioBean> audioBeanList = recordListRvAdapter.getDatas();
        if (audioBeanList!= null && audioBeanList.size() > 0) {
            for (StudentRecordDetailBean.AudioBean bean : audioBeanList) {
                if (bean.getAppMusicPlayer() != null && bean.isPlay()) {
                    bean.getAppMusicPlayer().pause();
                    bean.setPause(true);
                }
            }
        }
    }

    /**************************************************list播放***************************************************************************/
    private void selectorPlay(final int position, final ImageView ivPlayUrl) {
        // Everything is paused first. The chosen entry is then marked play=true and pause=false
        // before its player starts, so the list shows it as playing.
        pauseBigAndList();
        StudentRecordDetailBean.AudioBean bean1 = recordListRvAdapter.getItem(position);
        bean1.setPlay(true);
        bean1.setPause(false);
        recordListRvAdapter.notifyDataSetChanged();
        //首次初始化
        if (recordListRvAdapter.getItem(position).getAppMusicPlayer() == null) {
            // A player is created only the first time an entry plays; its callbacks capture this
            // position and update the bean at that position in recordListRvAdapter.
            AppMusicPlayer2 appMusicPlayer = new AppMusicPlayer2();
            appMusicPlayer.setIUpdateProgress(new AppMusicPlayer2.IUpdateProgress() {
                @Override
                public void showTotalLength(int totalLength) {
                    LogUtil.i("总进度回调" + position + totalLength);
                    recordListRvAdapter.getItem(position).setTotalLength(totalLength);
                    recordListRvAdapter.notifyItemChanged(position);
                }

                @Override
                public void playComplete() {
                    // On completion with a known length, the entry is reset to play=false,
                    // pause=true and position 0, so the next tap goes back through selectorPlay.
                    if (recordListRvAdapter.getItem(position).getTotalLength() > 0) {
                        recordListRvAdapter.getItem(position).setPause(true);
                        recordListRvAdapter.getItem(position).setPlay(false);
                        recordListRvAdapter.getItem(position).setCurrentLength(0);
                        recordListRvAdapter.notifyItemChanged(position);
                    }
                }

                @Override
                public void showCurrentLength(int currentLength) {
                    LogUtil.i("handler更新当前位置+" + position + "====" + currentLength);
                    recordListRvAdapter.getItem(position).setCurrentLength(currentLength);
                    recordListRvAdapter.notifyItemChanged(position);
                }

            });
            // The player is stored through recordListAdapter and read back through
            // recordListRvAdapter, which works only while both adapters hold the same bean at this
            // position.
            recordListAdapter.getItem(position).setAppMusicPlayer(appMusicPlayer);
        }
        // Every call loads the URL, so playback from this path always starts from the file's
        // beginning.
        recordListAdapter.getItem(position).getAppMusicPlayer().playUrl(bean1.getFilePath());
    }

    @Override
    public void onDateChange(int phonePos, StudentWorkBean data) {
        LogUtil.i("onDateChange: "+phonePos+","+data);
        // When the tapped item expands, each other expanded item is collapsed. Its view holder is
        // found by its index in the list, and it is measured with unspecified size before and
        // after the change to get the height it loses.
        if (studentWorkBeanList !=null && studentWorkBeanList.size()>0){
            for (StudentWorkBean bean : studentWorkBeanList){
                if (bean != data){
                    if (bean.isState()){
                        //收缩当前
                        bean.setState(false);
                        ExpandTextView etv_content =  ( (ExpandTextView)studentWorkAdapter.baseViewHolders.get(studentWorkBeanList.indexOf(bean)).getView(R.id.etv_content,true));

                        etv_content.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                        int OldHeight = etv_content.getMeasuredHeight();
                        etv_content.setChanged(bean.isState());
                        etv_content.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                        int NewHeight = etv_content.getMeasuredHeight();
                        // Only a collapse above the tapped item moves its content up, so only then
                        // is the scroll adjusted. For example, heights 400 and 150 give MoveH 250.
                        if (phonePos>studentWorkBeanList.indexOf(bean)){
                            //位置在当前位置之上
                            MoveH = OldHeight- NewHeight;
                            MoveToPosition(scrollView);
                        }
                    }

                }
            }
        }

    }

    public static  int dip2px(Context context, float dpValue) {

        // Rounds to the nearest pixel by adding 0.5 before truncating; for example, 190dp at
        // density 2.75 gives 522.5 + 0.5, which becomes 523.
        final float scale = context.getResources().getDisplayMetrics().density;

        return (int) (dpValue * scale + 0.5f);

    }

    /**
     * 移动到指定的位置
     */

    public void MoveToPosition(ObservableScrollView scrollView) {
        // Scrolls to the recorded offset minus the collapsed height minus 190dp. With offset 1500,
        // MoveH 250 and density 3, the target is 1500 - 250 - 570 = 680.
        scrollView.scrollTo(0, scrollViewH-MoveH-dip2px(this,190));
    }


    /**
     * Seek-bar listener for the big player, attached in initView.
     */
    class SeekBarChangeEvent implements SeekBar.OnSeekBarChangeListener {

        public SeekBarChangeEvent() {
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Only user drags seek; progress set by code has fromUser false and is ignored. The
            // progress value goes to seekTo unchanged, so the bar's range must use the same units
            // as the player position.
            if (musicPlayer!= null && fromUser) {
                musicPlayer.mediaPlayer.seekTo(progress);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override@SensorsDataInstrumented
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Only reports the interaction to the analytics helper; seeking already happened in
            // onProgressChanged.
            SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
        }
    };

}
