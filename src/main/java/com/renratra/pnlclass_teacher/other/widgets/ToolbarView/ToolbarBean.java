/*
 * Holds one toolbar cell's data: its name, normal and selected image resource ids, a normal and a
 * selected name color, and a message count. UIToolBarView.setData fills in the name and images,
 * and updateToolBarEntity and updateMessageSum change them later. ToolbarAdapter reads the name,
 * images and count when it binds a cell.
 */
package com.renratra.pnlclass_teacher.other.widgets.ToolbarView;

/**
 * 底部工具栏输出实体
 */

public class ToolbarBean {

    //工具名称
    private String toolName;
    //工具图片
    private int toolImg;
    //工具图片选中状态
    private int selectToolImg;
    //工具字体正常状态颜色
    private int toolNameNormalColor;
    //工具字体选中颜色
    private int toolNameSelectColor;
    //消息总数
    private int messageSum;

    /**
     * ToolbarAdapter calls equals on this value, so it must not be null at bind time; setData
     * stores an empty string when no names are given.
     */
    public String getToolName() {
        return toolName;
    }

    public void setToolName(String toolName) {
        this.toolName = toolName;
    }

    public int getToolImg() {
        return toolImg;
    }

    public void setToolImg(int toolImg) {
        this.toolImg = toolImg;
    }

    public int getSelectToolImg() {
        return selectToolImg;
    }

    public void setSelectToolImg(int selectToolImg) {
        this.selectToolImg = selectToolImg;
    }

    public int getToolNameNormalColor() {
        return toolNameNormalColor;
    }

    public void setToolNameNormalColor(int toolNameNormalColor) {
        this.toolNameNormalColor = toolNameNormalColor;
    }

    public int getToolNameSelectColor() {
        return toolNameSelectColor;
    }

    public void setToolNameSelectColor(int toolNameSelectColor) {
        this.toolNameSelectColor = toolNameSelectColor;
    }

    public int getMessageSum() {
        return messageSum;
    }

    public void setMessageSum(int messageSum) {
        this.messageSum = messageSum;
    }
}
