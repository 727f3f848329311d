/*
 * Runs a step-by-step device check dialog: a record-and-playback test, a notification permission
 * check and a network check. Each step is shown by swapping images, texts and buttons inside one
 * inflated layout. The constructor builds the view and the recorder, and show hands the view to a
 * CheckDeviceSimpleDialogShow. Inside this class, every step change comes from onClick, which
 * picks the next step from the clicked view's id and its current label text. The pass or fail
 * result is stored under "device_check_state" in AppConfigFile, and dismiss releases the player
 * and notifies the DismissInterface.
 */
package com.renratra.pnlclass_teacher.other.widgets.check_device_dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.nimlib.sdk.media.record.AudioRecorder;
import com.netease.nimlib.sdk.media.record.IAudioRecordCallback;
import com.netease.nimlib.sdk.media.record.RecordType;
import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.other.file.AppConfigFile;
import com.renratra.pnlclass_teacher.other.just_for_this_project.util.CallPhoneUtil;
import com.renratra.pnlclass_teacher.other.music.PlayerAudio;
import com.renratra.pnlclass_teacher.other.user.UserinfoUtil;
import com.renratra.pnlclass_teacher.other.utils.AppStrUtil;
import com.renratra.pnlclass_teacher.other.utils.AppUtil;
import com.renratra.pnlclass_teacher.other.utils.LogUtil;
import com.renratra.pnlclass_teacher.other.utils.NotificationsUtils;
import com.renratra.pnlclass_teacher.view.BaseActivity;

import java.io.File;
import java.io.IOException;

@Deprecated
public class CheckDeviceDialogView implements View.OnClickListener {

    private MediaPlayer mediaPlayer;

    private Context context;

    private View view;

    private ImageView ivBgIcon, ivBgStep;
    private TextView btnDialogCancel, tvBottomText, tvLine1, tvLine2;
    private TextView btnDialogConfirm;
    private LinearLayout linearBottom;
    private ImageView ivClose;

    private View centerLine;

    private CheckDeviceSimpleDialogShow simpleDialogShow;

    private PlayerAudio playerAudio;

    /**
     * Starts true and nothing in this class sets it to false, so show keeps reusing the helper
     * built in the constructor.
     */
    private boolean hasNewDialog = true;

    /**
     * Copied into the helper at every show call, so a setHasCancel call only takes effect the next
     * time show runs.
     */
    private boolean hasCancel = true;

    private DismissInterface dismissInterface;

