/*
 * Runs a multi-person classroom over the Agora RTC SDK. createSession or intoSession stores the
 * view callback, builds and configures the engine, then joins the channel named by classId. Engine
 * callbacks find the student whose uid equals "1" followed by their studentId, update that entry's
 * surface, presence, audio and video flags, and pass the whole list plus the changed index to
 * IAgoraMP. Audio mixing and an AgoraMediaPlayerKit player share the engine, and the player
 * publishes into the channel once it is playing. MyHandler pushes durations to the UI, and
 * onDestroy stops playback, leaves the channel and destroys the engine.
 */
package com.renratra.pnlclass_teacher.presenter.many_people;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.SurfaceView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.example.miaokecloudbasicandroid.im.AttributeManagement;
import com.lzy.okgo.utils.HttpUtils;
import com.renratra.pnlclass_teacher.MApplication;
import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.bean.ManyClassRoomBean;
import com.renratra.pnlclass_teacher.bean.UserBean;
import com.renratra.pnlclass_teacher.other.constans.AppFileConstants;
import com.renratra.pnlclass_teacher.other.constans.agoraConstans;
import com.renratra.pnlclass_teacher.other.threadPool.ThreadPoolProxyFactory;
import com.renratra.pnlclass_teacher.other.user.UserinfoUtil;
import com.renratra.pnlclass_teacher.other.utils.AppDateUtil;
import com.renratra.pnlclass_teacher.other.utils.AppFileUtil;
import com.renratra.pnlclass_teacher.other.utils.LogUtil;
import com.renratra.pnlclass_teacher.view.iview.IAgoraMP;
import com.renratra.pnlclass_teacher.view.iview.IBaseView;
import com.renratra.pnlclass_teacher.view.iview.IClassRoomView;

