/*
 * Lets a teacher mark up one page of a score image with pen and eraser strokes and place recording
 * markers on it, then saves the page as a screenshot plus its newly recorded audio. Intent extras
 * supply the page number, image address and page context. In edit mode, the server's saved
 * recordings come back as markers whose positions were stored as fractions of the marking
 * container. Each RecordingView in markingContainerAl carries its own audio path and audioId,
 * where 0 marks a recording made in this session. Saving is a LinkTask chain that uploads the
 * captured image, then every new recording with its normalized position, then posts the whole
 * PostAddImageAudioBean; the doodle view's mode 4 acts as a recording lock that most actions
 * refuse.
 */
package com.renratra.pnlclass_teacher.view.single_after_class;

import android.Manifest;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.bean.PageParamsBean;
import com.renratra.pnlclass_teacher.bean.PostAddImageAudioBean;
import com.renratra.pnlclass_teacher.bean.QINiuTokenBean;
import com.renratra.pnlclass_teacher.bean.RecordAudioBean;
import com.renratra.pnlclass_teacher.other.file.AppConfigFileImpl;
import com.renratra.pnlclass_teacher.other.linktask.LinkTask;
import com.renratra.pnlclass_teacher.other.music.AudioPlayerUtils;
import com.renratra.pnlclass_teacher.other.music.AudioRecoderUtils;
import com.renratra.pnlclass_teacher.other.sdk.glide.GlideUtil;
import com.renratra.pnlclass_teacher.other.sdk.okgo.DataResponseCallback;
import com.renratra.pnlclass_teacher.other.sdk.okgo.OkGoUtil;
import com.renratra.pnlclass_teacher.other.sdk.qiniu.IUploadListener;
import com.renratra.pnlclass_teacher.other.sdk.qiniu.QiNiuUtil;
import com.renratra.pnlclass_teacher.other.utils.AppDateUtil;
import com.renratra.pnlclass_teacher.other.utils.AppFileUtil;
import com.renratra.pnlclass_teacher.other.utils.AppImageUtil;
import com.renratra.pnlclass_teacher.other.utils.AppMd5Util;
import com.renratra.pnlclass_teacher.other.utils.AppPermissionUtil;
import com.renratra.pnlclass_teacher.other.utils.JsonUtil;
import com.renratra.pnlclass_teacher.other.utils.LogUtil;
import com.renratra.pnlclass_teacher.other.utils.ViewUtil;
import com.renratra.pnlclass_teacher.other.widgets.RecordingView;
import com.renratra.pnlclass_teacher.other.widgets.TuYaView.DrawPathWeb;
import com.renratra.pnlclass_teacher.other.widgets.TuYaView.TuYaView;
import com.renratra.pnlclass_teacher.other.widgets.dialog.EditorSingeAfterTipsDialog;
import com.renratra.pnlclass_teacher.other.widgets.mkScaleView;
import com.renratra.pnlclass_teacher.other.widgets.mkYuepuView;
import com.renratra.pnlclass_teacher.view.BaseActivity;
import com.renratra.pnlclass_teacher.view.iview.IDialogTwoView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import pl.droidsonroids.gif.GifDrawable;

/**
 * 练习谱编辑器
 */