    public CheckDeviceDialogView(Context context, boolean isTeacherIndex, DismissInterface dismissInterface) {
        this.context = context;
        // The callback field is declared near the end of the class, but its initializer runs
        // before the constructor body, so the recorder gets a non-null listener here.
        recorder = new AudioRecorder(context, RecordType.AAC, 120, callback);
        if (simpleDialogShow == null)
            simpleDialogShow = new CheckDeviceSimpleDialogShow();
        this.dismissInterface = dismissInterface;

        mediaPlayer = new MediaPlayer();
        try {
            // An IOException here is only printed, which leaves the player without a source;
            // dismiss still releases it.
            mediaPlayer.setDataSource(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "record" + File.separator + "test.mp4");
        } catch (IOException e) {
            e.printStackTrace();
        }
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
            }
        });
        playerAudio = new PlayerAudio(context);
        // Inflated with no parent; this single view serves every step and is handed to the dialog
        // helper on each show.
        view = ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_check_device_view,null);
        ivBgIcon = view.findViewById(R.id.ivBgIcon);
        ivBgStep = view.findViewById(R.id.ivBgStep);
        btnDialogCancel = view.findViewById(R.id.btnDialogCancel);
        tvBottomText = view.findViewById(R.id.tvBottomText);
        linearBottom = view.findViewById(R.id.linearBottom);
        tvLine1 = (TextView) view.findViewById(R.id.tvLine1);
        tvLine2 = (TextView) view.findViewById(R.id.tvLine2);


        ivClose = view.findViewById(R.id.ivClose);
        ivClose.setOnClickListener(this);
        tvBottomText.setOnClickListener(this);
        btnDialogConfirm = view.findViewById(R.id.btnDialogConfirm);
        centerLine = view.findViewById(R.id.centerLine);
        btnDialogCancel.setOnClickListener(this);
        btnDialogConfirm.setOnClickListener(this);//点击确认


        // Only the step 1 images are set here; the step 1 texts come from the layout or from
        // goToStep1.
        ivBgStep.setImageResource(R.mipmap.bg_step1_small);
        ivBgIcon.setImageResource(R.mipmap.bg_step1_back_small);
        // With the close icon gone, the user cannot leave through ivClose on the teacher index
        // screen.
        if (isTeacherIndex){
            ivClose.setVisibility(View.GONE);
        }
    }

    public void showDialog(int string_id) {
        show(AppStrUtil.getStrById(context, string_id));
    }

    public void show(String content) {
        if (hasNewDialog == false) {
            simpleDialogShow = new CheckDeviceSimpleDialogShow();
        }
        simpleDialogShow.setHasCancel(hasCancel);
        simpleDialogShow.showDialog(context, view);
    }

    public void show() {
        show("");
    }

    public void setHasCancel(boolean hasCancel) {
        this.hasCancel = hasCancel;
    }

    /**
     * The DismissInterface is notified before the helper closes the dialog. The player is nulled
     * after release, so a repeated dismiss skips the release.
     */
    public void dismiss() {
        if (simpleDialogShow != null) {
            dismissInterface.dismissDialog();
            simpleDialogShow.dimissDialog();
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    private AudioRecorder recorder;

    /**
     * Set to 4 by goToStep4 and 5 by goToStep5, but to 6 only by a passing goToStep6. A failing
     * network check therefore leaves it at 5.
     */
    private int currentStep;

@Override
    public void onClick(View v) {
        // The three buttons are reused across steps, so the action depends on the label text a
        // step last wrote, not only on the id.
        int id = v.getId();
        if (id == R.id.btnDialogCancel) {
            TextView tv_temp = (TextView) v;
            if (tv_temp.getText().equals("有听到声音")) {
                playerAudio.stopPlayer();
                goToStep4();
            }
            // Not chained with else to the check above. After goToStep4 this button's label is
            // still "有听到声音", so these later checks do not match.
            if (tv_temp.getText().equals("呼叫教务")) {
                callPhone();
            } else if (tv_temp.getText().equals("去设置")) {
                // Opens this app's details page in system settings. Coming back does not re-run
                // goToStep5; the user goes on with "下一步".
                Intent intent = new Intent();
                intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.parse("package:" + context.getPackageName());
                intent.setData(uri);
                context.startActivity(intent);
            }
        } else if (id == R.id.btnDialogConfirm) {
            TextView tv_temp = (TextView) v;
            if (tv_temp.getText().equals("听不到声音")) {
                // The failed state is saved before the retry screen appears, so closing the dialog
                // here keeps the check marked as not passed.
                AppConfigFile.getInstance(context).saveParams("device_check_state", false);
                playerAudio.stopPlayer();
                noSound();
            } else if (tv_temp.getText().equals("继续测试")) {
                playerAudio.stopPlayer();
                goToStep5();
            } else if (tv_temp.getText().equals("再测一次")) {
                goToStep2();
            } else if (tv_temp.getText().equals("下一步") && currentStep == 5) {
                goToStep6();
            }
        } else if (id == R.id.tvBottomText) {
            TextView tv_temp = (TextView) v;
            if (tv_temp.getText().equals("开始测试")) {
                goToStep2();
            } else if (tv_temp.getText().equals("点击开始录音")) {
                startRecord(v);
                // Relabelling after startRecord routes the next tap to the stop branch.
                tvBottomText.setText("停止录音");
            } else if (tv_temp.getText().equals("停止录音")) {
                stopRecord();
                // Timed after stopRecord, because isMoreThanOneSecond stamps stopTime when it is
                // called.
                if (isMoreThanOneSecond()) {
                    // Disabled so a fast second tap cannot act on the button; goToStep3 re-enables
                    // it while hiding it.
                    tv_temp.setEnabled(false);
                    goToStep3();
                } else {
                    Toast.makeText(context, "录音时长小于1秒，无效操作", Toast.LENGTH_SHORT).show();
                    // A recording that is too short sends the user back to step 2, which restores
                    // the "点击开始录音" label.
                    goToStep2();
                }
            } else if (tv_temp.getText().equals("下一步")) {
                // The bottom "下一步" is shown by goToStep4 and by the notification-on branch of
                // goToStep5; currentStep tells these apart.
                if(currentStep == 4)
                    goToStep5();
                else if(currentStep == 5)
                    goToStep6();
            } else if (tv_temp.getText().equals("完成测试")) {
                // The passed state is saved before the dialog closes.
                AppConfigFile.getInstance(context).saveParams("device_check_state", true);
                dismiss();
            }
        } else if (id == R.id.ivClose) {
            // Here the recording is ended with flag true, while stopRecord passes false. Playback
            // is then stopped before closing.
            onDestroy();
            playerAudio.stopPlayer();
            dismiss();
        }
    }

    private long startTime,stopTime;

    /**
     * Exceptions are swallowed. The recording is played in the callback's onRecordSuccess, not
     * here.
     */
    private void stopRecord(){
        try {
            recorder.completeRecord(false);
        }catch (Exception e){

        }
        LogUtil.i("停止录音");
    }

    private void startRecord(View view){
        // The view is disabled only while startRecord runs and is enabled again right after.
        view.setEnabled(false);
        recorder.startRecord();
        // startTime is taken after startRecord returns, so the time spent starting the recorder
        // does not count toward the one-second minimum.
        startTime = System.currentTimeMillis();
        view.setEnabled(true);
    }

    private boolean isMoreThanOneSecond(){
        stopTime = System.currentTimeMillis();
        // Strictly greater: a start at 10000 and a stop at 10800 gives 800 and fails, and exactly
        // 1000 also fails.
        return (stopTime-startTime)>1000;
    }

    public void goToStep1() {
        ivBgStep.setImageResource(R.mipmap.bg_step1_small);
        ivBgIcon.setImageResource(R.mipmap.bg_step2_back_small);
        tvLine1.setText("为确保您的上课质量");
        tvLine2.setText("现在进行耳机与麦克风测试");
        tvBottomText.setText("开始测试");
        linearBottom.setVisibility(View.GONE);
        tvBottomText.setVisibility(View.VISIBLE);
    }

    public void goToStep2() {
        ivBgStep.setImageResource(R.mipmap.bg_step2_small);
        ivBgIcon.setImageResource(R.mipmap.bg_step2_back_small);
        tvLine1.setText("请按录音并念出下方文字");
        tvLine2.setText("\"正在测试耳机与麦克风\"");
        // This colour stays until a later step sets another one. Step 3 sets grey and step 4 does
        // not change it.
        tvLine2.setTextColor(Color.parseColor("#FB4D4D"));
        tvBottomText.setText("点击开始录音");
        tvBottomText.setTextColor(Color.parseColor("#353232"));
        linearBottom.setVisibility(View.GONE);
        tvBottomText.setVisibility(View.VISIBLE);
    }

    public void goToStep3() {
        ivBgIcon.setImageResource(R.mipmap.bg_step3_back_small);
        ivBgStep.setImageResource(R.mipmap.bg_step3_small);
        tvLine1.setText("录音内容播放中");
        tvLine2.setText("请听听是否有声音");
        tvLine2.setTextColor(Color.parseColor("#5F5C5C"));
        // This label is written while the button is being hidden, so it is never shown or matched
        // in onClick.
        tvBottomText.setText("录音");
        tvBottomText.setEnabled(true);
        linearBottom.setVisibility(View.VISIBLE);
        tvBottomText.setVisibility(View.GONE);
        btnDialogCancel.setText("有听到声音");
        btnDialogConfirm.setText("听不到声音");
    }

    public void noSound() {
        ivBgStep.setImageResource(R.mipmap.bg_step4_small);
        ivBgIcon.setImageResource(R.mipmap.bg_step4_back_small_bad);
        tvLine1.setText("请检查耳机音量设定后再测一次");
        // The help phone number is read from the stored user data each time this screen is built.
        tvLine2.setText("或致电" + UserinfoUtil.getUserData(context).getHelpPhone() + "由专人为您服务");
        tvLine2.setTextColor(Color.BLACK);
        // Setting GONE and then VISIBLE leaves the two-button row showing and the single bottom
        // text hidden.
        linearBottom.setVisibility(View.GONE);
        tvBottomText.setVisibility(View.VISIBLE);
        linearBottom.setVisibility(View.VISIBLE);
        tvBottomText.setVisibility(View.GONE);
        btnDialogCancel.setText("呼叫教务");
        btnDialogConfirm.setText("再测一次");
    }

    public void goToStep4() {
        ivBgStep.setImageResource(R.mipmap.bg_step4_small);
        ivBgIcon.setImageResource(R.mipmap.bg_step4_back_small);
        tvLine1.setText("恭喜您");
        tvLine2.setText("耳机与麦克风测试已通过");
        tvBottomText.setText("下一步");
        currentStep = 4;
        linearBottom.setVisibility(View.GONE);
        tvBottomText.setVisibility(View.VISIBLE);
    }

    public void goToStep5() {
        ivBgStep.setImageResource(R.mipmap.bg_step5_small);
        ivBgIcon.setImageResource(R.mipmap.bg_step5_back_small);
        // Checked each time step 5 is entered. Coming back from settings does not re-check, so the
        // label stays as first shown.
        if (NotificationsUtils.isNotificationEnabled(context)) {
            tvLine1.setText("您的通知权限已开启");
            tvLine2.setText("");
            tvBottomText.setText("下一步");
            linearBottom.setVisibility(View.GONE);
            tvBottomText.setVisibility(View.VISIBLE);
        } else {
            tvLine1.setText("您的通知权限未开启");
            tvLine2.setText("");
            ivBgIcon.setImageResource(R.mipmap.bg_step5_back_small_bad);
            linearBottom.setVisibility(View.GONE);
            tvBottomText.setVisibility(View.VISIBLE);
            linearBottom.setVisibility(View.VISIBLE);
            tvBottomText.setVisibility(View.GONE);
            btnDialogCancel.setText("去设置");
            btnDialogConfirm.setText("下一步");
        }
        currentStep = 5;
    }

    public void goToStep6() {
        ivBgStep.setImageResource(R.mipmap.bg_step6_small);
        ivBgIcon.setImageResource(R.mipmap.bg_step6_back_small);
        // When the network check passes, the single bottom button reads "完成测试", and onClick saves
        // the passed state and closes the dialog.
        if (AppUtil.isNetworkAvailable(context)) {
            tvLine1.setText("您当前的网络状况良好");
            tvLine2.setText("");
            currentStep = 6;
            tvBottomText.setText("完成测试");
            linearBottom.setVisibility(View.GONE);
            tvBottomText.setVisibility(View.VISIBLE);
        } else {
            tvLine1.setText("您当前的网络不顺畅，请检查网络");
            tvLine2.setText("或致电" + UserinfoUtil.getUserData(context).getHelpPhone() + "由专人为您服务");
            ivBgIcon.setImageResource(R.mipmap.bg_step6_back_small_bad);
            linearBottom.setVisibility(View.GONE);
            tvBottomText.setVisibility(View.VISIBLE);
            linearBottom.setVisibility(View.VISIBLE);
            tvBottomText.setVisibility(View.GONE);
            btnDialogCancel.setText("呼叫教务");
            // On a failed network check, "再测一次" leads to goToStep2, so the whole test restarts
            // from recording. currentStep stays 5.
            btnDialogConfirm.setText("再测一次");
        }
    }

    private void callPhone() {
        // The context is cast to Activity, so this dialog has to be created with an Activity
        // context for calls to work.
        CallPhoneUtil.callClientServer((Activity) context, UserinfoUtil.getUserData(context).getHelpPhone());
    }

    public interface DismissInterface {
        void dismissDialog();
    }

    private void onDestroy(){
        try {
            recorder.completeRecord(true);
        }catch (Exception e){
            LogUtil.i("报错:"+e.toString());
        }
    }

/**
 * Created by a field initializer, so it exists before the constructor passes it to AudioRecorder.
 */
IAudioRecordCallback callback = new IAudioRecordCallback() {
        @Override
        public void onRecordReady() {

        }

        @Override
        public void onRecordStart(File audioFile, RecordType recordType) {
            LogUtil.i("录制开始" + audioFile.getAbsolutePath());
        }

        @Override
        public void onRecordSuccess(File audioFile, long duration, RecordType recordType) {
            LogUtil.i("录制文件地址"+audioFile.getAbsolutePath());
            // Any earlier playback is stopped first, so a second recording after "再测一次" does not
            // overlap the first.
            playerAudio.stopPlayer();
            playerAudio.startPlayer(audioFile.getAbsolutePath(),false);
        }

        @Override
        public void onRecordFail() {
            ((BaseActivity)context).toast("请检查麦克风是否被占用!");
            LogUtil.i("录制失败");
        }

        @Override
        public void onRecordCancel() {
        }

        @Override
        public void onRecordReachedMaxTime(int i) {
        }
    };
}
