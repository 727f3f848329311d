/*
 * Holds one message for a class: a class-end value, class id, message id, the message lines and
 * the message content. All of them are Strings with no parsing or checks.
 */
package com.renratra.pnlclass_teacher.bean;

public class SendMsgBean {

    /**
     * classEnd : 2
     * classId : 12
     * messageId : 17
     * messageLine : [{"line0":[],"line1":[],"callLine":[],"lineBackGround":"#2B5693","lineColor":"#2B5693"}]
     * messageContent : null
     */

    private String classEnd;
    /**
     * classId, messageId and classEnd are Strings even though the sample shows numbers, so numeric
     * comparisons need a parse first.
     */
    private String classId;
    private String messageId;
    /**
     * The sample shows a JSON array of objects with line0, line1 and callLine arrays plus colour
     * strings. The field holds that structure as raw text, and decoding it is left to the caller.
     */
    private String messageLine;
    private String messageContent;

    public String getClassEnd() {
        return classEnd;
    }

    public void setClassEnd(String classEnd) {
        this.classEnd = classEnd;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getMessageLine() {
        return messageLine;
    }

    public void setMessageLine(String messageLine) {
        this.messageLine = messageLine;
    }

    public String getMessageContent() {
        return messageContent;
    }

    public void setMessageContent(String messageContent) {
        this.messageContent = messageContent;
    }
}
