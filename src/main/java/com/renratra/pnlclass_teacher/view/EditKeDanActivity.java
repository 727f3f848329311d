/*
 * Screen for filling in or re-editing the after-class report (titled 课后单) for one class. It holds
 * four 1–5 ratings, a text note, an optional voice recording, ticked class audio clips and
 * sheet-music items with photos, plus read-only tag and time charts. loadData fetches a
 * CourseDesAllOldBean through EditKeDanOldPresenter and showData copies it into shared state:
 * scoreArr, tapePath, noteEt and the adapters. initBean or commitUpdate later read that state back
 * into a request. lastPage picks the mode: 0 offers save-as-draft and send, 1 offers only
 * commitUpdate. Course-progress rows are built and refreshed through MyHandler messages.
 */
package com.renratra.pnlclass_teacher.view;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Message;
import android.os.SystemClock;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bm.library.Info;
import com.bm.library.PhotoView;
import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.bean.AfterClassItemBean;
import com.renratra.pnlclass_teacher.bean.ClassAudioBean;
import com.renratra.pnlclass_teacher.bean.CourseDesAllOldBean;
import com.renratra.pnlclass_teacher.bean.CourseLinkItemBean;
import com.renratra.pnlclass_teacher.bean.ImgFileBean;
import com.renratra.pnlclass_teacher.bean.ImgFileHelpBean;
import com.renratra.pnlclass_teacher.bean.MarkBean;
import com.renratra.pnlclass_teacher.bean.NormalItemBean;
import com.renratra.pnlclass_teacher.bean.SongBean;
import com.renratra.pnlclass_teacher.bean.SongWebBean;
import com.renratra.pnlclass_teacher.bean.TimeIntervalBean;
import com.renratra.pnlclass_teacher.bean.webbean.CommitUpdateWebBean;
import com.renratra.pnlclass_teacher.bean.webbean.SubmitPLDWebBean;
import com.renratra.pnlclass_teacher.bean.webbean.TagListWebBean;
import com.renratra.pnlclass_teacher.other.adapter.CourseLinkOldAdapter;
import com.renratra.pnlclass_teacher.other.adapter.GridCourseTimeAdapter;
import com.renratra.pnlclass_teacher.other.adapter.KeDanAudioAdapter;
import com.renratra.pnlclass_teacher.other.adapter.KeDanYuepuAdapter;
import com.renratra.pnlclass_teacher.other.adapter.OmnipotenceAdapter;
import com.renratra.pnlclass_teacher.other.constans.AppFileConstants;
import com.renratra.pnlclass_teacher.other.data_adapter.DataAdapter;
import com.renratra.pnlclass_teacher.other.db.greendao.entity.DBMarkingBean;
import com.renratra.pnlclass_teacher.other.just_for_this_project.util.DownloadMusicVideoManage;
import com.renratra.pnlclass_teacher.other.music.AudioPlayerUtils;
import com.renratra.pnlclass_teacher.other.music.AudioRecoderUtils;
import com.renratra.pnlclass_teacher.other.music.MusicPlayerNew;
import com.renratra.pnlclass_teacher.other.sdk.glide.GlideUtil;
import com.renratra.pnlclass_teacher.other.utils.AppDateUtil;
import com.renratra.pnlclass_teacher.other.utils.AppFileUtil;
import com.renratra.pnlclass_teacher.other.utils.AppPermissionUtil;
import com.renratra.pnlclass_teacher.other.utils.AppUtil;
import com.renratra.pnlclass_teacher.other.utils.ImgGifUtil;
import com.renratra.pnlclass_teacher.other.utils.JsonUtil;
import com.renratra.pnlclass_teacher.other.utils.ListDataSave;
import com.renratra.pnlclass_teacher.other.utils.LogUtil;
import com.renratra.pnlclass_teacher.other.utils.MusicListDataSave;
import com.renratra.pnlclass_teacher.other.utils.ToastUtils;
import com.renratra.pnlclass_teacher.other.utils.ViewUtil;
import com.renratra.pnlclass_teacher.other.weakReferenceTask.NoLeakHandler;
import com.renratra.pnlclass_teacher.other.widgets.piechartview.PieLineChartView;
import com.renratra.pnlclass_teacher.presenter.EditKeDanOldPresenter;
import com.renratra.pnlclass_teacher.view.iview.IBaseView;
import com.renratra.pnlclass_teacher.view.iview.IDialogTwoView;
import com.renratra.pnlclass_teacher.view.iview.IDialogView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;

/**
 * A single instance handles clicks for every button registered in initView, item clicks from the
 * class audio list, and touches on the note field, so each callback branches on the view id.
 */
public class EditKeDanActivity extends BaseActivity implements View.OnClickListener, OmnipotenceAdapter.OnItemClick<ClassAudioBean>, View.OnTouchListener {
    private AfterClassItemBean afterClassItemBean;
    private ImageView backIv;
    private RelativeLayout tapeListRl;
    private RelativeLayout performanceRl;
    private TextView titleTv,kedanTitleTv,timeSlotTv,createTv,tapeNewTv,addMusicTv,stopTapeTv,weekTv;
    private TextView skbxTv,yfzqdTv,jzzqdTv,lgxTv,tvStudentPerformance;
    private Chronometer timeTv;



    private RelativeLayout skbxRl,yfzqdRl,jzzqdRl,lgxRl;
    private RelativeLayout bigImgRl;

    private ImageView headIv,animIv,reTapeIv,delTapeIv;
    private KeDanAudioAdapter audioAdapter;
    private KeDanYuepuAdapter yuepuAdapter;
    private GridCourseTimeAdapter gridCourseTimeAdapter;
    private PhotoView bigImgIv;
    private Button submitBtn,saveDraftBtn;
    private Button commitUpdateBtn;
    private LinearLayout saveLl;
    private ScrollView scrollView;

    private EditText noteEt;
    private ListView audioLv,yuePuLv;
    private PieLineChartView pieChartViewSP;
    private RelativeLayout courseLinkRl;
    private RecyclerView timeGridRv;
    private RecyclerView rvNestDemo;
    private TextView tvTimeCount;
    private LinearLayout llMark;
    private LinearLayout llTimeInterval;
    private Info mInfo;

    /**
     * Request built by initBean just before submit or saveDraft hands it to the presenter.
     */
    private SubmitPLDWebBean submitBean;
    /**
     * Record returned by loadData. It stays null until a load succeeds, and commitUpdate reads the
     * recordId from it when present.
     */
    private CourseDesAllOldBean bean;


    /**
     * Derived total: each of the four ratings counts 5 points per level, so the range is 20 to 100
     * once all four are rated.
     */
    private int score;
    /**
     * Window height in pixels, read in loadData and used by adjustmentScroll to decide whether the
     * rating popup would run off screen.
     */
    private int screenHeight;
    private int lastPage;/**0 课单入口进来，1 课后单入口进来*/
    private int tagCount;/**智能教室:问题解决数量 */
    private int totalTime;/**智能教室:课堂总时间*/
    /**
     * classId keys every presenter call and the local draft and marking data that are deleted
     * after a send.
     */
    private String classId,headIcon,nick;
    /**
     * Path of the self-recorded comment. An empty string means no recording. It may hold a local
     * file path or a server URL taken from the loaded record.
     */
    private String tapePath="";
    /**
     * Class start and end in seconds; initView multiplies both by 1000 before formatting them as
     * dates and times.
     */
    private long timeClass,timeEnd;
    /**
     * Ratings in fixed order: performance, note accuracy, rhythm accuracy, coherence. Each slot
     * holds 1 to 5, and 0 means not yet rated, which blocks submit and commitUpdate.
     */
    private int[] scoreArr = new int[4];

    /**
     * Player for the class audio list; its progress callbacks drive whichever seekBar selectorPlay
     * last bound.
     */
    private MusicPlayerNew musicPlayer;
    /**
     * Recorder for the self comment, created lazily on the first granted recording and reused
     * afterwards.
     */
    private AudioRecoderUtils audioUtil;
    /**
     * Player for the self-recorded comment in tapePath, separate from musicPlayer so the two can
     * be paused independently.
     */
    private AudioPlayerUtils audioPlayer;
    /**
     * Seek bar of the audio row currently playing. It stays null until a row is played, and
     * musicPlayer callbacks skip updates while it is null.
     */
    private SeekBar seekBar;
    private EditKeDanOldPresenter editKeDanPresenter;
    private CourseLinkOldAdapter mCourseLinkAdapter;
    /**
     * Course-progress rows from the presenter; when non-empty, submit and commitUpdate require at
     * least one of them to be filled in.
     */
    private List<CourseLinkItemBean> mDatas;
    /**
     * Local in-class tag records for this class. initBean only sends them when exactly three are
     * present.
     */
    private List<DBMarkingBean> dbMarkingBeans;

    /**
     * Request code for the course-progress editor; its result schedules a delayed
     * REFRESH_COURSELINK message.
     */
    public static final int EDIT_COURSE_LINK = 1002;
    /**
     * onActivityResult compares this value with the result code of the photo picker, not with the
     * request code.
     */
    public static final int PHOTO_CALL = 1001;

    /**
     * Handler tied to this activity. processMessage receives the activity as a parameter, and
     * onPause and onDestroy drop all pending messages.
     */
    private final MyHandler handler = new MyHandler(this);
    private static final int REFRESH_COURSELINK = 0x01;//刷新课程进度
    private static final int REFRESH_UI = 0x02;     //刷新ui

    /**
     * Routes the two message codes to activity work: REFRESH_COURSELINK reloads course progress
     * from the server, and REFRESH_UI rebuilds the course-progress list from mDatas.
     */
    private static class MyHandler extends NoLeakHandler<EditKeDanActivity> {


        public MyHandler(EditKeDanActivity editKeDanActivity) {
            super(editKeDanActivity);

        }

