/*
 * Full-screen dialog that reads a text aloud through a speech synthesizer, highlights the part
 * already spoken, and then reports to other screens through EventBus. onCreate registers for
 * events, creates mainHandler, sets up the views and a seconds counter, and builds the
 * synthesizer. Speaking starts two seconds later on a background thread, and show() fills in the
 * text during that delay. Synthesizer callbacks arrive on mainHandler and pass through handle,
 * where completion or an error schedules a tracked close and an event chosen by IsType. dismiss
 * runs its teardown once, guarded by an atomic flag that also stops the counter and any pending
 * speak.
 */
package com.renratra.pnlclass_teacher.other.widgets;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.SeekBar;

import com.baidu.tts.chainofresponsibility.logger.LoggerProxy;
import com.baidu.tts.client.SpeechSynthesizer;
import com.baidu.tts.client.TtsMode;
import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.other.control.InitConfig;
import com.renratra.pnlclass_teacher.other.control.MainHandlerConstant;
import com.renratra.pnlclass_teacher.other.control.MySyntherizer;
import com.renratra.pnlclass_teacher.other.control.NonBlockSyntherizer;
import com.renratra.pnlclass_teacher.other.sdk.sensors.SensorsDataUtil;
import com.renratra.pnlclass_teacher.other.util.OfflineResource;
import com.renratra.pnlclass_teacher.other.util.UiMessageListener;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class ClassRequirementDialog extends Dialog implements MainHandlerConstant {

    ScrollView scrollview;
    private EditText et_input;
    private SeekBar seekbar;
    TtsMode ttsMode = TtsMode.ONLINE;
    private String ClassId, StudentId, VoiceText;
    protected String appId = "YOUR_APP_ID";
    protected String appKey = "YOUR_APP_KEY";
    protected String secretKey = "YOUR_SECRET_KEY";
    private Thread thread;
    private Boolean IsPlay = true;
    private Thread Timethread;
    /**
     * Set to true by the first dismiss; the counting thread and the delayed speak both check it,
     * so they stop or skip once the dialog is closing.
     */
    private final AtomicBoolean dismissed = new AtomicBoolean(false);
    /**
     * Chooses which event is posted when speaking ends: "1" posts dialogFinish, "2" posts
     * dialogFinishClass and "0" posts nothing. It is reset to "0" after posting, so a later
     * completion does not post again.
     */
    private String IsType = "1";
    /**
     * Seconds counted since the views were set up; the counting thread increments it, and tracking
     * sends it as the audio duration.
     */
    private int Time = 0;
    private Context context;
    /**
     * Handler on the thread that ran onCreate; it receives the synthesizer's messages and this
     * class's own log messages and routes them to handle.
     */
    protected Handler mainHandler;

    /**
     * 初始化
     *
     * @param context
     */
    private ClassRequirementDialog(Context context, String StudentId, String ClassId, String VoiceText, String IsType) {
        super(context, R.style.ios_bottom_dialog);
        this.context = context;
        this.StudentId = StudentId;
        this.ClassId = ClassId;
        this.VoiceText = VoiceText;
        this.IsType = IsType;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_class_requirement);
        // Paired with the unregister in dismiss, so the subscribers below are live only between
        // creation and the first dismiss.
        EventBus.getDefault().register(this);

        mainHandler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                handle(msg);
            }

        };
        // mainHandler must exist before initialTts, because the synthesizer listener and toPrint
        // both send to it.
        initialView();
        initialTts();
    }

    @Override
    public void show() {
        super.show();
        try {
            WindowManager.LayoutParams wlp = getWindow().getAttributes();
            wlp.gravity = Gravity.BOTTOM;
            wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
            wlp.height = WindowManager.LayoutParams.MATCH_PARENT;
            getWindow().getDecorView().setPadding(0, 0, 0, 0);
            getWindow().setAttributes(wlp);
            // super.show runs onCreate on the first show, so this line sets the text after
            // initialTts has scheduled speaking; speak reads the text two seconds later, after
            // this line has run.
            et_input.setText(VoiceText);
        }catch (Exception e){
            e.fillInStackTrace();
        }
    }


    protected void handle(Message msg) {
        switch (msg.what) {
            case PRINT: // 打印日志
                print(msg);
                break;
            case UI_CHANGE_INPUT_TEXT_SELECTION: // 朗读进度高亮
                // msg.arg1 is the number of characters already read. With a 20-character text and
                // arg1 8, the first 8 characters take the highlight colour and the seek bar shows
                // 8 of 20. Values above the text length are ignored.
                seekbar.setMax(et_input.getText().length());
                if (msg.arg1 <= et_input.getText().length()) {
                    SpannableString spannableString = new SpannableString(et_input.getText().toString());
                    ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#FFBC00"));
                    spannableString.setSpan(span, 0, msg.arg1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    // Replacing the text with the spanned copy keeps the same characters and only
                    // adds the highlight.
                    et_input.setText(spannableString);
                    seekbar.setProgress(msg.arg1);
                }
                break;
            case Error:
                // On a synthesis error, waits five seconds on a background thread, closes the
                // dialog, then posts the event chosen by IsType; a non-numeric IsType throws in
                // parseInt and is caught, so no event is posted.
                thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(5000);
                            dismiss();
                            switch (Integer.parseInt(IsType)) {
                                case 0:
                                    break;
                                case 1://下课铃声诊断
                                    IsType = "0";
                                    Log.e("要死了", "8");
                                    EventBus.getDefault().post("", "dialogFinish");
                                    break;
                                case 2://点击强制下课诊断
                                    IsType = "0";
                                    EventBus.getDefault().post("", "dialogFinishClass");
                                    break;
                            }
                        } catch (Exception e) {
                            e.fillInStackTrace();
                        }
                    }
                });
                thread.start();
                break;
            // The default case sits between the others, but switch matching does not depend on
            // case order, so Speech_Finish still reaches its own branch.
            default:
                break;
            case Speech_Finish: //播放完成
                Log.e("播放完成", "播放完成");
                // After playback ends, waits one second, tracks the end with the seconds counted
                // so far, posts the event chosen by IsType, and only then closes the dialog; the
                // error path closes first instead.
                thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(1000);
                            try {
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("t_course_id", ClassId);
                                jsonObject.put("audio_time_duration", "" + Time);
                                SensorsDataUtil.track("t_requirements_audio_over", jsonObject);//教学日志-课堂要求-语音-播放结束
                                switch (Integer.parseInt(IsType)) {
                                    case 0:
                                        break;
                                    case 1://下课铃声诊断
                                        IsType = "0";
                                        Log.e("要死了", "8");
                                        EventBus.getDefault().post("", "dialogFinish");
                                        break;
                                    case 2://点击强制下课诊断
                                        IsType = "0";
                                        EventBus.getDefault().post("", "dialogFinishClass");
                                        break;
                                }
                                dismiss();
                            } catch (Exception e) {
                                e.fillInStackTrace();
                            }
                        } catch (Exception e) {
                            e.fillInStackTrace();
                        }
                    }
                });
                thread.start();

                break;
        }

    }

    /**
     * Sends the string to mainHandler as the message object; Message.obtain leaves what at 0, so
     * which case in handle receives it depends on which constant has that value.
     */
    protected void toPrint(String str) {
        Message msg = Message.obtain();
        msg.obj = str;
        mainHandler.sendMessage(msg);
    }

    private void print(Message msg) {
        String message = (String) msg.obj;
        // Null message objects are skipped.
        if (message != null) {
            scrollLog(message);
        }
    }

    private void scrollLog(final String message) {
        SpannableString spannableString = new SpannableString(message + "\n");
        ForegroundColorSpan span = new ForegroundColorSpan(Color.BLACK);
        spannableString.setSpan(span, 0, message.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
    }


    /**
     * Posts to a Handler on the calling thread's looper, so the scroll runs after work already
     * queued there; it scrolls so the bottom of inner lines up with the bottom of scroll.
     */
    public static void scrollToBottom(final View scroll, final View inner) {

        Handler mHandler = new Handler();

        mHandler.post(new Runnable() {
            @Override
            public void run() {

                if (scroll == null || inner == null) {
                    return;
                }

                // 内层高度超过外层
                int offset = inner.getMeasuredHeight() - scroll.getHeight();
                // An inner height of 1200 px in an 800 px scroll gives 400; a shorter inner view
                // gives a negative offset, which is clamped to 0 so the view stays at the top.
                if (offset < 0) {
                    offset = 0;
                }

                scroll.scrollTo(0, offset);
            }
        });
    }

    private void initialView() {
        seekbar = findViewById(R.id.seekbar);
        et_input = findViewById(R.id.et_input);

        scrollview = findViewById(R.id.scrollview);

        et_input.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Stops the enclosing scroll view from taking the gesture while the finger is
                // down, so the text field can scroll its own content, and gives the gesture back
                // on release; returning false leaves normal text handling in place.
                v.getParent().requestDisallowInterceptTouchEvent(true);
                if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                    Log.e("要死了", "松开");
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
                return false;
            }
        });


        // Counts whole seconds and checks the flag once per second, so it ends within about a
        // second after dismiss.
        Timethread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    while (!dismissed.get()) {
                        Thread.sleep(1000);
                        Time++;
                    }
                } catch (Exception e) {
                    e.fillInStackTrace();
                }
            }
        });
        Timethread.start();

    }


    /**
     * Builds the synthesizer settings as string values; offline model file paths are added only
     * when the offline resource could be prepared, and otherwise only the other settings are
     * passed.
     */
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap();
        params.put(SpeechSynthesizer.PARAM_SPEAKER, "0");
        params.put(SpeechSynthesizer.PARAM_VOLUME, "9");
        params.put(SpeechSynthesizer.PARAM_SPEED, "5");
        params.put(SpeechSynthesizer.PARAM_PITCH, "5");
        params.put(SpeechSynthesizer.PARAM_MIX_MODE, SpeechSynthesizer.MIX_MODE_DEFAULT);
        // offlineVoice is declared further down, but its initializer runs at construction, so it
        // is already set when onCreate reaches this point.
        OfflineResource offlineResource = this.createOfflineResource(this.offlineVoice);
        if (offlineResource != null) {
            params.put(SpeechSynthesizer.PARAM_TTS_TEXT_MODEL_FILE, offlineResource.getTextFilename());
            params.put(SpeechSynthesizer.PARAM_TTS_SPEECH_MODEL_FILE, offlineResource.getModelFilename());
            return params;
        } else {
            return params;
        }
    }

    /**
     * Returns null when copying the resource from assets fails, after reporting the error through
     * toPrint.
     */
    protected OfflineResource createOfflineResource(String voiceType) {
        OfflineResource offlineResource = null;
        try {
            offlineResource = new OfflineResource(this.context, voiceType);
        } catch (IOException e) {
            e.printStackTrace();
            this.toPrint("【error】:copy files from assets failed." + e.getMessage());
        }

        return offlineResource;
    }


    protected void initialTts() {
        LoggerProxy.printable(true);
        UiMessageListener listener = new UiMessageListener(mainHandler);
        Map<String, String> params = getParams();
        InitConfig initConfig = new InitConfig(appId, appKey, secretKey, ttsMode, params, listener);
        // The synthesizer is created at most once per dialog.
        if (synthesizer == null) {
            synthesizer = new NonBlockSyntherizer(context, initConfig, mainHandler);
        }

        // Speaking starts two seconds later on a background thread and is skipped if the dialog
        // was dismissed during the wait.
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(2000);
                    if (!dismissed.get()) {
                        speak();
                    }
                } catch (Exception e) {
                    e.fillInStackTrace();
                }
            }
        });
        thread.start();


    }

    private void speak() {
        String text = et_input.getText().toString();
        // A non-zero result is reported through toPrint together with the method name.
        int result = synthesizer.speak(text);
        checkResult(result, "speak");
    }


    private void checkResult(int result, String method) {
        if (result != 0) {
            toPrint("error code :" + result + " method:" + method + ", 错误码文档:http://yuyin.baidu.com/docs/tts/122 ");
        }

    }

    protected String offlineVoice = "M";// 离线发音选择

    protected MySyntherizer synthesizer; // 合成控制器

    @Override
    public void dismiss() {
        // Only the caller that switches the flag from false to true continues; a second dismiss,
        // whether from an event, a timer thread or the user, returns here.
        if (!dismissed.compareAndSet(false, true)) {
            return;
        }
        // Unregister, release and tracking run only on the first call. The tracked duration is the value of
        // Time so far.
        EventBus.getDefault().unregister(this);
        synthesizer.release();
        thread = null;
        Timethread = null;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("t_course_id", ClassId);
            jsonObject.put("audio_time_duration", "" + Time);
            SensorsDataUtil.track("t_requirements_audio", jsonObject);//教学日志-课堂要求-语音
        } catch (Exception e) {
            e.fillInStackTrace();
        }
        super.dismiss();
    }

    /**
     * A studentCall event closes the dialog if it is showing; the offline event below does the
     * same.
     */
    @Subscriber(tag = "studentCall")
    public void showStudentCallDialog(String str) {
        if (isShowing()) {
            dismiss();
        }
    }

    /**
     * A switchpaly event with "1" resumes speech and any other value pauses it; nothing happens if
     * the dialog is not showing or the synthesizer is null.
     */
    @Subscriber(tag = "switchpaly")
    public void getFaceType(String Type) {
        if (isShowing()) {
            if (Type.equals("1")) {
                if (synthesizer != null) {
                    synthesizer.resume();
                    IsPlay = true;
                }
            } else {
                if (synthesizer != null) {
                    synthesizer.pause();
                    IsPlay = false;
                }
            }
        }
    }

    @Subscriber(tag = "offline")
    public void offline(String str) {
        if (isShowing()) {
            dismiss();
        }
    }


    /**
     * Holds a dialog built from the student id, course id, text to read and IsType; its show()
     * only returns the builder, so the caller must still show the dialog obtained from create().
     */
    public static class Builder {
        private ClassRequirementDialog windowDialog;

        public Builder(Context context, String StudentId, String ClassId, String VoiceText, String IsType) {
            windowDialog = new ClassRequirementDialog(context, StudentId, ClassId, VoiceText, IsType);
        }

        public ClassRequirementDialog create() {
            return windowDialog;
        }

        public Builder show() {
            return this;
        }
    }
}
