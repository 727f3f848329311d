/*
 * Pairs an audio id and file path with two UI-state flags. isPlay starts false and isSelector
 * starts true, and each changes only through its own setter.
 */
package com.renratra.pnlclass_teacher.bean;

public class ClassAudioBean {

    /**
     * audioId : 1
     */

    private String audioId;
    private String filePath;
    private boolean isPlay;
    /**
     * Starts true, so a new item counts as selected until setSelector(false) is called.
     */
    private boolean isSelector = true;

    public String getAudioId() {
        return audioId;
    }

    public void setAudioId(String audioId) {
        this.audioId = audioId;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public boolean isPlay() {
        return isPlay;
    }

    /**
     * Uses the boolean accessor naming, setPlay and isPlay, for the isPlay field.
     */
    public void setPlay(boolean play) {
        isPlay = play;
    }

    public boolean isSelector() {
        return isSelector;
    }

    public void setSelector(boolean selector) {
        isSelector = selector;
    }
}
