package com.renratra.pnlclass_teacher.view.classroom;

import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.blankj.utilcode.util.RomUtils;
import com.meizu.cloud.pushsdk.util.MzSystemUtils;
import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.bean.ClassProcessBean;
import com.renratra.pnlclass_teacher.bean.CourseBean;
import com.renratra.pnlclass_teacher.bean.PushMsg;
import com.renratra.pnlclass_teacher.bean.QuitCauseBean;
import com.renratra.pnlclass_teacher.bean.UserBean;
import com.renratra.pnlclass_teacher.bean.VoiceTextBean;
import com.renratra.pnlclass_teacher.bean.music.CourseListBean;
import com.renratra.pnlclass_teacher.bean.otherSideVersionBean;
import com.renratra.pnlclass_teacher.model.MyCourseModel;
import com.renratra.pnlclass_teacher.other.file.AppConfigFileImpl;
import com.renratra.pnlclass_teacher.other.music.PlayerAudio;
import com.renratra.pnlclass_teacher.other.sdk.okgo.DataResponseCallback;
import com.renratra.pnlclass_teacher.other.sdk.video.MyJZVideoPlayerStandard;
import com.renratra.pnlclass_teacher.other.utils.AppDateUtil;
import com.renratra.pnlclass_teacher.other.utils.AppStrUtil;
import com.renratra.pnlclass_teacher.other.utils.AppUtil;
import com.renratra.pnlclass_teacher.other.utils.ListDataSave;
import com.renratra.pnlclass_teacher.other.utils.LogUtil;
import com.renratra.pnlclass_teacher.other.widgets.ClassRequirementDialog;
import com.renratra.pnlclass_teacher.other.widgets.LogDownloadListener;
import com.renratra.pnlclass_teacher.other.widgets.class_room_window.IClassHelp;
import com.renratra.pnlclass_teacher.presenter.ClassRoomPresenter;
import com.renratra.pnlclass_teacher.presenter.MusicBookPresenter;
import com.renratra.pnlclass_teacher.presenter.PushPresenter;
import com.renratra.pnlclass_teacher.view.BaseActivity;
import com.renratra.pnlclass_teacher.view.ClassRequirementActivity;
import com.renratra.pnlclass_teacher.view.iview.IBaseView;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

/**
 * The teacher's classroom screen: handles a student joining or leaving the room,
 * the quit-reason and requirement lookups, and the device/push registration sent on load.
 */
