/*
 * Holds one class's scoring: four int ratings (performance, note accuracy, rhythm accuracy and
 * coherence), a homework completion text, a total, a selfAudio string, a recording id and a
 * recording length. The total is stored, not computed from the ratings here, so it matches them
 * only if whoever calls setTotalScore makes it so.
 */
package com.renratra.pnlclass_teacher.bean;

public class CourseScoreBean {
    /**
     * performance : 1
     * coherence : 1
     * process : submit[0]
     * totalScore : 3
     */

    private String classId; //课程id
    private int performance;//表演力
    private int noteAccuracy;//音准
    private int rhythmAccuracy;//节奏准确度
    private int coherence; //流畅
    private String process; //    作业完成情况  int[]
    private int totalScore; //总分
    private String selfAudio;
    /**
     * A primitive int that reads 0 when never set, so this bean alone cannot tell a zero id from a
     * missing one.
     */
    private int recordId; //录音ID

    public int getAudioTime() {
        return audioTime;
    }

    public void setAudioTime(int audioTime) {
        this.audioTime = audioTime;
    }

    /**
     * Declared after its accessors, which Java allows; it reads 0 when never set.
     */
    private int audioTime; //录音时长

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public int getPerformance() {
        return performance;
    }

    public void setPerformance(int performance) {
        this.performance = performance;
    }

    public int getNoteAccuracy() {
        return noteAccuracy;
    }

    public void setNoteAccuracy(int noteAccuracy) {
        this.noteAccuracy = noteAccuracy;
    }

    public int getRhythmAccuracy() {
        return rhythmAccuracy;
    }

    public void setRhythmAccuracy(int rhythmAccuracy) {
        this.rhythmAccuracy = rhythmAccuracy;
    }

    public int getCoherence() {
        return coherence;
    }

    public void setCoherence(int coherence) {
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

    public int getRecordId() {
        return recordId;
    }

    public void setRecordId(int recordId) {
        this.recordId = recordId;
    }

}
