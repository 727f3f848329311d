package com.renratra.pnlclass_teacher.view.classroom;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.blankj.utilcode.util.AdaptScreenUtils;
import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.bean.CourseBean;
import com.renratra.pnlclass_teacher.bean.HelpListSwitchBean;
import com.renratra.pnlclass_teacher.bean.MarkRecordBean;
import com.renratra.pnlclass_teacher.bean.UserBean;
import com.renratra.pnlclass_teacher.bean.music.CourseListBean;
import com.renratra.pnlclass_teacher.model.StudentModel;
import com.renratra.pnlclass_teacher.other.sdk.glide.GlideUtil;
import com.renratra.pnlclass_teacher.other.sdk.okgo.DataResponseCallback;
import com.renratra.pnlclass_teacher.other.utils.LogUtil;
import com.renratra.pnlclass_teacher.other.utils.flutter.PageRouter;
import com.renratra.pnlclass_teacher.other.widgets.LogDownloadListener;
import com.renratra.pnlclass_teacher.other.widgets.NotSlideViewPager;
import com.renratra.pnlclass_teacher.other.widgets.TremPopupWindow;
import com.renratra.pnlclass_teacher.other.widgets.class_room_window.IClassHelp;
import com.renratra.pnlclass_teacher.other.widgets.class_room_window.QuestionSolveDialog;
import com.renratra.pnlclass_teacher.other.widgets.class_room_window.SelectQuestionDialog;
import com.renratra.pnlclass_teacher.other.widgets.dialog.CourseYuePuDialog;
import com.renratra.pnlclass_teacher.other.widgets.mkYuepuView;
import com.renratra.pnlclass_teacher.presenter.ClassRoomPresenter;
import com.renratra.pnlclass_teacher.presenter.MusicBookPresenter;
import com.renratra.pnlclass_teacher.view.BaseActivity;
import com.renratra.pnlclass_teacher.view.iview.IBaseView;
import com.renratra.pnlclass_teacher.view.iview.IDialogTwoView;
import java.util.HashMap;
import java.util.List;

public class ClassRoomActivity extends BaseActivity implements View.OnClickListener, LogDownloadListener.OnDownloadFinishListener, IClassHelp {
    /** 当前乐谱 */
    private CourseListBean.RowsBean courseYuepu;
    private TextView reSetClassRoomTv;
    private TextView lookDesTv;
    private TextView switchLineTv3;
    private PopupWindow popupWindowMore;
    private RelativeLayout activity_class_room2;
    private TremPopupWindow tremPopupWindow;
    /**
     * The current line number starts at 4, which hides the 线路三 entry in the menu.
     */
    private int line = 4;
    private TextView tvSwitchLine4;
    private UserBean bean;
    private HelpListSwitchBean helpListSwitchBean;
    private String title = "";
    private boolean isTape = false;
    private boolean isshowFishEyeVideo = false;
    private boolean isShowVedio = false;
    private boolean isVideo = false;
    private boolean isStudentUpload = false;

    /**
     * 学生是否是老版本
     */
    private boolean studentOldVersion;

    /**
     * On success, the cached music book id list loses SongId and is written back. Removal is
     * skipped when the list is null or empty, but the write-back always runs.
     */
    private void DeleteMusic(final int postion, String songName, String SongId) {
        IBaseView iBaseView = new IBaseView<Boolean>() {
            @Override
            public void succeed(Boolean aBoolean) {
                updateMusicBookList();
                courseYuePuDialog.deleteOk(postion);
                List<String> strings = musicBookPresenter.getMusicBookList(mContext);
                if (strings != null && strings.size() > 0) {
                    // This removes by value, so only the first matching id is removed. A missing
                    // id leaves the list unchanged.
                    strings.remove("" + SongId);
                }
                musicBookPresenter.updateMusicBookList(mContext, strings);//更新内存 乐谱ID
                hideProgressDialog();
            }

            @Override
            public void error(String info) {
                centerToast(info);
                hideProgressDialog();
            }
        };
        musicBookPresenter.deleteYuePu(songName, SongId, 0, iBaseView);
    }

