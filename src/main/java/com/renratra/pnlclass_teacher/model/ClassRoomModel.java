/*
 * Backs the live classroom: most methods post a small parameter map to a server endpoint and
 * either hand the reply to a callback or pass a null callback. It keeps class-end tag counts in a
 * local greenDAO database and runs a mark-record pipeline. saveMarkRecordToFile writes JSON
 * records to mark.txt on a thread pool, beginUploadMarkRecord uploads the file every five seconds
 * and trims what was sent, and releaseMarkRecord stops the schedule and deletes the file. Drawn
 * paths are scaled to fractions of the view by convertDrawPath and back to pixels by
 * markRecordToPath. Lesson-summary audio goes from token request to upload, with one retry, then
 * to a server record.
 */
package com.renratra.pnlclass_teacher.model;

import android.graphics.Path;
import android.media.MediaPlayer;
import android.text.TextUtils;

import com.renratra.pnlclass_teacher.MApplication;
import com.renratra.pnlclass_teacher.bean.BlackInfoBean;
import com.renratra.pnlclass_teacher.bean.CourseBean;
import com.renratra.pnlclass_teacher.bean.MarkRecordBean;
import com.renratra.pnlclass_teacher.bean.OptionIdBean;
import com.renratra.pnlclass_teacher.bean.ResponseBean;
import com.renratra.pnlclass_teacher.bean.TokenBean;
import com.renratra.pnlclass_teacher.bean.webbean.CallStudentWebBean;
import com.renratra.pnlclass_teacher.bean.webbean.SaveClassProcessWebBean;
import com.renratra.pnlclass_teacher.model.imodel.IBaseModel;
import com.renratra.pnlclass_teacher.other.constans.AppFileConstants;
import com.renratra.pnlclass_teacher.other.constans.Urls;
import com.renratra.pnlclass_teacher.other.db.greendao.entity.DBMarkingBean;
import com.renratra.pnlclass_teacher.other.db.greendao.management.DaoUtils;
import com.renratra.pnlclass_teacher.other.sdk.okgo.BaseResponseCallback;
import com.renratra.pnlclass_teacher.other.sdk.okgo.DataResponseCallback;
import com.renratra.pnlclass_teacher.other.sdk.okgo.OkGoUtil;
import com.renratra.pnlclass_teacher.other.sdk.okgo.ResponseCallback;
import com.renratra.pnlclass_teacher.other.sdk.qiniu.IUploadListener;
import com.renratra.pnlclass_teacher.other.sdk.qiniu.QiNiuUtil;
import com.renratra.pnlclass_teacher.other.threadPool.ScheduledServiceFactory;
import com.renratra.pnlclass_teacher.other.threadPool.ThreadPoolProxyFactory;
import com.renratra.pnlclass_teacher.other.utils.AppFileUtil;
import com.renratra.pnlclass_teacher.other.utils.JsonUtil;
import com.renratra.pnlclass_teacher.other.utils.LogUtil;
import com.renratra.pnlclass_teacher.other.widgets.TuYaView.DrawPathWeb;
import com.renratra.pnlclass_teacher.view.iview.IBaseView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Description:	课堂
 */
public class ClassRoomModel extends BaseModel {


	/**
	 * 获得自动下课提醒语
	 *
	 * @param baseResponseCallback
	 */
	public void getQuitCauseList(BaseResponseCallback baseResponseCallback) {
		// No parameters are sent; the reason list comes back to the raw callback.
		OkGoUtil.postByJava("/course/out-class", null, baseResponseCallback);
	}


	/**
	 * 提交老师课堂相关日志
	 */
	public void submmitTeacherClassLog(String classId, String type) {
		HashMap<String, String> paramsMap = new HashMap<>();
		paramsMap.put("classId", classId);
		paramsMap.put("type", type);
		// The callback is null, so no result of this log call reaches the caller.
		OkGoUtil.postByJava("/log/class-log", paramsMap, null);
	}

	/**
	 * 获得课堂流程
	 *
	 * @param baseResponseCallback
	 */
	public void getClassProcess(String classId, BaseResponseCallback baseResponseCallback) {
		HashMap<String, String> param = new HashMap<>();
		param.put("classId", classId);
		OkGoUtil.postByJava("/course/get-class-schedule", param, baseResponseCallback);
	}

