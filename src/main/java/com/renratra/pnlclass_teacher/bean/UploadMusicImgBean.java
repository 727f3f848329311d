package com.renratra.pnlclass_teacher.bean;

/**
 * One image of a self-uploaded score. filePath is the local or uploaded file, url the address it
 * is shown from (an "http" url means it is already uploaded), sorts its order and rotate its
 * rotation in degrees.
 */
public class UploadMusicImgBean {

    private String filePath;
    private int sorts;
    private int rotate;
    private String url;

    public UploadMusicImgBean(String filePath, int sorts, int rotate, String url) {
        this.filePath = filePath;
        this.sorts = sorts;
        this.rotate = rotate;
        this.url = url;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public int getSorts() {
        return sorts;
    }

    public void setSorts(int sorts) {
        this.sorts = sorts;
    }

    public int getRotate() {
        return rotate;
    }

    public void setRotate(int rotate) {
        this.rotate = rotate;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
