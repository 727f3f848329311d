/*
 * Builds a teacher's schedule screen: a week grid of per-day course counts, the chosen day's
 * course list, a header card for the nearest upcoming course with a live countdown, a banner
 * carousel, a floating activity image and a network check dialog. loadData is the entry point; it
 * runs from onResume and onHiddenChanged while the fragment is shown, and on pull-to-refresh. It
 * chains two course requests through LinkTask, so the header card can be filled from day "0"
 * before the selected day's list fills the adapters. The header course is kept in latelyCourse and
 * drives the per-second SubscribeTimeManage countdown, the join-classroom button and the
 * requirement dialogs. Joining a classroom goes through a permission request first, and roomView
 * plus mResultCode remember which button and course to use afterwards.
 */
package com.renratra.pnlclass_teacher.view.fragment;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.renratra.pnlclass_teacher.MApplication;
import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.bean.ActivityInfoBean;
import com.renratra.pnlclass_teacher.bean.CourseBean;
import com.renratra.pnlclass_teacher.bean.CourseCountBean;
import com.renratra.pnlclass_teacher.bean.EvaluationBean;
import com.renratra.pnlclass_teacher.bean.HomePageBean;
import com.renratra.pnlclass_teacher.bean.ShareBean;
import com.renratra.pnlclass_teacher.bean.TeacherClassTimeBean;
import com.renratra.pnlclass_teacher.bean.UserBean;
import com.renratra.pnlclass_teacher.bean.VoiceTextBean;
import com.renratra.pnlclass_teacher.model.MyCourseModel;
import com.renratra.pnlclass_teacher.other.adapter.MyCourseAdapter;
import com.renratra.pnlclass_teacher.other.adapter.MyCourseListAdapter;
import com.renratra.pnlclass_teacher.other.adapter.OmnipotenceAdapter;
import com.renratra.pnlclass_teacher.other.constans.ConClickUtil;
import com.renratra.pnlclass_teacher.other.just_for_this_project.util.CallPhoneUtil;
import com.renratra.pnlclass_teacher.other.just_for_this_project.widgets.CourseRequirementsDialog;
import com.renratra.pnlclass_teacher.other.linktask.LinkTask;
import com.renratra.pnlclass_teacher.other.sdk.glide.GlideUtil;
import com.renratra.pnlclass_teacher.other.sdk.okgo.DataResponseCallback;
import com.renratra.pnlclass_teacher.other.time.SubscribeTimeManage;
import com.renratra.pnlclass_teacher.other.user.UserinfoUtil;
import com.renratra.pnlclass_teacher.other.utils.AppDateUtil;
import com.renratra.pnlclass_teacher.other.utils.AppPermissionUtil;
import com.renratra.pnlclass_teacher.other.utils.AppUtil;
import com.renratra.pnlclass_teacher.other.utils.ListDataSave;
import com.renratra.pnlclass_teacher.other.utils.LogUtil;
import com.renratra.pnlclass_teacher.other.utils.ViewUtil;
import com.renratra.pnlclass_teacher.other.utils.pingnet.PingNet;
import com.renratra.pnlclass_teacher.other.utils.pingnet.PingNetEntity;
import com.renratra.pnlclass_teacher.other.widgets.BannerViewPager;
import com.renratra.pnlclass_teacher.other.widgets.ClassRequirementDialog;
import com.renratra.pnlclass_teacher.other.widgets.RecycleScrollView;
import com.renratra.pnlclass_teacher.other.widgets.SetPermissionsDialog;
import com.renratra.pnlclass_teacher.other.widgets.evaluation.EvaluationSumbitDialog;
import com.renratra.pnlclass_teacher.presenter.LookEvaluationPresenter;
import com.renratra.pnlclass_teacher.presenter.MainPresenter;
import com.renratra.pnlclass_teacher.presenter.MyCoursePresenter;
import com.renratra.pnlclass_teacher.view.BaseActivity;
import com.renratra.pnlclass_teacher.view.ClassMusicBookActivity;
import com.renratra.pnlclass_teacher.view.MassegeActivity;
import com.renratra.pnlclass_teacher.view.NetBrokenHelpActivity;
import com.renratra.pnlclass_teacher.view.NotFillActivity;
import com.renratra.pnlclass_teacher.view.SplashH5Activity;
import com.renratra.pnlclass_teacher.view.iview.IBaseView;
import com.renratra.pnlclass_teacher.view.iview.IDialogTwoView;
import com.renratra.pnlclass_teacher.view.iview.IDialogView;
import com.renratra.pnlclass_teacher.view.view_controller.ClassTimeUpdateViewController;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;

@Deprecated
public class MyCourseFragment extends BaseFragment implements View.OnClickListener, OmnipotenceAdapter.OnItemClick<CourseBean> {

    /**
     * Week grid whose cells come from HomePageBean.getWeekCount(); tapping a cell selects that
     * day.
     */
    private GridView gridView;
    /**
     * Course rows for the selected day; row buttons reach onItemClick through the list adapter.
     */
    private ListView listView;
    /**
     * Recreated on each requirement click; class ids whose requirement dialog was already shown
     * are stored under the key "Requirement".
     */
    private ListDataSave listDataSave;
    private MainPresenter mainPresenter;
    private TextView titleTv, timeDuanTv;
    private SwipeRefreshLayout swipeRefreshView;
    private ImageView massegeIv;
    private MyCoursePresenter myCoursePresenter;
    private MyCourseListAdapter listViewAdapter;
    private View noDataLayout;
    private MyCourseAdapter gridViewAdapter;
    private ImageView studentHeadIv;
    private ImageView viewBannerGone;
    private CourseRequirementsDialog dialog;
    private ClassRequirementDialog classRequirementDialog;
    private LookEvaluationPresenter lookEvaluationPresenter;
    /**
     * Row views for latelyCourse, looked up again on every countdown tick by the tags classId +
     * "tv" and classId + "btn"; null while no row carries the tag.
     */
    TextView itemWaitTiemTv;
    Button itemIntoClassRoomBtn;
    private RecycleScrollView scrollView;

    /**
     * Only one of the two animations is non-null at a time, which is how btnOutAndInAnim tells
     * whether the image is already sliding out or in.
     */
    TranslateAnimation inAnimation;
    TranslateAnimation outAnimation;
    private LinearLayout loadErrorLayout;

    /**
     * 20186 when the header button started the join, 20189 when a list row did; it is also the
     * request code used to open the app settings screen.
     */
    private int mResultCode;
    private TextView nameTv;
    private TextView netWorkCheckeTv, isVideoTv;
    /**
     * Set only by showUpComingClass, so it stays null until a header card has been shown.
     */
    private CourseBean latelyCourse;
    private View headLl;
    CoordinatorLayout head_out;
    /**
     * Milliseconds left until latelyCourse starts, computed from the server's timeNow and then
     * lowered by 1000 on each countdown tick.
     */
    private long date;
    private TextView lookDesTv;
    private TextView lookYuePuTv;
    private TextView classTypeTv;
    private TextView studentStatusTv;
    private View roomView;
    private TextView upcomingClasssTimeTv;
    private TextView waitTiemTv;
    private Button intoClassRoomBtn;
    /**
     * Current time captured once per load, so both chained course requests use the same reference
     * time.
     */
    private long zeroTime;
    private SetPermissionsDialog setPermissionsDialog;
    /**
     * Selected grid position, kept across reloads so a refresh selects the same day again; starts
     * at 0.
     */
    private int index = 0;
    private BannerViewPager bunnerVp;
    private View bunnerlayout;
    private List<String> require = new ArrayList<>();
    /**
     * Courses of the selected day, used by the overlap checks in the requirement clicks.
     */
    private List<CourseBean> classlist = new ArrayList<>();
    /**
     * Last class and student ids used for a requirement dialog, reused by getFaceType and by the
     * countdown when it swaps dialogs at three minutes.
     */
    private String ClassId;
    private String StudentId;

