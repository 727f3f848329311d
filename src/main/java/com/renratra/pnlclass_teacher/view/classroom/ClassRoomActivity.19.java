package com.renratra.pnlclass_teacher.view.classroom;

import android.Manifest;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.ComponentCallbacks2;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.bean.CourseBean;
import com.renratra.pnlclass_teacher.bean.MusicBookIdGetBean;
import com.renratra.pnlclass_teacher.bean.SelfCourseBean;
import com.renratra.pnlclass_teacher.bean.SendMsgBean;
import com.renratra.pnlclass_teacher.bean.UserBean;
import com.renratra.pnlclass_teacher.bean.music.CourseListBean;
import com.renratra.pnlclass_teacher.bean.switchTeacherBean;
import com.renratra.pnlclass_teacher.other.data_adapter.DataAdapter;
import com.renratra.pnlclass_teacher.other.sdk.glide.GlideUtil;
import com.renratra.pnlclass_teacher.other.sdk.sensors.SensorsDataUtil;
import com.renratra.pnlclass_teacher.other.utils.AppPermissionUtil;
import com.renratra.pnlclass_teacher.other.utils.JsonTools;
import com.renratra.pnlclass_teacher.other.utils.JsonUtil;
import com.renratra.pnlclass_teacher.other.utils.LogUtil;
import com.renratra.pnlclass_teacher.other.utils.TeachingPromptManage;
import com.renratra.pnlclass_teacher.other.widgets.LogDownloadListener;
import com.renratra.pnlclass_teacher.other.widgets.NotSlideViewPager;
import com.renratra.pnlclass_teacher.other.widgets.TuYaView.DrawPathWeb;
import com.renratra.pnlclass_teacher.other.widgets.class_room_window.IClassHelp;
import com.renratra.pnlclass_teacher.other.widgets.mkYuepuView;
import com.renratra.pnlclass_teacher.presenter.ClassRoomPresenter;
import com.renratra.pnlclass_teacher.presenter.MusicBookPresenter;
import com.renratra.pnlclass_teacher.view.BaseActivity;
import com.renratra.pnlclass_teacher.view.LoginActivity;
import com.renratra.pnlclass_teacher.view.iview.IBaseView;
import com.renratra.pnlclass_teacher.view.iview.IDialogTwoView;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.simple.eventbus.Subscriber;

