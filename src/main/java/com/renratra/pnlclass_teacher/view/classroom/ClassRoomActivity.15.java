package com.renratra.pnlclass_teacher.view.classroom;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import com.lzy.okserver.OkDownload;
import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.bean.CourseBean;
import com.renratra.pnlclass_teacher.bean.QuitCauseBean;
import com.renratra.pnlclass_teacher.bean.UserBean;
import com.renratra.pnlclass_teacher.bean.music.CourseListBean;
import com.renratra.pnlclass_teacher.bean.webbean.SaveClassProcessWebBean;
import com.renratra.pnlclass_teacher.other.adapter.ClassRoomQuitClassAdapter;
import com.renratra.pnlclass_teacher.other.file.AppConfigFileImpl;
import com.renratra.pnlclass_teacher.other.music.PlayerAudio;
import com.renratra.pnlclass_teacher.other.utils.AnimUtil;
import com.renratra.pnlclass_teacher.other.utils.CountDownTimerUtil;
import com.renratra.pnlclass_teacher.other.utils.LogUtil;
import com.renratra.pnlclass_teacher.other.widgets.LogDownloadListener;
import com.renratra.pnlclass_teacher.other.widgets.NotSlideViewPager;
import com.renratra.pnlclass_teacher.other.widgets.UpOkListener;
import com.renratra.pnlclass_teacher.other.widgets.class_room_window.IClassHelp;
import com.renratra.pnlclass_teacher.presenter.ClassRoomPresenter;
import com.renratra.pnlclass_teacher.view.BaseActivity;
import com.renratra.pnlclass_teacher.view.iview.IBaseView;
import com.renratra.pnlclass_teacher.view.iview.IDialogTwoView;
import java.util.ArrayList;
import java.util.List;

/**
 * The classroom screen: calling and praising the student, class timing, and the exit flow, which
 * uploads a screenshot, records the exit reason and saves progress.
 */
public class ClassRoomActivity extends BaseActivity implements View.OnClickListener, LogDownloadListener.OnDownloadFinishListener, IClassHelp {
    private String studentId;

    private UserBean userBean;
    private PlayerAudio playerAudio;
    private ClassRoomPresenter classRoomPresenter;
    private TextView classTimeIntervalTv, howToStartTv;
    private Button callStudentBtn;
    private String classId;
    private CountDownTimerUtil countDownTimerUtil;
    //退出教室的原因集合
    private List<QuitCauseBean> quitCauseList;
    //退出教室的原因
    private int quitCauseType;
    private NotSlideViewPager yuepuVp;
    //是否正在上课录音
    private boolean isTape = false;
    //上课计时
    private int classstrated;
    private Boolean IsRequirement = false;
    private CourseListBean.RowsBean courseYuepu;//上课的课程的bean类
    private CourseBean courseBean;

    private int Outposition = 0;
    private int isShowClassTime = 0;

    private Dialog dialogExit;

    /**
     * Result code set only when the class is ended after it is over.
     */
    public static int CLASS_ROOM_RESULT = 10010;
    private boolean tuYaFlag; //是否开启了涂鸦功能

    /**
     * Entry point of every exit. It shows a plain confirmation when no reason list is loaded, and
     * otherwise a bottom sheet of exit reasons.
     */
    private void closeCourse() {
        // While recording, every exit route, including the back key, stops here until the
        // recording is stopped.
        if (isTape) {
            toast("上课录音时" + "\n" + "请先停止录音再退出教室", R.mipmap.ic_prompt);
            return;
        }
        sensorTrack("t_click_quit");
        if (quitCauseList == null) {
            dialogNew("确定要退出教室吗？", "确定", new IDialogTwoView() {
                @Override
                public void onSure() {
                    // A screenshot is uploaded only when a course is loaded and doodling is on.
                    // The exit follows on both success and failure.
                    if (courseYuepu != null && tuYaFlag) {
                        showClassProgressDialog("截图上传中...");
                        if (courseYuepu.getCourseType() == 1) {
                            saveImg(yuepuVp.getCurrentItem(), 1, courseYuepu.getCourseName(), classId,
                                    (int) courseYuepu.getCourseId(), new UpOkListener() {
                                        @Override
                                        public void onOk() {
                                            // Upload callbacks are moved onto the UI thread before
                                            // they touch the dialog, toast and finish().
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    hideProgressDialog();
                                                    toast("截图上传成功", R.mipmap.ic_successed);
                                                    exitClasssRoom1();
                                                }
                                            });
                                        }

                                        @Override
                                        public void onNo() {
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    hideProgressDialog();
                                                    toast("截图上传失败", R.mipmap.ic_successed);
                                                    exitClasssRoom1();

                                                }
                                            });
                                        }
                                    }, false);
                        } else {
                            saveImg(yuepuVp.getCurrentItem(), 1, courseYuepu.getName(), classId,
                                    0, new UpOkListener() {
                                        @Override
                                        public void onOk() {
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    hideProgressDialog();
                                                    toast("截图上传成功", R.mipmap.ic_successed);
                                                    exitClasssRoom1();

                                                }
                                            });
                                        }

