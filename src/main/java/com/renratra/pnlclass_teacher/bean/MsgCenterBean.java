/*
 * Holds the messages under one tab as a list of rows. Each row carries display text, read and jump
 * flags, an optional jump address and an extra block of ids and a send time. The flags are plain
 * ints whose fresh default of 0 means something different in each field, so unset values need
 * care.
 */
package com.renratra.pnlclass_teacher.bean;

import java.util.List;

/**
 * 消息中心某一标签下的消息（/teacherMsg/getMessageList）
 */
public class MsgCenterBean {
    /**
     * Left null until set; nothing here substitutes an empty list, so check before iterating.
     */
    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    public void setRows(List<RowsBean> rows) {
        this.rows = rows;
    }

    public static class RowsBean {
        /**
         * A long, so ids beyond the int range fit without overflow.
         */
        private long messageId;
        private String title;
        private String content;
        private String btnLabel; //查看详情按钮文字
        /**
         * Seconds; multiply by 1000 for java.util time, so 90 becomes 90000 ms.
         */
        private long createTime; //创建时间（秒）
        /**
         * 0, the value of a fresh row, is neither read nor unread, so test for 2 explicitly rather
         * than for "not 1".
         */
        private int isRead; //1已读 2未读
        /**
         * A fresh row holds 0, so it does not jump unless the value is set to 1.
         */
        private int jumpSup; //0不跳转 1跳转
        private String jumpUrl;
        private ExtraBean extra;

        public long getMessageId() {
            return messageId;
        }

        public void setMessageId(long messageId) {
            this.messageId = messageId;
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

        public String getBtnLabel() {
            return btnLabel;
        }

        public void setBtnLabel(String btnLabel) {
            this.btnLabel = btnLabel;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public int getIsRead() {
            return isRead;
        }

        public void setIsRead(int isRead) {
            this.isRead = isRead;
        }

        public int getJumpSup() {
            return jumpSup;
        }

        public void setJumpSup(int jumpSup) {
            this.jumpSup = jumpSup;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public void setJumpUrl(String jumpUrl) {
            this.jumpUrl = jumpUrl;
        }

        public ExtraBean getExtra() {
            return extra;
        }

        public void setExtra(ExtraBean extra) {
            this.extra = extra;
        }

        /**
         * Extra ids for the message's target. id and grabId are strings while classId and sendTime
         * are longs, so compare each in its own type.
         */
        public static class ExtraBean {
            private String id;
            private long classId;
            private long sendTime;
            private String grabId;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public long getClassId() {
                return classId;
            }

            public void setClassId(long classId) {
                this.classId = classId;
            }

            public long getSendTime() {
                return sendTime;
            }

            public void setSendTime(long sendTime) {
                this.sendTime = sendTime;
            }

            public String getGrabId() {
                return grabId;
            }

            public void setGrabId(String grabId) {
                this.grabId = grabId;
            }
        }
    }
}
