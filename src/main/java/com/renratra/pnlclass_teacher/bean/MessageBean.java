/*
 * One message with its text and creation time. time_created is a string, so parse it before use,
 * for example with Long.parseLong: "120" gives 120 seconds, or 120000 ms, while null or non-digits
 * throw.
 */
package com.renratra.pnlclass_teacher.bean;

/**
 * 消息列表的一条（/teacher/get-message）
 */
public class MessageBean {
    private String time_created; //创建时间（秒，十进制字符串）
    private String content;

    public String getTime_created() {
        return time_created;
    }

    public void setTime_created(String time_created) {
        this.time_created = time_created;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
