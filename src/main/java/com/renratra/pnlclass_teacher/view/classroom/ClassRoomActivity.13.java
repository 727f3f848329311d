package com.renratra.pnlclass_teacher.view.classroom;
import android.content.Intent;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.bean.AfterClassItemBean;
import com.renratra.pnlclass_teacher.bean.CourseBean;
import com.renratra.pnlclass_teacher.bean.EvaluationBean;
import com.renratra.pnlclass_teacher.bean.MarkRecordBean;
import com.renratra.pnlclass_teacher.bean.MarkingItemBean;
import com.renratra.pnlclass_teacher.bean.MusicBookIdGetBean;
import com.renratra.pnlclass_teacher.bean.StudentCourseBean;
import com.renratra.pnlclass_teacher.bean.UnNewH5UrlBean;
import com.renratra.pnlclass_teacher.bean.UserBean;
import com.renratra.pnlclass_teacher.bean.music.CourseListBean;
import com.renratra.pnlclass_teacher.other.sdk.okgo.DataResponseCallback;
import com.renratra.pnlclass_teacher.other.utils.AppUtil;
import com.renratra.pnlclass_teacher.other.utils.LogUtil;
import com.renratra.pnlclass_teacher.other.utils.ViewUtil;
import com.renratra.pnlclass_teacher.other.widgets.LogDownloadListener;
import com.renratra.pnlclass_teacher.other.widgets.MoveTextView;
import com.renratra.pnlclass_teacher.other.widgets.NotSlideViewPager;
import com.renratra.pnlclass_teacher.other.widgets.TuYaView.TuYaView;
import com.renratra.pnlclass_teacher.other.widgets.VerticalSeekBar;
import com.renratra.pnlclass_teacher.other.widgets.class_room_window.IClassHelp;
import com.renratra.pnlclass_teacher.other.widgets.evaluation.EvaluationSumbitDialog;
import com.renratra.pnlclass_teacher.other.widgets.mkScaleView;
import com.renratra.pnlclass_teacher.presenter.ClassRoomPresenter;
import com.renratra.pnlclass_teacher.presenter.LookEvaluationPresenter;
import com.renratra.pnlclass_teacher.presenter.LookKeDanPresenter;
import com.renratra.pnlclass_teacher.presenter.UnNewH5UrlPresenter;
import com.renratra.pnlclass_teacher.view.BaseActivity;
import com.renratra.pnlclass_teacher.view.EditClassReportH5Activity;
import com.renratra.pnlclass_teacher.view.StudentRecordDetailActivity;
import com.renratra.pnlclass_teacher.view.StudentRecordDetailOldActivity;
import com.renratra.pnlclass_teacher.view.iview.IBaseView;
import com.renratra.pnlclass_teacher.view.iview.IDialogTwoView;
import java.util.ArrayList;
import java.util.List;

/**
 * 教室主页面
 */

public class ClassRoomActivity extends BaseActivity implements View.OnClickListener, LogDownloadListener.OnDownloadFinishListener, IClassHelp {

    private ConstraintLayout downLayout;
    private VerticalSeekBar seekBar;
    private ClassRoomPresenter classRoomPresenter;
    private LookKeDanPresenter lookKeDanPresenter;
    private LookEvaluationPresenter lookEvaluationPresenter;
    private TextView musicNameTv;
    private List<View> yuepuIVList = new ArrayList<>();
    private View extraLayout;
    private NotSlideViewPager yuepuVp;
    private TextView markingTv;
    private View zhidaoTv_red;
    private TextView zhidaoTv;
    private TextView tape;
    private int SongId;
    private UserBean bean;
    private List<MusicBookIdGetBean.MusicDataBean> beanList;
    private String classId;
    private CourseBean courseBean;
    private CourseListBean.RowsBean courseYuepu;
    private mkScaleView doodelLayout;
    private String headIcon;
    private int lastPaintX;
    private int lastPaintY;
    private MoveTextView newMarking;
    private List<MarkRecordBean> recordBeansCur;
    private List<MarkRecordBean> recordBeansPre;
    private String studentNick;
    private boolean studentOldVersion;
    private boolean tuYaFlag;

    private List<MarkingItemBean> markingViewList = new ArrayList<>();
    private boolean isShowMarking = true;
    private EvaluationSumbitDialog evaluationSumbitDialog;
    private Boolean isStateFrame = true;

    private int MusicId = 0;//乐谱ID
    private String oldUrl = "";//视频地址
    private String privateUrl = "";//视频地址
    private int StudentDownCode = 4;
    private List<String> Studentlist = new ArrayList<>();
    private Boolean isVideoAuthority = false;


