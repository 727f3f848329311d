/*
 * Talks to the teacher message-centre endpoints: tab labels, a page of messages for one tab,
 * marking messages read, and a jump check with caller-built parameters. Most calls send a string
 * map and report a parsed bean through a DataResponseCallback. msgRead instead sends a ReadMsg
 * bean with no callback.
 */
package com.renratra.pnlclass_teacher.model;

import com.renratra.pnlclass_teacher.bean.MsgCenterAllRederBean;
import com.renratra.pnlclass_teacher.bean.MsgCenterBean;
import com.renratra.pnlclass_teacher.bean.MsgCenterLabelBean;
import com.renratra.pnlclass_teacher.bean.MsgJumpCheckBean;
import com.renratra.pnlclass_teacher.bean.ReadMsg;
import com.renratra.pnlclass_teacher.other.sdk.okgo.DataResponseCallback;
import com.renratra.pnlclass_teacher.other.sdk.okgo.OkGoUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MsgCenterModel extends BaseModel {

    public void getLabel(DataResponseCallback<MsgCenterLabelBean> d) {
        Map<String, String> hp = new HashMap<>();
        OkGoUtil.postByJava("/teacherMsg/getMessageTab", hp, d);
    }

    public void getLabelData(String category, int pageSize, String current, DataResponseCallback<MsgCenterBean> d) {
        Map<String, String> hp = new HashMap<>();
        hp.put("messageType", category);
        hp.put("limit", pageSize + "");
        hp.put("messageId", current);
        OkGoUtil.postByJava("/teacherMsg/getMessageList", hp, d);
    }

    public void msgAllRead(int messageType, String category, String messageIds, DataResponseCallback<MsgCenterAllRederBean> d) {
        Map<String, String> hp = new HashMap<>();
        hp.put("type", messageType + "");
        // category + "" turns a null category into the text "null" rather than omitting the key.
        hp.put("messageType", category + "");
        hp.put("messageId", messageIds);
        OkGoUtil.postByJava("/teacherMsg/msgRead", hp, d);
    }


    public void msgRead(String msgId) {

        // Integer.parseInt throws NumberFormatException for a null or non-numeric id before any
        // request is sent.
        List<Integer> msgIds = new ArrayList<>();
        msgIds.add(Integer.parseInt(msgId));
        ReadMsg bean = new ReadMsg();
        // This shares the msgRead endpoint with msgAllRead but sends one id in a list, with
        // isAllRead and userType both set to 1.
        bean.setIsAllRead(1);
        bean.setUserType(1);
        bean.setMsgId(msgIds);
        OkGoUtil.postByJava("/teacherMsg/msgRead", bean, null);

    }


    public void msgJumpCheck(Map<String, String> params, DataResponseCallback<MsgJumpCheckBean> d) {
        OkGoUtil.postByJava("/teacherMsg/jumpCheck", params, d);
    }

}
