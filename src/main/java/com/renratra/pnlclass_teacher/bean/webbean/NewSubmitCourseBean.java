/*
 * Holds a new submission for a class, with no record id: audio, image and self-audio references, a
 * total score, four String sub-scores, an audio duration, an int type, a String classId, a
 * useNewData marker and a schedule text. It matches NewCommitUpdateBean field for field, with the
 * same types, except that classId and type take the place of recordId. It has getters and setters
 * only.
 */
package com.renratra.pnlclass_teacher.bean.webbean;

public class NewSubmitCourseBean {


    /**
     * audio : audio_url
     * image : image_url
     * selfAudio : self_url
     * totalScore : 70
     * performance : 16
     * noteAccuracy : 16
     * rhythmAccuracy : 16
     * coherence : 13
     * audioTime : 45623
     * type : 1
     * classId : 1
     * useNewData : 1
     * schedule : 3折半规管
     */

    private String audio;
    private String image;
    private String selfAudio;
    private int totalScore;
    private String performance;
    private String noteAccuracy;
    private String rhythmAccuracy;
    private String coherence;
    private int audioTime;
    /**
     * type is an int that reads 0 when unset, while classId is a String that reads null. Callers
     * must check the two differently.
     */
    private int type;
    private String classId;
    /**
     * useNewData is text even though the sample is a digit, so a check against it compares
     * strings. For example, "1".equals(getUseNewData()) is false while the field is null.
     */
    private String useNewData;
    /**
     * schedule is free text, and the sample mixes a digit with words, so it is not treated as a
     * number.
     */
    private String schedule;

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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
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
