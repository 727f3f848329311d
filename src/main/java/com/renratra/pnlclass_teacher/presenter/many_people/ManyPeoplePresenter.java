/*
 * Runs a teacher's many-student classroom screen. The constructor builds an AgoraMPPresenter for
 * the session and media playback, plus ClassRoomModel and MusicBookModel for server calls and mark
 * records. It then registers the IM callbacks and joins the class RTM channel. Peer and channel
 * messages both go to dealWithMessage, which turns whiteboard commands into clears, pen-type
 * changes or scaled Paths and posts everything else to the view on the UI thread. The view size
 * stored by setWidthAndHeight scales both incoming points and stored marks. onLeaveChannel tears
 * down media, the mark-record upload and the IM session.
 */
package com.renratra.pnlclass_teacher.presenter.many_people;

import android.content.Context;
import android.graphics.Path;
import android.view.SurfaceView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.example.miaokecloudbasicandroid.im.AttributeManagement;
import com.example.miaokecloudbasicandroid.im.ImManagement;
import com.example.miaokecloudbasicandroid.imInterfac.ImOnMessageReceived;
import com.example.miaokecloudbasicandroid.imInterfac.ImRtmChannelCallBack;
import com.example.miaokecloudbasicandroid.imInterfac.ImSendMessageCallBack;
import com.lzy.okgo.utils.HttpUtils;
import com.renratra.pnlclass_teacher.MApplication;
import com.renratra.pnlclass_teacher.bean.BlackInfoBean;
import com.renratra.pnlclass_teacher.bean.ClassProcessBean;
import com.renratra.pnlclass_teacher.bean.InteractiveListBean;
import com.renratra.pnlclass_teacher.bean.ManyClassRoomBean;
import com.renratra.pnlclass_teacher.bean.MarkRecordBean;
import com.renratra.pnlclass_teacher.bean.MusicBookIdGetBean;
import com.renratra.pnlclass_teacher.bean.QuitCauseBean;
import com.renratra.pnlclass_teacher.bean.SelfCourseBean;
import com.renratra.pnlclass_teacher.bean.music.CourseListBean;
import com.renratra.pnlclass_teacher.bean.webbean.SaveClassProcessWebBean;
import com.renratra.pnlclass_teacher.model.ClassRoomModel;
import com.renratra.pnlclass_teacher.model.MusicBookModel;
import com.renratra.pnlclass_teacher.other.sdk.okgo.DataListResponseCallback;
import com.renratra.pnlclass_teacher.other.sdk.okgo.DataResponseCallback;
import com.renratra.pnlclass_teacher.other.sdk.okgo.OkGoUtil;
import com.renratra.pnlclass_teacher.other.sdk.okgo.ResponseCallback;
import com.renratra.pnlclass_teacher.other.utils.AppDateUtil;
import com.renratra.pnlclass_teacher.other.utils.JsonUtil;
import com.renratra.pnlclass_teacher.other.utils.LogUtil;
import com.renratra.pnlclass_teacher.other.widgets.TuYaView.DrawPathWeb;
import com.renratra.pnlclass_teacher.view.classroom.ManyPeopleClassRoomActivity;
import com.renratra.pnlclass_teacher.view.iview.IAgoraMP;
import com.renratra.pnlclass_teacher.view.iview.IBaseView;
import com.renratra.pnlclass_teacher.view.iview.IClassRoomMP;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.simple.eventbus.EventBus;

/**
 * Implements IAgoraMP so that the AgoraMPPresenter built in the constructor can report joins,
 * remote strokes and messages back here. Each of those callbacks is passed to the IClassRoomMP
 * view unchanged.
 */
public class ManyPeoplePresenter implements IAgoraMP {

    /**
     * Set once in the constructor. It names the RTM channel, scopes the channel and member
     * attributes, and goes into the mark-record and timeout requests. Methods that take their own
     * classId parameter use that parameter instead.
     */
    private String classId;
    /**
     * Public so the screen can reach the media presenter directly. Every playback method below
     * simply delegates to it.
     */
    public AgoraMPPresenter agoraMPPresenter;
    private MusicBookModel musicBookModel;
    private IClassRoomMP iClassRoomMP;
    private Context mContext;

    private ManyPeopleClassRoomActivity activity;
    private ClassRoomModel classRoomModel;
    //im管理器
    private ImManagement imManagement;

