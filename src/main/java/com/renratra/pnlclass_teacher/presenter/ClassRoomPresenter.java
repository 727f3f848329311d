/*
 * Serves as the single object the one-to-one classroom screen talks to. It builds the media object
 * for the chosen line; at most one of agoraPresenter and lineLiteav is non-null at any time. It
 * forwards each audio, video, recording and board-size call to whichever object exists, and
 * rebuilds that object when the line changes. It also registers the IM listener that parses the
 * student's whiteboard messages and posts the drawing work to the UI thread, builds the mark
 * records used to redraw strokes, and passes the remaining classroom, score and logging requests
 * to ClassRoomModel, MusicBookModel or direct HTTP posts, adapting their callbacks to IBaseView.
 */
package com.renratra.pnlclass_teacher.presenter;

import android.content.Context;
import android.graphics.Path;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.example.miaokecloudbasicandroid.im.ImManagement;
import com.example.miaokecloudbasicandroid.imInterfac.ImOnMessageReceived;
import com.example.miaokecloudbasicandroid.imInterfac.ImSendMessageCallBack;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.utils.HttpUtils;
import com.renratra.pnlclass_teacher.MApplication;
import com.renratra.pnlclass_teacher.bean.ClassNoticBean;
import com.renratra.pnlclass_teacher.bean.ClassProcessBean;
import com.renratra.pnlclass_teacher.bean.CourseBean;
import com.renratra.pnlclass_teacher.bean.MarkRecordBean;
import com.renratra.pnlclass_teacher.bean.MusicBookIdGetBean;
import com.renratra.pnlclass_teacher.bean.QuitCauseBean;
import com.renratra.pnlclass_teacher.bean.SelfCourseBean;
import com.renratra.pnlclass_teacher.bean.music.CourseListBean;
import com.renratra.pnlclass_teacher.bean.webbean.CallStudentWebBean;
import com.renratra.pnlclass_teacher.bean.webbean.SaveClassProcessWebBean;
import com.renratra.pnlclass_teacher.model.ClassRoomModel;
import com.renratra.pnlclass_teacher.model.MusicBookModel;
import com.renratra.pnlclass_teacher.model.imodel.IBaseModel;
import com.renratra.pnlclass_teacher.other.classroom_line_manager.ClasseRoomLineLiteav;
import com.renratra.pnlclass_teacher.other.constans.Urls;
import com.renratra.pnlclass_teacher.other.sdk.okgo.DataListResponseCallback;
import com.renratra.pnlclass_teacher.other.sdk.okgo.DataResponseCallback;
import com.renratra.pnlclass_teacher.other.sdk.okgo.OkGoUtil;
import com.renratra.pnlclass_teacher.other.sdk.okgo.ResponseCallback;
import com.renratra.pnlclass_teacher.other.utils.JsonUtil;
import com.renratra.pnlclass_teacher.other.utils.LogUtil;
import com.renratra.pnlclass_teacher.other.widgets.TuYaView.DrawPathWeb;
import com.renratra.pnlclass_teacher.view.iview.IBaseView;
import com.renratra.pnlclass_teacher.view.iview.IClassRoomView;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.simple.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 一对一教室。Drives one media line (4: Agora through AgoraPresenter, 5: Tencent through
 * ClasseRoomLineLiteav), the peer IM messages with the student and the classroom requests of
 * ClassRoomModel. Messages from the student reach the view through IClassRoomView.
 */
public class ClassRoomPresenter {

    /**
     * 声网线路
     */
    public static final int LINE_AGORA = 4;
    /**
     * 腾讯线路
     */
    public static final int LINE_LITEAV = 5;

    /**
     * IM id prefix of students; the teacher logs in with prefix 2.
     */
    private static final int STUDENT_ID_PREFIX = 1;

    private Context mContext;
    private String classId;
    private String studentMobile;
    private String studentId;
    private CourseBean courseBean;
    private int line;
    private IClassRoomView iClassRoomView;

    /**
     * Both models are created once per presenter and kept across line switches, so mark records
     * and requests are not affected by a change of line.
     */
    private ClassRoomModel classRoomModel;
    private MusicBookModel musicBookModel;

    private AgoraPresenter agoraPresenter;
    private ClasseRoomLineLiteav lineLiteav;

