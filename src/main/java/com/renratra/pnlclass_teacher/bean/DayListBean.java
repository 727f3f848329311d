/*
 * Holds one day entry of five int values and implements Android's Parcelable, so it can travel in
 * a Bundle or Intent. writeToParcel writes the fields in a fixed order, and the Parcel constructor
 * reads them back in that same order. Android uses CREATOR to rebuild single instances and arrays.
 */
package com.renratra.pnlclass_teacher.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class DayListBean implements Parcelable {

    public static final Creator<DayListBean> CREATOR = new Creator<DayListBean>() {
        @Override
        public DayListBean createFromParcel(Parcel in) {
            return new DayListBean(in);
        }

        @Override
        public DayListBean[] newArray(int size) {
            return new DayListBean[size];
        }
    };

    /**
     * Package-private, so code outside this package gets instances only through CREATOR.
     */
    DayListBean() {

    }

    /**
     * Reads must follow the order used in writeToParcel, because the parcel carries no field
     * names; swapping two reads would silently put classNum into dateTime.
     */
    protected DayListBean(Parcel in) {
        dateTime = in.readInt();
        classNum = in.readInt();
        isCurrent = in.readInt();
        hasRed = in.readInt();
        ash = in.readInt();
    }

    private int dateTime;
    private int classNum;
    private int isCurrent;
    private int hasRed;
    private int ash;

    public int getDateTime() {
        return dateTime;
    }

    public void setDateTime(int dateTime) {
        this.dateTime = dateTime;
    }

    public int getClassNum() {
        return classNum;
    }

    public void setClassNum(int classNum) {
        this.classNum = classNum;
    }

    public int getIsCurrent() {
        return isCurrent;
    }

    public void setIsCurrent(int isCurrent) {
        this.isCurrent = isCurrent;
    }

    public int getHasRed() {
        return hasRed;
    }

    public void setHasRed(int hasRed) {
        this.hasRed = hasRed;
    }

    public int getAsh() {
        return ash;
    }

    public void setAsh(int ash) {
        this.ash = ash;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(dateTime);
        dest.writeInt(classNum);
        dest.writeInt(isCurrent);
        dest.writeInt(hasRed);
        dest.writeInt(ash);
    }
}
