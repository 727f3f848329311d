/*
 * Holds a private URL, an old URL and an int musicId in a Serializable holder; each value is
 * stored and returned as given, with the Strings null and musicId 0 until set.
 */
package com.renratra.pnlclass_teacher.bean;

import java.io.Serializable;

public class ListBean implements Serializable {

    private String privateUrl;
    private int musicId;
    private String oldUrl;

    public String getOldUrl() {
        return oldUrl;
    }

    public void setOldUrl(String oldUrl) {
        this.oldUrl = oldUrl;
    }

    public int getMusicId() {
        return musicId;
    }

    public void setMusicId(int musicId) {
        this.musicId = musicId;
    }

    public String getPrivateUrl() {
        return privateUrl;
    }

    public void setPrivateUrl(String privateUrl) {
        this.privateUrl = privateUrl;
    }
}
