/*
 * Records one video from the back or front camera into an mp4 in the app's cache folder and
 * returns it to the caller. The surface callbacks own the camera: it is opened and previewed when
 * the preview surface is created, and released when the surface is destroyed, so recording can
 * only start while the surface exists. One button switches between startRecord and stopRecord
 * based on isRecording, and timeRunnable advances the on-screen clock once a second. A finished
 * file goes to finishWithVideo, which either returns the path directly or uploads it through
 * EditKeDanPresenter and returns the key.
 */
package com.renratra.pnlclass_teacher.view;

import android.content.Intent;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.other.utils.LogUtil;
import com.renratra.pnlclass_teacher.presenter.EditKeDanPresenter;
import com.renratra.pnlclass_teacher.view.iview.IBaseView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.io.IOException;

/**
 * 录制视频。Extras: "videoType" (0 默认摄像头 = back camera, 1 鱼眼镜头 = front camera) and
 * "uploadCode" (1: 添加课件, the local file is returned without uploading).
 * Results under "videoKey": with uploadCode 1 the local path (RESULT_OK); otherwise the video is
 * uploaded to Qiniu and the returned key comes back with result code 887.
 */
public class VideoRecordActivity extends BaseActivity implements View.OnClickListener, SurfaceHolder.Callback {

    /**
     * 上传完成的结果码
     */
    public static final int RESULT_UPLOADED = 887;

    private SurfaceView surfaceView;
    private TextView recordTv;
    private TextView timeTv;

    private int videoType;
    private int uploadCode;

    private Camera camera;
    private MediaRecorder mediaRecorder;
    private SurfaceHolder surfaceHolder;
    private File videoFile;
    /**
     * True only from a successful start() until the next stop or surface teardown; both the record
     * button and surfaceDestroyed branch on it.
     */
    private boolean isRecording = false;
    /**
     * Seconds recorded so far.
     */
    private int recordSeconds = 0;
    /**
     * Bound to the main looper, so the ticks and the text updates in timeRunnable run on the UI
     * thread.
     */
    private final Handler timeHandler = new Handler(Looper.getMainLooper());
    /**
     * Re-posts itself after every tick, so once started it counts one second at a time until
     * removeCallbacks is called in stopRecord, surfaceDestroyed or onDestroy.
     */
    private final Runnable timeRunnable = new Runnable() {
        @Override
        public void run() {
            recordSeconds++;
            showTime();
            timeHandler.postDelayed(this, 1000);
        }
    };

