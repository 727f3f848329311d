// Stand-in for the JiaoZi video player (served build needs the old support library): media engine behind the player.
package cn.jzvd;

import android.view.Surface;

public abstract class JZMediaInterface {

    public Object currentDataSource;
    public Object[] dataSourceObjects;

    public abstract void start();

    public abstract void prepare();

    public abstract void pause();

    public abstract boolean isPlaying();

    public abstract void seekTo(long time);

    public abstract void release();

    public abstract long getCurrentPosition();

    public abstract long getDuration();

    public abstract void setSurface(Surface surface);

    public abstract void setVolume(float leftVolume, float rightVolume);
}