public class ClassRoomActivity extends BaseActivity implements View.OnClickListener,
		LogDownloadListener.OnDownloadFinishListener,IClassHelp {

	private ClassRoomPresenter classRoomPresenter;
	private MusicBookPresenter musicBookPresenter;

	private CourseListBean.RowsBean courseYuepu;
	private List<CourseListBean.RowsBean> courseYuepuList;

	private int teacherWaitTime = 0;
	private boolean isStudentAtClassRoom = false;
	private boolean isHint = false;

	private String privateUrl = "";
	private Boolean isVideoAuthority = false;

	private TextView managementTv, tape, howToStartTv;

	private ImageView tapeimg,member2Iv,studentNetIv;

	private Button callStudentBtn;
	private LinearLayout noYuePuLayout;
	private RelativeLayout pleaseHelpMeLayout, studentLeaveLayout, timeOutLayout, waitLongTimeLayout, waitStudentLayout;
	private TextView zhidaoTv;
	private MyJZVideoPlayerStandard videoplayer;

	private List<QuitCauseBean> quitCauseList;

	private String studentId, classId;

	private int classstrated;
	private int studentJoinErrorSum;

	private String isAhaVersion;
	private String userVersion;
	private PlayerAudio playerAudio;

	private boolean isTape = false;
	private ListDataSave listDataSave;


	private Boolean IsRequirement = false;

	private CourseBean courseBean;
	private UserBean userBean;

	private String VoiceText;

	private int shexiangtouStatus = 1;//1开启0关闭摄像头


	private View zhidaoTv_red;
	private int otherType;
	private boolean isshowFishEyeVideo = false;
	private boolean isShowVedio = false;

	private boolean bStudentJoined;

	private boolean studentOldVersion;

	private boolean isMicrophoneEnable = true;
	private boolean isVideo = false;

	private UserBean bean;

	private void joinClassRoom() {

		LogUtil.i("joinClassRoom----有成员加入");
		// Students on the old version never set bStudentJoined and do not preload the previous
		// class.
		if (!studentOldVersion) {
			bStudentJoined = true;
			checkLoadPreClass(classId);
		}

        // 学生加入时同步课堂麦克风状态
        if (!isMicrophoneEnable) {
            mute(true);
        }
		if (classRequirementDialog != null && classRequirementDialog.isShowing()) {
			classRequirementDialog.dismiss();
		}

		// The dialog was just dismissed above, so this runs whenever a requirement dialog was ever
		// built, unless the fallback requirement screen was opened.
		if (classRequirementDialog != null && classRequirementDialog.isShowing() == false && IsRequirement == false) {
			showLoadDialog();
		}

		if (isVideoAuthority && !privateUrl.equals("")) {
			showDownLoadStatus();
		}

		if(isVideo){
			cancelFishVideoView();
		}

		if(isShowVedio){
			studentCloseVideo();
		}

		isStudentAtClassRoom = true;
		studentJoinErrorSum = 0;

		waitStudentLayout.setVisibility(View.GONE);
		callStudentBtn.setVisibility(View.GONE);
		waitLongTimeLayout.setVisibility(View.GONE);
		timeOutLayout.setVisibility(View.GONE);
		pleaseHelpMeLayout.setVisibility(View.GONE);
		studentLeaveLayout.setVisibility(View.GONE);

		if (playerAudio != null) {
			playerAudio.stopPlayer();
		}

		teacherWaitTime = 0;
		howToStartTv.setVisibility(View.VISIBLE);
		member2Iv.setVisibility(View.VISIBLE);
		studentNetIv.setVisibility(View.VISIBLE);

		LogUtil.i("学生加入了教室");

		if (musicBookPresenter != null) {
			// Both outcomes call syncYuepu. On error the version fields are cleared, so stale
			// values from an earlier join are not reused.
			musicBookPresenter.otherSideVersion(studentId, classId, new IBaseView<otherSideVersionBean>() {
				@Override
				public void succeed(otherSideVersionBean bean) {
					if (bean != null) {
						isAhaVersion = bean.getIsAhaVersion();
						userVersion = bean.getUserVersion();
					}
					syncYuepu();
				}

				@Override
				public void error(String msg) {
					isAhaVersion = "";
					userVersion = "";
					syncYuepu();
				}
			});
		}

		// Code "16" is logged 3 seconds after the join. It is posted on a new Handler and is not
		// cancelled if the student leaves first.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				classRoomPresenter.submmitTeacherClassLog(classId, "16");
			}
		}, 3 * 1000);

		// The camera state (1 on, 0 off) is re-sent on every join, so a student who rejoins gets
		// the current setting.
		if (shexiangtouStatus == 0) {
			sendMessage("老师禁用摄像头");
		} else {
			sendMessage("老师启用摄像头");
		}


	}

	private void leaveClassRoom() {

		if(isVideo){
	   		cancelFishVideoView();
		}

		if(isVideoAuthority){
			hideDownLoadStatus();
		}

		if(isShowVedio){
			studentCloseVideo();
		}

		// Leaving during a summary recording discards it (stopRecord with false) and resets the
		// button to its record state.
		if (isTape) {
			toast("课程总结录音保存失败，可重新录制或到课后单中录制");
			isTape = false;
			classRoomPresenter.stopRecord(false, null);
			tape.setText("课程总结");
			tapeimg.setImageResource(R.mipmap.icon_tape_p);
		}


		isStudentAtClassRoom = false;
		isHint = false;


		teacherWaitTime = 0;
		howToStartTv.setVisibility(View.GONE);
		studentLeaveLayout.setVisibility(View.VISIBLE);
		studentNetIv.setVisibility(View.INVISIBLE);
		member2Iv.setVisibility(View.INVISIBLE);

		isStudentExceptionOut();


		if(isshowFishEyeVideo){
			cancelFishEyeVideo();
		}


		// A height of 0 hides managementTv; requestLayout is needed because changing the params
		// alone does not re-measure.
		managementTv.getLayoutParams().height = 0;
		managementTv.requestLayout();

		toast("学生退出了教室");
	}

	private void isStudentExceptionOut(){
		if (courseBean != null) {
			try {
				// classStart and classEnd are in seconds; the long literal keeps the multiply by
				// 1000 from overflowing int. Any exception here skips the log instead of escaping.
				if (AppDateUtil.isCurrentTimeInBetween(courseBean.getClassStart() * 1000l, courseBean.getClassEnd() * 1000l)) {
					if (courseBean != null) {
						// Code "4" is logged only when the student leaves inside the scheduled
						// class window.
						classRoomPresenter.submmitTeacherClassLog(classId, "4");
					}
				}
			} catch (Exception e) {
			}
		}
	}


	private ClassRequirementDialog classRequirementDialog;

	public void GetVoice(){

		showProgressDialog("获取课程要求中...");
		new MyCourseModel().GetVoice(classId, new DataResponseCallback<VoiceTextBean>() {

			@Override
			public void onResponseSuccess(VoiceTextBean data) {
				hideProgressDialog();
				VoiceText = data.getText();

				// The requirement dialog is shown only while the student is absent. Once they have
				// joined, the text is stored but not shown.
				if (!isStudentAtClassRoom) {//学生还没进入教室

					// Each classId is shown at most once. The id is recorded under "Requirement"
					// before the dialog opens.
					if (listDataSave.IsRead(courseBean.getClassId())
							|| TextUtils.isEmpty(VoiceText)) {//没有课程要求或者已读
						return;
					}
					List<String> dataList = listDataSave.getDataList("Requirement");
					dataList.add(courseBean.getClassId());
					listDataSave.setDataList("Requirement", dataList);

					classRequirementDialog = new ClassRequirementDialog.Builder(ClassRoomActivity.this,
							courseBean.getStudentId(), courseBean.getClassId(), VoiceText, "2").show().create();
					classRequirementDialog.setCanceledOnTouchOutside(true);
					classRequirementDialog.setCancelable(false);
					classRequirementDialog.show();
				}
			}

			@Override
			public void onResponseFail(String errorMsg) {
				hideProgressDialog();

				// On failure the separate requirement screen opens with request code 2030.
				// IsRequirement then blocks the load dialog in joinClassRoom.
				Intent intent = new Intent(ClassRoomActivity.this, ClassRequirementActivity.class);
				intent.putExtra("ClassId", classId);
				intent.putExtra("StudentId", studentId);
				intent.putExtra("isNewStudent", 0);
				intent.putExtra("Page", 0);
				startActivityForResult(intent, 2030);
				IsRequirement = true;
			}
		});

	}

	@Override
	public void loadData() {
		// Any exception stops the rest of loading, including push registration, and is only
		// printed.
		try {
			if (classId != null) {

				if (!studentOldVersion) {
					loadPreClass(classId);
				}

				if(notNewStudentVersionTwo()){
					videoplayer.setNewVersion(false);
				}else{
					videoplayer.setNewVersion(true);
				}
				getMarkRecordsCur();

				if (AppConfigFileImpl.getBooleanParams(getApplicationContext(), "isBubber")) {
					otherType = 2;
				} else {
					otherType = 1;
				}

				// An old-version student forces otherType to 1, whatever the "isBubber" setting
				// says.
				if(studentOldVersion){
					otherType = 1;
				}

				// A saved self audio turns the tape button into a delete action.
				if (!TextUtils.isEmpty(courseBean.getSelfAudio())) {
					tape.setText("删除总结");
					tapeimg.setImageResource(R.mipmap.icon_zongjie);
				} else {
					tape.setText("课程总结");
					tapeimg.setImageResource(R.mipmap.icon_tape_p);
				}
			}

			classRoomPresenter.getQuitCauseList(new IBaseView<List<QuitCauseBean>>() {
				@Override
				public void succeed(List<QuitCauseBean> data) {

					quitCauseList = data;

					// The "取消" entry is added last and only to a non-empty list, so an empty
					// result never shows a lone cancel option.
					if (quitCauseList != null && quitCauseList.size() > 0) {

						QuitCauseBean quitCauseBean = new QuitCauseBean();
						quitCauseBean.setOutName("取消");

						quitCauseList.add(quitCauseBean);
					}
				}

				@Override
				public void error(String msg) {

				}
			});

			showProgressDialog("获取教室资源...");
			musicBookPresenter.getCourseList(classId, new IBaseView<CourseListBean>() {
				@Override
				public void succeed(CourseListBean data) {
					hideProgressDialog();
					if (data != null) {

						courseYuepuList = new ArrayList<CourseListBean.RowsBean>();
						courseYuepuList.addAll(data.getRows());
						// getClassProcess runs before the empty check, so it is requested even
						// when there is no sheet music.
						getClassProcess();
						if (courseYuepuList == null || courseYuepuList.size() == 0) {
							noYuePuLayout.setVisibility(View.VISIBLE);
							hideDownLoadStatus();
							zhidaoTv.setVisibility(View.GONE);
							zhidaoTv_red.setVisibility(View.GONE);
						}else{

							noYuePuLayout.setVisibility(View.GONE);

							// Download status appears here only if the student is already present,
							// video is authorised, a URL is set and the fish-eye video is not
							// showing.
							if (isStudentAtClassRoom && isVideoAuthority && !privateUrl.equals("") && !isVideo) {
								showDownLoadStatus();
								zhidaoTv.setVisibility(View.VISIBLE);
								zhidaoTv_red.setVisibility(View.VISIBLE);
							}
						}

					}
				}

				@Override
				public void error(String msg) {
					hideProgressDialog();
				}
			});



			// Push registration runs only on KitKat and later.
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
				String clientId2 = AppConfigFileImpl.getStringParams(getApplicationContext(), "clientId2");
				if (TextUtils.isEmpty(clientId2)) {
					clientId2 = "";
				}
				String deviceModel = android.os.Build.BRAND + " " + android.os.Build.VERSION.RELEASE;
				String brandName = "0";//厂商标识

				// Huawei is checked first, so a device matching more than one check reports the
				// earlier code.
				if (RomUtils.isHuawei()) {
					brandName = "2";
				} else if (RomUtils.isXiaomi()) {
					brandName = "1";
				} else if (MzSystemUtils.isBrandMeizu(getApplicationContext())) {
					brandName = "4";
				} else if (RomUtils.isOppo()) {
					brandName = "3";
				}

				boolean ok = AppUtil.isNotificationEnabled(getApplicationContext());
				String pushStatus = "";// 推送状态 0 打开 1关闭
				if (ok) {
					pushStatus = "0";
				} else {
					pushStatus = "1";
				}
				TimeZone tz = TimeZone.getDefault();
				// The offset sum is divided as ints before it becomes a double, so the text always
				// ends in ".0": UTC+8 with no DST gives 28800000 / 3600000 = 8, sent as "+8.0";
				// UTC-5 gives "-5.0".
				double d = (tz.getRawOffset() + tz.getDSTSavings()) / (1000 * 60 * 60);
				String timeZone = "";
				if (d >= 0) {
					timeZone = "+" + d;
				} else {
					timeZone = "" + d;
				}

				// The push status is saved before the report, whatever the report's result.
				AppConfigFileImpl.saveParams(getApplicationContext(), "isNotification", pushStatus);
				PushPresenter pushPresenter = new PushPresenter();
				// This report is sent even when clientId2 is empty. The second report below is
				// sent only when it is set.
				pushPresenter.userLoginReport(userBean.getUid() + "", "2",
						AppUtil.getDeviceId(getApplicationContext()), clientId2, timeZone,
						pushStatus, deviceModel, "0", brandName, 3, new IBaseView<PushMsg>() {
							@Override
							public void succeed(PushMsg data) {

							}

							@Override
							public void error(String msg) {

							}
						});
				String clientId = AppConfigFileImpl.getStringParams(getApplicationContext(), "clientId2");
				if (!TextUtils.isEmpty(clientId)) {
					HashMap<String, Object> params2 = new HashMap<String, Object>();
					params2.put("userId", userBean.getUid() + "");
					params2.put("clientType", "2");
					params2.put("deviceId", AppUtil.getDeviceId(getApplicationContext()));
					params2.put("clientId", clientId);
					params2.put("timeZone", timeZone);
					params2.put("pushStatus", pushStatus);
					params2.put("deviceModel", deviceModel);
					params2.put("platformType", "0");

					params2.put("channelType", "0");//通道方式 0-默认
					params2.put("channelStatus", "1");//通道状态   0-打开 1-关闭

					pushPresenter.userLoginReport2(params2, 3);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();

		}
	}

	private void getClassProcess(){
		classRoomPresenter.getClassProcess(classId, new IBaseView<ClassProcessBean>() {
			@Override
			public void succeed(ClassProcessBean data) {

				if (data != null) {

					// A song recorded in the class process (by id or name) takes priority over the
					// first entry of the course list.
					if ((data.getNowSongId() != null && !"".equals(data.getNowSongId())) || (data.getNowSongName() != null && !"".equals(data.getNowSongName()))) {
						LogUtil.i("开始加载记录的图片");
						getYuepuImgByIdAndName(data.getNowSongId(), data.getNowSongName());

						CourseListBean.RowsBean rowsBean = new CourseListBean.RowsBean();
						// A non-numeric or missing id is treated as 0. Type 1 means the sheet is
						// found by id, type 2 by name.
						rowsBean.setCourseId(AppStrUtil.str2Int(data.getNowSongId()));
						rowsBean.setName(data.getNowSongName());
						if (rowsBean.getCourseId() != 0) {
							rowsBean.setCourseType(1);
						} else {
							rowsBean.setCourseType(2);
						}

						courseYuepu = rowsBean;

					} else if (courseYuepuList != null && courseYuepuList.size() > 0) {

						// Type 1 entries load by id, all others by name.
						if (courseYuepuList.get(0).getCourseType() == 1) {
							getYuepuImgByIdAndName(courseYuepuList.get(0).getCourseId() + "", null);
						} else {
							getYuepuImgByIdAndName(null, courseYuepuList.get(0).getName());
						}

						courseYuepu = courseYuepuList.get(0);
					}

					managementTv.getLayoutParams().height = 0;
					managementTv.requestLayout();

					// classStarted is kept as returned. The log line shows it multiplied by 1000.
					classstrated = data.getClassStarted();
					LogUtil.i("恢复计时:" + classstrated * 1000);
				} else {
					if (courseYuepuList == null || courseYuepuList.size() <= 0) {
						return;
					}

					if (courseYuepuList.get(0).getCourseType() == 1) {
						getYuepuImgByIdAndName(courseYuepuList.get(0).getCourseId() + "", null);
					} else {
						getYuepuImgByIdAndName(null, courseYuepuList.get(0).getName());
					}

					courseYuepu = courseYuepuList.get(0);
				}
			}

			@Override
			public void error(String msg) {
				if (courseYuepuList != null && courseYuepuList.size() > 0 && courseYuepuList.get(0) != null) {

					if (courseYuepuList.get(0).getCourseType() == 1) {
						getYuepuImgByIdAndName(courseYuepuList.get(0).getCourseId() + "", null);
					} else {
						getYuepuImgByIdAndName(null, courseYuepuList.get(0).getName());
					}

					courseYuepu = courseYuepuList.get(0);
				}

			}
		});
	}

}
