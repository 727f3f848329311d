/*
 * Request body for one file courseware entry: name, parent folder id, type, file type and suffix,
 * and a file path. The same object is used before and after upload, and nothing here tells the two
 * forms of filePath apart. Code that sends this body must have put the uploaded address in first.
 * parentId and type read 0 until set.
 */
package com.renratra.pnlclass_teacher.bean;

/**
 * 添加文件类课件的请求体（/courseware/addCourseware）
 */
public class PostAddCourseWareFile {
    private String name;
    private int parentId; //上级文件夹id
    private int type;
    private String fileType;
    private String fileSuffix;
    private String filePath; //上传前为本地路径，上传后为文件地址

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public String getFileSuffix() {
        return fileSuffix;
    }

    public void setFileSuffix(String fileSuffix) {
        this.fileSuffix = fileSuffix;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
