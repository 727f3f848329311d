/*
 * Fetches data for one class: the merged class marks through the single-data callback, and a
 * student's course detail through the post2ByJava path with a Data2ResponseCallback. Each call
 * builds a small map of ids and leaves parsing of the reply to the callback type.
 */
package com.renratra.pnlclass_teacher.model;

import com.renratra.pnlclass_teacher.bean.CourseDetailBean;
import com.renratra.pnlclass_teacher.bean.MarkInfo;
import com.renratra.pnlclass_teacher.other.sdk.okgo.Data2ResponseCallback;
import com.renratra.pnlclass_teacher.other.sdk.okgo.DataResponseCallback;
import com.renratra.pnlclass_teacher.other.sdk.okgo.OkGoUtil;

import java.util.HashMap;

/**
 * description：获得课堂标记
 */
public class ClassMarkModel extends BaseModel {
	/**
	 * 获得课堂标记
	 *
	 * @param classId
	 * @param dataResponseCallback
	 */
	public void getClassMark(String classId, DataResponseCallback<MarkInfo> dataResponseCallback) {
		HashMap<String, String> param = new HashMap<>();
		param.put("classId", classId);
		OkGoUtil.postByJava("/course/class-mark-merge", param, dataResponseCallback);
	}


	/**
	 * 用于得到课程详情
	 */
	public void getCourseDetail(String classId, String studentId,
								Data2ResponseCallback<CourseDetailBean> data2ResponseCallback) {
		HashMap<String, String> param = new HashMap<>();
		param.put("classId", classId);
		param.put("studentId", studentId);
		// Uses post2ByJava rather than postByJava so that the reply reaches the
		// Data2ResponseCallback variant.
		OkGoUtil.post2ByJava("/course/getCourseDetail", param, data2ResponseCallback);
	}
}