    /**
     * The last board size is kept for two reasons: a media object created later by a line switch
     * receives it too, and markRecordToPath uses it to turn fraction points into pixels.
     */
    private int width;
    private int height;

    public ClassRoomPresenter(Context context, String classId, String studentMobile, String studentId,
                              CourseBean courseBean, int line, IClassRoomView iClassRoomView) {
        this.mContext = context;
        this.classId = classId;
        this.studentMobile = studentMobile;
        this.studentId = studentId;
        this.courseBean = courseBean;
        this.line = line;
        this.iClassRoomView = iClassRoomView;
        classRoomModel = new ClassRoomModel();
        musicBookModel = new MusicBookModel();
        // The media object must exist before any session, video or mute call. Those calls are
        // forwarded only to a non-null object.
        initLine();
        //添加消息回调接口
        registerMasseageCallBack();
    }

    /**
     * Builds the media object for the current line. Lines other than 4 and 5 get none.
     */
    private void initLine() {
        LogUtil.i("教室线路：" + line + " 学生：" + studentMobile);
        switch (line) {
            case LINE_AGORA:
                agoraPresenter = new AgoraPresenter(mContext, classId, studentId, courseBean, iClassRoomView);
                break;
            case LINE_LITEAV:
                lineLiteav = new ClasseRoomLineLiteav(mContext, classId, studentId, courseBean, iClassRoomView);
                break;
            default:
                break;
        }
        // On construction width and height are still 0, so nothing is forwarded. After a line
        // switch, the stored board size is passed to the new media object.
        if (width > 0 || height > 0) {
            setWidthAndHeight(width, height);
        }
    }

    /**
     * Releases the media object of the current line. Leaving the line also leaves the IM channel
     * (see AgoraPresenter.onDestroy and ClasseRoomLineLiteav.release).
     */
    private void releaseLine() {
        if (agoraPresenter != null) {
            agoraPresenter.onDestroy();
            // Nulling each field after release makes every forwarding method skip the old object
            // and lets initLine build a new one.
            agoraPresenter = null;
        }
        if (lineLiteav != null) {
            lineLiteav.release();
            lineLiteav = null;
        }
    }

    /**
     * 创建并进入教室
     */
    public void createAndJoinSession(final IBaseView<String> iBaseView) {
        // Wraps the caller's callback so the view hears createSesstionSucceed before the caller's
        // succeed runs. Errors pass straight through.
        IBaseView<String> sessionView = new IBaseView<String>() {
            @Override
            public void succeed(String result) {
                if (iClassRoomView != null) {
                    iClassRoomView.createSesstionSucceed();
                }
                iBaseView.succeed(result);
            }

            @Override
            public void error(String msg) {
                iBaseView.error(msg);
            }
        };
        if (agoraPresenter != null) {
            agoraPresenter.createSession(sessionView);
        } else if (lineLiteav != null) {
            lineLiteav.createSession(sessionView);
        } else {
            // With no media object, which happens for a line other than 4 or 5, the caller gets an
            // error instead of no answer.
            iBaseView.error("线路错误");
        }
    }

    /**
     * 进入已有教室
     *
     * @param data 教室地址（房间号）
     */
    public void intoSession(String data, final IBaseView<String> iBaseView) {
        // Same wrapping as createAndJoinSession, but it reports intoSesstionSucceed to the view.
        IBaseView<String> sessionView = new IBaseView<String>() {
            @Override
            public void succeed(String result) {
                if (iClassRoomView != null) {
                    iClassRoomView.intoSesstionSucceed();
                }
                iBaseView.succeed(result);
            }

            @Override
            public void error(String msg) {
                iBaseView.error(msg);
            }
        };
        if (agoraPresenter != null) {
            agoraPresenter.intoSession(data, sessionView);
        } else if (lineLiteav != null) {
            lineLiteav.intoSession(data, sessionView);
        } else {
            iBaseView.error("线路错误");
        }
    }

    /**
     * 切换线路：leaves the current line, joins the new one and reports the new line number.
     */
    public void setLine(final int newLine, final IBaseView<Integer> iBaseView) {
        // The old line must be released before initLine, because initLine would otherwise
        // overwrite a field whose object was never destroyed.
        releaseLine();
        line = newLine;
        // The new line is also written into courseBean, which initLine passes to the new media
        // object.
        courseBean.setLine(newLine);
        initLine();
        // leaving the old line also removed the IM listeners
        registerMasseageCallBack();
        createAndJoinSession(new IBaseView<String>() {
            @Override
            public void succeed(String result) {
                // Reports the new line number rather than the session result string.
                iBaseView.succeed(line);
            }

            @Override
            public void error(String msg) {
                iBaseView.error(msg);
            }
        });
    }

