/*
 * A Parcelable with no fields: writeToParcel writes nothing and the Parcel constructor reads
 * nothing, so a trip through a Parcel yields a fresh, empty instance.
 */
package com.renratra.pnlclass_teacher.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 回课请求页底下讲话的列表项
 */
public class HomeIntroBean implements Parcelable {

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public HomeIntroBean() {
    }

    protected HomeIntroBean(Parcel in) {
    }

    /**
     * CREATOR is the static field Android looks up to rebuild the object from a Parcel; newArray
     * only allocates.
     */
    public static final Creator<HomeIntroBean> CREATOR = new Creator<HomeIntroBean>() {
        @Override
        public HomeIntroBean createFromParcel(Parcel source) {
            return new HomeIntroBean(source);
        }

        @Override
        public HomeIntroBean[] newArray(int size) {
            return new HomeIntroBean[size];
        }
    };
}
