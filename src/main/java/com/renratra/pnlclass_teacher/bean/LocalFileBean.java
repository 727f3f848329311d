/*
 * Holds one local file path as a string, stored and returned unchanged, with no check that the
 * file exists.
 */
package com.renratra.pnlclass_teacher.bean;

/**
 * 相册中的一个本地文件（按目录分组）
 */
public class LocalFileBean {
    private String path; //本地文件路径

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