    public void onDestroy() {
        // Releases only the media object. Mark-record uploads are stopped separately through
        // releaseMarkRecord.
        releaseLine();
    }

    /**
     * 设置画板宽高，用于标注坐标换算
     */
    public void setWidthAndHeight(int width, int height) {
        // The size is stored even when no media object exists, so a later initLine can pass it on.
        this.width = width;
        this.height = height;
        if (agoraPresenter != null) {
            agoraPresenter.setWidthAndHeight(width, height);
        }
        if (lineLiteav != null) {
            lineLiteav.setWidthAndHeight(width, height);
        }
    }

    // ------------------------------------------------------------------ 音视频

    /**
     * 学生画面在 studentLayout，老师本地画面在 teacherLayout
     */
    public void showVideo(FrameLayout studentLayout, FrameLayout teacherLayout) {
        // Forwarded to whichever media object exists. Only one can be set, so at most one of the
        // two blocks runs.
        if (agoraPresenter != null) {
            agoraPresenter.showVideo(studentLayout);
            agoraPresenter.showPronounCamera(teacherLayout);
        }
        if (lineLiteav != null) {
            lineLiteav.showVideo(studentLayout);
            lineLiteav.showPronounCamera(teacherLayout);
        }
    }

    /**
     * 老师本地画面显示在 frameLayout
     */
    public void showPronounCamera(FrameLayout frameLayout) {
        if (agoraPresenter != null) {
            agoraPresenter.showPronounCamera(frameLayout);
        }
        if (lineLiteav != null) {
            lineLiteav.showPronounCamera(frameLayout);
        }
    }

    public void stopVideo(FrameLayout studentLayout, FrameLayout teacherLayout) {
        if (agoraPresenter != null) {
            agoraPresenter.stopVideo(studentLayout, teacherLayout);
        }
        if (lineLiteav != null) {
            // The Tencent object's stopVideo takes only the student layout, so the teacher layout
            // is cleared here.
            lineLiteav.stopVideo(studentLayout);
            teacherLayout.removeAllViews();
        }
    }

    /**
     * 指法指导：学生鱼眼画面在 remoteLayout，老师本地画面在 localLayout
     */
    public void showFishEyeVideo(RelativeLayout remoteLayout, RelativeLayout localLayout) {
        if (agoraPresenter != null) {
            agoraPresenter.showFishEyeVideo(remoteLayout);
            agoraPresenter.showLocalFishEyeVideo(localLayout);
        }
        if (lineLiteav != null) {
            lineLiteav.showFishEyeVideo(remoteLayout);
            lineLiteav.showLocalFishEyeVideo(localLayout);
        }
    }

    public void stopFishEyeVideo(RelativeLayout remoteLayout, RelativeLayout localLayout) {
        if (agoraPresenter != null) {
            agoraPresenter.stopFishEyeVideo(remoteLayout, localLayout);
        }
        if (lineLiteav != null) {
            // As in stopVideo, the Tencent object takes only the remote layout, and the local
            // fish-eye layout is emptied here.
            lineLiteav.stopFishEyeVideo(remoteLayout);
            localLayout.removeAllViews();
        }
    }

    public void renderRotate(int rotate) {
        if (agoraPresenter != null) {
            agoraPresenter.renderRotate(rotate);
        }
        if (lineLiteav != null) {
            lineLiteav.renderRotate(rotate);
        }
    }

    public void renderRotateLocal(int rotate) {
        if (agoraPresenter != null) {
            agoraPresenter.renderRotateLocal(rotate);
        }
        if (lineLiteav != null) {
            lineLiteav.renderRotateLocal(rotate);
        }
    }

    /**
     * 静音
     */
    public void stopSendAudio() {
        // Both mute methods share setMute, which forwards the flag to the current line.
        setMute(true);
    }

    /**
     * 取消静音
     */
    public void startSendAudio() {
        setMute(false);
    }

