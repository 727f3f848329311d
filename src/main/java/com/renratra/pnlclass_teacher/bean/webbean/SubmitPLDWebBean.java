/*
 * Holds a submission for a class: audio, image and self-audio references, a classId, a total
 * score, four String sub-scores, an audio duration, a process text, an int type and a tagList. Its
 * fields overlap NewSubmitCourseBean, but it has process and tagList where that class has
 * useNewData and schedule. It has accessors only, with no validation.
 */
package com.renratra.pnlclass_teacher.bean.webbean;

public class SubmitPLDWebBean {

    /**
     * audio : audio_url
     * image : image_url
     * classId : 课程id
     * selfAudio : self_url
     * totalScore : 70
     * performance : 16
     * noteAccuracy : 16
     * rhythmAccuracy : 16
     * coherence : 13
     * audioTime : 45623
     * process : 5
     * type : 1
     */

    private String audio;
    private String image;
    private String selfAudio;
    private int totalScore;
    private String performance;
    private String noteAccuracy;
    private String rhythmAccuracy;
    private String classId;
    private String coherence;
    private int audioTime;
    /**
     * process is text while type is an int, so an unset process is null and an unset type is 0.
     */
    private String process;
    private int type;
    /**
     * tagList holds JSON as one string: a list of objects, each with a songTime key and a titles
     * array, as the trailing comment shows. It is not parsed here, so a caller serializes the list
     * to text before setting it and parses it after reading it.
     */
    private String tagList;//"tagList": "[{\"songTime\":\"preFive\",\"titles\":[\"好想洗澡\",\"看书\"]},{\"songTime\":\"afterFive\",\"titles\":[\"好的\"]}]"

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getNoteAccuracy() {
        return noteAccuracy;
    }

    public void setNoteAccuracy(String noteAccuracy) {
        this.noteAccuracy = noteAccuracy;
    }

    public String getPerformance() {
        return performance;
    }

    public void setPerformance(String performance) {
        this.performance = performance;
    }

    public String getRhythmAccuracy() {
        return rhythmAccuracy;
    }

    public void setRhythmAccuracy(String rhythmAccuracy) {
        this.rhythmAccuracy = rhythmAccuracy;
    }

    public String getCoherence() {
        return coherence;
    }

    public void setCoherence(String coherence) {
        this.coherence = coherence;
    }

    public String getProcess() {
        return process;
    }

    public void setProcess(String process) {
        this.process = process;
    }

    public int getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(int totalScore) {
        this.totalScore = totalScore;
    }

    public String getSelfAudio() {
        return selfAudio;
    }

    public void setSelfAudio(String selfAudio) {
        this.selfAudio = selfAudio;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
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

    public String getTagList() {
        return tagList;
    }

    public void setTagList(String tagList) {
        this.tagList = tagList;
    }
}
