/*
 * One day among the last seven, with its time in milliseconds, which new Date(time) takes
 * directly, and its course count. select is a local flag and stays false until set.
 */
package com.renratra.pnlclass_teacher.bean;

/**
 * 近七天中某一天的课程数
 */
public class CourseCountBean {
    private long time; //当天时间（毫秒）
    private int count; //当天课程数
    private boolean select; //本地状态：是否选中

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
