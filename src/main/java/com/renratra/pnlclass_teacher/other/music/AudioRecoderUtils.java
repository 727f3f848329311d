/*
 * Drives a MediaRecorder through one recording at a time. startRecord picks the output file,
 * configures microphone, ADTS container and AAC encoder, then prepares and starts. stopRecord
 * stops and releases the recorder and returns the file path. isRecord makes a second startRecord a
 * no-op and is cleared by both a failed start and stop. The optional stateListener hears onStart,
 * onStop and onError with a message.
 */
package com.renratra.pnlclass_teacher.other.music;

import android.media.MediaRecorder;

import com.renratra.pnlclass_teacher.other.constans.AppFileConstants;
import com.renratra.pnlclass_teacher.other.utils.AppFileUtil;

import java.io.File;

/**
 * Records from the microphone to AAC files in the app's record folder.
 * <p>
 * With the no-argument constructor every recording goes to the same file, replacing the last
 * one. With new AudioRecoderUtils(false) each recording gets its own time-stamped file, so
 * earlier recordings stay available until removeAllFile().
 */
public class AudioRecoderUtils {
    //录音文件目录
    private static final String FOLDER_PATH = AppFileConstants.APP_ROOT + "record/";

    private final boolean singleFile;
    private MediaRecorder mediaRecorder;
    private String filePath;
    private boolean isRecord;
    private stateListener listener;

    public AudioRecoderUtils() {
        this(true);
    }

    /**
     * @param singleFile true时每次录音覆盖同一个文件，false时每次新建文件
     */
    public AudioRecoderUtils(boolean singleFile) {
        this.singleFile = singleFile;
    }

    public void setListener(stateListener listener) {
        this.listener = listener;
    }

    public void startRecord() {
        if (isRecord) {
            return;
        }
        File folder = new File(FOLDER_PATH);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        // Single-file mode writes "tape.aac" each time; otherwise the name carries the current
        // time in milliseconds, as record_<millis>.aac, so each recording gets a new file.
        String fileName = singleFile ? "tape.aac" : "record_" + System.currentTimeMillis() + ".aac";
        filePath = FOLDER_PATH + fileName;
        mediaRecorder = new MediaRecorder();
        try {
            // MediaRecorder needs the source, then the output format, then the encoder and output
            // file before prepare; any failure falls into the catch.
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mediaRecorder.setOutputFile(filePath);
            mediaRecorder.prepare();
            mediaRecorder.start();
            isRecord = true;
            if (listener != null) {
                listener.onStart();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The half-configured recorder is released so a later startRecord can build a fresh
            // one; filePath still holds the new name.
            mediaRecorder.release();
            mediaRecorder = null;
            isRecord = false;
            if (listener != null) {
                listener.onError(e.getMessage() == null ? "录音失败" : e.getMessage());
            }
        }
    }

    /**
     * 停止录音
     *
     * @return 录音文件路径（没有录过音时为null，停止录音失败时为空字符串）
     */
    public String stopRecord() {
        // Without an active recorder nothing is stopped and no listener fires; the result is null
        // if nothing was ever started, otherwise the path the last attempt left.
        if (mediaRecorder == null) {
            return filePath;
        }
        String error = null;
        try {
            // stop() throws a RuntimeException when no valid audio was captured, for example right
            // after start; the recorder is still released below.
            mediaRecorder.stop();
        } catch (RuntimeException e) {
            e.printStackTrace();
            error = e.getMessage() == null ? "录音失败" : e.getMessage();
        }
        mediaRecorder.release();
        mediaRecorder = null;
        isRecord = false;
        // On failure the partial file is deleted and "" is returned, and the listener gets onError
        // followed by onStop.
        if (error != null) {
            new File(filePath).delete();
            filePath = "";
            if (listener != null) {
                listener.onError(error);
            }
        }
        if (listener != null) {
            listener.onStop();
        }
        return filePath;
    }

    public String getFilePath() {
        return filePath;
    }

    /**
     * 是否正在录音
     */
    public boolean isRecord() {
        return isRecord;
    }

    /**
     * 删除录音目录下的所有录音
     */
    public void removeAllFile() {
        AppFileUtil.removeAllFile(FOLDER_PATH);
    }

    public interface stateListener {
        //开始录音
        void onStart();

        //录音结束
        void onStop();

        //录音出错
        void onError(String error);
    }
}