    /**
     * The order matters: every field is assigned before the callbacks are registered and the
     * channel is joined, because initRtmChannel reads the student list from manyClassRoomBean.
     */
    public ManyPeoplePresenter(Context context, String classId, final IClassRoomMP activity, final ManyClassRoomBean manyClassRoomBean) {
        this.classId = classId;
        // Passes this class as the IAgoraMP listener, so the session and drawing events from the
        // media presenter come back through the overrides below.
        agoraMPPresenter = new AgoraMPPresenter(context, classId, this, manyClassRoomBean);
        this.classRoomModel = new ClassRoomModel();
        this.musicBookModel = new MusicBookModel();
        this.iClassRoomMP = activity;
        // Must be assigned before initRtmChannel runs, since that method iterates
        // manyClassRoomBean.getStudentList() to build the channel member list.
        this.manyClassRoomBean = manyClassRoomBean;
        this.mContext = context;
        //添加消息回调接口
        registerMasseageCallBack();
        //初始化rtm频道
        initRtmChannel();
    }

    /**
     * 通知班级服务器加入班级
     */
    public void joinclass() {
        // Success and failure both call joinClassRomm, so the view receives either the session
        // result or the error text through the same method.
        agoraMPPresenter.createSession(new IBaseView<String>() {
            @Override
            public void succeed(String result) {
                iClassRoomMP.joinClassRomm(result);
                //广播告诉全班房间默认为成员
                sendChannelAttributes("share", "0|");
            }

            @Override
            public void error(String error) {
                iClassRoomMP.joinClassRomm(error);
            }
        });
    }


