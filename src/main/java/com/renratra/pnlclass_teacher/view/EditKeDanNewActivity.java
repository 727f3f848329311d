/*
 * Drives the teacher's screen for filling in or re-editing the after-class record of one class. It
 * loads the record through EditKeDanPresenter and shows its parts: practice groups with images and
 * tag choices in a RecyclerView, four ratings from 1 to 5, the teacher's own voice recording and a
 * list of class recordings. The user can send the record, save it as a draft or commit an update
 * to a record already sent. Most handlers share a few fields: scoreArr, tapePath,
 * clicksPositionList and isPlayTape. The visibility of stopTapeTv is read as the
 * recording-in-progress flag. initView must run before bindEvent and loadData, because both of
 * those use the adapter and presenter it or getIntentData create.
 */
package com.renratra.pnlclass_teacher.view;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bm.library.Info;
import com.bm.library.PhotoView;
import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.bean.AfterClassItemBean;
import com.renratra.pnlclass_teacher.bean.ClassAudioBean;
import com.renratra.pnlclass_teacher.bean.CourseDesAllBean;
import com.renratra.pnlclass_teacher.bean.CourseLinkItemBean;
import com.renratra.pnlclass_teacher.bean.EditCoursesLinkBean;
import com.renratra.pnlclass_teacher.bean.ImgFileBean;
import com.renratra.pnlclass_teacher.bean.ImgFileHelpBean;
import com.renratra.pnlclass_teacher.bean.NormalItemBean;
import com.renratra.pnlclass_teacher.bean.SongBean;
import com.renratra.pnlclass_teacher.bean.SongWebBean;
import com.renratra.pnlclass_teacher.bean.webbean.NewCommitUpdateBean;
import com.renratra.pnlclass_teacher.bean.webbean.NewSubmitCourseBean;
import com.renratra.pnlclass_teacher.other.adapter.EditCourseChangeListener;
import com.renratra.pnlclass_teacher.other.adapter.EditCourseLinkAdapter;
import com.renratra.pnlclass_teacher.other.adapter.KeDanAudioAdapter;
import com.renratra.pnlclass_teacher.other.adapter.MyItemClickListener;
import com.renratra.pnlclass_teacher.other.adapter.OmnipotenceAdapter;
import com.renratra.pnlclass_teacher.other.constans.AppFileConstants;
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
import com.renratra.pnlclass_teacher.other.utils.DialogUtil;
import com.renratra.pnlclass_teacher.other.utils.ImgGifUtil;
import com.renratra.pnlclass_teacher.other.utils.JsonUtil;
import com.renratra.pnlclass_teacher.other.utils.LogUtil;
import com.renratra.pnlclass_teacher.other.utils.ToastUtils;
import com.renratra.pnlclass_teacher.other.utils.ViewUtil;
import com.renratra.pnlclass_teacher.presenter.EditKeDanPresenter;
import com.renratra.pnlclass_teacher.view.iview.IBaseView;
import com.renratra.pnlclass_teacher.view.iview.IDialogTwoView;
import com.renratra.pnlclass_teacher.view.iview.IDialogView;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;

/**
 * Besides being the page, the activity is the click handler for its own views, the item-click
 * handler of the recordings list, and the IDialogView whose onSure handles the "delete practice
 * group" confirmation.
 */
public class EditKeDanNewActivity extends BaseActivity implements View.OnClickListener, OmnipotenceAdapter.OnItemClick<ClassAudioBean>, View.OnTouchListener, IDialogView {


    private RecyclerView rvCourseLinkNew;
    private EditCourseLinkAdapter editCourseLinkAdapter;

    private RelativeLayout skbxRl;//声音表现得分Rl
    private TextView skbxTv;//声音表现得分Tv
    private RelativeLayout yfzqdRl;//音符正确度得分Rl
    private TextView yfzqdTv;//音符正确度得分Tv
    private RelativeLayout jzzqdRl;//节奏正确度得分Rl
    private TextView jzzqdTv;//节奏正确度得分Tv
    private RelativeLayout lgxRl;//连贯性得分Rl
    private TextView lgxTv;//连贯性得分Tv

    private ListView audioLv;//录音列表
    private KeDanAudioAdapter audioAdapter;//录音列表适配器

    private TextView weekTv;//课单周几
    private TextView timeSlotTv;//课程时间段

    private Button submitBtn;//提交按钮
    private Button saveDraftBtn;//存为草稿按钮
    private ImageView animIv;//动画图片

    private RelativeLayout tapeListRl;//录音列表布局

    //录音布局
    private TextView tapeNewTv;//录音内容
    private Chronometer timeTv;//录音时长
    private TextView stopTapeTv;//停止录音按钮
    private ImageView reTapeIv;//重新录音按钮
    private ImageView delTapeIv;//删除录音按钮

    private ImageView headIv;//学生头像
    private TextView titleTv;//标题
    private TextView kedanTitleTv;//课单标题
    private TextView createTv;//上课日期

    private PhotoView bigImgIv;//显示图片
    private RelativeLayout bigImgRl;//显示图片布局
    private Info mInfo;//图片放大缩小参数设置对象

    private EditKeDanPresenter editKeDanPresenter;//编辑课单p层

    private ImageView backIv;

    /**
     * Record returned by the presenter. It stays null until loadData succeeds; showData returns
     * early while it is null, and commitUpdate reads its score part.
     */
    private CourseDesAllBean bean;

    private List<DBMarkingBean> dbMarkingBeans;//缓存中标签数据

    /**
     * Ratings indexed as performance, note accuracy, rhythm accuracy and coherence, the same order
     * initBean uses when it fills the request. 0 means "not rated yet" and blocks sending; 1 to 5
     * come from the popup or from the loaded record.
     */
    private int[] scoreArr = new int[4];

    /**
     * Path of the teacher's own recording. An empty string means there is no recording, and
     * sending checks for that. It holds either the server value loaded in showData or the path
     * returned by the recorder in stopTape.
     */
    private String tapePath = "";
    private AudioRecoderUtils audioUtil;//录音工具
    private AudioPlayerUtils audioPlayer;//录音播放工具
    /**
     * Plays items from the class recordings list and reports progress to seekBar; audioPlayer
     * plays only the teacher's own recording.
     */
    private MusicPlayerNew musicPlayer;
    /**
     * Seek bar in the row that is playing now. It is null until selectorPlay picks a row, which is
     * why the player callbacks check it.
     */
    private SeekBar seekBar;

    private String classId;//课后单id
    private String headIcon;//学生头像
    private String nick;//学生昵称
    private long timeClass;//上课开始时间
    private long timeEnd;//上课结束时间
    /**
     * Total score, five points per rating level, so it ranges from 20 to 100 when all four ratings
     * are set.
     */
    private int score;//总评分

    private NestedScrollView scrollView;//滚动布局控件
    private LinearLayout saveLl;//保存按钮布局
    private Button commitUpdateBtn;//提交修改按钮

    /**
     * Window height in pixels, read in loadData; adjustmentScroll compares popup positions against
     * it.
     */
    private int screenHeight;//屏幕高度

