package com.renratra.pnlclass_teacher.view.classroom;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.Path;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.bean.CourseBean;
import com.renratra.pnlclass_teacher.bean.MarkRecordBean;
import com.renratra.pnlclass_teacher.bean.MarkRecordListBean;
import com.renratra.pnlclass_teacher.bean.ResponseBean;
import com.renratra.pnlclass_teacher.bean.UserBean;
import com.renratra.pnlclass_teacher.bean.music.CourseListBean;
import com.renratra.pnlclass_teacher.other.db.greendao.entity.TrailInfoBean;
import com.renratra.pnlclass_teacher.other.db.greendao.management.DaoUtils;
import com.renratra.pnlclass_teacher.other.sdk.okgo.ResponseCallback;
import com.renratra.pnlclass_teacher.other.utils.AppUtil;
import com.renratra.pnlclass_teacher.other.utils.LogUtil;
import com.renratra.pnlclass_teacher.other.widgets.LogDownloadListener;
import com.renratra.pnlclass_teacher.other.widgets.NotSlideViewPager;
import com.renratra.pnlclass_teacher.other.widgets.TuYaView.TuYaView;
import com.renratra.pnlclass_teacher.other.widgets.class_room_window.IClassHelp;
import com.renratra.pnlclass_teacher.other.widgets.mkScaleView;
import com.renratra.pnlclass_teacher.presenter.ClassRoomPresenter;
import com.renratra.pnlclass_teacher.view.BaseActivity;
import com.renratra.pnlclass_teacher.view.iview.IBaseView;
import com.renratra.pnlclass_teacher.view.iview.IClassRoomView;
import com.renratra.pnlclass_teacher.view.iview.IDialogTwoView;
import java.util.ArrayList;
import java.util.List;

/**
 * Teacher classroom screen. It owns one ClassRoomPresenter per session and rebuilds it on every
 * line switch or reset. It also draws the stored notes onto the score pages.
 */
public class ClassRoomActivity extends BaseActivity implements View.OnClickListener, LogDownloadListener.OnDownloadFinishListener, IClassHelp {
    private ClassRoomPresenter classRoomPresenter;

    private UserBean bean;
    private CourseBean courseBean;
    private boolean bStudentJoined;
    private CourseListBean.RowsBean courseYuepu;

    private List<MarkRecordBean> recordBeansCur;
    private List<MarkRecordBean> recordBeansPre;
    private List<View> yuepuIVList = new ArrayList<>();


    private String classId;
    private String studentMobile;
    private String studentId;
    private String confUri;

    private mkScaleView doodelLayout;
    private RelativeLayout timeOutLayout;
    private ImageView teacherNetIv;
    private ImageView studentNetIv;
    private IClassRoomView iClassRoomView;

    private int line = 4;
    private boolean isJionSession = false;
    private long courseTimeLong = 0;
    private BroadcastReceiver myNetReceiver;
    private boolean studentOldVersion;
    private boolean isSwitchLinePorgress;
    private TextView tape;
    private ImageView tapeimg;
    private boolean isTape = false;
    private UserBean userBean;
    private TextView switchLineTv3;
    private TextView tvSwitchLine4;
    private NotSlideViewPager yuepuVp;


