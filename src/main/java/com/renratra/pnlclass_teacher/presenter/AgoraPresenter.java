/*
 * Runs an Agora RTC video session for a class. createSession or intoSession stores the result
 * view, builds the engine as a live broadcaster and joins the channel named by classId. Engine
 * callbacks save the room record and push join, leave and network status to the views on the UI
 * thread. The show methods attach TextureView renderers for the student's remote stream or the
 * local camera, and the stop methods detach them. onDestroy leaves the channel and releases the
 * engine.
 */
package com.renratra.pnlclass_teacher.presenter;

import android.content.Context;
import android.util.Log;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.example.miaokecloudbasicandroid.im.ImManagement;
import com.lzy.okgo.utils.HttpUtils;
import com.renratra.pnlclass_teacher.bean.CourseBean;
import com.renratra.pnlclass_teacher.bean.UserBean;
import com.renratra.pnlclass_teacher.model.ClassRoomModel;
import com.renratra.pnlclass_teacher.other.constans.AppFileConstants;
import com.renratra.pnlclass_teacher.other.constans.agoraConstans;
import com.renratra.pnlclass_teacher.other.data_adapter.DataAdapter;
import com.renratra.pnlclass_teacher.other.user.UserinfoUtil;
import com.renratra.pnlclass_teacher.other.utils.AppDateUtil;
import com.renratra.pnlclass_teacher.other.utils.AppFileUtil;
import com.renratra.pnlclass_teacher.other.utils.LogUtil;
import com.renratra.pnlclass_teacher.view.agoraSource.PrivateTextureHelper;
import com.renratra.pnlclass_teacher.view.iview.IBaseView;
import com.renratra.pnlclass_teacher.view.iview.IClassRoomView;

import io.agora.rtc.Constants;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.gl.EglBase;
import io.agora.rtc.mediaio.AgoraTextureCamera;
import io.agora.rtc.mediaio.MediaIO;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

import java.io.File;

public class AgoraPresenter {
    /**
     * Result view for creating or entering the session. It is set before the engine exists because
     * the join callbacks and the engine-creation failure path both report to it.
     */
    private IBaseView<String> iBaseView;
    private SurfaceView surfaceView;
    private Context context;
    private UserBean userBean;
    private CourseBean courseBean;
    private IClassRoomView iClassRoomView;
    private TextureView mLocalTextureView;
    private TextureView mRemoteTextureView;