    /**
     * 删除自制乐谱书
     *
     * @param postion  指定要删除的位置
     */
    public void DeleteselfMusic(final int postion, String songName, String musicurl) {
        IBaseView iBaseView = new IBaseView<Boolean>() {
            @Override
            public void succeed(Boolean aBoolean) {
                updateMusicBookList();
                courseYuePuDialog.deleteOk(postion);
                List<String> strings = musicBookPresenter.getMusicBookList(mContext);
                if (strings != null && strings.size() > 0) {
                    // The self-made sheet is keyed by its music url in the same cached list.
                    strings.remove("" + musicurl);
                }
                musicBookPresenter.updateMusicBookList(mContext, strings);//更新内存 乐谱ID
                hideProgressDialog();
            }

            @Override
            public void error(String info) {
                centerToast(info);
                hideProgressDialog();
            }
        };
        musicBookPresenter.deleteZiZhuYuePu(songName, musicurl, iBaseView);
    }

    /**
     * 显示更多选项
     *
     * @param view
     */
    private void showMoreDialog(View view) {
        // The menu is built only on its first show and then reused, so the line-entry visibility
        // and the help entry are fixed by the state at that first build. Later changes to line,
        // courseBean or helpListSwitchBean do not reach an already built menu.
        if (popupWindowMore == null) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            View ll = inflater.inflate(R.layout.dialog_class_room_more, null);
            // Integer division runs before the multiply, so an anchor 100 px tall gives 100 / 3 *
            // 2 = 33 * 2 = 66 px of bottom padding, not 66.67.
            ll.setPadding(0, 0, AdaptScreenUtils.pt2Px(8), view.getHeight() / 3 * 2);
            popupWindowMore = new PopupWindow(ll);
            popupWindowMore.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindowMore.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindowMore.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#1a000000")));
            TextView reSetClassRoomTv = (TextView) ll.findViewById(R.id.reSetClassRoomTv);
            switchLineTv3 = (TextView) ll.findViewById(R.id.switchLineTv3);
            tvSwitchLine4 = (TextView) ll.findViewById(R.id.switchLineTv4);
            TextView lookDesTv = (TextView) ll.findViewById(R.id.lookDesTv);
            TextView lookPinTv = (TextView) ll.findViewById(R.id.lookThisPLDTv);
            TextView helpToHelp = (TextView) ll.findViewById(R.id.helpCustomerService);
            TextView homeworkToTv = (TextView) ll.findViewById(R.id.homeworkToTv);
            TextView syncYuepuTv = (TextView) ll.findViewById(R.id.syncYuepuTv);
            TextView tremTv = (TextView) ll.findViewById(R.id.tv_trem);
            //判断要不要隐藏线路三与线路四
            if (courseBean.getAgoraSmallOpen() == 0 || courseBean.getLiteavSmallOpen() == 0) {
                switchLineTv3.setVisibility(View.GONE);
                tvSwitchLine4.setVisibility(View.GONE);
            }
            //当前使用的是那一条线
            switch (line) {
                case 4:
                    switchLineTv3.setVisibility(View.GONE);
                    break;
                case 5:
                    tvSwitchLine4.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
            // Taps on the root's padding area, outside the items, close the menu.
            ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    popupWindowMore.dismiss();
                }
            });
            reSetClassRoomTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sensorTrack("t_click_reset_classroom");
                    // The checks run in order and only the first blocking state shows its toast.
                    // Returning early leaves the menu open; otherwise it is dismissed as soon as
                    // the confirm dialog is shown, not when the user confirms.
                    if (isshowFishEyeVideo) {
                        toast("指法指导时\n不能重置教室", R.mipmap.ic_prompt);
                        return;
                    }
                    if (isVideo) {
                        toast("演示开启时\n不能重置教室", R.mipmap.ic_prompt);
                        return;
                    }
                    if (isTape) {
                        toast("课程总结录音中\n暂无法进行该操作", R.mipmap.ic_prompt);
                        return;
                    }
                    if (isShowVedio) {
                        toast("视频开启时，不能重置教室", R.mipmap.ic_prompt);
                        return;
                    }
                    if (isStudentUpload) {
                        toast("学生正在上传乐谱\n暂时无法进行该操作", R.mipmap.ic_prompt);
                        return;
                    }
                    dialogNew("是否重置教室？", "确定", new IDialogTwoView() {
                        @Override
                        public void cancel() {
                        }

                        @Override
                        public void onSure() {
                            reJoinSession();
                        }
                    });
                    popupWindowMore.dismiss();
                }
            });
            /** 切换线路 */
            switchLineTv3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // title keeps the label of the last chosen line. The menu stays open here.
                    title = "线路三";
                    switchLineDlg();
                }
            });
            tvSwitchLine4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    title = "线路四";
                    switchLineDlg();
                }
            });
            // 同步乐谱
            syncYuepuTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sensorTrack("t_click_syn_score");
                    // The menu is closed first so it closes in both branches.
                    popupWindowMore.dismiss();
                    if (courseYuepu != null) {
                        syncYuepu();
                        toast("同步乐谱中", R.mipmap.ic_upload);
                    } else {
                        toast("您还没有选择乐谱呢", R.mipmap.ic_prompt);
                    }
                }
            });
            tremTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A new window is created on every tap rather than reused.
                    tremPopupWindow = new TremPopupWindow(ClassRoomActivity.this);
                    tremPopupWindow.showAtLocation(findViewById(R.id.activity_class_room2), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    popupWindowMore.dismiss();
                }
            });
            lookDesTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });

            lookPinTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sensorTrack("t_click_previous_after_class");
                    if (isVideo) {
                        toast("演示开启时\n不能查看最近上课课后单", R.mipmap.ic_prompt);
                        return;
                    }
                    if (isTape) {
                        toast("课程总结录音中\n暂无法进行该操作", R.mipmap.ic_prompt);
                        return;
                    }
                    getLatestRecord();
                    popupWindowMore.dismiss();
                }
            });

            homeworkToTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Assigning homework is allowed only when isClassEnd5MMNew returns true. The
                    // class id goes to the assign page as classId.
                    if (!isClassEnd5MMNew()) {
                        toast("现在还不可布置作业", 0);
                    } else {
                        HashMap<String, String> params = new HashMap<>();
                        params.put("from", "inClassroomToTaskAssgin");
                        params.put("classId", classId);
                        PageRouter.openPageByUrl(mContext, "TaskAssginDetail", params);
                    }

                }
            });
            // A null helpListSwitchBean at first build keeps the help entry hidden for as long as
            // this menu instance lives, because the menu is never rebuilt.
            if(helpListSwitchBean == null){
                helpToHelp.setVisibility(View.GONE);
            }else if("1".equals(helpListSwitchBean.getIsInWhiteList())){
                helpToHelp.setVisibility(View.VISIBLE);
                helpToHelp.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindowMore.dismiss();
                        showProgress("获取中...");
                        StudentModel.getInstance().getHelpListSwitch(courseBean.getClassId(),new DataResponseCallback<HelpListSwitchBean>() {
                            @Override
                            public void onResponseSuccess(HelpListSwitchBean data) {
                                cancelProgress();
                                // Only "0" opens question selection. Any other value, including
                                // null, shows the "already being handled" dialog.
                                if("0".equals(data.getIsWorkOrder())){
                                    showSelectQuestionDialog();
                                }else{
                                    workOrder("您反馈的问题我们已在排查，请耐心等待","","查看解决办法","知道了", new IDialogTwoView() {
                                        @Override
                                        public void cancel() {
                                            // Only this branch opens the solution dialog; the
                                            // other one just records the tracking event.
                                            showQuestionSolve();
                                            helpTrack(ClassRoomActivity.this.getClass().getName(),"查看解决办法");
                                        }

                                        @Override
                                        public void onSure() {
                                            helpTrack(ClassRoomActivity.this.getClass().getName(),"知道了");
                                        }
                                    });
                                }
                            }

                            @Override
                            public void onResponseFail(String msg) {
                                cancelProgress();
                                toast(msg);
                                LogUtil.e(msg);
                            }
                        });
                        // This is tracked as soon as the request is sent, before any response
                        // arrives.
                        helpTrack(ClassRoomActivity.this.getClass().getName(),"求助教务");
                    }
                });
            }else{
                helpToHelp.setVisibility(View.GONE);
            }
        }
        // These are reapplied on every show. With a background drawable set, a touch outside the
        // popup dismisses it.
        popupWindowMore.setFocusable(true);
        popupWindowMore.setTouchable(true);
        popupWindowMore.setOutsideTouchable(true);
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // The position comes from the root layout's bottom-right corner (8 pt right, 49 pt
        // bottom), not from the tapped view.
        popupWindowMore.showAtLocation(activity_class_room2, Gravity.BOTTOM | Gravity.RIGHT, AdaptScreenUtils.pt2Px(8), AdaptScreenUtils.pt2Px(49));
    }

    private void showQuestionSolve() {
        QuestionSolveDialog dialog = new QuestionSolveDialog();
        dialog.setHelpListSwitchBean(helpListSwitchBean);
        // The solution dialog opens at position 0 with no prior selection.
        dialog.setPosition(0);
        dialog.setSelect(null);
        dialog.setClassHelp(this);
        dialog.show(getSupportFragmentManager(), getClass().getName());
    }

    private void showSelectQuestionDialog() {
        SelectQuestionDialog dialog = new SelectQuestionDialog();
        dialog.setHelpListSwitchBean(helpListSwitchBean);
        dialog.setClassHelp(this);
        dialog.show(getSupportFragmentManager(), getClass().getName());
    }

    /**
     * 开始课程总结录音
     */
    private void startTapeStudent(ImageView view) {
        // The message is sent on every call, but recording starts only once. isTape then blocks
        // reset and the latest-record view.
        sendMessage("课程总结开始");
        if (!isTape) {
            isTape = true;
            classRoomPresenter.startRecord();
            tape.setText("录音中");
            GlideUtil.loadGifImg(this, R.drawable.ly, view);
        }
    }

    /**
     * If doodling is on, the current page of the old sheet is saved before anything changes. Type
     * 1 sheets are saved by course name and id, others by name with id 0.
     */
    private void switchYuePu(CourseListBean.RowsBean entity) {
        try {
            if (courseYuepu != null) {
                if (tuYaFlag) {
                    if (courseYuepu.getCourseType() == 1) {
                        saveImg(yuepuVp.getCurrentItem(), 1, courseYuepu.getCourseName(), classId, (int) courseYuepu.getCourseId(), null, true);
                    } else {
                        saveImg(yuepuVp.getCurrentItem(), 1, courseYuepu.getName(), classId, 0, null, true);
                    }
                }
            }
            yuepuIv.setImageResource(R.mipmap.ic_load_yuepu_img);
            // Choosing the sheet that is already current (by equals) skips the reload, the mark
            // clearing and the reassignment.
            if (entity != null && !entity.equals(courseYuepu)) {
                // Local mark records are dropped only for students on the old version. For
                // everyone else they are left to delAllMarking.
                if (studentOldVersion) {
                    if (null != recordBeansCur && recordBeansCur.size() > 0) {
                        recordBeansCur.clear();
                    }
                }
                paintClearAll();
                if (entity.getCourseType() == 1) {
                    getYuepuImgByIdAndName(entity.getCourseId() + "", null);
                } else {
                    getYuepuImgByIdAndName(null, entity.getName());
                }
                // The current sheet is replaced only after the image request for the new one has
                // been issued.
                courseYuepu = entity;
                delAllMarking();
            }
        } catch (Exception e) {
            // Any exception is swallowed, so a failure partway through can leave courseYuepu
            // pointing at the previous sheet.
            e.printStackTrace();
        }
    }

    private CourseYuePuDialog courseYuePuDialog;
    private MusicBookPresenter musicBookPresenter;
    private boolean tuYaFlag;
    private NotSlideViewPager yuepuVp;
    private mkYuepuView yuepuIv;
    private ClassRoomPresenter classRoomPresenter;
    /** 当前班级id */
    private String classId;
    private List<MarkRecordBean> recordBeansCur;
    private CourseBean courseBean;
    private TextView tape;
}
