/*
 * Pairs an original path with a thumbnail path in a Serializable holder; the only constructor
 * takes both, so there is no no-argument way to create one.
 */
package com.renratra.pnlclass_teacher.bean;

import java.io.Serializable;

public class ImgFileBean implements Serializable {
    private String originalPhth;
    private String thumbnailPhth;

    public ImgFileBean(String originalPhth, String thumbnailPhth) {
        this.originalPhth = originalPhth;
        this.thumbnailPhth = thumbnailPhth;
    }

    public String getOriginalPhth() {
        return originalPhth;
    }

    public void setOriginalPhth(String originalPhth) {
        this.originalPhth = originalPhth;
    }

    public String getThumbnailPhth() {
        return thumbnailPhth;
    }

    public void setThumbnailPhth(String thumbnailPhth) {
        this.thumbnailPhth = thumbnailPhth;
    }
}