    private EditKeDanPresenter editKeDanPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_record);
    }

    @Override
    public void getIntentData() {
        videoType = getIntent().getIntExtra("videoType", 0);
        uploadCode = getIntent().getIntExtra("uploadCode", 0);
        editKeDanPresenter = new EditKeDanPresenter();
    }

    @Override
    public void initView() {
        surfaceView = findViewById(R.id.surfaceView);
        recordTv = findViewById(R.id.recordTv);
        timeTv = findViewById(R.id.timeTv);
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(this);
        showTime();
    }

    @Override
    public void bindEvent() {
        recordTv.setOnClickListener(this);
    }

    @Override
    public void loadData() {

    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.recordTv:
                if (isRecording) {
                    stopRecord();
                } else {
                    startRecord();
                }
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        openCamera();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    /**
     * If the surface goes away during recording, the timer and recorder are torn down and the
     * button is reset before the camera is released, because the recorder holds the unlocked
     * camera.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (isRecording) {
            timeHandler.removeCallbacks(timeRunnable);
            releaseRecorder();
            isRecording = false;
            recordTv.setText("录制");
        }
        releaseCamera();
    }

    /**
     * Picks the first camera whose facing matches videoType (1 is front, any other value is back),
     * and falls back to index 0 when none matches. For example, with the back camera at 0 and the
     * front camera at 1, videoType 1 gives 1.
     */
    private int cameraId() {
        int facing = videoType == 1 ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Any failure, including preview setup, is only logged and toasted and can leave camera null;
     * startRecord checks for that before recording.
     */
    private void openCamera() {
        try {
            camera = Camera.open(cameraId());
            if (camera == null) {
                toast("无法打开摄像头");
                return;
            }
            camera.setPreviewDisplay(surfaceHolder);
            camera.startPreview();
        } catch (Exception e) {
            LogUtil.e("open camera error:" + e);
            toast("无法打开摄像头");
        }
    }

    /**
     * Preview is stopped before release. Nulling the field afterwards lets releaseRecorder and
     * startRecord tell that no camera is held.
     */
    private void releaseCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    private void startRecord() {
        if (camera == null) {
            toast("无法打开摄像头");
            return;
        }
        // Uses the external cache and falls back to the internal cache when that is unavailable.
        // The millisecond timestamp gives each take its own file name.
        File dir = getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir();
        videoFile = new File(dir, "video_" + System.currentTimeMillis() + ".mp4");
        mediaRecorder = new MediaRecorder();
        // MediaRecorder requires the camera to be unlocked before setCamera. The sources must also
        // be set before setProfile, which comes before setOutputFile and prepare.
        camera.unlock();
        mediaRecorder.setCamera(camera);
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
        mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
        // The profile is looked up for the same camera index that was opened, so the 480p settings
        // belong to that camera.
        mediaRecorder.setProfile(CamcorderProfile.get(cameraId(), CamcorderProfile.QUALITY_480P));
        mediaRecorder.setOutputFile(videoFile.getAbsolutePath());
        mediaRecorder.setPreviewDisplay(surfaceHolder.getSurface());
        try {
            mediaRecorder.prepare();
            mediaRecorder.start();
        } catch (IOException | RuntimeException e) {
            LogUtil.e("record error:" + e);
            releaseRecorder();
            toast("录制失败，请重试");
            return;
        }
        isRecording = true;
        // The counter resets and shows 00:00, and the first tick is posted one second later.
        recordSeconds = 0;
        showTime();
        recordTv.setText("停止");
        timeHandler.postDelayed(timeRunnable, 1000);
    }

    /**
     * The timer and button state are reset before stop(), so the screen returns to idle even when
     * the take is discarded.
     */
    private void stopRecord() {
        timeHandler.removeCallbacks(timeRunnable);
        isRecording = false;
        recordTv.setText("录制");
        boolean stopped = true;
        try {
            mediaRecorder.stop();
        } catch (RuntimeException e) {
            // stop() throws when nothing was recorded yet
            stopped = false;
        }
        releaseRecorder();
        // A take is kept only when stop() succeeded and the file exists. Otherwise a toast is
        // shown and the activity stays open for another recording.
        if (!stopped || !videoFile.exists()) {
            toast("录制时间太短");
            return;
        }
        finishWithVideo(videoFile.getAbsolutePath());
    }

    /**
     * reset() returns the recorder to idle before release(). Locking the camera afterwards gives
     * it back to this activity, so preview and releaseCamera keep working.
     */
    private void releaseRecorder() {
        if (mediaRecorder != null) {
            mediaRecorder.reset();
            mediaRecorder.release();
            mediaRecorder = null;
        }
        if (camera != null) {
            camera.lock();
        }
    }

    /**
     * 添加课件时直接返回本地路径，其他情况上传七牛后返回视频key
     */
    private void finishWithVideo(String videoPath) {
        // uploadCode 1 returns the local path immediately with RESULT_OK, under the same videoKey
        // extra that the upload path uses for the key.
        if (uploadCode == 1) {
            Intent intent = new Intent();
            intent.putExtra("videoKey", videoPath);
            setResult(RESULT_OK, intent);
            finish();
            return;
        }
        showProgressDialog("视频上传中...");
        // On success the activity finishes with result 887 and the returned key. On error the
        // dialog closes, the message is toasted and the activity stays open.
        editKeDanPresenter.uploadVideo(videoType, videoPath, new IBaseView<String>() {
            @Override
            public void succeed(String videoKey) {
                hideProgressDialog();
                Intent intent = new Intent();
                intent.putExtra("videoKey", videoKey);
                setResult(RESULT_UPLOADED, intent);
                finish();
            }

            @Override
            public void error(String msg) {
                hideProgressDialog();
                toast(msg);
            }
        });
    }

    /**
     * Formats the seconds as mm:ss; for example 125 shows 02:05. Minutes are not capped, so 6000
     * seconds shows 100:00.
     */
    private void showTime() {
        timeTv.setText(String.format("%02d:%02d", recordSeconds / 60, recordSeconds % 60));
    }

    @Override
    protected void onDestroy() {
        // Removes any pending tick so the runnable never fires after the activity is destroyed.
        timeHandler.removeCallbacks(timeRunnable);
        super.onDestroy();
    }
}
