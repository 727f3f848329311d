/*
 * Runs the screen where a teacher marks one student's homework. It loads the review data, then
 * shows one page image at a time together with its saved voice markers. The teacher can draw on
 * the page, drop new voice recordings at the last pen point and play a demo video through the
 * Agora media player. Turning a page or committing first saves the current page through a LinkTask
 * chain: upload a screenshot if anything was drawn, upload each new local recording to Qiniu, then
 * post the page record. After a commit the screen calls check and sends a FlutterBoost event
 * before closing. pageIndex, painted, isRecoding and the RecordingView children of
 * markingContainerAl are the state these steps share.
 */
package com.renratra.pnlclass_teacher.view.homework;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.idlefish.flutterboost.FlutterBoostPlugin;
import com.renratra.pnlclass_teacher.MApplication;
import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.bean.HomeWorkReviewBean;
import com.renratra.pnlclass_teacher.bean.PostCorrectingHomeWorkBean;
import com.renratra.pnlclass_teacher.bean.QINiuTokenBean;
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
import com.renratra.pnlclass_teacher.other.widgets.ImgListener;
import com.renratra.pnlclass_teacher.other.widgets.RecordingView;
import com.renratra.pnlclass_teacher.other.widgets.TuYaView.DrawPathWeb;
import com.renratra.pnlclass_teacher.other.widgets.TuYaView.TuYaView;
import com.renratra.pnlclass_teacher.other.widgets.VerticalSeekBar;
import com.renratra.pnlclass_teacher.other.widgets.mkScaleView;
import com.renratra.pnlclass_teacher.other.widgets.mkYuepuView;
import com.renratra.pnlclass_teacher.presenter.HomeWorkCorrectingPresenter;
import com.renratra.pnlclass_teacher.view.BaseActivity;
import com.renratra.pnlclass_teacher.view.iview.IBaseView;
import com.renratra.pnlclass_teacher.view.iview.IDialogTwoView;

import io.agora.mediaplayer.AgoraMediaPlayerKit;
import io.agora.mediaplayer.Constants;
import io.agora.mediaplayer.MediaPlayerObserver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import pl.droidsonroids.gif.GifDrawable;

public class HomeworkCorrectingActivity extends BaseActivity implements View.OnClickListener, SurfaceHolder.Callback {

    private TextView startTimeTv, endTimeTv;
    private TextView brushTv, rubberTv, recordingTv, titleTv, commitTv;
    private VerticalSeekBar seekBar;
    private RelativeLayout screenshotRl, doodelLayout;
    private AbsoluteLayout markingContainerAl;
    private ConstraintLayout frameLayout;
    public AudioRecoderUtils audioUtil;
    private ImageView ivBack;
    private ImageView lastYuePuIv, nextYuePuIv;//左右翻页
    /**
     * Size of the scaled drawing board, set in the posted layout pass in initView. Marker
     * positions are divided by it when saving and multiplied by it when showing a page, so it must
     * be set before showImg places markers.
     */
    private int markingContainerAlW, markingContainerAlH;

    /**
     * Pixel point where a new recording marker is placed: the latest pen point, or the centre of
     * frameLayout by default and in the modes handled in the recording click.
     */
    private int lastPaintX, lastPaintY;
    private TuYaView tuYaView;
    /**
     * JPEG bytes of the current screenshot; an empty array means the capture produced nothing and
     * the save stops.
     */
    private byte[] imgByte;

    /**
     * Video position taken from videoSb, in the player's duration units. It is stored as videoTime
     * on each recording marker created afterwards.
     */
    private int currentProgress = 0;
    /**
     * Set by any pen stroke and cleared in turnPage. It decides whether a screenshot is uploaded
     * and, with the count of new recordings, whether a save request is sent at all.
     */
    private boolean painted = false;
    /**
     * True from the recording click until the recorder stops or fails. Back, commit, page turns
     * and playing another marker are refused while it is set.
     */
    private boolean isRecoding = false;
    private String studentName, studentId, contentId;
    private ConstraintLayout videoCl, titleLayout, tabLayout, playRecordingCl;
    private TextView delRecordingTv;
    private ImageView auditionStIv;//播放声音的图片
    private GifDrawable gifFromResource1 = null;
    private SeekBar videoSb;
    private ImageView videoPlayIv, closePlayRecordingIv;
    private int isPlayAudio = 0;//0停止，1正在播放

    private mkYuepuView yuepuIv;
    private mkScaleView yuepuPl;
    private HomeWorkReviewBean homeWorkReviewBean;
    private HomeWorkCorrectingPresenter homeWorkCorrectingPresenter;
    /**
     * Index into homeWorkReviewBean.getImgList() of the page on screen; the page-turn buttons use
     * it to pick the image id to save.
     */
    private int pageIndex = 0;
    private AudioPlayerUtils audioPlayer;
    /**
     * Runs the save steps of uploadScreenshot in order; a step hands control to the next only by
     * calling next.next.
     */
    private LinkTask linkTask = new LinkTask();
    private int isSuccess = 0;//0空闲的，1正在批改
    /**
     * Set by a successful page save. Back then goes through the commit dialog instead of closing
     * at once.
     */
    private int isSaveRecord = 0;//如果存在就是1，如果没有就是0
    private Handler mHandler;
    private MediaPlayerObserver mediaPlayerObserver;
    private String imgToken;

