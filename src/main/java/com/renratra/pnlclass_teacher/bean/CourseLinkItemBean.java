/*
 * Base type that carries only an int itemType, which reads 0 until setItemType is called;
 * GroupItemBean extends it.
 */
package com.renratra.pnlclass_teacher.bean;

/**
 * 课程链接列表的一项，由 CourseLinkAllBean 拆成两种类型供列表显示
 */
public class CourseLinkItemBean {
    private int itemType; //0 课程（NormalItemBean） 1 记录（GroupItemBean）

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