    private String SongName = "";


    private boolean isTape = false;
    private boolean isshowFishEyeVideo = false;


    //录音结束倒计时
    private Handler handlerAtTime = new Handler();
    private boolean isShowVedio = false;
    private boolean isVideo = false;

    /**
     * Ends the lesson-summary recording. Exactly one of three paths finishes it: the error
     * callback, the success callback, or the 60-second timeout. Each first checks isTape and
     * clears it, so whichever runs second does nothing.
     */
    private void stopTapeStudent(final ImageView tapeStu) {
        sendMessage("课程总结关闭");
        if (isTape) {
            showProgressDialog("课程总结上传中...", R.mipmap.ic_upload, false);
            classRoomPresenter.stopRecord(true, new IBaseView<String>() {

                @Override
                public void error(final String msg) {
                    // This callback posts its UI updates to the main thread before touching the
                    // views.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!isTape) return;
                            isTape = false;
                            hideProgressDialog();
                            toast(msg);
                            tape.setText("课程总结");
                            tapeStu.setImageResource(R.mipmap.icon_tape_p);
                        }
                    });
                }

                @Override
                public void succeed(String msg) {
                    if (!isTape) return;

                    isTape = false;
                    hideProgressDialog();
                    toast("课程总结录音成功,已同步至课后单", R.mipmap.ic_successed);
                    tapeStu.setImageResource(R.mipmap.icon_zongjie);
                    tape.setText("删除总结");

                    // Records that a summary audio now exists, matching the "delete summary" label
                    // set above.
                    courseBean.setSelfAudio("1");
                }
            });

            // Backstop if stopRecord never answers. The delay is uptimeMillis + 60 * 1000, so it
            // fires 60000 ms after posting. The activity is the token, so the Handler can remove
            // the runnable by that token.
            handlerAtTime.postAtTime(new Runnable() {
                @Override
                public void run() {
                    // An earlier callback already finished the upload, so there is nothing to
                    // undo.
                    if (!isTape) {
                        isTape = false;
                        return;
                    }
                    isTape = false;
                    hideProgressDialog();
                    // Stops again with no callback, so this path leaves the summary marked as
                    // failed, not uploaded.
                    classRoomPresenter.stopRecord(false, null);
                    toast("课程总结录音保存失败，可重新录制或到课后单中录制");
                    tape.setText("课程总结");
                    tapeStu.setImageResource(R.mipmap.icon_tape_p);
                }
            }, ClassRoomActivity.this, SystemClock.uptimeMillis() + 60 * 1000);
        }


    }


    private List<CourseBean.TagListBean> tagTypeList;

    //根据标签类型添加标签


    private MoveTextView addMarking(int x, int y, int pos) {
        if (tagTypeList == null) {
            return null;
        }
        final CourseBean.TagListBean bean = tagTypeList.get(pos);

        final MoveTextView mv = ((MoveTextView) View.inflate(this, R.layout.layout_marking_item, null));
        mv.setText(bean.getTag_name());
        // Stays hidden until it is positioned after layout, so it never appears briefly at the
        // container origin.
        mv.setVisibility(View.INVISIBLE);
        if (yuepuIVList == null) return null;
        int currentItem = yuepuVp.getCurrentItem();
        final AbsoluteLayout markingContainerAl;
        try {
            markingContainerAl = yuepuIVList.get(currentItem).findViewById(R.id.markingContainerAl);
        } catch (Exception e) {
            return null;
        }

        markingContainerAl.addView(mv);

        //布局完成后再定位，标签限制在容器范围内
        mv.post(new Runnable() {
            @Override
            public void run() {
                int xx = x;
                // Runs after layout, so the tag's size is known. It is centred vertically on y and
                // clamped inside the container. Example: container 800 wide, tag 120 wide, x 750
                // gives 680. If the tag is wider than the container, the upper clamp runs last and
                // x becomes negative.
                int yy = y - mv.getHeight() / 2;//高度减半
                xx = xx < 0 ? 0 : xx;//消除负数
                xx = xx > markingContainerAl.getWidth() - mv.getWidth() ? markingContainerAl.getWidth() - mv.getWidth() : xx;//最大坐标
                yy = yy < 0 ? 0 : yy;//消除负数
                yy = yy > markingContainerAl.getHeight() - mv.getHeight() ? markingContainerAl.getHeight() - mv.getHeight() : yy;//最大坐标

                mv.setPosition(xx, yy);
                mv.setVisibility(View.VISIBLE);
            }
        });

        final MarkingItemBean itemBean = new MarkingItemBean();
        itemBean.setMoveTextView(mv);
        itemBean.setTagBean(bean);
        markingViewList.add(itemBean);
        //上报
        if (courseYuepu.getCourseType() == 1) {
            classRoomPresenter.addClassTimeInterval(classId, bean.getTag_code(), System.currentTimeMillis() / 1000, 1, String.valueOf(courseYuepu.getCourseId()), courseYuepu.getCourseName());
        } else {
            classRoomPresenter.addClassTimeInterval(classId, bean.getTag_code(), System.currentTimeMillis() / 1000, 2, String.valueOf(courseYuepu.getCourseId()), courseYuepu.getName());
        }

        //标签删除操作
        mv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogNew("确定删除此标签吗？", "确定", new IDialogTwoView() {
                    @Override
                    public void cancel() {
                    }

                    @Override
                    public void onSure() {
                        // Removes both the view and its list entry. Only this exact item is
                        // removed, so other tags with the same name stay.
                        markingContainerAl.removeView(mv);
                        markingViewList.remove(itemBean);
                    }
                });
            }
        });
        return mv;
    }

    //标签缩小移动逻辑
    private void moveNewMarking(MotionEvent event) {
        //40是偏移距离，从光标位置上面开始放置按钮
        newMarking.moveView(event.getRawX(), event.getRawY() - AppUtil.dip2px(this, 40));
    }

    /**
     * Only forgets the tags. Their views stay in the page containers, so later show or hide calls
     * no longer reach them.
     */
    private void delAllMarking() {
        //清空标签集合，并不真正删除，因为点击单独标签也视为一种主动删除，所以也清除集合
        markingViewList.clear();
        markingTv.setText("隐藏标记");
        ViewUtil.setTextViewDrawable(this, markingTv, R.mipmap.ic_wrong, 1);
        isShowMarking = true;
        //重置选中坐标
        lastPaintX = 0;
        lastPaintY = 0;
    }

    //隐藏显示标签
    private void showAndHideAllMarking(boolean show) {

        if (show) {
            sensorTrack("t_click_hide_tag");
        } else {
            sensorTrack("t_click_show_tag");
        }

        // The button label and icon are updated inside the loop. With no tags the button keeps its
        // current state.
        for (MarkingItemBean bean : markingViewList) {
            if (show) {
                bean.getMoveTextView().setVisibility(View.VISIBLE);
                markingTv.setText("隐藏标记");
                ViewUtil.setTextViewDrawable(this, markingTv, R.mipmap.ic_wrong, 1);
            } else {
                bean.getMoveTextView().setVisibility(View.GONE);
                markingTv.setText("显示标记");
                ViewUtil.setTextViewDrawable(this, markingTv, R.mipmap.ic_wrong_no, 1);
            }
        }
    }

    //显示下载状态栏，乐谱区域下移
    private void showDownLoadStatus() {
        downLayout.setVisibility(View.VISIBLE);
        isStateFrame = true;
        // Posted so the margin is read after the status bar's visibility change has been laid out.
        // The score area is then pushed below extraLayout's new height.
        downLayout.post(new Runnable() {
            @Override
            public void run() {
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) doodelLayout.getLayoutParams();
                layoutParams.setMargins(0, extraLayout.getHeight(), 0, 0);
                doodelLayout.setLayoutParams(layoutParams);
            }
        });
        seekBar.setVisibility(View.VISIBLE);
    }

    //隐藏下载状态栏
    private void hideDownLoadStatus() {
        downLayout.setVisibility(View.GONE);
        isStateFrame = false;
        // Layout and seek bar are changed only when no video view is showing. Otherwise the
        // current offset is kept.
        if (!isVideo && !isshowFishEyeVideo && !isShowVedio) {
            downLayout.post(new Runnable() {
                @Override
                public void run() {
                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) doodelLayout.getLayoutParams();
                    layoutParams.setMargins(0, extraLayout.getHeight(), 0, 0);
                    doodelLayout.setLayoutParams(layoutParams);
                }
            });
            seekBar.setVisibility(View.GONE);
        }
    }

    //查看最近一次课后单
    private void getLatestRecord() {
        lookKeDanPresenter.getLatestClassDetail(classId, new IBaseView<StudentCourseBean.RecordListBean>() {
            @Override
            public void succeed(final StudentCourseBean.RecordListBean recordListBean) {
                // A null record means there is no earlier after-class report, and nothing is
                // shown.
                if (recordListBean != null) {
                    LogUtil.d("recordListBean is ==" + recordListBean.getClassId());
                    LogUtil.d("recordListBean is ==" + recordListBean.getRecordId());
                    LogUtil.d("recordListBean is ==" + recordListBean.getClassStart());
                    LogUtil.d("recordListBean is ==" + recordListBean.getClassEnd());
                    showProgressDialog("加载中...");
                    new UnNewH5UrlPresenter().newH5Url(recordListBean.getClassId(), new DataResponseCallback<UnNewH5UrlBean>() {
                        @Override
                        public void onResponseSuccess(UnNewH5UrlBean bean) {
                            hideProgressDialog();
                            // Without an H5 address, falls back to the native detail page.
                            // useNewData 1 picks the newer page and any other value picks the old
                            // one.
                            if (TextUtils.isEmpty(bean.getH5Url())) {
                                if (recordListBean.getUseNewData() == 1) {
                                    Intent intent = new Intent(ClassRoomActivity.this, StudentRecordDetailActivity.class);
                                    AfterClassItemBean itemBean = new AfterClassItemBean();
                                    itemBean.setClassId(recordListBean.getClassId());
                                    itemBean.setRecordId(recordListBean.getRecordId());
                                    itemBean.setSmallClassIcon(headIcon);
                                    itemBean.setClassName(studentNick);
                                    // Start and end times are narrowed to int for the item bean.
                                    itemBean.setClassStart((int) recordListBean.getClassStart());
                                    itemBean.setClassEnd((int) recordListBean.getClassEnd());
                                    intent.putExtra("data", itemBean);
                                    intent.putExtra("lastPage", 1);
                                    startActivity(intent);
                                } else {
                                    Intent intent = new Intent(ClassRoomActivity.this, StudentRecordDetailOldActivity.class);
                                    AfterClassItemBean itemBean = new AfterClassItemBean();
                                    itemBean.setClassId(recordListBean.getClassId());
                                    itemBean.setRecordId(recordListBean.getRecordId());
                                    itemBean.setSmallClassIcon(headIcon);
                                    itemBean.setClassName(studentNick);
                                    itemBean.setClassStart((int) recordListBean.getClassStart());
                                    itemBean.setClassEnd((int) recordListBean.getClassEnd());
                                    intent.putExtra("data", itemBean);
                                    intent.putExtra("lastPage", 1);
                                    startActivity(intent);
                                }
                            } else {
                                Intent intent = new Intent(ClassRoomActivity.this, EditClassReportH5Activity.class);
                                // Only "0" means check_zs. Any other value, including null, opens
                                // it as check_ty.
                                if ("0".equals(bean.getIsExclass())) {
                                    intent.putExtra("from", "check_zs");
                                } else {
                                    intent.putExtra("from", "check_ty");
                                }
                                intent.putExtra("url", bean.getH5Url());
                                intent.putExtra("isExClass", bean.getIsExclass());
                                startActivity(intent);
                            }
                        }

                        @Override
                        public void onResponseFail(String msg) {
                            LogUtil.e(msg);
                            hideProgressDialog();
                        }
                    });
                }
            }

            @Override
            public void error(String msg) {
                toast(msg);
            }
        });
    }

    //课堂评价
    private void querySubjectOption() {
        lookEvaluationPresenter.querySubjectOption(classId, new IBaseView<EvaluationBean>() {
            @Override
            public void succeed(EvaluationBean bean) {
                // The dialog is created once. While the field holds it, later results don't open a
                // second one.
                if (bean != null && evaluationSumbitDialog == null) {
                    evaluationSumbitDialog = new EvaluationSumbitDialog.Builder(ClassRoomActivity.this, bean).create();
                    evaluationSumbitDialog.show();
                    evaluationSumbitDialog.setOnClickListener(new EvaluationSumbitDialog.onClickListener() {
                        @Override
                        public void onOK(String result) {
                            // The submit outcome is ignored either way.
                            lookEvaluationPresenter.evaluationSumbit(classId, result, new IBaseView<String>() {
                                @Override
                                public void error(String msg) {
                                }

                                @Override
                                public void succeed(String msg) {
                                }
                            });
                        }
                    });
                }
            }

            @Override
            public void error(String msg) {
                toast(msg);
            }
        });
    }


    /**
     * currentItem must index beanList. The title shows it as a 1-based page: index 2 shows "第3页".
     */
    public void PageTurn(int currentItem) {
        if (beanList != null) {
            musicNameTv.setText(SongName + "-" + "第" + (currentItem + 1) + "页");
            MusicId = beanList.get(currentItem).getMusicId();
            SongId = (int) courseYuepu.getCourseId();
            oldUrl = beanList.get(currentItem).getOldUrl();
            privateUrl = beanList.get(currentItem).getPrivateUrl();

            // Video controls change only when the user has video authority. An empty privateUrl
            // means this page has no video.
            if (isVideoAuthority) {
                if (privateUrl.equals("")) {//当前页乐谱无视频
                    hideDownLoadStatus();
                    zhidaoTv.setVisibility(View.GONE);
                    zhidaoTv_red.setVisibility(View.GONE);
                } else {
                    if (!isVideo && !isshowFishEyeVideo) {
                        showDownLoadStatus();
                        zhidaoTv.setVisibility(View.VISIBLE);
                        zhidaoTv_red.setVisibility(View.VISIBLE);
                    }

                }
            }
            // StudentDownCode becomes 0 when this page's MusicId appears in Studentlist as text
            // (for example 15 matches "15"), otherwise 3. The initial 4 only survives until the
            // first page turn with a score list.
            if (Studentlist.size() != 0) {
                for (int i = 0; i < Studentlist.size(); i++) {
                    if (Studentlist.get(i).equals(MusicId + "")) {
                        StudentDownCode = 0;
                        break;
                    } else {
                        StudentDownCode = 3;
                    }
                }
            } else {
                StudentDownCode = 3;
            }
            changeDowdLoadVideoCode();
        }

    }

    //上一页乐谱
    private void lastYuepu() {
        // Zoom is reset on every call, even on the first page where no page change follows.
        doodelLayout.setInitScale();//页面变换就恢复图纸
        int currentItem = yuepuVp.getCurrentItem();
        //先触发保存
        if (courseYuepu != null && tuYaFlag) {
            if (courseYuepu.getCourseType() == 1) {
                saveImg(currentItem, 1, courseYuepu.getCourseName(), classId, (int) courseYuepu.getCourseId(), null, false);
            } else {
                saveImg(currentItem, 1, courseYuepu.getName(), classId, 0, null, false);
            }
        }

        //再切换页面
        if (currentItem > 0) {
            // On the first page nothing moves, but the save and the reset below still happen.
            yuepuVp.setCurrentItem(--currentItem);

            if (courseYuepu != null) {
                String msg = "";

                if (courseYuepu.getCourseType() == 1) {
                    TuYaView doodle = yuepuIVList.get(currentItem).findViewById(R.id.doodleView);
                    // Earlier and current marks are each loaded once per page; the isLoad and
                    // isLoadCurrent flags keep repeat visits from drawing them twice. Older
                    // student versions never get them.
                    if (!studentOldVersion && doodle != null && !doodle.isLoad() && recordBeansPre != null && recordBeansPre.size() > 0) {
                        loadMarkRecordsPre(doodle, recordBeansPre, String.valueOf(courseYuepu.getCourseId()), currentItem);
                    }
                    if (!studentOldVersion && doodle != null && !doodle.isLoadCurrent() && recordBeansCur != null && recordBeansCur.size() > 0) {
                        loadMarkRecordsCur(doodle, recordBeansCur, String.valueOf(courseYuepu.getCourseId()), currentItem);
                    }
                    msg = "同步乐谱:" + "乐谱ID:" + courseYuepu.getCourseId() + ";page:" + currentItem;
                } else {
                    //自传谱
                    TuYaView doodle = yuepuIVList.get(currentItem).findViewById(R.id.doodleView);
                    // Self-uploaded scores are matched by name and load both record sets on every
                    // visit, without the load-once flags.
                    if (!studentOldVersion && !TextUtils.isEmpty(courseYuepu.getName())) {
                        loadMarkRecordsCurSelf(doodle, recordBeansCur, courseYuepu.getName(), currentItem);
                    }
                    if (!studentOldVersion && !TextUtils.isEmpty(courseYuepu.getName())) {
                        loadMarkRecordsCurSelf(doodle, recordBeansPre, courseYuepu.getName(), currentItem);
                    }
                    msg = "同步乐谱:" + "乐谱名字:" + courseYuepu.getName() + ";page:" + currentItem;
                    downLayout.setVisibility(View.GONE);
                }
                LogUtil.i("上一页乐谱：" + msg);
                // Tells the other side which page to show, keyed by ID for course scores and by
                // name for self-uploaded ones.
                sendMessage(msg);

                PageTurn(currentItem);
            }
        }

        //重置选中坐标
        lastPaintX = 0;
        lastPaintY = 0;
        // The new page starts as not drawn on, so leaving it without drawing skips the save.
        tuYaFlag = false;
    }


}