public class ClassRoomActivity extends BaseActivity implements View.OnClickListener,
        LogDownloadListener.OnDownloadFinishListener, IClassHelp{

    private boolean isMicrophoneEnable = true;// 是否允许开启麦克风

    private UserBean bean;// 用户信息
    private String studentId;// 学生ID
    private String classId;// 课堂ID
    private CourseBean courseBean;// 课程信息
    private Dialog dialogTH;// 被替换老师提示
    private CourseListBean.RowsBean courseYuepu;// 新版课程的乐谱
    private ClassRoomPresenter classRoomPresenter;// 课中Presenter
    private MusicBookPresenter musicBookPresenter;
    private UserBean userBean;

    private TextView screenshotNumberTv;// 截图数量
    private NotSlideViewPager yuepuVp;// 乐谱的ViewPager
    private mkYuepuView yuepuIv;// 乐谱
    private List<SelfCourseBean> yuepuUrlList = new ArrayList<>(); // 乐谱地址
    private int isUpDateUrlConfig = 0; // 是否请求过更新接口，否则每次走切换乐谱都会走更新接口
    private List<MusicBookIdGetBean.MusicDataBean> beanList; // 乐谱地址
    private int recordImageCount = 0; // 截图数量

    /**
     * 神策数据埋点
     */
    private void sensorTrack(String eventId) {
        // Any exception, including a null courseBean, is caught so analytics tracking never
        // interrupts the class.
        try {
            JSONObject sensorsData = new JSONObject();
            sensorsData.put("t_course_id", classId);
            sensorsData.put("t_course_instrument_type", courseBean.getInstrumentName());
            // Score fields are added only when a score is chosen. Library scores send their id and
            // other scores send their name.
            if (courseYuepu != null) {
                if (courseYuepu.getCourseType() == 1) {
                    sensorsData.put("t_score_id", courseYuepu.getCourseId());
                    sensorsData.put("t_music_attribute", "乐谱库上传乐谱");
                } else {
                    sensorsData.put("t_song_name", courseYuepu.getName());
                    sensorsData.put("t_music_attribute", "自主上传乐谱");
                }
            }
            SensorsDataUtil.track(eventId, sensorsData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 开启定位
     */
    private void locationPermissions() {
        // Positioning starts only from the granted callback. A denial is only logged.
        AppPermissionUtil.requestPermissions(this, 2018, new String[]{
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        }, new AppPermissionUtil.OnPermissionListener() {
            @Override
            public void onPermissionGranted() {
                TeachingPromptManage
                        .getInstance()
                        .startPositioning(classRoomPresenter, classId,
                                studentId);
            }//定位权限申请通过后再开始定位

            @Override
            public void onPermissionDenied() {
                LogUtil.i("定位权限未开启");
            }
        });
    }

    /**
     * 获取新乐谱
     */
    public void ReShwoImg() {
        // The update request is made at most once per activity. The flag is set only in the
        // success callback, so a failed request is tried again on the next call.
        if (isUpDateUrlConfig == 1) {
            return;
        }
        if (courseYuepu != null) {
            // Library scores (course type 1) use type 1 and every other course type uses 2. The
            // value is sent as a string.
            int type = 1;
            if (courseYuepu.getCourseType() == 1) {
                type = 1;
            } else {
                type = 2;
            }
            musicBookPresenter.upDateUrlConfig(type + "", new IBaseView<String>() {
                @Override
                public void succeed(String bean) {
                    isUpDateUrlConfig = 1;
                    // The field is read again here because this callback runs later, and
                    // courseYuepu may be null by then.
                    if (courseYuepu != null) {
                        if (courseYuepu.getCourseType() == 1) {
                            getYuepuImgByIdAndName(courseYuepu.getCourseId() + "", null);
                        } else {
                            getYuepuImgByIdAndName(null, courseYuepu.getName());
                        }

                        // 走接口获取乐谱等信息
                        if (courseYuepu.getCourseType() == 1) {
                            // 内部乐谱
                            classRoomPresenter.getYuepuImgById(courseYuepu.getCourseId() + "", new IBaseView<MusicBookIdGetBean>() {
                                @Override
                                public void succeed(MusicBookIdGetBean imgBean) {
                                    // The page list is replaced only when the response has at
                                    // least one page. A null or empty response keeps the images
                                    // already shown.
                                    if (imgBean != null && imgBean.getMusicData() != null && imgBean.getMusicData().size() > 0) {
                                        recordImageCount = imgBean.getRecordImageCount();
                                        if (recordImageCount > 0) {
                                            screenshotNumberTv.setVisibility(View.VISIBLE);
                                            screenshotNumberTv.setText(recordImageCount + "");
                                        } else {
                                            screenshotNumberTv.setVisibility(View.GONE);
                                        }
                                        beanList = imgBean.getMusicData();
                                        yuepuUrlList.clear();
                                        yuepuUrlList = DataAdapter.strList2SelfCourseList(imgBean.getMusicData());
                                        // The pager's current index is reused on the new list, so
                                        // the new list must have more entries than that index.
                                        int index = yuepuVp.getCurrentItem();
                                        GlideUtil.loadImgRotateHadLoadAgain2(ClassRoomActivity.this,
                                                yuepuUrlList.get(index).getUrl(), yuepuIv, R.mipmap.ic_load_yuepu_img, R.mipmap.ic_load_error_reload,
                                                yuepuUrlList.get(index).getRotate());
                                    }
                                }

                                @Override
                                public void error(String msg) {
                                    LogUtil.i("获取乐谱图片失败：" + msg);
                                }
                            });
                        } else {
                            // 自主乐谱
                            classRoomPresenter.getSelfCourse(classId, courseYuepu.getName(), new IBaseView<List<SelfCourseBean>>() {
                                @Override
                                public void succeed(List<SelfCourseBean> bean) {
                                    if (bean != null && bean.size() > 0) {
                                        yuepuUrlList.clear();
                                        yuepuUrlList = bean;
                                        // beanList is filled only for library scores. It is
                                        // cleared here so it no longer holds the pages of an
                                        // earlier library score.
                                        beanList = null;
                                        int index = yuepuVp.getCurrentItem();
                                        GlideUtil.loadImgRotateHadLoadAgain2(ClassRoomActivity.this,
                                                yuepuUrlList.get(index).getUrl(), yuepuIv, R.mipmap.ic_load_yuepu_img, R.mipmap.ic_load_error_reload,
                                                yuepuUrlList.get(index).getRotate());
                                        // For self-uploaded scores the screenshot count is taken
                                        // from the first entry only.
                                        recordImageCount = bean.get(0).getRecordImageCount();
                                        if (recordImageCount > 0) {
                                            screenshotNumberTv.setVisibility(View.VISIBLE);
                                            screenshotNumberTv.setText(recordImageCount + "");
                                        } else {
                                            screenshotNumberTv.setVisibility(View.GONE);
                                        }
                                    }
                                }

                                @Override
                                public void error(String msg) {
                                    LogUtil.i("获取乐谱图片失败：" + msg);
                                }
                            });
                        }
                    }
                }

                @Override
                public void error(String msg) {
                }
            });
        }
    }

    @Override
    public void showProgress(String title) {
        showProgressDialog(title);
    }

    @Override
    public void cancelProgress() {
        hideProgressDialog();
    }

    @Override
    public CourseBean getCouresDetail() {
        return courseBean;
    }

    @Override
    public boolean getIsMicrophoneEnable() {
        return isMicrophoneEnable;
    }

    @Override
    public void workOrder(String title, String detail, String commitTips, String cancelTips, IDialogTwoView cou) {
        dialogNotCancel(title, commitTips, cancelTips, cou);
    }

    @Override
    public void helpTrack(String msg, String msg2) {
        // A null userBean or a failed JSON put is caught here and the event is dropped.
        try {
            JSONObject sensorsData = new JSONObject();
            sensorsData.put("t_course_id", classId);
            sensorsData.put("t_teacher_id", userBean.getUid());
            sensorsData.put("title", "教室");
            sensorsData.put("screen_name", msg);
            sensorsData.put("element_content", msg2);
            SensorsDataUtil.track("TAppCLick", sensorsData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 切换老师
     */
    @Subscriber(tag = "SWITCH_class")
    public void switchClass(String day) {
        try {
            switchTeacherBean bean = JsonTools.getBean(day, switchTeacherBean.class);
            if (bean != null) {
                if (userBean != null) {
                    // Only the teacher being replaced sees the exit dialog. A uid that is not an
                    // integer throws, the exception is caught below, and no dialog is shown.
                    if (bean.getOldTeacherId() == Integer.parseInt(userBean.getUid())) {
                        showOutClassDialog("课程已更换老师", "很抱歉，本课程已更换为其他老师 5秒后将为您退出教室");
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 课程结束提示(替换老师)
     */
    private void showOutClassDialog(String title, String content) {
        try {
            View view = View.inflate(this, R.layout.dialog_with_title_sw, null);
            // Unlike the reminder dialog, this one is always built, even while another dialog held
            // in dialogTH is showing. It then replaces that reference.
            dialogTH = new AlertDialog.Builder(this)
                    .setView(view)
                    .create();
            dialogTH.setCancelable(false);
            dialogTH.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // A failure to show is ignored so the button and countdown are still set up, and the
            // activity still finishes when the countdown ends.
            try {
                dialogTH.show();
            } catch (Exception e) {
            }
            TextView tvTitle = (TextView) view.findViewById(R.id.tvTitle);
            TextView msgTv = (TextView) view.findViewById(R.id.msgTv);
            tvTitle.setText(title);
            msgTv.setText(content);
            TextView ok = (TextView) view.findViewById(R.id.ok);
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The button is disabled on the first click so repeated taps do not call
                    // finish again.
                    view.setEnabled(false);
                    finish();
                }
            });
            // Counts 5 down to 0 linearly over 5000 ms, about one step per second, and the button
            // label shows the remaining seconds. Reaching 0 finishes the activity without any
            // click.
            ValueAnimator valueAnimator = ValueAnimator.ofInt(5, 0);
            valueAnimator.setDuration(5000);
            valueAnimator.setInterpolator(new LinearInterpolator());
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int v = (int) animation.getAnimatedValue();
                    ok.setText("直接退出(" + v + "s)");
                    if (v == 0) {
                        finish();
                    }
                }
            });
            valueAnimator.start();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * 提示弹窗，已有弹窗显示时不再弹出
     */
    private void showremindClassDialog(String title, String content, String btnContent) {
        try {
            // dialogTH is shared with the replaced-teacher dialog, so a reminder is dropped while
            // either dialog is on screen.
            if (dialogTH != null && dialogTH.isShowing()) {
                return;
            }
            View view = View.inflate(this, R.layout.dialog_with_title_sw, null);
            dialogTH = new AlertDialog.Builder(this)
                    .setView(view)
                    .create();
            dialogTH.setCancelable(false);
            dialogTH.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            try {
                dialogTH.show();
            } catch (Exception e) {
            }
            TextView tvTitle = (TextView) view.findViewById(R.id.tvTitle);
            TextView msgTv = (TextView) view.findViewById(R.id.msgTv);
            tvTitle.setText(title);
            msgTv.setText(content);
            TextView ok = (TextView) view.findViewById(R.id.ok);
            ok.setText(btnContent);
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    view.setEnabled(false);
                    // This dismisses whatever dialogTH holds at click time.
                    dialogTH.dismiss();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private SendMsgBean sendMsgBean = null;

    /**
     * 返回转换过后的文本
     */
    public String sendOneDoodleLine(DrawPathWeb bean, int penType) {
        // Point coordinates are turned into fractions of the drawing size so the other side can
        // scale them to its own view. For example, x = 300 on a width of 1200 becomes 0.25. Width
        // and height must be non-zero, and every point map must hold both "point_x" and "point_y",
        // because a missing key unboxes null and throws.
        if (bean.getMaps() != null) {
            List<Map<String, Object>> maps = new ArrayList<>();
            for (Map<String, Float> m : bean.getMaps()) {
                // 正确的值
                float truelyX = m.get("point_x");
                float truelyY = m.get("point_y");
                // 对比值
                float COMPARISON_X = truelyX / bean.getWidth();
                float COMPARISON_Y = truelyY / bean.getHeight();
                Map<String, Object> m1 = new HashMap<>();
                m1.put("pointx", COMPARISON_X);
                m1.put("pointy", COMPARISON_Y);
                maps.add(m1);
            }
            // Message text is "whiteboard:" followed by JSON of the form
            // {"type":4,"penType":n,"data":[{"pointx":..,"pointy":..}, ...]}. Points keep the
            // order of getMaps().
            String dataStr = "whiteboard:{\"type\":4,\"penType\":" + penType + ",\"data\":" + JSONArray.parseArray(JSON.toJSONString(maps)) + "}";
            return dataStr;
        }
        // Without points there is no text, and sendOneDoodle then sends nothing.
        return null;
    }

    /**
     * 发送单条涂鸦
     */
    public void sendOneDoodle(DrawPathWeb bean, int penType) {
        // One SendMsgBean is reused for every outgoing message, and its fields are overwritten on
        // each call. The id is the current time in milliseconds, so two sends in the same
        // millisecond share an id.
        if (sendMsgBean == null) {
            sendMsgBean = new SendMsgBean();
        }
        sendMsgBean.setMessageId(System.currentTimeMillis() + "");
        sendMsgBean.setMessageContent(sendOneDoodleLine(bean, penType));
        sendMsgBean.setClassId(classId);
        // The fields are set before this check, so an empty doodle leaves its id and null content
        // in the shared bean without sending anything.
        if (TextUtils.isEmpty(sendMsgBean.getMessageContent())) {
            return;
        }
        String record = JsonUtil.getJsonString(sendMsgBean);
        classRoomPresenter.sendNewMessage(record);
    }

    /**
     * 消息发送
     */
    public void sendMessage(String test) {
        if (sendMsgBean == null) {
            sendMsgBean = new SendMsgBean();
        }
        sendMsgBean.setMessageId(System.currentTimeMillis() + "");
        sendMsgBean.setMessageContent(test);
        sendMsgBean.setClassId(classId);
        String record = JsonUtil.getJsonString(sendMsgBean);
        classRoomPresenter.sendNewMessage(record);
    }

    /**
     * 弹窗
     */
    public void dialogNew(String content, String cancelTipsBtn, IDialogTwoView callback) {
        View view = View.inflate(this, R.layout.dialog_currency2, null);
        Dialog alertDialog = new AlertDialog.Builder(this)
                .setView(view)
                .create();
        alertDialog.setCancelable(false);
        Window dialogWindow = alertDialog.getWindow();
        if (dialogWindow != null) {
            dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Pads the dialog content by 100 px on the left and right sides.
            dialogWindow.getDecorView().setPadding(100, 0, 100, 0);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            dialogWindow.setAttributes(lp);
        }

        try {
            alertDialog.show();
        } catch (Exception e) {
        }
        Button cancelCallBtn = (Button) view.findViewById(R.id.cancelCallBtn);
        Button sureBtn = (Button) view.findViewById(R.id.sureBtn);
        TextView msgTv = (TextView) view.findViewById(R.id.msgTv);
        msgTv.setText(content);
        sureBtn.setText(cancelTipsBtn);
        cancelCallBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.setEnabled(false);
                alertDialog.dismiss();
                callback.cancel();
            }
        });
        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.setEnabled(false);
                alertDialog.dismiss();
                callback.onSure();
            }
        });
    }


    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // The three levels are separate constants, so a single call matches at most one branch.
        // Hiding the UI only logs a monitor entry.
        if (level == ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
            if (classRoomPresenter != null) {
                classRoomPresenter.logMonitor();
            }
        }

        // 当内存不足
        if (level == ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW) {
            // Low and moderate memory both upload an SDK log tagged "内存不足" with code 502,
            // including the class start and end times.
            if (classRoomPresenter != null) {
                classRoomPresenter.uploadSDKLog(classId, "", userBean.getUserName(), userBean.getNickName(),
                        "内存不足", courseBean.getClassStart() + "", courseBean.getClassEnd() + "", 502);
            }
        }

        if (level == ComponentCallbacks2.TRIM_MEMORY_MODERATE) {
            if (classRoomPresenter != null) {
                classRoomPresenter.uploadSDKLog(classId, "", userBean.getUserName(), userBean.getNickName(),
                        "内存不足", courseBean.getClassStart() + "", courseBean.getClassEnd() + "", 502);
            }
        }

    }

    /**
     * 账号在其他设备登录，强制下线
     */
    @Override
    @Subscriber(tag = "offline")
    public void offline(String msg) {
        // The presenter is destroyed before the dialog appears, so the class session stops even if
        // the dialog cannot be shown.
        if (classRoomPresenter != null) {
            classRoomPresenter.onDestroy();
        }
        dialogNoCancelBtnNoCancelWithTitle("下线通知", "您的账号已在其他设备登陆,您将无法正常上课,请退出重新登录!", "重新登录", new IDialogTwoView() {

            /**
             * 实际上去登录页
             */
            @Override
            public void cancel() {
                Intent intent = new Intent(ClassRoomActivity.this, LoginActivity.class);
                // Both buttons open the login screen in a cleared task, which removes this
                // classroom activity from the back stack.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }

            @Override
            public void onSure() {
                Intent intent = new Intent(ClassRoomActivity.this, LoginActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });
    }
}
