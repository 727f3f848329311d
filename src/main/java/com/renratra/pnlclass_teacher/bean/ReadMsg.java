/*
 * Request body for marking messages read: an isAllRead flag, a userType, and the ids of specific
 * messages. Both flags are ints defaulting to 0, and msgId stays null until set.
 */
package com.renratra.pnlclass_teacher.bean;

import java.util.List;

public class ReadMsg {

    private int isAllRead;
    private int userType;
    private List<Integer> msgId;

    public int getIsAllRead() {
        return isAllRead;
    }

    public void setIsAllRead(int isAllRead) {
        this.isAllRead = isAllRead;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public List<Integer> getMsgId() {
        return msgId;
    }

    public void setMsgId(List<Integer> msgId) {
        this.msgId = msgId;
    }
}