	/**
	 * 保存老师课堂流程
	 *
	 * @param saveClassProcessWebBean 保存课堂流程
	 * @param baseResponseCallback
	 */
	public void saveClassProcess(SaveClassProcessWebBean saveClassProcessWebBean, BaseResponseCallback baseResponseCallback) {
		// The bean itself is the request body, unlike most calls here, which send a map.
		OkGoUtil.postByJava("/course/class-schedule", saveClassProcessWebBean, baseResponseCallback);
	}


	/**
	 * 调用学生
	 */
	public void callStudent(final CallStudentWebBean callStudentWebBean, final IBaseModel<Boolean> iBaseModel) {
		OkGoUtil.postByJava(Urls.PUSH_TEACHER, callStudentWebBean, new ResponseCallback() {
			@Override
			public void onResponseSuccess(ResponseBean responseBean) {
				// The reply body is ignored, and any success reply is reported as true.
				iBaseModel.succeed(true);
			}

			@Override
			public void onResponseFail(String errorMessage) {
				iBaseModel.error(errorMessage);
			}
		});
	}


	/**
	 * 添加点赞记录
	 *
	 * @param studentId
	 * @param classId
	 * @param laudId
	 */
	public void addLaud(String studentId, String classId, String laudId) {
		HashMap<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("classId", classId);
		paramsMap.put("laudId", laudId);
		paramsMap.put("studentId", studentId);
		OkGoUtil.postByJava("/log/add-laud", paramsMap, null);
	}

