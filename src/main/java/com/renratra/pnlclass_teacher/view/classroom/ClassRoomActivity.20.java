package com.renratra.pnlclass_teacher.view.classroom;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.other.file.AppConfigFileImpl;
import com.renratra.pnlclass_teacher.other.utils.AppPermissionUtil;
import com.renratra.pnlclass_teacher.other.utils.AppUtil;
import com.renratra.pnlclass_teacher.other.utils.LogUtil;
import com.renratra.pnlclass_teacher.other.widgets.LogDownloadListener;
import com.renratra.pnlclass_teacher.other.widgets.class_room_window.IClassHelp;
import com.renratra.pnlclass_teacher.other.widgets.dialog.FishDialog;
import com.renratra.pnlclass_teacher.other.widgets.dialog.LensExplainDialog;
import com.renratra.pnlclass_teacher.other.widgets.dialog.SelectJingTouDialog;
import com.renratra.pnlclass_teacher.other.widgets.dialog.ShuangZhiYingDaoDialog;
import com.renratra.pnlclass_teacher.other.widgets.mkScaleView;
import com.renratra.pnlclass_teacher.view.BaseActivity;
import com.renratra.pnlclass_teacher.view.iview.IDialogFourView;
import com.renratra.pnlclass_teacher.view.iview.IDialogThreeView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * The boolean flags below gate mutually exclusive modes: fingering guidance, video call, demo,
 * summary recording and student score upload. Each open path checks them before starting.
 */