import io.agora.RtcChannelPublishHelper;
import io.agora.mediaplayer.AgoraMediaPlayerKit;
import io.agora.mediaplayer.Constants;
import io.agora.mediaplayer.MediaPlayerObserver;
import io.agora.mediaplayer.data.MediaStreamInfo;
import io.agora.rtc.IAudioEffectManager;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.mediaio.AgoraDefaultSource;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AgoraMPPresenter {
    /**
     * Student list shared by every callback. Index 0 is treated as the local user's own entry in
     * onJoinChannelSuccess. Entries are changed in place and then written back with set at the
     * same index.
     */
    private ManyClassRoomBean manyClassRoomBean;
    private String classId;
    private RtcEngine mRtcEngine;
    private List<SurfaceView> surfaceViewList = new ArrayList<>();
    private SurfaceView surfaceView;
    /**
     * Assigned only by createSession and intoSession, before the engine exists. This ordering lets
     * onError, onJoinChannelSuccess and initializeAgoraEngine's failure path dereference it.
     */
    private IBaseView<String> iBaseView;
    private Handler mHandler;
    private Context context;
    private UserBean userBean;
    private int width;
    private int height;
    /**
     * Both fields hold a level from 0 to 4 produced by onNetworkQuality or NetEase, and stay 0
     * until the first report arrives.
     */
    private int teacherStatus;//老师网络状态
    private int studentStatus;//学生网络状态
    private String netWorkString = "";
    private IAgoraMP iAgoraMP;

    /**
     * The no-argument Handler constructor binds MyHandler to the calling thread's Looper, so this
     * constructor must run on a thread that has one. MyHandler's messages then run on that thread.
     */
    public AgoraMPPresenter(Context context, String classId, IAgoraMP iAgoraMP, ManyClassRoomBean manyClassRoomBean) {
        this.context = context;
        this.manyClassRoomBean = manyClassRoomBean;
        this.classId = classId;
        userBean = UserinfoUtil.getUserData(context);
        this.iAgoraMP = iAgoraMP;
        mHandler = new MyHandler();
        LogUtil.i("声网线路");
    }

    /**
     * 网络状态判断
     */
    public void NetEase(int txquality, int uid) {
        // Maps txquality to a level. 0 gives 2, 2 gives 1, 3 gives 2, 4 gives 3, and 5 or 6 give
        // 4. A value of 1, or any other value, leaves temp at 0. For example, txquality 4 for uid
        // 0 sets teacherStatus to 3.
        int temp = 0;
        switch (txquality) {
            case 0:
                temp = 2;
                break;
            case 2: {
                temp = 1;
            }
            break;
            case 3:
                temp = 2;
                break;
            case 4:
                temp = 3;
                break;
            case 5:
            case 6:
                temp = 4;
                break;
        }
        // studentStatus is written for uid > 0 and teacherStatus for uid 0.
        if (uid > 0) {
            studentStatus = temp;
        } else if (uid == 0) {
            teacherStatus = temp;
        }
    }

    /**
     * Created in initPlayer only if it is still null, reused by playVideo and the seek and pause
     * calls, and destroyed after a delay in onDestroy.
     */
    private AgoraMediaPlayerKit agoraMediaPlayerKit;
    private MediaPlayerObserver mediaPlayerObserver;


    /**
     * Engine callbacks. Those that touch views or create renderers post their work through
     * HttpUtils.runOnUiThread. onUserMuteAudio and onRemoteAudioStateChanged update the list and
     * call IAgoraMP directly, on whatever thread delivers the callback.
     */
    private final IRtcEngineEventHandler mRtcEventHandler = new IRtcEngineEventHandler() {
        @Override
        public void onJoinChannelSuccess(String channel, final int uid, int elapsed) {
            HttpUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Makes a local renderer for the uid the engine assigned, which is the number
                    // built in joinChannel, and stores it in entry 0. This needs the student list
                    // to be non-empty, or get(0) throws.
                    iBaseView.succeed(classId);
                    SurfaceView localSV = prepareRtcVideo(uid, true);
                    manyClassRoomBean.getStudentList().get(0).setSurfaceView(localSV);
                    manyClassRoomBean.getStudentList().get(0).setInClassRoom(true);
                    iAgoraMP.membersToJoin(manyClassRoomBean.getStudentList(), 0);
                }
            });
        }

        @Override
        public void onRejoinChannelSuccess(String channel, int uid, int elapsed) {
            super.onRejoinChannelSuccess(channel, uid, elapsed);
            HttpUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    iBaseView.succeed(classId);
                }
            });
        }


        @Override
        public void onAudioMixingStateChanged(int state, int errorCode) {
            super.onAudioMixingStateChanged(state, errorCode);
            LogUtil.d("audioState:" + state);
            LogUtil.d("audioErrorCode:" + errorCode);
        }

        @Override
        public void onAudioMixingFinished() {
            super.onAudioMixingFinished();
        }

        @Override
        public void onLocalAudioStateChanged(int state, int error) {
            super.onLocalAudioStateChanged(state, error);
        }

        //异常回调
        @Override
        public void onError(final int err) {
            //加入频道异常时通知页面
            if (err == 17 || err == 102) {
                // Only errors 17 and 102 reach the view, as a string. Every other code is dropped
                // without logging.
                HttpUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        iBaseView.error(err + "");
                    }
                });
            }

        }

        //网络状态回调
        @Override
        public void onNetworkQuality(int uid, int txquality, int rxquality) {
            super.onNetworkQuality(uid, txquality, rxquality);
            // For uid 0 the receive quality decides first. 0 gives 2, 3 gives 3 and 4 gives 4,
            // while 1 or 2 defer to NetEase with the send quality. Any higher value leaves the
            // previous level unchanged. For example, rxquality 2 with txquality 5 ends at
            // teacherStatus 4.
            if (uid == 0) {
                switch (rxquality) {
                    case 0:
                        teacherStatus = 2;
                        break;
                    case 1:
                        NetEase(txquality, uid);
                        break;
                    case 2: {
                        NetEase(txquality, uid);
                    }
                    break;
                    case 3:
                        teacherStatus = 3;
                        break;
                    case 4:
                        teacherStatus = 4;
                        break;
                }
                saveTeacherNetWork();
            } else if (uid > 0) {
                // Every remote uid writes the same studentStatus field, so the level reflects
                // whichever student reported last.
                switch (rxquality) {
                    case 0:
                        studentStatus = 2;
                        break;
                    case 1:
                        NetEase(txquality, uid);
                        break;
                    case 2: {
                        NetEase(txquality, uid);
                    }
                    break;
                    case 3:
                        studentStatus = 3;
                        break;
                    case 4:
                        studentStatus = 4;
                        break;
                }
            }
        }

        //有人进入房间
        @Override
        public void onUserJoined(int uid, int elapsed) {
            HttpUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The remote renderer is bound to the uid before the search runs, whether or
                    // not a student in the list matches.
                    SurfaceView remoteSV = prepareRtcVideo(uid, false);
                    for (int i = 0; i < manyClassRoomBean.getStudentList().size(); i++) {
                        ManyClassRoomBean.StudentListBean studentListBean = manyClassRoomBean.getStudentList().get(i);
                        String studentId = studentListBean.getStudentId();
                        // Students are found by prefixing "1" to studentId and comparing text. For
                        // example, studentId "345" matches uid 1345. The local user joins with the
                        // prefix "2" in joinChannel.
                        if (("" + uid).equals("1" + studentId)) {
                            studentListBean.setSurfaceView(remoteSV);
                            studentListBean.setInClassRoom(true);
                            manyClassRoomBean.getStudentList().set(i, studentListBean);
                            iAgoraMP.membersToJoin(manyClassRoomBean.getStudentList(), i);
                            break;
                        }
                    }

                }
            });

        }

        //远端用户音频静音状态变化
        @Override
        public void onUserMuteAudio(final int uid, boolean muted) {
            super.onUserMuteAudio(uid, muted);

            for (int i = 0; i < manyClassRoomBean.getStudentList().size(); i++) {
                ManyClassRoomBean.StudentListBean studentListBean = manyClassRoomBean.getStudentList().get(i);
                String studentId = studentListBean.getStudentId();
                if (("" + uid).equals("1" + studentId)) {
                    // The stored flag is the inverse of muted. A muted stream stores false and a
                    // resumed one stores true.
                    studentListBean.setDisableAudio(!muted);
                    manyClassRoomBean.getStudentList().set(i, studentListBean);
                    iAgoraMP.membersToJoin(manyClassRoomBean.getStudentList(), i);
                    LogUtil.d(uid + ":远端用户【" + (muted ? "停止" : "恢复") + "发送音频流】");
                    break;
                }
            }
        }

        //音频状态发生改变
        @Override
        public void onRemoteAudioStateChanged(int uid, int state, int reason, int elapsed) {
            super.onRemoteAudioStateChanged(uid, state, reason, elapsed);
            //按原因判断：5为远端静音，6为远端取消静音
            if (reason == 5) {
                for (int i = 0; i < manyClassRoomBean.getStudentList().size(); i++) {
                    ManyClassRoomBean.StudentListBean studentListBean = manyClassRoomBean.getStudentList().get(i);
                    String studentId = studentListBean.getStudentId();
                    if (("" + uid).equals("1" + studentId)) {
                        studentListBean.setDisableAudio(false);
                        manyClassRoomBean.getStudentList().set(i, studentListBean);
                        iAgoraMP.membersToJoin(manyClassRoomBean.getStudentList(),i);
                        LogUtil.d(uid + ":远端用户【停止发送音频流】");
                        break;
                    }
                }

            }
            if (reason == 6) {
                for (int i = 0; i < manyClassRoomBean.getStudentList().size(); i++) {
                    ManyClassRoomBean.StudentListBean studentListBean = manyClassRoomBean.getStudentList().get(i);
                    String studentId = studentListBean.getStudentId();
                    if (("" + uid).equals("1" + studentId)) {
                        studentListBean.setDisableAudio(true);
                        manyClassRoomBean.getStudentList().set(i, studentListBean);
                        iAgoraMP.membersToJoin(manyClassRoomBean.getStudentList(), i);
                        LogUtil.d(uid + ":远端用户【恢复发送视音频】");
                        break;
                    }
                }

            }
        }

        @Override
        public void onRemoteVideoStateChanged(int uid, int state, int reason, int elapsed) {
            super.onRemoteVideoStateChanged(uid, state, reason, elapsed);
            //禁止摄像头
            LogUtil.d("远端用户视频流变化" + state + "----" + reason);
            // Video stopping with state 0 and reason 5 clears the surface and stores disableVideo
            // false, so the view has nothing to render for that student.
            if (state == 0 && reason == 5) {
                HttpUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        for (int i = 0; i < manyClassRoomBean.getStudentList().size(); i++) {
                            ManyClassRoomBean.StudentListBean studentListBean = manyClassRoomBean.getStudentList().get(i);
                            String studentId = studentListBean.getStudentId();
                            if (("" + uid).equals("1" + studentId)) {
                                studentListBean.setDisableVideo(false);
                                studentListBean.setSurfaceView(null);
                                manyClassRoomBean.getStudentList().set(i, studentListBean);
                                iAgoraMP.membersToJoin(manyClassRoomBean.getStudentList(), i);
                                LogUtil.d(uid + ":远端用户【停止发送视频流】");
                                break;
                            }

                        }
                    }
                });
            }