    /**
     * Marker whose playback panel was last opened; the delete button acts on it.
     */
    RecordingView selectedRecordingView;
    private FrameLayout demoVideo;
    /**
     * Total video length read from the player once it has opened. While it is 0, seekVideo does
     * nothing and position callbacks do not move videoSb.
     */
    private long playerDuration = 0;
    private int isPlay = 0;// 0:未播放  1暂停播放   2播放
    private AgoraMediaPlayerKit agoraMediaPlayerKit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homework_correcting);
    }

    /**
     * studentName only feeds the title. studentId and contentId are passed to every presenter call
     * that reads or saves this review.
     */
    @Override
    public void getIntentData() {
        studentName = getIntent().getStringExtra("studentName");
        studentId = getIntent().getStringExtra("studentId");
        contentId = getIntent().getStringExtra("contentId");
    }

    @Override
    public void initView() {
        demoVideo = findViewById(R.id.demoVideo);
        titleLayout = findViewById(R.id.titleLayout);
        tabLayout = findViewById(R.id.tabLayout);
        doodelLayout = findViewById(R.id.doodelLayout);
        screenshotRl = findViewById(R.id.screenshotRl);
        lastYuePuIv = findViewById(R.id.lastYuePuIv);
        lastYuePuIv.setOnClickListener(this);
        nextYuePuIv = findViewById(R.id.nextYuePuIv);
        nextYuePuIv.setOnClickListener(this);
        startTimeTv = findViewById(R.id.startTimeTv);
        endTimeTv = findViewById(R.id.endTimeTv);
        videoPlayIv = findViewById(R.id.videoPlayIv);
        videoPlayIv.setOnClickListener(this);
        videoSb = findViewById(R.id.videoSb);
        brushTv = findViewById(R.id.brushTv);
        brushTv.setOnClickListener(this);
        rubberTv = findViewById(R.id.rubberTv);
        rubberTv.setOnClickListener(this);
        recordingTv = findViewById(R.id.recordingTv);
        recordingTv.setOnClickListener(this);
        ivBack = findViewById(R.id.ivBack);
        ivBack.setOnClickListener(this);
        commitTv = findViewById(R.id.commitTv);
        commitTv.setOnClickListener(this);
        titleTv = findViewById(com.renratra.pnlclass_teacher.yunketang.R.id.titleTv);
        titleTv.setText(studentName + "的作业");
        frameLayout = findViewById(R.id.frameLayout);
        yuepuIv = findViewById(R.id.yuepuIv);
        yuepuPl = findViewById(R.id.yuePuRl);
        yuepuPl.setIsCanTouch(true);
        seekBar = findViewById(R.id.seekBar);
        videoCl = findViewById(R.id.videoCl);
        videoCl.setOnClickListener(this);
        playRecordingCl = findViewById(R.id.playRecordingCl);
        delRecordingTv = findViewById(R.id.delRecordingTv);
        delRecordingTv.setOnClickListener(this);
        auditionStIv = findViewById(R.id.auditionStIv);
        closePlayRecordingIv = findViewById(R.id.closePlayRecordingIv);
        closePlayRecordingIv.setOnClickListener(this);
        try {
            gifFromResource1 = new GifDrawable(mContext.getResources(), R.drawable.teacher_zuoye);
        } catch (IOException e) {
            e.printStackTrace();
        }
        tuYaView = findViewById(R.id.doodleView);
        markingContainerAl = findViewById(R.id.markingContainerAl);

        // Drawing stays off until the brush or rubber button is pressed.
        tuYaView.setDrawFlag(false);
        //计算面板比例
        frameLayout.post(new Runnable() {
            @Override
            public void run() {
                LogUtil.i("开始计算画板比例");
                // Posted so the sizes are read after layout. The board keeps a height-to-width
                // ratio of 1.4369. For a 1000x1600 frame, scaledWidth is 1113, which exceeds 1000,
                // so the board becomes 1000x1436. For a 1200x1600 frame, the board becomes
                // 1113x1600.
                int frameLayoutH = frameLayout.getHeight();
                int frameLayoutW = frameLayout.getWidth();

                int scaledWidth = (int) (frameLayoutH * 1.0 / 1.4369);
                if (scaledWidth > frameLayoutW) {
                    //按照宽度占满
                    frameLayoutH = (int) (frameLayoutW * 1.4369);
                } else {
                    frameLayoutW = scaledWidth;
                }
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tuYaView.getLayoutParams();
                layoutParams.width = frameLayoutW;
                layoutParams.height = frameLayoutH;
                tuYaView.setLayoutParams(layoutParams);
                // The default pen point uses the full frameLayout size, not the scaled board size.
                lastPaintX = frameLayout.getWidth() / 2;
                lastPaintY = frameLayout.getHeight() / 2;//中点
                markingContainerAlW = frameLayoutW;
                markingContainerAlH = frameLayoutH;
                // The overlay gets the board size. Its top margin places it below the video area
                // and the title bar, and its bottom margin leaves room for the tab bar.
                ConstraintLayout.LayoutParams layoutParams1 = (ConstraintLayout.LayoutParams) doodelLayout.getLayoutParams();
                layoutParams1.width = frameLayoutW;
                layoutParams1.height = frameLayoutH;
                layoutParams1.setMargins(0, videoCl.getHeight() + titleLayout.getHeight(), 0, tabLayout.getHeight());
                doodelLayout.setLayoutParams(layoutParams1);
            }
        });

        //画板
        tuYaView.setOnTuYaDrawing(new TuYaView.OnTuYaDrawing() {
            @Override
            public void onStartDraw() {

            }

            @Override
            public void onDrawing(DrawPathWeb drawPathWeb) {
                // The last entry in the path's point list is the pen's latest position. It becomes
                // the drop point for the next recording, and setting painted makes the next save
                // upload a screenshot.
                float point_x = drawPathWeb.getMaps().get(drawPathWeb.getMaps().size() - 1).get("point_x");
                float point_y = drawPathWeb.getMaps().get(drawPathWeb.getMaps().size() - 1).get("point_y");
                lastPaintX = (int) point_x;
                lastPaintY = (int) point_y;
                painted = true;
            }

            @Override
            public void onEndDraw() {

            }
        });

        // Handler() binds to the looper of the thread that builds it, so the end-time label set by
        // MyHandler is updated there rather than on the player thread.
        mHandler = new MyHandler();
        initPlayer();
    }


    @Override
    public void bindEvent() {
        seekBar.setVerticalSeekBarInterFace(new VerticalSeekBar.VerticalSeekBarInterFace() {
            @Override
            public void seekTo(int seek) {
                // Maps the vertical bar onto the overlay's top margin. At seek 100 the margin is
                // 0. At seek 0 it is the full video height. At seek 40 with a 500 px video area it
                // is 300 px.
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) doodelLayout.getLayoutParams();
                marginLayoutParams.topMargin = (int) ((100 - seek) * 1.0 / 100.0 * videoCl.getHeight());
                doodelLayout.setLayoutParams(marginLayoutParams);
            }
        });

        videoSb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Scales the 0..100 bar to the player's duration. For example, progress 25 with a
                // duration of 200000 gives 50000. Before the duration is known the result is 0.
                currentProgress = (int) (progress / 100.0 * playerDuration);
                LogUtil.d("进度" + currentProgress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The player seeks only when the finger is lifted, not on every progress change.
                seekVideo(seekBar.getProgress());
            }
        });
    }

    @Override
    public void loadData() {
        // The presenter is created here, and every later save, page load, check and delete uses
        // it.
        homeWorkCorrectingPresenter = new HomeWorkCorrectingPresenter();
        homeWorkCorrectingPresenter.review(contentId, studentId, new IBaseView<HomeWorkReviewBean>() {
            @Override
            public void succeed(HomeWorkReviewBean result) {
                homeWorkReviewBean = result;
                String url;
                // The first page shows its saved trail image, which already carries earlier
                // marking, when one exists; otherwise it shows the original image.
                if (TextUtils.isEmpty(homeWorkReviewBean.getImgList().get(0).getTrailImgUrl())) {
                    url = homeWorkReviewBean.getImgList().get(0).getImgUrl();
                } else {
                    url = homeWorkReviewBean.getImgList().get(0).getTrailImgUrl();
                }
                showImg(url, homeWorkReviewBean.getImgList().get(0).getRotate(), homeWorkReviewBean.getImgList().get(0).getAudioList());
            }

            @Override
            public void error(String message) {
                LogUtil.d(message);
                // A system toast, since the screen's own toast view closes with it.
                toast(message);
                finishActivity();
            }
        });

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.brushTv://涂鸦画笔
                ViewUtil.setTextViewDrawable(mContext, brushTv, R.mipmap.icon_huabi_p, 1);
                ViewUtil.setTextViewDrawable(mContext, rubberTv, R.mipmap.icon_xiangpi, 1);
                // The brush button sets mode 1 and the rubber sets mode 2; both switch drawing on.
                tuYaView.setMode(1);
                tuYaView.setDrawFlag(true);
                break;
            case R.id.closePlayRecordingIv://关闭播放录音的面板
                playRecordingCl.setVisibility(View.GONE);
                break;
            case R.id.commitTv://提交的作业
                commitHomeWork(false);
                break;
            case R.id.delRecordingTv://删除这个录音
                // Playback is stopped before the confirm dialog, so the marker can be removed
                // without its audio still playing.
                stopAudio();
                stopAudioAnimation();
                dialog("确定删除这段语音", "取消", "确定", new IDialogTwoView() {
                    @Override
                    public void onSure() {
                        if (markingContainerAl != null && selectedRecordingView != null) {
                            // A source containing "http" is a saved server recording and is
                            // deleted through delAudio, which removes the marker only on success.
                            // Otherwise the local file is removed and the marker goes at once.
                            if (selectedRecordingView.getRecordingStr().contains("http")) {
                                delAudio();
                            } else {
                                if (selectedRecordingView.getRecordingStr() != null) {
                                    AppFileUtil.removeFile(selectedRecordingView.recordingStr);
                                }
                                toast("删除成功", 0);
                                markingContainerAl.removeView(selectedRecordingView);
                                playRecordingCl.setVisibility(View.GONE);
                            }
                        }

                    }

                    @Override
                    public void cancel() {

                    }
                });


                break;
            case R.id.ivBack:
                if (isRecoding) {
                    toast("请先停止录音", 0);
                    return;
                }
                // With no page saved yet the screen just closes. Otherwise the commit dialog
                // appears, and answering no there closes the screen because isBack is true.
                if (isSaveRecord == 0) {
                    finishActivity();
                } else {
                    commitHomeWork(true);
                }

                break;

            case R.id.lastYuePuIv://左翻页
                if (isRecoding) {
                    toast("请先停止录音", 0);
                    return;
                }
                // isAdd 1 means previous page. The current page is saved first, and turnPage moves
                // only after that chain finishes.
                uploadScreenshot(homeWorkReviewBean.getImgList().get(pageIndex).getImgId() + "", 1, null);
                break;
            case R.id.nextYuePuIv://右翻页
                if (isRecoding) {
                    toast("请先停止录音", 0);
                    return;
                }
                // isAdd 0 means next page; the same save runs before the move.
                uploadScreenshot(homeWorkReviewBean.getImgList().get(pageIndex).getImgId() + "", 0, null);

                break;
            case R.id.recordingTv://录音
                if (isRecoding) {
                    // Pressing the button again while recording stops the recorder.
                    audioUtil.stopRecord();
                    playRecordingCl.setVisibility(View.GONE);
                    ViewUtil.setTextViewDrawable(mContext, recordingTv, R.mipmap.icon_tape_p, 1);
                } else {
                    // In mode 2 or -1 the new marker goes to the centre of frameLayout instead of
                    // the last pen point.
                    if (tuYaView.getmMode() == 2 || tuYaView.getmMode() == -1) {
                        lastPaintX = frameLayout.getWidth() / 2;
                        lastPaintY = frameLayout.getHeight() / 2;
                    }
                    // Audio id 0 marks a new local recording, so addMarking starts the recorder
                    // once the marker is placed. isRecoding is set here already, so the other
                    // buttons are blocked before the recorder reports its start.
                    addMarking(lastPaintX, lastPaintY, 0, "", currentProgress);
                    isRecoding = true;
                    ViewUtil.setTextViewDrawable(mContext, recordingTv, R.mipmap.icon_editor_recording, 1);
                }
                break;
            case R.id.rubberTv://橡皮擦
                ViewUtil.setTextViewDrawable(mContext, rubberTv, R.mipmap.icon_xiangpi_p, 1);
                ViewUtil.setTextViewDrawable(mContext, brushTv, R.mipmap.icon_huabi, 1);
                tuYaView.setMode(2);
                tuYaView.setDrawFlag(true);
                break;
            case R.id.videoPlayIv:// 播放、暂停视频
                pauseOrPlayVideo();
                break;
        }
    }

    /**
     * Builds a marker and adds it hidden, then positions it after layout, when its own size is
     * known. x is clamped to 0..containerWidth-markerWidth, and y is centred on the given point
     * and then clamped. For example, in an 800 px container a 100 px marker at x=780 moves to 700,
     * and y=10 with a 60 px marker gives -20, which becomes 0.
     */
    private RecordingView addMarking(int x, int y, int audioId, String recordingStr, int videoTime) {
        RecordingView recordingView = new RecordingView(this, audioId, 1);
        recordingView.setVisibility(View.INVISIBLE);
        recordingView.audioId = audioId;
        recordingView.recordingStr = recordingStr;
        recordingView.videoTime = videoTime;
        recordingView.markingContainerAlW = markingContainerAlW;
        recordingView.markingContainerAlH = markingContainerAlH;
        markingContainerAl.addView(recordingView);
        LogUtil.d("子view个数" + markingContainerAl.getChildCount());
        recordingView.post(new Runnable() {
            @Override
            public void run() {
                int postx = x;
                int posty = y - recordingView.getHeight() / 2;
                if (postx < 0) {
                    postx = 0;
                }
                if (postx > markingContainerAl.getWidth() - recordingView.getWidth()) {
                    postx = markingContainerAl.getWidth() - recordingView.getWidth();
                }
                if (posty < 0) {
                    posty = 0;
                }
                if (posty > markingContainerAl.getHeight() - recordingView.getHeight()) {
                    posty = markingContainerAl.getHeight() - recordingView.getHeight();
                }
                recordingView.setPosition(postx, posty);
                recordingView.setVisibility(View.VISIBLE);
                // Only new markers start recording; markers loaded from a saved page already carry
                // their URL.
                if (recordingView.audioId == 0) {
                    startRecord(recordingView);
                }


            }
        });

        // 录音完成监听
        recordingView.setOnStopRecordListener(new RecordingView.OnStopRecord() {
            @Override
            public void stopRecord() {
                // Stopping from the marker takes the file path returned by the recorder and clears
                // the recording state and icon.
                recordingView.setRecordingStr(audioUtil.stopRecord());
                isRecoding = false;
                ViewUtil.setTextViewDrawable(mContext, recordingTv, R.mipmap.icon_tape_p, 1);
            }
        });

        //点击了历史的语音
        recordingView.setOnNoMoveListener(new RecordingView.onNoMove() {
            @Override
            public void onNoMove() {
                toast("之前保存的无法拖动", 0);
            }
        });

        recordingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //初始化所有选中这个的状态
                for (int i = 0; i < markingContainerAl.getChildCount(); i++) {
                    RecordingView childAt = (RecordingView) markingContainerAl.getChildAt(i);
                    LogUtil.d("遍历录音地址：" + childAt.recordingStr);
                    childAt.setIsselected(false);
                }
                // After every marker is cleared in the loop, only the one tapped stays selected.
                recordingView.setIsselected(true);

                // Tapping the marker that is recording stops the recording. Tapping any other
                // marker while recording is refused.
                if (recordingView.isRecording) {
                    final String stopRecord = audioUtil.stopRecord();
                    recordingView.setRecordingStr(stopRecord);
                    LogUtil.d("录音地址--" + stopRecord);
                    playRecordingCl.setVisibility(View.GONE);
                    ViewUtil.setTextViewDrawable(mContext, recordingTv, R.mipmap.icon_tape_p, 1);
                } else {
                    if (isRecoding) {
                        toast("请先停止录音", 0);
                        return;
                    }
                    // Remembered so the delete button removes this marker.
                    selectedRecordingView = recordingView;
                    LogUtil.d("录音地址--" + recordingView.getRecordingStr());
                    playAudio(recordingView.getRecordingStr());
                    playRecordingCl.setVisibility(View.VISIBLE);
                }
            }
        });
        return recordingView;
    }

    /**
     * A new recorder is made for every recording, and its callbacks keep isRecoding and the
     * marker's animation in step. If permission is denied nothing starts, the marker is removed
     * and isRecoding is cleared.
     */
    public void startRecord(RecordingView mRecordingView) {
        AppPermissionUtil.requestPermissions(mContext, 2008, new String[]{"android.permission.RECORD_AUDIO", "android.permission.WRITE_EXTERNAL_STORAGE"}, new AppPermissionUtil.OnPermissionListener() {
            @Override
            public void onPermissionGranted() {
                // A fresh recorder is built per recording, and onStop reads the file path from
                // that same instance.
                audioUtil = new AudioRecoderUtils(false);
                audioUtil.setListener(new AudioRecoderUtils.stateListener() {
                    // 正在录音
                    @Override
                    public void onStart() {
                        isRecoding = true;
                        mRecordingView.startAlphaAnimation();
                    }

                    @Override
                    public void onStop() {
                        isRecoding = false;
                        mRecordingView.setRecordingStr(audioUtil.getFilePath());
                        mRecordingView.stopAlphaAnimation();
                    }

                    @Override
                    public void onError(String error) {
                        mRecordingView.stopAlphaAnimation();
                        isRecoding = false;
                    }
                });
                audioUtil.startRecord();
            }

            @Override
            public void onPermissionDenied() {
                isRecoding = false;
                markingContainerAl.removeView(mRecordingView);
                ViewUtil.setTextViewDrawable(mContext, recordingTv, R.mipmap.icon_tape_p, 1);
            }
        });
    }

    private void playAudio(String audioUrlorPath) {
        if (TextUtils.isEmpty(audioUrlorPath)) {
            toast("音频文件不存在", 0);
            return;
        }
        // When the same source is tapped again while it plays, playback stops. Otherwise any
        // previous playback stops and a new player is built for this source.
        playRecordingCl.setVisibility(View.VISIBLE);
        //同一个音频正在播放时，再次点击则停止
        if (audioPlayer == null || audioPlayer.getThisPathOrUrl() == null || !audioUrlorPath.equals(audioPlayer.getThisPathOrUrl())) {
        } else {
            if (isPlayAudio == 1) {
                stopAudio();//暂停音频
                return;
            }
        }
        //初始化音频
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
            public void showTotalLength(int totalLength) {
                LogUtil.d("TotalLength");
            }

            @Override
            public void showCurrentPosition(int currentPosition) {
                LogUtil.d("CurrentPosition");
                // isPlayAudio becomes 1 only when the first position callback arrives. A second
                // tap before that restarts the audio instead of stopping it.
                isPlayAudio = 1;
            }

            @Override
            public void onPlayFinish() {
                LogUtil.d("onPlayFinish");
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
        LogUtil.i("录音播放地址:" + audioUrlorPath);
        // A source containing "http:" is streamed with playUrl; anything else is played as a local
        // file path.
        if (audioUrlorPath.indexOf("http:") >= 0) {
            audioPlayer.playUrl(audioUrlorPath);
        } else {
            audioPlayer.play(audioUrlorPath);
        }
    }

    /**
     * Also works before any player exists: only the animation and the flag are reset then.
     */
    private void stopAudio() {
        if (audioPlayer != null) {
            audioPlayer.stop();
        }
        stopAudioAnimation();
        isPlayAudio = 0;
    }

    //停止播放示例
    private void stopAudioAnimation() {
        if (gifFromResource1 != null) {
            gifFromResource1.pause();
        }
        // Puts the still icon back in place of the playing animation.
        auditionStIv.setImageResource(R.mipmap.icon_homework_audition);

    }

    private void showImg(String url, int rotate, List<HomeWorkReviewBean.ImgListBean.AudioListBean> audioList) {
        // Clears the previous page's drawing and markers before the new image loads.
        tuYaView.clearImage(); //清除之前的涂鸦
        markingContainerAl.removeAllViews();//删除所以的录音
        // Ends the progress dialog shown by a save that led to this page.
        hideProgressDialog();
        // The previous arrow is hidden on the first page and the next arrow on the last, so both
        // are hidden when there is one page.
        if (pageIndex == 0) {
            lastYuePuIv.setVisibility(View.GONE);
        } else {
            lastYuePuIv.setVisibility(View.VISIBLE);
        }

        if (pageIndex == homeWorkReviewBean.getImgList().size() - 1) {
            nextYuePuIv.setVisibility(View.GONE);
        } else {
            nextYuePuIv.setVisibility(View.VISIBLE);
        }
        GlideUtil.loadImgRotateHadLoadAgain(this, url, yuepuIv, R.mipmap.ic_load_yuepu_img, R.mipmap.ic_load_error_reload, rotate, new ImgListener() {
            @Override
            public void onNoShow(String message, String url) {

            }

            @Override
            public void onOk(String url) {

            }
        });
        //循环添加上录音
        for (HomeWorkReviewBean.ImgListBean.AudioListBean val : audioList) {
            // Saved positions are fractions of the board. For example, posX 0.25 on an 800 px
            // board places the marker at 200 px. Each saved marker keeps its server id, so no
            // recording starts for it.
            addMarking((int) (markingContainerAlW * val.getPosX()), (int) (markingContainerAlH * val.getPosY()), val.getId(), val.getUrl(), val.getVideoTime());
        }
    }


    /**
     * isAdd 0 turns to the next page and 1 to the previous page. With -1 the result goes to
     * iBaseView instead of turning the page; only the commit path passes -1 with a non-null
     * callback.
     */
    private void uploadScreenshot(String imgId, int isAdd, IBaseView<String> iBaseView) {
        playRecordingCl.setVisibility(View.GONE);
        stopAudio();
        stopAudioAnimation();
        // Resets the page view's zoom before the screenshot is taken.
        yuepuPl.setInitScale();
        List<PostCorrectingHomeWorkBean.AudioListBean> audiolist = new ArrayList<>();
        PostCorrectingHomeWorkBean postCorrectingHomeWorkBean = new PostCorrectingHomeWorkBean();
        postCorrectingHomeWorkBean.setStudentId(studentId);
        postCorrectingHomeWorkBean.setContentId(contentId);
        postCorrectingHomeWorkBean.setImageId(imgId);
        isSuccess = 1;
        showProgressDialog("加载中...");
        //第一步上传照片获取地址
        linkTask.start(new LinkTask.Task() {
            @Override
            public void task(LinkTask.Next next, Object lastResult) {
                // The whole screenshotRl view is captured as a JPEG at quality 100. If capture
                // throws, imgByte stays an empty array and the save stops there.
                if (painted) {
                    imgByte = new byte[0];
                    try {
                        Bitmap bitmap = AppImageUtil.getViewBitmap(screenshotRl);
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                        imgByte = baos.toByteArray();
                        bitmap.recycle();
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    } catch (Error error) {
                        // An Error thrown during capture, such as running out of memory, only
                        // triggers a garbage-collection request; the empty array then stops the
                        // save.
                        System.gc();
                    }
                    if (imgByte.length == 0) {
                        hideProgressDialog();
                        toast("图片上传七牛失败，请重试", 0);
                        isSuccess = 0;
                        return;
                    }

                    //先获取上传的七牛token
                    Map<String, Object> params = new HashMap<>();
                    // The token request asks with type "2" here and with type "4" for recordings.
                    params.put("type", "2");
                    OkGoUtil.postByJava("/tripartite/get-qiniu-token", params, new DataResponseCallback<String>() {
                        @Override
                        public void onResponseSuccess(String data) {
                            QINiuTokenBean qINiuTokenBean = JsonUtil.getBean(data, QINiuTokenBean.class);
                            if (qINiuTokenBean != null) {
                                imgToken = qINiuTokenBean.getToken();
                                //上传图片到七牛云
                                QiNiuUtil.uploadFile(imgByte, keys("reord/image/"), imgToken, new IUploadListener() {
                                    @Override
                                    public void succeed(String key) {
                                        LogUtil.d("图片路径：" + key);
                                        postCorrectingHomeWorkBean.setTrailImgUrl(key);
                                        // Step two runs only after the image upload succeeds.
                                        // Every failure path ends the chain with the dialog hidden
                                        // and isSuccess reset to 0.
                                        next.next("");
                                    }

                                    @Override
                                    public void error(String message) {
                                        LogUtil.i(message);
                                        hideProgressDialog();
                                        toast("图片上传七牛失败，请重试", 0);
                                        isSuccess = 0;
                                    }
                                });
                            } else {
                                isSuccess = 0;
                                hideProgressDialog();
                                toast("图片获取七牛token失败，请重试", 0);
                            }
                        }

                        @Override
                        public void onResponseFail(String message) {
                            LogUtil.i(message);
                            hideProgressDialog();
                            toast("图片获取七牛token失败，请重试", 0);
                            isSuccess = 0;
                        }
                    });

                } else {
                    // Nothing was drawn, so the saved record carries an empty trail URL and step
                    // two follows at once.
                    postCorrectingHomeWorkBean.setTrailImgUrl("");
                    next.next("");
                }

            }
        }).next(new LinkTask.Task() {
            @Override
            public void task(LinkTask.Next next, Object lastResult) {
                // Step two counts the markers with audio id 0, which are recordings not yet on the
                // server.
                audiolist.clear();
                int localAudioNum = 0;
                for (int i = 0; i < markingContainerAl.getChildCount(); i++) {
                    if (((RecordingView) markingContainerAl.getChildAt(i)).audioId == 0) {
                        localAudioNum++;
                    }
                }
                // Nothing new on this page: no save request is sent, and the page turns or the
                // commit callback gets success directly.
                if (localAudioNum == 0 && painted == false) {
                    if (isAdd != -1) {
                        turnPage(isAdd);
                    } else {
                        iBaseView.succeed("");
                    }
                    return;
                }

                // Only drawing changed, so the page is saved with an empty audio list.
                if (localAudioNum == 0) {
                    postCorrectingHomeWorkBean.setAudioList(audiolist);
                    addRecordImageAudio(postCorrectingHomeWorkBean, isAdd, iBaseView);
                    return;
                }
                //遍历子view中未上传的录音，上传后存入list
                for (int i = 0; i < markingContainerAl.getChildCount(); i++) {
                    final RecordingView recordingView = (RecordingView) markingContainerAl.getChildAt(i);
                    if (recordingView != null && recordingView.audioId == 0) {
                        final PostCorrectingHomeWorkBean.AudioListBean audioListBean = new PostCorrectingHomeWorkBean.AudioListBean();
                        audioListBean.setTime(recordingView.recordingTime + "");
                        audioListBean.setVideoTime(recordingView.videoTime + "");
                        // The position is stored as the marker coordinate divided by the board
                        // size, the reverse of the scaling in showImg.
                        audioListBean.setPosX(recordingView.postX / markingContainerAlW + "");
                        audioListBean.setPosY(recordingView.postY / markingContainerAlH + "");

                        // Copied into a final local so the upload callbacks can compare against
                        // it.
                        final int finalLocalAudioNum = localAudioNum;
                        Map<String, Object> params = new HashMap<>();
                        params.put("type", "4");
                        OkGoUtil.postByJava("/tripartite/get-qiniu-token", params, new DataResponseCallback<String>() {
                            @Override
                            public void onResponseSuccess(String data) {
                                QINiuTokenBean qINiuTokenBean = JsonUtil.getBean(data, QINiuTokenBean.class);
                                if (qINiuTokenBean != null) {
                                    imgToken = qINiuTokenBean.getToken();
                                    //上传录音到七牛云
                                    QiNiuUtil.uploadFile(recordingView.recordingStr, keys("reord/audio/"), imgToken, new IUploadListener() {
                                        @Override
                                        public void succeed(String key) {
                                            LogUtil.d("图片路径：" + key);
                                            audioListBean.setUrl(key);
                                            audiolist.add(audioListBean);
                                            if (audiolist.size() == finalLocalAudioNum) {
                                                postCorrectingHomeWorkBean.setAudioList(audiolist);
                                                addRecordImageAudio(postCorrectingHomeWorkBean, isAdd, iBaseView);
                                            }
                                        }

                                        @Override
                                        public void error(String message) {
                                            LogUtil.i(message);
                                            hideProgressDialog();
                                            toast("录音上传七牛失败，请重试", 0);
                                            isSuccess = 0;
                                        }
                                    });
                                } else {
                                    hideProgressDialog();
                                    toast("录音获取七牛token失败，请重试", 0);
                                    isSuccess = 0;
                                }
                            }

                            @Override
                            public void onResponseFail(String message) {
                                LogUtil.i(message);
                                hideProgressDialog();
                                toast("录音获取七牛token失败，请重试", 0);
                                isSuccess = 0;
                            }
                        });
                    }
                }
            }
        });
    }

    //翻页
    private void turnPage(int direction) {
        // The new page starts undrawn, so its first save skips the screenshot unless the teacher
        // draws.
        painted = false;
        // Direction 0 moves forward and anything else moves back; the matching arrow is hidden at
        // each end, so the index stays in range.
        if (direction == 0) {
            pageIndex = pageIndex + 1;
        } else {
            pageIndex = pageIndex - 1;
        }
        homeWorkCorrectingPresenter.getCkPage(contentId, homeWorkReviewBean.getImgList().get(pageIndex).getImgId() + "", studentId, new IBaseView<HomeWorkReviewBean.ImgListBean>() {
            @Override
            public void succeed(HomeWorkReviewBean.ImgListBean result) {
                String url;
                if (TextUtils.isEmpty(result.getTrailImgUrl())) {
                    url = result.getImgUrl();
                } else {
                    url = result.getTrailImgUrl();
                }
                showImg(url, result.getRotate(), result.getAudioList());
            }

            @Override
            public void error(String message) {
                // A failed load undoes the index change. For example, index 2 moved forward to 3
                // goes back to 2.
                pageIndex = direction == 0 ? pageIndex - 1 : pageIndex + 1;
                hideProgressDialog();
            }
        });

    }

    /**
     * Both outcomes clear isSuccess, and a failed save still turns the page. Only success sets
     * isSaveRecord, so back then asks to commit.
     */
    private void addRecordImageAudio(PostCorrectingHomeWorkBean postCorrectingHomeWorkBean, int isAdd, IBaseView<String> iBaseView) {
        homeWorkCorrectingPresenter.saveCkPage(postCorrectingHomeWorkBean, new IBaseView<String>() {
            @Override
            public void succeed(String result) {
                isSuccess = 0;
                isSaveRecord = 1;
                if (isAdd != -1) {
                    turnPage(isAdd);
                } else {
                    iBaseView.succeed("");
                }

            }

            @Override
            public void error(String message) {
                isSuccess = 0;
                toast("保存失败", 0);
                hideProgressDialog();
                if (isAdd != -1) {
                    turnPage(isAdd);
                } else {
                    iBaseView.error("");
                }
            }
        });
    }

    /**
     * The key is dir followed by the lowercase MD5 of the current time in milliseconds, a dash and
     * a random number from 0 to 9999, so two uploads in the same millisecond rarely collide.
     */
    private String keys(String dir) {
        Random random = new Random();
        return new StringBuilder()
                .append(dir)
                .append(AppMd5Util.MD5(AppDateUtil.getSystemDateLong() + "-" + random.nextInt(10000)).toLowerCase())
                .toString();
    }

    /**
     * Answering yes saves the current page with isAdd -1 and then calls uploadCheck whether that
     * save succeeded or failed. Answering no closes the screen only when it came from back.
     */
    private void commitHomeWork(boolean isBack) {
        if (isRecoding) {
            toast("请先停止录音", 0);
            return;
        }
        dialog("是否要将现在批改的记录发给学生", "否", "是", new IDialogTwoView() {
            @Override
            public void onSure() {
                uploadScreenshot(homeWorkReviewBean.getImgList().get(pageIndex).getImgId() + "", -1, new IBaseView<String>() {
                    @Override
                    public void succeed(String result) {
                        uploadCheck();
                    }

                    @Override
                    public void error(String message) {
                        uploadCheck();
                    }
                });
            }

            @Override
            public void cancel() {
                if (isBack) {
                    finishActivity();
                }

            }
        });
    }


    /**
     * On success it sends a FlutterBoost event with from=correctTask so the Flutter side can
     * react, then closes. On failure the screen stays open with the message shown.
     */
    private void uploadCheck() {
        homeWorkCorrectingPresenter.check(contentId, studentId, new IBaseView<String>() {
            @Override
            public void succeed(String result) {
                hideProgressDialog();
                Map<String, Object> mParams = new HashMap<>();
                mParams.put("from", "correctTask");
                FlutterBoostPlugin.singleton().sendEvent("com.miaoke.cloud/nativeFlutter", mParams);
                finishActivity();

            }

            @Override
            public void error(String message) {
                hideProgressDialog();
                toast(message, 0);
            }
        });
    }


    //删除这个音频
    private void delAudio() {
        homeWorkCorrectingPresenter.delCkAudio(contentId, selectedRecordingView.audioId + "", new IBaseView<String>() {
            @Override
            public void succeed(String result) {
                toast("删除成功", 0);
                markingContainerAl.removeView(selectedRecordingView);
                playRecordingCl.setVisibility(View.GONE);
            }

            @Override
            public void error(String message) {
                toast("删除失败", 0);
            }
        });
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Audio playback stops when the screen leaves the foreground.
        stopAudio();
    }

    @Override
    protected void onStop() {
        super.onStop();
        stopAudio();
    }

    @Override
    protected void onDestroy() {
        // closeVideo releases the player on its own thread. Clearing the handler drops any pending
        // end-time update, so it cannot reach the view after destroy.
        super.onDestroy();
        if (audioPlayer != null) {
            audioPlayer = null;
        }
        if (audioPlayer != null) {
            audioPlayer = null;
        }
        closeVideo();
        hideProgressDialog();
        if (mHandler != null)
            mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * The player kit is created once per screen, and the observer is registered here and
     * unregistered in closeVideo.
     */
    private void initPlayer() {
        //1.初始化音视频播放器
        if (agoraMediaPlayerKit == null) {
            agoraMediaPlayerKit = new AgoraMediaPlayerKit(MApplication.getInstance().getApplicationContext());
        }

        //2.设置播放监听事件
        mediaPlayerObserver = new MediaPlayerObserver() {
            @Override
            public void onPlayerStateChanged(Constants.MediaPlayerState state, Constants.MediaPlayerError error) {
                LogUtil.i("agoraMediaPlayerKit1 onPlayerStateChanged: " + state + " " + error);
                // After open completes, playing and reading the duration happen off the callback
                // thread. Message 1 then lets MyHandler write the end time on the handler's
                // thread.
                if (state == Constants.MediaPlayerState.PLAYER_STATE_OPEN_COMPLETED) {
                    //准备结束，可以做开始播放的相关动作
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            agoraMediaPlayerKit.play();
                            playerDuration = agoraMediaPlayerKit.getDuration();
                            mHandler.sendEmptyMessage(1);
                        }
                    }).start();
                }

                // At the end of playback the player seeks back to 0, so the next play starts from
                // the beginning.
                if (state == Constants.MediaPlayerState.PLAYER_STATE_PLAYBACK_COMPLETED) {
                    agoraMediaPlayerKit.seek(0);
                }
            }

            @Override
            public void onPositionChanged(long position) {
                LogUtil.i("agoraMediaPlayerKit2 onPositionChanged: " + position);
                // This local currentProgress is separate from the field of the same name. It is a
                // percentage: position 50000 of 200000 gives 25. View updates are posted to the UI
                // thread.
                if (playerDuration > 0) {
                    int currentProgress = (int) (position / (float) playerDuration * 100);
                    LogUtil.i("agoraMediaPlayerKit2 position: " + currentProgress);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            videoSb.setProgress(currentProgress);
                            startTimeTv.setText(AppDateUtil.secToTime((int) position));
                        }
                    });
                }
            }

            @Override
            public void onPlayerEvent(Constants.MediaPlayerEvent event) {
                LogUtil.i("agoraMediaPlayerKit1 onEvent:" + event);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.i("seekPosition 4: " + agoraMediaPlayerKit.getPlayPosition());
                    }
                });
            }

            @Override
            public void onMetaData(Constants.MediaPlayerMetadataType type, byte[] data) {
                LogUtil.i("agoraMediaPlayerKit1 onMetaData " + new String(data) + " type: " + type);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }
        };

        //3.注册监听者
        agoraMediaPlayerKit.registerPlayerObserver(mediaPlayerObserver);
    }

    /**
     * Only binds the surface and opens the URL at position 0; playback starts in the observer once
     * open completes.
     */
    public void playVideo(SurfaceView surfaceView, String url) {
        if (agoraMediaPlayerKit != null) {
            agoraMediaPlayerKit.setView(surfaceView);
            agoraMediaPlayerKit.open(url, 0);
        }
    }

    /**
     * The first press creates a SurfaceView in demoVideo and opens the demo URL (state 0 to 2).
     * Later presses toggle between pause (2 to 1) and play (1 to 2).
     */
    public void pauseOrPlayVideo() {
        if (agoraMediaPlayerKit != null) {
            if (isPlay == 0) {
                videoPlayIv.setImageResource(R.mipmap.icon_class_room_audio_play);
                SurfaceView surfaceView = new SurfaceView(this);
                surfaceView.getHolder().addCallback(this);
                surfaceView.setZOrderMediaOverlay(false);
                demoVideo.addView(surfaceView);
                playVideo(surfaceView, homeWorkReviewBean.getPvideoUrl());
                isPlay = 2;
            } else if (isPlay == 1) {
                videoPlayIv.setImageResource(R.mipmap.icon_class_room_audio_play);
                agoraMediaPlayerKit.play();
                isPlay = 2;
            } else if (isPlay == 2) {
                videoPlayIv.setImageResource(R.mipmap.icon_class_room_audio_pause);
                agoraMediaPlayerKit.pause();
                isPlay = 1;
            }
        }
    }

    /**
     * Progress 40 with a duration of 200000 seeks to 80000. The call does nothing until the
     * duration is known.
     */
    public void seekVideo(int progress) {
        if (agoraMediaPlayerKit != null && playerDuration > 0) {
            long seekPosition = (long) (playerDuration * (progress / 100.0));
            LogUtil.i("onStopTrackingTouch2:" + progress + " seek duration:" + seekPosition);
            agoraMediaPlayerKit.seek(seekPosition);

        }
    }

    /**
     * The player is stopped and released on a background thread so the main thread does not wait
     * for it.
     */
    public void closeVideo() {
        if (agoraMediaPlayerKit != null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    agoraMediaPlayerKit.stop();
                    agoraMediaPlayerKit.unregisterPlayerObserver(mediaPlayerObserver);
                    agoraMediaPlayerKit.destroy();
                }
            }).start();
        }
    }

    /**
     * Message 1 is sent after the player reports its duration and fills in the end-time label.
     */
    private class MyHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                endTimeTv.setText(AppDateUtil.secToTime((int) playerDuration));
            }
        }
    }

    /**
     * The activity is registered as the video surface's callback, but these three methods take no
     * action.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }
}