public class ClassRoomActivity extends BaseActivity implements View.OnClickListener
        , LogDownloadListener.OnDownloadFinishListener, IClassHelp {

    private RelativeLayout rlFishView;
    private RelativeLayout rlFishView2;
    private ConstraintLayout frameLayout;
    private mkScaleView doodelLayout;
    private View extraLayout;
    private View fishViewLine;
    private ConstraintLayout clFishViewTierod;
    private ImageView imgZfzdShouqi;

    private FishDialog fishDialog;
    private String classId;
    private boolean isStudentAtClassRoom = false;//当前学生是否在教室
    private boolean isTape = false;//是否正在录制总结音，总结音和指法不可同时开启
    private boolean isShowShiPingTongHua = false;//当前是不是视频通话状态。
    private boolean isStudentUpload;//学生是不是正在上传乐谱，如果是就不能开启指法。
    private boolean isshowFishEyeVideo = false;//指法指导是否开启
    private boolean isShowVedio = false;//视频是否开启
    private boolean isMicrophoneEnable = true;//麦克风是否可用
    private boolean isVideo = false;//演示是否开启


    /**
     * Only the erWai choice saves "isShowFishEyeYinDao" as false. Closing, cancelling or
     * confirming leaves it true, so the explanation dialog appears again next time. Every path
     * sends the start message before calling showFishEyeVideo.
     */
    private void showFishExplainDialog() {
        if (AppConfigFileImpl.getBooleanParams(mContext, "isShowFishEyeYinDao", true)) {
            LensExplainDialog dialog = new LensExplainDialog.Builder(this).show(new IDialogFourView() {
                @Override
                public void onClose() {
                    LogUtil.i("onClose");
                    sendMessage("老师开启指法指导");
                    showFishEyeVideo();                    //显示指法视频


                }

                @Override
                public void erWai() {
                    sendMessage("老师开启指法指导");
                    showFishEyeVideo();                    //显示指法视频
                    LogUtil.i("erWai");
                    AppConfigFileImpl.saveParams(mContext, "isShowFishEyeYinDao", false);
                }

                @Override
                public void cancel() {
                    LogUtil.i("cancel");//去开启指法

                    // Only this path asks for CAMERA (request code 2007) before starting. If it is
                    // denied, nothing is sent or started.
                    AppPermissionUtil.requestPermissions(mContext, 2007,
                            new String[]{"android.permission.CAMERA"}, new AppPermissionUtil.OnPermissionListener() {
                                @Override
                                public void onPermissionGranted() {
                                    sendMessage("老师开启指法指导");
                                    showFishEyeVideo();

                                }

                                @Override
                                public void onPermissionDenied() {
                                    toast("必须开启相机权限才可以开启鱼眼镜头");
                                }
                            });


                }

                @Override
                public void onSure() {
                    LogUtil.i("onSure");//去显示弹窗指导


                    // The dialog is built once and reused by later calls. Its close button starts
                    // the fingering video the same way the other choices do.
                    if (fishDialog == null) {
                        fishDialog = new FishDialog.Builder(ClassRoomActivity.this)
                                .setCancelable(false)
                                .setCloseButton(new View.OnClickListener() {
                                    @Override
                                    @SensorsDataInstrumented
                                    public void onClick(View v) {
                                        fishDialog.dismiss();
                                        if (fishDialog != null) {

                                            fishDialog.closeScroll(fishDialog);
                                        }
                                        sendMessage("老师开启指法指导");
                                        showFishEyeVideo();
                                        SensorsDataAutoTrackHelper.trackViewOnClick(v);

                                    }
                                }).create();
                    }
                    fishDialog.show();


                }
            }).create();
            dialog.setCancelable(false);
            dialog.show();


        } else {
            sendMessage("老师开启指法指导");
            showFishEyeVideo();
        }
    }

    //判断是否是选择开启指法还是开启视频
    private void showSelectJingTouDialog() {
        // The same entry point works as a toggle. An active video call or fingering guidance is
        // closed instead of offering the picker, and the call is checked first.
        if (isShowShiPingTongHua) {
            closeVedio();
            return;
        }
        if (isshowFishEyeVideo) {
            closeZhiFaZhiDao();
            return;
        }

        new SelectJingTouDialog.Builder(mContext).show(new IDialogThreeView() {
            @Override
            public void cancel() {//指法指导
                closeSelectShiPing();
                openZhiFaZhiDao();
            }

            @Override
            public void onSure() {//视频通话
                closeSelectShiPing();
                openShiPing();

            }

            @Override
            public void onClose() {

            }
        }).create().show();
    }

    //打开指法指导
    private void openZhiFaZhiDao() {
        // Tracking fires before any check, so blocked attempts are counted too. When several
        // conditions block, the order of the checks decides which toast appears.
        sensorTrack("t_click_finger");
        if (isshowFishEyeVideo) {
            return;
        }
        if (!isStudentAtClassRoom) {
            toast("学生不在教室，暂不可操作", R.mipmap.ic_prompt);
            return;
        }
        if (isVideo) {
            toast("演示开启时\n指法指导暂不可用", R.mipmap.ic_prompt);
            return;
        }
        if (isShowVedio) {
            toast("视频开启时，不能开启指法指导", R.mipmap.ic_prompt);
            return;
        }
        if (isTape) {
            toast("课程总结录音中\n暂无法进行该操作", R.mipmap.ic_prompt);
            return;
        }
        if (isStudentUpload) {
            toast("学生正在上传乐谱\n暂时无法进行该操作", R.mipmap.ic_prompt);
            return;
        }
        hideDownLoadStatus();

        showFishExplainDialog();

    }

    //打开视频通话
    public void openShiPing() {
        // The checks mirror openZhiFaZhiDao, except for the microphone step below and the absence
        // of an isShowVedio check.
        if (!isStudentAtClassRoom) {
            toast("学生不在教室，暂不可操作", R.mipmap.ic_prompt);
            return;
        }
        if (isVideo) {
            toast("演示开启时\n视频暂不可用", R.mipmap.ic_prompt);
            return;
        }
        if (isshowFishEyeVideo) {
            toast("指法指导时\n不能开启视频", R.mipmap.ic_prompt);
            return;
        }
        if (isTape) {
            toast("课程总结录音中\n暂无法进行该操作", R.mipmap.ic_prompt);
            return;
        }
        if (isStudentUpload) {
            toast("学生正在上传乐谱\n暂时无法进行该操作", R.mipmap.ic_prompt);
            return;
        }
        // When isMicrophoneEnable is false, mute(false) is called before the call is requested.
        if (!isMicrophoneEnable) {
            mute(false);
        }
        requestAVideo();
    }

    //关闭指法指导
    private void closeZhiFaZhiDao() {
        sendMessage("老师关闭指法指导");        //发送消息，老师关闭指法


        cancelFishEyeVideo();            //关闭指法视频


    }


    private String szfdKey = "shuangZhiFangDa";

    /**
     * Modes are classified by the height of the visible fish view: 1 is at most 140dp, 2 is at
     * most 280dp, and 3 is taller.
     */
    private int zfzdVideoType = 1;//1再屏，2高屏，3全屏
    /**
     * While this is 0, requests to show the student view (rlFishView2) are ignored or turned into
     * GONE.
     */
    private int shexiangtouStatus = 1;//摄像头的状态，0是没有摄像头在关闭，1是摄像头在开启
    /**
     * Only the value 1 is tested. It makes collapsed modes 2 and 3 reopen with the teacher view
     * instead of the student view.
     */
    private int zfzdLastShowRole = 0;//最后操作设置的是谁


    /**
     * Mode 1 cycles between both views, one view and none. Mode 2 hides the student first, then
     * the teacher, and reopens when both are gone. Mode 3 never hides anything here; it only
     * reopens a view.
     */
    private void zfzdSLBtnClick() {        //收起展开指法指导视频
        if (zfzdVideoType == 1) {    //再屏的时候展开收起按钮控制

            if (rlFishView.getVisibility() == View.VISIBLE && rlFishView2.getVisibility() == View.VISIBLE) {
                //双显时隐藏学生
                hideShowBigFishEyeVideo(1);
            } else if (rlFishView.getVisibility() == View.GONE && rlFishView2.getVisibility() == View.GONE) {
                //显示老师
                hideShowBigFishEyeVideo(5);

            } else if (rlFishView.getVisibility() == View.VISIBLE) {
                //显示学生
                hideShowBigFishEyeVideo(4);
            } else if (rlFishView2.getVisibility() == View.VISIBLE) {
                //显示老师
                hideShowBigFishEyeVideo(5);
            }
        } else if (zfzdVideoType == 2) {//高屏的右下角按钮控制

            if (rlFishView2.getVisibility() == View.VISIBLE) {//隐藏学生
                hideShowBigFishEyeVideo(1);
            } else if (rlFishView.getVisibility() == View.VISIBLE) {//隐藏老师
                hideShowBigFishEyeVideo(2);
            } else {
                if (zfzdLastShowRole == 1) {
                    hideShowBigFishEyeVideo(5);
                } else {
                    if (shexiangtouStatus == 1) {//显示学生
                        hideShowBigFishEyeVideo(4);
                    } else {
                        hideShowBigFishEyeVideo(5);
                    }
                }
            }

        } else if (zfzdVideoType == 3) {//全屏的右下角按钮控制

            if (zfzdLastShowRole == 1) {
                hideShowBigFishEyeVideo(5);
            } else {
                if (shexiangtouStatus == 1) {//显示学生
                    hideShowBigFishEyeVideo(4);
                } else {
                    hideShowBigFishEyeVideo(5);
                }
            }

        }


    }


    /**
     * type is 1 to hide the student, 2 to hide the teacher, 3 to hide both, 4 to show the student
     * and 5 to show the teacher. Any other value changes no visibility but still refreshes the
     * margin and the button state.
     */
    private void hideShowBigFishEyeVideo(int type) {
        if (type == 1) {//隐藏学生
            rlFishView2.setVisibility(View.GONE);
        } else if (type == 2) {//隐藏老师
            rlFishView.setVisibility(View.GONE);
        } else if (type == 3) {//全部隐藏
            rlFishView.setVisibility(View.GONE);
            rlFishView2.setVisibility(View.GONE);
        } else if (type == 4) {//显示学生
            // When the camera status is 0, type 4 leaves the student view hidden. The button state
            // is still refreshed afterwards.
            if (shexiangtouStatus == 1) {//是不是要显示学生
                rlFishView2.setVisibility(View.VISIBLE);
            }
        } else if (type == 5) {//显示老师
            rlFishView.setVisibility(View.VISIBLE);
        }

        //根据位置获取mkscaleView的布局位置设置布局
        rlFishView.post(new Runnable() {
            @Override
            public void run() {
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) doodelLayout.getLayoutParams();
                layoutParams.setMargins(0, extraLayout.getHeight(), 0, 0);
                doodelLayout.setLayoutParams(layoutParams);
            }
        });

        // The heights read here come from the last layout pass, not from the changes just made.
        // GONE does not reset getHeight() until layout runs again, so the mode is classified by
        // the height before this call.
        if (zfzdVideoType == 2 || zfzdVideoType == 3) {
            if (rlFishView.getVisibility() == View.VISIBLE || rlFishView2.getVisibility() == View.VISIBLE) {//有视频显示时按高度重新判断类型

                // The teacher view wins when both are visible. At density 2.0, 140dp is 280px and
                // 280dp is 560px. A 400px view gives mode 2, and a 600px view gives mode 3.
                if (rlFishView.getVisibility() == View.VISIBLE) {//老师在屏,通过老师的高度判断
                    int height = rlFishView.getHeight();
                    int zaiping = AppUtil.dip2px(mContext, 140.0);
                    int gaoping = AppUtil.dip2px(mContext, 280.0);
                    LogUtil.i("height:" + height + "--zaiping:" + zaiping + "--gaoping:" + gaoping);

                    // Falling back to mode 1 also forces both views to 140dp, so each view matches
                    // the small mode even if one was taller before.
                    if (height <= zaiping) {//再屏
                        zfzdVideoType = 1;

                        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) rlFishView.getLayoutParams();
                        params.height = AppUtil.dip2px(this, 140.0);
                        rlFishView.setLayoutParams(params);

                        params = (ConstraintLayout.LayoutParams) rlFishView2.getLayoutParams();
                        params.height = AppUtil.dip2px(this, 140.0);
                        rlFishView2.setLayoutParams(params);

                    } else if (height <= gaoping) {
                        zfzdVideoType = 2;
                    } else {
                        zfzdVideoType = 3;
                    }
                } else if (rlFishView2.getVisibility() == View.VISIBLE) {    //学生在屏,通过学生的高度判断
                    int height = rlFishView2.getHeight();
                    int zaiping = AppUtil.dip2px(mContext, 140.0);
                    int gaoping = AppUtil.dip2px(mContext, 280.0);
                    LogUtil.i("height:" + height + "--zaiping:" + zaiping + "--gaoping:" + gaoping);
                    if (height <= zaiping) {//再屏
                        zfzdVideoType = 1;

                        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) rlFishView.getLayoutParams();
                        params.height = AppUtil.dip2px(this, 140.0);
                        rlFishView.setLayoutParams(params);

                        params = (ConstraintLayout.LayoutParams) rlFishView2.getLayoutParams();
                        params.height = AppUtil.dip2px(this, 140.0);
                        rlFishView2.setLayoutParams(params);

                    } else if (height <= gaoping) {
                        zfzdVideoType = 2;
                    } else {
                        zfzdVideoType = 3;
                    }
                }
                // The guidance button is forced visible only when mode 2 or 3 still has a view on
                // screen.
                isShowZFZDbtn(true);
            }
        }

        showZfzdSlBtnStatus();


    }

    /**
     * Sets the collapse and expand icon and the tie-rod bar from the mode and the current
     * visibilities. The divider line shows only in mode 1. In mode 3 with a view visible, the bar
     * is hidden.
     */
    private void showZfzdSlBtnStatus() {
        if (zfzdVideoType == 1) {
            fishViewLine.setVisibility(View.VISIBLE);
            if (rlFishView.getVisibility() == View.VISIBLE && rlFishView2.getVisibility() == View.VISIBLE) {//双显
                imgZfzdShouqi.setImageResource(R.mipmap.img_zd_shouqi);//显示收起
                clFishViewTierod.setVisibility(View.VISIBLE);
            } else if (rlFishView.getVisibility() == View.GONE && rlFishView2.getVisibility() == View.GONE) {
                imgZfzdShouqi.setImageResource(R.mipmap.img_zd_zhangkai_sp);//显示展开
                clFishViewTierod.setVisibility(View.VISIBLE);
            } else {//单显

                imgZfzdShouqi.setImageResource(R.mipmap.img_zd_zhangkai);//显示展开
                if (shexiangtouStatus == 1) {//显示学生
                    clFishViewTierod.setVisibility(View.VISIBLE);
                } else {
                    clFishViewTierod.setVisibility(View.GONE);
                }
            }
        } else if (zfzdVideoType == 2) {
            fishViewLine.setVisibility(View.GONE);
            if (rlFishView.getVisibility() == View.GONE && rlFishView2.getVisibility() == View.GONE) {//没有视频全部隐藏，显示展开
                imgZfzdShouqi.setImageResource(R.mipmap.img_zd_zhangkai_sp);//显示展开
                clFishViewTierod.setVisibility(View.VISIBLE);
            } else {//有视频显示
                imgZfzdShouqi.setImageResource(R.mipmap.img_zd_shouqi);//显示收起
                clFishViewTierod.setVisibility(View.VISIBLE);
            }
        } else if (zfzdVideoType == 3) {
            fishViewLine.setVisibility(View.GONE);
            if (rlFishView.getVisibility() == View.GONE && rlFishView2.getVisibility() == View.GONE) {//没有视频全部隐藏，显示展开
                imgZfzdShouqi.setImageResource(R.mipmap.img_zd_zhangkai_sp);//显示展开
                clFishViewTierod.setVisibility(View.VISIBLE);
            } else {//有视频显示
                clFishViewTierod.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows the pinch-zoom guide at most once per class and for at most three classes in total.
     * szfdKey holds class ids joined by "&,". For example, "a&,b" splits into 2 parts, so class c
     * sees the guide and the value becomes "a&,b&,c". From then on the split gives 3 parts and no
     * later class sees it.
     */
    private void showShuangZhiFangDaHint() {//显示双指进行放大引导提示
        LogUtil.i("showShuangZhiFangDaHint----");
        // With no classId there is no key to record against, so nothing is stored or shown.
        if (TextUtils.isEmpty(classId)) return;
        boolean isShowYinDao = false;//是否在该班级，第一次出现引导
        // The per-class marker is saved before the count check, so a class that missed the guide
        // because the limit was reached is never checked again.
        if (TextUtils.isEmpty(AppConfigFileImpl.getStringParams(mContext, classId + "szfd"))) {//为空说明该班级第一次显示
            AppConfigFileImpl.saveParams(mContext, classId + "szfd", classId);
            String szfdValue = AppConfigFileImpl.getStringParams(mContext, szfdKey);
            if (!TextUtils.isEmpty(szfdValue)) {
                LogUtil.i("szfdValue:" + szfdValue);
                String[] szfds = szfdValue.split("&,");
                if (szfds.length < 3) {
                    isShowYinDao = true;
                    AppConfigFileImpl.saveParams(mContext, szfdKey, szfdValue + "&," + classId);
                }
            } else {
                isShowYinDao = true;
                AppConfigFileImpl.saveParams(mContext, szfdKey, classId);
            }
        }
        if (isShowYinDao) {
            ShuangZhiYingDaoDialog dialog = new ShuangZhiYingDaoDialog.Builder(mContext).show(new IDialogThreeView() {
                @Override
                public void onSure() {

                }

                @Override
                public void onClose() {

                }

                @Override
                public void cancel() {

                }
            }, 1).create();
            dialog.setCancelable(true);
            dialog.show();

        }

    }

    /**
     * Types 1 and 2 show a single view at 280dp. Types 3 and 4 do the same thing: both views at
     * 140dp, with the student view shown only when the camera status is 1. Other types only
     * refresh the margin and the buttons.
     */
    private void showGaoFishEyeVideoStatus(int type) {
        LogUtil.i("gaoPingShowFishEyeVideo----type:" + type);

        if (type == 1) {//隐藏老师显示学生
            rlFishView.setVisibility(View.GONE);

            rlFishView2.setVisibility(View.VISIBLE);
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) rlFishView2.getLayoutParams();
            params.height = AppUtil.dip2px(this, 280.0);
            rlFishView2.setLayoutParams(params);

        } else if (type == 2) {//隐藏学生显示老师

            rlFishView2.setVisibility(View.GONE);
            rlFishView.setVisibility(View.VISIBLE);
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) rlFishView.getLayoutParams();
            params.height = AppUtil.dip2px(this, 280.0);
            rlFishView.setLayoutParams(params);

        } else if (type == 3) {//再屏双显
            rlFishView.setVisibility(View.VISIBLE);
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) rlFishView.getLayoutParams();
            params.height = AppUtil.dip2px(this, 140.0);
            rlFishView.setLayoutParams(params);

            params = (ConstraintLayout.LayoutParams) rlFishView2.getLayoutParams();
            params.height = AppUtil.dip2px(this, 140.0);
            rlFishView2.setLayoutParams(params);
            if (shexiangtouStatus == 1) {//是不是显示学生
                rlFishView2.setVisibility(View.VISIBLE);
            } else {
                rlFishView2.setVisibility(View.GONE);
            }

        } else if (type == 4) {//全部展开，根据摄像头的状态显示学生
            rlFishView.setVisibility(View.VISIBLE);
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) rlFishView.getLayoutParams();
            params.height = AppUtil.dip2px(this, 140.0);
            rlFishView.setLayoutParams(params);

            params = (ConstraintLayout.LayoutParams) rlFishView2.getLayoutParams();
            params.height = AppUtil.dip2px(this, 140.0);
            rlFishView2.setLayoutParams(params);
            if (shexiangtouStatus == 1) {//是不是要显示学生
                rlFishView2.setVisibility(View.VISIBLE);
            } else {
                rlFishView2.setVisibility(View.GONE);
            }

        }
        rlFishView.post(new Runnable() {
            @Override
            public void run() {
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) doodelLayout.getLayoutParams();
                layoutParams.setMargins(0, extraLayout.getHeight(), 0, 0);
                doodelLayout.setLayoutParams(layoutParams);
            }
        });
        showZfzdSlBtnStatus();
        isShowZFZDbtn(true);

    }

    /**
     * Uses frameLayout's current height, so the view gets 0 if frameLayout has not been laid out
     * yet. Types other than 1 and 2 leave visibility untouched.
     */
    private void showQuanFishEyeVideoStatus(int type) {

        if (type == 1) {//隐藏老师显示学生
            rlFishView.setVisibility(View.GONE);

            rlFishView2.setVisibility(View.VISIBLE);
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) rlFishView2.getLayoutParams();
            params.height = frameLayout.getHeight();
            rlFishView2.setLayoutParams(params);

        } else if (type == 2) {//隐藏学生显示老师

            rlFishView2.setVisibility(View.GONE);
            rlFishView.setVisibility(View.VISIBLE);
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) rlFishView.getLayoutParams();
            params.height = frameLayout.getHeight();
            rlFishView.setLayoutParams(params);

        }
        rlFishView.post(new Runnable() {
            @Override
            public void run() {
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) doodelLayout.getLayoutParams();
                layoutParams.setMargins(0, extraLayout.getHeight(), 0, 0);
                doodelLayout.setLayoutParams(layoutParams);
            }
        });

        isShowZFZDbtn(true);

    }


}
