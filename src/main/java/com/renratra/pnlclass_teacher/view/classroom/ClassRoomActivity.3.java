package com.renratra.pnlclass_teacher.view.classroom;

import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import androidx.core.content.ContextCompat;
import com.example.miaokecloudbasicandroid.im.AgroaSignalModel;
import com.example.miaokecloudbasicandroid.im.TencentIMModel;
import com.renratra.pnlclass_teacher.bean.CourseBean;
import com.renratra.pnlclass_teacher.bean.SelfCourseBean;
import com.renratra.pnlclass_teacher.bean.UserBean;
import com.renratra.pnlclass_teacher.bean.classroom.GetJIeTuListBean;
import com.renratra.pnlclass_teacher.bean.music.CourseListBean;
import com.renratra.pnlclass_teacher.other.adapter.ViewPagerCallBackAdapter;
import com.renratra.pnlclass_teacher.other.utils.LogUtil;
import com.renratra.pnlclass_teacher.other.widgets.LogDownloadListener;
import com.renratra.pnlclass_teacher.other.widgets.NotSlideViewPager;
import com.renratra.pnlclass_teacher.other.widgets.UpOkListener;
import com.renratra.pnlclass_teacher.other.widgets.class_room_window.IClassHelp;
import com.renratra.pnlclass_teacher.other.widgets.dialog.ShowJieTudialog;
import com.renratra.pnlclass_teacher.presenter.classroom.JieTuPresenter;
import com.renratra.pnlclass_teacher.view.BaseActivity;
import com.renratra.pnlclass_teacher.view.iview.IBaseView;
import com.renratra.pnlclass_teacher.view.iview.IDialogView;
import java.util.ArrayList;
import java.util.List;

public class ClassRoomActivity extends BaseActivity implements View.OnClickListener, LogDownloadListener.OnDownloadFinishListener, IClassHelp {

    private UserBean bean;

    private CourseListBean.RowsBean courseYuepu;
    private ShowJieTudialog showJieTudialog;
    private JieTuPresenter jieTuPresenter;
    private CourseBean courseBean;

    private String classId;

    private String confUri;
    private NotSlideViewPager yuepuVp;

    private TextView screenshotNumberTv;

    private ViewPagerCallBackAdapter yuepuIVListAdapter;

    private List<View> yuepuIVList = new ArrayList<>();
    private int recordImageCount = 0;

    /**
     * 获取长按截图列表
     */
    private void longClickJieTu() {
        // The dialog and its listener are built only once and reused. Every call shows the dialog
        // and then reloads the list, so it never shows stale data.
        LogUtil.i("长按截图----longClickJieTu--");
        if (showJieTudialog == null) {
            showJieTudialog = new ShowJieTudialog(mContext);
            showJieTudialog.setListener(new ShowJieTudialog.ClickListener() {
                @Override
                public void cancel(String id, int position) {
                    showProgressDialog("提交中...");
                    jieTuPresenter.deleteJieTu(0, classId + "", id + "", new IBaseView<Object>() {
                        @Override
                        public void succeed(Object o) {
                            hideProgressDialog();
                            // The badge is hidden once the count reaches 0 or below. The dialog
                            // row is removed only after the server confirms the delete.
                            recordImageCount--;
                            if (recordImageCount > 0) {
                                screenshotNumberTv.setVisibility(View.VISIBLE);
                                screenshotNumberTv.setText(recordImageCount + "");
                            } else {
                                screenshotNumberTv.setVisibility(View.GONE);
                            }
                            showJieTudialog.deleteOk(position);
                        }

                        @Override
                        public void error(String err) {
                            hideProgressDialog();
                            bottomToast(err);
                        }

                    });
                }

                @Override
                public void onSure(View view) {
                    saveScreenshot(view, new UpOkListener() {
                        @Override
                        public void onOk() {
                            // The list is refreshed only when the save reports success. Nothing
                            // happens on onNo.
                            getJietuList();
                        }

                        @Override
                        public void onNo() {
                        }
                    });
                }

                @Override
                public void onClose() {

                }

            });
        }
        showJieTudialog.show();
        getJietuList();
    }

