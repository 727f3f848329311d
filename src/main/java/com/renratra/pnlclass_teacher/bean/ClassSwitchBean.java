/*
 * Holds four on/off switches as Strings. The fields have no access modifier, so code in the same
 * package can read or write them directly and bypass the accessors. Values are text such as "1" or
 * "0" and must be compared with equals.
 */
package com.renratra.pnlclass_teacher.bean;

import java.io.Serializable;

public class ClassSwitchBean implements Serializable {

    /**
     * justalkOpen : 1
     * yunxinOpen : 0
     * agoraOpen : 0
     */

    String justalkOpen;
    String yunxinOpen;
    String agoraOpen;
    /**
     * liteavOpen is not in the example above, so it stays null unless it is set.
     */
    String liteavOpen;

    public String getJustalkOpen() {
        return justalkOpen;
    }

    public void setJustalkOpen(String justalkOpen) {
        this.justalkOpen = justalkOpen;
    }

    public String getYunxinOpen() {
        return yunxinOpen;
    }

    public void setYunxinOpen(String yunxinOpen) {
        this.yunxinOpen = yunxinOpen;
    }

    public String getAgoraOpen() {
        return agoraOpen;
    }

    public void setAgoraOpen(String agoraOpen) {
        this.agoraOpen = agoraOpen;
    }
    /**
     * Returns the raw text with no default, so a switch that was never set comes back as null.
     */
    public String getLiteavOpen() {
        return liteavOpen;
    }

    public void setLiteavOpen(String liteavOpen) {
        this.liteavOpen = liteavOpen;
    }


}
