/*
 * Holds a teacher's class times: a long executeTime and a list of ListBean. Each ListBean names a
 * week value and lists TeacherTimeBean slots, each with a start and an end. So a lookup walks list
 * first and then teacherTime.
 */
package com.renratra.pnlclass_teacher.bean;

import java.util.List;

public class TeacherClassTimeBean {

    private long executeTime;
    private List<ListBean> list;

    public long getExecuteTime() {
        return executeTime;
    }

    public void setExecuteTime(long executeTime) {
        this.executeTime = executeTime;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {

        private String week;
        private List<TeacherTimeBean> teacherTime;

        public String getWeek() {
            return week;
        }

        public void setWeek(String week) {
            this.week = week;
        }

        public List<TeacherTimeBean> getTeacherTime() {
            return teacherTime;
        }

        public void setTeacherTime(List<TeacherTimeBean> teacherTime) {
            this.teacherTime = teacherTime;
        }
    }

    public static class TeacherTimeBean {

        /**
         * start and end are stored as strings, so comparing or ordering slots needs the caller to
         * parse them. Nothing here checks that start comes before end.
         */
        private String start;
        private String end;

        public String getStart() {
            return start;
        }

        public void setStart(String start) {
            this.start = start;
        }

        public String getEnd() {
            return end;
        }

        public void setEnd(String end) {
            this.end = end;
        }
    }
}
