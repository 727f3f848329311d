/*
 * Plays one video in a VideoView with the standard media controls and keeps its place across
 * pauses. loadData starts playback from the url extra. onPause remembers the position of a video
 * that is playing, and onResume seeks back to it and restarts.
 */
package com.renratra.pnlclass_teacher.view.courseware;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.other.utils.LogUtil;
import com.renratra.pnlclass_teacher.view.BaseActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Plays one courseware video from the "url" extra (a remote url or a local path) with playback
 * controls. An optional "title" extra is shown above it.
 */
public class VideoPlayActivity extends BaseActivity implements View.OnClickListener {
    private ImageView backIv;
    private TextView titleTv;
    private VideoView videoView;

    private String url;
    private String title;
    /**
     * Position kept while paused in the background, in milliseconds.
     */
    private int playPosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play);
    }

    @Override
    public void getIntentData() {
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
    }

    @Override
    public void initView() {
        backIv = findViewById(R.id.backIv);
        titleTv = findViewById(R.id.titleTv);
        videoView = findViewById(R.id.videoView);
        if (!TextUtils.isEmpty(title)) {
            titleTv.setText(title);
        }
    }

    @Override
    public void bindEvent() {
        backIv.setOnClickListener(this);
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                toast("播放异常");
                videoView.stopPlayback();
                // Returning true marks the error as handled, so VideoView does not show its own
                // error dialog after the toast.
                return true;
            }
        });
    }

    @Override
    public void loadData() {
        LogUtil.i("video url:" + url);
        // With no url nothing is set up: no controller is attached and the view stays blank.
        if (TextUtils.isEmpty(url)) {
            toast("视频地址错误");
            return;
        }
        videoView.setMediaController(new MediaController(this));
        videoView.setVideoPath(url);
        videoView.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The position is saved only while the video is playing, so a video the user paused, or
        // one not yet started, is not restarted on resume.
        if (videoView.isPlaying()) {
            playPosition = videoView.getCurrentPosition();
            videoView.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Zero means nothing was saved. The value is cleared after use, so a later resume without
        // a pause does not seek again.
        if (playPosition > 0) {
            videoView.seekTo(playPosition);
            videoView.start();
            playPosition = 0;
        }
    }

    @Override
    protected void onDestroy() {
        // Stops playback and releases the player before the activity is torn down.
        videoView.stopPlayback();
        super.onDestroy();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backIv:
                finish();
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
