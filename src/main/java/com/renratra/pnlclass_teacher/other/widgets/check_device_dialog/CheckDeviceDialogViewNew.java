/*
 * Runs a step-by-step device check inside a dialog. The steps cover microphone recording, speaker
 * playback of that recording, notification permission status and network latency. The visible text
 * of tv_start is the state: onClick reads it and dispatches to a goToStep method, which rewrites
 * the labels and images so the next click lands in the next case. Recording goes through the
 * AudioRecorder, whose callback plays the finished file with PlayerAudio. The network step pings
 * on a worker thread and posts the result to handler. Showing and hiding are delegated to
 * CheckDeviceSimpleDialogShow, and the casts throughout require the context to be a BaseActivity.
 */
package com.renratra.pnlclass_teacher.other.widgets.check_device_dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.NotificationManagerCompat;

import com.netease.nimlib.sdk.media.record.AudioRecorder;
import com.netease.nimlib.sdk.media.record.IAudioRecordCallback;
import com.netease.nimlib.sdk.media.record.RecordType;
import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.other.file.AppConfigFile;
import com.renratra.pnlclass_teacher.other.just_for_this_project.util.CallPhoneUtil;
import com.renratra.pnlclass_teacher.other.music.PlayerAudio;
import com.renratra.pnlclass_teacher.other.sdk.glide.GlideUtil;
import com.renratra.pnlclass_teacher.other.user.UserinfoUtil;
import com.renratra.pnlclass_teacher.other.utils.LogUtil;
import com.renratra.pnlclass_teacher.other.utils.pingnet.PingNet;
import com.renratra.pnlclass_teacher.other.utils.pingnet.PingNetEntity;
import com.renratra.pnlclass_teacher.view.BaseActivity;
import com.renratra.pnlclass_teacher.view.NetBrokenHelpActivity;
import com.renratra.pnlclass_teacher.view.iview.IDialogTwoView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.io.IOException;

/**
 * One instance holds the inflated view and the check progress; isDeviceCompleted and
 * isNoticeCompleted are only ever set to true, so a run is not reset if the same instance is shown
 * again.
 */
public class CheckDeviceDialogViewNew implements View.OnClickListener {

    /**
     * Marks the ping result message so handleMessage can pick it out from any other message on the
     * same handler.
     */
    private static final int UPDATE_CONTENT = 1111;
    private ImageView iv_recorder;
    private TextView tv_content;
    private TextView text;
    private ImageView ivClose;
    private TextView tv_start;
    private TextView tv_notice;
    private RelativeLayout rl_start;
    private ImageView iv_voice_recording;
    private LinearLayout linearBottom;
    private View centerLine;
    private TextView tv_call_person;
    private Context context;
    private View view;
    private AudioRecorder recorder;
    private MediaPlayer mediaPlayer;
    private long startTime;
    private PlayerAudio playerAudio;
    private long stopTime;
    private CheckDeviceSimpleDialogShow simpleDialogShow;
    /**
     * When false, show builds a fresh CheckDeviceSimpleDialogShow on each call; when true, the
     * holder created in the constructor is reused.
     */
    private boolean hasNewDialog = true;
    /**
     * Copied into the holder on every show, but a reused holder reads it only when it first builds
     * its SimpleDialog, so set it before the first show.
     */
    private boolean hasCancel = true;
    private boolean isDeviceCompleted;
    private boolean isNoticeCompleted;
    private ImageView iv_playing_recorder;
    private LinearLayout ll_one_step;
    private static final String BAIDU_API = "www.baidu.com";
    private DismissInterface dismissInterface;

    public CheckDeviceDialogViewNew(Context context, boolean hasNewDialog, DismissInterface dismissInterface) {
        this.context = context;
        this.hasNewDialog = hasNewDialog;
        // The callback field is declared further down, but instance field initializers run before
        // the constructor body, so it is already assigned here and the recorder never gets null.
        recorder = new AudioRecorder(context, RecordType.AAC, 120, callback);
        // A new object always has simpleDialogShow null at this point, so a holder is always
        // created here; show may replace it later.
        if (simpleDialogShow == null) {
            simpleDialogShow = new CheckDeviceSimpleDialogShow();
        }
        this.dismissInterface = dismissInterface;
        mediaPlayer = new MediaPlayer();
        try {
            // An IOException from setDataSource is only printed, so construction still completes
            // when that file is absent.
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
        // Inflated once with no parent; this same view is handed to the dialog holder on every
        // show.
        view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_check_device_view_new, null);
        ivClose = view.findViewById(R.id.ivClose);
        ivClose.setOnClickListener(this);
        tv_start = view.findViewById(R.id.tv_start);
        rl_start = view.findViewById(R.id.rl_start);
        rl_start.setOnClickListener(this);
        text = view.findViewById(R.id.text);
        iv_recorder = view.findViewById(R.id.iv_recorder);
        tv_content = view.findViewById(R.id.tv_content);
        tv_notice = view.findViewById(R.id.tv_notice);
        iv_voice_recording = view.findViewById(R.id.iv_voice_recording);
        tv_call_person = view.findViewById(R.id.tv_call_person);
        tv_call_person.setOnClickListener(this);
        ll_one_step = view.findViewById(R.id.ll_one_step);
        iv_playing_recorder = view.findViewById(R.id.iv_playing_recorder);
    }

