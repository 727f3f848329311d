/*
 * Describes one settings row: its text, an int image id, a tips string and whether a line is
 * shown. All four are set by the single constructor and can be changed later through the setters.
 */
package com.renratra.pnlclass_teacher.bean;

/**
 * 设置
 */

public class SettingBean {
    /**
     * 文字
     */
    private String name;
    /**
     * 图片id
     */
    private int nameImg;
    /**
     * 提示
     */
    private String tips;
    /**
     * 是否显示托栏线
     */
    private boolean isShowLine;

    /**
     * Declaring this constructor removes Java's default no-argument one, so every instance must be
     * built with all four values.
     */
    public SettingBean(String name, int nameImg, String tips, boolean isShowLine) {
        this.name = name;
        this.nameImg = nameImg;
        this.tips = tips;
        this.isShowLine = isShowLine;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getNameImg() {
        return nameImg;
    }

    public void setNameImg(int nameImg) {
        this.nameImg = nameImg;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public boolean isShowLine() {
        return isShowLine;
    }

    /**
     * The boolean accessors follow bean naming: isShowLine reads the flag and setShowLine drops
     * the "is" prefix.
     */
    public void setShowLine(boolean showLine) {
        isShowLine = showLine;
    }
}
