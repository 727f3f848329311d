/*
 * Pairs a week string with a time string; both are free text, with no format check here.
 */
package com.renratra.pnlclass_teacher.bean;

public class WeekClassTimeBean {

    private String week;
    private String time;

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
