/*
 * Holds a class remark: a text, two arrays of image strings and a list of OtherRemark entries. It
 * implements Serializable, so Java serialization writes every field. Serializing fails unless each
 * OtherRemark element in the list is Serializable too.
 */
package com.renratra.pnlclass_teacher.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ThisClassMark implements Serializable {

    String remarkOut;
    /**
     * Getters and setters pass the array references themselves. A caller that edits a returned
     * array changes this object's contents as well.
     */
    String[] remarkOutImage;
    ArrayList<OtherRemark> otherRemark;
    String[] smallRemarkOutImage;

    public String[] getSmallRemarkOutImage() {
        return smallRemarkOutImage;
    }

    public void setSmallRemarkOutImage(String[] smallRemarkOutImage) {
        this.smallRemarkOutImage = smallRemarkOutImage;
    }

    public String getRemarkOut() {
        return remarkOut;
    }

    public void setRemarkOut(String remarkOut) {
        this.remarkOut = remarkOut;
    }

    public String[] getRemarkOutImage() {
        return remarkOutImage;
    }

    public void setRemarkOutImage(String[] remarkOutImage) {
        this.remarkOutImage = remarkOutImage;
    }

    public ArrayList<OtherRemark> getOtherRemark() {
        return otherRemark;
    }

    public void setOtherRemark(ArrayList<OtherRemark> otherRemark) {
        this.otherRemark = otherRemark;
    }

}
