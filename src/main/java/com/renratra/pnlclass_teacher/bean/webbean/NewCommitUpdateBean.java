/*
 * Holds an update to an existing record, identified by recordId, with audio, image and self-audio
 * references, a total score, four sub-scores, an audio duration, a useNewData marker and a
 * schedule text. It differs from CommitUpdateWebBean in two ways: recordId and the four sub-scores
 * are Strings, and useNewData and schedule take the place of process. There are only accessors;
 * nothing computes or validates values.
 */
package com.renratra.pnlclass_teacher.bean.webbean;

public class NewCommitUpdateBean {


    /**
     * recordId : 2
     * audio : audio_url
     * image : image_url
     * selfAudio : self_url
     * totalScore : 70
     * performance : 16
     * noteAccuracy : 16
     * rhythmAccuracy : 16
     * coherence : 13
     * audioTime : 45623
     * useNewData : 1
     * schedule : 3折半规管
     */

    private String recordId;
    private String audio;
    private String image;
    private String selfAudio;
    /**
     * totalScore stays an int while its sub-scores are Strings. The sample sub-scores of 16, 16,
     * 16 and 13 sum to 61, not 70, so the total is supplied separately rather than derived.
     */
    private int totalScore;
    private String performance;
    private String noteAccuracy;
    private String rhythmAccuracy;
    private String coherence;
    private int audioTime;
    private String useNewData;
    private String schedule;

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public String getCoherence() {
        return coherence;
    }

    public void setCoherence(String coherence) {
        this.coherence = coherence;
    }

    public String getRhythmAccuracy() {
        return rhythmAccuracy;
    }

    public void setRhythmAccuracy(String rhythmAccuracy) {
        this.rhythmAccuracy = rhythmAccuracy;
    }

    public String getPerformance() {
        return performance;
    }

    public void setPerformance(String performance) {
        this.performance = performance;
    }

    public int getAudioTime() {
        return audioTime;
    }

    public void setAudioTime(int audioTime) {
        this.audioTime = audioTime;
    }

    public String getAudio() {
        return audio;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }

    public int getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(int totalScore) {
        this.totalScore = totalScore;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getNoteAccuracy() {
        return noteAccuracy;
    }

    public void setNoteAccuracy(String noteAccuracy) {
        this.noteAccuracy = noteAccuracy;
    }

    public String getSelfAudio() {
        return selfAudio;
    }

    public void setSelfAudio(String selfAudio) {
        this.selfAudio = selfAudio;
    }

    public String getUseNewData() {
        return useNewData;
    }

    public void setUseNewData(String useNewData) {
        this.useNewData = useNewData;
    }

    public String getSchedule() {
        return schedule;
    }

    public void setSchedule(String schedule) {
        this.schedule = schedule;
    }
}
