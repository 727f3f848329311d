/*
 * Holds a tag's name, count and code as Strings and lets Android pass it between components as a
 * Parcelable. writeToParcel writes the three fields, and the Parcel constructor reads them back in
 * the same order for CREATOR.
 */
package com.renratra.pnlclass_teacher.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 老师标签的数据类
 */

public class MarkBean implements Parcelable {
    private String tagName;
    /**
     * Only the no-argument constructor keeps this "0"; the Parcel constructor replaces it with
     * whatever string was written.
     */
    private String tagNum = "0";
    private String tagCode;

    public MarkBean() {
    }

    protected MarkBean(Parcel in) {
        tagName = in.readString();
        tagNum = in.readString();
        tagCode = in.readString();
    }

    public static final Creator<MarkBean> CREATOR = new Creator<MarkBean>() {
        @Override
        public MarkBean createFromParcel(Parcel in) {
            return new MarkBean(in);
        }

        @Override
        public MarkBean[] newArray(int size) {
            return new MarkBean[size];
        }
    };

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public String getTagNum() {
        return tagNum;
    }

    public void setTagNum(String tagNum) {
        this.tagNum = tagNum;
    }

    public String getTagCode() {
        return tagCode;
    }

    public void setTagCode(String tagCode) {
        this.tagCode = tagCode;
    }

    @Override
    public int describeContents() {
        // Returns 0 since no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order name, count, code must match the reads in the Parcel constructor, or values
        // land in the wrong fields.
        dest.writeString(tagName);
        dest.writeString(tagNum);
        dest.writeString(tagCode);
    }
}
