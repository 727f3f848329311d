/*
 * Sends the user's complaint or suggestion text to the feedback endpoint under the key content and
 * passes the reply to the given callback.
 */
package com.renratra.pnlclass_teacher.model;

import com.renratra.pnlclass_teacher.other.sdk.okgo.BaseResponseCallback;
import com.renratra.pnlclass_teacher.other.sdk.okgo.OkGoUtil;

import java.util.HashMap;

/**
 * 投诉建议
 */
public class ComplaintProposalModel extends BaseModel {
	/**
	 * 发送投诉建议
	 */
	public void sendComplaintProposal(String complaint_content, BaseResponseCallback responseCallback) {
		HashMap<String, String> params = new HashMap<>();
		params.put("content", complaint_content);
		OkGoUtil.postByJava("/user/feedback", params, responseCallback);
	}
}