public class PracticeScoreEditorActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvTitle;
    private TextView tvTitleNumber;
    private TextView tvEditorRubber;
    private TextView tvEditorPen;
    private TextView tvEditorRecording;
    private TextView commitTv;
    private TextView recordingDemoTv;
    private TextView describeTv1;
    private ImageView ivBack;
    private TuYaView tuYaView;
    private mkYuepuView yuepuIv;            //内容
    private mkScaleView yuePuRl;            //容器
    private AbsoluteLayout markingContainerAl;         //打标view容器
    private RelativeLayout screenshotRl;    //截屏容器
    private ConstraintLayout tipsCl;        //提示框
    private ConstraintLayout circleDrawCl;
    private ConstraintLayout recordingDemoCl;//录音演示框
    private ImageView closeRecordingDemoIv;
    private ImageView auditionStIv;
    private TextView noRemindTv;
    private ConstraintLayout playRecordingCl;
    private LinearLayout playRecordingLl;
    private ImageView closePlayRecordingIv;
    private TextView delRecordingTv;
    /**
     * Tool chosen with the pen (1) or eraser (2) button. Whenever a recording ends, the doodle
     * view is set back to this mode, so if no tool was ever chosen it returns to -1.
     */
    private int thisTypePen = -1;
    private int isOneRubber = 0;
    /**
     * Marking container size in pixels, set once layout has run. New recordings divide their
     * position by it on save, and loaded recordings multiply by it. For example, x 150 in width
     * 600 is sent as 0.25.
     */
    private int markingContainerAlW;
    private int markingContainerAlH;
    private String pageParams;/**页面来源*/
    private int mPage = 0;/**第几页*/
    private String imageUrl;/**图片访问地址*/
    private String recordImageId;    /**编辑状态下:试卷id*/
    private String showTitleName;/**试卷标题名*/
    private PageParamsBean pageParamsBean;
    private int courseImageId;
    private int isBack = 0;//1为点击了返回键 图片导出后按接口提交
    private GifDrawable gifFromResource1 = null;
    /**
     * Filled by uploadScreenshot before the chain starts and read later by the image upload inside
     * the first LinkTask step.
     */
    private byte[] imgByte;/**上传的图片字节*/
    /**
     * Holds the most recent upload token; the image step and each recording step overwrite it just
     * before their own upload.
     */
    private String imgToken;/**图片存储对应的token*/
    private AudioPlayerUtils audioPlayer;
    private int isPlayAudio = 0;/**当前是否播放中*/
    /**
     * Runs the save steps in order; the second step only starts when the first calls next, which
     * happens after the image upload succeeds.
     */
    private LinkTask linkTask = new LinkTask();
    /**
     * Gets one entry per successfully uploaded new recording; when its size reaches the number of
     * new recordings, the final submit is sent.
     */
    private List<PostAddImageAudioBean.AudioPathBean> audiolist = new ArrayList<>();
    public AudioRecoderUtils audioUtil;
    private int isSuccess = 0;//0默认 1提交中
    /**
     * Request body built up across a save: the image URL is set in the first step, the audio list
     * in the second, and the page fields in addRecordImageAudio.
     */
    PostAddImageAudioBean postAddImageAudioBean = new PostAddImageAudioBean();
    RecordingView selectedRecordingView;/*当前选中的那个录音view对象*/
    /**
     * Main-thread handler used to hide the eraser tip after a delay.
     */
    private Handler handler = new Handler();
    private int lastPaintX;//上一次绘制的x轴结束的点
    private int lastPaintY;//上一次绘制的y轴结束的点

    /**
     * Hides the tip banner; it is posted 2 seconds after the eraser button is tapped.
     */
    private Runnable timerRunnable = new Runnable() {
        @Override
        public void run() {
            tipsCl.setVisibility(View.GONE);
        }
    };

    /**
     * Only inflates the editor layout; every view looked up in initView comes from this layout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_practice_score_editor);
    }

    /**
     * Reads the page context. A recordImageId of "0" means a new page, and any other value puts
     * loadData into edit mode. loadData calls equals on this value, so the extra has to be
     * present.
     */
    @Override
    public void getIntentData() {
        pageParams = getIntent().getStringExtra("pageParams");/**页面来源*/
        // pageParamsBean supplies the type (1 homework, anything else explanation) and the class,
        // course and name used by every later request and icon choice.
        pageParamsBean = JsonUtil.getBean(pageParams, PageParamsBean.class);
        mPage = getIntent().getIntExtra("mPage", 0);/**第几页*/
        imageUrl = getIntent().getStringExtra("imageUrl");/**图片访问地址*/
        recordImageId = getIntent().getStringExtra("recordImageId");
        showTitleName = getIntent().getStringExtra("showTitleName");/**试卷标题名*/
        courseImageId = getIntent().getIntExtra("courseImageId",0);
    }

    /**
     * Binds views and clicks, starts the score image load, sizes the score frame once it has been
     * measured, and tracks where the last stroke ended so new recording markers can be placed
     * there.
     */
    @Override
    public void initView() {
        // Runs before any view is bound and reads pageParamsBean through isGotGuide, so
        // getIntentData must already have parsed it.
        showEditorSingeAfterTips();
        circleDrawCl = findViewById(R.id.circleDrawCl);
        yuePuRl = findViewById(R.id.yuePuRl);
        yuePuRl.setIsCanTouch(true);
        ivBack = findViewById(R.id.ivBack);
        screenshotRl = findViewById(R.id.screenshotRl);
        tvTitle = findViewById(R.id.tvTitle);
        tvTitleNumber = findViewById(R.id.tvTitleNumber);
        tipsCl = findViewById(R.id.tipsCl);
        auditionStIv = findViewById(R.id.auditionStIv);
        recordingDemoTv = findViewById(R.id.recordingDemoTv);
        describeTv1 = findViewById(R.id.describeTv1);
        yuepuIv = findViewById(R.id.yuepuIv);
        tvEditorRubber = findViewById(R.id.tvEditorRubber);
        tvEditorPen = findViewById(R.id.tvEditorPen);
        tvEditorRecording = findViewById(R.id.tvEditorRecording);
        commitTv = findViewById(R.id.commitTv);
        recordingDemoCl = findViewById(R.id.recordingDemoCl);
        closeRecordingDemoIv = findViewById(R.id.closeRecordingDemoIv);
        noRemindTv = findViewById(R.id.noRemindTv);
        playRecordingCl = findViewById(R.id.playRecordingCl);
        playRecordingLl = findViewById(R.id.playRecordingLl);
        closePlayRecordingIv = findViewById(R.id.closePlayRecordingIv);
        delRecordingTv = findViewById(R.id.delRecordingTv);
        markingContainerAl = findViewById(R.id.markingContainerAl);
        tipsCl.setOnClickListener(this);
        delRecordingTv.setOnClickListener(this);
        closePlayRecordingIv.setOnClickListener(this);
        playRecordingLl.setOnClickListener(this);
        commitTv.setOnClickListener(this);
        tvEditorRubber.setOnClickListener(this);
        tvEditorPen.setOnClickListener(this);
        tvEditorRecording.setOnClickListener(this);
        closeRecordingDemoIv.setOnClickListener(this);
        noRemindTv.setOnClickListener(this);
        ivBack.setOnClickListener(this);

        // Loads the score image into yuepuIv with a loading placeholder and an error image; the
        // frame's size is set separately in the post below.
        GlideUtil.loadImgRotateHadLoadAgain2(this, imageUrl, yuepuIv, R.mipmap.ic_load_yuepu_img, R.mipmap.ic_load_error_reload, 0);

        /**界面绘制完成后, 才能拿到控件实际的宽高*/
        yuePuRl.post(new Runnable() {
            @Override
            public void run() {
                //测量乐谱控件的宽高
                LogUtil.i("开始计算画板比例");
                // Runs in post because a view's height is 0 before layout. Width is derived from
                // height as height / 1.4369; for example, height 1437 gives 1000.07, truncated to
                // width 1000.
                int jpgH = yuePuRl.getHeight();
                int jpgW = (int) (jpgH / 1.4369d);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) yuePuRl.getLayoutParams();
                layoutParams.width = jpgW;
                layoutParams.height = jpgH;
                yuePuRl.setLayoutParams(layoutParams);
                // Default anchor for a recording marker, used until a pen stroke sets one through
                // onDrawing.
                lastPaintX = yuePuRl.getWidth()/2;
                lastPaintY = yuePuRl.getHeight()/2;
                // Stores the computed frame size, not the container's measured one; both saving
                // and loading scale marker positions by these values.
                markingContainerAlW = jpgW;
                markingContainerAlH = jpgH;
                LogUtil.d("外宽：" + markingContainerAl.getWidth() + "---外高：" + markingContainerAl.getHeight());
            }
        });

        //初始化画板
        tuYaView = findViewById(R.id.doodleView);
        // Starts with no tool (-1) until pen or eraser is chosen.
        tuYaView.setMode(-1);
        // Each drawing callback moves the anchor for the next recording marker to where the stroke
        // currently ends.
        tuYaView.setOnTuYaDrawing(new TuYaView.OnTuYaDrawing() {
            @Override
            public void onDrawing(final DrawPathWeb bean) {
                // Reads the last point of the stroke's point list, so the anchor follows the
                // stroke end.
                float x = bean.getMaps().get(bean.getMaps().size()-1).get("point_x");
                float y = bean.getMaps().get(bean.getMaps().size()-1).get("point_y");
                lastPaintX = (int) x;
                lastPaintY = (int) y;

            }
            @Override
            public void onEndDraw() {
            }
            @Override
            public void onStartDraw() {
            }

        });
    }

    @Override
    public void bindEvent() {

    }

    /**
     * Fills the title and the page label, where mPage is zero-based (page 0 shows as 第1页). It
     * loads existing recordings in edit mode and picks the texts, idle icon and playback GIF by
     * page type.
     */
    @Override
    public void loadData() {
        tvTitle.setText(showTitleName);
        tvTitleNumber.setText("第" + (mPage + 1) + "页");
        // Edit mode: fetches the recordings already saved for this image and places them as
        // markers.
        if (!recordImageId.equals("0")) {/**编辑状态*/
            recordImageInfo();
        }
        // Type 1 takes the homework wording, icon and GIF, and any other type the explanation
        // ones; stopAudioAnimation uses the same split to restore the idle icon.
        if (pageParamsBean.getType() == 1) {/**作业*/
            recordingDemoTv.setText("录制作业");
            describeTv1.setText("如: 这个圈画的地方练3遍");
            auditionStIv.setImageResource(R.mipmap.icon_homework_audition);
            try {
                gifFromResource1 = new GifDrawable(mContext.getResources(), R.drawable.teacher_zuoye);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {/**讲解*/
            recordingDemoTv.setText("录制讲解");
            describeTv1.setText("如: 这个圈画的地方注意指法");
            auditionStIv.setImageResource(R.mipmap.icon_explain_audition);
            try {
                gifFromResource1 = new GifDrawable(mContext.getResources(), R.drawable.teacher_jiangjie);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The back, save, pen and eraser branches refuse to act while the doodle view is in mode
        // 4, so a running recording is not abandoned by a tool change or a save.
        switch (v.getId()) {
            case R.id.ivBack:

                if (tuYaView.getmMode() == 4) {//4为录音状态
                    toast("请先停止录音", Toast.LENGTH_SHORT);
                    return;
                }

                // isSuccess 1 means a save chain is running; starting another would upload the
                // same screenshot and recordings a second time.
                if (isSuccess == 1) {
                    toast("正在提交，请稍后");
                    return;
                }
                // Playback is stopped before the dialog so nothing keeps playing behind it or
                // after the screen closes.
                stopAudio();
                stopAudioAnimation();
                // The negative button exits without saving. The positive button saves with isBack
                // set to 1, so the screen still closes if the final submit fails.
                dialog("编辑内容未保存，是否退出？", "退出", "保存", new IDialogTwoView() {
                    @Override
                    public void cancel() {
                        finishActivity();
                    }

                    @Override
                    public void onSure() {
                        isBack = 1;
                        uploadScreenshot();
                    }
                });
                break;
            case R.id.commitTv:
                if (tuYaView.getmMode() == 4) {//4为录音状态
                    toast("请先停止录音", Toast.LENGTH_SHORT);
                    return;
                }

                if (isSuccess == 1) {
                    toast("正在提交，请稍后");
                    return;
                }

                // Resets isBack so that a failed submit started from this button keeps the screen
                // open and shows a retry toast.
                isBack = 0;
                stopAudio();
                stopAudioAnimation();
                uploadScreenshot();
                break;
            case R.id.tvEditorRubber: {//切换橡皮擦
                // The tip is shown and its 2-second hide is scheduled before the recording check,
                // so the tip appears even when the switch is refused.
                tipsCl.setVisibility(View.VISIBLE);
                handler.postDelayed(timerRunnable, 2000);
                if (tuYaView != null) {
                    if (tuYaView.getmMode() == 4) {
                        toast("请先停止录音", Toast.LENGTH_SHORT);
                        return;
                    }
                    // Remembered so that ending a recording puts the eraser back.
                    thisTypePen = 2;
                    tuYaView.setMode(2);
                    ViewUtil.setTextViewDrawable(mContext, tvEditorPen, R.mipmap.icon_huabi, 1);
                    ViewUtil.setTextViewDrawable(mContext, tvEditorRubber, R.mipmap.icon_xiangpi_p, 1);
                }
            }
            break;
            case R.id.tvEditorPen: {//点击切换画笔
                if (tuYaView != null) {
                    if (tuYaView.getmMode() == 4) {
                        toast("请先停止录音", Toast.LENGTH_SHORT);
                        return;
                    }
                    thisTypePen = 1;
                    tuYaView.setMode(1);
                    ViewUtil.setTextViewDrawable(mContext, tvEditorPen, R.mipmap.icon_huabi_p, 1);
                    ViewUtil.setTextViewDrawable(mContext, tvEditorRubber, R.mipmap.icon_xiangpi, 1);
                }
            }
            break;
            case R.id.tvEditorRecording: {/**录音 */
                // A tap while in mode 4 acts as stop. It ends the recording, restores the tool
                // saved in thisTypePen and shows the drawing controls again instead of adding a
                // new marker.
                if (tuYaView.getmMode() == 4) {//4为录音状态
                    if (audioUtil != null) {
                        audioUtil.stopRecord();
                    }
                    tuYaView.setMode(thisTypePen);
                    playRecordingCl.setVisibility(View.GONE);
                    recordingDemoCl.setVisibility(View.GONE);
                    circleDrawCl.setVisibility(View.VISIBLE);
                    ViewUtil.setTextViewDrawable(mContext, tvEditorRecording, R.mipmap.icon_tape_p, 1);
                    return;
                }
                // Only markers with audioId 0 are counted, so recordings loaded from the server do
                // not use up the limit of 10 per edit.
                if(isMoreThan() >= 10){
                    toast("单次编辑的录音条数不超过10条",Toast.LENGTH_SHORT);
                    return;
                }

                // With the eraser or no tool selected, the marker goes to the frame's center
                // instead of the last stroke end.
                if (tuYaView.getmMode() == 2 || tuYaView.getmMode() == -1) {//2为橡皮擦状态
                    lastPaintX = yuePuRl.getWidth()/2;
                    lastPaintY = yuePuRl.getHeight()/2;
                }
                // audioId 0 makes addMarking start a recording once the marker has been laid out.
                addMarking(lastPaintX,lastPaintY,0,"");

                // Set immediately, before permission is granted or the recorder starts, so other
                // taps are already blocked; startRecord's denial path sets the previous mode back.
                tuYaView.setMode(4);
                ViewUtil.setTextViewDrawable(mContext, tvEditorRecording, R.mipmap.icon_editor_recording, 1);
            }
            break;
            case R.id.closePlayRecordingIv:/**关闭录音功能显示播放录音*/
                stopAudio();
                stopAudioAnimation();
                playRecordingCl.setVisibility(View.GONE);
                recordingDemoCl.setVisibility(View.GONE);
                circleDrawCl.setVisibility(View.VISIBLE);
                break;
            case R.id.closeRecordingDemoIv:/** 关闭录音功能演示*/
                stopAudio();
                stopAudioAnimation();
                playRecordingCl.setVisibility(View.GONE);
                recordingDemoCl.setVisibility(View.GONE);
                circleDrawCl.setVisibility(View.VISIBLE);
                break;
            case R.id.tipsCl:
                tipsCl.setVisibility(View.GONE);
                break;
            case R.id.noRemindTv:/** 不再提示*/
                playRecordingCl.setVisibility(View.GONE);
                recordingDemoCl.setVisibility(View.GONE);
                circleDrawCl.setVisibility(View.VISIBLE);
                // A stored 1 makes showRecordingDemo skip the demo panel on every later recording.
                AppConfigFileImpl.saveParams(getApplicationContext(), "showRecordingDemo", 1);
                break;
            case R.id.playRecordingLl:/**音频播放点击 */
                // Works as a toggle: stops if audio is playing, otherwise plays the selected
                // marker's audio. selectedRecordingView is set when a marker is tapped, and that
                // tap is also what shows this panel.
                if(audioPlayer != null && isPlayAudio == 1){
                    stopAudio();
                    stopAudioAnimation();
                }else {
                    playAudio(selectedRecordingView.getRecordingStr());
                }
                break;
            case R.id.delRecordingTv:

                stopAudio();
                stopAudioAnimation();

                // Cancel does nothing further, since playback was already stopped above.
                dialog("确定删除这段语音","取消","确定", new IDialogTwoView() {
                    @Override
                    public void cancel() {

                    }

                    @Override
                    public void onSure() {
                        if(markingContainerAl != null && selectedRecordingView != null){
                            // A path containing http belongs to a server recording and is removed
                            // only after the server confirms; otherwise the local file and the
                            // marker are removed at once.
                            if(selectedRecordingView.getRecordingStr().contains("http")){
                                delAudio();
                            }else{
                                if (selectedRecordingView.getRecordingStr() != null) {
                                    AppFileUtil.removeFile(selectedRecordingView.recordingStr);
                                }
                                toast("删除成功",Toast.LENGTH_SHORT);
                                markingContainerAl.removeView(selectedRecordingView);
                                playRecordingCl.setVisibility(View.GONE);
                                recordingDemoCl.setVisibility(View.GONE);
                                circleDrawCl.setVisibility(View.VISIBLE);
                            }

                        }
                    }
                });
                break;
        }
    }


    /**
     * 绘制录音图标
     */
    private RecordingView addMarking(final int x, final int y,int audioId,String recordingStr) {

        // Creates a marker in the marking container and wires its stop, no-move and click
        // listeners. audioId 0 means a new recording to start; a non-zero id means a saved one
        // whose URL is passed in recordingStr. The marker stays invisible until it has been
        // measured and placed.
        final RecordingView recordingView = new RecordingView(PracticeScoreEditorActivity.this,audioId,pageParamsBean.getType());
        recordingView.setVisibility(View.INVISIBLE);
        recordingView.audioId = audioId;
        recordingView.recordingStr = recordingStr;
        recordingView.markingContainerAlW = markingContainerAlW;
        recordingView.markingContainerAlH = markingContainerAlH;
        markingContainerAl.addView(recordingView);
        LogUtil.d("子view个数" + markingContainerAl.getChildCount());

        recordingView.post(new Runnable() {
            @Override
            public void run() {
                // x is used as the left edge and y as the vertical center, and both are clamped
                // inside the container. For example, container width 600, view width 80 and x 570
                // give l 520; y 10 with height 60 gives t -20, raised to 0.
                int l = x, t = y - recordingView.getHeight() / 2;
                if (l < 0)
                    l = 0;
                if (l > markingContainerAl.getWidth() - recordingView.getWidth())
                    l = markingContainerAl.getWidth() - recordingView.getWidth();

                if (t < 0)
                    t = 0;
                if (t > markingContainerAl.getHeight() - recordingView.getHeight())
                    t = markingContainerAl.getHeight() - recordingView.getHeight();

                recordingView.setPosition(l, t);
                recordingView.setVisibility(View.VISIBLE);

                // Only new markers start recording and may show the demo panel; loaded markers
                // just appear.
                if(recordingView.audioId == 0) {
                    startRecord(recordingView);
                    //首次录制语音弹框
                    showRecordingDemo();
                }
            }
        });

        recordingView.setOnStopRecordListener(new RecordingView.OnStopRecord() {
            @Override
            public void stopRecord() {
                // Stores the path returned by stopping the recorder as this marker's audio and
                // resets the recording button icon.
                recordingView.setRecordingStr(audioUtil.stopRecord());
                ViewUtil.setTextViewDrawable(mContext, tvEditorRecording, R.mipmap.icon_tape_p, 1);
            }
        });

        recordingView.setOnNoMoveListener(new RecordingView.onNoMove() {
            @Override
            public void onNoMove() {
                toast("之前保存的无法拖动",Toast.LENGTH_SHORT);
            }
        });

        // Clears the selection on every child and then selects this marker; the cast requires
        // every child of markingContainerAl to be a RecordingView.
        recordingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for(int a=0;a<markingContainerAl.getChildCount();a++){
                    RecordingView child = (RecordingView) markingContainerAl.getChildAt(a);
                    LogUtil.d("遍历录音地址：" + child.recordingStr);
                    child.setIsselected(false);
                }
                recordingView.setIsselected(true);


                // Tapping the marker that is currently recording stops it and returns to the
                // drawing controls instead of playing.
                if(recordingView.isRecording){
                    String recordingStr = audioUtil.stopRecord();
                    recordingView.setRecordingStr(recordingStr);
                    LogUtil.d("录音地址--" + recordingStr);
                    playRecordingCl.setVisibility(View.GONE);
                    recordingDemoCl.setVisibility(View.GONE);
                    circleDrawCl.setVisibility(View.VISIBLE);
                    ViewUtil.setTextViewDrawable(mContext, tvEditorRecording, R.mipmap.icon_tape_p, 1);
                    return;
                }
                // Another marker is still recording, so playback is refused.
                if(tuYaView.getmMode() == 4){
                    toast("请先停止录音",Toast.LENGTH_SHORT);
                    return;
                }

                // Stored for the play and delete buttons of the panel shown below.
                selectedRecordingView = recordingView;
                LogUtil.d("录音地址--" + recordingView.getRecordingStr());
                playAudio(recordingView.getRecordingStr());
                playRecordingCl.setVisibility(View.VISIBLE);
                recordingDemoCl.setVisibility(View.GONE);
                circleDrawCl.setVisibility(View.INVISIBLE);
            }
        });

        return recordingView;
    }

    /**
     * Plays a local path or a URL with a new AudioPlayerUtils and shows the GIF on auditionStIv
     * while playing. A second call with the same path during playback stops it instead, which
     * gives the toggle behavior.
     */
    private void playAudio(String pathOrUrl) {
        if (TextUtils.isEmpty(pathOrUrl)) {
            toast("音频文件不存在", Toast.LENGTH_SHORT);
            return;
        }

        if(audioPlayer != null && audioPlayer.getThisPathOrUrl() != null && pathOrUrl.equals(audioPlayer.getThisPathOrUrl()) && isPlayAudio == 1){
            stopAudio();
            return;
        }

        // Any current playback is stopped before a new player replaces audioPlayer.
        stopAudio();
        try {
            auditionStIv.setImageDrawable(gifFromResource1);
            gifFromResource1.start();
        } catch (Exception e) {
            e.printStackTrace();
        }

        audioPlayer = new AudioPlayerUtils();
        audioPlayer.setOnPlayFinishListener(new AudioPlayerUtils.OnPlayFinishListener() {
            @Override
            public void showTotalLength(int TotalLength) {
                LogUtil.d("TotalLength");
            }

            @Override
            public void showCurrentPosition(int CurrentPosition) {
                LogUtil.d("CurrentPosition");
                // isPlayAudio becomes 1 only once progress is reported, so a tap before playback
                // actually starts is handled as not playing.
                isPlayAudio = 1;
            }

            @Override
            public void onPlayFinish() {
                LogUtil.d("onPlayFinish");
                // Finishing and failing both clear the flag and restore the idle icon.
                isPlayAudio = 0;
                stopAudioAnimation();
            }

            @Override
            public void onPlayError() {
                LogUtil.d("onPlayError");
                isPlayAudio = 0;
                stopAudioAnimation();
            }
        });
        LogUtil.i("录音播放地址:" + pathOrUrl);
        if (pathOrUrl.indexOf("http:") > 0) {
            audioPlayer.playUrl(pathOrUrl);
        } else {
            audioPlayer.play(pathOrUrl);
        }
    }

    /**
     * 停止播放中的音频
     */
    private void stopAudio() {
        // Works with no player yet. It always restores the idle icon and clears isPlayAudio, which
        // both playAudio's toggle and the play button read.
        if (audioPlayer != null) {
            audioPlayer.stop();
        }
        stopAudioAnimation();
        isPlayAudio = 0;
    }


    /**
     * 开始录音
     * @param mRecordingView
     */
    public void startRecord(final RecordingView mRecordingView) {
        // Asks for microphone and storage permission (request code 2008) before recording into
        // mRecordingView. The recorder callbacks keep the doodle mode in step: start sets 4, while
        // stop and error restore thisTypePen.
        AppPermissionUtil.requestPermissions(mContext, 2008, new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE}, new AppPermissionUtil.OnPermissionListener() {
            @Override
            public void onPermissionGranted() {
                // A new recorder is created only after permission is granted. Before that
                // audioUtil may be null while the tap has already set mode 4, so the stop path
                // checks for a recorder and a denial undoes the tap.
                audioUtil = new AudioRecoderUtils(false);
                audioUtil.setListener(new AudioRecoderUtils.stateListener() {
                    @Override
                    public void onStart() {
                        tuYaView.setMode(4);
                        mRecordingView.startAlphaAnimation();
                    }

                    @Override
                    public void onStop() {
                        tuYaView.setMode(thisTypePen);
                        // On stop, the recorder's file path becomes the marker's audio, which the
                        // save chain later uploads.
                        mRecordingView.setRecordingStr(audioUtil.getFilePath());
                        mRecordingView.stopAlphaAnimation();

                    }

                    @Override
                    public void onError(String prompt) {
                        mRecordingView.stopAlphaAnimation();
                        tuYaView.setMode(thisTypePen);
                    }
                });
                audioUtil.startRecord();
            }

            @Override
            public void onPermissionDenied() {
                // On denial the marker is removed, so no marker without audio is left on the page,
                // and the recording icon is reset.
                tuYaView.setMode(thisTypePen);
                markingContainerAl.removeView(mRecordingView);
                ViewUtil.setTextViewDrawable(mContext, tvEditorRecording, R.mipmap.icon_tape_p, 1);
            }
        });
    }


    /**
     * 上传截图
     */
    private void uploadScreenshot() {
        // Marks a save as running and shows progress. Each failure path below hides the progress
        // and sets isSuccess back to 0 so the user can retry; on success it stays 1 until the
        // screen closes.
        isSuccess = 1;
        showProgressDialog("保存中...");
        // The bytes are reset before capture. If capture or compression throws, including an Error
        // such as running out of memory, the save stops before any upload.
        imgByte = new byte[0];
        try {
            // Captures screenshotRl as drawn and compresses it to JPEG at quality 100.
            Bitmap screen = AppImageUtil.getViewBitmap(screenshotRl);
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            screen.compress(Bitmap.CompressFormat.JPEG, 100, output);
            imgByte = output.toByteArray();
            // The bitmap is recycled only after its bytes have been written to output.
            screen.recycle();
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            System.gc();
        }
        if (imgByte.length == 0) {
            hideProgressDialog();
            isSuccess = 0;
            toast("保存失败，请重试",Toast.LENGTH_SHORT);
            return;
        }

        // Step one fetches an upload token with type 2 and uploads the image under a random
        // reord/image/ key, storing the returned URL. Only success calls next, so any failure ends
        // the chain here.
        linkTask.start(new LinkTask.Task() {
            @Override
            public void task(final LinkTask.Next n, Object data) {
                //发起请求获取七牛token
                Map<String, String> jsonMap = new HashMap<>();
                jsonMap.put("type", "2");
                OkGoUtil.postByJava("/tripartite/get-qiniu-token", jsonMap, new DataResponseCallback<String>() {
                    @Override
                    public void onResponseSuccess(String data) {
                        QINiuTokenBean qINiuTokenBean = JsonUtil.getBean(data, QINiuTokenBean.class);
                        if (qINiuTokenBean != null) {
                            imgToken = qINiuTokenBean.getToken();
                            //发起请求上传七牛
                            QiNiuUtil.uploadFile(imgByte, keys("reord/image/"), imgToken, new IUploadListener() {
                                @Override
                                public void succeed(String url) {
                                    LogUtil.d("图片路径：" + url);
                                    postAddImageAudioBean.setImageUrl(url);
                                    n.next("");
                                }

                                @Override
                                public void error(String errorMsg) {
                                    LogUtil.i(errorMsg);
                                    hideProgressDialog();
                                    toast("图片上传七牛失败，请重试",Toast.LENGTH_SHORT);
                                    isSuccess = 0;
                                }
                            });
                        } else {
                            hideProgressDialog();
                            isSuccess = 0;
                            toast("图片获取七牛token失败，请重试",Toast.LENGTH_SHORT);
                        }
                    }

                    @Override
                    public void onResponseFail(String msg) {
                        LogUtil.i(msg);
                        hideProgressDialog();
                        toast("图片获取七牛token失败，请重试",Toast.LENGTH_SHORT);
                        isSuccess = 0;
                    }
                });

            }
        }).next(new LinkTask.Task() {
            @Override
            public void task(final LinkTask.Next n, Object data) {
                // Step two. The list is cleared first so entries left by an earlier failed attempt
                // are not counted twice.
                audiolist.clear();
                int localAudioNum = 0;
                for(int a=0;a<markingContainerAl.getChildCount();a++){
                    RecordingView recordingView = (RecordingView) markingContainerAl.getChildAt(a);
                    if(recordingView.audioId== 0){
                        localAudioNum ++;
                    }
                }

                // With no new recordings, the submit is sent without setting an audio list.
                if(localAudioNum == 0){/**如果本地没有音频直接执行上传截屏接口*/
                    addRecordImageAudio();
                    return;
                }

                // Each new recording gets its own token request (type 4) and upload. The callbacks
                // run independently and may complete in any order.
                for(int a=0;a<markingContainerAl.getChildCount();a++){
                    final RecordingView recordingView = (RecordingView) markingContainerAl.getChildAt(a);
                    if(recordingView != null){
                        if(recordingView.audioId == 0){
                            final PostAddImageAudioBean.AudioPathBean audioListBean = new PostAddImageAudioBean.AudioPathBean();
                            audioListBean.setAudioTime(recordingView.recordingTime + "");
                            double posX1 = recordingView.postX;
                            double containerW = markingContainerAlW;
                            // Positions are stored as fractions of the container; for example,
                            // postX 150 in width 600 becomes 0.25, and recordImageInfo multiplies
                            // it back.
                            posX1 = posX1/containerW;
                            audioListBean.setPosX(posX1 + "");

                            double posY1 = recordingView.postY;
                            double containerH = markingContainerAlH;
                            posY1 = posY1/containerH;
                            audioListBean.setPosY(posY1 + "");

                            //发起请求获取七牛token
                            Map<String, String> jsonMap = new HashMap<>();
                            jsonMap.put("type", "4");

                            // Copy of the count for the callback; whichever upload completes last
                            // triggers the submit.
                            int finalLocalAudioNum = localAudioNum;
                            OkGoUtil.postByJava("/tripartite/get-qiniu-token", jsonMap, new DataResponseCallback<String>() {
                                @Override
                                public void onResponseSuccess(String data) {
                                    QINiuTokenBean qINiuTokenBean = JsonUtil.getBean(data, QINiuTokenBean.class);
                                    if (qINiuTokenBean != null) {
                                        imgToken = qINiuTokenBean.getToken();
                                        //发起请求上传七牛
                                        QiNiuUtil.uploadFile(recordingView.recordingStr, keys("reord/audio/"), imgToken, new IUploadListener() {
                                            @Override
                                            public void succeed(String url) {
                                                LogUtil.d("图片路径：" + url);
                                                audioListBean.setAudioUrl(url);

                                                audiolist.add(audioListBean);
                                                if(audiolist.size() == finalLocalAudioNum){/**最后一条录音提交完毕后 公布数据*/
                                                    postAddImageAudioBean.setAudioPath(audiolist);
                                                    addRecordImageAudio();
                                                }

                                            }

                                            @Override
                                            public void error(String errorMsg) {
                                                LogUtil.i(errorMsg);
                                                hideProgressDialog();
                                                toast("录音上传七牛失败，请重试",Toast.LENGTH_SHORT);
                                                isSuccess = 0;
                                            }
                                        });
                                    } else {
                                        hideProgressDialog();
                                        toast("录音获取七牛token失败，请重试",Toast.LENGTH_SHORT);
                                        isSuccess = 0;
                                    }
                                }

                                @Override
                                public void onResponseFail(String msg) {
                                    LogUtil.i(msg);
                                    hideProgressDialog();
                                    toast("录音获取七牛token失败，请重试",Toast.LENGTH_SHORT);
                                    isSuccess = 0;
                                }
                            });
                        }
                    }
                }

            }
        });

    }

    /**
     * 提交截屏图片和录音
     */
    private void addRecordImageAudio(){
        // Fills in the page fields and posts the bean. On success it sets result code 1028 and
        // closes the screen after one second; isSuccess stays 1 meanwhile, so no second save can
        // start.
        postAddImageAudioBean.setClassId(pageParamsBean.getClassId() + "");/*班级id*/
        postAddImageAudioBean.setCourseId(pageParamsBean.getCourseId() + "");/*课程id*/
        postAddImageAudioBean.setCourseType(pageParamsBean.getCourseType() + "");/*课程类型*/
        // Type 0 is sent as from 1, and any other type as 2.
        postAddImageAudioBean.setFrom((pageParamsBean.getType() == 0 ? 1 : 2) + "");/*1讲解 2作业*/
        postAddImageAudioBean.setName(pageParamsBean.getName());
        postAddImageAudioBean.setPage(mPage + "");/*图片页数*/
        postAddImageAudioBean.setRecordImageId(recordImageId + "");/*图片id*/
        postAddImageAudioBean.setType("1");
        postAddImageAudioBean.setCourseImageId(courseImageId);

        OkGoUtil.postByJava("/recordImage/addRecordImageAudio", postAddImageAudioBean, new DataResponseCallback<String>() {
            @Override
            public void onResponseSuccess(String data) {
                hideProgressDialog();
                toast("保存成功",Toast.LENGTH_SHORT);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setResult(1028);
                        finishActivity();
                    }
                }, 1000);
            }

            @Override
            public void onResponseFail(String msg) {
                hideProgressDialog();
                isSuccess = 0;
                // A save started from the back dialog exits even when the submit fails; a save
                // started from the save button stays open for a retry.
                if (isBack == 1) {
                    finishActivity();
                } else {
                    toast("保存失败，请重试",Toast.LENGTH_SHORT);
                }
            }
        });
    }

    /**
     * 编辑状态下获取图片详情内容数据
     */
    private void recordImageInfo() {
        // Loads the saved recordings for this class and image and places each as a marker with its
        // server audioId and URL, scaling the stored fractional position by the container size. A
        // failed response leaves the page without markers.
        Map<String, String> jsonMap = new HashMap<>();
        jsonMap.put("classId", pageParamsBean.getClassId() + "");/*班级id*/
        jsonMap.put("imageId", recordImageId + "");/*图片id*/

        OkGoUtil.postByJava("/recordImage/imageInfo", jsonMap, new DataResponseCallback<RecordAudioBean>() {
            @Override
            public void onResponseSuccess(RecordAudioBean data) {
                // An empty list places nothing.
                if(data.getAudioList().size() > 0){
                    for(int a=0;a<data.getAudioList().size();a++){
                        double posX = data.getAudioList().get(a).getPosX();
                        double containerW = markingContainerAlW;
                        posX = posX*containerW;

                        double posY = data.getAudioList().get(a).getPosY();
                        double containerH = markingContainerAlH;
                        posY = posY*containerH;

                        String audioUrl = data.getAudioList().get(a).getAudioUrl();
                        int audioId = data.getAudioList().get(a).getAudioId();

                        // The non-zero server audioId keeps addMarking from starting a recording.
                        addMarking((int) posX, (int) posY,audioId,audioUrl);
                    }
                }
            }
            @Override
            public void onResponseFail(String msg) {
            }
        });
    }

    /**
     * 删除录音
     */
    private void delAudio() {
        // Asks the server to delete the selected recording by its audioId. The marker is removed
        // and the panels reset only on success; a failed response changes nothing.
        Map<String, String> jsonMap = new HashMap<>();
        jsonMap.put("classId", pageParamsBean.getClassId() + "");/*班级id*/
        jsonMap.put("audioId", selectedRecordingView.audioId + "");/*录音id*/

        OkGoUtil.postByJava("/recordImage/delAudio", jsonMap, new DataResponseCallback<RecordAudioBean>() {
            @Override
            public void onResponseSuccess(RecordAudioBean data) {
                toast("删除成功",Toast.LENGTH_SHORT);
                markingContainerAl.removeView(selectedRecordingView);
                playRecordingCl.setVisibility(View.GONE);
                recordingDemoCl.setVisibility(View.GONE);
                circleDrawCl.setVisibility(View.VISIBLE);

            }

            @Override
            public void onResponseFail(String msg) {

            }
        });
    }


    /**
     * 生成随机上传文件名
     *
     * @return
     */
    private String keys(String file_type) {
        // Builds an upload key from the prefix plus the lowercase MD5 of
        // AppDateUtil.getSystemDateLong() joined by "-" to a random number from 0 to 9999.
        Random random = new Random();
        return file_type + AppMd5Util.MD5(AppDateUtil.getSystemDateLong() + "-" + random.nextInt(10000)).toLowerCase();
    }

    //首次开录音弹框
    private void showRecordingDemo(){
        // Shows the demo panel until 不再提示 has stored showRecordingDemo as 1; otherwise the drawing
        // controls stay visible. The play panel is hidden either way.
        if (AppConfigFileImpl.getIntParams(mContext, "showRecordingDemo") == 0) {
            recordingDemoCl.setVisibility(View.VISIBLE);
            playRecordingCl.setVisibility(View.GONE);
            circleDrawCl.setVisibility(View.INVISIBLE);
        }else{
            recordingDemoCl.setVisibility(View.GONE);
            playRecordingCl.setVisibility(View.GONE);
            circleDrawCl.setVisibility(View.VISIBLE);
        }
    }


    //返回本地新录制的音频条数
    private int isMoreThan() {
        // Counts markers with audioId 0, the ones recorded in this session; the recording button
        // compares this count with the limit of 10.
        int localAudioNum = 0;
        for(int a=0;a<markingContainerAl.getChildCount();a++){
            RecordingView recordingView = (RecordingView) markingContainerAl.getChildAt(a);
            if(recordingView.audioId== 0){
                localAudioNum ++;
            }
        }
        return localAudioNum;
    }

    /**
     * A recording still running in mode 4 is stopped so it ends with the screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (audioPlayer != null) {
            audioPlayer = null;
        }
        if (audioUtil != null && tuYaView.getmMode() == 4) {
            audioUtil.stopRecord();
        }
        if (audioPlayer != null) {
            audioPlayer = null;
        }
    }

    @Override
    protected void onPause() {
        // Playback stops whenever the screen leaves the foreground.
        super.onPause();
        stopAudio();
    }

    @Override
    protected void onStop() {
        super.onStop();
        stopAudio();
    }

    /**
     * Pauses the GIF if one was created and swaps in the idle icon that matches the page type.
     */
    private void stopAudioAnimation() {
        if (gifFromResource1 != null) {
            gifFromResource1.pause();
        }
        if (pageParamsBean.getType() == 1) {
            auditionStIv.setImageResource(R.mipmap.icon_homework_audition);
        } else {
            auditionStIv.setImageResource(R.mipmap.icon_explain_audition);
        }


    }



    private void showEditorSingeAfterTips(){
        //是否显示过
        boolean showZero = isGotGuide("editorSingleAfter") == 1? true:false;
        if(showZero)return;

        new EditorSingeAfterTipsDialog.Builder(this).show(0, new EditorSingeAfterTipsDialog.ClickListener() {
            @Override
            public void cancel() {

            }
        }).create().show();
    }

    /**
     * 判断当前课程是否提示过
     * @return 0:显示 1:不显示
     */
    private int isGotGuide(String key) {
        // Keeps the classes that have seen the guide as a comma-terminated list under key. For
        // example, stored "12,34," splits into [12, 34]: class 56 saves "12,34,56," and returns 0,
        // while class 34 returns 1. Once three classes are stored, it returns 1 for any class, and
        // an empty value stores the class and returns 0.
        String classids = AppConfigFileImpl.getStringParams(mContext, key);
        LogUtil.d("本地存的classid : " +  "key --" + classids);
        if(TextUtils.isEmpty(classids)){
            AppConfigFileImpl.saveParams(mContext,key,pageParamsBean.getClassId() + ",");
        }else {
            List<String> oldList = Arrays.asList(classids.split(","));
            if(oldList.size() >= 3)return 1;//已记录3个班级后不再提示
            // This is an exact match on an entry of the comma-joined list.
            if(oldList.contains(pageParamsBean.getClassId() + "")){
                return 1;
            }else{
                AppConfigFileImpl.saveParams(mContext,key,classids + pageParamsBean.getClassId() + ",");
            }
        }
        return 0;//显示
    }


}