    private RelativeLayout vidio;
    private ClassRoomModel classRoomModel;
    private int height, width;
    /**
     * Network status codes 0 to 4 for the local user (teacher) and the remote user (student).
     * DataAdapter.statusCode2StatusStrNetEase turns them into display strings; both start at 0.
     */
    private int teacherStatus;
    private int studentStatus;
    private String studentId, classId;
    /**
     * Recording target created by startRecord; it stays null until then.
     */
    private File audioFile;
    public void setiClassRoomView(IClassRoomView iClassRoomView) {
        this.iClassRoomView = iClassRoomView;
    }
    public void setWidthAndHeight(int width,int height) {
        this.width = width;
        this.height = height;
    }
    /**
     * The remote uid used for rendering is taken from courseBean, not from studentIds. The user
     * record is loaded here because joinChannel and showLocalFishEyeVideo build the local uid from
     * it.
     */
    public AgoraPresenter(Context context, String classId,String studentIds, CourseBean courseBean, IClassRoomView iClassRoomView) {
        this.context = context;
        studentId = studentIds;
        this.classId = classId;
        this.courseBean = courseBean;
        this.iClassRoomView = iClassRoomView;
        classRoomModel = new ClassRoomModel();
        userBean = UserinfoUtil.getUserData(context);
        LogUtil.i("声网线路");
    }
    private RtcEngine mRtcEngine;
    /**
     * Engine callbacks arrive on an SDK thread, so each view update below is posted with
     * HttpUtils.runOnUiThread.
     */
    private final IRtcEngineEventHandler mRtcEventHandler = new IRtcEngineEventHandler() {

        @Override
        public void onUserMuteVideo(int uid, boolean muted) {
        }

        /**
         * 创建班级
         * @param channel 频道名
         * @param uid 用 户ID
         * @param elapsed time elapse since current sdk instance join the channel in ms
         */
        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {//创建班级后执行
            // The room record is saved before the view hears of success, with classId used as both
            // room id and name.
            saveRoomUrl();
            HttpUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    iBaseView.succeed(classId);
                }
            });
        }
        /**
         * 加入班级
         *
         * @param channel 频道名
         * @param uid     用 户ID
         * @param elapsed time elapse since current sdk instance join the channel in ms
         */
        @Override
        public void onRejoinChannelSuccess(String channel, int uid, int elapsed) {
            super.onRejoinChannelSuccess(channel, uid, elapsed);
            saveRoomUrl();
            HttpUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    iBaseView.succeed(classId);
                }
            });
        }

        /**
         * @param uid 另一个人
         * @param elapsed
         */
        @Override
        public void onUserJoined(final int uid, int elapsed) {//另一个人加入后执行
            // Any remote user joining triggers joinClassRoom; the uid is not checked.
            HttpUtils.runOnUiThread(new Runnable() { // 在主线程中执行
                @Override
                public void run() {
                    iClassRoomView.joinClassRoom();
                }
            });
        }

        /**
         * 对方离开频道
         * @param uid
         * @param reason
         */
        @Override
        public void onUserOffline(int uid, int reason) {
            // Any remote user leaving, whatever the reason, triggers leaveClassRoom.
            HttpUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    iClassRoomView.leaveClassRoom();//离开频道

                }
            });
        }

        /**
         * 错误码将被发送到应用程序
         * @param err
         */
        @Override
        public void onError(final int err) {//加入失败
            // Only error codes 17 and 102 reach the view, sent as the number in text; every other
            // error is dropped here.
            if (err == 17 || err == 102) {
                HttpUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        iBaseView.error(err +"");
                    }
                });
            }
        }

        /**
         * 网络质量回调
         * @param uid 用户ID
         * @param txQuality 发送质量
         * @param rxQuality 接收质量
         */
        @Override
        public void onNetworkQuality(int uid, int txQuality, int rxQuality) {
            super.onNetworkQuality(uid, txQuality, rxQuality);
            // Agora reports the local user as uid 0, so this branch updates and saves
            // teacherStatus. Any positive uid updates studentStatus, which is displayed but not
            // saved.
            if (uid == 0) {
                // The teacher status is taken from receive quality: UNKNOWN gives 2, POOR gives 3,
                // BAD gives 4. EXCELLENT and GOOD let NetEase derive it from send quality, and
                // teacherStatus keeps its previous value for any value not listed.
                switch (rxQuality) {
                    case Constants.QUALITY_UNKNOWN:
                        teacherStatus = 2;
                        break;
                    case Constants.QUALITY_EXCELLENT:
                        NetEase(txQuality, uid);
                        break;
                    case Constants.QUALITY_GOOD:
                        NetEase(txQuality, uid);
                        break;
                    case Constants.QUALITY_POOR:
                        teacherStatus = 3;
                        break;
                    case Constants.QUALITY_BAD:
                        teacherStatus = 4;
                        break;
                }
                // This runs on every local report; saveTeacherNetWork itself skips repeated
                // values.
                saveTeacherNetWork();
                HttpUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(iClassRoomView != null) {
                            iClassRoomView.netWorkStatus(DataAdapter.statusCode2StatusStrNetEase(teacherStatus), DataAdapter.statusCode2StatusStrNetEase(studentStatus));
                        }
                    }
                });

            } else if (uid > 0) {
                // Same mapping as the local branch, applied to studentStatus. Example: rx POOR
                // gives 3, and rx GOOD with tx BAD goes through NetEase and also gives 3.
                switch (rxQuality) {
                    case Constants.QUALITY_UNKNOWN:
                        studentStatus = 2;
                        break;
                    case Constants.QUALITY_EXCELLENT:
                        NetEase(txQuality, uid);
                        break;
                    case Constants.QUALITY_GOOD:
                        NetEase(txQuality, uid);
                        break;
                    case Constants.QUALITY_POOR:
                        studentStatus = 3;
                        break;
                    case Constants.QUALITY_BAD:
                        studentStatus = 4;
                        break;
                }
                HttpUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(iClassRoomView != null) {
                            iClassRoomView.netWorkStatus(DataAdapter.statusCode2StatusStrNetEase(teacherStatus), DataAdapter.statusCode2StatusStrNetEase(studentStatus));
                        }
                    }
                });
            }
        }

        @Override
        public void onLeaveChannel(RtcStats stats) {

        }

        @Override
        public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {

        }
    };

    /**
     * 将发送质量换算成网络状态码，本地用户写入老师状态，远端用户写入学生状态
     */
    public void NetEase(int txQuality, int uid) {

        // The parameter is reused to hold the status code. GOOD gives 1, UNKNOWN and POOR give 2,
        // BAD gives 3, VBAD and DOWN give 4, and EXCELLENT or any other value gives 0.
        switch (txQuality) {
            case Constants.QUALITY_UNKNOWN:
                txQuality = 2;
                break;
            case Constants.QUALITY_GOOD:
                txQuality = 1;
                break;
            case Constants.QUALITY_POOR:
                txQuality = 2;
                break;
            case Constants.QUALITY_BAD:
                txQuality = 3;
                break;
            case Constants.QUALITY_VBAD:
            case Constants.QUALITY_DOWN:
                txQuality = 4;
                break;
            case Constants.QUALITY_EXCELLENT:
            default:
                txQuality = 0;
        }
        // A negative uid changes neither status.
        if (uid > 0) {
            studentStatus = txQuality;
        } else if (uid == 0) {
            teacherStatus = txQuality;
        }
    }

    /**
     * Failures are logged; if no engine was created the view is told through error, and
     * joinChannel then does nothing.
     */
    private void initializeAgoraEngine() {
        try {
            mRtcEngine = RtcEngine.create(context, agoraConstans.AGORA_CLOUD_APPKEY, mRtcEventHandler);//创建引擎
            mRtcEngine.setLogFileSize(512);//设置日志文件大小
            mRtcEngine.setLogFile(AppFileConstants.API_LOG_PATH + "agora_rtc.txt");//设置SDK输出日志文件路径
            // The broadcaster role in the live-broadcast profile lets this client publish. Dual
            // stream mode also sends a low-quality stream alongside the main one.
            mRtcEngine.setClientRole(Constants.CLIENT_ROLE_BROADCASTER);//设置角色为主播，可以推流
            mRtcEngine.setChannelProfile(Constants.CHANNEL_PROFILE_LIVE_BROADCASTING);
            mRtcEngine.enableVideo();
            mRtcEngine.enableDualStreamMode(true);
        } catch (Exception e) {
            LogUtil.i(Log.getStackTraceString(e));
            if (mRtcEngine == null) {
                iBaseView.error(e.toString());
            }
        }
    }

    private void setupVideoProfile() {
        if (mRtcEngine != null) {
            mRtcEngine.enableVideo();
            // Encoder settings are 640x480 at 15 fps, standard bitrate, fixed portrait
            // orientation; they are skipped when there is no engine.
            mRtcEngine.setVideoEncoderConfiguration(new VideoEncoderConfiguration(
                    VideoEncoderConfiguration.VD_640x480,
                    VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15,
                    VideoEncoderConfiguration.STANDARD_BITRATE,
                    VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_PORTRAIT));
        }
    }

    private void setupLocalVideo() {
    }

    private void joinChannel() {
        if (mRtcEngine == null) {
            return;
        }
        // Joins with no token and empty extra info. The uid is "2" followed by the user's uid, so
        // uid 35 becomes 235. A non-numeric or too-long value makes parseInt throw
        // NumberFormatException to the caller.
        mRtcEngine.joinChannel(null, classId, "", Integer.parseInt("2" + userBean.getUid()));
    }

    private void leaveChannel() {
        try {
            // Any exception here, including one from a null engine, is printed and ignored.
            mRtcEngine.leaveChannel();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Must run before the other engine calls in this class: it sets the result view, then creates
     * the engine and joins channel classId.
     */
    public void createSession(IBaseView<String> iBaseView) {
        this.iBaseView = iBaseView;
        initializeAgoraEngine();
        joinChannel();
    }

    /**
     * The channel joined is classId, as in createSession.
     */
    public void intoSession(String sessionId, IBaseView<String> iBaseView) {
        this.iBaseView = iBaseView;
        initializeAgoraEngine();
        joinChannel();
    }

    public void setMute(boolean isMute) {
        // Needs the engine from createSession or intoSession. true stops publishing local audio
        // and false resumes it.
        mRtcEngine.muteLocalAudioStream(isMute);
    }

    public void showVideo(FrameLayout frame){
        try {
            if (frame != null) {
                frame.removeAllViews();
            }
            setupVideoProfile();
            // The texture camera is built only to supply its EGL context to the renderer; it is
            // not set as the video source here.
            TextureView textureView = new TextureView(context);
            int width = 640;
            int height = 480;
            AgoraTextureCamera agoraTextureCamera = new AgoraTextureCamera(context, width, height);
            EglBase.Context textureContext = agoraTextureCamera.getEglContext();
            PrivateTextureHelper helper = new PrivateTextureHelper(context, textureView);                     // Texture View's is a TextureHelper
            helper.init(textureContext);                                            // TextureHelper init with textureContext
            helper.setBufferType(MediaIO.BufferType.BYTE_ARRAY);                // TextureHelper setBufferType
            helper.setPixelFormat(MediaIO.PixelFormat.I420);
            // The remote uid is "1" followed by courseBean's student id, so 42 gives 142. A
            // non-numeric id throws NumberFormatException, which the catch below logs, and the
            // frame is left empty.
            mRtcEngine.setRemoteVideoRenderer(Integer.parseInt("1" + courseBean.getStudentId()), helper);
            // The canvas view is null because frames reach the TextureView through the renderer
            // set above.
            mRtcEngine.setupRemoteVideo(new VideoCanvas(null, VideoCanvas.RENDER_MODE_HIDDEN, Integer.parseInt("1" + courseBean.getStudentId())));
            frame.addView(textureView);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        LogUtil.i("开启视频传输");
    }
    public void showPronounCamera(final FrameLayout frame) {
        showLocalFishEyeVideo(frame);
        LogUtil.i("开启视频传输");
    }
    /**
     * 关闭视频监听，删除所有视图
     *
     * @param remoteLayout 远端
     * @param localLayout 本地
     */
    public void stopVideo(FrameLayout remoteLayout, FrameLayout localLayout) {
        try {
            remoteLayout.removeAllViews();
            localLayout.removeAllViews();
            // An exception here, for example from a null layout, skips the remaining steps and is
            // only printed.
            mRtcEngine.disableVideo();//禁用video,如果想只接受语音,则接受音频数据包
            mRtcEngine.stopPreview();
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtil.i("关闭视频传输");
    }

    public void startRecord() {
        LogUtil.i("startRecord");
        // The file name carries the current date in dateSaveImg format and the file goes under
        // AUDIO_PATH. The last argument to startAudioRecording is its quality setting.
        audioFile = AppFileUtil.createFile("/" + "agora_audio_" + AppDateUtil.getCurrentDate(AppDateUtil.dateSaveImg) + ".mp4", AppFileConstants.AUDIO_PATH);
        if (mRtcEngine != null) {
            mRtcEngine.startAudioRecording(audioFile.getAbsolutePath(), 1);
        }
    }

    public String stopRecord() {
        LogUtil.i("stopRecord");
        if (mRtcEngine != null) {
            mRtcEngine.stopAudioRecording();
        }
        // Returns the path of the file from the last startRecord, or an empty string if
        // startRecord never ran.
        return audioFile != null ? audioFile.getAbsolutePath() : "";
    }


    /**
     * Same remote setup as showVideo, except the picture is mirrored and the view is kept in
     * mRemoteTextureView so renderRotate can turn it.
     */
    public void showFishEyeVideo(final ViewGroup root) {
        try {
            if (root != null) {
                root.removeAllViews();
            }
            setupVideoProfile();
            mRemoteTextureView = new TextureView(context);
            int width = 640;
            int height = 480;
            AgoraTextureCamera mRemoteTextureCamera = new AgoraTextureCamera(context, width, height);
            EglBase.Context textureContext = mRemoteTextureCamera.getEglContext();
            PrivateTextureHelper helper = new PrivateTextureHelper(context, mRemoteTextureView);                     // Texture View's is a TextureHelper
            helper.init(textureContext);                                            // TextureHelper init with textureContext
            helper.setBufferType(MediaIO.BufferType.BYTE_ARRAY);                // TextureHelper setBufferType
            helper.setPixelFormat(MediaIO.PixelFormat.I420);
            helper.setMirror(true);
            mRtcEngine.setRemoteVideoRenderer(Integer.parseInt("1" + courseBean.getStudentId()), helper);
            mRtcEngine.setupRemoteVideo(new VideoCanvas(null, VideoCanvas.RENDER_MODE_HIDDEN, Integer.parseInt("1" + courseBean.getStudentId())));
            root.addView(mRemoteTextureView);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        LogUtil.i("开启视频传输");
    }

    /**
     * The AgoraTextureCamera becomes the engine's video source and hands OES textures to the
     * mirrored renderer. Unlike the remote methods, this one catches nothing, so a null root or a
     * non-numeric uid throws to the caller.
     */
    public void showLocalFishEyeVideo(final ViewGroup root) {
        LogUtil.i("showLocalFishEyeVideo");
        root.removeAllViews();
        setupVideoProfile();
        mLocalTextureView = new TextureView(context);
        int width = 640;
        int height = 480;
        AgoraTextureCamera mLocalTextureCamera = new AgoraTextureCamera(context, width, height);
        EglBase.Context textureContext = mLocalTextureCamera.getEglContext();
        PrivateTextureHelper helper = new PrivateTextureHelper(context, mLocalTextureView);                     // Texture View's is a TextureHelper
        helper.init(textureContext);                                            // TextureHelper init with textureContext
        helper.setBufferType(MediaIO.BufferType.TEXTURE);                // TextureHelper setBufferType
        helper.setPixelFormat(MediaIO.PixelFormat.TEXTURE_OES);
        helper.setMirror(true);
        mRtcEngine.setVideoSource(mLocalTextureCamera);
        mRtcEngine.setLocalVideoRenderer(helper);
        // The local uid uses the same "2" prefix as joinChannel, so the canvas matches the user
        // that joined.
        mRtcEngine.setupLocalVideo(new VideoCanvas(null, VideoCanvas.RENDER_MODE_HIDDEN, Integer.parseInt("2" + userBean.getUid())));
        // Preview starts before the view is attached; the view is kept for renderRotateLocal.
        mRtcEngine.startPreview();
        root.addView(mLocalTextureView);
        LogUtil.i("开启视频传输");
    }

    /**
     * 关闭视频监听，删除所有视图
     *
     * @param root 远端
     * @param viewGroup 本地
     */
    public void stopFishEyeVideo(ViewGroup root,ViewGroup viewGroup) {
        try {
            // Same teardown as stopVideo. The TextureView fields keep their views, so the rotate
            // methods still act on the detached views.
            root.removeAllViews();
            viewGroup.removeAllViews();
            mRtcEngine.disableVideo();//禁用video,如果想只接受语音,则接受音频数据包
            mRtcEngine.stopPreview();
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtil.i("关闭视频传输");
    }

    public void renderRotate(int rotate) {
        // Rotates only the view, in degrees; the stream itself is unchanged. It has no effect
        // before showFishEyeVideo has run.
        if (mRemoteTextureView != null) {
            mRemoteTextureView.setRotation(rotate);
        }
    }

    public void renderRotateLocal(int rotate) {
        if (mLocalTextureView != null) {
            mLocalTextureView.setRotation(rotate);
        }
    }

    /**
     * 保存课堂房间ID
     */
    private void saveRoomUrl() {
        classRoomModel.saveRoomUrl(classId, classId, "agora");
    }

    /**
     * Last teacher status string sent to the model; saveTeacherNetWork compares against it.
     */
    private String netWorkString = "";

    public void saveTeacherNetWork() {
        if (userBean != null && classRoomModel != null) {
            // Saves only when the new string differs from the last saved one and the last saved
            // one is not "很好", "正常" or "一般". Once one of those three is stored, later changes are
            // not saved.
            if (!netWorkString.equals(DataAdapter.statusCode2StatusStrNetEase(teacherStatus))) {
                if (!netWorkString.equals("很好") && !netWorkString.equals("正常") && !netWorkString.equals("一般")) {
                    netWorkString = DataAdapter.statusCode2StatusStrNetEase(teacherStatus);
                    classRoomModel.saveTeacherNetWork(classId, userBean.getNickName(), netWorkString, ClassRoomPresenter.LINE_AGORA);
                }
            }
        }
    }
    public void onDestroy() {
        // Leaves the channel before the engine is destroyed. Clearing the field makes the null
        // checks in setupVideoProfile, startRecord and stopRecord skip their work afterwards.
        leaveChannel();
        mRtcEngine = null;
        RtcEngine.destroy();
        // Also leaves the IM session.
        ImManagement.getInstance().leave();
        LogUtil.i("声网销毁");
    }
}