    /**
     * 初始化rtm频道
     */
    private void initRtmChannel() {
        //获取所有学生的ID
        List<String> memberList = new ArrayList<>();
        // Only the student ids are collected. The channel is set up with exactly the students
        // listed in the class bean at construction time.
        for (ManyClassRoomBean.StudentListBean studentListBean : manyClassRoomBean.getStudentList()) {
            String studentId = studentListBean.getStudentId();
            memberList.add(studentId);
        }
        //初始化频道
        imManagement.getInstance().initRtmChannel(MApplication.getInstance().getChatManager(), memberList, classId, new ImRtmChannelCallBack() {
            @Override
            public void onMessageReceived(String channel, String message, String uid) {
                // Channel messages follow the same path as peer messages from
                // registerMasseageCallBack, so whiteboard commands are handled the same way
                // whichever route they arrive by.
                dealWithMessage(message, uid);
            }
        });
        //属性改变回调
        AttributeManagement.getInstance().registerAttributeChangesListener(new AttributeManagement.attributeChangesListener() {
            @Override
            public void attributeChanges(final String key, final String value, final String studentId) {
                // The attribute callback may arrive off the main thread, so the view update is
                // posted to the UI thread with the key, the value and the student id unchanged.
                HttpUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        iClassRoomMP.attributeChangesListener(key, value, studentId);
                    }
                });
            }
        });
        //群属性改变回调
        AttributeManagement.getInstance().registerGroupAttributeChangesListener(new AttributeManagement.groupAttributeChangesListener() {
            @Override
            public void groupAttributeChanges(final String key, final String value) {
                // Group-wide attribute changes are posted to the UI thread the same way, without a
                // student id.
                HttpUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        iClassRoomMP.groupAttributeChangesListener(key, value);
                    }
                });
            }
        });
    }

    /**
     * 退出班级
     */
    public void onLeaveChannel() {
        // Teardown order: stop the media session first, then the mark-record upload, then leave
        // the IM channel.
        agoraMPPresenter.onDestroy();
        // The 5-second mark-record upload ends with the class, as in the 1-to-1 room.
        classRoomModel.releaseMarkRecord();
        imManagement.getInstance().leave();
    }


    /**
     * The playback methods here delegate to agoraMPPresenter, which owns the player state.
     * seekVideo and pauseOrPlayVideo act on whatever playVideo last started.
     */
    public void playVideo(SurfaceView mVideoRenderView, String fileUrl, SeekBar seekBar, TextView timeBegin, TextView timeEnd) {
        agoraMPPresenter.playVideo(mVideoRenderView, fileUrl, seekBar, timeBegin, timeEnd);
    }

    public void seekVideo() {
        agoraMPPresenter.seekVideo();
    }

    public void pauseOrPlayVideo(ImageView imageView, boolean isLive) {
        agoraMPPresenter.pauseOrPlayVideo(imageView, isLive);
    }

    public void closeVideo() {
        agoraMPPresenter.closeVideo();
    }

    public void playAudio(String url, TextView timeBegin, SeekBar progressAudio) {
        agoraMPPresenter.playAudio(url, timeBegin, progressAudio);
    }

    @Override
    public void membersToJoin(List<ManyClassRoomBean.StudentListBean> joinList, int teacher) {
        iClassRoomMP.membersToJoin(joinList, teacher);
    }

    @Override
    public void setOutSidePenType(int penType) {
        iClassRoomMP.setOutSidePenType(penType);
    }

    @Override
    public void drawAPenOutside(Path path, List<MarkRecordBean.PointArrayBean> list) {
        iClassRoomMP.drawAPenOutside(path, list);
    }

    @Override
    public void paintBackStudent() {
        iClassRoomMP.paintBackStudent();
    }

    @Override
    public void handleTeacherMessage(String finalMessageString, String uid) {
        iClassRoomMP.handleTeacherMessage(finalMessageString, uid);
    }

    @Override
    public void getOneLastResource(String url) {
        iClassRoomMP.getOneLastResource(url);
    }

    //发送im频道内消息
    public void sendNewMessage(String sendMsg) {
        // Broadcasts to every member of the channel named by classId. Unlike sendPeerMessage, no
        // result callback is supplied.
        ImManagement.getInstance().sendChannelMessage(sendMsg, classId);
    }

    //发送用户到用户的消息消息
    public void sendPeerMessage(String userId, String message) {
        // The send outcome is dropped, because both callback bodies are empty. The caller gets no
        // signal that delivery failed.
        ImManagement.getInstance().sendPeerMessage(MApplication.getInstance().getChatManager(), userId, 1, message, new ImSendMessageCallBack() {
            @Override
            public void onSendError(String errorMsg) {

            }

            @Override
            public void onSendSuccess(String errorMsg) {

            }
        });
    }


    /**
     * Writes a channel-wide key and value. joinclass uses it to publish the default "share" value
     * "0|" once the session is created.
     */
    public void sendChannelAttributes(String key, String value) {
        AttributeManagement.getInstance().upDateChannelProperties(classId, key, value);
    }

    /**
     * Writes the key and value to a single member's attributes rather than to the whole channel.
     */
    public void sendChannelAttributeList(String key, String value, String userId) {
        AttributeManagement.getInstance().upDateMembersAttributes(classId, userId, key, value);
    }

    /**
     * View size in pixels. It is 0 until setWidthAndHeight is called, and it multiplies the
     * normalized coordinates in markRecordToPath and dealWithMessage.
     */
    private int width;
    private int height;

    /**
     * Keeps a local copy for scaling marks and also forwards the size to the media presenter. The
     * null check only matters if this is called before the constructor has assigned it.
     */
    public void setWidthAndHeight(int width, int height) {
        this.width = width;
        this.height = height;
        if (agoraMPPresenter != null) {
            agoraMPPresenter.setWidthAndHeight(width, height);
        }
    }

    /**
     * 查询互动列表
     *
     * @param classId
     * @param iBaseView
     */
    public void getClassInteractList(String classId, final IBaseView<InteractiveListBean> iBaseView) {
        // Posts only classId and passes the parsed InteractiveListBean or the failure message
        // straight to iBaseView.
        HashMap<String, String> map = new HashMap<>();
        map.put("classId", classId);
        OkGoUtil.postByJava("/home/classInteract", map, new DataResponseCallback<InteractiveListBean>() {
            @Override
            public void onResponseSuccess(InteractiveListBean result) {
                iBaseView.succeed(result);
            }

            @Override
            public void onResponseFail(String msg) {
                iBaseView.error(msg);
            }
        });
    }

    /**
     * 获取机构审核内容
     *
     * @param classId
     * @param iBaseView
     */
    public void getClassProcess(String classId, final IBaseView<ClassProcessBean> iBaseView) {
        classRoomModel.getClassProcess(classId, new DataResponseCallback<ClassProcessBean>() {
            @Override
            public void onResponseSuccess(ClassProcessBean result) {
                iBaseView.succeed(result);
            }

            @Override
            public void onResponseFail(String msg) {
                iBaseView.error(msg);
            }
        });
    }

    /**
     * 提交机构审核内容
     *
     * @param bean
     * @param iBaseView
     */
    public void saveClassProcess(SaveClassProcessWebBean bean, final IBaseView<Boolean> iBaseView) {
        // The server's string result is discarded. Callers learn only that the save succeeded, so
        // they always receive true.
        classRoomModel.saveClassProcess(bean, new DataResponseCallback<String>() {
            @Override
            public void onResponseSuccess(String result) {
                iBaseView.succeed(true);
            }

            @Override
            public void onResponseFail(String msg) {
                iBaseView.error(msg);
            }
        });
    }

    /**
     * 获取节目单详情，即UUID或者悟空接口过来的
     *
     * @param musicBookUrl 节目单URL地址
     */
    public void getYuepuImgById(String musicBookUrl, final IBaseView<MusicBookIdGetBean> iBaseView) {

        // The request is scoped by this class's classId, not by the URL alone.
        musicBookModel.getMusicBookFromId(classId, musicBookUrl, new DataResponseCallback<MusicBookIdGetBean>() {
            @Override
            public void onResponseSuccess(MusicBookIdGetBean result) {
                /*
                 * 如果result.getMusicData()==null，说明是悟空类型
                 * */
                if (result.getMusicData() == null) {
                    // Callers get an empty bean instead of the server result, so they should test
                    // for missing music data rather than for null.
                    iBaseView.succeed(new MusicBookIdGetBean());
                } else {
                    iBaseView.succeed(result);
                }
            }

            @Override
            public void onResponseFail(String msg) {
                iBaseView.error(msg);
            }
        });

    }


    /**
     * 获取标注记录（当前）
     *
     * @param callback 回调，返回是列表
     */
    public void getMarkRecordsCur(ResponseCallback callback) {
        // The only difference from getPreMarkRecord is the flag passed to the model: 1 here, 0
        // there. The results go to the raw callback without conversion.
        classRoomModel.getMarkRecords(classId, 1, callback);
    }

    /**
     * 获取标注记录（上一页）
     *
     * @param callback 回调，返回是列表
     */
    public void getPreMarkRecord(ResponseCallback callback) {
        classRoomModel.getMarkRecords(classId, 0, callback);
    }

    /**
     * 删除当前页面和前一页面的标注记录
     *
     * @param pageNums 需要删除的页码的组成的列表
     */
    public void removePageMark(List<String> pageNums) {
        // The page numbers are strings and are forwarded unchanged together with this class's id.
        classRoomModel.removePageMark(classId, pageNums);
    }

    /**
     * 获取班级课程列表
     *
     * @param classId 班级id
     */
    public void getCourseList(String classId, final IBaseView<CourseListBean> iBaseView) {
        // The time zone is sent as the device's raw offset from AppDateUtil. That lets the server
        // place course times in the teacher's zone.
        HashMap params = new HashMap<>();
        params.put("classId", classId);
        params.put("timeZone", AppDateUtil.getDefaultTimeZoneRawOffset());
        OkGoUtil.post("/course/classCourseList", params, new DataResponseCallback<CourseListBean>() {
            @Override
            public void onResponseFail(String msg) {
                iBaseView.error(msg);
            }

            @Override
            public void onResponseSuccess(CourseListBean result) {
                // A null result is reported through error, so the caller always gets a callback.
                if (result != null) {
                    iBaseView.succeed(result);
                } else {
                    iBaseView.error("");
                }
            }
        });
    }


    /**
     * 获取自建课的相关信息
     *
     * @param selfCourseId
     * @param type         0 :长期，1：阶段
     * @param iBaseView
     */
    public void getSelfCourse(String selfCourseId, String type, final IBaseView<List<SelfCourseBean>> iBaseView) {
        // type is passed through as a string, "0" for long-term or "1" for staged per the doc
        // above. Both the list and the error go straight back to the caller.
        musicBookModel.getSelfCourse(selfCourseId, type, new DataListResponseCallback<SelfCourseBean>() {
            @Override
            public void onResponseSuccess(List<SelfCourseBean> result) {
                iBaseView.succeed(result);
            }

            @Override
            public void onResponseFail(String msg) {
                iBaseView.error(msg);
            }
        });
    }


    /**
     * 查询黑名单相关信息
     *
     * @param classId
     * @param iBaseView
     */
    public void getBlackInfo(String classId, final IBaseView<BlackInfoBean> iBaseView) {
        classRoomModel.getBlackInfo(classId, new DataResponseCallback<BlackInfoBean>() {
            @Override
            public void onResponseSuccess(BlackInfoBean result) {
                iBaseView.succeed(result);
            }

            @Override
            public void onResponseFail(String msg) {
                iBaseView.error(msg);
            }
        });
    }


    /**
     * 将标注原始数据转成Path对象
     *
     * @param record
     */
    public Path markRecordToPath(List<MarkRecordBean.PointArrayBean> record) {
        // Uses the stored view size. If it is called before setWidthAndHeight, every point scales
        // to 0 and the Path collapses to the origin.
        return classRoomModel.markRecordToPath(record, width, height);
    }

    /**
     * 标注记录存到本地时的流程开始前调用，改变一个临时变量，在下面的存储记录时本地时候调用
     */
    public void beginUploadMarkRecord() {
        // Must run before the save methods below, because it sets the model state that
        // saveMarkRecordToFile relies on during the local save.
        classRoomModel.beginUploadMarkRecord();
    }

    /**
     * 保存老师标注路径到本地(并返回路径对象，传给其它端)
     */
    public MarkRecordBean saveTeacherMarkRecordPath(DrawPathWeb drawPathWeb, int teacheColor, int currentPage, CourseListBean.RowsBean clickRow, int sourceType) {
        // Builds a teacher stroke record. Role is "1" and studentId is "0". The color code is "1"
        // for teacheColor 1 and "0" for anything else.
        MarkRecordBean markRecordBean = new MarkRecordBean();
        markRecordBean.setClassId(classId);
        // The model converts the drawn path into the point list, so the saved record carries the
        // same points that are sent to other clients.
        markRecordBean.setPointArray(classRoomModel.convertDrawPath(drawPathWeb));
        markRecordBean.setExecuteTime(String.valueOf(System.currentTimeMillis()));
        markRecordBean.setClassStartTime(manyClassRoomBean.getClassStart() + "");
        markRecordBean.setStudentId("0");
        markRecordBean.setOptionId(classRoomModel.getOptionId(classId));
        markRecordBean.setPage(String.valueOf(currentPage));
        markRecordBean.setRole("1");
        if (teacheColor == 1) {
            markRecordBean.setMarkColor("1");
        } else {
            markRecordBean.setMarkColor("0");
        }
        // songType is derived as follows. With sourceType 1, courseType 1 gives "0" plus the
        // courseId, and any other course type gives "1" plus the course name. sourceType 2 gives
        // "2", and every other value gives "3". clickRow is read only when sourceType is 1, so it
        // may be null otherwise.
        if (sourceType == 1) {
            if (clickRow.getCourseType() == 1) {
                markRecordBean.setSongType("0");
                markRecordBean.setSongId(String.valueOf(clickRow.getCourseId()));
            } else {
                markRecordBean.setSongType("1");
                markRecordBean.setSongName(clickRow.getName());
            }
        } else if (sourceType == 2) {
            markRecordBean.setSongType("2");
        } else {
            markRecordBean.setSongType("3");
        }

        // The record is written to local storage before it is returned, so the caller can send the
        // same object to other clients afterwards.
        classRoomModel.saveMarkRecordToFile(markRecordBean);
        return markRecordBean;
    }

    /**
     * 保存学生标注数据到本地（并返回路径对象，传给其它端）
     */
    public MarkRecordBean saveStudentMarkRecordPath(List<MarkRecordBean.PointArrayBean> pointArray, int teacheColor, int currentPage, CourseListBean.RowsBean clickRow, int sourceType) {
        // Mirrors saveTeacherMarkRecordPath but takes points already given as a list. Role is "0",
        // and teacheColor 1 maps to color "2" instead of "1".
        MarkRecordBean markRecordBean = new MarkRecordBean();
        markRecordBean.setClassId(classId);
        markRecordBean.setPointArray(pointArray);
        markRecordBean.setExecuteTime(String.valueOf(System.currentTimeMillis()));
        markRecordBean.setClassStartTime(String.valueOf(manyClassRoomBean.getClassStart()));
        markRecordBean.setStudentId("0");
        markRecordBean.setOptionId(classRoomModel.getOptionId(classId));
        markRecordBean.setPage(String.valueOf(currentPage));
        markRecordBean.setRole("0");
        if (teacheColor == 1) {
            markRecordBean.setMarkColor("2");
        } else {
            markRecordBean.setMarkColor("0");
        }

        // Same songType mapping as the teacher version. clickRow must be non-null only when
        // sourceType is 1.
        if (sourceType == 1) {
            if (clickRow.getCourseType() == 1) {
                markRecordBean.setSongType("0");
                markRecordBean.setSongId(String.valueOf(clickRow.getCourseId()));
            } else {
                markRecordBean.setSongType("1");
                markRecordBean.setSongName(clickRow.getName());
            }
        } else if (sourceType == 2) {
            markRecordBean.setSongType("2");
        } else {
            markRecordBean.setSongType("3");
        }
        classRoomModel.saveMarkRecordToFile(markRecordBean);
        return markRecordBean;
    }

    /**
     * 获取退出课程的原因的列表
     */
    public void getQuitCauseList(final IBaseView<List<QuitCauseBean>> iBaseView) {
        // Relays the list of quit reasons, or the error message, unchanged to the caller.
        classRoomModel.getQuitCauseList(new DataListResponseCallback<QuitCauseBean>() {
            @Override
            public void onResponseSuccess(List<QuitCauseBean> result) {
                iBaseView.succeed(result);
            }

            @Override
            public void onResponseFail(String msg) {
                iBaseView.error(msg);
            }
        });
    }


    /**
     * 记录是超时操作提交
     */
    public void timeOutClass() {
        HashMap<String, String> params = new HashMap<>();
        params.put("classId", classId + "");
        // Fire-and-forget: both callbacks are empty, so a failed timeout log is not reported
        // anywhere.
        OkGoUtil.postByJava("/log/timeOutClass", params, new DataResponseCallback<Object>() {
            @Override
            public void onResponseSuccess(Object result) {

            }

            @Override
            public void onResponseFail(String msg) {

            }
        });
    }

    /**
     * 老师在上课过程中提交日志内容
     *
     * @param content  日志内容
     * @param classLog 日志级别
     */
    public void submmitTeacherClassLog(String content, String classLog) {
        // Content and level are passed to the model unchanged, so sending them is the model's job.
        classRoomModel.submmitTeacherClassLog(content, classLog);
    }

    /**
     * Declared here but assigned in the constructor before any callback is registered. It supplies
     * the student list and the class start time used in mark records.
     */
    private ManyClassRoomBean manyClassRoomBean;

    /**
     * 注册各种消息回调接口
     */
    private void registerMasseageCallBack() {
        // Registers the handler for peer messages. A login from another device goes to
        // onChangeAnotherLogin instead of dealWithMessage.
        imManagement.getInstance().imMassageCallBack(MApplication.getInstance().getChatManager(), new ImOnMessageReceived() {

            @Override
            public void onMessageReceived(String message, String uid) {
                dealWithMessage(message, uid);
            }

            @Override
            public void onChangeAnotherLogin() {
                // Announces the forced logout on the EventBus under the "offline" tag before
                // logging out of every SDK through the shared RTM client.
                EventBus.getDefault().post("", "offline");
                imManagement.getInstance().logoutAllSDK(MApplication.getInstance().getChatManager().getRtmClient());
            }
        });
    }

    /**
     * Handles every incoming message. Text starting with "whiteboard:" is parsed as JSON, and
     * anything else goes to handleTeacherMessage. Only type 1 (clear) and type 4 (draw) are
     * handled; other types are ignored. A JSONException drops the message after printing the stack
     * trace.
     */
    private void dealWithMessage(String message, final String uid) {
        final String finalMessageString = message;
        try {
            if (finalMessageString.startsWith("whiteboard:")) {
                // The prefix "whiteboard:" is 11 characters long, so the JSON starts at index 11.
                String content = finalMessageString.substring(11, finalMessageString.length());
                JSONObject jsonObject = (JSONObject) new JSONTokener(content).nextValue();
                int operateType = jsonObject.getInt("type");

                switch (operateType) {
                    case 1:/*清空**/
                        HttpUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (iClassRoomMP != null) {
                                    iClassRoomMP.paintBackStudent();
                                }
                            }
                        });
                        break;
                    case 4:  /*绘制*/
                        try {
                            // The check looks at the whole message text, not just the JSON keys.
                            // If penType is missing or not an int, the inner catch absorbs the
                            // error and the stroke is still drawn.
                            if (finalMessageString.contains("penType")) {
                                final int penType = jsonObject.getInt("penType");
                                HttpUtils.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Only pen types 1 and 2 reach the view. Any other value
                                        // is ignored, and the stroke below is drawn either way.
                                        if (penType == 1) {
                                            //小白板隐藏画笔
                                            if (iClassRoomMP != null) {
                                                iClassRoomMP.setOutSidePenType(penType);
                                            }
                                        } else if (penType == 2) {
                                            //小白板显示画笔
                                            if (iClassRoomMP != null) {
                                                iClassRoomMP.setOutSidePenType(penType);
                                            }
                                        }
                                    }
                                });
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        LogUtil.i("宽：" + width + "高：" + height);
                        // The "data" array is parsed into maps whose pointx and pointy values are
                        // read as strings and then parsed as floats. A bad value throws
                        // NumberFormatException, which the JSONException catch does not handle.
                        List mapList = JsonUtil.getListMap(jsonObject.getString("data"), float.class);
                        final List<Map<String, Float>> scaledPointList = new ArrayList<>();
                        final List<MarkRecordBean.PointArrayBean> markPointList = new ArrayList<>();

                        // Each point is kept twice. The raw value goes unchanged into markPointList
                        // for drawAPenOutside, and a copy scaled by the view size goes into
                        // scaledPointList for the Path. With width 1080, a pointx of 0.5 becomes 540.
                        // Until setWidthAndHeight runs, width and height are 0 and every scaled
                        // point lands at 0,0.
                        for (Map pointxAndY : (List<Map>) mapList) {
                            float pointx = Float.parseFloat(pointxAndY.get("pointx") + "");
                            float pointy = Float.parseFloat(pointxAndY.get("pointy") + "");

                            MarkRecordBean.PointArrayBean pointArrayBean = new MarkRecordBean.PointArrayBean();
                            pointArrayBean.setPointX(pointx);
                            pointArrayBean.setPointY(pointy);
                            markPointList.add(pointArrayBean);

                            pointx *= width;
                            pointy *= height;
                            Map<String, Float> scaledPoint = new HashMap<>();
                            scaledPoint.put("point_x", pointx);
                            scaledPoint.put("point_y", pointy);
                            scaledPointList.add(scaledPoint);
                        }

                        HttpUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (iClassRoomMP != null) {
                                    //绘制标注
                                    Path path = new Path();
                                    float oldX = 0;
                                    float oldY = 0;
                                    if (scaledPointList != null) {
                                        for (int i = 0; i < scaledPointList.size(); i++) {
                                            float nowX = scaledPointList.get(i).get("point_x");
                                            float nowY = scaledPointList.get(i).get("point_y");

                                            if (i == 0) {
                                                path.moveTo(nowX, nowY);
                                            } else {
                                                if (i == scaledPointList.size() - 1) {
                                                    path.lineTo(nowX, nowY);
                                                    path.offset(0, 0);
                                                } else {
                                                    if (Math.abs(nowX - oldX) >= 4 || Math.abs(nowY - oldY) > 4) {
                                                        path.quadTo(oldX, oldY, (nowX + oldX) / 2, (nowY + oldY) / 2);
                                                    } else {
                                                        // Skipping leaves oldX and oldY unchanged, so the
                                                        // next point is measured against the last point
                                                        // actually used, not the skipped one.
                                                        continue;
                                                    }
                                                }
                                            }
                                            oldX = nowX;
                                            oldY = nowY;
                                        }
                                    }
                                    // The view receives the smoothed pixel Path together with the
                                    // unscaled points, so it can draw now and store or resend the
                                    // original coordinates.
                                    iClassRoomMP.drawAPenOutside(path, markPointList);
                                }
                            }
                        });
                        break;
                }
            } else {
                HttpUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Non-whiteboard text is passed through with the sender uid on the UI
                        // thread. How it is interpreted is up to the view.
                        iClassRoomMP.handleTeacherMessage(finalMessageString, uid);
                    }
                });
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
