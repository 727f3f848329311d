/*
 * Holds one user's profile and class-count values as plain fields behind getters and setters, with
 * no logic, validation or links between fields. Each setter overwrites its field and each getter
 * returns it as stored, so the int fields read 0 and the String fields read null until something
 * sets them.
 */
package com.renratra.pnlclass_teacher.bean;

public class UserDesBean {
    private String grade;

    private String nickName;
    private String headIcon;
    private String helpPhone;
    private String redirectPath;
    private String teacherSuggestUrl;

    public String getTeacherSuggestUrl() {
        return teacherSuggestUrl;
    }

    public void setTeacherSuggestUrl(String teacherSuggestUrl) {
        this.teacherSuggestUrl = teacherSuggestUrl;
    }

    /**
     * useVideoFunction is declared further down the class, but Java lets a method read a field
     * wherever it is declared, so this split layout changes nothing.
     */
    public int getUseVideoFunction() {
        return useVideoFunction;
    }

    public void setUseVideoFunction(int useVideoFunction) {
        this.useVideoFunction = useVideoFunction;
    }

    /**
     * leftClass, usedClass and totalTime are stored separately, and nothing here keeps them
     * consistent, so a caller that needs one derived from another must compute it itself.
     */
    private int leftClass;
    private int totalTime;
    private int uid;
    private int isPass;
    private int useVideoFunction;
    private int usedClass;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHeadIcon() {
        return headIcon;
    }

    public void setHeadIcon(String headIcon) {
        this.headIcon = headIcon;
    }

    public String getHelpPhone() {
        return helpPhone;
    }

    public void setHelpPhone(String helpPhone) {
        this.helpPhone = helpPhone;
    }

    public int getUsedClass() {
        return usedClass;
    }

    public void setUsedClass(int usedClass) {
        this.usedClass = usedClass;
    }

    public int getLeftClass() {
        return leftClass;
    }

    public void setLeftClass(int leftClass) {
        this.leftClass = leftClass;
    }

    public int getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(int totalTime) {
        this.totalTime = totalTime;
    }

    public int getIsPass() {
        return isPass;
    }

    public void setIsPass(int isPass) {
        this.isPass = isPass;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getRedirectPath() {
        return redirectPath;
    }

    public void setRedirectPath(String redirectPath) {
        this.redirectPath = redirectPath;
    }
}