    private Dialog checkWorkDialog;
    private RelativeLayout notSendCourseHintRl;//未发通知课程提示
    /**
     * A requirement click within 500 ms of the previously accepted one is dropped; header and rows
     * share lastClickTime, so the limit spans both.
     */
    private static final int FAST_CLICK_DELAY_TIME = 500;
    private long lastClickTime = 0;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_course, null);
        // The presenters must exist before onResume calls loadData.
        myCoursePresenter = new MyCoursePresenter();
        mainPresenter = new MainPresenter();
        lookEvaluationPresenter = new LookEvaluationPresenter();
        initView(view);
        return view;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the countdown while the fragment is stopped; it only starts again when
        // showUpComingClass finds a start under two hours away.
        SubscribeTimeManage.getInstance().unregister(onTimeListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {//显示这个fragment的时候，只有这个fragment为显示状态时才会将其调用
            loadData();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {//显示这个fragment的时候，只有这个fragment为显示状态时才会将其调用
            loadData();
        }
    }

    private void initView(View view) {
        head_out = view.findViewById(R.id.head_out);
        scrollView = view.findViewById(R.id.scrollView);
        viewBannerGone = view.findViewById(R.id.viewBannerGone);
        listView = view.findViewById(R.id.listView);
        gridView = view.findViewById(R.id.gridView);
        titleTv = view.findViewById(com.renratra.pnlclass_teacher.yunketang.R.id.titleTv);
        timeDuanTv = view.findViewById(R.id.timeDuanTv);
        swipeRefreshView = view.findViewById(R.id.swipeRefreshView);
        massegeIv = view.findViewById(R.id.massegeIv);
        noDataLayout = view.findViewById(R.id.noDataLayout);
        upcomingClasssTimeTv = view.findViewById(R.id.upcomingClasssTimeTv);
        waitTiemTv = view.findViewById(R.id.waitTiemTv);
        intoClassRoomBtn = view.findViewById(R.id.intoClassRoomBtn);
        nameTv = view.findViewById(R.id.nameTv);
        lookYuePuTv = view.findViewById(R.id.lookYuePuTv);
        lookDesTv = view.findViewById(R.id.lookDesTv);
        notSendCourseHintRl = view.findViewById(R.id.notSendCourseHintRl);
        studentHeadIv = view.findViewById(R.id.studentHeadIv);
        studentStatusTv = view.findViewById(R.id.studentStatusTv);
        headLl = view.findViewById(R.id.headLl);
        loadErrorLayout = view.findViewById(R.id.loadErrorLayout);
        classTypeTv = view.findViewById(R.id.classTypeTv);
        netWorkCheckeTv = view.findViewById(R.id.netWorkCheckeTv);
        isVideoTv = view.findViewById(R.id.isVideoTv);
        bunnerVp = view.findViewById(R.id.bunnerVp);
        bunnerlayout = view.findViewById(R.id.bunnerlayout);

        lookYuePuTv.setOnClickListener(this);
        lookDesTv.setOnClickListener(this);
        massegeIv.setOnClickListener(this);
        notSendCourseHintRl.setOnClickListener(this);
        intoClassRoomBtn.setOnClickListener(this);
        netWorkCheckeTv.setOnClickListener(this);

        titleTv.setText("课程表");
        // The title row shows the current year and month.
        timeDuanTv.setText(AppDateUtil.getCurrentDate(AppDateUtil.deteFormstY_M));

        // Adapters are attached before listeners, because the grid listener reads
        // gridViewAdapter's data.
        initAdapter();
        initEvent();
    }

    private void initAdapter() {
        gridViewAdapter = new MyCourseAdapter(getActivity());
        gridView.setAdapter(gridViewAdapter);

        listViewAdapter = new MyCourseListAdapter(getContext());
        listView.setAdapter(listViewAdapter);
        // Row button clicks come back into onItemClick(View, CourseBean, int) of this fragment.
        listViewAdapter.setOnItemClick(this);
    }


    private void initEvent() {
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is stored before loading so the reload marks the same cell in the
                // fresh week data.
                index = position;
                selectionDay(position);
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });

        swipeRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });
        // Scrolling slides the activity image out and stopping slides it back in; position changes
        // themselves are ignored.
        scrollView.setOnScollChangedListener(new RecycleScrollView.OnScollChangedListener() {
            @Override
            public void onScrollChanged(RecycleScrollView who, int l, int t, int oldl, int oldt) {
            }

            @Override
            public void onScrollStart() {
                btnOutAndInAnim(0);
            }

            @Override
            public void onScrollEnd() {
                btnOutAndInAnim(1);
            }
        });
    }

    private void selectionDay(int position) {
        // The cell is marked at once, before any data arrives; the load uses refresh false, so
        // only the selected day's request runs and the header card is left as it is.
        setSelection(position, gridViewAdapter.getDatas());
        if (gridViewAdapter.getCount() > 0) {
            loadTheSomeDayCourseData(position, false);
        }
    }

    private void setSelection(int position, List<CourseCountBean> list) {

        // All cells are cleared first so exactly one stays selected; a position past the end
        // leaves none selected.
        for (CourseCountBean bean : list) {
            bean.setSelect(false);
        }

        if (position < list.size()) {
            list.get(position).setSelect(true);
        }
        gridViewAdapter.notifyDataSetChanged();
    }


    private Boolean IsTrue = false;

    /**
     * Course data, the class time notice and the activity image are three independent requests; a
     * failed activity request changes nothing on screen.
     */
    public void loadData() {
        loadTheSomeDayCourseData(index, true);
        loadTeacherClassTime();
        myCoursePresenter.getActivityInfo("0", new IBaseView<ActivityInfoBean>() {
            @Override
            public void succeed(ActivityInfoBean data) {
                showAd(data);
            }

            @Override
            public void error(String msg) {
            }
        });
    }

    private void loadTeacherClassTime() {
        myCoursePresenter.getTeacherClassTime(new IBaseView<TeacherClassTimeBean>() {
            @Override
            public void succeed(TeacherClassTimeBean data) {
                // An executeTime of 0 means no notice; showClassTimeDialog also limits the notice
                // to once per fragment instance.
                if (data != null && data.getExecuteTime() != 0) {
                    showClassTimeDialog(data);
                }
            }

            @Override
            public void error(String msg) {

            }
        });
    }

    /**
     * Step one runs only on a refresh with a day other than 0: it fetches day "0" just to fill the
     * header card, because the second request then returns another day. For day 0 the second
     * request fills both. Step two always loads the selected day.
     */
    private void loadTheSomeDayCourseData(final int day, final boolean refresh) {
        // Shown here and hidden only in the second step's callbacks, so it stays up while both
        // requests run.
        showProgressDialog("加载中...");
        zeroTime = AppDateUtil.getCurrentTimeLong();

        new LinkTask().start(new LinkTask.Task() {
            @Override
            public void task(final LinkTask.Next next, final Object data) {

                // Every branch calls next exactly once, so the second step runs whether or not the
                // first request is made or succeeds.
                if (refresh) {
                    if (day != 0) {
                        myCoursePresenter.getTheSomeDayCourse("0", zeroTime, new IBaseView<HomePageBean>() {
                            @Override
                            public void succeed(HomePageBean data) {

                                if (data != null) {
                                    List<CourseBean> list = data.getList();

                                    if (list != null && list.size() > 0) {


                                        // Any exception while reading the first course or picking
                                        // the header course is swallowed, leaving the header card
                                        // unchanged.
                                        try {
                                            CourseBean latelyCourse = list.get(0);// 获取第一个
                                            // Server times are epoch seconds; multiplying by 1000L
                                            // keeps the product in long milliseconds.
                                            long classStart = latelyCourse.getClassStart() * 1000L;// 开始时间戳
                                            long nowTime = latelyCourse.getTimeNow() * 1000L;
                                            // The header card is only filled when the first course
                                            // falls on the same calendar day as the server's
                                            // current time.
                                            if (AppDateUtil.isSameDay(nowTime, classStart)) {
                                                showUpComingClass(getLatelyCourse(list));// 及快要开始的课
                                            }
                                        } catch (Exception e) {//兼容处理
                                        }


                                    } else {
                                        // The header is hidden when there is no week data or the
                                        // first grid cell counts zero courses.
                                        List<CourseCountBean> weekCount = data.getWeekCount();
                                        if (weekCount == null || weekCount.get(0).getCount() == 0) {
                                            headLl.setVisibility(View.GONE);
                                        }
                                    }
                                    TextUtils.isEmpty(data.getIsTechnologyEvaluationClassId());
                                }
                                // The chain continues on success and on error alike.
                                next.next("");
                            }

                            @Override
                            public void error(String msg) {
                                next.next("");
                            }
                        });
                    } else {
                        next.next("");
                    }
                } else {
                    next.next("");
                }
            }
        }).next(new LinkTask.Task() {
            @Override
            public void task(LinkTask.Next next, Object data) {
                // The day index is sent as a string, together with the same zeroTime as step one.
                myCoursePresenter.getTheSomeDayCourse("" + day, zeroTime, new IBaseView<HomePageBean>() {
                    @Override
                    public void succeed(HomePageBean data) {
                        hideProgressDialog();

                        if (data != null) {
                            if (data.getWeekCount() != null) {
                                // The stored index is marked in the new week data before it
                                // reaches the adapter; if the new week is shorter, no cell is
                                // selected.
                                if (index < data.getWeekCount().size()) {
                                    data.getWeekCount().get(index).setSelect(true);
                                }
                                gridViewAdapter.setDatas(data.getWeekCount());
                            }
                            List<CourseBean> list = data.getList();
                            // classlist first holds just the current header course; a non-empty
                            // day replaces it with the server list itself, so the overlap checks
                            // see that day's courses.
                            classlist.clear();
                            classlist.add(latelyCourse);
                            if (list != null && list.size() > 0) {
                                classlist = list;
                                listViewAdapter.setDatas(list);
                                // The list sits inside the scroll view and is resized after each
                                // data change, here and in the empty branch.
                                ViewUtil.setListViewHeightBasedOnChildren(listView, 0);
                                noDataLayout.setVisibility(View.GONE);


                                try {
                                    CourseBean latelyCourse = list.get(0);// 获取第一个
                                    long classStart = latelyCourse.getClassStart() * 1000L;// 开始时间戳
                                    long nowTime = latelyCourse.getTimeNow() * 1000L;
                                    if (AppDateUtil.isSameDay(nowTime, classStart)) {
                                        // With data from this step the header card follows the
                                        // selected day's first course whenever that course is on
                                        // the server's current day.
                                        showUpComingClass(getLatelyCourse(list));// 及快要开始的课
                                    }
                                } catch (Exception e) {//兼容处理
                                }

                            } else {
                                // An empty day clears the rows and shows the no-data layout; the
                                // header is hidden only when the week data is missing or the first
                                // cell counts zero.
                                listViewAdapter.clear();
                                ViewUtil.setListViewHeightBasedOnChildren(listView, 0);
                                noDataLayout.setVisibility(View.VISIBLE);

                                List<CourseCountBean> weekCount = data.getWeekCount();
                                if (weekCount == null || weekCount.get(0).getCount() == 0) {
                                    headLl.setVisibility(View.GONE);
                                }
                            }
                            // A successful load removes any earlier error layout.
                            loadErrorLayout.setVisibility(View.GONE);
                            //判断未发通知课程
                            isShowNotSendCourseHint(data.getNotSend());
                            //展示Banner广告页
                            showBunner(data.getBanner());
                        }
                        // Stops the pull-to-refresh spinner on both success paths, including a
                        // null body.
                        swipeRefreshView.setRefreshing(false);
                    }

                    @Override
                    public void error(String msg) {
                        // On failure the list, header and no-data layout are all hidden and only
                        // the error layout remains, followed by a toast with the server message.
                        hideProgressDialog();
                        swipeRefreshView.setRefreshing(false);
                        loadErrorLayout.setVisibility(View.VISIBLE);
                        noDataLayout.setVisibility(View.GONE);
                        listViewAdapter.clear();
                        headLl.setVisibility(View.GONE);
                        toast(msg);
                    }
                });
            }
        });
    }

    /**
     * Picks the header course from a time-ordered list, all times in seconds. The first loop skips
     * an ended course only when the next one starts within 3600 s of now; for the last index,
     * list.get(i + 1) throws and is caught, so that loop never returns the last course. The second
     * loop returns the first course not yet ended, and null when every course has ended. Example:
     * A ended at 100, B starts at 2000, now 500: 2000 - 500 = 1500 < 3600 skips A, and the second
     * loop returns B. If B started at 5000, A would be returned.
     */
    private CourseBean getLatelyCourse(List<CourseBean> list) {
        // A single course is returned whether or not it has ended.
        if (list.size() == 1) {
            return list.get(0);
        }
        for (int i = 0; i < list.size(); i++) {
            try {
                long classEnd = list.get(i).getClassEnd();
                long nowTime = list.get(i).getTimeNow();
                long nowClassStart = list.get(i + 1).getClassStart();
                if (nowTime > classEnd && nowClassStart - nowTime < 3600) {//如果结束了并且下一节课离现在的时间一小时内 跳过
                } else {
                    return list.get(i);
                }
            } catch (Exception e) {
            }
        }
        for (CourseBean bean : list) {
            try {
                long classEnd = bean.getClassEnd();
                long nowTime = bean.getTimeNow();
                if (nowTime > classEnd) {
                } else {
                    return bean;
                }
            } catch (Exception e) {

            }
        }
        return null;
    }

    /**
     * Ignores null so the previous header stays; otherwise the course becomes latelyCourse, the
     * target of the header buttons and countdown.
     */
    private void showUpComingClass(CourseBean latelyCoursea) {//即将上课
        if (latelyCoursea == null) {
            return;
        }
        latelyCourse = latelyCoursea;
        headLl.setVisibility(View.VISIBLE);
        // Text reads as the start's month-day, a space, then the start and end times joined by a
        // dash.
        String upComingClasssTime = AppDateUtil.getStringByFormat(latelyCourse.getClassStart() * 1000L, AppDateUtil.dateFormatM__D) + " " +
                AppDateUtil.getStringByFormat(latelyCourse.getClassStart() * 1000L, AppDateUtil.dateFormatHM) +
                "-" + AppDateUtil.getStringByFormat(latelyCourse.getClassEnd() * 1000L, AppDateUtil.dateFormatHM);
        upcomingClasssTimeTv.setText(upComingClasssTime);
        nameTv.setText(latelyCourse.getStudentNick());
        classTypeTv.setText(latelyCourse.getInstrumentName());
        GlideUtil.loadRoundImg(this, latelyCourse.getHeadIcon(), studentHeadIv, R.mipmap.icon_user);
        // "1" means the student is already in the classroom, shown in yellow; any other value is
        // shown in grey as not entered.
        if ("1".equals(latelyCourse.getIsStudentIn())) {//1：学生已进入教室
            studentStatusTv.setText("学生已进入教室");
            studentStatusTv.setTextColor(Color.parseColor("#FFBC00"));
        } else {
            studentStatusTv.setText("学生未进入教室");
            studentStatusTv.setTextColor(Color.parseColor("#8E8E8E"));
        }

        UserBean userData = UserinfoUtil.getUserData(getActivity());
        // The video badge needs both the course flag and the user's video function flag equal to
        // 1, and a stored user.
        if (latelyCourse.getIsVideo() == 1 && userData != null && userData.getUseVideoFunction() == 1) {
            isVideoTv.setVisibility(View.VISIBLE);
        } else {
            isVideoTv.setVisibility(View.GONE);
        }

        // Example: a course starting 90 minutes after the server's now gives 5,400,000 ms, under
        // the two-hour limit, so the countdown is registered and its first tick sets the text. At
        // 3 hours the text says not yet started and the button is disabled without a countdown.
        date = (latelyCourse.getClassStart() * 1000L) - (latelyCourse.getTimeNow() * 1000L);
        if (date > 0) {
            if (date < (2 * 60 * 60 * 1000)) {
                SubscribeTimeManage.getInstance().register(onTimeListener);
            } else {
                waitTiemTv.setText("未到上课时间");
                waitTiemTv.setTextColor(Color.parseColor("#8E8E8E"));
                intoClassRoomBtn.setEnabled(false);
            }
        } else {
            // A start time already passed is split by the end time: still running shows "课程已开始" in
            // yellow, ended shows "课程已结束" in grey; both leave the button enabled.
            long classEnd = (latelyCourse.getClassEnd() * 1000L) - (latelyCourse.getTimeNow() * 1000L);
            if (classEnd > 0) {
                waitTiemTv.setText("课程已开始");
                waitTiemTv.setTextColor(Color.parseColor("#FFBC00"));
                intoClassRoomBtn.setEnabled(true);
            } else {
                waitTiemTv.setText("课程已结束");
                waitTiemTv.setVisibility(View.VISIBLE);
                waitTiemTv.setTextColor(Color.parseColor("#8E8E8E"));
                intoClassRoomBtn.setEnabled(true);
            }
        }

    }

    /**
     * 判断是否有未发通知课程
     *
     * @param notSend 0--没有未发通知课程，其他--显示提示
     */
    private void isShowNotSendCourseHint(int notSend) {
        // Only 0 hides the hint; any other count shows it and makes it a link to NotFillActivity.
        if (notSend == 0) {
            notSendCourseHintRl.setVisibility(View.GONE);
        } else {
            notSendCourseHintRl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs once per SubscribeTimeManage tick and counts date down by 1000 each time, so the
     * display stays right only while ticks come one second apart. It updates the header and the
     * matching list row together.
     */
    SubscribeTimeManage.OnTimeListener onTimeListener = new SubscribeTimeManage.OnTimeListener() {
        @Override
        public void oneSecond() {
            date -= 1000;
            itemWaitTiemTv = listView.findViewWithTag(latelyCourse.getClassId() + "tv");
            itemIntoClassRoomBtn = listView.findViewWithTag(latelyCourse.getClassId() + "btn");

            // From three minutes before the start, an open requirement dialog is closed and
            // replaced by the general requirements dialog for the stored StudentId and ClassId.
            if (date <= 180000) {//还有3分钟

                if (classRequirementDialog != null && classRequirementDialog.isShowing()) {
                    classRequirementDialog.dismiss();
                    ShowDialog(StudentId, ClassId);
                }

            }

            // Ranges in milliseconds: over one hour shows not started, five minutes up to one hour
            // shows a disabled countdown, under five minutes an enabled countdown, and at zero or
            // below the course has started. Example: 240,000 ms is 4 minutes, so the button is
            // enabled; exactly 300,000 ms still falls in the disabled range.
            if (date > 60 * 60 * 1000) {
                waitTiemTv.setText("未到上课时间");
                intoClassRoomBtn.setEnabled(false);

                if (itemWaitTiemTv != null) {
                    itemWaitTiemTv.setText("未到上课时间");
                    itemIntoClassRoomBtn.setEnabled(false);
                }
            } else if (date >= 5 * 60 * 1000 && date <= 60 * 60 * 1000) {
                // The first span colours the text between the "距离开课:" prefix and "分", the second
                // the text between "分" and "秒", so the formatted time must contain both
                // characters.
                SpannableStringBuilder builder = new SpannableStringBuilder("距离开课:" + AppDateUtil.secToTimeMethodTwo((int) (date / 1000)));
                builder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF4F4D")), "距离开课:".length(), builder.toString().indexOf("分"), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                builder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF4F4D")), builder.toString().indexOf("分") + 1, builder.toString().indexOf("秒"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                waitTiemTv.setText(builder);
                intoClassRoomBtn.setEnabled(false);

                if (itemWaitTiemTv != null) {
                    itemWaitTiemTv.setText(builder);
                    itemIntoClassRoomBtn.setEnabled(false);
                }
            } else if (date < 5 * 60 * 1000 && date >= 0) {
                SpannableStringBuilder builder = new SpannableStringBuilder("距离开课:" + AppDateUtil.secToTimeMethodTwo((int) (date / 1000)));
                builder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF4F4D")), "距离开课:".length(), builder.toString().indexOf("分"), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                builder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF4F4D")), builder.toString().indexOf("分") + 1, builder.toString().indexOf("秒"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                waitTiemTv.setText(builder);
                intoClassRoomBtn.setEnabled(true);
                if (itemWaitTiemTv != null) {
                    itemWaitTiemTv.setText(builder);
                    itemIntoClassRoomBtn.setEnabled(true);
                }
            } else if (date <= 0) {
                SubscribeTimeManage.getInstance().unregister(this);
                waitTiemTv.setText("课程已开始");
                waitTiemTv.setTextColor(Color.parseColor("#FFBC00"));
                intoClassRoomBtn.setEnabled(true);

                if (itemWaitTiemTv != null) {
                    itemWaitTiemTv.setText("课程已开始");
                    itemWaitTiemTv.setTextColor(Color.parseColor("#FFBC00"));
                    itemIntoClassRoomBtn.setEnabled(true);
                }
            }
        }
    };

    /**
     * An empty or null banner list hides the whole banner area and skips setting up the pager.
     */
    private void showBunner(List<HomePageBean.BannerBean> bannerBeans) {
        if (bannerBeans == null || bannerBeans.size() == 0) {
            bunnerlayout.setVisibility(View.GONE);
            return;
        }
        // Each page image is loaded with rounded corners of 8, and the indicator dots use grey for
        // normal and red for the current page.
        bunnerVp.setOnViewPageListener(new BannerViewPager.OnViewPageListener<HomePageBean.BannerBean>() {
            @Override
            public void onPageImageLoad(ImageView imageView, HomePageBean.BannerBean data, int position) {
                GlideUtil.loadFilletImg(getContext(), data.getBannerImageUrl(), imageView, 8);
            }

            @Override
            public void onItemClick(HomePageBean.BannerBean data, int position) {
                // Banners without an action URL ignore taps; otherwise the URL and the banner's
                // share fields open in SplashH5Activity.
                if (!TextUtils.isEmpty(data.getBannerActUrl())) {
                    ShareBean shareBean = new ShareBean();
                    shareBean.setShareContent(data.getBannerShareContent());
                    shareBean.setShareImagePath(data.getBannerShareImgUrl());
                    shareBean.setShareTile(data.getBannerTitle());
                    Intent intent = new Intent(getActivity(), SplashH5Activity.class);
                    intent.putExtra("url", data.getBannerActUrl());
                    intent.putExtra("shareBean", shareBean);
                    startActivity(intent);
                }
            }


            @Override
            public int getPointNormalBg() {
                return R.drawable.gray_corner_1;
            }

            @Override
            public int getPointSelectBg() {
                return R.drawable.red_corner_1;
            }

        });
        bunnerVp.setData(bannerBeans);
        // Pages advance every 3000 ms.
        bunnerVp.setLoopTime(3000);
    }


    /**
     * 拨打电话
     *
     * @param activity
     */
    private void callPhone(final BaseActivity activity) {
        // The help phone number is read from the stored user both for the message and again when
        // the call is confirmed.
        activity.dialog("教务电话：" + UserinfoUtil.getUserData(activity).getHelpPhone(), "取消", "呼叫", new IDialogTwoView() {
            @Override
            public void onSure() {
                CallPhoneUtil.callClientServer(activity, UserinfoUtil.getUserData(activity).getHelpPhone());
            }

            @Override
            public void cancel() {
            }
        });
    }


    /**
     * 创建网络检测Dialog
     */
    private void createDialog() {

        // Not cancelable, so the back key cannot close it; only the completion button's "我知道了"
        // label dismisses it.
        checkWorkDialog = new AlertDialog.Builder(getActivity(), R.style.transparencyDialog).create();
        checkWorkDialog.setCancelable(false);
        checkWorkDialog.show();
        showNetWorkCheck(checkWorkDialog);
    }


    /**
     * 进入网络检测
     *
     * @param dialog
     */
    private void showNetWorkCheck(final Dialog dialog) {
        //  窗体加载视图
        final View view = View.inflate(mContext, R.layout.dialog_network_check, null);
        //  设置视图
        dialog.setContentView(view);
        //  获取窗体的Window属性
        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        // The window is as tall as the screen and 80dp narrower than it; for example, if 80dp
        // converts to 240 px on a 1080 px wide window, the dialog is 840 px wide.
        attributes.width = AppUtil.getWindowWidth(mContext) - AppUtil.dip2px(mContext, 80);
        attributes.height = AppUtil.getWindowHeigh(mContext);
        dialog.getWindow().setAttributes(attributes);

        final TextView stepOneTv = view.findViewById(R.id.stepOneTv);
        final TextView stepTwoTv = view.findViewById(R.id.stepTwoTv);
        final TextView stepThreeTv = view.findViewById(R.id.stepThreeTv);
        final View progressLl = view.findViewById(R.id.progressLl);
        final TextView tv_empty = view.findViewById(R.id.tv_empty);
        final RelativeLayout rl_empty = view.findViewById(R.id.rl_empty);
        final ImageView iv_network_state = view.findViewById(R.id.iv_network_state);
        final TextView tv_notice = view.findViewById(R.id.tv_notice);
        final TextView tv_result = view.findViewById(R.id.tv_result);
        final TextView titleTv = view.findViewById(com.renratra.pnlclass_teacher.yunketang.R.id.titleTv);
        final TextView tv_start = view.findViewById(R.id.tv_start);
        final TextView tv_complete = view.findViewById(R.id.tv_complete);
        final LinearLayout ll_normal = view.findViewById(R.id.ll_normal);
        final LinearLayout ll_bad = view.findViewById(R.id.ll_bad);

        // Starts five chained steps: two timed label updates of one second each, a connectivity
        // check with a ping on a background thread, one more second of delay, and the result
        // screen. The measured ping time travels through next as the step data.
        tv_start.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                rl_empty.setVisibility(View.GONE);
                progressLl.setVisibility(View.VISIBLE);
                tv_start.setVisibility(View.GONE);
                tv_complete.setVisibility(View.VISIBLE);
                new LinkTask().start(new LinkTask.Task() {
                    @Override
                    public void task(final LinkTask.Next next, Object data) {
                        // 路由环境检测
                        stepOneTv.setText("路由环境检测中…");
                        // The one-second delays only pace the labels; nothing is measured in the
                        // first two steps.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                stepOneTv.setText("路由环境检测完成");
                                stepOneTv.setTextColor(Color.parseColor("#2ABC6F"));

                                next.next("");

                            }
                        }, 1000);
                    }
                }).next(new LinkTask.Task() {
                    @Override
                    public void task(final LinkTask.Next next, Object data) {
                        // 线路检测
                        stepTwoTv.setText("线路检测中...");
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                stepTwoTv.setText("线路检测完成");
                                stepTwoTv.setTextColor(Color.parseColor("#2ABC6F"));
                                // 模拟测试
                                stepThreeTv.setText("模拟测试中… ");

                                next.next("");

                            }
                        }, 1000);
                    }
                }).next(new LinkTask.Task() {
                    @Override
                    public void task(final LinkTask.Next next, Object data) {
                        // 延迟网络测试
                        ConnectivityManager cm = (ConnectivityManager) MApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
                        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
                        boolean isConnect = (networkInfo != null && networkInfo.isAvailable());
                        // Without an active, available network no ping runs and 500 is passed on,
                        // which the result step rates as poor.
                        if (isConnect) {

                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    // Pings a fixed public host; the ping blocks, so it runs on a
                                    // new thread rather than the main thread.
                                    PingNetEntity netEntity = new PingNetEntity("www.baidu.com", 3, 5, new StringBuffer());
                                    netEntity = PingNet.ping(netEntity);
                                    Log.e("testPing", netEntity.getIp());
                                    Log.e("testPing", "time=" + netEntity.getPingTime());
                                    Log.e("testPing", "" + netEntity.isResult());
                                    String pingTime = netEntity.getPingTime();
                                    //有网，判断网络;
                                    next.next(Float.parseFloat(TextUtils.isEmpty(pingTime) ? "20" : pingTime));
                                }
                            }).start();

                        } else {
                            //手机无网络连接。
                            next.next(500F);
                        }

                    }
                }).next(new LinkTask.Task() {
                    @Override
                    public void task(final LinkTask.Next next, final Object data) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                stepThreeTv.setText("模拟测试完成");
                                stepThreeTv.setTextColor(Color.parseColor("#2ABC6F"));

                                // Passes the ping value through unchanged after the last label
                                // update.
                                next.next(data);

                            }
                        }, 1000);
                    }
                }).next(new LinkTask.Task() {
                    @Override
                    public void task(LinkTask.Next next, Object data) {
                        tv_complete.setVisibility(View.VISIBLE);
                        tv_complete.setClickable(true);
                        tv_start.setVisibility(View.GONE);
                        tv_complete.setBackgroundResource(R.drawable.btn_yellow_2);
                        tv_complete.setTextColor(Color.parseColor("#333333"));

                        LogUtil.i("网络检测结果:" + data.toString());
                        // The data is the Float made in the connectivity step, unboxed here.
                        float pingTime = (float) data;
                        rl_empty.setVisibility(View.VISIBLE);
                        // Thresholds: up to 80 is good, above 100 is poor, above 80 up to 100 is
                        // fair. Example: 95 shows the fair layout with the audio-only notice.
                        // Every branch sets the button label to "我知道了".
                        if (pingTime <= 80) {//网络良好
                            tv_complete.setText("我知道了");
                            titleTv.setText("检测结果:");
                            tv_notice.setText("恭喜你！网络十分流畅可正常视频连接");
                            tv_empty.setText("网络状况良好");
                            tv_result.setText("很好");
                            tv_result.setTextColor(Color.parseColor("#2ABC6F"));
                            iv_network_state.setImageResource(R.mipmap.icon_network_check);
                            progressLl.setVisibility(View.GONE);
                        } else if (pingTime > 100) {
                            titleTv.setText("检测结果:");
                            tv_empty.setText("网络状况差");
                            rl_empty.setVisibility(View.GONE);
                            progressLl.setVisibility(View.GONE);
                            tv_complete.setText("我知道了");
                            tv_result.setText("很差");
                            ll_bad.setVisibility(View.VISIBLE);
                            tv_result.setTextColor(Color.parseColor("#FF5748"));
                            iv_network_state.setImageResource(R.mipmap.icon_record_network_normal);
                            tv_notice.setText("连接状况很差，无法正常进行教学");
                        } else if (pingTime > 80 && pingTime <= 100) {
                            titleTv.setText("检测结果:");
                            tv_empty.setText("网络状况一般");
                            rl_empty.setVisibility(View.GONE);
                            ll_normal.setVisibility(View.VISIBLE);
                            tv_notice.setText("连接一般，只能进行音频教学");
                            iv_network_state.setImageResource(R.mipmap.icon_record_network_normal);
                            progressLl.setVisibility(View.GONE);
                            tv_complete.setText("我知道了");
                            tv_result.setText("一般");
                            tv_result.setTextColor(Color.parseColor("#FFBC00"));
                        }

                    }
                });
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


        // Same view as tv_complete; the action depends on the label: "我知道了" closes the dialog,
        // "查看帮助" opens NetBrokenHelpActivity and "再测一次" rebuilds the check inside the same dialog.
        final TextView completeTv = view.findViewById(R.id.tv_complete);
        completeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                String text = completeTv.getText().toString();
                if (TextUtils.equals(text, "我知道了")) {
                    dialog.dismiss();
                } else if (TextUtils.equals(text, "查看帮助")) {
                    Intent intent = new Intent(mContext, NetBrokenHelpActivity.class);
                    mContext.startActivity(intent);
                } else if (TextUtils.equals(text, "再测一次")) {
                    showNetWorkCheck(checkWorkDialog);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * 0 until the class time notice has been shown once; nothing resets it, so the notice appears
     * at most once per fragment instance.
     */
    private int isShowClassTimeDialog = 0;

    private void showClassTimeDialog(TeacherClassTimeBean data) {
        if (data == null || isShowClassTimeDialog != 0) return;
        isShowClassTimeDialog = 1;
        ClassTimeUpdateViewController controller = new ClassTimeUpdateViewController(getContext(), data);
        controller.show();
    }

    /**
     * The tapped button stays disabled for the whole join request and is re-enabled on success or
     * error, which blocks double taps; the host activity has to be a BaseActivity.
     */
    private void joinClassRoom(String classId, final View view) {
        view.setEnabled(false);
        ((BaseActivity) getActivity()).joinClassRoom(classId, new IBaseView<String>() {
            @Override
            public void succeed(String data) {
                view.setEnabled(true);
            }

            @Override
            public void error(String msg) {
                view.setEnabled(true);
            }
        }, false, 0);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(final View view) {
        switch (view.getId()) {
            // Offline devices get the outage help instead of the check dialog.
            case R.id.netWorkCheckeTv:
                if (!AppUtil.isNetworkAvailable(getActivity())) {
                    showNetWorkOutageHelp();
                } else {
                    createDialog();
                }
                break;
            case R.id.intoClassRoomBtn:
                // Each early return records the click itself, because the tracking call at the end
                // of the switch is skipped.
                if (latelyCourse == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                // roomView and mResultCode are stored before the permission request so the
                // asynchronous callbacks and goClassRoom know which button and course to use.
                roomView = view;
                mResultCode = 20186;
                getNoPermissions(latelyCourse);
                break;
            case R.id.lookYuePuTv:
                if (latelyCourse != null) {
                    Intent intent = new Intent(getActivity(), ClassMusicBookActivity.class);
                    intent.putExtra("course", latelyCourse);
                    // Only the header path passes the "DownPuthority" extra; the list row path
                    // opens the same screen without it.
                    intent.putExtra("DownPuthority", "1");
                    startActivity(intent);
                }
                break;
            case R.id.lookDesTv:
                if (System.currentTimeMillis() - lastClickTime < FAST_CLICK_DELAY_TIME) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                lastClickTime = System.currentTimeMillis();

                // The ids are stored before the list check, so getFaceType and the countdown swap
                // can use them even when the click is dropped.
                ClassId = latelyCourse.getClassId();
                StudentId = latelyCourse.getStudentId();

                if (classlist == null || classlist.size() == 0) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }

                // The button stays disabled until GetVoice answers; both callbacks enable it
                // again.
                lookDesTv.setEnabled(false);
                showProgressDialog("加载中...");

                Boolean hasOverlappingCourse = false;
                for (int i = 0; i < classlist.size(); i++) {
                    if (!TextUtils.equals(classlist.get(i).getClassId(), latelyCourse.getClassId())) {
                        // hasOverlappingCourse turns true when another listed course has not ended and starts before
                        // latelyCourse's now plus 5 minutes.
                        if (classlist.get(i).getTimeNow() - classlist.get(i).getClassEnd() < 0 && classlist.get(i).getClassStart() * 1000L - (latelyCourse.getTimeNow() * 1000L + 5 * 60 * 1000) < 0) {
                            hasOverlappingCourse = true;
                        }
                    }
                }

                // The second pass flags any other listed course that has already started and not
                // yet ended.
                for (int i = 0; i < classlist.size(); i++) {
                    if (!TextUtils.equals(classlist.get(i).getClassId(), latelyCourse.getClassId())) {
                        if (classlist.get(i).getTimeNow() - classlist.get(i).getClassEnd() < 0 && classlist.get(i).getClassStart() * 1000L - latelyCourse.getTimeNow() * 1000L < 0) {
                            hasOverlappingCourse = true;
                        }
                    }
                }
                long date = latelyCourse.getClassStart() - latelyCourse.getTimeNow();
                listDataSave = new ListDataSave(getActivity());
                // date here is in seconds and shadows the millisecond field. IsTrue needs no
                // overlapping course and a start between 210 s and 3600 s away. For example, a
                // start 600 s away with hasOverlappingCourse false gives true. The 210 s floor sits 30 s above the
                // 180 s point where the countdown swaps the dialog.
                if (!hasOverlappingCourse && date > 210 && date < 60 * 60) {
                    IsTrue = true;
                }else {
                    IsTrue = false;
                }

                // GetVoice fetches the requirement text. The activity-style dialog appears only
                // when IsTrue holds, the class id is not yet stored as read and the text is
                // non-empty; the id is saved under "Requirement" first, so that dialog shows once
                // per class. Every other outcome, including failure, opens the general
                // requirements dialog.
                new MyCourseModel().GetVoice(latelyCourse.getClassId(), new DataResponseCallback<VoiceTextBean>() {
                    @Override
                    public void onResponseSuccess(VoiceTextBean data) {
                        lookDesTv.setEnabled(true);
                        hideProgressDialog();
                        if (IsTrue && !listDataSave.IsRead(latelyCourse.getClassId()) && !TextUtils.isEmpty(data.getText())) {
                            List<String> list = listDataSave.getDataList("Requirement");
                            list.add(latelyCourse.getClassId());
                            listDataSave.setDataList("Requirement", list);
                            showActivityDialog(latelyCourse.getStudentId(), latelyCourse.getClassId(), data.getText());
                        } else {
                            ShowDialog(latelyCourse.getStudentId(), latelyCourse.getClassId());
                        }
                    }

                    @Override
                    public void onResponseFail(String msg) {
                        hideProgressDialog();
                        lookDesTv.setEnabled(true);
                        ShowDialog(latelyCourse.getStudentId(), latelyCourse.getClassId());
                    }

                });
                break;
            case R.id.massegeIv:
                // Opens the message list screen.
                startActivity(new Intent(getActivity(), MassegeActivity.class));
                break;
            case R.id.notSendCourseHintRl:
                if (ConClickUtil.isFastClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                // Repeated taps within ConClickUtil's window are dropped before the unsent-notice
                // list opens.
                startActivity(new Intent(getActivity(), NotFillActivity.class));
                break;
            default:
                break;
        }
        // Records the click for every case that reaches the end of the switch.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onItemClick(View view, CourseBean data, int position) {

        switch (view.getId()) {
            // A row join stores the row's course in courseBean, so goClassRoom with 20189 joins
            // that course instead of latelyCourse.
            case R.id.intoClassRoomBtn:

                if (data == null) {
                    return;
                }
                roomView = view;
                mResultCode = 20189;
                courseBean = data;
                getNoPermissions(courseBean);
                break;
            case R.id.lookYuePuTv:
                Intent intent = new Intent(getActivity(), ClassMusicBookActivity.class);
                intent.putExtra("course", data);
                startActivity(intent);
                break;
            case R.id.lookDesTv:
                if (data == null) {
                    return;
                }
                if (System.currentTimeMillis() - lastClickTime < FAST_CLICK_DELAY_TIME) {
                    return;
                }
                lastClickTime = System.currentTimeMillis();
                ClassId = data.getClassId();
                StudentId = data.getStudentId();
                // A row course that has already ended skips the voice request and opens the
                // general requirements dialog at once.
                if (data.getTimeNow() - data.getClassEnd() > 0) {
                    ShowDialog(data.getStudentId(), data.getClassId());
                } else {
                    showProgressDialog("加载中...");
                    Boolean hasOverlappingCourse = false;
                    // Unlike the header path, each listed course is measured against its own
                    // timeNow, not the tapped course's.
                    for (int i = 0; i < classlist.size(); i++) {
                        if (classlist.get(i).getClassId() != data.getClassId()) {
                            if (classlist.get(i).getTimeNow() - classlist.get(i).getClassEnd() < 0 && classlist.get(i).getClassStart() * 1000L - (classlist.get(i).getTimeNow() * 1000L + 5 * 60 * 1000) < 0) {
                                hasOverlappingCourse = true;
                            }
                        }
                    }
                    for (int i = 0; i < classlist.size(); i++) {
                        if (classlist.get(i).getClassId() != data.getClassId()) {
                            if (classlist.get(i).getTimeNow() - classlist.get(i).getClassEnd() < 0 && classlist.get(i).getClassStart() * 1000L - classlist.get(i).getTimeNow() * 1000L < 0) {
                                hasOverlappingCourse = true;
                            }
                        }
                    }
                    // Here date is in milliseconds, so the limits are scaled by 1000. Example: a
                    // start 20 minutes away is 1,200,000 ms, between 210,000 and 3,600,000, so
                    // IsTrue is set when no overlapping course was found.
                    long date = data.getClassStart() * 1000L - data.getTimeNow() * 1000L;
                    listDataSave = new ListDataSave(getActivity());
                    if (!hasOverlappingCourse && date > 210 * 1000 && date < 60 * 60 * 1000) {
                        IsTrue = true;
                    }else {
                        IsTrue = false;
                    }

                    // Same rules as the header path: the activity-style dialog once per class when
                    // allowed and the text is non-empty, otherwise the general requirements
                    // dialog.
                    new MyCourseModel().GetVoice(data.getClassId(), new DataResponseCallback<VoiceTextBean>() {
                        @Override
                        public void onResponseSuccess(VoiceTextBean text) {
                            hideProgressDialog();
                            if (IsTrue && !listDataSave.IsRead(data.getClassId()) && !TextUtils.isEmpty(text.getText())) {
                                List<String> list = listDataSave.getDataList("Requirement");
                                list.add(data.getClassId());
                                listDataSave.setDataList("Requirement", list);
                                showActivityDialog(data.getStudentId(), data.getClassId(), text.getText());
                            } else {
                                ShowDialog(data.getStudentId(), data.getClassId());
                            }
                        }

                        @Override
                        public void onResponseFail(String msg) {
                            hideProgressDialog();
                            ShowDialog(data.getStudentId(), data.getClassId());
                        }

                    });
                }
                break;
        }
    }

    /**
     * Handles the "dialogFinish" event by reopening the requirements dialog with the last stored
     * student and class ids; the string it receives is not used.
     */
    @Subscriber(tag = "dialogFinish")
    public void getFaceType(String FaceType) {
        ShowDialog(StudentId, ClassId);
    }

    /**
     * A new dialog is created on every call and replaces the field, so only the latest one is
     * held; it cannot be closed with the back key.
     */
    public void ShowDialog(String id, String ClassId) {
        dialog = new CourseRequirementsDialog((BaseActivity) getActivity(), R.style.transparencyDialog, id, ClassId);
        dialog.setCancelable(false);
        if (!dialog.isShowing()) dialog.show();
    }

    private CourseBean courseBean;

    /**
     * 申请定位、电话状态和存储权限后进入教室
     *
     * @param courseBean
     */
    private void getNoPermissions(final CourseBean courseBean) {
        // Request code 2018 covers coarse location, phone state and storage. On grant the class is
        // joined at once; on denial, a user whose GPS flag is 0 gets the location settings prompt
        // and any other user joins anyway.
        AppPermissionUtil.requestPermissions(getActivity(), 2018,
                new String[]{"android.permission.ACCESS_COARSE_LOCATION", "android.permission.READ_PHONE_STATE",
                        "android.permission.WRITE_EXTERNAL_STORAGE"},
                new AppPermissionUtil.OnPermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        joinClassRoom(courseBean.getClassId(), roomView);

                    }

                    @Override
                    public void onPermissionDenied() {
                        if (UserinfoUtil.getUserData(getActivity()).getIsGpsJurisdictionOpen() == 0) {
                            locationPermissions();
                        } else {
                            joinClassRoom(courseBean.getClassId(), roomView);
                        }
                    }
                });
    }


    //有定位权限时进入教室，否则提示开启定位
    public void goClassRoom(int resultCode) {
        // Public so the host can call it after the settings screen returns; without coarse
        // location it prompts again, otherwise it joins by result code, and any other code does
        // nothing. An exception, for example from a null stored course, is printed and not
        // rethrown.
        int porttion = ActivityCompat.checkSelfPermission(MApplication.getInstance(), Manifest.permission.ACCESS_COARSE_LOCATION);
        if (PackageManager.PERMISSION_GRANTED != porttion) {
            locationPermissions();
        } else {
            try {
                if (20189 == resultCode) {
                    joinClassRoom(courseBean.getClassId(), roomView);
                } else if (20186 == resultCode) {
                    joinClassRoom(latelyCourse.getClassId(), roomView);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //开启定位权限
    private void locationPermissions() {
        // Built once and reused. The settings intent reads mResultCode when the user confirms, so
        // it carries whichever join started most recently.
        if (setPermissionsDialog == null) {
            setPermissionsDialog = new SetPermissionsDialog.Builder(getActivity())
                    .show(R.mipmap.icon_positioning, "定位服务已关闭", "请到设置中开启音乐云课堂老师端定位\n服务，以便学生获得更好的陪练服务", new IDialogView() {
                        @Override
                        public void onSure() {
                            Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                            intent.setData(Uri.parse("package:" + getActivity().getPackageName()));
                            // Started from the activity, so the result comes back to the
                            // activity's onActivityResult with mResultCode as the request code.
                            getActivity().startActivityForResult(intent, mResultCode);
                        }
                    })
                    .create();
        }
        if (!setPermissionsDialog.isShowing()) {
            setPermissionsDialog.show();
        }
    }

    /**
     * 滑动隐藏显示banner广告
     */
    private void btnOutAndInAnim(int state) {
        // State 0 plays the slide-out animation, any other value the slide-in. Nulling the
        // opposite animation lets each one play once per phase, so repeated start or end callbacks
        // do not restart it.
        if (state == 0) {//move
            if (outAnimation == null) {
                outAnimation = (TranslateAnimation) AnimationUtils.loadAnimation(MApplication.getInstance().getApplicationContext(), R.anim.kf_btn_out);
                viewBannerGone.startAnimation(outAnimation);
                inAnimation = null;
            }
        } else {//stop
            if (inAnimation == null) {
                inAnimation = (TranslateAnimation) AnimationUtils.loadAnimation(MApplication.getInstance().getApplicationContext(), R.anim.kf_btn_in);
                viewBannerGone.startAnimation(inAnimation);
                outAnimation = null;
            }
        }
    }


    private void showActivityDialog(final String StudentId, final String ClassId, String content) {

        // Kept in a field so the countdown can close it three minutes before the start.
        classRequirementDialog = new ClassRequirementDialog.Builder(getActivity(), StudentId, ClassId, content, "1").show().create();
        classRequirementDialog.setCanceledOnTouchOutside(true);//点击区域外dismss
        classRequirementDialog.setCancelable(false);//屏蔽返回事件
        classRequirementDialog.show();

    }

    private void isEvaluationSumbit(final String EvaluationClassId) {
        // Queries the evaluation options for the class and, when data arrives, shows a dialog
        // whose confirm button submits the evaluation for the chosen student; the submit result is
        // ignored.
        lookEvaluationPresenter.querySubjectOption(EvaluationClassId, new IBaseView<EvaluationBean>() {
            @Override
            public void succeed(EvaluationBean data) {
                if (data != null) {
                    EvaluationSumbitDialog dialog = new EvaluationSumbitDialog.Builder(getActivity(), data).create();
                    dialog.show();
                    dialog.setOnClickListener(new EvaluationSumbitDialog.onClickListener() {
                        @Override
                        public void onOK(String StudentId) {

                            lookEvaluationPresenter.evaluationSumbit(EvaluationClassId, StudentId, new IBaseView<String>() {
                                @Override
                                public void succeed(String data) {

                                }

                                @Override
                                public void error(String msg) {

                                }
                            });

                        }
                    });
                }
            }

            @Override
            public void error(String msg) {
                // Only a failed option query shows a toast.
                MyCourseFragment.this.toast(msg);
            }
        });
    }

    private void showAd(ActivityInfoBean data) {
        // A missing bean or an empty activity URL hides and disables the floating image.
        if (data == null || TextUtils.isEmpty(data.getActivityUrl())) {
            viewBannerGone.setEnabled(false);
            viewBannerGone.setVisibility(View.GONE);
        } else {
            viewBannerGone.setVisibility(View.VISIBLE);
            viewBannerGone.setEnabled(true);

            GlideUtil.display(getContext(), viewBannerGone, data.getActivityPicUrl(), R.mipmap.ic_load_class_error);

            // The URL is copied into a final local so the click listener opens this load's link
            // even if a later load changes the data.
            final String url = data.getActivityUrl();
            viewBannerGone.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    Intent intent = new Intent(getContext(), SplashH5Activity.class);
                    intent.putExtra("url", url);
                    getContext().startActivity(intent);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }
    }
}