    public interface DismissInterface {
        void dismissDialog();
    }

    public void show() {
        show("");
    }

    /**
     * The holder shows nothing unless the context is an Activity that is not finishing.
     */
    public void show(String title) {
        if (!hasNewDialog) {
            simpleDialogShow = new CheckDeviceSimpleDialogShow();
        }
        simpleDialogShow.setHasCancel(hasCancel);
        simpleDialogShow.showDialog(context, view);
    }

    /**
     * 是否可以关闭Dialog
     *
     * @param hasCancel true是可以，false不可以
     */
    public void setHasCancel(boolean hasCancel) {
        this.hasCancel = hasCancel;
    }


    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {

        // Dispatch for rl_start keys on the button text, not a step counter, so labels set in the
        // goToStep methods and the handler must match these case strings exactly; a label with no
        // case, such as "检测中" while the ping runs, makes a click do nothing.
        switch (v.getId()) {

            case R.id.ivClose:
                onDestroy();
                dismiss();
                break;
            case R.id.rl_start:
                String starText = tv_start.getText().toString();
                switch (starText) {
                    case "开始检测"://检查麦克风
                        goToStep2();
                        break;
                    case "开始录音":
                        goToStep3();
                        break;
                    // Example: startTime 10000 ms and a click at 10800 ms give 800, not above
                    // 1000, so the recording is stopped, a toast is shown and the flow returns to
                    // step 2 to record again.
                    case "停止录音":
                        tv_start.setTextColor(Color.parseColor("#333333"));
                        if (isMoreThanOneSecond()) {
                            goToStep4();
                        } else {
                            rl_start.setBackgroundResource(R.drawable.btn_yellow_2);
                            iv_voice_recording.setVisibility(View.GONE);
                            stopRecord();
                            Toast.makeText(context, "录音时长小于1秒，无效操作", Toast.LENGTH_SHORT).show();
                            goToStep2();
                        }
                        break;
                    case "有声音"://2.扬声器检测
                        // Stops playback of the test recording before moving to the success
                        // screen.
                        playerAudio.stopPlayer();
                        goToStep5();
                        break;

                    case "再测一次":
                        goToStep6();
                        break;
                    case "下一步":
                        // The first click after goToStep5 only shows the notification permission
                        // result and sets isNoticeCompleted, leaving the button text unchanged;
                        // the second click starts the network check. Before goToStep5 has run,
                        // this case does nothing.
                        if (isDeviceCompleted) {//显示第3步
                            if (!isNoticeCompleted) {//第三步还没显示
                                if (NotificationManagerCompat.from(context).areNotificationsEnabled()) {
                                    text.setText("通知权限");
                                    tv_notice.setText("通知权限已开启，再也不会错过上课提醒啦");
                                    tv_content.setText("通知权限已开启");
                                    iv_recorder.setImageResource(R.mipmap.icon_record_notice_open);
                                } else {
                                    text.setText("通知权限");
                                    tv_notice.setText("通知权限未开启");
                                    iv_recorder.setImageResource(R.mipmap.icon_notice_open);
                                    tv_call_person.setVisibility(View.GONE);
                                    tv_call_person.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
                                    tv_call_person.setText("去设置音乐云课堂通知权限");
                                    tv_content.setText("需要调用通知权限");
                                    iv_recorder.setImageResource(R.mipmap.icon_record_notice_close);
                                }
                                isNoticeCompleted = true;
                            } else {

                                goToStep6();
                            }
                        }
                        break;

                    case "完成检测":
                        // Stores the check as done under device_check_state, then cancels the
                        // recorder and releases the player before closing.
                        AppConfigFile.getInstance(context).saveParams("device_check_state", true);
                        onDestroy();
                        dismiss();
                        break;

                    case "查看帮助":
                        // Reached only after goToStep6 found no active network; each click opens
                        // the help screen and leaves the dialog open.
                        Intent intent = new Intent(context, NetBrokenHelpActivity.class);
                        context.startActivity(intent);

                        break;
                }
                break;
            case R.id.tv_call_person:
                String textContent = tv_call_person.getText().toString().trim();
                // Either call label leads to the same phone prompt; any playing recording is
                // stopped first.
                if (TextUtils.equals(textContent, "听不见声音？呼叫教务解决问题") || TextUtils.equals(textContent, "呼叫教务")) {
                    playerAudio.stopPlayer();
                    callPhone();
                }
                // This label is set only in the notification-off branch above. Both buttons of the
                // prompt close the check dialog; onSure then opens this app's system details page
                // with request code 0, so any result comes back to the hosting activity.
                if (TextUtils.equals(textContent, "去设置音乐云课堂通知权限")) {
                    ((BaseActivity) context).dialogNotCancelWithTitle("温馨提示",
                            "为了给您提供更好的服务，请前往“设置-“通知”-“音乐云课堂老师端”中开启", "取消", "设置", new IDialogTwoView() {
                                @Override
                                public void onSure() {
                                    dismiss();
                                    Intent localIntent = new Intent();
                                    // 跳转到应用详情设置页
                                    localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                                    localIntent.setData(Uri.parse("package:" + context.getPackageName()));
                                    ((Activity) context).startActivityForResult(localIntent, 0);
                                }

                                @Override
                                public void cancel() {
                                    dismiss();
                                }
                            });
                }
                break;
        }
        // Every click is reported to the analytics SDK after handling, including clicks that
        // closed the dialog.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Shows the testing labels first, then either starts the ping or switches at once to the
     * disconnected state. An available active network only means one is attached; reachability is
     * judged from the ping time.
     */
    private void goToStep6() {
        //第三步
        text.setText("网络检测");
        tv_call_person.setVisibility(View.GONE
        );
        tv_notice.setText("网络状况测试中");
        tv_start.setText("检测中");
        tv_content.setText("网络状况测试中");
        iv_recorder.setImageResource(R.mipmap.icon_record_network_on);
        //判断网络是否正常
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetInfo != null && activeNetInfo.isAvailable()) {//网络正常
            // The ping blocks, so it runs on a new thread and hands its result to handler instead
            // of touching views. Each "再测一次" click starts another thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The setting app.ping.host can point the ping at another host.
                    PingNetEntity entity = new PingNetEntity(System.getProperty("app.ping.host", BAIDU_API), 3, 5, new StringBuffer());
                    entity = PingNet.ping(entity);
                    Log.e("testPing", entity.getIp());
                    Log.e("testPing", "time=" + entity.getPingTime());
                    Log.e("testPing", entity.isResult() + "");
                    Message message = new Message();
                    // The ping time travels as a String in obj; handleMessage casts it back.
                    message.obj = entity.getPingTime();
                    message.what = UPDATE_CONTENT;
                    handler.sendMessage(message);
                }
            }).start();
        } else {
            tv_notice.setText("您的网络已断开，请检查网络连接");
            tv_start.setText("查看帮助");
            tv_content.setText("网络已断开");
            tv_call_person.setVisibility(View.GONE
            );
            tv_call_person.setText("呼叫教务");
            tv_call_person.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
            iv_recorder.setImageResource(R.mipmap.icon_record_network_off);
        }

    }

    /**
     * A Handler built with the no-arg constructor binds to the Looper of the thread that creates
     * this object, so the object must be built on the main thread for these view updates to be
     * allowed.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (UPDATE_CONTENT == msg.what) {
                String time = (String) msg.obj;
                // An empty or null time becomes "20", which is not above 50, so it is reported as
                // a good network.
                if (TextUtils.isEmpty(time)) {
                    time = "20";
                }
                LogUtil.i("=time==" + time);
                // Example: "63.5" parses to 63.5, above 50, giving the poor-network screen and a
                // retry button; "12.0" gives the good screen and the finish button.
                if (Float.parseFloat(time) > 50) {
                    tv_notice.setText("您当前网络差，请检查网络或呼叫教务");
                    tv_start.setText("再测一次");
                    tv_content.setText("网络状况差");
                    iv_recorder.setImageResource(R.mipmap.icon_record_network_normal);
                    tv_call_person.setVisibility(View.GONE);
                    tv_call_person.setText("呼叫教务");
                    tv_call_person.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
                } else {
                    tv_notice.setText("网络状况良好，可以开始上课啦");
                    tv_start.setText("完成检测");
                    iv_voice_recording.setVisibility(View.GONE);
                    tv_content.setText("网络状况良好");
                    iv_recorder.setImageResource(R.mipmap.icon_record_network_on);

                }

            }
        }
    };

    private void goToStep5() {
        iv_playing_recorder.setVisibility(View.INVISIBLE);
        ll_one_step.setVisibility(View.VISIBLE);
        text.setText("设备检测成功");
        // Setting this flag is what lets the "下一步" case proceed.
        isDeviceCompleted = true;//第二步结束了，现在是第三步
        tv_notice.setText("恭喜你！话筒与扬声器测试已通过");
        tv_content.setText("检测通过");
        iv_recorder.setVisibility(View.VISIBLE);
        iv_recorder.setImageResource(R.mipmap.icon_record_success);
        tv_start.setText("下一步");
        tv_call_person.setVisibility(View.GONE);
    }


    /**
     * 调用电话
     */
    private void callPhone() {
        // The help phone number is read from the stored user data here, and read again when the
        // call is confirmed.
        String phoneText = "教务电话：" + UserinfoUtil.getUserData(context).getHelpPhone();
        ((BaseActivity) context).dialog(phoneText, "取消", "呼叫", new IDialogTwoView() {
            @Override
            public void onSure() {
                CallPhoneUtil.callClientServer((Activity) context, UserinfoUtil.getUserData(context).getHelpPhone());
            }

            @Override
            public void cancel() {

            }
        });

    }

    private boolean isMoreThanOneSecond() {
        stopTime = System.currentTimeMillis();
        // The difference must be strictly greater: start 10000 and stop 11000 give exactly 1000,
        // which returns false.
        return stopTime - startTime > 1000;
    }

    /**
     * 开始检测扬声器
     */
    private void goToStep4() {
        /**
         * 停止录音，并播放录音内容
         */
        stopRecord();
        /**
         * 显示动画
         */
        tv_start.setText("有声音");
        iv_voice_recording.setVisibility(View.GONE);
        rl_start.setBackgroundResource(R.drawable.btn_yellow_2);
        text.setText("扬声器检测");
        tv_notice.setText("录音内容播放中请听听是否有声音");
        tv_call_person.setVisibility(View.GONE
        );
        tv_call_person.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线

        //显示播放中
        ll_one_step.setVisibility(View.INVISIBLE);
        GlideUtil.loadGifImg((BaseActivity) context, R.mipmap.icon_voice_playing, iv_playing_recorder);
    }

    /**
     * 结束录音
     */
    private void stopRecord() {
        try {
            // Any exception from completeRecord is swallowed, so stopping when no recording is
            // active does not crash.
            recorder.completeRecord(false);
        } catch (Exception e) {
        }
        LogUtil.i("停止录音");
    }

    private void goToStep3() {
        tv_start.setText("停止录音");
        tv_start.setTextColor(Color.parseColor("#FFFFFF"));
        tv_start.setEnabled(false);
        rl_start.setBackgroundResource(R.drawable.btn_red_recording);
        iv_voice_recording.setVisibility(View.VISIBLE);
        GlideUtil.loadGifImg((BaseActivity) context, R.mipmap.icon_voice_recording, iv_voice_recording);
        recorder.startRecord();
        // startTime is taken after startRecord returns, so the one-second check measures from when
        // recording has begun.
        startTime = System.currentTimeMillis();
        tv_start.setEnabled(true);
    }

    /**
     * 检测麦克风
     */
    private void goToStep2() {
        tv_start.setText("开始录音");
        text.setText("手机话筒检测");
        tv_start.setTextColor(Color.parseColor("#333333"));
        iv_recorder.setVisibility(View.GONE);
        tv_content.setText("“我正在测试话筒与麦克风”");
        tv_notice.setText("请点击「开始录音」并念出下方文字");
    }

    /**
     * 销毁录音
     */
    private void onDestroy() {
        try {
            // Passes true where stopRecord passes false, ending the recording as a cancel; any
            // exception is only logged.
            recorder.completeRecord(true);
        } catch (Exception e) {
            LogUtil.i("报错:" + e.toString());
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
            // Nulling the player after release makes a later onDestroy call skip it.
            mediaPlayer = null;
        }
    }

    /**
     * 录音回调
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
        public void onRecordSuccess(File audioFile, long audioLength, RecordType recordType) {
            LogUtil.i("录制文件地址" + audioFile.getAbsolutePath());
            // Stops any earlier playback first, so only the newest recording plays.
            playerAudio.stopPlayer();
            playerAudio.startPlayer(audioFile.getAbsolutePath(), false);
        }

        @Override
        public void onRecordFail() {
            ((BaseActivity) context).toast("请检查麦克风是否被占用!");
            LogUtil.i("录制失败");
        }

        @Override
        public void onRecordCancel() {

        }

        @Override
        public void onRecordReachedMaxTime(int maxTime) {

        }
    };

    public void dismiss() {
        // Playback stops and the listener is told first; the holder then closes the dialog only if
        // it is showing, so calling this twice does no harm to the dialog.
        playerAudio.stopPlayer();
        if (simpleDialogShow != null) {
            if (dismissInterface != null) {
                dismissInterface.dismissDialog();
            }
            simpleDialogShow.dimissDialog();
        }
    }
}
