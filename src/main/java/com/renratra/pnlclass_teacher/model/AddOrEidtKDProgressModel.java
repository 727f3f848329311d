/*
 * Sends schedule-record requests for KD progress: one call fetches the schedule enum options and
 * passes the caller's raw callback straight through, and three calls add, update or delete a
 * record. Each record call wraps the caller's IBaseModel in a DataResponseCallback<Boolean>,
 * forwarding the Boolean result to succeed and the failure message to error. The caller builds the
 * parameter map, and nothing here checks or changes it.
 */
package com.renratra.pnlclass_teacher.model;

import com.renratra.pnlclass_teacher.model.imodel.IBaseModel;
import com.renratra.pnlclass_teacher.other.sdk.okgo.BaseResponseCallback;
import com.renratra.pnlclass_teacher.other.sdk.okgo.DataResponseCallback;
import com.renratra.pnlclass_teacher.other.sdk.okgo.OkGoUtil;

import java.util.Map;

/**
 * Description:	添加或编辑KD进度信息
 */
public class AddOrEidtKDProgressModel extends BaseModel {
	/**
	 * 初始化KD 进度
	 * @param params
	 * @param responseCallback
	 */
	public void getAddOrEidtKDProgress(Map<String,String> params,BaseResponseCallback responseCallback){
		// The callback is handed over unchanged, so the caller deals with the reply itself instead
		// of receiving an adapted Boolean.
		OkGoUtil.post("/schedule/get-schedule-enums",params,responseCallback);
	}

	/**
	 * 添加记录
	 * @param params
	 * @param iBaseModel
	 */
	public void AddRecord(Map<String, String> params, final IBaseModel<Boolean> iBaseModel) {
		// Adapts the network callback to IBaseModel; the anonymous class captures iBaseModel,
		// which is why the parameter is final. Update and delete below use the same adapter.
		OkGoUtil.post("/schedule/add-record", params, new DataResponseCallback<Boolean>() {
			@Override
			public void onResponseSuccess(Boolean data) {
				iBaseModel.succeed(data);
			}

			@Override
			public void onResponseFail(String errorMessage) {
				iBaseModel.error(errorMessage);
			}
		});
	}

	/**
	 * 修改记录
	 */
	public void UpdateRecord(Map<String, String> params, final IBaseModel<Boolean> iBaseModel) {
		OkGoUtil.post("/schedule/update-record", params, new DataResponseCallback<Boolean>() {
			@Override
			public void onResponseSuccess(Boolean data) {
				iBaseModel.succeed(data);
			}

			@Override
			public void onResponseFail(String errorMessage) {
				iBaseModel.error(errorMessage);
			}
		});
	}

	/**
	 * 删除记录
	 */
	public void DeleteRecord(Map<String, String> params, final IBaseModel<Boolean> iBaseModel) {
		OkGoUtil.post("/schedule/delete-record", params, new DataResponseCallback<Boolean>() {
			@Override
			public void onResponseSuccess(Boolean data) {
				iBaseModel.succeed(data);
			}

			@Override
			public void onResponseFail(String errorMessage) {
				iBaseModel.error(errorMessage);
			}
		});
	}
}
