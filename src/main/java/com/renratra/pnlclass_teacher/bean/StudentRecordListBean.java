/*
 * Carries one student record row, with eight text fields, a class id, an integer and a grade
 * string, between Android components by implementing Parcelable. writeToParcel and the protected
 * Parcel constructor form a pair: one writes the fields in a fixed sequence and the other reads
 * them back in that same sequence. The platform rebuilds instances through the static CREATOR,
 * which calls the Parcel constructor. The public no-argument constructor and the setters let other
 * code fill an instance field by field.
 */
package com.renratra.pnlclass_teacher.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class StudentRecordListBean implements Parcelable {

    /**
     * Score, status and times are kept as strings, so callers get the raw text. Nothing here
     * parses, checks or converts them, and any of them can be null.
     */
    private String headIcon, instrumentName, recordId, userNick, classStart, classEnd, recordStatus, totalScore,classId;
    private int recordDown;
    private String grade;

    public int getRecordDown() {
        return recordDown;
    }

    public void setRecordDown(int recordDown) {
        this.recordDown = recordDown;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getHeadIcon() {
        return headIcon;
    }

    public void setHeadIcon(String headIcon) {
        this.headIcon = headIcon;
    }

    public String getInstrumentName() {
        return instrumentName;
    }

    public void setInstrumentName(String instrumentName) {
        this.instrumentName = instrumentName;
    }

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public String getUserNick() {
        return userNick;
    }

    public void setUserNick(String userNick) {
        this.userNick = userNick;
    }

    public String getClassStart() {
        return classStart;
    }

    public void setClassStart(String classStart) {
        this.classStart = classStart;
    }

    public String getClassEnd() {
        return classEnd;
    }

    public void setClassEnd(String classEnd) {
        this.classEnd = classEnd;
    }

    public String getRecordStatus() {
        return recordStatus;
    }

    public void setRecordStatus(String recordStatus) {
        this.recordStatus = recordStatus;
    }

    public String getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(String totalScore) {
        this.totalScore = totalScore;
    }

    public StudentRecordListBean() {
    }

    /**
     * Writes nine strings, then recordDown as an int, then grade. A Parcel stores no field names,
     * so the constructor below depends on this exact sequence.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.headIcon);
        dest.writeString(this.instrumentName);
        dest.writeString(this.recordId);
        dest.writeString(this.userNick);
        dest.writeString(this.classStart);
        dest.writeString(this.classEnd);
        dest.writeString(this.recordStatus);
        dest.writeString(this.totalScore);
        dest.writeString(this.classId);
        dest.writeInt(this.recordDown);
        dest.writeString(this.grade);
    }

    /**
     * Reads in the same sequence writeToParcel wrote. A new field must go in the same position in
     * both methods. Otherwise every later value shifts into the wrong field, and readInt would
     * pick up string data as recordDown.
     */
    protected StudentRecordListBean(Parcel in) {
        this.headIcon = in.readString();
        this.instrumentName = in.readString();
        this.recordId = in.readString();
        this.userNick = in.readString();
        this.classStart = in.readString();
        this.classEnd = in.readString();
        this.recordStatus = in.readString();
        this.totalScore = in.readString();
        this.classId = in.readString();
        this.recordDown = in.readInt();
        this.grade = in.readString();
    }

    /**
     * Returns 0 because the object holds only strings and an int and carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcel looks up a public static field named CREATOR to rebuild the object. newArray only
     * allocates an array of nulls of the requested size.
     */
    public static final Parcelable.Creator<StudentRecordListBean> CREATOR = new Parcelable.Creator<StudentRecordListBean>() {
        @Override
        public StudentRecordListBean createFromParcel(Parcel source) {
            return new StudentRecordListBean(source);
        }

        @Override
        public StudentRecordListBean[] newArray(int size) {
            return new StudentRecordListBean[size];
        }
    };
}
