// Stand-in for the JiaoZi video player (served build needs the old support library): engine over android.media.MediaPlayer.
package cn.jzvd;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.Surface;

public class JZMediaSystem extends JZMediaInterface implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnErrorListener,
        MediaPlayer.OnInfoListener, MediaPlayer.OnVideoSizeChangedListener {

    public MediaPlayer mediaPlayer;

    @Override
    public void start() {
        if (mediaPlayer != null) mediaPlayer.start();
    }

    @Override
    public void prepare() {
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setLooping(dataSourceObjects != null && dataSourceObjects.length > 1 && Boolean.TRUE.equals(dataSourceObjects[1]));
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnBufferingUpdateListener(this);
            mediaPlayer.setScreenOnWhilePlaying(true);
            mediaPlayer.setOnSeekCompleteListener(this);
            mediaPlayer.setOnErrorListener(this);
            mediaPlayer.setOnInfoListener(this);
            mediaPlayer.setOnVideoSizeChangedListener(this);
            // Only the url string reaches MediaPlayer here; the library's engine also passes an
            // optional header map taken from dataSourceObjects[2].
            mediaPlayer.setDataSource(currentDataSource.toString());
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            // A setup failure is reported to the current player as error 1000/1000, so its error
            // state shows; the library's engine only prints the exception.
            onError(mediaPlayer, 1000, 1000);
        }
    }

    @Override
    public void pause() {
        if (mediaPlayer != null) mediaPlayer.pause();
    }

    @Override
    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    @Override
    public void seekTo(long time) {
        if (mediaPlayer != null) mediaPlayer.seekTo((int) time);
    }

    @Override
    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public long getCurrentPosition() {
        return mediaPlayer != null ? mediaPlayer.getCurrentPosition() : 0;
    }

    @Override
    public long getDuration() {
        return mediaPlayer != null ? mediaPlayer.getDuration() : 0;
    }

    @Override
    public void setSurface(Surface surface) {
        if (mediaPlayer != null) mediaPlayer.setSurface(surface);
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        if (mediaPlayer != null) mediaPlayer.setVolume(leftVolume, rightVolume);
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.start();
        post(new Runnable() {
            @Override
            public void run() {
                JZVideoPlayer player = JZVideoPlayerManager.getCurrentJzvd();
                if (player != null) player.onPrepared();
            }
        });
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        post(new Runnable() {
            @Override
            public void run() {
                JZVideoPlayer player = JZVideoPlayerManager.getCurrentJzvd();
                if (player != null) player.onAutoCompletion();
            }
        });
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, final int percent) {
        post(new Runnable() {
            @Override
            public void run() {
                JZVideoPlayer player = JZVideoPlayerManager.getCurrentJzvd();
                if (player != null) player.setBufferProgress(percent);
            }
        });
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        post(new Runnable() {
            @Override
            public void run() {
                JZVideoPlayer player = JZVideoPlayerManager.getCurrentJzvd();
                if (player != null) player.onSeekComplete();
            }
        });
    }

    @Override
    public boolean onError(MediaPlayer mp, final int what, final int extra) {
        post(new Runnable() {
            @Override
            public void run() {
                JZVideoPlayer player = JZVideoPlayerManager.getCurrentJzvd();
                if (player != null) player.onError(what, extra);
            }
        });
        return true;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, final int what, final int extra) {
        post(new Runnable() {
            @Override
            public void run() {
                JZVideoPlayer player = JZVideoPlayerManager.getCurrentJzvd();
                if (player != null) player.onInfo(what, extra);
            }
        });
        return false;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        JZMediaManager.instance().currentVideoWidth = width;
        JZMediaManager.instance().currentVideoHeight = height;
        post(new Runnable() {
            @Override
            public void run() {
                JZVideoPlayer player = JZVideoPlayerManager.getCurrentJzvd();
                if (player != null) player.onVideoSizeChanged();
            }
        });
    }

    private void post(Runnable runnable) {
        JZMediaManager.instance().mainThreadHandler.post(runnable);
    }
}
