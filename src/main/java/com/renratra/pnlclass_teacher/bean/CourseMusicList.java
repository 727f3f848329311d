/*
 * Mutable state for one audio entry: its name, its lengths and progress, two play flags, and a
 * reference to an AppMusicPlayer2. The class is Serializable, but appMusicPlayer is transient, so
 * after deserialization that field is null while the numbers and flags keep their values. Callers
 * must set a player again before they use it.
 */
package com.renratra.pnlclass_teacher.bean;

import com.renratra.pnlclass_teacher.other.music.AppMusicPlayer2;
import java.io.Serializable;

/**
 * 课堂音乐（课后点评预览）的一条，含播放状态
 */
public class CourseMusicList implements Serializable {
    private String musicName;
    private int totalLength; //总时长（毫秒）
    private int currentLength; //当前播放位置
    /**
     * Kept apart from currentLength and totalLength. Nothing in this class derives progress from
     * them, so whoever updates the position must also update progress.
     */
    private int progress; //进度条位置
    private boolean isplay; //是否正在播放
    /**
     * Independent of isplay. Nothing here keeps the two flags consistent, so both can be true at
     * once unless callers clear one when they set the other.
     */
    private boolean pause; //是否暂停
    private transient AppMusicPlayer2 appMusicPlayer; //本条音频的播放器（不参与序列化）

    public String getMusicName() {
        return musicName;
    }

    public void setMusicName(String musicName) {
        this.musicName = musicName;
    }

    public int getTotalLength() {
        return totalLength;
    }

    public void setTotalLength(int totalLength) {
        this.totalLength = totalLength;
    }

    public int getCurrentLength() {
        return currentLength;
    }

    public void setCurrentLength(int currentLength) {
        this.currentLength = currentLength;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public boolean getIsplay() {
        return isplay;
    }

    public void setIsplay(boolean isplay) {
        this.isplay = isplay;
    }

    public boolean isPause() {
        return pause;
    }

    public void setPause(boolean pause) {
        this.pause = pause;
    }

    public AppMusicPlayer2 getAppMusicPlayer() {
        return appMusicPlayer;
    }

    public void setAppMusicPlayer(AppMusicPlayer2 appMusicPlayer) {
        this.appMusicPlayer = appMusicPlayer;
    }
}
