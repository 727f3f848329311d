/*
 * Implements the classroom line on Tencent TRTC: the constructor takes the shared TRTCCloud and
 * attaches a listener that holds this line only weakly. createSession or intoSession enters the
 * room numbered by classId, and listener callbacks report success through iBaseView, record the
 * remote user in uidR and switch cloud mixing on when a user enters and off when one leaves. Video
 * methods put a fresh TXCloudVideoView into the given layout and bind the local preview or uidR's
 * stream to it. release or onExitRoom destroys the shared instance and nulls trtcCloud, after
 * which every null-guarded call becomes a no-op.
 */
package com.renratra.pnlclass_teacher.other.classroom_line_manager;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.example.miaokecloudbasicandroid.im.ImManagement;
import com.renratra.pnlclass_teacher.bean.CourseBean;
import com.renratra.pnlclass_teacher.other.constans.AppFileConstants;
import com.renratra.pnlclass_teacher.other.utils.AppDateUtil;
import com.renratra.pnlclass_teacher.other.utils.AppFileUtil;
import com.renratra.pnlclass_teacher.other.utils.LogUtil;
import com.renratra.pnlclass_teacher.presenter.ClassRoomPresenter;
import com.renratra.pnlclass_teacher.view.iview.IBaseView;
import com.renratra.pnlclass_teacher.view.iview.IClassRoomView;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;
import com.tencent.trtc.TRTCStatistics;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class ClasseRoomLineLiteav extends ClassRoomLineInterface {

    /**
     * Id of the most recent user to enter the room, set in onUserEnter; null until then, yet used
     * by the remote video calls and the mix layout.
     */
    private  String uidR;
    /**
     * Set only in showFishEyeVideo and never reset here; while true, setRemoteVideo keeps its view
     * so renderRotate can rotate it.
     */
    private boolean isFish;
    private boolean isShowRemote;
    private String studentStatus = "";
    /**
     * Last label produced by parseNetWorkStatus; starting empty means the first non-empty quality
     * report triggers a save.
     */
    private String teacherStatus = "";

    private  TRTCCloud trtcCloud;
    private  TRTCCloudListenerImpl trtcListener;

    private  TXCloudVideoView txCloudVideoView;
    private  TXCloudVideoView txLocalVideoView;

    /**
     * The listener replaces any listener previously set on the shared TRTCCloud instance.
     */
    public ClasseRoomLineLiteav(Context context, String classId, final String studentId, CourseBean courseBean, final IClassRoomView iClassRoomView) {
        super(context, classId, studentId,courseBean, iClassRoomView);
        this.iClassRoomView = iClassRoomView;
        LogUtil.i("腾讯线路");
        trtcListener = new TRTCCloudListenerImpl(this);
        trtcCloud = TRTCCloud.sharedInstance(mContext);
        trtcCloud.setListener(trtcListener);
        LogUtil.i("the remote username is "+this.studentId);
    }

    @Override
    public void createSession(IBaseView<String> iBaseView) {
        LogUtil.i("createSession");
        super.createSession(iBaseView);
        // Joining is asynchronous; onEnterRoom later calls iBaseView.succeed, which is why super
        // stores iBaseView before enterRoom runs.
        enterRoom();
    }

    @Override
    public void intoSession(String channelName, IBaseView<String> iBaseView) {
        LogUtil.i("intoSession");
        super.intoSession(channelName, iBaseView);
        enterRoom();
    }

    @Override
    void leaveSession() {
        isShowRemote = false;
        if (trtcCloud != null) {
            // Mixing is cleared while still in the room, before exitRoom.
            disableTranscoding();
            trtcCloud.exitRoom();
        }
    }

    @Override
    public void setMute(boolean isMute) {
       if (trtcCloud != null){
           trtcCloud.muteLocalAudio(isMute);
       }
    }

    @Override
    public void showVideo(FrameLayout videoFrameLayout) {
        // Each call empties the layout and binds a new view to uidR, so it only shows video once a
        // remote user has entered.
        videoFrameLayout.removeAllViews();
        TXCloudVideoView txCloudVideoView = new TXCloudVideoView(mContext);


        LogUtil.i("the uidR is=="+uidR);
        if (trtcCloud != null) {
            trtcCloud.setRemoteViewFillMode(uidR,TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FILL);
            trtcCloud.startRemoteView(uidR, txCloudVideoView);
        }
        videoFrameLayout.addView(txCloudVideoView);
    }

    /**
     * Shows the local camera rather than the remote user; the true argument selects the front
     * camera.
     */
    public void showPronounCamera(FrameLayout videoFrameLayout){
        videoFrameLayout.removeAllViews();
        TXCloudVideoView txCloudVideoView = new TXCloudVideoView(mContext);

        if (trtcCloud != null) {
            trtcCloud.setLocalViewFillMode(TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FILL);
            trtcCloud.startLocalPreview(true, txCloudVideoView);
        }
        videoFrameLayout.addView(txCloudVideoView);
    }

    private void setRemoteVideo(ViewGroup videoLayout) {
        videoLayout.removeAllViews();
        TXCloudVideoView txCloudVideoView = new TXCloudVideoView(mContext);
        // Only the fish-eye path keeps this view, which is the one renderRotate acts on.
        if (isFish){
            this.txCloudVideoView = txCloudVideoView;
        }


        LogUtil.i("the uidR is=="+uidR);
        if (trtcCloud != null) {
            trtcCloud.setRemoteViewFillMode(uidR,TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FILL);
            // Mirror setting applies to this side's encoded stream, not to the remote view being
            // bound here.
            trtcCloud.setVideoEncoderMirror(true);
            trtcCloud.startRemoteView(uidR, txCloudVideoView);
        }
        videoLayout.addView(txCloudVideoView);
    }

    @Override
    public void stopVideo(FrameLayout videoFrameLayout) {
        // Stops both local preview and the remote stream, then sends the mix layout again.
        isShowRemote = false;
        videoFrameLayout.removeAllViews();
        if (trtcCloud != null) {
            trtcCloud.stopLocalPreview();
            trtcCloud.stopRemoteView(uidR);
        }
        enableTranscoding();
    }

    @Override
    public void showFishEyeVideo(RelativeLayout videoLayout) {
        LogUtil.i("showFishEyeVideo");
        isFish = true;
        isShowRemote = true;
        if (trtcCloud != null) {
            // Releases any earlier binding for uidR before setRemoteVideo binds it to the new
            // view.
            trtcCloud.stopRemoteView(uidR);
        }
        setRemoteVideo(videoLayout);
        enableTranscoding();
    }

    @Override
    public void showLocalFishEyeVideo(RelativeLayout videoLayout) {
        LogUtil.i("showFishEyeVideo");
        isShowRemote = false;
        videoLayout.removeAllViews();
        // Kept in a field so renderRotateLocal can rotate the local preview later.
        txLocalVideoView = new TXCloudVideoView(mContext);
        if (trtcCloud != null) {
            trtcCloud.setLocalViewFillMode(TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FILL);
            trtcCloud.setVideoEncoderMirror(true);
            trtcCloud.startLocalPreview(true, txLocalVideoView);
        }
        videoLayout.addView(txLocalVideoView);
    }

    @Override
    public void stopFishEyeVideo(RelativeLayout relativeLayout) {
        LogUtil.i("showFishEyeVideo");
        // Unlike stopVideo, this leaves the cloud mix configuration untouched.
        isShowRemote = false;
        relativeLayout.removeAllViews();
        if (trtcCloud != null) {
            trtcCloud.stopLocalPreview();
            trtcCloud.stopRemoteView(uidR);
        }
    }

    @Override
    void setSpeaker(boolean isSpeaker) {

    }

    @Override
    void saveTeacherNetWork() {
        // Called from onNetworkQuality only when the teacher's label changes, so repeated equal
        // reports are not saved.
        classRoomModel.saveTeacherNetWork(classId,userBean.getNickName(),teacherStatus,ClassRoomPresenter.LINE_LITEAV);
    }

    @Override
    void saveRoomUrl() {
        // classId is passed for both of the first two arguments, tagged with this line's name.
        classRoomModel.saveRoomUrl(classId, classId, "liteav");
    }

    @Override
    public void renderRotate(int rotate) {
        if (txCloudVideoView != null){
            // Affects only the view kept while isFish is true; setRotation takes degrees.
            txCloudVideoView.setRotation(rotate);
        }
    }

    @Override
    public void renderRotateLocal(int rotate) {
        if (txLocalVideoView != null){
            txLocalVideoView.setRotation(rotate);
        }
    }

    @Override
    public void release() {
        // leaveSession() must run before trtcCloud is nulled, because it needs the instance to
        // clear mixing and exit. The listener is cleared below before onExitRoom can arrive, so the
        // IM channel is left here.
        leaveSession();
        ImManagement.getInstance().leave();
        if (trtcCloud != null) {
            trtcCloud.setListener(null);
        }
        trtcCloud = null;
        TRTCCloud.destroySharedInstance();
        txCloudVideoView = null;
        txLocalVideoView = null;
        trtcListener = null;
    }


    static class TRTCCloudListenerImpl extends TRTCCloudListener{
        /**
         * Weak reference so the shared TRTCCloud holding this listener does not keep the line
         * alive; each callback does nothing once the line is gone.
         */
        private WeakReference<ClasseRoomLineLiteav> lineLiteavWeakReference;

        public TRTCCloudListenerImpl(ClasseRoomLineLiteav liteav) {
            super();
            lineLiteavWeakReference = new WeakReference<>(liteav);
        }

        @Override
        public void onEnterRoom(long result) {
            ClasseRoomLineLiteav liteav = lineLiteavWeakReference.get();
            if (liteav != null) {
                // Room info is saved first, then the caller is told the join finished with
                // classId.
                liteav.saveRoomUrl();
                liteav.iBaseView.succeed(liteav.classId);
            }

        }

        @Override
        public void onExitRoom(int reason) {
            ClasseRoomLineLiteav liteav = lineLiteavWeakReference.get();
            if (liteav != null){
                // Performs the same teardown as release and also drops iClassRoomView, which
                // onNetworkQuality and onStatistics check before use.
                if (liteav.trtcCloud != null) {
                    liteav.trtcCloud.setListener(null);
                }
                liteav.trtcCloud = null;
                TRTCCloud.destroySharedInstance();
                liteav.txCloudVideoView = null;
                liteav.txLocalVideoView = null;
                liteav.trtcListener = null;
                liteav.iClassRoomView = null;
                ImManagement.getInstance().leave();
            }

        }

        @Override
        public void onError(int errCode, String errMsg, Bundle extInfo) {
            LogUtil.i("sdk callback onError==" + errMsg+"。errcode is=="+errCode);
            // Only these two codes reach iBaseView.error; every other error is just logged.
            if (errCode == -3301 || errCode==-3307) {
                ClasseRoomLineLiteav liteav = lineLiteavWeakReference.get();
                if (liteav != null) {
                    liteav.iBaseView.error(errMsg);
                }
            }

        }

        @Override
        public void onUserEnter(String s) {
            ClasseRoomLineLiteav liteav = lineLiteavWeakReference.get();
            if (liteav != null) {
                // Each entering user overwrites uidR, so with several remote users the latest one
                // is shown and mixed; it is set before enableTranscoding so the mix includes them.
                liteav.uidR = s;
                liteav.iClassRoomView.joinClassRoom();
                liteav.enableTranscoding();
            }
        }

        @Override
        public void onUserExit(String s, int i) {
            ClasseRoomLineLiteav liteav = lineLiteavWeakReference.get();
            if (liteav != null) {
                liteav.iClassRoomView.leaveClassRoom();
                //挂断时关闭云端混流
                liteav.disableTranscoding();
            }
        }

        @Override
        public void onNetworkQuality(TRTCCloudDef.TRTCQuality trtcLocalQuality, ArrayList<TRTCCloudDef.TRTCQuality> arrayList) {
            ClasseRoomLineLiteav liteav = lineLiteavWeakReference.get();
            if (liteav != null) {
                // This local shadows the field; the field is updated and saved only when the label
                // differs, e.g. qualities 1 then 2 give the same label and save once.
                String teacherStatus = liteav.parseNetWorkStatus(trtcLocalQuality);
                if (!liteav.teacherStatus.equals(teacherStatus)) {
                    liteav.teacherStatus = teacherStatus;
                    liteav.saveTeacherNetWork();
                }

                // Remote status is taken from the first list entry only.
                if (arrayList != null && arrayList.size() > 0 && liteav.iClassRoomView != null) {
                    liteav.iClassRoomView.netWorkStatus(teacherStatus, liteav.parseNetWorkStatus(arrayList.get(0)));
                }
            }
        }

        @Override
        public void onStatistics(TRTCStatistics statistics) {
            super.onStatistics(statistics);
            ClasseRoomLineLiteav liteav = lineLiteavWeakReference.get();
            if (liteav != null && liteav.iClassRoomView != null) {
                int rtt = statistics.rtt;
            }
        }

        @Override
        public void onUserVideoAvailable(String userId, boolean available) {
            super.onUserVideoAvailable(userId, available);
            LogUtil.i("onUserVideoAvailable =  " + userId + ", =" + available);
            if (available){
                ClasseRoomLineLiteav liteav = lineLiteavWeakReference.get();
            }
        }
    }



    private void enterRoom() {
        if (trtcCloud != null) {
            // Local audio is started before entering so it is published on join.
            trtcCloud.startLocalAudio();
            TRTCCloudDef.TRTCParams params = new TRTCCloudDef.TRTCParams();
            params.sdkAppId = 0;  // 腾讯云 SDKAppId
            params.userId = userBean.getUid();; // 用户 ID
            params.userSig = userBean.getUserSig();; // 身份签名，相当于登录密码的作用。
            // classId must be a decimal integer; otherwise parseInt throws NumberFormatException
            // before enterRoom is called.
            params.roomId = Integer.parseInt(classId);;  //房间号
            params.businessInfo = "{\"Str_uc_params\":{\"pure_audio_push_mod\":1}}";
            LogUtil.i("the userId is=="+userBean.getUid());
            LogUtil.i("the roomId is=="+ params.roomId);
            trtcCloud.enterRoom(params, 0);
        }
    }

    // 设置云端的混流(转码)参数
    private  void enableTranscoding() {
        // Builds a 1080x720 mix: own video fills the whole canvas at zOrder 0, and the remote user
        // sits on top at (10, 470) sized 360x240, so its bottom edge is at 470 + 240 = 710,
        // leaving 10 px margin at left and bottom.
        TRTCCloudDef.TRTCTranscodingConfig config = new TRTCCloudDef.TRTCTranscodingConfig();
        config.videoWidth = 1080;
        config.videoHeight = 720;
        config.videoBitrate = 1500;
        config.audioSampleRate = 48000;
        config.audioBitrate = 64;
        config.audioChannels = 2;

        // 设置混流中每一路画面的位置参数
        // 先把自己的画面设置进去
        TRTCCloudDef.TRTCMixUser user = new TRTCCloudDef.TRTCMixUser();
        user.userId = userBean.getUid();
        user.zOrder = 0;
        user.x = 0;
        user.y = 0;
        user.width = 1080;
        user.height = 720;

        // 下一路画面叠加远端用户的画面
        TRTCCloudDef.TRTCMixUser user1 = new TRTCCloudDef.TRTCMixUser();
        // Null if no user has entered yet.
        user1.userId = uidR;
        user1.zOrder = 1;
        user1.x = 10;
        user1.y = 470;
        user1.width = 360;
        user1.height = 240;

        // 把旁路的音视频流叠加到最终合成的多路画面
        config.mixUsers = new ArrayList<TRTCCloudDef.TRTCMixUser>();
        config.mixUsers.add(user);
        config.mixUsers.add(user1);

        // 混流模式
        config.mode = 2;

        // The config is built regardless, but only sent while trtcCloud exists.
        if (trtcCloud != null) {
            trtcCloud.setMixTranscodingConfig(config);
        }
    }

    private void disableTranscoding() {
        if (trtcCloud != null){
            trtcCloud.setMixTranscodingConfig(null);
        }
    }


    /**
     * Maps quality codes 0 to 6 to display labels, with 1 and 2 sharing one label and 0 and 4
     * sharing another; any other value returns an empty string.
     */
    private String parseNetWorkStatus(TRTCCloudDef.TRTCQuality trtcLocalQuality) {
        String status = "";
        switch (trtcLocalQuality.quality) {
            case 0:
                status = "一般";
                break;
            case 1:
                status = "很好";
                break;
            case 2:
                status = "很好";
                break;
            case 3:
                status = "较好";
                break;
            case 4:
                status = "一般";
                break;
            case 5:
                status = "差";
                break;
            case 6:
                status = "很差";
                break;
            default:
                break;

        }
        return status;
    }

    private File audioFile;
    public void startRecord() {

        // A new date-named file is created on every call, even when trtcCloud is null and nothing
        // gets recorded.
        audioFile = AppFileUtil.createFile("/liteav_audio_" + AppDateUtil.getCurrentDate(AppDateUtil.dateSaveImg)+".aac", AppFileConstants.AUDIO_PATH);
      if (trtcCloud != null){
          LogUtil.i("startRecord");
          // Stays 0 if the call throws, so the logged value alone does not tell a thrown failure
          // from the call's own return code.
          int result = 0;
          try{
              TRTCCloudDef.TRTCAudioRecordingParams audioRecordingParams = new TRTCCloudDef.TRTCAudioRecordingParams();
              audioRecordingParams.filePath = audioFile.getAbsolutePath();
              result = trtcCloud.startAudioRecording(audioRecordingParams);

          }catch (Exception e){
              e.printStackTrace();
          }catch (Error e){
              e.printStackTrace();
          }

          LogUtil.i("startRecord=="+result);
      }
    }

    public String stopRecord() {
        LogUtil.i("stopRecord");
        if (trtcCloud != null){
            try{
                trtcCloud.stopAudioRecording();
            }catch (Exception e){
                e.printStackTrace();
            }catch (Error e){
                e.printStackTrace();
            }
        }

        // Returns the path from the last startRecord whether or not recording succeeded, or an
        // empty string if startRecord never ran.
        if (audioFile != null){
            LogUtil.i("stopRecord");
            return audioFile.getAbsolutePath();
        }
        return "";
    }
}
