/*
 * Requests one page of the teacher's after-class record list filtered by record status. An
 * overload also restricts the results to a start and end time. Both overloads post to the same
 * endpoint with a fixed page size of 10.
 */
package com.renratra.pnlclass_teacher.model;

import com.renratra.pnlclass_teacher.other.sdk.okgo.BaseResponseCallback;
import com.renratra.pnlclass_teacher.other.sdk.okgo.OkGoUtil;

import java.util.HashMap;

/**
 * Description:	课后单列表
 */
public class AfterClassModel extends BaseModel {

	/**
	 * 获得课后单列表
	 *
	 * @param now_select 课后单状态
	 * @param page
	 * @param baseResponseCallback
	 */
	public void getFinishAfterClassList(int now_select, int page, BaseResponseCallback baseResponseCallback) {
		HashMap<String, String> paramsMap = new HashMap<>();
		// now_select goes out under the key recordStatus, and page is sent exactly as given, with
		// no offset applied here.
		paramsMap.put("recordStatus", now_select + "");
		paramsMap.put("page", page + "");
		// The page size is fixed at 10, so page 3 asks the server for items 21 to 30 if pages
		// start at 1.
		paramsMap.put("limit", String.valueOf(10));

		OkGoUtil.postByJava("/record/teacherRecordList", paramsMap, baseResponseCallback);
	}

	/**
	 * 按时间范围获得课后单列表
	 *
	 * @param baseResponseCallback
	 * @param now_select
	 * @param page
	 * @param startTime
	 * @param endTime
	 */
	public void getFinishAfterClassList(int now_select, String startTime, String endTime, int page, BaseResponseCallback baseResponseCallback) {
		HashMap<String, String> paramsMap = new HashMap<>();
		paramsMap.put("recordStatus", now_select + "");
		paramsMap.put("page", page + "");
		paramsMap.put("limit", String.valueOf(10));
		// The time strings are forwarded as they are, with no format check; their format is
		// whatever the server expects.
		paramsMap.put("startTime", startTime);
		paramsMap.put("endTime", endTime);

		OkGoUtil.postByJava("/record/teacherRecordList", paramsMap, baseResponseCallback);
	}
}
