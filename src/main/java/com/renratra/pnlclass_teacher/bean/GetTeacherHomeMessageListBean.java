/*
 * A list of RowsBean messages, each with ids, type codes, text, timestamps and class and student
 * references. The field types are mixed: templateMessageType and classId are ints, while
 * messageType, classType and classEnvironment are Strings. So compare the String codes with
 * equals, and parse them when passing them to FromH5Bean, whose matching fields are ints.
 */
package com.renratra.pnlclass_teacher.bean;

import java.util.List;

/**
 * 首页消息通知
 */
public class GetTeacherHomeMessageListBean {
    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    public void setRows(List<RowsBean> rows) {
        this.rows = rows;
    }

    public static class RowsBean {
        private int messageId;
        /**
         * An int, so 0 is also what an omitted value reads. A missing field therefore behaves as
         * the no-popup case.
         */
        private int templateMessageType; //0普通消息不弹框 1/2/3 弹框样式
        /**
         * A String code, unlike templateMessageType. Dispatch on it with equals or switch on the
         * String.
         */
        private String messageType; //0系统消息 1课程提醒 2链接 3课表
        private String title;
        private String content;
        /**
         * The three timestamps are longs with no unit stated here, so check the unit before
         * converting to dates.
         */
        private long createTime;
        private long classStartTime;
        private long dayTime;
        /**
         * An int here but a String in FromRecordBean, so forwarding it needs String.valueOf.
         */
        private int classId;
        private String studentId;
        private String linkUrl;
        private String classType; //1一对一 2一对N
        private String classEnvironment; //1线上

        public int getMessageId() {
            return messageId;
        }

        public void setMessageId(int messageId) {
            this.messageId = messageId;
        }

        public int getTemplateMessageType() {
            return templateMessageType;
        }

        public void setTemplateMessageType(int templateMessageType) {
            this.templateMessageType = templateMessageType;
        }

        public String getMessageType() {
            return messageType;
        }

        public void setMessageType(String messageType) {
            this.messageType = messageType;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public long getClassStartTime() {
            return classStartTime;
        }

        public void setClassStartTime(long classStartTime) {
            this.classStartTime = classStartTime;
        }

        public long getDayTime() {
            return dayTime;
        }

        public void setDayTime(long dayTime) {
            this.dayTime = dayTime;
        }

        public int getClassId() {
            return classId;
        }

        public void setClassId(int classId) {
            this.classId = classId;
        }

        public String getStudentId() {
            return studentId;
        }

        public void setStudentId(String studentId) {
            this.studentId = studentId;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }

        public String getClassType() {
            return classType;
        }

        public void setClassType(String classType) {
            this.classType = classType;
        }

        public String getClassEnvironment() {
            return classEnvironment;
        }

        public void setClassEnvironment(String classEnvironment) {
            this.classEnvironment = classEnvironment;
        }
    }
}
