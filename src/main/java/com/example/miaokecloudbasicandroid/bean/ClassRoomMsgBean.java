package com.example.miaokecloudbasicandroid.bean;

/**
 * A classroom IM message as received on either line. messageId is used to drop the copy that
 * arrives on the second line; messageLine is set locally ("agora" or "liteav") to the line that
 * delivered it; messageContent is what gets passed on to the app.
 */
public class ClassRoomMsgBean {

    String messageId;
    String messageLine;
    String messageContent;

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
