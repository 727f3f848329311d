package com.renratra.pnlclass_teacher.view.classroom;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadTask;
import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.bean.CourseBean;
import com.renratra.pnlclass_teacher.bean.ListBean;
import com.renratra.pnlclass_teacher.bean.music.CourseListBean;
import com.renratra.pnlclass_teacher.model.VideoDownModle;
import com.renratra.pnlclass_teacher.other.db.greendao.entity.VideoInfoBean;
import com.renratra.pnlclass_teacher.other.db.greendao.management.DaoUtils;
import com.renratra.pnlclass_teacher.other.file.AppConfigFileImpl;
import com.renratra.pnlclass_teacher.other.utils.AppFileUtil;
import com.renratra.pnlclass_teacher.other.utils.AppStrUtil;
import com.renratra.pnlclass_teacher.other.utils.DialogManage;
import com.renratra.pnlclass_teacher.other.utils.LogUtil;
import com.renratra.pnlclass_teacher.other.utils.ViewUtil;
import com.renratra.pnlclass_teacher.other.widgets.LogDownloadListener;
import com.renratra.pnlclass_teacher.other.widgets.NotSlideViewPager;
import com.renratra.pnlclass_teacher.other.widgets.class_room_window.IClassHelp;
import com.renratra.pnlclass_teacher.presenter.ClassRoomPresenter;
import com.renratra.pnlclass_teacher.view.BaseActivity;
import com.renratra.pnlclass_teacher.view.ClassRequirementActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import java.util.ArrayList;
import java.util.List;

/**
 * Teacher-side classroom screen. It drives score-page marks, the demo video download and playback
 * shared with the student, one-time hint dialogs and the teacher's mute.
 */
public class ClassRoomActivity extends BaseActivity implements View.OnClickListener, LogDownloadListener.OnDownloadFinishListener, IClassHelp {


    private NotSlideViewPager yuepuVp;
    private List<View> yuepuIVList=new ArrayList<>();
    private CourseListBean.RowsBean courseYuepu;


    private DialogManage dialogManage;
    private ClassRoomPresenter classRoomPresenter;




    private String classId;
    private String studentId;

    private CourseBean courseBean;
    private boolean isStudentUpload;


    /**
     * 操作下载播放
     */
    private TextView jinyinTv, downTv, againdownTv, promptTv;
    private View down_tv_red;
    private boolean isStudentAtClassRoom = false;
    private int MusicId = 0;
    private String oldUrl = "";
    private String privateUrl = "";
    /**
     * Both start outside the code list below: the teacher at 3 (download now) and the student at 4
     * (classroom sync state). Playback is offered only when both reach 0.
     */
    private int TeacherDownCode = 3, StudentDownCode = 4;
    /**
     * 0开始播放
     * 1取消下载
     * 2再次下载
     * 3立即下载
     * 4教室同步状态，
     */


