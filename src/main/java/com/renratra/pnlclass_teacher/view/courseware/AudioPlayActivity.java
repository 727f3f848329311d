/*
 * Plays one courseware audio track from a URL passed in the intent, with a play/pause button, a
 * seek bar, and labels for elapsed and total time. The MusicPlayerNew created in loadData reports
 * total length, progress, completion and errors through its listener, and those callbacks drive
 * the seek bar and the labels. Dragging the seek bar seeks the player. The button toggles between
 * pause and play, and loads the URL only the first time it starts playback. Pressing back or
 * destroying the activity stops the player and clears its path.
 */
package com.renratra.pnlclass_teacher.view.courseware;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.other.music.MusicPlayerNew;
import com.renratra.pnlclass_teacher.other.utils.AppDateUtil;
import com.renratra.pnlclass_teacher.other.utils.LogUtil;
import com.renratra.pnlclass_teacher.view.BaseActivity;

public class AudioPlayActivity extends BaseActivity implements View.OnClickListener {
    private ImageView backIv;
    private ImageView audioPlayIv;
    private TextView audioNameTv;
    private TextView timeSTv;
    private TextView timeETv;
    private SeekBar audioSb;

    private MusicPlayerNew musicPlayer;
    private String url;
    private String name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_play);
    }

    @Override
    public void getIntentData() {
        // If the "audioUrl" extra is missing, url stays null and the play button does nothing.
        name = getIntent().getStringExtra("audioName");
        url = getIntent().getStringExtra("audioUrl");
    }

    @Override
    public void initView() {
        backIv = findViewById(R.id.backIv);
        backIv.setOnClickListener(this);
        audioPlayIv = findViewById(R.id.audioPlayIv);
        audioPlayIv.setOnClickListener(this);
        audioNameTv = findViewById(R.id.audioNameTv);
        // The name must already have been read from the intent, or the label is set to null.
        audioNameTv.setText(name);
        timeSTv = findViewById(R.id.timeSTv);
        timeETv = findViewById(R.id.timeETv);
        audioSb = findViewById(R.id.audioSb);
    }

    @Override
    public void bindEvent() {
        audioSb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The player's own progress callbacks also call setProgress, but with fromUser
                // false, so only real drags reach seekTo and playback updates do not loop back
                // into the player.
                if (fromUser) {
                    // Progress is in the same units as the raw total length that was used as the
                    // bar's max.
                    musicPlayer.seekTo(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    @Override
    public void loadData() {
        musicPlayer = new MusicPlayerNew();
        musicPlayer.setOnMusicPlayerListener(new MusicPlayerNew.OnMusicPlayerListener() {
            @Override
            public void onTotalLength(int totalLeng) {
                LogUtil.d("课件音频长度" + totalLeng);
                // The raw length is divided by 1000 before formatting, while the seek bar keeps
                // the raw value. For example, 95000 becomes 95 for the label and stays 95000 as
                // the bar max.
                timeETv.setText(AppDateUtil.secToTime(totalLeng / 1000));
                audioSb.setMax(totalLeng);
            }

            @Override
            public void onPlayerProgress(int progress) {
                LogUtil.d("课件音频进度" + progress);
                audioSb.setProgress(progress);

                timeSTv.setText(AppDateUtil.secToTime(progress / 1000));

            }

            @Override
            public void onPlayFinish() {
                LogUtil.d("课件音频播放完毕");
                // The pause image marks the not-playing state, so finishing resets the button to
                // it.
                audioPlayIv.setImageResource(R.mipmap.icon_class_room_audio_pause);
                // The last progress callback may fall short of the end, so the elapsed label is
                // copied from the total instead.
                timeSTv.setText(timeETv.getText().toString());
            }

            @Override
            public void onError(String message) {
                LogUtil.d("课件音频播放失败" + message);
                // An error resets the button, dismisses any progress dialog and tells the user
                // with a short toast.
                audioPlayIv.setImageResource(R.mipmap.icon_class_room_audio_pause);
                hideProgressDialog();
                toast("音频播放失败", Toast.LENGTH_SHORT);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backIv:
                if (musicPlayer != null) {
                    musicPlayer.stop();
                    // Clearing the path makes the next press of play load the URL again through
                    // playUrl instead of resuming.
                    musicPlayer.setAudioPath(null);
                }
                finishActivity();
                break;
            case R.id.audioPlayIv:
                if (url == null || musicPlayer == null)
                    return;

                if (musicPlayer.isPlaying()) {
                    musicPlayer.pause();
                    audioPlayIv.setImageResource(R.mipmap.icon_class_room_audio_pause);
                } else {
                    // The play image is shown while audio plays, and the elapsed label shows a
                    // buffering message until the first progress update replaces it.
                    audioPlayIv.setImageResource(R.mipmap.icon_class_room_audio_play);
                    timeSTv.setText("正在缓冲");

                    // First play loads the url, later plays resume the loaded audio
                    if (musicPlayer.getAudioPath() == null) {
                        musicPlayer.playUrl(url, true);
                    } else {
                        musicPlayer.play();
                    }

                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The same stop-and-clear as the back button, so playback does not continue after the
        // activity is gone.
        if (musicPlayer != null) {
            musicPlayer.stop();
            musicPlayer.setAudioPath(null);
        }
    }
}
