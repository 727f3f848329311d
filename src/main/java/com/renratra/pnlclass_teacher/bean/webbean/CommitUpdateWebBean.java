/*
 * Holds one record's update: a record id, audio, image and self-audio references, a process text,
 * a total score, four sub-scores and an audio duration. Unlike the other web beans here, recordId
 * and the four sub-scores are ints. Text input must therefore be converted before it is set, and a
 * missing value reads 0 rather than null.
 */
package com.renratra.pnlclass_teacher.bean.webbean;

public class CommitUpdateWebBean {


    /**
     * recordId : 123
     * audio : C://
     * image : E://
     * process : 5
     * selfAudio : DD
     * totalScore : 10
     * performance : 80
     * noteAccuracy : 80
     * rhythmAccuracy : 80
     * coherence : 80
     * audioTime : 12132323
     */

    private int recordId;
    private String audio;
    private String image;
    /**
     * process is text even though the sample value is a digit, so callers compare it as a string.
     */
    private String process;
    private String selfAudio;
    /**
     * totalScore and the four sub-scores are independent fields, and the class never computes the
     * total from them. The sample shows this: a total of 10 sits beside sub-scores of 80.
     */
    private int totalScore;
    private int performance;
    private int noteAccuracy;
    private int rhythmAccuracy;
    private int coherence;
    /**
     * audioTime is an int. The sample value 12132323 fits, but anything above 2147483647 cannot be
     * stored.
     */
    private int audioTime;

    public int getRecordId() {
        return recordId;
    }

    public void setRecordId(int recordId) {
        this.recordId = recordId;
    }

    public int getCoherence() {
        return coherence;
    }

    public void setCoherence(int coherence) {
        this.coherence = coherence;
    }

    public int getNoteAccuracy() {
        return noteAccuracy;
    }

    public void setNoteAccuracy(int noteAccuracy) {
        this.noteAccuracy = noteAccuracy;
    }

    public int getPerformance() {
        return performance;
    }

    public void setPerformance(int performance) {
        this.performance = performance;
    }

    public int getRhythmAccuracy() {
        return rhythmAccuracy;
    }

    public void setRhythmAccuracy(int rhythmAccuracy) {
        this.rhythmAccuracy = rhythmAccuracy;
    }

    public int getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(int totalScore) {
        this.totalScore = totalScore;
    }

    public String getProcess() {
        return process;
    }

    public void setProcess(String process) {
        this.process = process;
    }

    public String getSelfAudio() {
        return selfAudio;
    }

    public void setSelfAudio(String selfAudio) {
        this.selfAudio = selfAudio;
    }

    public String getAudio() {
        return audio;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getAudioTime() {
        return audioTime;
    }

    public void setAudioTime(int audioTime) {
        this.audioTime = audioTime;
    }
}
