/*
 * Describes one time segment with three strings and writes them to and reads them from an Android
 * Parcel.
 */
package com.renratra.pnlclass_teacher.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One time segment of a lesson. countTime is numeric text and type is a code such as "602" or
 * "603". Parcelable so that the record detail beans can write it with writeTypedList.
 */
public class TimeIntervalBean implements Parcelable {

    private String type;
    private String typeName;
    private String countTime;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getCountTime() {
        return countTime;
    }

    public void setCountTime(String countTime) {
        this.countTime = countTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here (type, typeName, countTime) must match the read order in the Parcel
        // constructor; if one side changes alone, values land in the wrong fields.
        dest.writeString(this.type);
        dest.writeString(this.typeName);
        dest.writeString(this.countTime);
    }

    /**
     * Declaring the Parcel constructor removes the implicit default constructor, so this explicit
     * no-argument constructor keeps plain construction working.
     */
    public TimeIntervalBean() {
    }

    protected TimeIntervalBean(Parcel in) {
        this.type = in.readString();
        this.typeName = in.readString();
        this.countTime = in.readString();
    }

    /**
     * Android looks up this public static CREATOR field to rebuild instances from a Parcel.
     * newArray returns an array of nulls for the caller to fill.
     */
    public static final Creator<TimeIntervalBean> CREATOR = new Creator<TimeIntervalBean>() {
        @Override
        public TimeIntervalBean createFromParcel(Parcel source) {
            return new TimeIntervalBean(source);
        }

        @Override
        public TimeIntervalBean[] newArray(int size) {
            return new TimeIntervalBean[size];
        }
    };
}