        @Override
        protected void processMessage(EditKeDanActivity editKeDanActivity, Message msg) {
            // Posted 500 ms after returning from the course-progress editor, so the reload runs
            // once this screen is back.
            if (msg.what == REFRESH_COURSELINK) {
                editKeDanActivity.loadCourseLinkRefreshData();
            } else if(msg.what == REFRESH_UI){
                // Each REFRESH_UI builds a fresh layout manager and adapter over the current
                // mDatas rather than updating the old adapter. Nested scrolling is off so the
                // outer ScrollView does the scrolling.
                editKeDanActivity.courseLinkRl.setVisibility(View.VISIBLE);
                editKeDanActivity.rvNestDemo = editKeDanActivity.findViewById(R.id.rv_nest_demo);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(editKeDanActivity);
                editKeDanActivity.rvNestDemo.setLayoutManager(linearLayoutManager);
                editKeDanActivity.rvNestDemo.setNestedScrollingEnabled(false);
                editKeDanActivity.mCourseLinkAdapter = new CourseLinkOldAdapter(editKeDanActivity, editKeDanActivity.mDatas,editKeDanActivity.classId);
                editKeDanActivity.rvNestDemo.setAdapter(editKeDanActivity.mCourseLinkAdapter);
            }

        }
    }

    /**
     * 音频播放的标志位
     */
    private boolean isPlayTape = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_ke_dan);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void getIntentData() {
        // Reads the class summary passed as the "data" extra. When it is missing, classId,
        // headIcon, nick and the times keep their defaults, which initView then displays.
        afterClassItemBean = (AfterClassItemBean) getIntent().getSerializableExtra("data");
        if (afterClassItemBean!=null){
            classId = afterClassItemBean.getClassId();
            headIcon = afterClassItemBean.getSmallClassIcon();
            nick = afterClassItemBean.getClassName();
            timeClass = afterClassItemBean.getClassStart();
            timeEnd = afterClassItemBean.getClassEnd();
        }

        // The presenter is created here, so any call that uses editKeDanPresenter depends on
        // getIntentData having run first.
        editKeDanPresenter = new EditKeDanOldPresenter();
        //0 课单入口进来，1 课后单入口进来
        lastPage = getIntent().getIntExtra("lastPage",0);

    }

    @Override
    public void initView() {
        backIv = findViewById(R.id.backIv);
        titleTv = findViewById(com.renratra.pnlclass_teacher.yunketang.R.id.titleTv);
        skbxTv = findViewById(R.id.skbxTv);
        yfzqdTv = findViewById(R.id.yfzqdTv);
        jzzqdTv = (TextView) findViewById(R.id.jzzqdTv);
        lgxTv = (TextView) findViewById(R.id.lgxTv);

        headIv = findViewById(R.id.headIv);
        kedanTitleTv = findViewById(R.id.kedanTitleTv);
        timeSlotTv = (TextView) findViewById(R.id.timeSlotTv);
        createTv = (TextView) findViewById(R.id.createTv);
        audioLv = findViewById(R.id.audioLv);
        yuePuLv = findViewById(R.id.yuePuLv);
        noteEt = findViewById(R.id.noteEt);
        tapeListRl = findViewById(R.id.tapeListRl);
        addMusicTv = (TextView) findViewById(R.id.addMusicTv);
        weekTv = (TextView) findViewById(R.id.weekTv);

        skbxRl = findViewById(R.id.skbxRl);
        yfzqdRl = findViewById(R.id.yfzqdRl);
        jzzqdRl = (RelativeLayout) findViewById(R.id.jzzqdRl);
        lgxRl = (RelativeLayout) findViewById(R.id.lgxRl);
        submitBtn = findViewById(R.id.submitBtn);
        saveDraftBtn = findViewById(R.id.saveDraftBtn);
        animIv = findViewById(R.id.animIv);
        tapeNewTv = (TextView) findViewById(R.id.tapeNewTv);
        timeTv = findViewById(R.id.timeTv);
        stopTapeTv = (TextView) findViewById(R.id.stopTapeTv);
        reTapeIv = (ImageView) findViewById(R.id.reTapeIv);
        delTapeIv = (ImageView) findViewById(R.id.delTapeIv);
        bigImgIv = findViewById(R.id.bigImgIv);
        bigImgRl = findViewById(R.id.bigImgRl);
        scrollView = findViewById(R.id.scrollView);
        saveLl = findViewById(R.id.saveLl);

        commitUpdateBtn = findViewById(R.id.commitUpdateBtn);

        tapeNewTv.setOnClickListener(this);
        skbxRl.setOnClickListener(this);
        yfzqdRl.setOnClickListener(this);
        jzzqdRl.setOnClickListener(this);
        lgxRl.setOnClickListener(this);
        addMusicTv.setOnClickListener(this);
        backIv.setOnClickListener(this);
        submitBtn.setOnClickListener(this);
        saveDraftBtn.setOnClickListener(this);
        stopTapeTv.setOnClickListener(this);
        reTapeIv.setOnClickListener(this);
        delTapeIv.setOnClickListener(this);
        commitUpdateBtn.setOnClickListener(this);

        bigImgIv.enable();
        // Re-edit mode (lastPage 1) swaps the draft and send row for the single commit-update
        // button; onClick routes that button to commitUpdate.
        if (lastPage==1){
            saveLl.setVisibility(View.GONE);
            commitUpdateBtn.setVisibility(View.VISIBLE);
        }

        titleTv.setText("课后单");
        titleTv.setVisibility(View.VISIBLE);
        GlideUtil.loadRoundImg(this,headIcon,headIv,R.mipmap.icon_user);
        kedanTitleTv.setText(nick);
        // Seconds are turned into milliseconds for AppDateUtil; for example, a stored value of
        // 3600 becomes 3600000.
        String date = AppDateUtil.getStringByFormat(timeClass * 1000, AppDateUtil.dateFormatM__D);
        createTv.setText(date);
        String week = AppDateUtil.getWeekNumberStr(timeClass * 1000);
        weekTv.setText(week);

        // The time slot is shown as start–end in hour:minute form, built from timeClass and
        // timeEnd.
        String time = AppDateUtil.getStringByFormat(timeClass*1000,AppDateUtil.dateFormatHM)
                + "-" + AppDateUtil.getStringByFormat(timeEnd*1000,AppDateUtil.dateFormatHM);
        timeSlotTv.setText(time);
        initAdapter();
        initPlayAudioProgressListener();
        performanceRl = findViewById(R.id.rl_performance);
        tvStudentPerformance = findViewById(R.id.tv_student_performance);
        pieChartViewSP = findViewById(R.id.pcv_student_performance);

        tvTimeCount = findViewById(R.id.tv_time_count);
        timeGridRv = findViewById(R.id.rv_time);
        // Two-column grid for the class time intervals. Nested scrolling is disabled so the grid
        // scrolls with the page instead of on its own.
        gridCourseTimeAdapter = new GridCourseTimeAdapter(this);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this,2);
        timeGridRv.setNestedScrollingEnabled(false);
        timeGridRv.setLayoutManager(gridLayoutManager);
        timeGridRv.setAdapter(gridCourseTimeAdapter);
        llMark = findViewById(R.id.ll_mark);
        llTimeInterval = findViewById(R.id.ll_timeInterval);
        courseLinkRl = findViewById(R.id.rl_courseLink);
    }






    /**
     * Audio row clicks come back to this activity's onItemClick. The sheet-music adapter is given
     * its ListView and gets its click handler later in bindEvent.
     */
    private void initAdapter() {
        audioAdapter = new KeDanAudioAdapter(this);
        audioLv.setAdapter(audioAdapter);
        audioAdapter.setOnItemClick(this);
        yuepuAdapter = new KeDanYuepuAdapter(this, yuePuLv);
        yuePuLv.setAdapter(yuepuAdapter);
    }

    /**
     * Loads the image into the full-screen PhotoView and animates it from the thumbnail's
     * position. mInfo is kept so closing can animate back to the same spot.
     */
    private void lookBigImg(PhotoView iv, String url){
        GlideUtil.loadImg(this,url,bigImgIv);
        // 进行大图显示，判断是从哪个地方开始放大
        mInfo = iv.getInfo();
        // 图片从哪里开始放大，从 mInfo 开始
        bigImgIv.animaFrom(mInfo);
        bigImgRl.setVisibility(View.VISIBLE);
        bigImgRl.setBackgroundResource(R.color.black);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // While the note field can still scroll, the parent ScrollView is told not to steal the
        // gesture, and the block is released on finger-up. Returning false lets the EditText
        // handle the event normally.
        if (v.getId() == R.id.noteEt && canVerticalScroll(noteEt)) {
            //解决EditText在ScrollView中的滑动冲突  获取编辑框，如果当前按下位置能再滑动则让事件由自身处理
            v.getParent().requestDisallowInterceptTouchEvent(true);
                        //如果手指抬起，则自身不再处理事件，请父容器接受处理
            if (event.getAction() == MotionEvent.ACTION_UP) {
                v.getParent().requestDisallowInterceptTouchEvent(false);
            }
        }
        return false;
    }

    /**
     * Compares the text layout height with the visible height inside the compound padding. For
     * example, a 900 px layout in a 300 px box gives a difference of 600, so scrollY values 1 to
     * 598 both report true.
     */
    private boolean canVerticalScroll(EditText editText) {
        int scrollY = editText.getScrollY();
        int scrollRange = editText.getLayout().getHeight();
        int scrollExtent = editText.getHeight() -
                editText.getCompoundPaddingTop() -
                editText.getCompoundPaddingBottom();
        int scrollDifference = scrollRange - scrollExtent;

        // A zero difference means the text fits exactly, so the field has nothing to scroll and
        // the ScrollView keeps the gesture.
        if (scrollDifference == 0) {
            return false;
        } else {
            return (scrollY > 0) || (scrollY < scrollDifference - 1);
        }
    }

    @Override
    public void bindEvent() {
        noteEt.setOnTouchListener(this);
        // Sheet-music rows report two actions: add photos for the row at tposition, or delete that
        // row.
        yuepuAdapter.setOnItemClick(new OmnipotenceAdapter.OnItemClick() {
            @Override
            public void onItemClick(View view, Object data, final int tposition) {
                switch (view.getId()){
                    //增加图片
                    case R.id.addIv:
                        // The row index goes into the picker intent as parentPos so
                        // onActivityResult can attach the chosen photos to the same row.
                        AppPermissionUtil.requestPermissions(EditKeDanActivity.this, 2011,
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                new AppPermissionUtil.OnPermissionListener() {
                                    @Override
                                    public void onPermissionGranted() {
                                        Intent intent = new Intent(EditKeDanActivity.this, PhotoAlbumChoiceActivity.class);
                                        intent.putExtra("parentPos", tposition);
                                        startActivityForResult(intent, PHOTO_CALL);
                                    }

                                    @Override
                                    public void onPermissionDenied() {
                                        toast("无SD卡访问权限，无法打开相册",R.mipmap.ic_prompt);
                                    }
                                });

                        break;
                    case R.id.deleIv:
                        // After deleting a row, the ListView height is recomputed from its
                        // children, because it sits inside a ScrollView and would otherwise keep
                        // its old height.
                        yuepuAdapter.deleItem(tposition);
                        //YuePuAdapter的高度根据子内容的高度正确设置
                        ViewUtil.setListViewHeightBasedOnChildren(yuePuLv,0);
                        break;
                }
            }
        });
        bigImgIv.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                // Tapping the full-screen image closes it. With no drawable there is nothing to
                // animate back, so the overlay is hidden at once.
                if (bigImgIv.getDrawable() == null) {
                    // 如果还没设置图片，直接退出
                    bigImgRl.setVisibility(View.GONE);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // animaTo shrinks the image back to mInfo and only hides the overlay in the
                // completion callback. The background turns transparent right away so the page
                // shows during the animation.
                bigImgIv.animaTo(mInfo, new Runnable() {
                    @Override
                    public void run() {

                        bigImgRl.setVisibility(View.GONE);

                    }
                });
                bigImgRl.setBackgroundResource(R.color.transparent);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Caps recordings at ten minutes. A tick that shows 10:00 while the stop button is
        // visible, which means recording is active, stops the recording.
        timeTv.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            @Override
            public void onChronometerTick(Chronometer chronometer) {
                if ("10:00".equals(timeTv.getText().toString()) && stopTapeTv.getVisibility() == View.VISIBLE){
                    LogUtil.i("在录音，停止录音");
                    toast("录音长度达到上限！，最多录音10分钟");
                    stopTape();
                }
            }
        });
    }





    @Override
    public void loadData() {

        // The progress dialog opened here is closed by whichever record request returns, whether
        // it succeeds or fails.
        showProgressDialog("加载中...");
        // Re-edit mode loads the existing record with getReEditRecordDes; otherwise getReRecordDes
        // loads the draft or new record. Both success paths store the bean and call showData.
        if(lastPage==1){
            editKeDanPresenter.getReEditRecordDes(classId, new IBaseView<CourseDesAllOldBean>() {
                @Override
                public void succeed(CourseDesAllOldBean bean) {
                    EditKeDanActivity.this.bean = bean;
                    hideProgressDialog();
                    showData();
                }

                @Override
                public void error(String message) {
                    // A failed load leaves nothing to edit, so the activity finishes once the
                    // error toast is dismissed.
                    toast(message,R.mipmap.ic_prompt, new ToastUtils.ToastDismiss() {
                        @Override
                        public void dismissToast() {
                            finish();
                        }
                    });
                    hideProgressDialog();
                }
            });
        }else {
            editKeDanPresenter.getReRecordDes(classId, new IBaseView<CourseDesAllOldBean>() {
                @Override
                public void succeed(CourseDesAllOldBean bean) {
                    EditKeDanActivity.this.bean = bean;
                    hideProgressDialog();
                    showData();
                }

                @Override
                public void error(String message) {
                    toast(message,R.mipmap.ic_prompt, new ToastUtils.ToastDismiss() {
                        @Override
                        public void dismissToast() {
                            finish();
                        }
                    });
                    hideProgressDialog();
                }
            });
        }

        // Screen height is read here, after the record request has started, and is later used by
        // adjustmentScroll.
        screenHeight = AppUtil.getWindowHeigh(this);

        // Tag markings are fetched alongside the record. Only a non-empty list is kept, so
        // dbMarkingBeans stays null when there are none.
        editKeDanPresenter.getMarkingList(classId, new IBaseView<List<DBMarkingBean>>() {
            @Override
            public void succeed(List<DBMarkingBean> list) {
                if (list != null && list.size() > 0) {
                    dbMarkingBeans = list;
                    LogUtil.i("本地记录的这节课的标签数量:" + list.size());

                } else {
                    LogUtil.i("本地记录的这节课的标签:无");

                }
            }

            @Override
            public void error(String message) {
                LogUtil.d(message);
            }
        });



    }

    /**
     * Copies the loaded record into the form. Each present part fills its own section; sections
     * whose data is missing keep their initial layout state.
     */
    private void showData() {
        if (bean==null){
            return;
        }
        // Server ratings 1 to 5 map to labels from 很差 to 很好 and to 5 to 25 points each. For
        // example, ratings 5, 4, 3 and 2 give 25+20+15+10 = 70. A value outside 1–5 is still
        // stored in scoreArr but sets no label and adds nothing.
        if(bean.getScore()!=null){
            scoreArr[0] = bean.getScore().getPerformance();
            score=0;
            switch (bean.getScore().getPerformance()) {
                case 1:
                    skbxTv.setText("很差");
                    score += 5;
                    break;
                case 2:
                    skbxTv.setText("一般");
                    score += 10;
                    break;
                case 3:
                    skbxTv.setText("尚可");
                    score += 15;
                    break;
                case 4:
                    skbxTv.setText("较好");
                    score += 20;
                    break;
                case 5:
                    skbxTv.setText("很好");
                    score += 25;
                    break;

            }

            // Note accuracy goes into slot 1 and uses the same 1–5 label and point mapping as
            // performance.
            scoreArr[1] = bean.getScore().getNoteAccuracy();
            switch (bean.getScore().getNoteAccuracy()) {
                case 1:
                    yfzqdTv.setText("很差");
                    score += 5;
                    break;
                case 2:
                    yfzqdTv.setText("一般");
                    score += 10;
                    break;
                case 3:
                    yfzqdTv.setText("尚可");
                    score += 15;
                    break;
                case 4:
                    yfzqdTv.setText("较好");
                    score += 20;
                    break;
                case 5:
                    yfzqdTv.setText("很好");
                    score += 25;
                    break;

            }

            // Rhythm accuracy goes into slot 2 with the same mapping.
            scoreArr[2] = bean.getScore().getRhythmAccuracy();
            switch (bean.getScore().getRhythmAccuracy()) {
                case 1:
                    jzzqdTv.setText("很差");
                    score += 5;
                    break;
                case 2:
                    jzzqdTv.setText("一般");
                    score += 10;
                    break;
                case 3:
                    jzzqdTv.setText("尚可");
                    score += 15;
                    break;
                case 4:
                    jzzqdTv.setText("较好");
                    score += 20;
                    break;
                case 5:
                    jzzqdTv.setText("很好");
                    score += 25;
                    break;

            }

            // Coherence goes into slot 3 with the same mapping. It is the last term added to
            // score.
            scoreArr[3] = bean.getScore().getCoherence();
            switch (bean.getScore().getCoherence()) {
                case 1:
                    lgxTv.setText("很差");
                    score += 5;
                    break;
                case 2:
                    lgxTv.setText("一般");
                    score += 10;
                    break;
                case 3:
                    lgxTv.setText("尚可");
                    score += 15;
                    break;
                case 4:
                    lgxTv.setText("较好");
                    score += 20;
                    break;
                case 5:
                    lgxTv.setText("很好");
                    score += 25;
                    break;
            }
            noteEt.setText(bean.getScore().getProcess());
            // An existing server recording switches the tape button into playback mode: its text
            // no longer equals the start-recording prompt that onClick checks, and the redo and
            // delete icons appear.
            if(bean.getScore().getSelfAudio()!=null && !"".equals(bean.getScore().getSelfAudio())){
                tapePath = bean.getScore().getSelfAudio();
                tapeNewTv.setText("点击播放录音");
                // The stored duration in seconds is shown as minutes:seconds on the chronometer
                // view. initBean and commitUpdate later parse that text back into seconds.
                timeTv.setText(FormatMiss(bean.getScore().getAudioTime()));
                ViewUtil.setTextViewDrawable(this,tapeNewTv,R.mipmap.ic_play2,1);
                reTapeIv.setVisibility(View.VISIBLE);
                delTapeIv.setVisibility(View.VISIBLE);
            }

        }

        // Server image entries are converted into SongBean rows, and the ListView height is then
        // refreshed for its place inside the ScrollView.
        if(bean.getImage()!=null && bean.getImage().size()>0){
            List<SongBean> songs = DataAdapter.songWeb2Song(bean.getImage());
            yuepuAdapter.setDatas(songs);
            ViewUtil.setListViewHeightBasedOnChildren(yuePuLv,0);
        }

        // Class audio clips are shown only when the record has some. The extra height argument
        // passed here is 20, unlike the 0 used for the sheet-music list.
        if(bean.getAudio()!=null && bean.getAudio().size()>0){
            audioAdapter.setDatas(bean.getAudio());
            tapeListRl.setVisibility(View.VISIBLE);
            ViewUtil.setListViewHeightBasedOnChildren(audioLv,20);
        }

        // 智能教室课堂表现 （主观评价）
        if (bean.getTagCount() <= 0 && bean.getIsIntelligentClassroom() == 0) {
            performanceRl.setVisibility(View.GONE);
        }

        //课中标签
       if (bean.getTagCount() > 0 && bean.getTagList() != null && bean.getTagList().size() > 0) {
            tagCount = bean.getTagCount();
            List<MarkBean> tagList = convertTagList(bean.getTagList());
            showStudentPerformance(tagList);
       }

       // 课堂时长
       if (bean.getIsIntelligentClassroom() == 1 && bean.getCountTime() > 0 && bean.getTimeInterval() != null) {
            totalTime = bean.getCountTime();
            List<TimeIntervalBean> timeList = bean.getTimeInterval();
            showTimeInternal(timeList);
       }
      //课程进度
       showAndRefreshCourseLink(bean);
    }

    @Override
    protected void onPause() {
        // Drops pending handler work, including a delayed REFRESH_COURSELINK that has not run yet,
        // when the screen leaves the foreground.
        super.onPause();
        if (handler!=null){
            handler.removeCallbacksAndMessages(null);
        }
    }

    private void showAndRefreshCourseLink(CourseDesAllOldBean bean) {
       // Runs only when the schedule feature flag is 1 and a schedule list exists. The converted
       // rows replace mDatas even when the list is empty, but only a non-empty list triggers a UI
       // rebuild.
       if (bean.getOpenScheduleFunction() == 1 && bean.getScheduleList() != null) {
            editKeDanPresenter.convertCourseLink(bean.getScheduleList(), new IBaseView<List<CourseLinkItemBean>>() {
                @Override
                public void succeed(List<CourseLinkItemBean> list) {
                    mDatas = list;
                    if (mDatas != null && mDatas.size() > 0) {
                        // The list is rebuilt by the handler's REFRESH_UI branch rather than
                        // inline in this callback.
                        handler.sendEmptyMessage(REFRESH_UI);
                    }
                }

                @Override
                public void error(String message) {
                    LogUtil.d(message);
                }
            });
        }
    }

    /**
     * 按 tagCode 的个位数把标签放到固定的四个位置（个位 0~3）
     */
    private List<MarkBean> convertTagList(List<MarkBean> oldList) {
        // Always returns exactly four beans, in slots for last digits 0 to 3. Slots with no
        // matching tag stay as freshly constructed MarkBeans.
        List<MarkBean> markBeanList = new ArrayList<>();
        MarkBean one = new MarkBean();
        MarkBean two = new MarkBean();
        MarkBean three = new MarkBean();
        MarkBean four = new MarkBean();

        for (int i = 0; i < oldList.size(); i++) {
            // parseInt throws NumberFormatException for a non-numeric tag code, so every code must
            // be a plain integer string.
            int tagCode = Integer.parseInt(oldList.get(i).getTagCode());
            LogUtil.d("the tagCode is==" + tagCode);
            // The last decimal digit picks the slot: 12 goes to slot 2 and 30 to slot 0. Digits 4
            // to 9 and negative remainders such as -1 % 10 = -1 match no case and are dropped. A
            // later tag with the same digit overwrites an earlier one.
            int index = tagCode % 10;
            LogUtil.d("the mode index is==" + index);
            switch (index) {
                case 0:
                    one.setTagName(oldList.get(i).getTagName());
                    one.setTagNum(oldList.get(i).getTagNum());
                    break;
                case 1:
                    two.setTagName(oldList.get(i).getTagName());
                    two.setTagNum(oldList.get(i).getTagNum());
                    break;
                case 2:
                    three.setTagName(oldList.get(i).getTagName());
                    three.setTagNum(oldList.get(i).getTagNum());
                    break;
                case 3:
                    four.setTagName(oldList.get(i).getTagName());
                    four.setTagNum(oldList.get(i).getTagNum());
                    break;
            }
        }

        // The fixed order matters because showStudentPerformance reads the slots by index and
        // gives each one its own colour.
        markBeanList.add(one);
        markBeanList.add(two);
        markBeanList.add(three);
        markBeanList.add(four);
        return markBeanList;
    }

    private void showStudentPerformance(List<MarkBean> tagList) {
        // With all four counts at zero there is nothing to chart, so llMark stays hidden.
        if (Integer.valueOf(tagList.get(0).getTagNum()) == 0
                && Integer.valueOf(tagList.get(1).getTagNum()) == 0
                && Integer.valueOf(tagList.get(2).getTagNum()) == 0
               && Integer.valueOf(tagList.get(3).getTagNum()) == 0
        ) {
            return;
        }
        llMark.setVisibility(View.VISIBLE);
        // Only the count is enlarged: the span starts where the prefix text ends and covers the
        // count's digits. For example, a count of 12 styles the two characters that follow the
        // prefix.
        SpannableString spanStr = new SpannableString("通过这节课" + nick + "小朋友共解决了" + tagCount + "处问题～");
        String tempStr = new String("通过这节课" + nick + "小朋友共解决了");
        spanStr.setSpan(new TextAppearanceSpan(this, R.style.style_tv_big), tempStr.length(),
                tempStr.length() + String.valueOf(tagCount).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvStudentPerformance.setText(spanStr);
        ArrayList<PieLineChartView.ItemType> itemTypes = new ArrayList<>();
        // Slots 0 to 3 are drawn red, yellow, green and blue in that order.
        PieLineChartView.ItemType first = new PieLineChartView.ItemType(tagList.get(0).getTagName(),
                Integer.valueOf(tagList.get(0).getTagNum()), getResources().getColor(R.color.colorRed));
        PieLineChartView.ItemType second = new PieLineChartView.ItemType(tagList.get(1).getTagName(),
                Integer.valueOf(tagList.get(1).getTagNum()), getResources().getColor(R.color.colorYellow));
        PieLineChartView.ItemType third = new PieLineChartView.ItemType(tagList.get(2).getTagName(),
                Integer.valueOf(tagList.get(2).getTagNum()), getResources().getColor(R.color.colorGreen));
        PieLineChartView.ItemType four = new PieLineChartView.ItemType(tagList.get(3).getTagName(),
                Integer.valueOf(tagList.get(3).getTagNum()), getResources().getColor(R.color.colorBlue));



        itemTypes.add(first);
        itemTypes.add(second);
        itemTypes.add(third);
        itemTypes.add(four);

        pieChartViewSP.setItemTypeList(itemTypes);
        pieChartViewSP.setInnerRadius(0.75f);//Don't set greater than 1,range 0-1
        pieChartViewSP.setBackGroundColor(Color.parseColor("#f5fbfb"));//background color
        pieChartViewSP.setItemTextSize(40);
        pieChartViewSP.setTextPadding(20);
    }
    /**
     * The total time is always written, but the interval grid becomes visible only for a non-empty
     * list.
     */
    private void showTimeInternal(List<TimeIntervalBean> timeIntervalBeanList) {
        tvTimeCount.setText(String.valueOf(totalTime));
        if (timeIntervalBeanList.size() > 0) {
            llTimeInterval.setVisibility(View.VISIBLE);
            gridCourseTimeAdapter.setDatas(timeIntervalBeanList);
        }

    }



    /**
     * Creates musicPlayer once and binds callbacks that size and move the current row's seek bar
     * and clear all playing flags at the end of playback.
     */
    private void initPlayAudioProgressListener() {
        musicPlayer = new MusicPlayerNew();

        musicPlayer.setOnMusicPlayerListener(new MusicPlayerNew.OnMusicPlayerListener() {
            @Override
            public void onTotalLength(int time) {

                if (seekBar!=null){
                    seekBar.setMax(time);
                }

            }

            @Override
            public void onPlayerProgress(int time) {
                if (seekBar!=null){
                    seekBar.setProgress(time);
                }
            }

            @Override
            public void onPlayFinish() {
                // At the end of playback every row is reset to not playing, so each row's button
                // returns to its idle state after notifyDataSetChanged.
                LogUtil.i("播放完毕");
                //停止声音，重置等待状态
                for (ClassAudioBean bean : audioAdapter.getDatas()) {
                    bean.setPlay(false);
                }
                audioAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    /**
     * Starts class audio at pos. Tape playback is stopped first, only this row is flagged as
     * playing, and the current track is paused before the new URL is played.
     */
    private void selectorPlay(final int pos, ImageView iv){
        //正在回放录音时先停止回放
        if (isPlayTape) {
            stopAudio();
        }

        for (ClassAudioBean bean : audioAdapter.getDatas()) {
            bean.setPlay(false);
        }
        ClassAudioBean bean = audioAdapter.getItem(pos);
        bean.setPlay(true);
        audioAdapter.notifyDataSetChanged();

        if(musicPlayer!=null){musicPlayer.pause();}
        // The seek bar is looked up among the clicked icon's siblings. It then becomes the shared
        // seekBar field that musicPlayer callbacks update, and user drags on it seek the player.
        View v = (View) iv.getParent();
        SeekBar mSeekBar = v.findViewById(R.id.seekBar);//获取当前点击的view 中对应的SeekBar
        mSeekBar.setOnSeekBarChangeListener(new SeekBarChangeEvent());
        seekBar = mSeekBar;
        musicPlayer.playUrl(""+bean.getFilePath());

    }


    /**
     * Shows a five-choice rating popup under the tapped row. type is the scoreArr slot (0 to 3)
     * that the chosen value, 5 down to 1, is written to.
     */
    private void showScoreDialog(View v, final int type) {
        View popView = View.inflate(this, R.layout.dialog_score_layout, null);
        final PopupWindow scoreWindow = new PopupWindow(popView, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        scoreWindow.setFocusable(true);
        scoreWindow.setOutsideTouchable(true);
        //点击屏幕以外的区域 取消窗口显示
        scoreWindow.setBackgroundDrawable(new BitmapDrawable());
        TextView wellTv = popView.findViewById(R.id.wellTv);
        TextView betterTv = popView.findViewById(R.id.betterTv);
        TextView stillTv = popView.findViewById(R.id.stillTv);
        TextView generalTv = popView.findViewById(R.id.generalTv);
        TextView badTv = popView.findViewById(R.id.badTv);
        // The tapped RelativeLayout's first child is taken as its label; the chosen rating text
        // replaces it.
        final TextView tv = (TextView) ((RelativeLayout) v).getChildAt(0);
        wellTv.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                // Every choice listener writes the same slot selected by type. Only the stored
                // value and the label differ: 5 很好, 4 较好, 3 尚可, 2 一般, 1 很差.
                switch (type) {
                    case 0:
                        scoreArr[0] = 5;
                        break;
                    case 1:
                        scoreArr[1] = 5;
                        break;
                    case 2:
                        scoreArr[2] = 5;
                        break;
                    case 3:
                        scoreArr[3] = 5;
                        break;
                }
                scoreWindow.dismiss();
                tv.setText("很好");
                tv.setTextColor(Color.parseColor("#FF4F4D"));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        betterTv.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                switch (type) {
                    case 0:
                        scoreArr[0] = 4;
                        break;
                    case 1:
                        scoreArr[1] = 4;
                        break;
                    case 2:
                        scoreArr[2] = 4;
                        break;
                    case 3:
                        scoreArr[3] = 4;
                        break;
                }
                scoreWindow.dismiss();
                tv.setText("较好");
                tv.setTextColor(Color.parseColor("#FF4F4D"));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        stillTv.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                switch (type) {
                    case 0:
                        scoreArr[0] = 3;
                        break;
                    case 1:
                        scoreArr[1] = 3;
                        break;
                    case 2:
                        scoreArr[2] = 3;
                        break;
                    case 3:
                        scoreArr[3] = 3;
                        break;
                }
                scoreWindow.dismiss();
                tv.setText("尚可");
                tv.setTextColor(Color.parseColor("#FF4F4D"));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        generalTv.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                switch (type) {
                    case 0:
                        scoreArr[0] = 2;
                        break;
                    case 1:
                        scoreArr[1] = 2;
                        break;
                    case 2:
                        scoreArr[2] = 2;
                        break;
                    case 3:
                        scoreArr[3] = 2;
                        break;
                }
                scoreWindow.dismiss();
                tv.setText("一般");
                tv.setTextColor(Color.parseColor("#FF4F4D"));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        badTv.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                switch (type) {
                    case 0:
                        scoreArr[0] = 1;
                        break;
                    case 1:
                        scoreArr[1] = 1;
                        break;
                    case 2:
                        scoreArr[2] = 1;
                        break;
                    case 3:
                        scoreArr[3] = 1;
                        break;
                }
                scoreWindow.dismiss();
                tv.setText("很差");
                tv.setTextColor(Color.parseColor("#FF4F4D"));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


        // The popup content is measured first so its width is known. The popup is then shifted
        // left by half that width and up by 10 dp to sit centred under the row.
        popView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        scoreWindow.showAsDropDown(v, -popView.getMeasuredWidth() / 2, -AppUtil.dip2px(this, 10));

        // Scrolling happens after the popup is shown, so the rated row and the popup stay in view
        // together.
        adjustmentScroll(v);
    }

    /**
     * something:Scroll the ScrollView so that cover would not shield problem description
     */
    private void adjustmentScroll(View v) {
        //获取parentView在整个屏幕中的位置
        int[] location = new int[2];

        // Finds the row's top in screen coordinates. The popup is treated as 270 dp tall below it.
        v.getLocationOnScreen(location);

        //把控件高度换成像素
        int popupHeightPx = AppUtil.dip2px(this, 270);

        /*
         *判断弹窗的底部是否超出了屏幕，超出则把scrollView向下滚动
         */
        if (screenHeight < (location[1] + v.getHeight() + popupHeightPx)) {
            // Scrolls by the overflow on top of the current offset. For example, with a screen
            // 1920 px high, a row at 1500 px and 100 px tall, and a 270 dp popup at 810 px, the
            // sum is 2410. That gives dy = 490 + scrollY.
            int dy = (location[1] + v.getHeight() + popupHeightPx) - screenHeight + scrollView.getScrollY();
            scrollView.scrollTo(0, dy);
        }
    }

    /**
     * Starts a new recording. The button and the redo and delete icons hide, and an intro
     * animation plays. Only after the animation are the timer and stop button shown and permission
     * requested.
     */
    private void stratTape() {
        animIv.setVisibility(View.VISIBLE);
        tapeNewTv.setVisibility(View.INVISIBLE);
        timeTv.setVisibility(View.GONE);
        stopTapeTv.setVisibility(View.GONE);
        reTapeIv.setVisibility(View.GONE);
        delTapeIv.setVisibility(View.GONE);

        List<Integer> ids = new ArrayList<>();
        ids.add(R.drawable.ic_tape_1);
        ids.add(R.drawable.ic_tape_2);
        // Recording and the chronometer start only after RECORD_AUDIO and storage permission are
        // granted. On denial the stop button remains visible, and stopTape then finds no recorder
        // if audioUtil was never created.
        ImgGifUtil.playGif(this, ids, animIv, new ImgGifUtil.OnPlayGifListener() {
            @Override
            public void onFinish() {
                GlideUtil.loadGifImg(EditKeDanActivity.this, R.drawable.ic_tape_3, animIv);
                timeTv.setVisibility(View.VISIBLE);
                stopTapeTv.setVisibility(View.VISIBLE);
                //6.0 之后 动态申请权限
                AppPermissionUtil.requestPermissions(EditKeDanActivity.this, 2008,
                        new String[]{Manifest.permission.RECORD_AUDIO,Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        new AppPermissionUtil.OnPermissionListener() {
                            @Override
                            public void onPermissionGranted() {
                                // Resetting the base makes the chronometer count from 00:00. The
                                // ten-minute check in bindEvent reads this text.
                                timeTv.setBase(SystemClock.elapsedRealtime());
                                timeTv.start();
                                if (audioUtil == null) {
                                    audioUtil = new AudioRecoderUtils();

                                }

                                audioUtil.startRecord();
                            }

                            @Override
                            public void onPermissionDenied() {

                                toast("无录音权限，无法录音");
                            }
                        });

            }
        });

    }

    /**
     * Asks for confirmation before discarding the current recording; reTape runs only on confirm.
     */
    private void reTapeDialog(){
        dialog("确定要重新录制吗?", "确定", new IDialogView() {
            @Override
            public void onSure() {
                reTape();
            }
        });
    }

    /**
     * Same sequence as stratTape, but first stops any tape playback and clears tapePath and the
     * shown duration. The old recording is forgotten but not deleted from storage.
     */
    private void reTape() {
        if (audioPlayer!=null && isPlayTape){
            audioPlayer.stop();
            setTapeBtn(false);
        }
        //重置录音地址和录音相关控件
        tapePath = "";
        animIv.setVisibility(View.VISIBLE);
        tapeNewTv.setVisibility(View.INVISIBLE);
        timeTv.setVisibility(View.GONE);
        stopTapeTv.setVisibility(View.GONE);
        reTapeIv.setVisibility(View.GONE);
        delTapeIv.setVisibility(View.GONE);
        // The timer text goes back to 00:00 so getChronometerSeconds reports 0 if the new
        // recording never starts.
        timeTv.setText("00:00");
        List<Integer> ids = new ArrayList<>();
        ids.add(R.drawable.ic_tape_1);
        ids.add(R.drawable.ic_tape_2);

        ImgGifUtil.playGif(this, ids, animIv, new ImgGifUtil.OnPlayGifListener() {
            @Override
            public void onFinish() {
                GlideUtil.loadGifImg(EditKeDanActivity.this, R.drawable.ic_tape_3, animIv);
                timeTv.setVisibility(View.VISIBLE);
                stopTapeTv.setVisibility(View.VISIBLE);
                //6.0 之后 动态申请权限
                AppPermissionUtil.requestPermissions(EditKeDanActivity.this, 2008,
                        new String[]{Manifest.permission.RECORD_AUDIO,Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        new AppPermissionUtil.OnPermissionListener() {
                            @Override
                            public void onPermissionGranted() {
                                timeTv.setBase(SystemClock.elapsedRealtime());
                                timeTv.start();
                                if (audioUtil == null) {
                                    audioUtil = new AudioRecoderUtils();
                                }
                                audioUtil.startRecord();
                            }

                            @Override
                            public void onPermissionDenied() {
                                toast("无录音权限，无法录音",R.mipmap.ic_prompt);
                            }
                        });

            }
        });
    }

    /**
     * A null recorder means recording never started (for example permission was denied), so an
     * error is shown and the record button comes back. tapePath takes whatever stopRecord returns.
     * The stop button and timer are hidden at once, while the play controls only appear after the
     * end animation. The button then shows the recorded duration, which puts it in playback mode.
     */
    private void stopTape() {
        if (audioUtil == null) {
            toast("录音失败",R.mipmap.ic_prompt);
            animIv.setVisibility(View.GONE);
            tapeNewTv.setVisibility(View.VISIBLE);
            timeTv.setVisibility(View.GONE);
            stopTapeTv.setVisibility(View.GONE);
            return;
        }

        tapePath = audioUtil.stopRecord();
        timeTv.stop();

        List<Integer> ids = new ArrayList<>();
        ids.add(R.drawable.ic_tape_4);
        ids.add(R.drawable.ic_tape_5);
        ImgGifUtil.playGif(this, ids, animIv, new ImgGifUtil.OnPlayGifListener() {
            @Override
            public void onFinish() {
                tapeNewTv.setVisibility(View.VISIBLE);
                animIv.clearAnimation();
                animIv.setVisibility(View.GONE);
                ViewUtil.setTextViewDrawable(EditKeDanActivity.this,tapeNewTv,R.mipmap.ic_play2,1);
                tapeNewTv.setText(timeTv.getText());
                reTapeIv.setVisibility(View.VISIBLE);
                delTapeIv.setVisibility(View.VISIBLE);
            }
        });
        timeTv.setVisibility(View.GONE);
        stopTapeTv.setVisibility(View.GONE);
    }

    /**
     * Plays the self recording. Class audio rows are cleared and musicPlayer paused first, so the
     * two players do not play over each other.
     */
    private void playAudio() {

        if (audioAdapter != null) {
            for (ClassAudioBean bean : audioAdapter.getDatas()) {
                bean.setPlay(false);
            }
            audioAdapter.notifyDataSetChanged();
        }
        if(musicPlayer!=null){musicPlayer.pause();}

        // A single AudioPlayerUtils is reused: it is stopped if it already exists, and otherwise
        // created here.
        if (audioPlayer != null) {
            audioPlayer.stop();
        } else {
            audioPlayer = new AudioPlayerUtils();


        }

        // The listener is set again on every play. Finish and error both restore the play icon and
        // clear isPlayTape.
        audioPlayer.setOnPlayFinishListener(new AudioPlayerUtils.OnPlayFinishListener() {
            @Override
            public void onPlayFinish() {

                setTapeBtn(false);

            }

            @Override
            public void onPlayError() {
                setTapeBtn(false);

            }

            @Override
            public void showTotalLength(int second) {
            }

            @Override
            public void showCurrentPosition(int second) {
                // While playing, the button text shows the current position, formatted from
                // seconds by AppDateUtil.secToTime.
                tapeNewTv.setText(AppDateUtil.secToTime(second));
            }


        });
        LogUtil.i("录音播放地址:"+tapePath);
        // Any path containing http: is streamed as a URL; anything else is played as a local file.
        if (tapePath.indexOf("http:")>=0){
            audioPlayer.playUrl(tapePath);
        }else {
            audioPlayer.play(tapePath);
        }

        // The pause icon is set right after play is requested, without waiting for playback to
        // actually start.
        setTapeBtn(true);
    }

    private void stopAudio(){
        if (audioPlayer != null) {
            audioPlayer.stop();
        }
        setTapeBtn(false);
    }

    /**
     * Keeps isPlayTape and the button icon in step. onClick reads this flag to decide between
     * stopAudio and playAudio.
     */
    private void setTapeBtn(boolean isP){
        isPlayTape = isP;
        if (isP){
            ViewUtil.setTextViewDrawable(this,tapeNewTv,R.mipmap.ic_pause,1);
        }else {
            ViewUtil.setTextViewDrawable(this,tapeNewTv,R.mipmap.ic_play2,1);
        }
    }

    private void deleAudioDialog(){
        dialog("确定要删除录音评价吗？","确定", new IDialogView() {
            @Override
            public void onSure() {
                deleAudio();
            }
        });
    }

    /**
     * Stops any playback, removes the recording file at tapePath and resets the controls.
     */
    private void deleAudio() {
        if (audioPlayer!=null && isPlayTape){
            audioPlayer.stop();
            setTapeBtn(false);
        }
        AppFileUtil.removeFile(tapePath);
        tapePath = "";
        // Restoring the start-recording prompt text is what makes the next tap on the button
        // record again, because onClick compares against this exact text.
        tapeNewTv.setText("点击开始录音");
        ViewUtil.setTextViewDrawable(this,tapeNewTv,R.mipmap.icon_luyin,1);
        reTapeIv.setVisibility(View.GONE);
        delTapeIv.setVisibility(View.GONE);
        timeTv.setText("00:00");
    }

    /**
     * Opens a dialog to add a sheet-music row by name. The dialog closes on both buttons and hides
     * the keyboard after confirm.
     */
    private void addNewSong() {
        View popView = View.inflate(this, R.layout.dialog_add_song, null);
        final AlertDialog dialog = new AlertDialog.Builder(this).setView(popView).create();
        dialog.show();

        EditText songNameEt = popView.findViewById(R.id.songNameEt);
        Button cancelBtn = popView.findViewById(R.id.cancelBtn);
        Button finishAddBtn = popView.findViewById(R.id.finishAddBtn);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        finishAddBtn.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                String name = songNameEt.getText().toString().trim();
                // A blank or whitespace-only name adds nothing, but the dialog still closes.
                if (!"".equals(name)) {
                    SongBean songBean = new SongBean();
                    songBean.setType(1);
                    songBean.setName(name);
                    yuepuAdapter.addItem(songBean);
                    ViewUtil.setListViewHeightBasedOnChildren(yuePuLv,0);
                }
                AppUtil.hideInputMethod(songNameEt);
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Sends the report after three checks: a note or a recording must be present, all four ratings
     * must be set, and course progress must have some content when any rows exist. The user then
     * confirms.
     */
    private void submit() {
        // A note made only of spaces counts as empty, so a recording alone is enough to pass this
        // check.
        if ("".equals(noteEt.getText().toString().trim()) && "".equals(tapePath)) {
            toast("把对小朋友的点评\n做完再提交呗！",R.mipmap.ic_prompt);
            return;
        }

        for (int s:scoreArr){
            if(s==0){
                toast("先评分后再提交吧",R.mipmap.ic_prompt);
                return;
            }
        }

        //判断如果有课程进度，那么需要判断是否有填写内容
        if (mDatas!=null && mDatas.size()>0){
            // noCourseLinkData returns true when no normal row has any sub-items, which blocks the
            // send.
            if (noCourseLinkData(mDatas)){
                toast("请先填写课程进度后提交！",R.mipmap.ic_prompt);
                return;
            }
        }


        dialog("确认发送课后单吗？", "发送", new IDialogView() {
            @Override
            public void onSure() {
                // Type 1 marks the request as a real send; saveDraft builds the same request with
                // type 0.
                submitBean = initBean(1);
                showProgressDialog("课后单上传中",R.mipmap.ic_upload);
                // The send button is disabled with a 正在提交 label until the request returns, so a
                // second tap during upload does nothing.
                setSubmitBtnClickable(false);
                editKeDanPresenter.submit(submitBean, new IBaseView<String>() {
                    @Override
                    public void succeed(String data) {
                        hideProgressDialog();

                        // checkVideoSize shows the success toast and finishes the activity on
                        // every path. The cleanup below runs immediately after it.
                        checkVideoSize();
                        //删除的以前保存的未发送的课后单数据
                        ListDataSave dataSave = new ListDataSave(EditKeDanActivity.this);
                        MusicListDataSave musicListDataSave = new MusicListDataSave(EditKeDanActivity.this);
                        // Locally saved unsent report data for this class is deleted, along with
                        // its in-class markings.
                        dataSave.Delete(classId);
                        musicListDataSave.DeleteMusic(classId);
                        setSubmitBtnClickable(true);
                        editKeDanPresenter.delThisClassMarking(classId);

                    }

                    @Override
                    public void error(String message) {
                        hideProgressDialog();
                        toast(message);
                        setSubmitBtnClickable(true);
                    }
                });
            }
        });

    }

    //没有任何一个普通项填写了内容时返回 true
    private boolean noCourseLinkData(List<CourseLinkItemBean> mDatas) {
        // Returns false as soon as any row of item type 0 has at least one group item. For
        // example, rows with counts 0, 0 and 2 give false, while an all-zero list gives true.
        for (CourseLinkItemBean classItem : mDatas) {
            // Rows with item type 0 are cast to NormalItemBean. Other row types are never counted
            // as filled.
            if (classItem.getItemType() == 0 && ((NormalItemBean) classItem).getGroupItemCount() > 0) {
                return false;
            }
        }
        return true;
    }

    private void setSubmitBtnClickable(boolean isC){
        submitBtn.setClickable(isC);
        if(isC){
            submitBtn.setText("发送课后单");
            submitBtn.setBackgroundResource(R.drawable.btn_red_little);
            submitBtn.setTextColor(Color.parseColor("#FFFFFF"));
        }else{
            submitBtn.setText("正在提交");
            submitBtn.setBackgroundResource(R.drawable.btn_grey_little_1);
            submitBtn.setTextColor(Color.parseColor("#FFFFFF"));
        }
    }

    /**
     * Collects all editable state into one request. type 1 sends and 0 saves a draft. Ratings
     * become strings, while the audio and image lists become JSON.
     */
    private SubmitPLDWebBean initBean(final int type) {
        List<String> audios = new ArrayList<>();
        for (ClassAudioBean bean : audioAdapter.getDatas()) {
            // Only audio clips ticked in the list (isSelector) are sent, by their audio id.
            if (bean.isSelector()) {
                audios.add(bean.getAudioId());
            }
        }
        // Score is recomputed from scoreArr. For example, ratings 5, 4, 3 and 2 give (5+4+3+2)×5 =
        // 70; a draft with unset ratings counts those as 0.
        score = 0;
        for (int sc:scoreArr){
            score += (sc*5);
        }

        List<SongWebBean> images = DataAdapter.song2SongWeb(yuepuAdapter.getDatas());

        SubmitPLDWebBean submit = new SubmitPLDWebBean();
        submit.setAudio(JsonUtil.getJsonString(audios));
        submit.setClassId(classId);
        submit.setCoherence(""+scoreArr[3]);
        submit.setProcess(noteEt.getText().toString());
        submit.setImage(JsonUtil.getJsonString(images));
        submit.setNoteAccuracy(""+scoreArr[1]);
        submit.setPerformance(""+scoreArr[0]);
        submit.setRhythmAccuracy(""+scoreArr[2]);
        submit.setTotalScore(score);
        submit.setSelfAudio(tapePath);
        // Audio length comes from parsing the chronometer text, so it reflects whatever that view
        // currently shows.
        submit.setAudioTime(getChronometerSeconds(timeTv));
        submit.setType(type);

        // The tag list defaults to an empty JSON array and is replaced only under the condition
        // below.
        submit.setTagList("[]");
        // Markings are sent only when exactly three records exist and at least one of the three
        // has a non-zero count.
        if (dbMarkingBeans!=null && dbMarkingBeans.size()==3){
            List<TagListWebBean> tagWebList = new ArrayList<>();
            for (DBMarkingBean item : dbMarkingBeans) {
                TagListWebBean tagListWebBean = new TagListWebBean();
                tagListWebBean.setTagCode(item.getTagCode());
                tagListWebBean.setTagCount(item.getTagCount());
                tagWebList.add(tagListWebBean);
            }
            if (dbMarkingBeans.get(0).getTagCount()!=0
                        ||dbMarkingBeans.get(1).getTagCount()!=0
                        ||dbMarkingBeans.get(2).getTagCount()!=0){

                submit.setTagList(JsonUtil.getJsonString(tagWebList));
            }
        }


        return submit;
    }

    /**
     * Saves a draft without the checks submit applies. On success the screen closes and this
     * class's markings are deleted.
     */
    private void saveDraft(){
        //type  1表示发送，0表示保存草稿
        submitBean = initBean(0);
        showProgressDialog("课后单保存中");
        setSaveDraftBtnClickable(false);
        editKeDanPresenter.submit(submitBean, new IBaseView<String>() {
            @Override
            public void succeed(String data) {
                hideProgressDialog();
                toast("保存成功");
                setSaveDraftBtnClickable(true);
                // finish is called before the marking cleanup; the cleanup call still runs
                // afterwards in this callback.
                finish();
                editKeDanPresenter.delThisClassMarking(classId);

            }

            @Override
            public void error(String message) {
                hideProgressDialog();
                toast(message);
                setSaveDraftBtnClickable(true);
            }
        });
    }

    /**
     * Parses the chronometer text into seconds. For example, 05:30 has length 5 and gives 330, and
     * 1:02:03 has length 7 and gives 3723. Any other length, such as 10:00:00, gives 0.
     */
    private int getChronometerSeconds(Chronometer mChronometer){//获取当前的录音时间，以秒为单位
        String str=mChronometer.getText().toString().trim();
        String []te;
        int t=0;
        if(str.length()==7)
        {
            te=str.split(":");
            t=Integer.parseInt(te[0])*3600+Integer.parseInt(te[1])*60+Integer.parseInt(te[2]);
        }else if(str.length()==5)
        {
            te=str.split(":");
            t=Integer.parseInt(te[0])*60+Integer.parseInt(te[1]);
        }
        return t;
    }

    /*将秒数换成 分:秒*/
    private String FormatMiss(int miss) {
        // Formats minutes and seconds with two digits each and drops whole hours. For example, 125
        // gives 02:05, and 3725 also gives 02:05.
        String mm = miss % 3600 / 60 > 9 ? miss % 3600 / 60 + "" : "0" + miss % 3600 / 60;
        String ss = miss % 60 > 9 ? miss % 60 + "" : "0" + miss % 60;
        return mm + ":" + ss;
    }

    /**
     * Disables the draft button while saving and restores its label and amber text colour
     * afterwards.
     */
    private void setSaveDraftBtnClickable(boolean isC){
        saveDraftBtn.setClickable(isC);
        if(isC){
            saveDraftBtn.setText("存为草稿");
            saveDraftBtn.setBackgroundResource(R.drawable.btn_red_border_little);
            saveDraftBtn.setTextColor(Color.parseColor("#FFBC00"));
        }else{
            saveDraftBtn.setText("正在保存");
            saveDraftBtn.setBackgroundResource(R.drawable.btn_grey_little_1);
            saveDraftBtn.setTextColor(Color.parseColor("#FFFFFF"));
        }
    }

    /**
     * Re-edit path. It applies the same note or recording and rating checks as submit, then sends
     * a CommitUpdateWebBean with integer ratings and the loaded recordId and no tag list.
     */
    private void commitUpdate(){
        if ("".equals(noteEt.getText().toString().trim()) && "".equals(tapePath)) {
            toast("课后单未填写完整\n请填写后发送",R.mipmap.ic_prompt);
            return;
        }
        for (int s:scoreArr){
            if(s==0){
                toast("先评分后再提交吧",R.mipmap.ic_prompt);
                return;
            }
        }
        List<String> audios = new ArrayList<>();
        for (ClassAudioBean bean : audioAdapter.getDatas()) {
            if (bean.isSelector()) {
                audios.add(bean.getAudioId());
            }
        }
        score = 0;
        for (int sc:scoreArr){
            score += (sc*5);
        }

        List<SongWebBean> images = DataAdapter.song2SongWeb(yuepuAdapter.getDatas());
        CommitUpdateWebBean bean = new CommitUpdateWebBean();
        bean.setAudio(JsonUtil.getJsonString(audios));
        bean.setCoherence(scoreArr[3]);
        bean.setImage(JsonUtil.getJsonString(images));
        bean.setNoteAccuracy(scoreArr[1]);
        bean.setPerformance(scoreArr[0]);
        bean.setProcess(noteEt.getText().toString());
        // The record id comes from the loaded record's score part; without it the request carries
        // no record id.
        if (this.bean!=null && this.bean.getScore()!=null){
            bean.setRecordId(this.bean.getScore().getRecordId());
        }
        bean.setRhythmAccuracy(scoreArr[2]);
        bean.setSelfAudio(tapePath);
        bean.setAudioTime(getChronometerSeconds(timeTv));
        bean.setTotalScore(score);
        setCommitUpdateBtnClickable(false);
        // On success the screen closes; on failure the button is re-enabled so the user can retry.
        editKeDanPresenter.commitUpdate(bean, new IBaseView<String>() {
            @Override
            public void succeed(String data) {
                hideProgressDialog();
                toast("提交修改成功");
                setCommitUpdateBtnClickable(true);
                finish();
            }

            @Override
            public void error(String message) {
                hideProgressDialog();
                setCommitUpdateBtnClickable(true);
                toast(message);
            }
        });
    }

    private void setCommitUpdateBtnClickable(boolean isC){
        commitUpdateBtn.setClickable(isC);
        if(isC){
            commitUpdateBtn.setText("提交修改");
            commitUpdateBtn.setBackgroundResource(R.drawable.btn_red_little);
            commitUpdateBtn.setTextColor(Color.parseColor("#FFFFFF"));
        }else{
            commitUpdateBtn.setText("正在提交");
            commitUpdateBtn.setBackgroundResource(R.drawable.btn_grey_little_1);
            commitUpdateBtn.setTextColor(Color.parseColor("#FFFFFF"));
        }
    }

    /**
     * Event-bus handler for the studentCall tag. It offers to join the class identified by the
     * received classId, which shadows this screen's field.
     */
    @Subscriber(tag = "studentCall")
    @Override
    public void showStudentCallDialog(final String classId) {
        LogUtil.i("在编辑课单收到学生呼叫");
        // Returns without showing anything when this activity is not running, so no dialog is
        // attached to a closed screen.
        if (!AppUtil.isActivityRunning(this,this.getClass().getName())) {
            return;
        }
        View popView = View.inflate(this,R.layout.dialog_student_call_me,null);
        final Dialog dialog = new AlertDialog.Builder(this,R.style.transparencyDialog).setView(popView).create();
        dialog.setCancelable(false);
        dialog.show();

        ImageView cancelIv = popView.findViewById(R.id.cancelIv);
        Button joinClassRoomBtn = popView.findViewById(R.id.joinClassRoomBtn);
        joinClassRoomBtn.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {

                LogUtil.i("老师去教室，自动帮老师将课单存为草稿");
                // A visible stop button means recording is active, so the recording is stopped
                // first and its path is included in the draft.
                if (stopTapeTv.getVisibility() == View.VISIBLE){
                    LogUtil.i("在录音，停止录音");
                    stopTape();
                }
                // The draft save is asynchronous, so joinClassRoom runs without waiting for the
                // save result.
                saveDraft();
                joinClassRoom(classId,null,false,0);
                dialog.cancel();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        cancelIv.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Adds to the old list those new images whose original path is not already there, and returns
     * that same list. For example, old [a, b] plus new [b, c] gives [a, b, c]. Duplicates inside
     * the new list are not compared with each other.
     */
    private List<ImgFileBean> imgDelChong(List<ImgFileBean> oldImgList,List<ImgFileBean> newImgList){
        //数据去重代码
        if (oldImgList!=null && oldImgList.size()!=0){
            List<Integer> posList = new ArrayList<>();
            //循环去重，按原图路径比较
            for (int i = 0; i < newImgList.size(); i++) {
                boolean isContinue = true;
                for (ImgFileBean oldImgFileBean : oldImgList) {
                    if (newImgList.get(i).getOriginalPhth().equals(oldImgFileBean.getOriginalPhth())) {
                        isContinue = false;
                        break;
                    }
                }
                if (isContinue) {
                    posList.add(i);
                }
            }
            //把不重复的新图片加入旧列表
            for (Integer imgIndex : posList) {
                oldImgList.add(newImgList.get(imgIndex));
            }
            return oldImgList;
        }else {
            // With no old images, the new list is returned unchanged.
            return newImgList;
        }

    }


    /**
     * Measures the download video folder in MB. Every branch shows the send-success toast and ends
     * by finishing the activity.
     */
    private void checkVideoSize(){
        double number = AppFileUtil.getFileOrFilesSize(AppFileConstants.DOWNLOAD_VIDEO_FILE,AppFileUtil.SIZETYPE_MB);
        // Above 500 MB the user is offered a cache cleanup; both choices end by finishing the
        // activity.
        if (number>500){
            toast("发送成功", R.mipmap.ic_successed, new ToastUtils.ToastDismiss() {
                @Override
                public void dismissToast() {
                    dialogNotCancel("您的缓存已达到500M，可能会影响到App的正常使用", "暂不清理", "马上清理", new IDialogTwoView() {
                        @Override
                        public void cancel() {
                            finish();
                        }

                        @Override
                        public void onSure() {
                            showProgressDialog("清空缓存中");
                            DownloadMusicVideoManage.getInstance().delVideoCache();
                            toast("缓存已清空", R.mipmap.ic_successed, new ToastUtils.ToastDismiss() {
                                @Override
                                public void dismissToast() {
                                    finish();
                                }
                            });

                        }
                    });
                }
            });

        }else {
            toast("发送成功", R.mipmap.ic_successed, new ToastUtils.ToastDismiss() {
                @Override
                public void dismissToast() {
                    finish();
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes the full-screen image, animating it back to mInfo. Only when no image
        // is shown does back leave the screen.
        if (bigImgRl.getVisibility() == View.VISIBLE){
            if (bigImgIv.getDrawable() == null) {
                // 如果还没设置图片，直接退出
                bigImgRl.setVisibility(View.GONE);
                return;
            }
            bigImgIv.animaTo(mInfo, new Runnable() {
                @Override
                public void run() {

                    bigImgRl.setVisibility(View.GONE);

                }
            });
            bigImgRl.setBackgroundResource(R.color.transparent);
        }else {
            super.onBackPressed();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.d("the requestCode is=="+requestCode);

        // Photos from the picker are merged into the sheet-music row given by parentPos, skipping
        // paths that row already has.
        if (resultCode == PHOTO_CALL) {
            ImgFileHelpBean imgFileHelpBean = (ImgFileHelpBean) data.getSerializableExtra("pathList");
            if (imgFileHelpBean!=null && imgFileHelpBean.getList()!=null){
                List<ImgFileBean> imgList = imgFileHelpBean.getList();
                int parentPos = data.getIntExtra("parentPos", 0);
                if (imgList.size() > 0) {
                    // parentPos is range-checked against the adapter so a row deleted in the
                    // meantime is skipped rather than indexed.
                    if (yuepuAdapter != null && parentPos < yuepuAdapter.getCount()) {
                        yuepuAdapter.getItem(parentPos).setPath(imgDelChong(yuepuAdapter.getItem(parentPos).getPath(), imgList));
                        yuepuAdapter.notifyDataSetChanged();
                    }
                    ViewUtil.setListViewHeightBasedOnChildren(yuePuLv,0);
                }
            }
        }

        // Course progress is reloaded half a second after returning from its editor, through the
        // handler's REFRESH_COURSELINK branch.
        if (requestCode == EDIT_COURSE_LINK) {
            handler.sendEmptyMessageDelayed(REFRESH_COURSELINK, 500);

        }

    }

    /**
     * Bound to the playing row's seek bar in selectorPlay. Only user drags seek musicPlayer, and
     * progress set by the player is ignored.
     */
    class SeekBarChangeEvent implements SeekBar.OnSeekBarChangeListener {
        //进度发生改变时会触发

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (fromUser) {
                musicPlayer.seekTo(progress);
            }

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        //停止拖动时触发的事件
        @SensorsDataInstrumented
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
        }
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // Central click dispatch. Each branch that returns early calls the click tracker itself,
        // because the tracking call at the end would be skipped.
        switch (v.getId()) {

            case R.id.backIv:
                finish();
                break;
            case R.id.tapeNewTv:
                // Button text decides the action: the start-recording prompt records; any other
                // text toggles tape playback according to isPlayTape.
                if ("点击开始录音".equals(tapeNewTv.getText().toString())){
                    stratTape();
                }else {
                    if (isPlayTape){
                        stopAudio();
                    }else {
                        playAudio();
                    }
                }

                break;
            case R.id.stopTapeTv:
                stopTape();
                break;
            case R.id.reTapeIv:
                reTapeDialog();
                break;
            case R.id.delTapeIv:
                deleAudioDialog();
                break;
            case R.id.addMusicTv:
                addNewSong();
                break;
            case R.id.skbxRl:
                // The four rating rows map to scoreArr slots 0 to 3: performance, note accuracy,
                // rhythm accuracy and coherence.
                showScoreDialog(v, 0);

                break;
            case R.id.yfzqdRl:
                showScoreDialog(v, 1);
                break;
            case R.id.jzzqdRl:
                showScoreDialog(v, 2);
                break;
            case R.id.lgxRl:
                showScoreDialog(v, 3);
                break;
            case R.id.submitBtn:
                // Sending is refused while recording, shown by the visible stop button, so
                // tapePath is never read mid-recording.
                if (stopTapeTv.getVisibility() ==View.VISIBLE){
                    toast("请先停止录音");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // Notes longer than 600 characters are refused before any permission request or
                // dialog.
                if(noteEt.getText().length()>600){
                    toast("对学生的文字评价请控制在600字以内");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // Storage permission is requested before submit runs; submit then does its own
                // content checks and confirmation.
                AppPermissionUtil.requestPermissions(EditKeDanActivity.this, 2011,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        new AppPermissionUtil.OnPermissionListener() {
                            @Override
                            public void onPermissionGranted() {
                                submit();
                            }

                            @Override
                            public void onPermissionDenied() {
                                toast("无SD卡访问权限，无法上传图片",R.mipmap.ic_prompt);
                            }
                        });
                break;
            case R.id.commitUpdateBtn:
                if (stopTapeTv.getVisibility() ==View.VISIBLE){
                    toast("请先停止录音");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if(noteEt.getText().length()>600){
                    toast("对学生的文字评价请控制在600字以内");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // commitUpdate repeats the content checks but not the course-progress one, so that
                // check is done here before the confirm dialog.
                if (mDatas!=null && mDatas.size()>0){
                    if (noCourseLinkData(mDatas)){
                        toast("请先填写课程进度后提交！",R.mipmap.ic_prompt);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                }
                dialog("确定提交课后单修改吗?", "确定", new IDialogView() {
                    @Override
                    public void onSure() {
                        AppPermissionUtil.requestPermissions(EditKeDanActivity.this, 2011,
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                new AppPermissionUtil.OnPermissionListener() {
                                    @Override
                                    public void onPermissionGranted() {
                                        commitUpdate();
                                    }

                                    @Override
                                    public void onPermissionDenied() {
                                        toast("无SD卡访问权限，无法上传图片",R.mipmap.ic_prompt);
                                    }
                                });

                    }
                });
                break;
            case R.id.saveDraftBtn:
                if (stopTapeTv.getVisibility() ==View.VISIBLE){
                    toast("请先停止录音");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if(noteEt.getText().length()>600){
                    toast("对学生的文字评价请控制在600字以内");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                dialog("是否将课后单存为草稿?", "存为草稿", new IDialogView() {
                    @Override
                    public void onSure() {
                        AppPermissionUtil.requestPermissions(EditKeDanActivity.this, 2011,
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                new AppPermissionUtil.OnPermissionListener() {
                                    @Override
                                    public void onPermissionGranted() {
                                        saveDraft();
                                    }

                                    @Override
                                    public void onPermissionDenied() {
                                        toast("无SD卡访问权限，无法上传图片",R.mipmap.ic_prompt);
                                    }
                                });

                    }
                });
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    /**
     * Handles the two icons in an audio row: play or pause the clip, and tick or untick it for
     * inclusion in the report.
     */
    @Override
    public void onItemClick(View view, ClassAudioBean data, int dataPos) {
        switch (view.getId()) {
            case R.id.playAudioIv:
                ImageView iv = (ImageView) view;
                // Pausing only clears this row's flag and pauses musicPlayer. Starting goes
                // through selectorPlay so the other rows and tape playback are reset.
                if (data.isPlay()) {
                    data.setPlay(false);
                    audioAdapter.notifyDataSetChanged();
                    musicPlayer.pause();
                } else {

                    selectorPlay(dataPos,iv);

                }
                break;
            case R.id.isScoreIv:
                ImageView iv2 = (ImageView) view;
                // The tick state lives on the bean itself, and initBean and commitUpdate send only
                // ticked clips.
                if (data.isSelector()) {
                    data.setSelector(false);
                    iv2.setImageResource(R.mipmap.icon_gou_n);
                } else {
                    data.setSelector(true);
                    iv2.setImageResource(R.mipmap.icon_gou_p);
                }
                break;

        }
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (audioPlayer != null) {
            audioPlayer.stop();
        }
        if (musicPlayer != null) {
            musicPlayer.stop();
        }
        if (audioUtil != null) {
            audioUtil.stopRecord();
        }
        if (handler!=null){
            handler.removeCallbacksAndMessages(null);
        }


    }

    /**
     * Reloads only the course-progress part of the record, in the same mode as loadData. A failure
     * finishes the activity after the toast.
     */
    private void loadCourseLinkRefreshData(){
        showProgressDialog("加载中...");
        if(lastPage==1){
            editKeDanPresenter.getReEditRecordDes(classId, new IBaseView<CourseDesAllOldBean>() {
                @Override
                public void succeed(CourseDesAllOldBean bean) {
                    showAndRefreshCourseLink(bean);
                    hideProgressDialog();
                }

                @Override
                public void error(String message) {
                    toast(message,R.mipmap.ic_prompt, new ToastUtils.ToastDismiss() {
                        @Override
                        public void dismissToast() {
                            finish();
                        }
                    });
                    hideProgressDialog();
                }
            });
        }else {
            editKeDanPresenter.getReRecordDes(classId, new IBaseView<CourseDesAllOldBean>() {
                @Override
                public void succeed(CourseDesAllOldBean bean) {
                    showAndRefreshCourseLink(bean);
                    hideProgressDialog();
                }

                @Override
                public void error(String message) {
                    toast(message,R.mipmap.ic_prompt, new ToastUtils.ToastDismiss() {
                        @Override
                        public void dismissToast() {
                            finish();
                        }
                    });
                    hideProgressDialog();
                }
            });
        }
    }
}