    private void setMute(boolean isMute) {
        if (agoraPresenter != null) {
            agoraPresenter.setMute(isMute);
        }
        if (lineLiteav != null) {
            lineLiteav.setMute(isMute);
        }
    }

    /**
     * 课程总结录音开始
     */
    public void startRecord() {
        if (agoraPresenter != null) {
            agoraPresenter.startRecord();
        }
        if (lineLiteav != null) {
            lineLiteav.startRecord();
        }
    }

    /**
     * 课程总结录音结束
     *
     * @param isUpload  true: 上传七牛并保存到课后单，结果回调 iBaseView
     * @param iBaseView 仅在 isUpload 时使用，可为 null
     */
    public void stopRecord(boolean isUpload, IBaseView<String> iBaseView) {
        // recordPath stays empty when no media object exists. With isUpload this leads to the
        // error callback below.
        String recordPath = "";
        if (agoraPresenter != null) {
            recordPath = agoraPresenter.stopRecord();
        }
        if (lineLiteav != null) {
            recordPath = lineLiteav.stopRecord();
        }
        if (!isUpload) {
            // Without upload the recording is stopped and its path is not used further here.
            return;
        }
        if (TextUtils.isEmpty(recordPath)) {
            iBaseView.error("课程总结录音保存失败，可重新录制或到课后单中录制");
            return;
        }
        // Only the file name is sent as the record name; for example "/x/y/rec.m4a" gives
        // "rec.m4a". The full path is passed alongside it.
        String recordName = new File(recordPath).getName();
        classRoomModel.sendRecordBefore(true, classId, recordName, recordPath, iBaseView);
    }

    /**
     * 删除课程总结录音
     */
    public void teacherDelAudio() {
        classRoomModel.teacherDelAudio(classId);
    }

    // ------------------------------------------------------------------ IM

    /**
     * 发送消息给学生（record 为 SendMsgBean 的json）
     */
    public void sendNewMessage(String record) {
        // Sent to the student's IM id with prefix 1. The result is only logged, so the view never
        // learns that a send failed.
        ImManagement.getInstance().sendPeerMessage(MApplication.getInstance().getChatManager(), studentId, STUDENT_ID_PREFIX, record, new ImSendMessageCallBack() {
            @Override
            public void onSendError(String errorMsg) {
                LogUtil.i(errorMsg);
            }

            @Override
            public void onSendSuccess(String msg) {
                LogUtil.i(msg);
            }
        });
    }

    /**
     * 注册消息回调接口
     */
    private void registerMasseageCallBack() {
        // Registers on the shared chat manager. This runs from the constructor and again after
        // each line switch.
        ImManagement.getInstance().imMassageCallBack(MApplication.getInstance().getChatManager(), new ImOnMessageReceived() {
            @Override
            public void onMessageReceived(String message, String uid) {
                dealWithMessage(message);
            }

            @Override
            public void onChangeAnotherLogin() {
                // Posts an empty event tagged "offline", then logs out of every SDK on the RTM
                // client, when the account signs in somewhere else.
                EventBus.getDefault().post("", "offline");
                ImManagement.getInstance().logoutAllSDK(MApplication.getInstance().getChatManager().getRtmClient());
            }
        });
    }