    //removePageMark
    private void removePageMark() {
        // yuepuVp must already be set up here, since its current page picks which marks are
        // removed.
        if (yuepuIVList == null) return;
        int position = yuepuVp.getCurrentItem();
        List<String> optionIdList=null;
        if (courseYuepu != null) {
            if (courseYuepu.getCourseType() == 1) {//音乐课
                optionIdList = removeAndGetIDCurrentMusicRecord(position);
            } else {//自研
                optionIdList = removeAndGetIDCurrentSelfRecord(position);
            }
            // A null list means nothing to remove. An empty list sends no request either.
            if (optionIdList==null) return;
            if(optionIdList.size()>0){
                // While uploadFlag is set, the request goes out 5000 ms later on this thread's
                // looper instead of at once.
                if(uploadFlag){
                    // optionIdList is assigned more than once, so the anonymous Runnable needs
                    // this final copy.
                    List<String> finalOptionIdList = optionIdList;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            classRoomPresenter.removePageMark(finalOptionIdList);
                        }
                    },5000);

                }else{
                    classRoomPresenter.removePageMark(optionIdList);
                }
            }
        }
    }

    private boolean uploadFlag;

    /**
     * Returns true for a student app older than 110 (when getIsAhaVersion() is 1) or 270
     * (otherwise). The version string has its dots stripped before parsing, so "2.6.9" becomes 269
     * and counts as old. A null or non-numeric version throws, is caught, and yields false.
     */
    private boolean notNewStudentVersion(){
        try{
            int version=Integer.parseInt(AppStrUtil.replaceSpecialStr(courseBean.getStudentVersion().replace(".","")));
            if(courseBean.getIsAhaVersion()==1){
                if(version<110){
                    return true;
                }
            }else{
                if(version<270){
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Same parsing as notNewStudentVersion, with higher thresholds: 160 and 310.
     */
    private boolean notNewStudentVersionTwo(){
        try{
            int version=Integer.parseInt(AppStrUtil.replaceSpecialStr(courseBean.getStudentVersion().replace(".","")));
            if(courseBean.getIsAhaVersion()==1){
                if(version<160){
                    return true;
                }
            }else{
                if(version<310){
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Studentlist holds MusicIds as strings. Downlist holds the teacher's active download and
     * never has more than one entry: it is only added to when empty, or after a clear.
     */
    private List<String> Studentlist = new ArrayList<>();
    private List<String> Downlist = new ArrayList<>();
    //下载视频
    public void DownButton() {
        try {
            // Every action needs the student in the classroom and no summary recording running.
            if (!isStudentAtClassRoom) {
                toast("学生不在教室，暂不可操作",R.mipmap.ic_prompt);
                return;
            }
            if (isTape) {
                toast("课程总结录音中\n暂无法进行该操作",R.mipmap.ic_prompt);
                return;
            }
            down_tv_red.setVisibility(View.GONE);
            // Both sides hold the video, so the click starts the demo. This is refused while video
            // is shown or the student is uploading a score.
            if (TeacherDownCode == 0 && StudentDownCode == 0) {
                if(isShowVedio){
                    toast("视频开启时，演示暂不可用",R.mipmap.ic_prompt);
                    return;
                }
                if(isStudentUpload){
                    toast("学生正在上传乐谱\n暂时无法进行该操作",R.mipmap.ic_prompt);
                    return;
                }
                DaoUtils.init(getApplicationContext());
                VideoInfoBean videoInfoBea = DaoUtils.getVideoInfoManager().getVideoInfoBean(MusicId);
                // Playback is requested only if the stored record still points to an existing
                // file. Otherwise the stale task and record are dropped and the state is derived
                // again.
                if(videoInfoBea != null && AppFileUtil.existsFile(videoInfoBea.getVideoAddress())){
                    sendMessage("开启视频演示:" + MusicId);
                }else{
                    DownloadTask task = OkDownload.getInstance().getTask(MusicId + "");
                    if (task != null) task.remove();
                    if (videoInfoBea != null) {
                        DaoUtils.getVideoInfoManager().deleteByID(videoInfoBea.getId());
                    }
                    changeDowdLoadVideoCode();
                }


            } else {//学生端没在播放
                // The student branch and the teacher switch below both run on the same click. Each
                // acts on its own code.
                if (StudentDownCode == 3 && TeacherDownCode == 0) {
                    downTv.setText("取消下载");
                    sendMessage("下载视频演示:" + MusicId);
                    StudentDownCode = 1;
                    promptTv.setText("学生视频下载中,请稍后...");
                    promptTv.setTextColor(getResources().getColor(R.color.toast_tv_color2));
                } else if (StudentDownCode == 1) {
                    // Cancelling the student download removes this MusicId from Studentlist so
                    // that changeDowdLoadVideoCode cannot report it as finished.
                    StudentDownCode = 3;
                    for (int i = 0; i < Studentlist.size(); i++) {
                        if (Studentlist.get(i).equals(MusicId + "")) {
                            Studentlist.remove(i);
                        }
                    }
                    sendMessage("取消视频下载:" + MusicId);
                    if (TeacherDownCode != 1) {
                        changeDowdLoadVideoCode();
                    }
                }


                switch (TeacherDownCode) {//老师端的,演示没开
                    case 3: {//第一次下载
                        // Only one teacher download runs at a time. If another is active, the
                        // dialog asks whether to replace it.
                        if (Downlist.size() == 0) { //没有正在下载
                            PutBean();
                            Downlist.add(MusicId + "");//选中要下载的视频,改变状态
                            TeacherDownCode = 1;
                            downTv.setText("取消下载");
                            promptTv.setText("视频下载中,请稍后...");
                            promptTv.setTextColor(getResources().getColor(R.color.toast_tv_color2));
                            StudentDownCode = 1;//下载中
                            sendMessage("下载视频演示:" + MusicId);
                        } else {
                            showDownload();
                        }
                    }
                    break;
                    case 1: {//取消下载

                        if (TeacherDownCode == 1) {//取消下载状态
                            TeacherDownCode = 3;
                            Downlist.clear();
                            videoDownModle.RemoveVideo(MusicId);
                        }
                        changeDowdLoadVideoCode();//取消下载以后，判断
                    }
                    break;
                    case 2: {//再次下载
                        if (TeacherDownCode == 2) {
                            TeacherDownCode = 3;
                            Downlist.clear();
                            videoDownModle.RemoveVideo(MusicId);
                        }
                        changeDowdLoadVideoCode();
                    }
                    break;
                }

            }
        } catch (Exception ex) {
        }
    }

    /**
     * Derives both codes and the button texts from the stored record for MusicId. These steps run
     * in order, and each later check overrides an earlier one.
     */
    public void changeDowdLoadVideoCode() {
        try {
            DaoUtils.init(getApplicationContext());
            VideoInfoBean videoInfoBean = DaoUtils.getVideoInfoManager().getVideoInfoBean(MusicId);

            // A record with musicType 5 sets the teacher code to 0. The button then offers the
            // student download only if the student code is still 3.
            if (videoInfoBean != null && videoInfoBean.getMusicType() == 5) {
                TeacherDownCode = 0;
            }
            if (videoInfoBean != null && videoInfoBean.getMusicType() == 5 && StudentDownCode == 3) {
                TeacherDownCode = 0;
                downTv.setText("学生下载");
                down_tv_red.setVisibility(View.VISIBLE);
                downTv.setVisibility(View.VISIBLE);
                againdownTv.setVisibility(View.GONE);
                promptTv.setText("老师已有下载视频,学生尚未下载视频");
            } else {
                // No record, or musicType 4, resets the teacher to 3. Any other musicType leaves
                // the teacher code as it was.
                if (videoInfoBean == null) {
                    TeacherDownCode = 3;//立即下载
                    this.downTv.setText("立即下载");
                    down_tv_red.setVisibility(View.VISIBLE);
                    downTv.setVisibility(View.VISIBLE);
                    againdownTv.setVisibility(View.GONE);
                    promptTv.setText("下载视频即可使用演示功能");
                    promptTv.setTextColor(getResources().getColor(R.color.toast_tv_color2));
                } else if (videoInfoBean != null && videoInfoBean.getMusicType() == 4) {
                    TeacherDownCode = 3;
                    this.downTv.setText("立即下载");
                    down_tv_red.setVisibility(View.VISIBLE);
                    downTv.setVisibility(View.VISIBLE);
                    againdownTv.setVisibility(View.GONE);
                    promptTv.setText("下载视频即可使用演示功能");
                    promptTv.setTextColor(getResources().getColor(R.color.toast_tv_color2));
                }
            }
            // An entry in Downlist overrides the stored record, so an active download always shows
            // as cancellable.
            for (int i = 0; i < Downlist.size(); i++) {
                if (Downlist.get(i).equals(MusicId + "")) {
                    TeacherDownCode = 1;
                    downTv.setText("取消下载");
                    promptTv.setText("视频下载中,请稍后...");
                    promptTv.setTextColor(getResources().getColor(R.color.toast_tv_color2));

                }
            }

            // The student is marked ready (0) only when the student has finished this video and
            // the teacher holds it too.
            for (int i = 0; i < Studentlist.size(); i++) {
                if (Studentlist.get(i).equals(MusicId + "")) {
                    if (TeacherDownCode == 0) {
                        StudentDownCode = 0;
                        downTv.setText("开始播放");
                        down_tv_red.setVisibility(View.VISIBLE);
                        downTv.setVisibility(View.VISIBLE);
                        againdownTv.setVisibility(View.GONE);
                        promptTv.setText("视频下载完成");
                        promptTv.setTextColor(getResources().getColor(R.color.toast_tv_color2));
                    }
                }
            }
        } catch (Exception ex) {
            ex.fillInStackTrace();
        }
    }


    private LogDownloadListener listener;
    private VideoDownModle videoDownModle;

    /**
     * Starts the teacher download with the current privateUrl, MusicId and oldUrl, and reports
     * progress to listener.
     */
    public void PutBean() {

        ListBean bean = new ListBean();
        bean.setPrivateUrl(privateUrl);
        bean.setMusicId(MusicId);
        bean.setOldUrl(oldUrl);
        videoDownModle.VideoDownload(bean, listener);

    }


    //取消与保留弹窗
    private void showDownload() {
        // This dialog cannot be cancelled, so one of its two buttons must be pressed.
        View view = View.inflate(this, R.layout.dialog_course_download, null);
        final Dialog dialog = new AlertDialog.Builder(this, R.style.transparencyDialog)
                .setView(view)
                .create();
        dialog.setCancelable(false);
        dialog.show();

        Button cancel_btn = (Button) view.findViewById(R.id.btn_cancel_download);
        Button ok_btn = (Button) view.findViewById(R.id.btn_download_ok);
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        ok_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // All running OkDownload tasks are paused before the new one starts, and Downlist
                // is reset to hold only this MusicId.
                OkDownload.getInstance().pauseAll();
                PutBean();
                TeacherDownCode = 1;
                downTv.setText("取消下载");
                Downlist.clear();
                Downlist.add(MusicId + "");

                sendMessage("下载视频演示");
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }


    private boolean isTape = false;
    private Boolean IsRequirement = false;
    private String ZFZDKey = "showzfzdkey";

    private void showMarkingHint() {
        // This hint shows once per install. The flag is saved before the dialog appears, so it
        // won't show again even if this dialog never completes.
        boolean isShow = AppConfigFileImpl.getBooleanParams(this, "is_show_marking_hint_two");
        if (isShow) {
            return;
        }
        AppConfigFileImpl.saveParams(this, "is_show_marking_hint_two", true);
        Dialog dialog = new Dialog(this, R.style.transparencyDialog);
        dialog.setCancelable(false);
        dialogManage.addDialog(dialog, 3);

        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_marking_hint_two, null);
        dialog.setContentView(contentView);
        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
        ImageView closeIv = contentView.findViewById(R.id.closeIv);
        TextView iSeeTv = contentView.findViewById(R.id.iSeeTv);
        TextView nextTv = contentView.findViewById(R.id.nextTv);
        TextView nextTv2 = contentView.findViewById(R.id.nextTv2);
        Group group1 = contentView.findViewById(R.id.group1);
        Group group2 = contentView.findViewById(R.id.group2);
        Group group3 = contentView.findViewById(R.id.group3);
        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dialog.dismiss();
                showLoadDialog();
                if (courseBean != null) {
                    if (courseBean.getTeacherInTime() <= 0) {
                        Intent intent = new Intent(ClassRoomActivity.this, ClassRequirementActivity.class);
                        intent.putExtra("ClassId", classId);
                        intent.putExtra("StudentId", studentId);
                        intent.putExtra("isNewStudent", 0);
                        intent.putExtra("Page", 0);
                        startActivityForResult(intent, 2030);
                        IsRequirement = true;
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


        nextTv.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Advances the hint by hiding group1 and showing group3.
                group1.setVisibility(View.GONE);
                group3.setVisibility(View.VISIBLE);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


        iSeeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dialog.dismiss();
                showLoadDialog();
                if (courseBean != null) {
                    //老师准备时间未填写。
                    if (courseBean.getTeacherInTime() <= 0) {
                        Intent intent = new Intent(ClassRoomActivity.this, ClassRequirementActivity.class);
                        intent.putExtra("ClassId", classId);
                        intent.putExtra("StudentId", studentId);
                        intent.putExtra("isNewStudent", 0);
                        intent.putExtra("Page", 0);
                        startActivityForResult(intent, 2030);
                        IsRequirement = true;
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


    }

    //录音背景框
    private void showTapeHint() {
        Dialog dialog = new Dialog(this, R.style.transparencyDialog);
        dialog.setCancelable(false);
        dialogManage.addDialog(dialog, 2);

        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_video_hint2, null);
        dialog.setContentView(contentView);
        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
        ImageView closeIv = contentView.findViewById(R.id.closeIv);
        ConstraintLayout clDialog = contentView.findViewById(R.id.cl_dialog);

        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Tapping the close icon or anywhere on the background both dismiss the hint and
                // show the loading dialog.
                dialog.dismiss();
                showLoadDialog();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        clDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dialog.dismiss();
                showLoadDialog();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }


    private boolean isShowVedio=false;
    private boolean isMicrophoneEnable = true;

    private void showTapeHint2() {
        // Without a classId, no per-class marker can be kept, so nothing is shown.
        if(TextUtils.isEmpty(classId)){
            return;
        }
        boolean isShow = true;
        // This hint shows at most once per class and for at most three classes. ZFZDKey stores the
        // class ids joined by "&,". For example, after "c1", "c1&,c2" and "c1&,c2&,c3", a fourth
        // class splits into 3 entries and is skipped. That class is still marked as seen.
        boolean isShowTag=TextUtils.isEmpty(AppConfigFileImpl.getStringParams(mContext,classId+"showzfzd"));
        if (isShowTag) {
            AppConfigFileImpl.saveParams(mContext,classId+"showzfzd",classId);
            String showzfzdValue = AppConfigFileImpl.getStringParams(mContext,ZFZDKey);
            if (TextUtils.isEmpty(showzfzdValue)) {
                AppConfigFileImpl.saveParams(mContext,ZFZDKey,classId);
            } else {
                LogUtil.i("showzfzdValue:"+showzfzdValue);
                String[] lessons = showzfzdValue.split("&,");
                if (lessons.length < 3) {
                    AppConfigFileImpl.saveParams(mContext,ZFZDKey,showzfzdValue + "&," + classId);
                } else {
                    isShow = false;
                }
            }
        } else {
            isShow = false;
        }
        if (isShow) {
            Dialog dialog = new Dialog(this, R.style.transparencyDialog);
            dialog.setCancelable(false);
            dialogManage.addDialog(dialog, 2);

            View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_video_hint3, null);
            dialog.setContentView(contentView);
            Window window = dialog.getWindow();
            // Unlike the other hints, this one guards against a null window.
            if (window != null) {
                window.getDecorView().setPadding(0, 0, 0, 0);
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
                window.setAttributes(layoutParams);
            }
            ConstraintLayout clDialog = contentView.findViewById(R.id.cl_dialog);
            clDialog.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    dialog.dismiss();
                    // Dismissing this hint also records isShowedFishGuide.
                    AppConfigFileImpl.saveParams(ClassRoomActivity.this, "isShowedFishGuide", true);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }


    //老师静音
    private void mute(boolean isMute) {
        try {
            // With no presenter, neither audio nor the mute label changes. Mute and unmute each
            // submit their own class log code.
            if (isMute) {
                if (classRoomPresenter != null) {
                    classRoomPresenter.stopSendAudio();
                    isMicrophoneEnable = false;
                    jinyinTv.setText("已静音");
                    ViewUtil.setTextViewDrawable(this, jinyinTv, R.mipmap.ic_quiet1, 1);
                    classRoomPresenter.submmitTeacherClassLog(classId, "19");
                }

            } else {
                if (classRoomPresenter != null) {
                    classRoomPresenter.startSendAudio();
                    isMicrophoneEnable = true;
                    jinyinTv.setText("静音");
                    ViewUtil.setTextViewDrawable(this, jinyinTv, R.mipmap.icon_jy, 1);
                    classRoomPresenter.submmitTeacherClassLog(classId, "20");
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