    /**
     * 加载截图列表
     */
    private void getJietuList() {
        showProgressDialog("加载中...");
        // Without a score there is nothing to query. The progress dialog is still hidden so it
        // does not stay open.
        if (courseYuepu != null) {
            jieTuPresenter.getJieTuList(classId, courseYuepu.getCourseType(), courseYuepu.getName(), courseYuepu.getCourseId() + "", 0, new IBaseView<GetJIeTuListBean>() {
                @Override
                public void succeed(GetJIeTuListBean bean) {
                    hideProgressDialog();
                    // A null result leaves the dialog's current data unchanged.
                    if (bean != null) {
                        showJieTudialog.setData(courseYuepu.getCourseName(), bean.getImageList());
                    }

                }

                @Override
                public void error(String err) {
                    hideProgressDialog();
                    bottomToast(err);
                }
            });
        } else {
            hideProgressDialog();
        }
    }

    /**
     * 设置透明度
     *
     * @param alpha       0-1
     */
    public int changeAlpha(int sourceColor, float alpha) {
        int red = Color.red(sourceColor);
        int green = Color.green(sourceColor);
        int blue = Color.blue(sourceColor);
        // This scales the existing alpha rather than replacing it. For example, 255 × 0.5 gives
        // 127 because the cast truncates. Red, green and blue are kept as they are.
        int alphaT = (int) (Color.alpha(sourceColor) * alpha);
        return Color.argb(alphaT, red, green, blue);
    }

    private boolean initClassRoom() {

        //校验权限
        //android 6.0以上需要动态申请权限
        if (Build.VERSION.SDK_INT > 22) {
            if (ContextCompat.checkSelfPermission(this,
                    "android.permission.RECORD_AUDIO")
                    != PackageManager.PERMISSION_GRANTED) {
                dialog("缺少必要权限", new IDialogView() {
                    @Override
                    public void onSure() {
                        finish();
                    }
                });
                LogUtil.i("缺少必要权限");
            } else {
                LogUtil.i("有权限");
            }
        } else {
            LogUtil.i("有权限");
        }

        // A missing course aborts before any session is joined or created.
        if (courseBean == null) {
            toast("当前教室数据有误，请退出应用重试");
            return false;
        }

        LogUtil.i("line:" + courseBean.getLine());

        // A known room URL and type means joining an existing session. Otherwise a session is
        // created from the line. Types or lines other than 4 and 5 do nothing, yet the method
        // still returns true.
        if (!TextUtils.isEmpty(confUri) && !TextUtils.isEmpty(courseBean.getRoomUrlType())) {
            switch (courseBean.getRoomUrlType()) {
                case "4":
                    joinSession(confUri, 4);
                    break;
                case "5":
                    joinSession(confUri, 5);
                    break;
            }
        } else {
            switch (courseBean.getLine()) {
                case 4:
                    createSession(4);
                    break;
                case 5:
                    createSession(5);
                    break;
            }
        }

        // These login checks run whether or not a session was started, and they report each failed
        // line separately.
        if (!AgroaSignalModel.getInstance().isAgoraLogin) {
            sendMessage("老师声网线路异常");
        }
        if (!TencentIMModel.getInstance().isLiteavLogin) {
            sendMessage("老师腾讯线路异常");
        }

        return true;
    }

    /**
     * 初始化乐谱显示区域
     */
    private void initYuepuViewPage() {
        yuepuIVListAdapter = new ViewPagerCallBackAdapter();
        yuepuIVListAdapter.setPageViewListener(new ViewPagerCallBackAdapter.IPageViewListener() {
            @Override
            public View instantiateItem(int position) {
                // Pages come straight from yuepuIVList, so it must hold a view for every position
                // the adapter reports.
                return yuepuIVList.get(position);
            }
        });
        yuepuVp.setAdapter(yuepuIVListAdapter);

        List<SelfCourseBean> list = new ArrayList<>();
        list.add(null);
        showYuepuImg(list);
    }
}
