/*
 * Plays one video from the "videoPath" extra in a VideoView sized larger than the window, looping
 * it after the first run. Media volume is muted while the screen is open: initVideo saves the
 * current level and onDestroy restores it. Playback errors show a toast and hide the view.
 */
package com.renratra.pnlclass_teacher.view;

import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.annotation.Nullable;

import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.other.utils.AppUtil;
import com.renratra.pnlclass_teacher.other.utils.AppViewUtil;
import com.renratra.pnlclass_teacher.other.utils.LogUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class PlayVideoActivity extends BaseActivity {

    private ImageView imgLeft;
    private VideoView videoView;
    private String videoPath = "";
    /**
     * Media volume saved before muting, restored in onDestroy.
     */
    private int historyVolume;

    @Override
    protected void onCreate( @Nullable Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_play_video );
        AppViewUtil.changeStatusbarColor2( this, Color.parseColor( "#FFFFFF" ) );
    }

    @Override
    public void getIntentData() {
        Intent intent = getIntent();
        if( intent != null ) {
            videoPath = intent.getStringExtra( "videoPath" );
        }

    }

    @Override
    public void initView() {
        imgLeft = findViewById( R.id.imgLeft );
        videoView = findViewById( R.id.videoView );
        initVideo();
    }

    @Override
    protected void onDestroy() {
        AppUtil.setMediaVolume(historyVolume, getApplicationContext());
        super.onDestroy();
    }

    @Override
    public void loadData() {

    }

    @Override
    public void bindEvent() {
        imgLeft.setOnClickListener( new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick( View v ) {
                finishActivity();
                SensorsDataAutoTrackHelper.trackViewOnClick( v );
            }
        } );
    }

    /**
     @description 播放视频
     */
    private void initVideo() {
        historyVolume =  AppUtil.getMediaVolume(getApplicationContext());
        // A saved level of 0 becomes 5, so leaving the screen never restores silence.
        historyVolume = historyVolume == 0?5:historyVolume;
        AppUtil.setMediaVolume(0, getApplicationContext());
        // Both limits are 1.2 times the window. The width is taken as 0.59 of the height; if that
        // is narrower than the width limit, the width limit is used instead and the height follows
        // from the same ratio. Example: a 1200x1600 window gives maxHeight 1920 and maxWidth 1440;
        // 1920*0.59 gives 1132, below 1440, so the view becomes 1440 wide and 1440/0.59 gives 2440
        // tall.
        int maxHeight = (int) ( AppUtil.getWindowHeigh( this ) * 1.2 );
        int maxWidth = (int) ( AppUtil.getWindowWidth( this ) * 1.2 );
        int videoWd = (int) ( maxHeight * 0.59 );
        if( videoWd < maxWidth ) {
            videoWd = maxWidth;
            maxHeight = (int) ( maxWidth * 1.0 / 0.59 );
        }
        ViewGroup.LayoutParams layoutParams = videoView.getLayoutParams();
        layoutParams.width = videoWd;
        layoutParams.height = maxHeight;
        videoView.setLayoutParams( layoutParams );
        LogUtil.i( "videoPath:" + videoPath );
        videoView.setVideoPath( videoPath );
        videoView.start();
        videoView.setOnCompletionListener( new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion( MediaPlayer mp ) {
                // After the first natural end the clip is restarted and set to loop, so later runs
                // repeat without this listener.
                mp.start();
                mp.setLooping( true );
            }
        } );
        videoView.setOnErrorListener( new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError( MediaPlayer mp, int what, int extra ) {
                toast( "播放异常" );
                videoView.stopPlayback();
                videoView.setVisibility( View.GONE );
                // Returning true marks the error as handled, so MediaPlayer does not then call the
                // completion listener.
                return true;
            }
        } );
    }

}