    /**
     * "whiteboard:" messages carry the student's strokes ({"type":1} clears, {"type":4,"penType":n,
     * "data":[{"pointx":..,"pointy":..}]} draws, points as fractions of the board). Everything
     * else goes to the view as it is.
     */
    private void dealWithMessage(final String message) {
        // A null message is dropped before any prefix check.
        if (message == null) {
            return;
        }
        try {
            if (message.startsWith("whiteboard:")) {
                // Strips the prefix, so "whiteboard:{\"type\":1}" leaves the JSON object
                // {"type":1}.
                String content = message.substring("whiteboard:".length());
                JSONObject jsonObject = (JSONObject) new JSONTokener(content).nextValue();
                // getInt throws JSONException when "type" is missing. That exception is caught
                // below, so the message is dropped.
                int operateType = jsonObject.getInt("type");
                switch (operateType) {
                    case 1:/*清空**/
                        // View calls for whiteboard messages are posted through runOnUiThread
                        // instead of being made directly from the IM callback.
                        HttpUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (iClassRoomView != null) {
                                    iClassRoomView.paintBackStudent();
                                }
                            }
                        });
                        break;
                    case 4:/*绘制*/
                        if (jsonObject.has("penType")) {
                            // penType is optional. When present it is posted before the drawing
                            // runnable, so the student's pen is set before the stroke is drawn.
                            final int penType = jsonObject.getInt("penType");
                            HttpUtils.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (iClassRoomView != null) {
                                        iClassRoomView.setOutSidePenType(penType);
                                    }
                                }
                            });
                        }
                        // Each point is read through its string form and parsed, whatever numeric
                        // type the map holds. {"pointx":0.25,"pointy":0.5} becomes a
                        // PointArrayBean with x 0.25 and y 0.5.
                        List mapList = JsonUtil.getListMap(jsonObject.getString("data"), float.class);
                        final List<MarkRecordBean.PointArrayBean> pointList = new ArrayList<>();
                        for (Map pointxAndY : (List<Map>) mapList) {
                            MarkRecordBean.PointArrayBean pointArrayBean = new MarkRecordBean.PointArrayBean();
                            pointArrayBean.setPointX(Float.parseFloat(pointxAndY.get("pointx") + ""));
                            pointArrayBean.setPointY(Float.parseFloat(pointxAndY.get("pointy") + ""));
                            pointList.add(pointArrayBean);
                        }
                        HttpUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (iClassRoomView != null) {
                                    // Both the converted Path and the raw fraction points go to
                                    // the view. The Path is scaled by the board size current when
                                    // the runnable runs.
                                    iClassRoomView.drawAPenOutside(markRecordToPath(pointList), pointList);
                                }
                            }
                        });
                        break;
                    default:
                        break;
                }
            } else {
                if (iClassRoomView != null) {
                    // Non-whiteboard messages are handed to the view on the calling thread, unlike
                    // the whiteboard cases above.
                    iClassRoomView.handleTeacherMessage(message);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // ------------------------------------------------------------------ 标注

    /**
     * 获取标注记录（本节课）
     */
    public void getMarkRecordsCur(ResponseCallback callback) {
        classRoomModel.getMarkRecords(classId, 1, callback);
    }

    /**
     * 获取标注记录（上节课）
     */
    public void getPreMarkRecord(ResponseCallback callback) {
        classRoomModel.getMarkRecords(classId, 0, callback);
    }

    /**
     * 删除标注记录
     */
    public void removePageMark(List<String> optionIdList) {
        classRoomModel.removePageMark(classId, optionIdList);
    }

    /**
     * 标注原始数据转成Path（按画板宽高）
     */
    public Path markRecordToPath(List<MarkRecordBean.PointArrayBean> pointArray) {
        // Converts using the width and height last given to setWidthAndHeight.
        return classRoomModel.markRecordToPath(pointArray, width, height);
    }

    /**
     * 开始定时上传本地标注记录
     */
    public void beginUploadMarkRecord() {
        // Upload timing and the local file are handled by ClassRoomModel. releaseMarkRecord is its
        // counterpart.
        classRoomModel.beginUploadMarkRecord();
    }

    /**
     * 停止上传并删除本地标注记录
     */
    public void releaseMarkRecord() {
        classRoomModel.releaseMarkRecord();
    }

    /**
     * 保存老师标注路径到本地（并返回记录）
     *
     * @param teacheColor 画笔模式，1 为老师笔
     */
    public MarkRecordBean saveTeacherMarkRecordPath(DrawPathWeb drawPathWeb, int teacheColor, int currentPage, CourseListBean.RowsBean courseYuepu) {
        MarkRecordBean markRecordBean = newMarkRecord(currentPage, courseYuepu);
        // convertDrawPath receives the stroke together with its view size, so the saved points do
        // not depend on the teacher's screen size.
        markRecordBean.setPointArray(classRoomModel.convertDrawPath(drawPathWeb));
        // Teacher records use role "1", and colour "1" for the teacher pen or "0" otherwise.
        markRecordBean.setRole("1");
        markRecordBean.setMarkColor(teacheColor == 1 ? "1" : "0");
        classRoomModel.saveMarkRecordToFile(markRecordBean);
        return markRecordBean;
    }

    /**
     * 保存学生标注数据到本地（并返回记录）
     */
    public MarkRecordBean saveStudentMarkRecordPath(List<MarkRecordBean.PointArrayBean> pointArray, int teacheColor, int currentPage, CourseListBean.RowsBean courseYuepu) {
        MarkRecordBean markRecordBean = newMarkRecord(currentPage, courseYuepu);
        // Student points are stored as they arrived, already as fractions of the board.
        markRecordBean.setPointArray(pointArray);
        // Student records use role "0", and colour "2" when teacheColor is 1, which keeps them
        // apart from teacher strokes.
        markRecordBean.setRole("0");
        markRecordBean.setMarkColor(teacheColor == 1 ? "2" : "0");
        classRoomModel.saveMarkRecordToFile(markRecordBean);
        return markRecordBean;
    }

    /**
     * courseType 1 scores are keyed by id (songType "0"), others by name (songType "1").
     */
    private MarkRecordBean newMarkRecord(int currentPage, CourseListBean.RowsBean courseYuepu) {
        MarkRecordBean markRecordBean = new MarkRecordBean();
        markRecordBean.setClassId(classId);
        // The creation time in milliseconds is stored as a string.
        markRecordBean.setExecuteTime(String.valueOf(System.currentTimeMillis()));
        markRecordBean.setClassStartTime(String.valueOf(courseBean.getClassStart()));
        markRecordBean.setStudentId(studentId);
        // The option id comes from the model for this class. removePageMark later deletes records
        // by their option ids.
        markRecordBean.setOptionId(classRoomModel.getOptionId(classId));
        markRecordBean.setPage(String.valueOf(currentPage));
        if (courseYuepu.getCourseType() == 1) {
            markRecordBean.setSongType("0");
            markRecordBean.setSongId(String.valueOf(courseYuepu.getCourseId()));
        } else {
            markRecordBean.setSongType("1");
            markRecordBean.setSongName(courseYuepu.getName());
        }
        return markRecordBean;
    }

    // ------------------------------------------------------------------ 乐谱

    /**
     * 获取乐谱详情
     */
    public void getYuepuImgById(String musicBookId, final IBaseView<MusicBookIdGetBean> iBaseView) {
        musicBookModel.getMusicBookFromId(classId, musicBookId, new DataResponseCallback<MusicBookIdGetBean>() {
            @Override
            public void onResponseSuccess(MusicBookIdGetBean result) {
                // A null result, or one without music data, becomes an empty bean, so the caller
                // never receives null.
                if (result == null || result.getMusicData() == null) {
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
     * 获取学生上传的自建乐谱
     */
    public void getSelfCourse(String classId, String name, final IBaseView<List<SelfCourseBean>> iBaseView) {
        musicBookModel.getSelfCourse(classId, name, new DataListResponseCallback<SelfCourseBean>() {
            @Override
            public void onResponseSuccess(List<SelfCourseBean> result) {
                // The list is passed on unchanged. The classId argument is used here instead of
                // the presenter's own field.
                iBaseView.succeed(result);
            }

            @Override
            public void onResponseFail(String msg) {
                iBaseView.error(msg);
            }
        });
    }

    // ------------------------------------------------------------------ 课堂请求

    /**
     * 呼叫学生
     *
     * @param iBaseView 可为 null
     */
    public void callStudent(String studentId, String classId, final IBaseView<Boolean> iBaseView) {
        CallStudentWebBean callStudentWebBean = new CallStudentWebBean();
        callStudentWebBean.setStudentId(studentId);
        callStudentWebBean.setClassId(classId);
        classRoomModel.callStudent(callStudentWebBean, new IBaseModel<Boolean>() {
            @Override
            public void succeed(Boolean aBoolean) {
                // Each callback checks iBaseView first, since callers may pass null.
                if (iBaseView != null) {
                    iBaseView.succeed(aBoolean);
                }
            }

            @Override
            public void error(String msg) {
                if (iBaseView != null) {
                    iBaseView.error(msg);
                }
            }
        });
    }

    /**
     * 点赞
     */
    public void addLaud(String studentId, String classId, String laudId) {
        classRoomModel.addLaud(studentId, classId, laudId);
    }

    /**
     * 获取退出课程的原因的列表
     */
    public void getQuitCauseList(final IBaseView<List<QuitCauseBean>> iBaseView) {
        classRoomModel.getQuitCauseList(new DataListResponseCallback<QuitCauseBean>() {
            @Override
            public void onResponseSuccess(List<QuitCauseBean> result) {
                // The list is forwarded as received, with no null check on the result.
                iBaseView.succeed(result);
            }

            @Override
            public void onResponseFail(String msg) {
                iBaseView.error(msg);
            }
        });
    }

    /**
     * 获取课堂流程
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
     * 保存课堂流程
     */
    public void saveClassProcess(SaveClassProcessWebBean bean, final IBaseView<Boolean> iBaseView) {
        classRoomModel.saveClassProcess(bean, new DataResponseCallback<String>() {
            @Override
            public void onResponseSuccess(String result) {
                // Success is reported as true, and the response string is ignored.
                iBaseView.succeed(true);
            }

            @Override
            public void onResponseFail(String msg) {
                iBaseView.error(msg);
            }
        });
    }

    /**
     * 课堂教学提示
     */
    public void getClassNotice(String classId, final IBaseView<ClassNoticBean> iBaseView) {
        classRoomModel.classNotice(classId, new DataResponseCallback<ClassNoticBean>() {
            @Override
            public void onResponseSuccess(ClassNoticBean result) {
                if (result != null) {
                    iBaseView.succeed(result);
                } else {
                    iBaseView.error("");
                }
            }

            @Override
            public void onResponseFail(String msg) {
                iBaseView.error(msg);
            }
        });
    }

    /**
     * 上课位置认证
     */
    public void postGpsAuthenication(String lng, String lat, String address, String province, String city, String classId, String studentId) {
        // The outcome is only logged, and nothing is reported back to the caller.
        classRoomModel.postGpsAuthenication(lng, lat, address, province, city, classId, studentId, new DataResponseCallback<Object>() {
            @Override
            public void onResponseSuccess(Object o) {
                LogUtil.i("位置认证提交成功");
            }

            @Override
            public void onResponseFail(String msg) {
                LogUtil.i("位置认证提交失败:" + msg);
            }
        });
    }

    /**
     * 记录超时
     */
    public void timeOutClass() {
        HashMap<String, String> params = new HashMap<>();
        // classId + "" turns a null id into the text "null" instead of failing. The request is
        // posted with no callback.
        params.put("classId", classId + "");
        OkGoUtil.postByJava(Urls.TIME_OUT_CLASS, params, null);
    }

    /**
     * 老师课堂日志
     */
    public void submmitTeacherClassLog(String classId, String type) {
        classRoomModel.submmitTeacherClassLog(classId, type);
    }

    /**
     * 视频演示卡顿日志
     */
    public void videoGrayLog(String classId, String songId, String eventType, String musicId) {
        classRoomModel.videoGrayLog(classId, songId, eventType, musicId);
    }

    /**
     * 课程学习间隔
     */
    public void addClassTimeInterval(String classId, int start, long appTime, int courseType, String courseId, String songName) {
        // start, appTime and the course fields go to the model unchanged.
        classRoomModel.addClassTimeInterval(classId, start, appTime, courseType, courseId, songName);
    }

    public void logMonitor() {
        classRoomModel.logMonitor();
    }

    public void uploadSDKLog(String classId, String errorCode, String accId, String nick, String reason,
                             String classStart, String classEnd, int type) {
        classRoomModel.uploadSDKLog(classId, errorCode, accId, nick, reason, classStart, classEnd, type);
    }

    /**
     * 声网问题反馈上报（重置教室、切换线路时离开声网线路）
     *
     * @param classId     频道名
     * @param uid         老师id
     * @param description 问题描述
     * @param rating      评分
     */
    public void postSW(String classId, String uid, String description, String rating) {
        Map<String, String> params = new HashMap<>();
        params.put("cname", classId);
        // The teacher's uid gets the prefix "2", so uid "35" is reported as "235".
        params.put("uid", "2" + uid);
        params.put("description", description);
        params.put("rating", rating);
        // The request is tagged with its own URL, so OkGo can cancel it by that tag. The body is
        // the map serialised as JSON.
        PostRequest postRequest = OkGo.post(Urls.FEEDBACK_REPORT)
                .tag(Urls.FEEDBACK_REPORT)
                .upJson(JsonUtil.getJsonString1(params));
        // Only a successful response is logged. Failures fall through to StringCallback's default
        // handling.
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                LogUtil.i("声网反馈上报:" + response.body());
            }
        });
    }
}