//           开启摄像头
            if (state == 2 && reason == 6
                    || state == 2 && reason == 0) {
                HttpUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        final SurfaceView remoteSV = prepareRtcVideo(uid, false);
                        for (int i = 0; i < manyClassRoomBean.getStudentList().size(); i++) {
                            ManyClassRoomBean.StudentListBean studentListBean = manyClassRoomBean.getStudentList().get(i);
                            String studentId = studentListBean.getStudentId();
                            if (("" + uid).equals("1" + studentId)) {
                                studentListBean.setDisableVideo(true);
                                studentListBean.setSurfaceView(remoteSV);
                                manyClassRoomBean.getStudentList().set(i, studentListBean);
                                iAgoraMP.membersToJoin(manyClassRoomBean.getStudentList(), i);
                                LogUtil.d(uid + ":远端用户【恢复发送视频流】");
                                break;
                            }
                        }
                    }
                });

            }
        }

        @Override
        public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
        }

        //退出房间
        @Override
        public void onLeaveChannel(RtcStats stats) {
        }

        //有人离开房间
        @Override
        public void onUserOffline(int uid, int reason) {
            // Unbinds the uid's renderer first, then resets presence, speaking and hand-raise. It
            // also writes the member attribute "handsup" as "0" for this classId and studentId.
            // The unbind runs even when no student matches.
            HttpUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    removeRtcVideo(uid, false);
                    for (int i = 0; i < manyClassRoomBean.getStudentList().size(); i++) {
                        ManyClassRoomBean.StudentListBean studentListBean = manyClassRoomBean.getStudentList().get(i);
                        String studentId = studentListBean.getStudentId();
                        if (("" + uid).equals("1" + studentId)) {
                            studentListBean.setSurfaceView(null);
                            studentListBean.setInClassRoom(false);
                            studentListBean.setToSpeak(false);
                            studentListBean.setRaiseHand(false);
                            AttributeManagement.getInstance().upDateMembersAttributes(classId, studentId, "handsup", "0");

                            manyClassRoomBean.getStudentList().set(i, studentListBean);
                            iAgoraMP.membersToJoin(manyClassRoomBean.getStudentList(), i);
                            break;

                        }
                    }
                }
            });
        }
    };

    /**
     * Order matters. The engine must exist before role, profile, video, dual stream and audio
     * settings, and before setupVideoProfile and the effect manager. initPlayer runs last. Any
     * exception skips the remaining steps and is logged. The view hears about it only when create
     * itself failed and mRtcEngine is still null.
     */
    private void initializeAgoraEngine() {
        try {
            mRtcEngine = RtcEngine.create(MApplication.getInstance().getApplicationContext(), agoraConstans.AGORA_CLOUD_APPKEY, mRtcEventHandler);
            //声网解释：开启sdk本地日志,避免日志太多，本地只存最新的512kb
            mRtcEngine.setLogFileSize(512);
            mRtcEngine.setLogFile(AppFileConstants.API_LOG_PATH + "agora_rtc.txt");
            //声网解释：１是主播，２是听众
            mRtcEngine.setClientRole(io.agora.mediaplayer.Constants.CLIENT_ROLE_BROADCASTER);
            //声网解释：１是直播
            mRtcEngine.setChannelProfile(io.agora.mediaplayer.Constants.CHANNEL_PROFILE_LIVE_BROADCASTING);
            mRtcEngine.enableVideo();
            //视频双流模式启用
            mRtcEngine.enableDualStreamMode(true);
            //设置音频编码属性和使用场景
            mRtcEngine.setAudioProfile(3, 3);
            rtcChannelPublishHelper = RtcChannelPublishHelper.getInstance();
            setupVideoProfile();
            iAudioEffectManager = mRtcEngine.getAudioEffectManager();
            initPlayer();
        } catch (Exception e) {
            LogUtil.i(Log.getStackTraceString(e));
            if (mRtcEngine == null) {
                iBaseView.error(e.toString());
            }
        }
    }

    /**
     * Enables video again and fixes the encoder at 640x480, 15 fps, with adaptive orientation.
     * Does nothing if the engine is null.
     */
    private void setupVideoProfile() {
        if (mRtcEngine != null) {
            mRtcEngine.enableVideo();
            //６４０x４８０，１５fps，宽x高，帧率
            mRtcEngine.setVideoEncoderConfiguration(new VideoEncoderConfiguration(VideoEncoderConfiguration.VD_640x480,
                            VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15,
                            0,
                            VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_ADAPTIVE)
            );
        }
    }

    /**
     * Joins with a null token, the channel name classId and a numeric uid of "2" followed by the
     * user's uid. For example, uid "57" joins as 257. parseInt throws if that uid is not numeric
     * or the result exceeds int range. A missing engine makes this a silent no-op.
     */
    private void joinChannel() {
        if (mRtcEngine == null) {
            return;
        }
        mRtcEngine.joinChannel(null, classId, "", Integer.parseInt("2" + userBean.getUid()));
    }

    /**
     * Creates a View, so it must run on the UI thread, and each caller posts it there. The local
     * view uses fit mode and remote views use hidden (cropping) mode. The caller owns the returned
     * surface and stores it in a student entry.
     */
    private SurfaceView prepareRtcVideo(int uid, boolean local) {
        SurfaceView surface = RtcEngine.CreateRendererView(MApplication.getInstance().getApplicationContext());
        if (local) {
            mRtcEngine.setupLocalVideo(new VideoCanvas(surface, VideoCanvas.RENDER_MODE_FIT, uid));
        } else {
            mRtcEngine.setupRemoteVideo(new VideoCanvas(surface, VideoCanvas.RENDER_MODE_HIDDEN, uid));
        }
        return surface;
    }

    private void removeRtcVideo(int uid, boolean local) {
        if (local) {
            mRtcEngine.setupLocalVideo(null);
        } else {
            // A canvas with a null view detaches rendering for just this uid.
            mRtcEngine.setupRemoteVideo(new VideoCanvas(null, VideoCanvas.RENDER_MODE_HIDDEN, uid));
        }
    }

    /**
     * Singleton that bridges the media player into the RTC channel. It is attached when the player
     * reaches PLAYING and released in closeVideo.
     */
    private RtcChannelPublishHelper rtcChannelPublishHelper = null;
    private IAudioEffectManager iAudioEffectManager;

    /**
     * Each call registers a new observer on the kit, which may already exist. The observer drives
     * playback from opening through publishing and looping.
     */
    private void initPlayer() {
        if (agoraMediaPlayerKit == null) {
            agoraMediaPlayerKit = new AgoraMediaPlayerKit(MApplication.getInstance().getApplicationContext());
        }
        //声网解释：添加一个播放器上的监听者
        mediaPlayerObserver = new MediaPlayerObserver() {
            @Override
            public void onPlayerStateChanged(final Constants.MediaPlayerState mediaPlayerState, Constants.MediaPlayerError mediaPlayerError) {
                LogUtil.i("agoraMediaPlayerKit1 onPlayerStateChanged: " + mediaPlayerState + " " + mediaPlayerError);
                // When opening completes, a new thread starts playback, reads the duration and
                // then sends message 1. Because of that order, MyHandler shows a duration that is
                // already set.
                if (mediaPlayerState == Constants.MediaPlayerState.PLAYER_STATE_OPEN_COMPLETED) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            agoraMediaPlayerKit.play();
                            playerDuration = agoraMediaPlayerKit.getDuration();
                            mHandler.sendEmptyMessage(1);
                        }
                    }).start();

                }
                // Once playing, the player is attached to the engine, rotated to match stream 0
                // when that stream's info exists, and its video and audio are published into the
                // channel.
                if (mediaPlayerState == Constants.MediaPlayerState.PLAYER_STATE_PLAYING) {
                    rtcChannelPublishHelper.attachPlayerToRtc(agoraMediaPlayerKit, mRtcEngine);
                    MediaStreamInfo mediaStreamInfo = agoraMediaPlayerKit.getStreamInfo(0);
                    if (mediaStreamInfo != null) {
                        rtcChannelPublishHelper.setRotation(mediaStreamInfo.getVideoRotation());
                    }
                    rtcChannelPublishHelper.publishVideo();
                    rtcChannelPublishHelper.publishAudio();
                }
                if (mediaPlayerState == Constants.MediaPlayerState.PLAYER_STATE_PLAYBACK_COMPLETED) {
                    // At the end of playback the position returns to 0. Nothing here calls play
                    // again.
                    agoraMediaPlayerKit.seek(0);

                }
            }

            @Override
            public void onPositionChanged(final long l) {
                LogUtil.i("agoraMediaPlayerKit2 onPositionChanged: " + l);
                // The guard skips updates until a duration is known and avoids dividing by zero.
                // Position becomes a percentage of the duration. For example, 30000 of 120000
                // gives 25. seekBar and progressTv come from playVideo.
                if (playerDuration > 0) {
                    final int position = (int) (((float) l / playerDuration) * 100);
                    LogUtil.i("agoraMediaPlayerKit2 position: " + position);
                    HttpUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            seekBar.setProgress(position);
                            // The raw position is cast to int and passed unchanged to secToTime.
                            progressTv.setText(AppDateUtil.secToTime((int) l));
                        }
                    });
                }
            }

            @Override
            public void onPlayerEvent(Constants.MediaPlayerEvent e) {
                LogUtil.i("agoraMediaPlayerKit1 onEvent:" + e);
                HttpUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.i("seekPosition 4: " + agoraMediaPlayerKit.getPlayPosition());
                    }
                });
            }

            @Override
            public void onMetaData(Constants.MediaPlayerMetadataType mediaPlayerMetadataType, byte[] bytes) {
                LogUtil.i("agoraMediaPlayerKit1 onMetaData " + (new String(bytes)) + " type: " + mediaPlayerMetadataType);
                HttpUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }
        };
        //声网解释：设置回调
        agoraMediaPlayerKit.registerPlayerObserver(mediaPlayerObserver);
    }

    public void saveTeacherNetWork() {
    }

    public void setWidthAndHeight(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * Stores the view, then creates the engine before joining, because joinChannel returns early
     * without one. intoSession runs the same sequence.
     */
    public void createSession(IBaseView<String> iBaseView) {
        this.iBaseView = iBaseView;
        initializeAgoraEngine();
        joinChannel();
    }

    public void intoSession(String sessionId, IBaseView<String> iBaseView) {
        this.iBaseView = iBaseView;
        initializeAgoraEngine();
        joinChannel();
    }

    public void setiClassRoomView(IClassRoomView iClassRoomView) {
    }

    private void saveRoomUrl() {
    }

    //************视频********************************************************************************************************
    public void setMute(boolean mute) {
        // The argument goes straight to enableLocalAudio, so passing true turns local audio
        // capture on.
        mRtcEngine.enableLocalAudio(mute);
    }


    //关闭或打开摄像
    public void enableLocalVideo(boolean enabled) {
        mRtcEngine.enableLocalVideo(enabled);
    }

    public void switchCamera() {
        mRtcEngine.switchCamera();
    }

    //关闭视频传输
    public void stopVideo(FrameLayout localLayout, FrameLayout remoteLayout) {
        // Clears both containers before turning video and preview off. Any exception is only
        // printed, and the log line is written either way.
        try {
            localLayout.removeAllViews();
            remoteLayout.removeAllViews();
            mRtcEngine.disableVideo();
            mRtcEngine.stopPreview();
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtil.i("关闭视频传输");
    }

    //************录音********************************************************************************************************
    private File audioFile;

    //开始录音
    public void startRecord() {
        LogUtil.i("startRecord");
        // Creates a dated file under the audio folder even when no engine exists. In that case no
        // recording starts, but stopRecord still returns this path.
        audioFile = AppFileUtil.createFile("/agora_audio_" + AppDateUtil.getCurrentDate(AppDateUtil.dateSaveImg) + ".mp4", AppFileConstants.AUDIO_PATH);
        if (mRtcEngine != null) {
            mRtcEngine.startAudioRecording(audioFile.getAbsolutePath(), 1);
        }
    }

    //结束录音
    public String stopRecord() {
        LogUtil.i("stopRecord");
        if (mRtcEngine != null) {
            mRtcEngine.stopAudioRecording();
        }
        if (audioFile != null)
            return audioFile.getAbsolutePath();
        return "";
    }

    //************音频********************************************************************************************************
    private TextView audioLenthTv;
    private SeekBar audioSb;

    /**
     * The views are kept so MyHandler can fill them in. Mixing starts once, and the duration is
     * fetched right afterwards on a background thread.
     */
    public void playAudio(String audioUrl, TextView audioLenthTv, SeekBar audioSb) {
        this.audioLenthTv = audioLenthTv;
        this.audioSb = audioSb;
        mRtcEngine.startAudioMixing(audioUrl, false, false, 1);
        getAudioDuration();
    }

    /**
     * Mixing duration in whole seconds, written by getAudioDuration and read by MyHandler case 0.
     */
    int audioLenth = 0;

    //毫秒转秒
    public void getAudioDuration() {
        new Thread(new Runnable() {
            @Override
            public void run() {

                AgoraMPPresenter.this.audioLenth = mRtcEngine.getAudioMixingDuration() / 1000;
                mHandler.sendEmptyMessage(0);
            }
        }).start();
    }

    //暂停播放
    public void pauseAudio(boolean isPlay) {
        // isPlay true resumes and false pauses.
        if (isPlay) {
            mRtcEngine.resumeAudioMixing();
        } else {
            mRtcEngine.pauseAudioMixing();
        }
    }

    //停止播放
    public void stopAudio() {
        mRtcEngine.stopAudioMixing();
    }

    //设置播放位置
    public void setAudioPosition(int position) {
        // The value is passed unchanged to the engine. getAudioPosition returns whole seconds, so
        // callers must supply the unit setAudioMixingPosition expects.
        mRtcEngine.setAudioMixingPosition(position);
    }

    //获取当前播放位置
    public int getAudioPosition() {
        return mRtcEngine.getAudioMixingCurrentPosition() / 1000;
    }

    //************视频********************************************************************************************************

    private SeekBar seekBar;
    private TextView progressTv;
    private TextView totalLengthTv;

    /**
     * Stores the views read later by the observer and by MyHandler, then opens the URL at position
     * 0. Playback and publishing begin only from the observer. If initPlayer never ran, nothing
     * happens.
     */
    public void playVideo(SurfaceView surfaceView, String videoUrl, SeekBar seekBar, TextView progressTv, TextView totalLengthTv) {
        this.seekBar = seekBar;
        this.progressTv = progressTv;
        this.totalLengthTv = totalLengthTv;
        if (agoraMediaPlayerKit != null) {
            agoraMediaPlayerKit.setView(surfaceView);
            agoraMediaPlayerKit.open(videoUrl, 0);
        }
    }

    /////////// Seek//////////////////////////////////////////////////////////////////////////////////////////////////

    public void seekVideo() {
        if (agoraMediaPlayerKit != null) {
            if (playerDuration > 0) {
                // Turns the SeekBar percentage back into a position. For example, progress 25 of a
                // 120000 duration seeks to 30000. Seeking is skipped while the duration is still
                // 0.
                long seekDuration = (long) (playerDuration * (seekBar.getProgress() / 100f));
                LogUtil.i("onStopTrackingTouch2:" + seekBar.getProgress() + " seek duration:" + seekDuration);
                agoraMediaPlayerKit.seek(seekDuration);
            }
        }

    }

    /**
     * 0 means unknown. It is written on the OPEN_COMPLETED worker thread and in pauseOrPlayVideo,
     * and it guards every percentage calculation.
     */
    private long playerDuration = 0;


    public void pauseOrPlayVideo(ImageView videoIcon, boolean isPlay) {
        if (agoraMediaPlayerKit != null) {
            // isPlay true means the video is currently playing, so it pauses and shows the pause
            // icon. Otherwise it plays, shows the play icon and refreshes the duration.
            if (isPlay) {
                videoIcon.setImageResource(R.mipmap.icon_class_room_video_puse);
                agoraMediaPlayerKit.pause();
            } else {
                videoIcon.setImageResource(R.mipmap.icon_class_room_video_play);
                agoraMediaPlayerKit.play();
                playerDuration = agoraMediaPlayerKit.getDuration();
            }
        }
    }


    public void closeVideo() {
        if (agoraMediaPlayerKit != null) {
            // stop runs on a new thread, so the helper teardown below can proceed without waiting
            // for it.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    agoraMediaPlayerKit.stop();
                }
            }).start();
        }
        // Unpublishes and detaches before release, then sets the engine's video source back to
        // AgoraDefaultSource.
        if (rtcChannelPublishHelper != null) {
            rtcChannelPublishHelper.unpublishVideo();
            rtcChannelPublishHelper.unpublishAudio();
            rtcChannelPublishHelper.detachPlayerFromRtc();
            rtcChannelPublishHelper.release();
            mRtcEngine.setVideoSource(new AgoraDefaultSource());
        }

    }

    /**
     * 离开房间
     */
    private void leaveChannel() {
        try {
            // Any exception is only printed, including the one thrown when mRtcEngine is already
            // null.
            mRtcEngine.leaveChannel();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The kit is destroyed 500 ms after closeVideo, giving the stop started on another thread that
     * long to run. RtcEngine.destroy runs on a pool thread while the field is cleared at once, so
     * later calls such as setMute would hit a null engine. Every Exception or Error is swallowed.
     * Pending handler messages are removed last.
     */
    public void onDestroy() {
        try {
            if (agoraMediaPlayerKit != null) {
                closeVideo();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        agoraMediaPlayerKit.destroy();
                    }
                }, 500);
            }
            leaveChannel();
            Runnable job = new Runnable() {
                @Override
                public void run() {
                    RtcEngine.destroy();
                }
            };
            ThreadPoolProxyFactory.getNormalThreadPoolProxy().execute(job);
            mRtcEngine = null;
            LogUtil.i("声网销毁");
        } catch (Exception | Error e) {
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Message 0 shows the audio duration and needs playAudio's views. Message 1 shows the video
     * duration and checks totalLengthTv for null.
     */
    private class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    audioLenthTv.setText(AppDateUtil.secToTime(audioLenth));
                    audioSb.setMax(audioLenth);
                    break;
                //视频总时长
                case 1:
                    if (totalLengthTv != null) {
                        totalLengthTv.setText(AppDateUtil.secToTime((int) playerDuration));
                    }
                    break;
            }
        }
    }

}