	/**
	 * 视频播放遇到卡顿提交该日志
	 *
	 * @param classId
	 * @param eventType
	 */
	public void videoGrayLog(String classId, String studyroomsonglistid, String eventType, String musicId) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("classId", classId);
		params.put("songId", studyroomsonglistid);
		params.put("eventType", eventType);
		params.put("musicId", musicId);
		// studyroomsonglistid is sent under the key songId.
		OkGoUtil.postByJava("/course/video-gray-log", params, null);
	}

	/**
	 * 保存老师网络状态
	 */
	public void saveTeacherNetWork(String classId, String userName, String ntesmsg, int line) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("classId", classId);
		// line is the media line number (4 Agora, 5 Liteav); ntesmsg is sent as netDesc.
		params.put("line", line + "");
		params.put("netDesc", ntesmsg);
		params.put("userName", userName);
		OkGoUtil.postByJava("/course/class-net", params, null);
	}

	/**
	 * 保存课堂路径
	 *
	 * @param classId
	 * @param roomId
	 * @param roomUrl
	 */
	public void saveRoomUrl(String classId, String roomId, String roomUrl) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("classId", classId);
		params.put("roomId", roomId);
		params.put("roomUrl", roomUrl);
		OkGoUtil.postByJava("/course/save-room", params, null);
	}

	/**
	 * 检测是否满足上课条件
	 *
	 * @param classId
	 * @param responseCallback
	 */
	public void classNotice(String classId, BaseResponseCallback responseCallback) {
		HashMap<String, String> paramsMap = new HashMap<>();
		paramsMap.put("classId", classId);
		OkGoUtil.postByJava("/course/class-notice", paramsMap, responseCallback);
	}

	/**
	 * 地址授权验证
	 */
	public void postGpsAuthenication(String lng, String lat, String address, String province, String city, String classId, String studentId, BaseResponseCallback baseResponseCallback) {
		HashMap<String, String> params = new HashMap<>();
		params.put("longitude", lng);
		params.put("latitude", lat);
		params.put("address", address);
		params.put("name", province);
		// province is sent as name and city as catalog, while lng and lat go out unchanged as
		// strings.
		params.put("catalog", city);
		params.put("classId", classId);
		params.put("studentId", studentId);
		OkGoUtil.postByJava("/book/gps-authentication", params, baseResponseCallback);
	}

	/**
	 * 上传SDK错误数据
	 */
	public void uploadSDKLog(String classId, String errorCode, String accId, String nick, String reason, String class_start_date, String end_date, int type) {
		HashMap<String, String> params = new HashMap<>();
		params.put("classId", classId);
		params.put("code", errorCode);
		params.put("userName", accId);
		params.put("nickName", nick);
		params.put("reason", reason);
		params.put("classStart", class_start_date);
		params.put("classEnd", end_date);
		params.put("type", type + "");

		// The int type is turned into text, and the other values go out under the server's key
		// names: code, userName, nickName, classStart and classEnd.
		OkGoUtil.postByJava("/netease/logSdkError", params, null);
	}

	/**
	 * 上报监控日志
	 */
	public void logMonitor() {
		HashMap<String, String> params = new HashMap<>();
		params.put("type", "1");
		// userTime is in whole seconds because integer division drops the milliseconds, so
		// 1700000000999 becomes 1700000000.
		params.put("userTime", System.currentTimeMillis() / 1000 + "");
		OkGoUtil.postByJava("/log/monitor", params, null);
	}

	/**
	 * 添加下课标签到数据库
	 */
	public void addAllMarkingToDB(List<CourseBean.TagListBean> tag_list, String classId) {
		// DaoUtils is initialised here, before any manager call in the loop.
		DaoUtils.init(MApplication.getInstance().getApplicationContext());

		for (CourseBean.TagListBean tag_bean : tag_list) {
			// A zero-count row is inserted only for tags that have no row for this class yet, so a
			// second call leaves existing counts untouched.
			List<DBMarkingBean> dbMarkingBeans = DaoUtils.getDBMarkingManager().getDBMarkingBeans(tag_bean.getTag_code(), classId);
			if (dbMarkingBeans.size() == 0) {
				DBMarkingBean dbMarkingBean = new DBMarkingBean();
				dbMarkingBean.setTagCode(tag_bean.getTag_code());
				dbMarkingBean.setTagCount(0);
				dbMarkingBean.setTag_name(tag_bean.getTag_name());
				dbMarkingBean.setClassId(classId);
				DaoUtils.getDBMarkingManager().insertObject(dbMarkingBean);
			}
		}
	}

	/**
	 * 添加下课标签到数据库
	 */
	public void addMarkingToDB(int tagCode, String tag_name, String classId) {
		try {
			DaoUtils.init(MApplication.getInstance().getApplicationContext());
			// Increments the first matching row or creates one with count 1; a tag marked twice
			// therefore ends at 2. Any further matching rows after the first are left as they are.
			List<DBMarkingBean> dbMarkingBeans = DaoUtils.getDBMarkingManager().getDBMarkingBeans(tagCode, classId);

			if (dbMarkingBeans.size() > 0) {
				DBMarkingBean dbMarkingBean = dbMarkingBeans.get(0);
				dbMarkingBean.setTagCount(dbMarkingBean.getTagCount() + 1);
				DaoUtils.getDBMarkingManager().updateObject(dbMarkingBean);
			} else {
				DBMarkingBean dbMarkingBean = new DBMarkingBean();
				dbMarkingBean.setTagCode(tagCode);
				dbMarkingBean.setTagCount(1);
				dbMarkingBean.setTag_name(tag_name);
				dbMarkingBean.setClassId(classId);
				DaoUtils.getDBMarkingManager().insertObject(dbMarkingBean);
			}
		} catch (Exception ex) {
			// Any database failure is logged and swallowed, so the count is simply not changed and
			// the caller is not told.
			LogUtil.e(ex.toString());
		}
	}


	/**
	 * 添加课程学习间隔
	 */
	public void addClassTimeInterval(String classId, int start, long appTime, int courseType, String courseId, String songName) {
		HashMap<String, String> params = new HashMap<>();
		params.put("classId", classId);
		// start is sent as type.
		params.put("type", start + "");
		params.put("appTime", appTime + "");
		params.put("courseType", courseType + "");
		params.put("courseId", courseId);
		params.put("songName", songName);
		OkGoUtil.postByJava("/course/intelligent-classroom", params, null);
	}

	/**
	 * 坐标转换
	 */
	public List<MarkRecordBean.PointArrayBean> convertDrawPath(DrawPathWeb drawPathWeb) {
		List<MarkRecordBean.PointArrayBean> mPathList = new ArrayList<>();
		// A null point list gives an empty result.
		if (drawPathWeb.getMaps() != null) {
			for (Map<String, Float> point : drawPathWeb.getMaps()) {
				// Each point map needs both point_x and point_y, because the Float values are
				// unboxed into float.
				float pointX = point.get("point_x");
				float pointY = point.get("point_y");
				// Points are stored as fractions of the drawing size so they can be redrawn at
				// another size; x 300 on a 600-wide view becomes 0.5.
				float onePathPointX = pointX / drawPathWeb.getWidth();
				float onePathPointY = pointY / drawPathWeb.getHeight();
				MarkRecordBean.PointArrayBean pointArrayBean = new MarkRecordBean.PointArrayBean();
				pointArrayBean.setPointX(onePathPointX);
				pointArrayBean.setPointY(onePathPointY);
				mPathList.add(pointArrayBean);
			}
		}
		return mPathList;
	}


	/**
	 * 将标注记录写入文件
	 *
	 * @param markRecordBean
	 */
	public void saveMarkRecordToFile(final MarkRecordBean markRecordBean) {
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				// Each record ends with & as a separator, and a null bean writes nothing; the
				// upload step later sends the file text as one string.
				if (markRecordBean != null) {
					AppFileUtil.writeTxtToFileWithLock(JsonUtil.getJsonString(markRecordBean) + "&", AppFileConstants.MARK_RECORD_DIR, "mark.txt");
				}
			}
		};
		// The file write runs on the shared normal thread pool, off the caller's thread.
		ThreadPoolProxyFactory.getNormalThreadPoolProxy().execute(runnable);
	}

	/**
	 * 将recordContent上报
	 */
	public void beginUploadMarkRecord() {
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				try {
					final String recordContent = AppFileUtil.readTxtStrByFileWithLock(AppFileConstants.MARK_RECORD_DIR + "mark.txt");
					// The whole file is read under the lock, and when it is empty no request is
					// sent on that run.
					if (!TextUtils.isEmpty(recordContent)) {
						HashMap<String, String> paramMap = new HashMap<>();
						paramMap.put("data", recordContent);
						OkGoUtil.postByJava("/trail/writeRecord", paramMap, new ResponseCallback() {
							@Override
							public void onResponseSuccess(ResponseBean responseBean) {
								if (ClassRoomModel.this.isSucceed(responseBean)) {
									LogUtil.i("上传圈划标记调用成功");
									// Records written while the request was in flight must not be
									// lost. So the file is read again and removed, and any text
									// after the uploaded prefix is written back. For example, if
									// AB was sent and the file now holds ABC, only C remains.
									String currentContent = AppFileUtil.readTxtStrByFileWithLock(AppFileConstants.MARK_RECORD_DIR + "mark.txt");
									AppFileUtil.removeFile(AppFileConstants.MARK_RECORD_DIR + "mark.txt");
									if (currentContent != null && currentContent.startsWith(recordContent) && currentContent.length() > recordContent.length()) {
										AppFileUtil.writeTxtToFileWithLock(currentContent.substring(recordContent.length()), AppFileConstants.MARK_RECORD_DIR, "mark.txt");
									}
								}
							}

							@Override
							public void onResponseFail(String errorMessage) {
								LogUtil.i("上传圈划标记调用错误" + errorMessage);
							}
						});
					}
				} catch (Exception ex) {
					// Exceptions are printed and not rethrown, so an error in one run does not
					// escape the scheduled task.
					ex.printStackTrace();
				}
			}
		};
		// The first run happens after 5 seconds and then every 5 seconds, until releaseMarkRecord
		// shuts the service down.
		ScheduledServiceFactory.getInstance().scheduleAtFixedRate(runnable, 5, 5, TimeUnit.SECONDS);
	}

	private boolean isSucceed(ResponseBean responseBean) {
		// Only code 200 counts as success; a null reply counts as failure.
		if (responseBean == null) {
			return false;
		}
		if (responseBean.getCode() == 200) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 生成标记操作 id
	 */
	public String getOptionId(String classId) {
		// The first three digits of the millisecond time are dropped: 1700000000123 adds
		// "0000000123" after the class id.
		return classId + String.valueOf(System.currentTimeMillis()).substring(3);
	}


	/**
	 * 停止定时上传任务并删除标记记录文件
	 */
	public void releaseMarkRecord() {
		// Orderly shutdown comes first, with a wait of up to one second for a running upload;
		// shutdownNow then cancels whatever is left.
		if (!ScheduledServiceFactory.getInstance().isShutdown()) {
			ScheduledServiceFactory.getInstance().shutdown();
			try {
				ScheduledServiceFactory.getInstance().awaitTermination(1, TimeUnit.SECONDS);
			} catch (InterruptedException e) {
				// An interrupt during the wait is only printed, and the method still goes on to
				// shutdownNow and the file removal.
				e.printStackTrace();
			}
			ScheduledServiceFactory.getInstance().shutdownNow();
		}
		//删除上传过的
		AppFileUtil.removeFile(AppFileConstants.MARK_RECORD_DIR + "mark.txt");
		ScheduledServiceFactory.releaseScheduleService();
	}

	/**
	 * 获得原始数据对象
	 *
	 * @param classId
	 * @param isCurrentClass
	 */
	public void getMarkRecords(String classId, int isCurrentClass, ResponseCallback responseCallback) {
		HashMap<String, String> paramMap = new HashMap<>();
		paramMap.put("classId", classId);
		// isCurrentClass is sent as text.
		paramMap.put("isCurrentClass", String.valueOf(isCurrentClass));
		OkGoUtil.postByJava("/trail/get", paramMap, responseCallback);
	}


	/**
	 * 获得黑板图片加题信息
	 *
	 * @param classId
	 */
	public void getBlackInfo(String classId, DataResponseCallback<BlackInfoBean> dataResponseCallback) {
		HashMap<String, String> paramMap = new HashMap<>();
		paramMap.put("classId", classId);
		OkGoUtil.postByJava("/recordImage/getBlackInfo", paramMap, dataResponseCallback);
	}


	/**
	 * 标记转成Path
	 */
	public Path markRecordToPath(List<MarkRecordBean.PointArrayBean> pointsArray, int mWidth, int mHeight) {
		// mX and mY hold the last point drawn to; points skipped for being too close do not update
		// them.
		float mX = 0;
		float mY = 0;
		Path path = new Path();
		// An empty list returns an empty Path, and a single point only moves the pen, so nothing
		// visible is drawn.
		for (int i = 0; i < pointsArray.size(); i++) {
			// Stored fractions are scaled back to pixels; 0.5 on a 600-wide view gives 300.
			float x = (float) pointsArray.get(i).getPointX() * mWidth;
			float y = (float) pointsArray.get(i).getPointY() * mHeight;
			if (i == 0) {
				path.moveTo(x, y);
			}
			//最后一个点的话，直接连线过来，不要贝塞尔曲线过来
			else if (i == pointsArray.size() - 1) {
				path.lineTo(x, y);
				path.offset(0, 0);
			}
			// 中间阶段使用贝塞尔曲线，获得平滑的曲线
			else {
				float dx = Math.abs(x - mX);
				float dy = Math.abs(y - mY);
				// A point is kept if it moved at least 4 px in x or more than 4 px in y, so a move
				// of (3, 5) is drawn and (3, 4) is skipped. A kept point draws a quadratic curve
				// to the midpoint, with the previous point as the control point.
				if (dx >= 4 || dy > 4) {
					path.quadTo(mX, mY, (x + mX) / 2, (y + mY) / 2);
				} else {
					// 移动距离过小的点跳过，不更新上一个点
					continue;
				}
			}
			mX = x;
			mY = y;
		}
		return path;
	}

	/**
	 * 删除页面标记
	 *
	 * @param classId
	 */
	public void removePageMark(String classId, List<String> optionIdL) {
		OptionIdBean optionIdBean = new OptionIdBean();
		optionIdBean.setClassId(classId);
		optionIdBean.setOptionIdList(optionIdL);
		// Both outcomes are only logged; the caller gets no feedback.
		OkGoUtil.postByJava("/trail/deleteRecord", optionIdBean, new ResponseCallback() {
			@Override
			public void onResponseSuccess(ResponseBean responseBean) {
				LogUtil.i("删除错误标记成功 the bean is=" + responseBean);
			}

			@Override
			public void onResponseFail(String errorMessage) {
				LogUtil.i("删除错误标记失败 =" + errorMessage);
			}
		});
	}


	/**
	 * 上传课程总结录音到七牛并提交
	 *
	 * @param Is_had_speak
	 * @param record_path
	 */
	public void sendRecordBefore(boolean Is_had_speak, final String classId,
								 final String record_name, final String record_path,
								 final IBaseView<String> loadingBaseView) {
		// Without a recording, the method returns before any media or network work.
		if (!Is_had_speak) {
			return;
		}
		int duration = 0;
		// MediaPlayer is used only to read the duration in milliseconds and is released in
		// finally. If preparing fails, the duration stays 0 and the upload still goes ahead.
		MediaPlayer mMediaPlayer = new MediaPlayer();
		try {
			mMediaPlayer.setDataSource(record_path);
			mMediaPlayer.prepare();
			duration = mMediaPlayer.getDuration();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			mMediaPlayer.release();
		}
		//获得音频时长
		final int finalDuration = duration;
		// The work goes on only inside the token callback, in this order: token, upload, then
		// teacherAddAudio.
		getQiniuToken(18, record_name, new DataResponseCallback<TokenBean>(classId) {
			@Override
			public void onResponseFail(String errorMessage) {
				loadingBaseView.error("课程总结录音保存失败，可重新录制或到课后单中录制");
			}

			@Override
			public void onResponseSuccess(final TokenBean responseBean) {
				QiNiuUtil.uploadFile(record_path, record_name,
						responseBean.getToken(), new IUploadListener() {
							@Override
							public void succeed(String url) {
								LogUtil.i("录音上传七牛成功");
								loadingBaseView.succeed("录音上传七牛成功");
								// The upload URL gets _acctomp3 appended before it is saved
								// together with the duration.
								teacherAddAudio(classId, url + "_acctomp3", finalDuration);
							}

							@Override
							public void error(String errorMessage) {
								LogUtil.i("录音上传七牛失败:" + errorMessage);
								loadingBaseView.error("课程总结录音保存失败，可重新录制或到课后单中录制" + errorMessage);
								// After the first failed upload, the same token is reused for one
								// retry through postQiniuFile, which does not retry again, so
								// there are at most two uploads per call. The view is told about
								// the error before the retry, so it may later also receive
								// succeed.
								postQiniuFile(classId, record_name, record_path, responseBean.getToken(), finalDuration, loadingBaseView);
							}
						});
			}
		});
	}


	/**
	 * 语音重新转七牛重试
	 *
	 * @param classId
	 * @param record_name
	 * @param record_path
	 * @param mToken
	 * @param finalDuration
	 */
	private void postQiniuFile(final String classId, final String record_name, final String record_path,
							   final String mToken, final int finalDuration, final IBaseView<String> loadingBaseView) {
		QiNiuUtil.uploadFile(record_path, record_name,
				mToken, new IUploadListener() {
					@Override
					public void succeed(String url) {
						LogUtil.i("录音上传七牛成功");
						loadingBaseView.succeed("录音上传七牛成功");
						// The success path matches the first attempt, so the summary is recorded
						// the same way whichever attempt succeeds.
						teacherAddAudio(classId, url + "_acctomp3", finalDuration);
					}

					@Override
					public void error(String errorMessage) {
						LogUtil.i("录音上传七牛失败:" + errorMessage);
						loadingBaseView.error("课程总结录音保存失败，可重新录制或到课后单中录制" + errorMessage);
					}
				});

	}


	/**
	 * 教师上传自己的音频
	 */
	public void teacherAddAudio(String classId, String selfAudio, int selfAudioTime) {
		HashMap<String, String> params = new HashMap<>();
		params.put("classId", classId);
		params.put("selfAudio", selfAudio);
		params.put("selfAudioTime", selfAudioTime + "");
		// Both callbacks are empty, so nothing reports whether the audio was saved.
		OkGoUtil.postByJava("/record/edit-teacher-lesson-summary", params, new ResponseCallback() {
			@Override
			public void onResponseSuccess(ResponseBean responseBean) {

			}

			@Override
			public void onResponseFail(String errorMessage) {

			}
		});
	}

	/**
	 * 删除教师录音
	 */
	public void teacherDelAudio(String classId) {
		HashMap<String, String> params = new HashMap<>();
		params.put("classId", classId);

		// As with teacherAddAudio, the result of the delete is not reported anywhere.
		OkGoUtil.postByJava("/record/delete-teacher-lesson-summary", params, new ResponseCallback() {
			@Override
			public void onResponseSuccess(ResponseBean responseBean) {

			}

			@Override
			public void onResponseFail(String errorMessage) {

			}
		});
	}


	/**
	 * 获得七牛上传 token
	 */
	public void getQiniuToken(int type, String filePathName, DataResponseCallback<TokenBean> dataResponseCallback) {
		HashMap<String, String> map = new HashMap<>();
		// The int type is sent as text along with the remote file name.
		map.put("type", String.valueOf(type));
		map.put("filePathName", filePathName);
		OkGoUtil.postByJava("/tripartite/get-qiniu-token", map, dataResponseCallback);
	}
}