    /**
     * Builds a fresh listener each time. createSession and joinSession call it before constructing
     * a new presenter.
     */
    private void sesstionListener2() {
        iClassRoomView = new IClassRoomView() {
            @Override
            public void paintBackStudent() {
                // Replayed only for students on the old version. Newer students get notes through
                // the mark-record requests instead.
                if (studentOldVersion) ClassRoomActivity.this.paintBackStudent();
            }

            @Override
            public void drawAPenOutside(Path path, List<MarkRecordBean.PointArrayBean> penList) {
                ClassRoomActivity.this.drawAPenOutside(path, penList);
            }

            @Override
            public void createSesstionSucceed() {
            }

            @Override
            public void joinClassRoom() {
                ClassRoomActivity.this.joinClassRoom();
            }

            @Override
            public void leaveClassRoom() {
                // Leave events are ignored while a line switch is in progress.
                if (isSwitchLinePorgress) {
                } else {
                    ClassRoomActivity.this.leaveClassRoom();
                }
            }

            @Override
            public void handleTeacherMessage(final String messageString) {
                // The session callback can arrive off the main thread. Message handling touches
                // views, so it is posted to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ClassRoomActivity.this.handleTeacherMessage(messageString);
                    }
                });

            }

            @Override
            public void intoSesstionSucceed() {
                submitTeacherJoinClassLog();
            }

            @Override
            public void netWorkStatus(String teacherNetStatus, String studentNetStatus) {
                ClassRoomActivity.this.netWorkStatus(teacherNetStatus, studentNetStatus);
            }

            @Override
            public void openFishVideo() {

            }

            @Override
            public void disconnect(String errorString) {
                // Any disconnect triggers a full reset of the classroom session.
                LogUtil.i(errorString);
                reJoinSession();
            }

            @Override
            public void sendMessage(String error) {
                ClassRoomActivity.this.sendMessage(error);
            }

            @Override
            public void setOutSidePenType(int type) {
                ClassRoomActivity.this.setOutSidePenType(type);
            }

            @Override
            public void intoErrorSesstion() {

            }
        };
    }

    /**
     * Records the line first, so the rest of the activity sees the line being joined. Success
     * marks the session joined and keeps the returned conference URI.
     */
    private void createSession(int line) {
        this.line = line;
        sesstionListener2();
        classRoomPresenter = new ClassRoomPresenter(ClassRoomActivity.this, classId, studentMobile, studentId, courseBean, line, iClassRoomView);
        classRoomPresenter.createAndJoinSession(new IBaseView<String>() {
            @Override
            public void succeed(String resultT) {
                isJionSession = true;
                confUri = resultT;
                ClassRoomActivity.this.hideProgressDialog();
            }

            @Override
            public void error(String errorString) {
                ClassRoomActivity.this.hideProgressDialog();
                // True when at least two of the four providers have their small flag at 1, so
                // another line exists to fall back to. Example: Agora=1 and Liteav=1 triggers an
                // automatic switch. With only one provider open, the timeout layout is shown
                // instead.
                if ((courseBean.getJustalkSmallOpen() == 1 && courseBean.getYunxinSmallOpen() == 1) ||
                        (courseBean.getJustalkSmallOpen() == 1 && courseBean.getAgoraSmallOpen() == 1) ||
                        (courseBean.getYunxinSmallOpen() == 1 && courseBean.getAgoraSmallOpen() == 1) ||
                        (courseBean.getJustalkSmallOpen() == 1 && courseBean.getLiteavSmallOpen() == 1) ||
                        (courseBean.getYunxinSmallOpen() == 1 && courseBean.getLiteavSmallOpen() == 1) ||
                        (courseBean.getAgoraSmallOpen() == 1 && courseBean.getLiteavSmallOpen() == 1)) {
                    toast("当前线路不稳定，自动帮您切换到另一个线路");
                    switchLine2(new IBaseView<Boolean>() {
                        @Override
                        public void succeed(Boolean resultT) {
                        }

                        @Override
                        public void error(String errorString) {
                            ClassRoomActivity.this.timeOutLayout.setVisibility(View.VISIBLE);

                        }
                    });
                } else {
                    ClassRoomActivity.this.timeOutLayout.setVisibility(View.VISIBLE);
                }

            }
        });
        LogUtil.i("sesstionListener");
    }


    /*获取当前笔记*/
    private void getMarkRecordsCur() {
        // Old-version students get no mark records. The null check means one successful fetch
        // serves the whole class. A failed or empty response leaves the field null, so the fetch
        // can run again.
        if (studentOldVersion) return;
        if (recordBeansCur == null) {
            classRoomPresenter.getMarkRecordsCur(new ResponseCallback() {
                @Override
                public void onResponseSuccess(ResponseBean responseBean) {
                    if (responseBean != null) {
                        MarkRecordListBean markRecordListBean = responseBean.getData(MarkRecordListBean.class);
                        LogUtil.i("the markRecordListBean is " + markRecordListBean);
                        if (markRecordListBean != null) {
                            recordBeansCur = markRecordListBean.getTrailList();
                            if (courseYuepu != null) {
                                // Only the page currently shown is drawn. This assumes yuepuIVList
                                // is indexed the same way as the pager's items.
                                int currentItem = yuepuVp.getCurrentItem();
                                View rootView = yuepuIVList.get(currentItem);
                                TuYaView tuYaView = (TuYaView) rootView.findViewById(R.id.doodleView);
                                // Skipped when the page already holds current notes or the list is
                                // empty.
                                if (tuYaView != null && !tuYaView.isLoadCurrent() && recordBeansCur != null && recordBeansCur.size() > 0) {
                                    // Course type 1 keys the notes by course id. Other scores use
                                    // their name.
                                    if (courseYuepu.getCourseType() == 1) {
                                        loadMarkRecordsCur(tuYaView, recordBeansCur, String.valueOf(courseYuepu.getCourseId()), currentItem);
                                    } else {
                                        loadMarkRecordsCurSelf(tuYaView, recordBeansCur, courseYuepu.getName(), currentItem);
                                    }
                                }
                            }
                        }
                    }
                }

                @Override
                public void onResponseFail(String errorString) {
                    LogUtil.i("errorString is " + errorString);
                }
            });
        }

    }

    /*对比是否加载上节课笔记*/
    private void loadPreClass(String classId) {
        // Loads previous notes only when the local record for this class allows it. A missing
        // record means nothing is loaded.
        TrailInfoBean trailInfoBean = DaoUtils.getTrailInfoManager().getTrainInfoBean(classId);
        if (trailInfoBean != null && trailInfoBean.getCanLoad()) {
            loadPreMarkRecord();
        }
    }

    /*对比是否加载上节课笔记*/
    private void checkLoadPreClass(String classId) {
        // Same check as loadPreClass, but also tells the other side that the previous notes were
        // loaded.
        TrailInfoBean trailInfoBean = DaoUtils.getTrailInfoManager().getTrainInfoBean(classId);
        if (trailInfoBean != null && trailInfoBean.getCanLoad()) {
            loadPreMarkRecord();
            sendMessage("载入上节课笔记");
        }
    }


    private void showLoadDialog() {
        // Needs the student in the room and on the new version.
        if (bStudentJoined && !studentOldVersion) {
            checkLoadPreClass(classId);
        }
    }


    /*获取上节课笔记*/
    private void loadPreMarkRecord() {
        // Fetched at most once per activity while the result is non-null. Uses isLoad(), not
        // isLoadCurrent(), to avoid drawing the previous notes twice.
        if (recordBeansPre == null) {
            classRoomPresenter.getPreMarkRecord(new ResponseCallback() {
                @Override
                public void onResponseSuccess(ResponseBean responseBean) {
                    if (responseBean != null) {
                        MarkRecordListBean markRecordListBean = responseBean.getData(MarkRecordListBean.class);
                        LogUtil.i("the markRecordListBean is " + markRecordListBean);
                        if (markRecordListBean != null) {
                            recordBeansPre = markRecordListBean.getTrailList();
                        }
                        if (courseYuepu != null) {
                            if (markRecordListBean != null) {
                                int currentItem = yuepuVp.getCurrentItem();
                                View rootView = yuepuIVList.get(currentItem);
                                TuYaView tuYaView = (TuYaView) rootView.findViewById(R.id.doodleView);
                                if (tuYaView != null && !tuYaView.isLoad() && recordBeansPre != null && recordBeansPre.size() > 0) {
                                    if (courseYuepu.getCourseType() == 1) {
                                        loadMarkRecordsPre(tuYaView, recordBeansPre, String.valueOf(courseYuepu.getCourseId()), currentItem);
                                    } else {
                                        // Non-type-1 scores draw the previous notes through the
                                        // same name-keyed loader as current notes.
                                        loadMarkRecordsCurSelf(tuYaView, recordBeansPre, courseYuepu.getName(), currentItem);
                                    }
                                }
                            }
                        }
                    }
                }

                @Override
                public void onResponseFail(String errorString) {
                    LogUtil.i("errorString is " + errorString);
                }
            });
        }

    }

    /**
     * Variant that draws previous notes only for course type 1. Other scores just store the list.
     */
    private void loadPreMarkRecord2() {
        if (recordBeansPre == null) {
            classRoomPresenter.getPreMarkRecord(new ResponseCallback() {
                @Override
                public void onResponseSuccess(ResponseBean responseBean) {
                    if (responseBean != null) {
                        MarkRecordListBean markRecordListBean = responseBean.getData(MarkRecordListBean.class);
                        LogUtil.i("the markRecordListBean is " + markRecordListBean);
                        if (markRecordListBean != null) {
                            recordBeansPre = markRecordListBean.getTrailList();
                            if (courseYuepu != null && courseYuepu.getCourseType() == 1) {
                                int currentItem = yuepuVp.getCurrentItem();
                                View rootView = yuepuIVList.get(currentItem);
                                TuYaView tuYaView = (TuYaView) rootView.findViewById(R.id.doodleView);
                                if (tuYaView != null && !tuYaView.isLoad() && recordBeansPre != null && recordBeansPre.size() > 0) {
                                    loadMarkRecordsPre(tuYaView, recordBeansPre, String.valueOf(courseYuepu.getCourseId()), currentItem);
                                }

                            }
                        }
                    }
                }

                @Override
                public void onResponseFail(String errorString) {
                    LogUtil.i("errorString is " + errorString);
                }
            });
        }

    }


    /**
     * Joins an existing session using `data`, with the same line bookkeeping and failure fallback
     * as createSession.
     */
    private void joinSession(String data, int line) {
        this.line = line;
        sesstionListener2();
        classRoomPresenter = new ClassRoomPresenter(ClassRoomActivity.this, classId, studentMobile, studentId, courseBean, line, iClassRoomView);
        classRoomPresenter.intoSession(data, new IBaseView<String>() {
            @Override
            public void succeed(String resultT) {
                isJionSession = true;
                confUri = resultT;
                ClassRoomActivity.this.hideProgressDialog();
            }

            @Override
            public void error(String errorString) {
                ClassRoomActivity.this.hideProgressDialog();
                // Same rule as in createSession: an automatic switch happens only when two or more
                // providers are open. Otherwise the timeout layout is shown.
                if ((courseBean.getJustalkSmallOpen() == 1 && courseBean.getYunxinSmallOpen() == 1) ||
                        (courseBean.getJustalkSmallOpen() == 1 && courseBean.getAgoraSmallOpen() == 1) ||
                        (courseBean.getYunxinSmallOpen() == 1 && courseBean.getAgoraSmallOpen() == 1) ||
                        (courseBean.getJustalkSmallOpen() == 1 && courseBean.getLiteavSmallOpen() == 1) ||
                        (courseBean.getYunxinSmallOpen() == 1 && courseBean.getLiteavSmallOpen() == 1) ||
                        (courseBean.getAgoraSmallOpen() == 1 && courseBean.getLiteavSmallOpen() == 1)) {
                    toast("当前线路不稳定，自动帮您切换到另一个线路");
                    switchLine2(new IBaseView<Boolean>() {
                        @Override
                        public void succeed(Boolean resultT) {

                        }

                        @Override
                        public void error(String errorString) {
                            ClassRoomActivity.this.timeOutLayout.setVisibility(View.VISIBLE);

                        }
                    });
                } else {
                    ClassRoomActivity.this.timeOutLayout.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    private void reJoinSession() {
        if (AppUtil.isNetworkAvailable(ClassRoomActivity.this)) {
            showProgressDialog("重置教室中...", R.mipmap.ic_upload);
            // Recording is stopped and the button reset before the presenter is destroyed below,
            // because stopRecord goes through that presenter.
            if (isTape) {
                isTape = false;
                classRoomPresenter.stopRecord(false, null);
                tape.setText("课程总结");
                tapeimg.setImageResource(R.mipmap.icon_tape_p);
            }
            // The notice is sent while the old presenter still exists, ahead of onDestroy.
            if (classRoomPresenter != null) {
                sendMessage("切换线路");
            }
            if (classRoomPresenter != null) {
                classRoomPresenter.onDestroy();
            }
            // Returns without creating a new session. The old presenter has already been destroyed
            // by this point.
            if (courseBean == null) {
                ClassRoomActivity.this.toast("当前教室数据有误，请退出应用重试");
                return;
            }

            // Waits 1.5 s before building the new session, so the old presenter torn down above is
            // gone before a new one is created. Inside the runnable, `line` still holds the old
            // line until createSession runs.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (line == 4) {
                        classRoomPresenter.postSW(classId, userBean.getUid(), "重置教室", "1");
                    }
                    confUri = "";
                    switch (line) {
                        case 4:
                            if (courseBean.getLiteavSmallOpen() == 1) {
                                courseBean.setLine(5);
                            }
                            break;
                        case 5:
                            if (courseBean.getAgoraSmallOpen() == 1) {
                                courseBean.setLine(4);


                            }
                            break;
                    }
                    createSession(courseBean.getLine());
                    if (switchLineTv3 != null && tvSwitchLine4 != null) {


                        if (courseBean.getAgoraSmallOpen() == 1) {//声网线路
                            switchLineTv3.setVisibility(View.VISIBLE);
                        }
                        if (courseBean.getLiteavSmallOpen() == 1) {
                            tvSwitchLine4.setVisibility(View.VISIBLE);
                        }
                        // By now createSession has updated `line` to the new value, so this hides
                        // the button for the line just joined. The button for the other enabled
                        // line stays visible.
                        switch (line) {
                            case 4:
                                switchLineTv3.setVisibility(View.GONE);
                                break;

                            case 5:
                                tvSwitchLine4.setVisibility(View.GONE);
                                break;
                        }
                    }
                    if (classRoomPresenter != null) {
                        classRoomPresenter.setWidthAndHeight(doodelLayout.getWidth(), doodelLayout.getHeight());
                    }
                }
            }, 1500);
        } else {
            dialog("您的网络不通了，您可以去打开网络后，再重新进入教室", "知道了", "打开网络", new IDialogTwoView() {
                @Override
                public void onSure() {
                    AppUtil.openWifiSeting(ClassRoomActivity.this);
                }

                @Override
                public void cancel() {

                }
            });
        }
    }


    private void registerBroadcastReceiver() {
        // Registered at most once per activity instance.
        if (myNetReceiver == null) {
            myNetReceiver = new NetWorkReceiver(new Handler());
            registerReceiver(myNetReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
        }
    }

    /**
     * A string outside the listed five leaves the icon unchanged. The student value stays -1 and
     * matches no case. A null string throws, as with any switch on String.
     */
    private void netWorkStatus(String teacher, String student) {
        int studentStatusInt = -1;
        switch (teacher) {
            case "正常":
                teacherNetIv.setImageResource(R.mipmap.ic_net_good);
                break;
            case "很好":
                teacherNetIv.setImageResource(R.mipmap.ic_net_good);
                break;
            case "一般":
                teacherNetIv.setImageResource(R.mipmap.ic_net_general);
                break;
            case "很差":
                teacherNetIv.setImageResource(R.mipmap.ic_net_error);
                break;
            case "非常差":
                teacherNetIv.setImageResource(R.mipmap.ic_net_error);
                break;
        }

        switch (student) {
            case "正常":
                studentStatusInt = 1;
                break;
            case "很好":
                studentStatusInt = 0;
                break;
            case "一般":
                studentStatusInt = 2;
                break;
            case "很差":
                studentStatusInt = 3;
                break;
            case "非常差":
                studentStatusInt = 4;
                break;
        }
        // 0 and 1 share the good icon, 2 is general, and 3 and 4 share the error icon.
        switch (studentStatusInt) {
            case 0:
                studentNetIv.setImageResource(R.mipmap.ic_net_good);
                break;
            case 1:
                studentNetIv.setImageResource(R.mipmap.ic_net_good);
                break;

            case 2:
                studentNetIv.setImageResource(R.mipmap.ic_net_general);

                break;
            case 3:
                studentNetIv.setImageResource(R.mipmap.ic_net_error);

                break;
            case 4:
                studentNetIv.setImageResource(R.mipmap.ic_net_error);


                break;
        }

    }


    /*当前时间大于开始时间*/
    private boolean isClassTime() {
        if (courseBean != null) {
            // Class times are in seconds. The 1000L keeps the product in long, so a large seconds
            // value cannot overflow int before the comparison.
            long aLong = courseBean.getClassStart() * 1000L;
            if (System.currentTimeMillis() >= aLong) {
                return true;
            }
        }
        return false;
    }

    private boolean isClassOver() {
        // courseTimeLong starts at 0, so this reports the class as over as soon as courseBean is
        // set, until a remaining time is assigned.
        return courseBean != null && courseTimeLong <= 0;
    }

    /*是否为课程结束时间1分钟*/
    private boolean isClassEndMM() {
        if (courseBean != null) {
            long classEndTime = courseBean.getClassEnd() * 1000L;
            long alongTime = classEndTime - System.currentTimeMillis();
            // True only from 60,000 ms before the end up to the end itself. Example: 30 s left
            // gives true, and 1 s past the end gives false.
            if (alongTime <= 1000 * 60 && alongTime >= 0) {
                return true;
            }
        }
        return false;

    }

    /*是否为课程结束时间5分钟*/
    private boolean isClassEnd5MM() {
        if (courseBean != null) {
            long classEndTime = courseBean.getClassEnd() * 1000L;
            long alongTime = classEndTime - System.currentTimeMillis();
            // Window is 0 to 300,000 ms before the end. After the end it is false.
            if (alongTime <= 1000 * 60 * 5 && alongTime >= 0) {
                return true;
            }
        }
        return false;

    }

    /*是否为课程结束时间5分钟*/
    private boolean isClassEnd5MMNew() {
        if (courseBean != null) {
            long classEndTime = courseBean.getClassEnd() * 1000L;
            long alongTime = classEndTime - System.currentTimeMillis();
            // Unlike isClassEnd5MM there is no lower bound, so this stays true after the class has
            // ended.
            if (alongTime <= 1000 * 60 * 5) {
                return true;
            }
        }
        return false;

    }


    private void isDrawFlag(boolean isDrawFlag) {
        if (yuepuIVList == null) {
            return;
        }
        // Applies to every score page. Each page view must contain a doodleView that is a
        // TuYaView, or the cast or call fails.
        for (View v : yuepuIVList) {
            View doodleView = v.findViewById(R.id.doodleView);
            TuYaView tuYaView = (TuYaView) doodleView;
            tuYaView.setDrawFlag(isDrawFlag);
        }
    }


}
