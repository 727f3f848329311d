// Stand-in for the NetEase Yunxin IM SDK audio recorder (not served); records with MediaRecorder.
package com.netease.nimlib.sdk.media.record;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.File;

/**
 * Records microphone audio into a file in the app's cache folder and reports progress to the
 * callback on the main thread.
 */
public class AudioRecorder {
    private final Context context;
    private final RecordType recordType;
    private final int maxDuration;
    private final IAudioRecordCallback callback;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private MediaRecorder mediaRecorder;
    private File audioFile;
    private long startTime;
    private boolean recording;

    private final Runnable maxTimeReached = new Runnable() {
        @Override
        public void run() {
            if (recording) {
                callback.onRecordReachedMaxTime(maxDuration);
            }
        }
    };

    /**
     * @param maxDuration longest recording in seconds
     */
    public AudioRecorder(Context context, RecordType recordType, int maxDuration, IAudioRecordCallback callback) {
        this.context = context;
        this.recordType = recordType;
        this.maxDuration = maxDuration;
        this.callback = callback;
    }

    /** Starts a new recording; does nothing while one is already running. */
    public void startRecord() {
        if (recording) {
            return;
        }
        callback.onRecordReady();
        File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        audioFile = new File(dir, "audio_" + System.currentTimeMillis() + recordType.getFileSuffix());
        try {
            mediaRecorder = new MediaRecorder();
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setOutputFormat(recordType.getOutputFormat());
            mediaRecorder.setAudioEncoder(recordType.getAudioEncoder());
            mediaRecorder.setOutputFile(audioFile.getAbsolutePath());
            mediaRecorder.prepare();
            mediaRecorder.start();
        } catch (Exception e) {
            releaseRecorder();
            audioFile.delete();
            callback.onRecordFail();
            return;
        }
        recording = true;
        startTime = SystemClock.elapsedRealtime();
        callback.onRecordStart(audioFile, recordType);
        handler.postDelayed(maxTimeReached, maxDuration * 1000L);
    }

    /**
     * Ends the running recording. With cancel the file is deleted and onRecordCancel is called;
     * otherwise onRecordSuccess gets the file and its duration. Does nothing when not recording.
     */
    public void completeRecord(boolean cancel) {
        if (!recording) {
            return;
        }
        recording = false;
        handler.removeCallbacks(maxTimeReached);
        long duration = SystemClock.elapsedRealtime() - startTime;
        boolean stopped = true;
        try {
            mediaRecorder.stop();
        } catch (RuntimeException e) {
            // stop() throws when no valid audio was captured.
            stopped = false;
        }
        releaseRecorder();
        if (cancel) {
            audioFile.delete();
            callback.onRecordCancel();
        } else if (!stopped) {
            audioFile.delete();
            callback.onRecordFail();
        } else {
            callback.onRecordSuccess(audioFile, duration, recordType);
        }
    }

    private void releaseRecorder() {
        if (mediaRecorder != null) {
            mediaRecorder.release();
            mediaRecorder = null;
        }
    }
}
