/*
 * Holds a timetable as a list of DayListBean days and passes it between Android components through
 * Parcelable. The outer writeToParcel stores the whole list with writeTypedList, and the Parcel
 * constructor rebuilds it with DayListBean.CREATOR. Each day writes and reads six ints in one
 * fixed sequence. Both levels must keep their write and read sequences matched.
 */
package com.renratra.pnlclass_teacher.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class TimetableListBean implements Parcelable {

    private List<DayListBean> dayList;

    /**
     * Package-private no-argument constructor, so code outside this package cannot create an empty
     * instance directly.
     */
    TimetableListBean() {
    }

    public List<DayListBean> getDayList() {
        return dayList;
    }

    public void setDayList(List<DayListBean> dayList) {
        this.dayList = dayList;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList records the list size and then each day's own writeToParcel output. A
        // null list is written as a marker, not as an error.
        dest.writeTypedList(this.dayList);
    }

    protected TimetableListBean(Parcel in) {
        // Uses the day CREATOR to rebuild each element. A list written as null comes back as null,
        // not as an empty list.
        this.dayList = in.createTypedArrayList(DayListBean.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<TimetableListBean> CREATOR = new Parcelable.Creator<TimetableListBean>() {
        @Override
        public TimetableListBean createFromParcel(Parcel source) {
            return new TimetableListBean(source);
        }

        @Override
        public TimetableListBean[] newArray(int size) {
            return new TimetableListBean[size];
        }
    };

    /**
     * One day cell holding six ints. Like the outer class, it is Parcelable so it can travel
     * inside the typed list.
     */
    public static class DayListBean implements Parcelable {

        /**
         * dateTime is an int, not a long, so it holds whatever int value the producer supplied.
         * Nothing here converts it.
         */
        private int dateTime;
        private int classNum;
        private int isCurrent;
        private int hasRed;
        private int ash;
        private int repair;

        public DayListBean() {
        }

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

        public int getRepair() {
            return repair;
        }

        public void setRepair(int repair) {
            this.repair = repair;
        }

        /**
         * Writes the six ints in declaration order. The protected constructor must read them in
         * this same order.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.dateTime);
            dest.writeInt(this.classNum);
            dest.writeInt(this.isCurrent);
            dest.writeInt(this.hasRed);
            dest.writeInt(this.ash);
            dest.writeInt(this.repair);
        }

        /**
         * Reads the six ints back in the order they were written. Swapping two reads would
         * silently exchange their values, since all six are ints.
         */
        protected DayListBean(Parcel in) {
            this.dateTime = in.readInt();
            this.classNum = in.readInt();
            this.isCurrent = in.readInt();
            this.hasRed = in.readInt();
            this.ash = in.readInt();
            this.repair = in.readInt();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Parcelable.Creator<DayListBean> CREATOR = new Parcelable.Creator<DayListBean>() {
            @Override
            public DayListBean createFromParcel(Parcel source) {
                return new DayListBean(source);
            }

            @Override
            public DayListBean[] newArray(int size) {
                return new DayListBean[size];
            }
        };
    }
}