                                        @Override
                                        public void onNo() {
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    hideProgressDialog();
                                                    toast("截图上传失败", R.mipmap.ic_successed);
                                                    exitClasssRoom1();

                                                }
                                            });
                                        }
                                    }, false);
                        }

                        //防止卡在截图上传中,超时后直接进行退出
                        final Handler timeHandler = new Handler();
                        Runnable runnable = new Runnable() {
                            @Override
                            public void run() {
                                if (!isFinishing()) {
                                    exitClasssRoom1();
                                }
                            }
                        };
                        // If the upload never reports back, this exits after 6000 ms anyway. The
                        // isFinishing check stops a second exit when a callback has already called
                        // finish().
                        timeHandler.postDelayed(runnable, 6000);
                    } else {
                        exitClasssRoom1();
                    }
                }

                @Override
                public void cancel() {

                }
            });
            return;
        } else {
            View view = View.inflate(this, R.layout.dialog_close_coure, null);
            // Not cancelable, so the sheet closes only through the exit button or a reason row.
            dialogExit = new AlertDialog.Builder(this).setView(view).create();
            dialogExit.setCancelable(false);
            Window dialogWindow = dialogExit.getWindow();
            if (null != dialogWindow) {
                dialogWindow.setBackgroundDrawable(new ColorDrawable(0));
                dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
                dialogWindow.setGravity(Gravity.BOTTOM);
                dialogWindow.setWindowAnimations(R.style.ios_bottom_dialog_anim);
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                //设置宽度
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
                dialogWindow.setAttributes(lp);
            }
            // A failure to show the sheet is ignored. The listeners below are still attached to
            // the view.
            try {
                dialogExit.show();
            } catch (Exception e) {
            }
            TextView exit = view.findViewById(R.id.exit);
            // The copy keeps quitCauseList whole. The last cause becomes the label of the exit
            // button and is removed here, so list positions match the adapter and the cause rows
            // only. On an empty list, the button keeps its layout text and no rows are shown.
            List<QuitCauseBean> list = new ArrayList<>();
            list.addAll(quitCauseList);
            if (list.size() > 0) {
                exit.setText(list.get(list.size() - 1).getOutName());
                list.remove(list.size() - 1);
            }
            exit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The exit button only closes the sheet. No reason is recorded and the
                    // activity stays open.
                    dialogExit.dismiss();
                }
            });

            ListView listView = view.findViewById(R.id.listView);
            final ClassRoomQuitClassAdapter causeAdapter = new ClassRoomQuitClassAdapter(this, list);
            // The adapter gets 1 when the class is over and 0 when not, matching the row 0 rule
            // below.
            causeAdapter.setIsInClass(isClassOver() ? 1 : 0);
            listView.setAdapter(causeAdapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                    long continueTime = System.currentTimeMillis() / 1000;
                    continueTime = courseBean.getClassEnd() - continueTime;
                    // Row 0 ends the class. It does nothing before the class is over, and after
                    // that it needs a second confirmation.
                    if (!isClassOver() && position == 0) {
                        return;
                    }
                    if (position == 0) {
                        dialogNotCancelWithTitle("确认下课", "退出后将不再进入教室,确认退出？", "取消", "下课", new IDialogTwoView() {
                            @Override
                            public void onSure() {
                                quitClass(position, causeAdapter);
                            }

                            @Override
                            public void cancel() {

                            }
                        });
                    } else {
                        quitClass(position, causeAdapter);
                    }
                }
            });
        }
    }

    /**
     * Uploads the current page screenshot when doodling is on, then exits with the reason at this
     * position.
     */
    private void quitClass(int position, ClassRoomQuitClassAdapter causeAdapter) {
        if (courseYuepu != null && tuYaFlag) {
            showClassProgressDialog("截图上传中...");
            if (courseYuepu.getCourseType() == 1) {
                saveImg(yuepuVp.getCurrentItem(), 1, courseYuepu.getCourseName(), classId,
                        (int) courseYuepu.getCourseId(), new UpOkListener() {
                            @Override
                            public void onOk() {
                                ClassRoomActivity.this.hideProgressDialog();
                                toast("截图上传成功", R.mipmap.ic_successed);
                                exitClasssRoom2(position, dialogExit, causeAdapter);
                            }

                            @Override
                            public void onNo() {
                                ClassRoomActivity.this.hideProgressDialog();
                                toast("截图上传失败", R.mipmap.ic_successed);
                                exitClasssRoom2(position, dialogExit, causeAdapter);
                            }
                        }, false);
            } else {
                saveImg(yuepuVp.getCurrentItem(), 1, courseYuepu.getName(), classId,
                        0, new UpOkListener() {
                            @Override
                            public void onOk() {
                                ClassRoomActivity.this.hideProgressDialog();
                                toast("截图上传成功", R.mipmap.ic_successed);
                                exitClasssRoom2(position, dialogExit, causeAdapter);
                            }

                            @Override
                            public void onNo() {
                                ClassRoomActivity.this.hideProgressDialog();
                                toast("截图上传失败", R.mipmap.ic_successed);
                                exitClasssRoom2(position, dialogExit, causeAdapter);
                            }
                        }, false);
            }
            //防止卡在截图上传中,超时后直接进行退出
            final Handler timeHandler = new Handler();
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    if (!isFinishing()) {
                        exitClasssRoom2(position, dialogExit, causeAdapter);
                    }
                }
            };
            // Same 6000 ms fallback as in the plain exit path: exit with the chosen reason if no
            // upload callback has finished the activity yet.
            timeHandler.postDelayed(runnable, 6000);


        } else {
            exitClasssRoom2(position, dialogExit, causeAdapter);
        }
    }

    //保存课程记录
    private void exitClasssRoom1() {
        // The confirmation-only exit, used when no reason list is loaded, always records type 8.
        quitCauseType = 8;
        saveClassProcess();
        finish();
    }

    //保存课程记录
    private void exitClasssRoom2(int position, Dialog dialogExit, ClassRoomQuitClassAdapter causeAdapter) {
        // Downloads are paused before leaving so none keep running for a closed classroom.
        OkDownload.getInstance().pauseAll();
        Outposition = position;
        // Position 0 means ending the class. It tells the other side the class has ended, and the
        // caller gets CLASS_ROOM_RESULT with the class id only when the class is already over.
        if (position == 0) {
            dialogExit.dismiss();
            sendMessage("结束课程");
            // The reason type comes from the adapter row at the same position, so it must be read
            // before the adapter changes.
            quitCauseType = causeAdapter.getItem(position).getType();
            saveClassProcess();
            //下课
            if (isClassOver()) {
                Intent intent = new Intent();
                intent.putExtra("resultClassId", classId);
                setResult(CLASS_ROOM_RESULT, intent);
            }
            finish();
        } else {
            dialogExit.dismiss();
            quitCauseType = causeAdapter.getItem(position).getType();
            saveClassProcess();
            finish();
        }
    }

    //记录老师进入教室
    private void submitTeacherJoinClassLog() {
        try {
            // Without a user, no log is submitted. Exceptions are only printed so logging cannot
            // break entering the class.
            if (userBean == null) {
                return;
            }
            classRoomPresenter.submmitTeacherClassLog(classId, "3");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //提交退出教室的原因
    private void submmitQuitCause(int causeType) {
        try {
            // Without a user, no reason is submitted. Exceptions are only printed.
            if (userBean == null) {
                return;
            }
            classRoomPresenter.submmitTeacherClassLog(classId, causeType + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //保存上课进度
    private void saveClassProcess() {
        // Progress is saved only when a course is loaded and it is class time. Otherwise the exit
        // goes on without saving.
        if (courseYuepu == null) {
            return;
        }
        //如果课还没开始直接退出不需要保存
        if (!isClassTime()) {
            return;
        }
        SaveClassProcessWebBean saveClassProcessWebBean = new SaveClassProcessWebBean();
        saveClassProcessWebBean.setClassId(classId);
        // Exactly one of song name and song id is filled. For course type 1 it is the id, for
        // other types the name.
        if (courseYuepu.getCourseType() == 1) {
            saveClassProcessWebBean.setNowSongName("");
            saveClassProcessWebBean.setNowSongId(courseYuepu.getCourseId() + "");
        } else {
            saveClassProcessWebBean.setNowSongName(courseYuepu.getName());
            saveClassProcessWebBean.setNowSongId("");
        }
        // The elapsed class counter is sent as a string, e.g. 125 is sent as "125".
        saveClassProcessWebBean.setClassStarted(classstrated + "");
        LogUtil.i("保存计时:" + classstrated);
        classRoomPresenter.saveClassProcess(saveClassProcessWebBean, new IBaseView<Boolean>() {
            @Override
            public void succeed(Boolean aBoolean) {
                LogUtil.i("保存上课记录成功");
            }

            @Override
            public void error(String error) {
                LogUtil.i("保存上课记录失败：" + error);
            }
        });
    }

    /**
     * 呼叫学生
     */
    private void callStudent() {
        try {
            // The player is created once and reused for later calls.
            if (playerAudio == null) {
                playerAudio = new PlayerAudio(this);
            }
            // The button stays disabled until the call fails or the countdown finishes, so the
            // student cannot be called twice at once.
            callStudentBtn.setEnabled(false);
            classRoomPresenter.callStudent(studentId, classId, new IBaseView<Boolean>() {
                @Override
                public void succeed(Boolean aBoolean) {
                    toast("呼叫成功");
                    countDownTimerUtil = new CountDownTimerUtil(callStudentBtn);
                    // %1$s is filled with the countdown value in the button label.
                    countDownTimerUtil.timer("呼叫学生(%1$s)");
                    countDownTimerUtil.setOnCountDownFinish(new CountDownTimerUtil.OnCountDownFinish() {
                        @Override
                        public void finish() {
                            callStudentBtn.setEnabled(true);
                            playerAudio.stopPlayer();
                        }
                    });
                    playerAudio.startPlayer(R.raw.call_stuent, false);
                }

                @Override
                public void error(String error) {
                    toast("呼叫失败:" + error);
                    callStudentBtn.setEnabled(true);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void zanStudent(int position) {
        switch (position) {
            case 0:
                sensorTrack("t_click_like_pic1");
                break;
            case 1:
                sensorTrack("t_click_like_pic2");
                break;
            case 2:
                sensorTrack("t_click_like_pic3");
                break;
            default:
                break;
        }
        // The position is appended to the message, e.g. position 2 sends "老师为你点了个赞:2". Tracking
        // events exist only for 0 to 2, but other positions are still sent and submitted.
        sendMessage("老师为你点了个赞:" + position);
        toast("点赞数量-1", R.mipmap.ic_successed);
        classRoomPresenter.addLaud(studentId, classId, position + "");
    }

    private void timeStartAnim() {
        // There is no flip while the interval text is empty, so the start hint stays visible.
        if ("".equals(classTimeIntervalTv.getText().toString())) {
            return;
        }
        // It flips whenever the counter is a multiple of 4, e.g. 4, 8, 12. isShowClassTime records
        // which of the two views is shown so the next flip reverses it.
        if (classstrated % 4 == 0) {
            if (isShowClassTime == 0) {
                isShowClassTime = 1;
                AnimUtil.flipAnimatorXViewShow(howToStartTv, classTimeIntervalTv, 800);
            } else {
                isShowClassTime = 0;
                AnimUtil.flipAnimatorXViewShow(classTimeIntervalTv, howToStartTv, 800);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // After returning from request 2030, the book list is refreshed. The recording hint is
            // shown only the first time, because the flag is saved, and later returns show the
            // load dialog.
            case 2030:
                updateMusicBookList();
                IsRequirement = false;
                if (!AppConfigFileImpl.getBooleanParams(this, "is_show_tape_hint")) {
                    AppConfigFileImpl.saveParams(this, "is_show_tape_hint", true);
                    showTapeHint();
                } else {
                    showLoadDialog();
                }
                break;
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The back key is consumed on key up and always goes through the exit flow, so it never
        // closes the classroom directly.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeCourse();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }
}