    /**
     * When 1, the page re-edits a record already sent: the load uses getReEditRecordDes, the save
     * and send buttons are hidden, and commitUpdateBtn is shown instead.
     */
    private int lastPage = 0;//代表是否来自上次编辑所有-- 0：不是，1 是
    /**
     * Group index saved when the delete icon is tapped, then read by onSure after the user
     * confirms.
     */
    private int clickPosition;//记录图片删除，弹框到点击行的具体位置
    /**
     * One entry per practice group, in adapter order. 0 means untouched and 1 means the teacher
     * added tags to that group. Only groups flagged 1 have their required fields checked before
     * sending, and the list is also passed to convertToTagStringNew.
     */
    private List<Integer> clicksPositionList = new ArrayList<>();//记录每一项的最新状态，默认为0，1代表上课填写
    /**
     * onActivityResult compares this against resultCode, not requestCode, so the picker screen
     * must return it as its result code.
     */
    public static final int PHOTO_CALL = 1001;//选择照片的回传标识
    private AfterClassItemBean afterClassItemBean;//上页面传递过来的对象
    private NewSubmitCourseBean submitBean;//提交制定的数据对象


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_ke_dan_new);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void getIntentData() {
        // Without a "data" extra, classId, headIcon, nick and both times keep their defaults, and
        // every later presenter call gets a null classId.
        afterClassItemBean = (AfterClassItemBean) getIntent().getSerializableExtra("data");
        if (afterClassItemBean != null) {
            classId = afterClassItemBean.getClassId();
            headIcon = afterClassItemBean.getSmallClassIcon();
            nick = afterClassItemBean.getClassName();
            timeClass = afterClassItemBean.getClassStart();
            timeEnd = afterClassItemBean.getClassEnd();
        }
        // The presenter is created here rather than in onCreate, so getIntentData must run before
        // loadData and before any submit path.
        editKeDanPresenter = new EditKeDanPresenter();
        lastPage = getIntent().getIntExtra("lastPage", 0);
    }


    @Override
    public void initView() {
        backIv = this.findViewById(R.id.backIv);
        titleTv = this.findViewById(com.renratra.pnlclass_teacher.yunketang.R.id.titleTv);
        //分值控件
        skbxTv = this.findViewById(R.id.skbxTv);
        yfzqdTv = this.findViewById(R.id.yfzqdTv);
        jzzqdTv = this.findViewById(R.id.jzzqdTv);
        lgxTv = this.findViewById(R.id.lgxTv);
        headIv = this.findViewById(R.id.headIv);
        kedanTitleTv = this.findViewById(R.id.kedanTitleTv);
        timeSlotTv = this.findViewById(R.id.timeSlotTv);
        createTv = this.findViewById(R.id.createTv);
        audioLv = this.findViewById(R.id.audioLv);
        tapeListRl = this.findViewById(R.id.tapeListRl);
        weekTv = this.findViewById(R.id.weekTv);
        skbxRl = this.findViewById(R.id.skbxRl);
        yfzqdRl = this.findViewById(R.id.yfzqdRl);
        jzzqdRl = this.findViewById(R.id.jzzqdRl);
        lgxRl = this.findViewById(R.id.lgxRl);
        submitBtn = this.findViewById(R.id.submitBtn);
        saveDraftBtn = this.findViewById(R.id.saveDraftBtn);
        animIv = this.findViewById(R.id.animIv);
        tapeNewTv = this.findViewById(R.id.tapeNewTv);
        timeTv = this.findViewById(R.id.timeTv);
        stopTapeTv = this.findViewById(R.id.stopTapeTv);
        reTapeIv = this.findViewById(R.id.reTapeIv);
        delTapeIv = this.findViewById(R.id.delTapeIv);
        bigImgIv = this.findViewById(R.id.bigImgIv);
        bigImgRl = this.findViewById(R.id.bigImgRl);
        scrollView = this.findViewById(R.id.scrollView);
        saveLl = this.findViewById(R.id.saveLl);
        commitUpdateBtn = this.findViewById(R.id.commitUpdateBtn);

        tapeNewTv.setOnClickListener(this);
        skbxRl.setOnClickListener(this);
        yfzqdRl.setOnClickListener(this);
        jzzqdRl.setOnClickListener(this);
        lgxRl.setOnClickListener(this);
        backIv.setOnClickListener(this);
        submitBtn.setOnClickListener(this);
        saveDraftBtn.setOnClickListener(this);
        stopTapeTv.setOnClickListener(this);
        reTapeIv.setOnClickListener(this);
        delTapeIv.setOnClickListener(this);
        commitUpdateBtn.setOnClickListener(this);

        bigImgIv.enable();

        // For a re-edit, the draft and send buttons are swapped out for the single "commit update"
        // button.
        if (lastPage == 1) {
            saveLl.setVisibility(View.GONE);
            commitUpdateBtn.setVisibility(View.VISIBLE);
        }
        titleTv.setText("课后单");
        titleTv.setVisibility(View.VISIBLE);
        GlideUtil.loadRoundImg(this, headIcon, headIv, R.mipmap.icon_user);
        kedanTitleTv.setText(nick);
        // Class times arrive in seconds and are multiplied by 1000 for the millisecond-based date
        // helpers; the long literal keeps the product from overflowing int arithmetic.
        String createStrtime = AppDateUtil.getStringByFormat(timeClass * 1000L, AppDateUtil.dateFormatM__D);
        createTv.setText(createStrtime);
        String weekStr = AppDateUtil.getWeekNumberStr(timeClass * 1000L);
        weekTv.setText(weekStr);
        // Builds the slot label as start time, a dash, then end time, both in the hour-minute
        // format.
        String timeSlotStr = AppDateUtil.getStringByFormat(timeClass * 1000L, AppDateUtil.dateFormatHM) + "-" + AppDateUtil.getStringByFormat(timeEnd * 1000L, AppDateUtil.dateFormatHM);
        timeSlotTv.setText(timeSlotStr);
        initAdapter();
        initPlayAudioProgressListener();


        // The adapter is created here; bindEvent registers its listeners and showData fills it, so
        // both depend on this having run first.
        rvCourseLinkNew = findViewById(R.id.rv_course_link_new);
        editCourseLinkAdapter = new EditCourseLinkAdapter(this);
        rvCourseLinkNew.setLayoutManager(new LinearLayoutManager(this));
        /*禁用嵌套滑动*/
        rvCourseLinkNew.setNestedScrollingEnabled(false);
        rvCourseLinkNew.setAdapter(editCourseLinkAdapter);
    }

    private void initAdapter() {
        //录音
        audioAdapter = new KeDanAudioAdapter(this);
        audioLv.setAdapter(audioAdapter);
        audioAdapter.setOnItemClick(this);
    }

    @Override
    public void bindEvent() {

        // Tapping a group's delete icon does not remove anything yet. It records the position and
        // opens a confirmation whose listener is this activity, so the clearing happens in onSure.
        editCourseLinkAdapter.setOnItemClickListener(new MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (view.getId() == R.id.iv_del) {
                    clickPosition = position;
                    DialogUtil.dialogStyleTwo(EditKeDanNewActivity.this, "确认删除乐谱练习情况？",
                            "确认", EditKeDanNewActivity.this);
                }

            }
        });

        editCourseLinkAdapter.setEditCourseChangeListener(new EditCourseChangeListener() {
            // Applies one tag tap to the group model. Every schedule field whose displayIndex
            // matches gets enumId stored as its selection, and its children's isSelected flags
            // ("1" or "0") are updated to match.
            @Override
            public void onEditTagItemClick(int parentPosition, String scheduleType, String enumId, int displayIndex, String isRequired) {
                LogUtil.d("the parentPosition is= " + parentPosition + " ,the enumType is= " + scheduleType + "  ,the ids is= " + enumId + ", the displayIndex is= " + displayIndex + " ,isRequired= " + isRequired);
                // Drops taps for groups that are out of range, for example a callback that arrives
                // after the data set shrank.
                if (editCourseLinkAdapter == null || parentPosition >= editCourseLinkAdapter.getDatas().size())
                    return;
                List<EditCoursesLinkBean.ScheduleInfoBean> sbl = editCourseLinkAdapter.getDatas().get(parentPosition).getScheduleInfo();
                for (EditCoursesLinkBean.ScheduleInfoBean bean : sbl) {
                    if (displayIndex == bean.getDisplayIndex()) {
                        bean.setSelectId(enumId);
                        // An empty enumId means the field was cleared, so every selected child of
                        // that field is unselected.
                        if (TextUtils.isEmpty(enumId)) {
                            for (EditCoursesLinkBean.ScheduleInfoBean.ChildsBean bean2 : bean.getChilds()) {
                                if ("1".equals(bean2.getIsSelected())) {
                                    bean2.setIsSelected("0");
                                }
                            }
                        } else if (enumId.contains(",")) {
                            // A comma list toggles each listed child. For example, with "3,7",
                            // where child 3 is selected and child 7 is not, child 3 ends at "0"
                            // and child 7 at "1".
                            String[] strs = enumId.split("\\,");
                            for (int innerIndex = 0; innerIndex < strs.length; innerIndex += 1) {
                                for (EditCoursesLinkBean.ScheduleInfoBean.ChildsBean bean2 : bean.getChilds()) {
                                    if (strs[innerIndex].equals(bean2.getEnumId())) {
                                        if ("1".equals(bean2.getIsSelected())) {
                                            bean2.setIsSelected("0");
                                        } else {
                                            bean2.setIsSelected("1");
                                        }
                                        // Stops after the first child whose id matches the current
                                        // token, so each token toggles at most one child.
                                        break;
                                    }
                                }
                            }
                        } else {
                            // With a single id, every child carrying that id is toggled, not only
                            // the first one.
                            for (EditCoursesLinkBean.ScheduleInfoBean.ChildsBean bean2 : bean.getChilds()) {
                                if (enumId.equals(bean2.getEnumId())) {
                                    if ("1".equals(bean2.getIsSelected())) {
                                        bean2.setIsSelected("0");
                                    } else {
                                        bean2.setIsSelected("1");
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // Removes one image path from a group's model, after checking that both the group and
            // image indexes are in range.
            @Override
            public void onEditImageRemove(int parentPosition, int position) {
                LogUtil.d("the parentPosition is==" + parentPosition + " ,the imgPosition is==" + position);
                if (editCourseLinkAdapter == null || parentPosition >= editCourseLinkAdapter.getDatas().size())
                    return;
                if (position >= editCourseLinkAdapter.getDatas().get(parentPosition).getPath().size())
                    return;
                editCourseLinkAdapter.getDatas().get(parentPosition).getPath().remove(position);
            }

            // Marks a group as edited (0 becomes 1), so that checkStudyIsWriteReady will require
            // its mandatory fields; if the group is already 1, nothing changes.
            @Override
            public void onEditTagItemAdd(int parentPosition) {
                LogUtil.d("the  parentPosition add is==" + parentPosition);
                //当为编辑模式选择时候进行操作
                if (clicksPositionList.size() > 0 && clicksPositionList.get(parentPosition) == 0) {
                    clicksPositionList.set(parentPosition, 1);
                    LogUtil.d("the  parentPosition list add is==" + clicksPositionList);
                }
            }

            // Reverses onEditTagItemAdd by setting the group back to 0, so its fields are no
            // longer checked before sending.
            @Override
            public void onEditTagItemRemove(int parentPosition) {
                LogUtil.d("the  parentPosition remove is==" + parentPosition);
                //当为编辑模式选择时候进行操作
                if (clicksPositionList.size() > 0 && clicksPositionList.get(parentPosition) == 1) {
                    clicksPositionList.set(parentPosition, 0);
                    LogUtil.d("the  parentPosition list remvoe is==" + clicksPositionList);
                }
            }
        });

        //大图监听
        bigImgIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no image loaded, the overlay is just hidden. Otherwise PhotoView animates
                // back to the stored mInfo bounds and hides the overlay when it finishes, while
                // the background is cleared at once so the zoom-out shows the page beneath.
                if (bigImgIv.getDrawable() == null) {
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
            }
        });
        //计时
        timeTv.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            @Override
            public void onChronometerTick(Chronometer chronometer) {
                // Enforces the 10-minute recording limit. The chronometer text reaches "10:00"
                // only while it runs, and the stop-button check limits the action to an active
                // recording.
                if ("10:00".equals(timeTv.getText().toString()) && stopTapeTv.getVisibility() == View.VISIBLE) {
                    LogUtil.i("在录音，停止录音");
                    toast("录音长度达到上限！，最多录音10分钟");
                    stopTape();
                }
            }
        });
    }

    @Override
    public void loadData() {
        // The progress dialog is hidden in both callbacks of the record request only; the
        // marking-cache request below does not touch it.
        showProgressDialog("加载中...");
        //加载课单数据
        if (lastPage == 1) {
            // Re-edit mode loads the record through the re-edit request. Both branches store the
            // result in bean and then call showData.
            editKeDanPresenter.getReEditRecordDes(classId, new IBaseView<CourseDesAllBean>() {
                @Override
                public void succeed(CourseDesAllBean thisBean) {
                    bean = thisBean;
                    hideProgressDialog();
                    showData();
                }

                @Override
                public void error(String desc) {
                    // A failed load leaves the page unusable, so the activity finishes once the
                    // error toast is dismissed.
                    toast(desc, R.mipmap.ic_prompt, new ToastUtils.ToastDismiss() {
                        @Override
                        public void dismissToast() {
                            finish();
                        }
                    });
                    hideProgressDialog();
                }
            });
        } else {
            editKeDanPresenter.getReRecordDes(classId, new IBaseView<CourseDesAllBean>() {
                @Override
                public void succeed(CourseDesAllBean thisBean) {
                    bean = thisBean;
                    hideProgressDialog();
                    showData();
                }

                @Override
                public void error(String desc) {
                    toast(desc, R.mipmap.ic_prompt, new ToastUtils.ToastDismiss() {
                        @Override
                        public void dismissToast() {
                            finish();
                        }
                    });
                    hideProgressDialog();
                }
            });
        }
        // Measured here, before any rating row can be tapped, because adjustmentScroll needs it.
        screenHeight = AppUtil.getWindowHeigh(this);
        //获取本节课缓存数据
        editKeDanPresenter.getMarkingList(classId, new IBaseView<List<DBMarkingBean>>() {
            @Override
            public void succeed(List<DBMarkingBean> markingBeanList) {
                // Keeps the locally cached markings only when at least one exists; otherwise
                // dbMarkingBeans stays null.
                if (markingBeanList != null && markingBeanList.size() > 0) {
                    dbMarkingBeans = markingBeanList;
                    LogUtil.i("本地记录的这节课的标签数量:" + markingBeanList.size());
                } else {
                    LogUtil.i("本地记录的这节课的标签:无");
                }
            }

            @Override
            public void error(String desc) {
                LogUtil.d(desc);
            }
        });

    }


    private void showData() {
        if (bean == null) return;

        //展示图片
        if (bean.getImage() != null && bean.getImage().size() > 0) {
            // Adds one 0 entry per group so that clicksPositionList indexes line up with the
            // adapter's group positions.
            for (EditCoursesLinkBean linkBean : bean.getImage()) {
                clicksPositionList.add(0);
            }
            editCourseLinkAdapter.setDatas(bean.getImage());
        }

        // Each rating level is added as five points per level. For example, ratings 3, 4, 5 and 2
        // give 15+20+25+10 = 70. Values outside 1 to 5 leave the label unchanged and add nothing.
        if (bean.getScore() != null) {
            int total = 0;
            scoreArr[0] = bean.getScore().getPerformance();
            switch (bean.getScore().getPerformance()) {
                case 1:
                    skbxTv.setText("很差");
                    total += 5;
                    break;
                case 2:
                    skbxTv.setText("一般");
                    total += 10;
                    break;
                case 3:
                    skbxTv.setText("尚可");
                    total += 15;
                    break;
                case 4:
                    skbxTv.setText("较好");
                    total += 20;
                    break;
                case 5:
                    skbxTv.setText("很好");
                    total += 25;
                    break;
            }
            scoreArr[1] = bean.getScore().getNoteAccuracy();
            switch (bean.getScore().getNoteAccuracy()) {
                case 1:
                    yfzqdTv.setText("很差");
                    total += 5;
                    break;
                case 2:
                    yfzqdTv.setText("一般");
                    total += 10;
                    break;
                case 3:
                    yfzqdTv.setText("尚可");
                    total += 15;
                    break;
                case 4:
                    yfzqdTv.setText("较好");
                    total += 20;
                    break;
                case 5:
                    yfzqdTv.setText("很好");
                    total += 25;
                    break;
            }
            scoreArr[2] = bean.getScore().getRhythmAccuracy();
            switch (bean.getScore().getRhythmAccuracy()) {
                case 1:
                    jzzqdTv.setText("很差");
                    total += 5;
                    break;
                case 2:
                    jzzqdTv.setText("一般");
                    total += 10;
                    break;
                case 3:
                    jzzqdTv.setText("尚可");
                    total += 15;
                    break;
                case 4:
                    jzzqdTv.setText("较好");
                    total += 20;
                    break;
                case 5:
                    jzzqdTv.setText("很好");
                    total += 25;
                    break;
            }
            scoreArr[3] = bean.getScore().getCoherence();
            switch (bean.getScore().getCoherence()) {
                case 1:
                    lgxTv.setText("很差");
                    total += 5;
                    break;
                case 2:
                    lgxTv.setText("一般");
                    total += 10;
                    break;
                case 3:
                    lgxTv.setText("尚可");
                    total += 15;
                    break;
                case 4:
                    lgxTv.setText("较好");
                    total += 20;
                    break;
                case 5:
                    lgxTv.setText("很好");
                    total += 25;
                    break;
            }

            score = total;

            // A saved recording switches the panel to play mode. It shows the duration and the
            // replay and delete icons, and it changes tapeNewTv away from the idle prompt, so a
            // tap plays the recording instead of starting a new one.
            if (bean.getScore().getSelfAudio() != null && !"".equals(bean.getScore().getSelfAudio())) {
                tapePath = bean.getScore().getSelfAudio();
                tapeNewTv.setText("点击播放录音");
                // The saved duration is written into the chronometer text, so initBean and
                // commitUpdate send it back unchanged unless the teacher records again.
                timeTv.setText(FormatMiss(bean.getScore().getAudioTime()));
                ViewUtil.setTextViewDrawable(this, tapeNewTv, R.mipmap.ic_play2, 1);
                reTapeIv.setVisibility(View.VISIBLE);
                delTapeIv.setVisibility(View.VISIBLE);
            }
        }

        // The list sits inside a scroll view, so its height is set from its children; the 20
        // passed to the helper adjusts that height.
        if (bean.getAudio() != null && bean.getAudio().size() > 0) {
            audioAdapter.setDatas(bean.getAudio());
            tapeListRl.setVisibility(View.VISIBLE);
            ViewUtil.setListViewHeightBasedOnChildren(audioLv, 20);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    //初始化播放监听
    private void initPlayAudioProgressListener() {
        musicPlayer = new MusicPlayerNew();
        // Progress callbacks move whichever seekBar selectorPlay stored last. When playback
        // finishes, every row is reset to not playing and the list is redrawn.
        musicPlayer.setOnMusicPlayerListener(new MusicPlayerNew.OnMusicPlayerListener() {
            @Override
            public void onTotalLength(int msec) {
                if (seekBar != null) {
                    seekBar.setMax(msec);
                }
            }

            @Override
            public void onPlayerProgress(int msec) {
                if (seekBar != null) {
                    seekBar.setProgress(msec);
                }
            }

            @Override
            public void onPlayFinish() {
                LogUtil.i("播放完毕");
                for (ClassAudioBean bean : audioAdapter.getDatas()) {
                    bean.setPlay(false);
                }
                audioAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String error) {
            }
        });
    }

    /**
     * 确认回调  删除图片
     */
    @Override
    public void onSure() {
        // Confirmation for the group delete. It clears the group at clickPosition: the image paths
        // are emptied, every schedule field loses its selection and every child is unselected. The
        // group stays in the list and only its row is redrawn.
        if (editCourseLinkAdapter == null || editCourseLinkAdapter.getDatas() == null || editCourseLinkAdapter.getDatas().size() <= 0)
            return;
        if (editCourseLinkAdapter.getDatas().get(clickPosition) != null) {
            editCourseLinkAdapter.getDatas().get(clickPosition).getPath().clear();
            List<EditCoursesLinkBean.ScheduleInfoBean> sbl = editCourseLinkAdapter.getDatas().get(clickPosition).getScheduleInfo();
            for (EditCoursesLinkBean.ScheduleInfoBean bean : sbl) {
                bean.setSelectId("");
                for (EditCoursesLinkBean.ScheduleInfoBean.ChildsBean bean2 : bean.getChilds()) {
                    if ("1".equals(bean2.getIsSelected())) {
                        bean2.setIsSelected("0");
                    }
                }
            }
        }
        editCourseLinkAdapter.notifyItemChanged(clickPosition);
    }


    @Override
    public void onClick(View v) {
        // Routes every click registered in initView.
        switch (v.getId()) {
            case R.id.tapeNewTv:
                // tapeNewTv's text doubles as state. While it shows the idle prompt that deleAudio
                // sets, a tap starts recording; after that, a tap toggles playback of the
                // teacher's recording according to isPlayTape.
                if ("点击录音，鼓励让孩子自信".equals(tapeNewTv.getText().toString())) {
                    stratTape();
                    return;
                }
                //播放录音
                if (isPlayTape) {
                    stopAudio();
                } else {
                    playAudio();
                }
                break;
            // Each rating row passes its index into scoreArr: 0 performance, 1 note accuracy, 2
            // rhythm accuracy, 3 coherence.
            case R.id.skbxRl:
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

            //停止录音
            case R.id.stopTapeTv:
                stopTape();
                break;
            case R.id.reTapeIv:
                reTapeDialog();
                break;
            case R.id.delTapeIv:
                deleAudioDialog();
                break;
            //提交修改按钮
            case R.id.commitUpdateBtn:
                // A visible stop button means a recording is running, so every save path refuses
                // to continue until it is stopped.
                if (stopTapeTv.getVisibility() == View.VISIBLE) {
                    toast("请先停止录音");
                    return;
                }
                // checkStudyIsAdd always returns true, so the group completeness check always runs
                // here. The order is: group fields, then the teacher's recording, then the four
                // ratings.
                if (checkStudyIsAdd()) {
                    if (!checkStudyIsWriteReady()) {
                        toast("把对小朋友的点评\n做完再提交呗！", R.mipmap.ic_prompt);
                        return;
                    }
                }
                if (TextUtils.isEmpty(tapePath)) {
                    toast("把对小朋友的点评\n做完再提交呗！", R.mipmap.ic_prompt);
                    return;
                }

                // A single 0 in scoreArr means one rating is still unset, which blocks the update.
                boolean isClick = true;
                for (int score : scoreArr) {
                    if (score == 0) {
                        isClick = false;
                        break;
                    }
                }
                if (!isClick) {
                    toast("先评分后再提交吧", R.mipmap.ic_prompt);
                    return;
                }

                // The storage permission is requested only after the user confirms, and
                // commitUpdate runs only if it is granted.
                dialog("确定提交课后单修改吗?", "确定", new IDialogView() {
                    @Override
                    public void onSure() {

                        AppPermissionUtil.requestPermissions(EditKeDanNewActivity.this, 2011, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new AppPermissionUtil.OnPermissionListener() {
                            @Override
                            public void onPermissionGranted() {
                                commitUpdate();
                            }


                            @Override
                            public void onPermissionDenied() {
                                toast("无SD卡访问权限，无法上传图片", R.mipmap.ic_prompt);
                            }
                        });
                    }
                });
                break;
            // The send path asks for permission first; submit itself then performs the same checks
            // and shows its own confirmation.
            case R.id.submitBtn:
                if (stopTapeTv.getVisibility() == View.VISIBLE) {
                    toast("请先停止录音");
                    return;
                }
                AppPermissionUtil.requestPermissions(EditKeDanNewActivity.this, 2011, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new AppPermissionUtil.OnPermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        submit();
                    }

                    @Override
                    public void onPermissionDenied() {
                        toast("无SD卡访问权限，无法上传图片", R.mipmap.ic_prompt);
                    }
                });
                break;
            // Saving a draft skips all completeness checks; only an active recording blocks it.
            case R.id.saveDraftBtn:
                if (stopTapeTv.getVisibility() == View.VISIBLE) {
                    toast("请先停止录音");
                    return;
                }
                dialog("是否将课后单存为草稿?", "存为草稿", new IDialogView() {
                    @Override
                    public void onSure() {
                        AppPermissionUtil.requestPermissions(EditKeDanNewActivity.this, 2011, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new AppPermissionUtil.OnPermissionListener() {
                            @Override
                            public void onPermissionGranted() {
                                saveDraft();
                            }

                            @Override
                            public void onPermissionDenied() {
                                toast("无SD卡访问权限，无法上传图片", R.mipmap.ic_prompt);
                            }
                        });
                    }
                });

                break;
            case R.id.backIv:
                finish();
                break;
        }
    }

    /**
     * 选择类型
     */
    @Override
    public void onItemClick(View parentView, ClassAudioBean bean, int position) {
        // Handles the two icons in a recording row. The play icon toggles playback through
        // musicPlayer. The check icon toggles isSelector, which decides whether initBean includes
        // that recording's id.
        switch (parentView.getId()) {
            //播放
            case R.id.playAudioIv:
                ImageView playAudioIv = (ImageView) parentView;
                if (bean.isPlay()) {
                    bean.setPlay(false);
                    audioAdapter.notifyDataSetChanged();
                    musicPlayer.pause();
                } else {
                    selectorPlay(position, playAudioIv);
                }
                break;
            case R.id.isScoreIv:
                ImageView isScoreIv = (ImageView) parentView;
                if (bean.isSelector()) {
                    bean.setSelector(false);
                    isScoreIv.setImageResource(R.mipmap.icon_gou_n);
                } else {
                    bean.setSelector(true);
                    isScoreIv.setImageResource(R.mipmap.icon_gou_p);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops both players and any active recording when the page is destroyed, so no audio or
        // microphone use continues afterward.
        if (audioPlayer != null) audioPlayer.stop();
        if (musicPlayer != null) musicPlayer.stop();
        if (audioUtil != null) audioUtil.stopRecord();
    }

    /**
     * Seek listener attached to the playing row's bar.
     */
    class SeekBarChangeEvent implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Only drags by the user seek. The setProgress calls from onPlayerProgress arrive with
            // fromUser false, which keeps progress updates from seeking back into the player.
            if (fromUser) {
                musicPlayer.seekTo(progress);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }

    //选择播放
    private void selectorPlay(int position, final ImageView playIv) {
        // Starts one class recording and makes sure only one source sounds: the teacher's playback
        // is stopped, all rows are marked not playing, and musicPlayer is paused before the new
        // URL is played.
        if (isPlayTape) {
            stopAudio();
        }
        for (ClassAudioBean bean : audioAdapter.getDatas()) {
            bean.setPlay(false);
        }
        final ClassAudioBean bean = audioAdapter.getItem(position);
        bean.setPlay(true);
        audioAdapter.notifyDataSetChanged();
        if (musicPlayer != null) {
            musicPlayer.pause();
        }
        // The row's seek bar is found through the play icon's parent, so the row layout must keep
        // both views under the same parent.
        SeekBar sb = (SeekBar) ((View) playIv.getParent()).findViewById(R.id.seekBar);
        sb.setOnSeekBarChangeListener(new SeekBarChangeEvent());
        seekBar = sb;
        musicPlayer.playUrl(bean.getFilePath() + "");
    }

    /**
     * 打开评分界面
     */
    private void showScoreDialog(View view, final int type) {
        // Shows a five-choice rating popup anchored to the tapped row. Choices from "很好" down to
        // "很差" write 5 down to 1 into scoreArr at the index given by type. A BitmapDrawable
        // background is set so that touches outside close the popup.
        View contentView = View.inflate(this, R.layout.dialog_score_layout, null);
        final PopupWindow scorePopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置PopupWindow能获取焦点
        scorePopupWindow.setFocusable(true);
        //点击空白处消失
        scorePopupWindow.setOutsideTouchable(true);
        //点击外部消失
        scorePopupWindow.setBackgroundDrawable(new BitmapDrawable());
        TextView wellTv = contentView.findViewById(R.id.wellTv);
        TextView betterTv = contentView.findViewById(R.id.betterTv);
        TextView stillTv = contentView.findViewById(R.id.stillTv);
        TextView generalTv = contentView.findViewById(R.id.generalTv);
        TextView badTv = contentView.findViewById(R.id.badTv);

        // The label that gets updated is the first child of the tapped row, so the rating row
        // layouts must keep their value TextView at child index 0.
        final TextView scoreTv = (TextView) ((RelativeLayout) view).getChildAt(0);
        //很好
        wellTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every choice handler writes only scoreArr[type]. Other type values would change
                // nothing in the array but would still update the label.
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
                scorePopupWindow.dismiss();
                scoreTv.setText("很好");
                scoreTv.setTextColor(Color.parseColor("#FFBC00"));
            }
        });

        //较好
        betterTv.setOnClickListener(new View.OnClickListener() {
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
                scorePopupWindow.dismiss();
                scoreTv.setText("较好");
                scoreTv.setTextColor(Color.parseColor("#FFBC00"));
            }
        });
        //尚可
        stillTv.setOnClickListener(new View.OnClickListener() {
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
                scorePopupWindow.dismiss();
                scoreTv.setText("尚可");
                scoreTv.setTextColor(Color.parseColor("#FFBC00"));
            }
        });
        //一般
        generalTv.setOnClickListener(new View.OnClickListener() {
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
                scorePopupWindow.dismiss();
                scoreTv.setText("一般");
                scoreTv.setTextColor(Color.parseColor("#FFBC00"));
            }
        });
        //很差
        badTv.setOnClickListener(new View.OnClickListener() {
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
                scorePopupWindow.dismiss();
                scoreTv.setText("很差");
                scoreTv.setTextColor(Color.parseColor("#FFBC00"));
            }
        });
        //显示
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // The popup is measured before it is shown so that its width is known. It is then shifted
        // left by half that width and up by 10 dp, centering it under the row's start edge.
        scorePopupWindow.showAsDropDown(view, -contentView.getMeasuredWidth() / 2, -AppUtil.dip2px(this, 10));
        //调整scrollview的滚动
        adjustmentScroll(view);
    }

    /**
     * 调整scrollview的滚动
     *
     * @param view 依附的view
     */
    private void adjustmentScroll(View view) {

        // Scrolls the page so that a popup about 270 dp tall fits below the tapped row. For
        // example, with a 1920 px screen, a row at y 1500 that is 100 px tall, 810 px for 270 dp
        // and a current scrollY of 200: 1500+100+810 = 2410, which overflows by 490, so the page
        // scrolls to 690.
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int stTvH = AppUtil.dip2px(this, 270);
        if (screenHeight < view.getHeight() + stTvH + location[1]) {
            int scrollH = (location[1] + view.getHeight() + stTvH - screenHeight) + scrollView.getScrollY();
            scrollView.scrollTo(0, scrollH);
        }
    }

    /**
     * 开始录音
     */
    private void stratTape() {
        // Starts recording in three steps. The idle controls are hidden while a two-frame intro
        // animation plays. When it finishes, the "recording" gif, timer and stop button appear.
        // Finally, microphone and storage permissions are requested, and recording starts only if
        // they are granted.
        animIv.setVisibility(View.VISIBLE);
        tapeNewTv.setVisibility(View.INVISIBLE);
        timeTv.setVisibility(View.GONE);
        stopTapeTv.setVisibility(View.GONE);
        reTapeIv.setVisibility(View.GONE);
        delTapeIv.setVisibility(View.GONE);
        //1、播放动画
        List<Integer> ids = new ArrayList<>();
        ids.add(R.drawable.ic_tape_1);
        ids.add(R.drawable.ic_tape_2);
        //播放动画
        ImgGifUtil.playGif(this, ids, animIv, new ImgGifUtil.OnPlayGifListener() {
            @Override
            public void onFinish() {
                //设置动画为录音中
                GlideUtil.loadGifImg(EditKeDanNewActivity.this, R.drawable.ic_tape_3, animIv);
                timeTv.setVisibility(View.VISIBLE);
                stopTapeTv.setVisibility(View.VISIBLE);
                //开始计时，开始录音
                AppPermissionUtil.requestPermissions(EditKeDanNewActivity.this, 2008, new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE}, new AppPermissionUtil.OnPermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        // The chronometer base is set to the current elapsed time so the display
                        // starts at 00:00. getChronometerSeconds later reads this text as the
                        // recording length.
                        timeTv.setBase(SystemClock.elapsedRealtime());
                        timeTv.start();
                        // The recorder is created on first use and reused afterward; onDestroy
                        // stops it if it exists.
                        if (audioUtil == null) audioUtil = new AudioRecoderUtils();
                        audioUtil.startRecord();
                    }

                    @Override
                    public void onPermissionDenied() {
                        // On denial, the panel returns to its idle state with the prompt visible,
                        // so the teacher can tap to try again.
                        timeTv.setVisibility(View.GONE);
                        stopTapeTv.setVisibility(View.GONE);
                        animIv.setVisibility(View.GONE);
                        tapeNewTv.setVisibility(View.VISIBLE);
                        toast("无录音权限，无法录音");
                    }
                });
            }
        });
    }

    /**
     * 重新录制弹出框
     */
    private void reTapeDialog() {
        dialog("确定要重新录制吗?", "确定", new IDialogView() {
            @Override
            public void onSure() {
                reTape();
            }
        });
    }

    /**
     * 重新录制
     */
    private void reTape() {
        // Records again, replacing the current recording. Any playback of the current one is
        // stopped first, tapePath is emptied so sending is blocked until the new recording stops,
        // and the timer text is reset before the same animation and permission sequence as
        // stratTape.
        if (audioPlayer != null && isPlayTape) {
            audioPlayer.stop();
            setTapeBtn(false);
        }
        tapePath = "";
        animIv.setVisibility(View.VISIBLE);
        tapeNewTv.setVisibility(View.INVISIBLE);
        timeTv.setVisibility(View.GONE);
        stopTapeTv.setVisibility(View.GONE);
        reTapeIv.setVisibility(View.GONE);
        delTapeIv.setVisibility(View.GONE);
        timeTv.setText("00:00");
        //1、播放动画
        List<Integer> ids = new ArrayList<>();
        ids.add(R.drawable.ic_tape_1);
        ids.add(R.drawable.ic_tape_2);
        //播放动画
        ImgGifUtil.playGif(this, ids, animIv, new ImgGifUtil.OnPlayGifListener() {
            @Override
            public void onFinish() {
                //设置动画为录音中
                GlideUtil.loadGifImg(EditKeDanNewActivity.this, R.drawable.ic_tape_3, animIv);
                timeTv.setVisibility(View.VISIBLE);
                stopTapeTv.setVisibility(View.VISIBLE);
                //开始计时，开始录音
                AppPermissionUtil.requestPermissions(EditKeDanNewActivity.this, 2008, new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE}, new AppPermissionUtil.OnPermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        timeTv.setBase(SystemClock.elapsedRealtime());
                        timeTv.start();
                        if (audioUtil == null) audioUtil = new AudioRecoderUtils();
                        audioUtil.startRecord();
                    }

                    @Override
                    public void onPermissionDenied() {
                        toast("无录音权限，无法录音", R.mipmap.ic_prompt);
                    }
                });
            }
        });
    }

    /**
     * 停止录音
     */
    private void stopTape() {
        // Without a recorder no recording was ever started, so the user is told it failed and the
        // UI is left as it is.
        if (audioUtil == null) {
            toast("录音失败", R.mipmap.ic_prompt);
            return;
        }
        // The path returned by the recorder becomes the recording to send, replacing any earlier
        // value.
        tapePath = audioUtil.stopRecord();
        timeTv.stop();
        //1、播放停止动画
        List<Integer> ids = new ArrayList<>();
        ids.add(R.drawable.ic_tape_4);
        ids.add(R.drawable.ic_tape_5);
        //播放动画
        ImgGifUtil.playGif(this, ids, animIv, new ImgGifUtil.OnPlayGifListener() {
            @Override
            public void onFinish() {
                //录音结束，显示播放按钮
                tapeNewTv.setVisibility(View.VISIBLE);
                animIv.clearAnimation();
                animIv.setVisibility(View.GONE);
                ViewUtil.setTextViewDrawable(EditKeDanNewActivity.this, tapeNewTv, R.mipmap.ic_play2, 1);
                // The play label shows the recorded duration. Because it no longer matches the
                // idle prompt, the next tap plays the recording.
                tapeNewTv.setText(timeTv.getText());
                reTapeIv.setVisibility(View.VISIBLE);
                delTapeIv.setVisibility(View.VISIBLE);
            }
        });
        // The stop button is hidden at once rather than after the animation, so the
        // recording-in-progress checks clear as soon as recording stops.
        timeTv.setVisibility(View.GONE);
        stopTapeTv.setVisibility(View.GONE);
    }

    /**
     * 播放录音
     */
    private void playAudio() {
        // Plays the teacher's recording. All list rows are cleared and musicPlayer is paused so
        // the two players never sound together. The existing audioPlayer is reused after being
        // stopped, or created on first use.
        if (audioAdapter != null) {
            for (ClassAudioBean bean : audioAdapter.getDatas()) {
                bean.setPlay(false);
            }
            audioAdapter.notifyDataSetChanged();
        }
        if (musicPlayer != null) {
            musicPlayer.pause();
        }
        if (audioPlayer != null) {
            audioPlayer.stop();
        } else {
            audioPlayer = new AudioPlayerUtils();
        }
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
            public void showCurrentPosition(int seconds) {
                // During playback the label shows the elapsed time, formatted from the seconds
                // value.
                tapeNewTv.setText(AppDateUtil.secToTime(seconds));
            }

            @Override
            public void showTotalLength(int seconds) {

            }
        });
        LogUtil.i("录音播放地址:" + tapePath);
        if (tapePath.indexOf("http:") > 0) {
            audioPlayer.playUrl(tapePath);
        } else {
            audioPlayer.play(tapePath);
        }
        // The pause icon and isPlayTape are set right after playback starts; the finish and error
        // callbacks set them back to play.
        setTapeBtn(true);
    }

    /**
     * 停止录音播放
     */
    private void stopAudio() {
        // Stops the teacher's playback if a player exists and always returns the button to its
        // play state.
        if (audioPlayer != null) {
            audioPlayer.stop();
        }
        setTapeBtn(false);
    }

    /**
     * True while the teacher's own recording is playing. It is set only through setTapeBtn, and
     * onClick and selectorPlay read it to decide between play and stop.
     */
    private boolean isPlayTape = false;

    /**
     * 改变录音按钮样式
     */
    private void setTapeBtn(boolean isPlay) {
        // Keeps the flag and the icon in step, so callers must go through this method instead of
        // setting isPlayTape directly.
        isPlayTape = isPlay;
        if (isPlay) {
            ViewUtil.setTextViewDrawable(this, tapeNewTv, R.mipmap.ic_pause, 1);
        } else {
            ViewUtil.setTextViewDrawable(this, tapeNewTv, R.mipmap.ic_play2, 1);
        }
    }


    /**
     * 弹出删除录音dialog
     */
    private void deleAudioDialog() {
        dialog("确定要删除录音评价吗？", "确定", new IDialogView() {
            @Override
            public void onSure() {
                deleAudio();
            }
        });
    }

    /**
     * 删除录音
     */
    private void deleAudio() {
        // Deletes the teacher's recording. Playback is stopped, the file at tapePath is removed,
        // the path is emptied, and the idle prompt and microphone icon are restored so the next
        // tap on tapeNewTv starts a new recording.
        if (audioPlayer != null && isPlayTape) {
            audioPlayer.stop();
            setTapeBtn(false);
        }
        AppFileUtil.removeFile(tapePath);
        tapePath = "";
        tapeNewTv.setText("点击录音，鼓励让孩子自信");
        ViewUtil.setTextViewDrawable(this, tapeNewTv, R.mipmap.icon_luyin, 1);
        reTapeIv.setVisibility(View.GONE);
        delTapeIv.setVisibility(View.GONE);
        timeTv.setText("00:00");
    }

    /**
     * 检测学生是否选择曲目，目前始终返回true
     */
    private boolean checkStudyIsAdd() {
        // Always returns true, so every send path also runs checkStudyIsWriteReady.
        return true;
    }

    /**
     * 添加曲目
     */
    private void addNewSong() {
        // Shows a dialog with a song-name field. Cancel just closes it; finish reads the trimmed
        // name, hides the keyboard and closes it.
        View view = View.inflate(this, R.layout.dialog_add_song, null);
        AlertDialog.Builder songDialogBuilder = new AlertDialog.Builder(this).setView(view);
        final Dialog songDialog = songDialogBuilder.create();
        songDialog.show();
        final EditText songNameEt = view.findViewById(R.id.songNameEt);
        Button cancelBtn = view.findViewById(R.id.cancelBtn);
        Button finishBtn = view.findViewById(R.id.finishAddBtn);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                songDialog.dismiss();
            }
        });
        finishBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String newSongName = songNameEt.getText().toString().trim();
                if (!"".equals(newSongName)) {
                    SongBean bean = new SongBean();
                    bean.setType(1);
                    bean.setName(newSongName);
                }
                AppUtil.hideInputMethod(songNameEt);
                songDialog.dismiss();
            }
        });
    }

    /**
     * 提交课后单
     */
    private void submit() {
        // Checks that the record is complete before sending. Edited groups must have their
        // required fields chosen, a teacher recording must exist, and all four ratings must be
        // set; the first failure shows a prompt and stops.
        if (checkStudyIsAdd()) {
            if (!checkStudyIsWriteReady()) {
                toast("把对小朋友的点评\n做完再提交呗！", R.mipmap.ic_prompt);
                return;
            }
        }
        if (TextUtils.isEmpty(tapePath)) {
            toast("把对小朋友的点评\n做完再提交呗！", R.mipmap.ic_prompt);
            return;
        }
        for (int score : scoreArr) {
            if (score == 0) {
                toast("先评分后再提交吧", R.mipmap.ic_prompt);
                return;
            }
        }
        // Sending happens only after confirmation, with type 1 marking a sent record as opposed to
        // a draft.
        dialog("确认发送课后单吗？", "发送", new IDialogView() {
            @Override
            public void onSure() {
                //  网络请求传送课后单
                submitBean = initBean(1);
                showProgressDialog("课后单上传中", R.mipmap.ic_upload);
                // The send button is disabled while the request runs so it cannot be sent twice;
                // both callbacks enable it again.
                setSubmitBtnClickable(false);
                editKeDanPresenter.submit(submitBean, new IBaseView<String>() {
                    @Override
                    public void succeed(String str) {
                        hideProgressDialog();
                        // checkVideoSize shows the success toast and finishes the activity,
                        // possibly after offering to clear the video cache.
                        checkVideoSize();
                        setSubmitBtnClickable(true);
                        //  本地缓存的内容删除
                        editKeDanPresenter.delThisClassMarking(classId);
                    }

                    @Override
                    public void error(String desc) {
                        hideProgressDialog();
                        toast(desc);
                        setSubmitBtnClickable(true);
                    }
                });
            }
        });
    }

    /**
     * 检测一个课后单是否分类标签的数据都完善
     */
    private boolean checkStudyIsWriteReady() {
        //1、判断标签是添加状态的是否都选择好了
        LogUtil.d("the clickPositionList is= " + clicksPositionList);
        // Returns false as soon as one group flagged 1 in clicksPositionList has a required field
        // without a selection. Groups flagged 0 are skipped, so an empty list passes.
        for (int i = 0; i < clicksPositionList.size(); i++) {
            if (clicksPositionList.get(i) == 1) {
                if (!checkStudyItemReady(i)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 检测单个类型的内容完善
     *
     * @param position 列表下标
     * @return 是否完善
     */

    private boolean checkStudyItemReady(int position) {
        // A field counts as missing when its isRequired is "1" and its selectId is empty; fields
        // that are not required never block sending.
        List<EditCoursesLinkBean.ScheduleInfoBean> sbl = editCourseLinkAdapter.getDatas().get(position).getScheduleInfo();
        for (EditCoursesLinkBean.ScheduleInfoBean bean : sbl) {
            if ("1".equals(bean.getIsRequired())) {
                if (TextUtils.isEmpty(bean.getSelectId())) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 是否没有课程的链接数据
     *
     * @param data data
     * @return boolean
     */
    private boolean noCourseLinkData(List<CourseLinkItemBean> data) {
        // Returns false as soon as an item of type 0 reports at least one group item. Items of
        // type 0 are cast to NormalItemBean, so that type must always be a NormalItemBean. An
        // empty list returns true.
        for (CourseLinkItemBean courseLinkItemBean : data) {
            if (courseLinkItemBean.getItemType() == 0) {
                NormalItemBean normalItemBean = (NormalItemBean) courseLinkItemBean;
                if (normalItemBean.getGroupItemCount() > 0) {
                    return false;
                }
            }
        }
        return true;
    }


    /**
     * 设置提交按钮状态
     */
    private void setSubmitBtnClickable(boolean isClickable) {
        // Switches the send button between its normal and "sending" looks, with clickability
        // matching the look.
        submitBtn.setClickable(isClickable);
        if (isClickable) {
            submitBtn.setText("发送课后单");
            submitBtn.setBackgroundResource(R.drawable.btn_red_little);
            submitBtn.setTextColor(Color.parseColor("#FFFFFF"));
        } else {
            submitBtn.setText("正在提交");
            submitBtn.setBackgroundResource(R.drawable.btn_grey_little_1);
            submitBtn.setTextColor(Color.parseColor("#FFFFFF"));
        }
    }

    /**
     * Builds the request for both drafts (type 0) and sent records (type 1) from the current page
     * state: the ids of checked recordings, the four ratings, the group images and tags, and the
     * teacher's recording with its length.
     */
    private NewSubmitCourseBean initBean(int type) {
        List<String> audioId = new ArrayList<>();
        for (ClassAudioBean bean : audioAdapter.getDatas()) {
            if (bean.isSelector()) {
                audioId.add(bean.getAudioId());
            }
        }
        // The total is recomputed from scoreArr at five points per level. For example, ratings 5,
        // 4, 3 and 0 give 25+20+15+0 = 60; a draft can carry unset ratings as 0.
        score = 0;
        for (int arr : scoreArr) {
            score += arr * 5;
        }
        // The adapter's current group models, including images added or removed in this session,
        // become the image payload, sent as a JSON string.
        List<SongWebBean> webSongList = editKeDanPresenter.convertToSongWeb(editCourseLinkAdapter.getDatas());
        NewSubmitCourseBean submitCourseBean = new NewSubmitCourseBean();
        submitCourseBean.setAudio(JsonUtil.getJsonString(audioId));
        submitCourseBean.setClassId(classId);
        submitCourseBean.setCoherence(scoreArr[3] + "");
        submitCourseBean.setImage(JsonUtil.getJsonString(webSongList));
        submitCourseBean.setNoteAccuracy(scoreArr[1] + "");
        submitCourseBean.setPerformance(scoreArr[0] + "");
        submitCourseBean.setRhythmAccuracy(scoreArr[2] + "");
        submitCourseBean.setTotalScore(score);
        submitCourseBean.setSelfAudio(tapePath);
        // The length comes from the chronometer text, so it reflects the last recording or the
        // value shown by showData.
        submitCourseBean.setAudioTime(getChronometerSeconds(timeTv));
        submitCourseBean.setType(type);
        submitCourseBean.setUseNewData("1");
        // clicksPositionList is passed with the groups, so the presenter can tell which groups the
        // teacher edited.
        submitCourseBean.setSchedule(editKeDanPresenter.convertToTagStringNew(clicksPositionList, editCourseLinkAdapter.getDatas()));
        return submitCourseBean;
    }

    /**
     * 保存草稿
     */
    private void saveDraft() {
        // Saves without any validation and closes the page on success; the draft button is
        // disabled while the request runs.
        submitBean = initBean(0);
        showProgressDialog("课后单保存中");
        setSaveDraftBtnClickable(false);
        editKeDanPresenter.submit(submitBean, new IBaseView<String>() {
            @Override
            public void succeed(String s) {
                hideProgressDialog();
                toast("保存成功");
                setSaveDraftBtnClickable(true);
                // Once the draft is saved, the locally cached markings for this class are deleted,
                // just as after a send.
                finish();
                editKeDanPresenter.delThisClassMarking(classId);
            }

            @Override
            public void error(String desc) {
                hideProgressDialog();
                toast(desc);
                setSaveDraftBtnClickable(true);
            }
        });
    }

    /**
     * 获取时间控件上的时间转秒数
     */
    private int getChronometerSeconds(Chronometer chronometer) {
        // Parses the chronometer's "MM:SS" or "H:MM:SS" text. For example, "02:05" gives 2*60+5 =
        // 125 and "1:02:03" gives 3600+120+3 = 3723. Any other length, such as an hour count of
        // two digits, returns 0.
        String time = chronometer.getText().toString().trim();
        if (time.length() == 7) {
            String[] timeArr = time.split(":");
            return Integer.parseInt(timeArr[0]) * 3600 + Integer.parseInt(timeArr[1]) * 60 + Integer.parseInt(timeArr[2]);
        } else if (time.length() == 5) {
            String[] timeArr = time.split(":");
            return Integer.parseInt(timeArr[0]) * 60 + Integer.parseInt(timeArr[1]);
        } else {
            return 0;
        }
    }

    /**
     * 时间转换
     */
    private String FormatMiss(int miss) {
        // Formats seconds as "MM:SS" with zero padding and drops whole hours. For example, 754
        // gives "12:34", and 3725 gives 3725%3600 = 125, which is "02:05".
        String mm = (miss % 3600) / 60 > 9 ? (miss % 3600) / 60 + "" : "0" + (miss % 3600) / 60;
        String ss = (miss % 3600) % 60 > 9 ? (miss % 3600) % 60 + "" : "0" + (miss % 3600) % 60;
        return mm + ":" + ss;
    }

    /**
     * 设置存草稿按钮状态
     */
    private void setSaveDraftBtnClickable(boolean isClickable) {
        // Switches the draft button between its normal look and the grey "saving" look while the
        // request runs.
        saveDraftBtn.setClickable(isClickable);
        if (isClickable) {
            saveDraftBtn.setText("存为草稿");
            saveDraftBtn.setBackgroundResource(R.drawable.btn_red_border_little);
            saveDraftBtn.setTextColor(Color.parseColor("#FFBC00"));
        } else {
            saveDraftBtn.setText("正在保存");
            saveDraftBtn.setBackgroundResource(R.drawable.btn_grey_little_1);
            saveDraftBtn.setTextColor(Color.parseColor("#FFFFFF"));
        }
    }

    /**
     * Sends the changes to an existing record. It builds the same fields as initBean, plus the
     * record id taken from bean's score, so bean and its score must be loaded before this runs. It
     * skips the completeness checks, which onClick performs before calling it.
     */
    private void commitUpdate() {
        List<String> audioId = new ArrayList<>();
        for (ClassAudioBean bean : audioAdapter.getDatas()) {
            if (bean.isSelector()) {
                audioId.add(bean.getAudioId());
            }
        }
        score = 0;
        for (int arr : scoreArr) {
            score += arr * 5;
        }
        List<SongWebBean> webSongList = editKeDanPresenter.convertToSongWeb(editCourseLinkAdapter.getDatas());
        NewCommitUpdateBean updateBean = new NewCommitUpdateBean();
        updateBean.setAudio(JsonUtil.getJsonString(audioId));
        updateBean.setRecordId(String.valueOf(bean.getScore().getRecordId()));
        updateBean.setCoherence(scoreArr[3] + "");
        updateBean.setImage(JsonUtil.getJsonString(webSongList));
        updateBean.setNoteAccuracy(scoreArr[1] + "");
        updateBean.setPerformance(scoreArr[0] + "");
        updateBean.setRhythmAccuracy(scoreArr[2] + "");
        updateBean.setTotalScore(score);
        updateBean.setSelfAudio(tapePath);
        updateBean.setAudioTime(getChronometerSeconds(timeTv));
        updateBean.setUseNewData("1");
        updateBean.setSchedule(editKeDanPresenter.convertToTagStringNew(clicksPositionList, editCourseLinkAdapter.getDatas()));
        // The button is disabled until the request returns, so the update cannot be sent twice;
        // success closes the page.
        setCommitUpdateBtnClickable(false);
        editKeDanPresenter.commitUpdate(updateBean, new IBaseView<String>() {
            @Override
            public void succeed(String str) {
                hideProgressDialog();
                toast("提交修改成功");
                setCommitUpdateBtnClickable(true);
                finish();
            }

            @Override
            public void error(String desc) {
                hideProgressDialog();
                setCommitUpdateBtnClickable(true);
                toast(desc);
            }
        });
    }

    /**
     * 设置修改提交按钮状态
     */
    private void setCommitUpdateBtnClickable(boolean isClickable) {
        // Switches the update button between its normal look and the "sending" look.
        commitUpdateBtn.setClickable(isClickable);
        if (isClickable) {
            commitUpdateBtn.setText("提交修改");
            commitUpdateBtn.setBackgroundResource(R.drawable.btn_red_little);
            commitUpdateBtn.setTextColor(Color.parseColor("#FFFFFF"));
        } else {
            commitUpdateBtn.setText("正在提交");
            commitUpdateBtn.setBackgroundResource(R.drawable.btn_grey_little_1);
            commitUpdateBtn.setTextColor(Color.parseColor("#FFFFFF"));
        }
    }

    /**
     * Event-bus handler for the "studentCall" tag. It shows a dialog only while this activity is
     * running.
     */
    @Override
    @Subscriber(tag = "studentCall")
    public void showStudentCallDialog(final String classId) {
        LogUtil.i("在编辑课单收到学生呼叫");
        if (AppUtil.isActivityRunning(this, getClass().getName())) {
            View popView = View.inflate(this, R.layout.dialog_student_call_me, null);
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.transparencyDialog).setView(popView);
            final Dialog callDialog = builder.create();
            // The dialog cannot be cancelled by back or outside taps; the teacher must either join
            // the class or close it with the icon.
            callDialog.setCancelable(false);
            callDialog.show();
            ImageView cancelIv = popView.findViewById(R.id.cancelIv);
            Button joinClassRoomBtn = popView.findViewById(R.id.joinClassRoomBtn);
            joinClassRoomBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogUtil.i("老师去教室，自动帮老师将课单存为草稿");
                    // Before leaving for the classroom, any active recording is stopped so that
                    // its path is included in the draft saved next.
                    if (stopTapeTv.getVisibility() == View.VISIBLE) {
                        LogUtil.i("在录音，停止录音");
                        stopTape();
                    }
                    // The draft is saved and the classroom joined at once, without waiting for the
                    // save. On success, saveDraft also finishes this activity.
                    saveDraft();
                    joinClassRoom(classId, null, false, 0);
                    callDialog.cancel();
                }
            });
            cancelIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callDialog.dismiss();
                }
            });
        }
    }

    /**
     * 增加选择的图片
     *
     * @param temp     temp
     * @param addImgBs addImgBs
     * @return list
     */
    private List<ImgFileBean> imgDelChong(List<ImgFileBean> temp, List<ImgFileBean> addImgBs) {
        //去重处理
        if (temp == null || temp.size() == 0) return addImgBs;
        //拿新添加的去除已经添加过的->最后添加
        List<Integer> posList = new ArrayList<>();
        // Adds to temp the newly picked images whose original path is not already there, keeping
        // their order. When temp is null or empty, addImgBs is returned as it is. Duplicates
        // inside addImgBs itself are not removed.
        for (int j = 0; j < addImgBs.size(); j++) {
            boolean contain = false;
            for (ImgFileBean bean : temp) {
                if (addImgBs.get(j).getOriginalPhth().equals(bean.getOriginalPhth())) {
                    contain = true;
                    break;
                }
            }
            if (!contain) {
                posList.add(j);
            }
        }
        for (Integer i : posList) {
            temp.add(addImgBs.get(i));
        }
        return temp;
    }

    /**
     * 检查视频缓存大小
     */
    private void checkVideoSize() {
        // Measures the download video folder in MB after a successful send. Above 500, the "sent"
        // toast is followed by a non-cancelable choice to keep or clear the cache; either choice
        // ends by finishing the activity.
        double cacheVideoSize = AppFileUtil.getFileOrFilesSize(AppFileConstants.DOWNLOAD_VIDEO_FILE, AppFileUtil.SIZETYPE_MB);
        if (cacheVideoSize > 500) {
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
                            // Clearing runs through the shared download manager, and the activity
                            // finishes only after the "cleared" toast is dismissed.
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
        } else {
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
        // Back first closes an enlarged image with the same zoom-out as tapping it, and leaves the
        // page only when no image is open.
        if (bigImgRl.getVisibility() == View.VISIBLE) {
            if (bigImgIv.getDrawable() == null) {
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
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.d("the requestCode is==" + requestCode);
        // Images picked for a group come back with the result code, the picked list as "pathList"
        // and the group index as "parentPos", which defaults to 0.
        if (resultCode == PHOTO_CALL) {
            ImgFileHelpBean imgFileHelpBean = (ImgFileHelpBean) data.getSerializableExtra("pathList");
            if (imgFileHelpBean != null && imgFileHelpBean.getList() != null) {
                List<ImgFileBean> pathList = imgFileHelpBean.getList();
                //获取跳转到具体的哪一个小组
                int parentPos = data.getIntExtra("parentPos", 0);
                // Thumbnail paths are stored, not original paths. An empty selection changes
                // nothing.
                if (pathList.size() > 0) {
                    List<String> temp = new ArrayList<>();
                    for (ImgFileBean bean : pathList) {
                        temp.add(bean.getThumbnailPhth());
                    }
                    if (editCourseLinkAdapter == null || parentPos >= editCourseLinkAdapter.getDatas().size())
                        return;
                    // Merges the picked paths into the group without duplicates. For example,
                    // existing [a, b] plus picked [b, c] gives [a, b, c].
                    editCourseLinkAdapter.getDatas().get(parentPos).setPath(uploadImageRemoveSame(editCourseLinkAdapter.getDatas().get(parentPos).getPath(), temp));
                    List<String> tempAdd = new ArrayList<>();
                    tempAdd.addAll(editCourseLinkAdapter.getDatas().get(parentPos).getPath());
                    // The displayed list gets a trailing "ADDTAG" entry, shown as the add button,
                    // while the group model keeps only real paths. For example, [a, b, c] is
                    // displayed as [a, b, c, "ADDTAG"].
                    tempAdd.add("ADDTAG");//默认添加一个"Add"
                    editCourseLinkAdapter.editCourseImgsAdapterList.get(parentPos).setDatas(tempAdd);
                }
            }
        }
    }

    /**
     * 增加选择的图片
     *
     * @param temp     temp
     * @param addImgBs addImgBs
     * @return list
     */
    private List<String> uploadImageRemoveSame(List<String> temp, List<String> addImgBs) {
        //去重处理
        if (temp == null || temp.size() == 0) return addImgBs;
        //拿新添加的去除已经添加过的->最后添加
        List<Integer> posList = new ArrayList<>();
        // Appends to temp each string from addImgBs that temp lacks, in order, and returns temp.
        // When temp is null or empty, addImgBs itself is returned, so the group then holds the
        // picked list as it is.
        for (int j = 0; j < addImgBs.size(); j++) {
            boolean contain = false;
            for (String value : temp) {
                if (addImgBs.get(j).equals(value)) {
                    contain = true;
                    break;
                }
            }
            if (!contain) {
                posList.add(j);
            }
        }
        for (Integer i : posList) {
            temp.add(addImgBs.get(i));
        }
        return temp;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returns false, so touches are never consumed here and reach the view's normal handling.
        return false;
    }

}
