/*
 * Shows a teacher the details of one multi-person class and decides what its main button does as
 * time passes. The class id comes from the launching intent. loadData fetches the details bean
 * through the presenter, fills the header and the student grid, and feeds the bean to whichever of
 * three pager fragments is on screen. It then seeds three clock fields from server time and
 * registers a tick listener. Each tick advances those clocks, reposts two event-bus flags and
 * recomputes the status texts and IsClassRoom, which the button click reads to open the report
 * page, join the room or show a toast. A separate dialog runs a staged network check.
 */
package com.renratra.pnlclass_teacher.view.manyPeople;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.example.miaokecloudbasicandroid.im.AgroaSignalModel;
import com.example.miaokecloudbasicandroid.im.ImManagement;
import com.example.miaokecloudbasicandroid.imInterfac.ImLoginCallBack;
import com.google.android.material.appbar.AppBarLayout;
import com.renratra.pnlclass_teacher.MApplication;
import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.bean.ManyClassRoomBean;
import com.renratra.pnlclass_teacher.bean.ManyPeopleDetailsBean;
import com.renratra.pnlclass_teacher.bean.UnNewH5UrlBean;
import com.renratra.pnlclass_teacher.bean.UserBean;
import com.renratra.pnlclass_teacher.other.adapter.DetailsStudentNameListAdapter;
import com.renratra.pnlclass_teacher.other.linktask.LinkTask;
import com.renratra.pnlclass_teacher.other.sdk.okgo.DataResponseCallback;
import com.renratra.pnlclass_teacher.other.sdk.okgo.OkGoUtil;
import com.renratra.pnlclass_teacher.other.time.SubscribeTimeManage;
import com.renratra.pnlclass_teacher.other.user.UserinfoUtil;
import com.renratra.pnlclass_teacher.other.utils.AppDateUtil;
import com.renratra.pnlclass_teacher.other.utils.AppPermissionUtil;
import com.renratra.pnlclass_teacher.other.utils.AppUtil;
import com.renratra.pnlclass_teacher.other.utils.JsonUtil;
import com.renratra.pnlclass_teacher.other.utils.LogUtil;
import com.renratra.pnlclass_teacher.other.utils.pingnet.PingNet;
import com.renratra.pnlclass_teacher.other.utils.pingnet.PingNetEntity;
import com.renratra.pnlclass_teacher.other.widgets.VpSwipeRefreshLayout;
import com.renratra.pnlclass_teacher.presenter.CourseDetailsPresenter;
import com.renratra.pnlclass_teacher.presenter.UnNewH5UrlPresenter;
import com.renratra.pnlclass_teacher.view.BaseActivity;
import com.renratra.pnlclass_teacher.view.EditClassReportH5Activity;
import com.renratra.pnlclass_teacher.view.NetBrokenHelpActivity;
import com.renratra.pnlclass_teacher.view.classroom.ManyPeopleClassRoomActivity;
import com.renratra.pnlclass_teacher.view.iview.IBaseView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.simple.eventbus.EventBus;

public class CourseDetailsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Created in getIntentData. loadData calls through it, so it is null until that method has
     * run.
     */
    public CourseDetailsPresenter courseDetailsPresenter;
    private ImageView ic_back;
    private TextView curriculum_time, curriculum, tv_curriculum, tv_curriculum_time;
    private RecyclerView rvStudentName;
    private TextView tv_Requirement, tv_Music, tv_Student;
    private View view_Student, view_Music, view_Requirement;
    private LinearLayout out_Requirement, out_Music, out_Student, studentNameLl;
    private DetailsCoursewareFragment detailsCoursewareFragment;
    private DetailsMusicListFragment detailsMusicListFragment;
    private DetailsStudentListFragment detailsStudentListFragment;
    /**
     * Backing list for the pager adapter. getItem and getCount read it directly, so it must be
     * filled before the pager asks for pages. bindEvent replaces it with a new list.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    private ViewPager viewpager;
    private TextView btn_NetworkDetection;
    private DetailsStudentNameListAdapter detailsStudentNameListAdapter;
    private TextView classPeopleNumTv;
    private ImageView checkAllStudentIv;
    /**
     * True while the student grid is expanded. loadData resets it to false together with the
     * collapsed height.
     */
    private boolean isOpneStudentList;
    /**
     * Index of the pager page last selected, by a swipe or by setCurrentItem. loadData uses it to
     * refresh only the fragment now on screen with the new bean.
     */
    private int page = 0;
    /**
     * Milliseconds until the class starts: server start minus server now, lowered by 1000 on each
     * tick. It is negative once the start has passed.
     */
    private long DataTime = 0;
    /**
     * Server time in milliseconds, seeded from the bean and raised by 1000 on each tick, so the
     * status bands follow server time rather than the device clock.
     */
    private long TimeNow = 0;
    /**
     * Hours allowed after the end time for filling in the report, taken from the bean's not-edit
     * time. The tick multiplies it by 3600 to get seconds.
     */
    private int Classend = 0;
    private TextView goToClassRoomTv;
    /**
     * Mode read by the main button click: 0 opens the report page, 1 joins the room, 2 toasts that
     * the class has not started, 3 toasts the 72-hour limit. It starts at 0 and only the tick
     * listener changes it.
     */
    private int IsClassRoom = 0;
    /**
     * Kept in a field so that the retry branch of the completion button can rebuild the check
     * inside the same dialog.
     */
    private Dialog checkWorkDialog;
    private TextView tv_overtime;
    private TextView tv_class_time;
    private TextView class_type;
    private VpSwipeRefreshLayout swipeRefreshView;
    private CoordinatorLayout head_out;
    private AppBarLayout appBarLayout;
    /**
     * Last details fetched, null until the first successful load. The tick listener reads it on
     * every call, which is why startTime runs only after this is assigned.
     */
    private ManyPeopleDetailsBean manyPeopleDetailsBean;
    /**
     * Runs on each tick of the shared time manager once startTime has registered it. The status
     * tests run in a fixed order, start bands first and then the end-time windows, and the first
     * matching band sets the texts and IsClassRoom.
     */
    SubscribeTimeManage.OnTimeListener onTimeListener = new SubscribeTimeManage.OnTimeListener() {
        @Override
        public void oneSecond() {
            // Both clocks move by one second per call. They are reseeded from the server on every
            // reload, which corrects any drift.
            DataTime = DataTime - 1000;
            TimeNow = TimeNow + 1000;
            //结束时间 + 半个小时
            if (TimeNow - manyPeopleDetailsBean.getEndTime() * 1000L <= 1800000) {
                EventBus.getDefault().post("0", "to_downloadbar");
                // A positive end-class time marks the class as closed, so the network check is
                // hidden even inside the window.
                if (manyPeopleDetailsBean.getEndClassTime() > 0) {
                    btn_NetworkDetection.setVisibility(View.GONE);
                } else {
                    btn_NetworkDetection.setVisibility(View.VISIBLE);
                }
            } else {
                // Past the 30-minute window the flag becomes "1" and the network check is hidden
                // whatever the close state.
                EventBus.getDefault().post("1", "to_downloadbar");
                btn_NetworkDetection.setVisibility(View.GONE);
            }
            // This flag turns to "1" as soon as TimeNow is strictly past the end time, 30 minutes
            // earlier than the flag above.
            if (TimeNow > manyPeopleDetailsBean.getEndTime() * 1000L) {
                EventBus.getDefault().post("1", "to_upmusic");
            } else {
                EventBus.getDefault().post("0", "to_upmusic");
            }
            //recordStatus   0 未编辑 1 编辑中 2 完成 3 缺席
            if (manyPeopleDetailsBean.getRecordStatus() != 2) {
                //课程未开始
                if (DataTime > 3600000) {
                    IsClassRoom = 2;
                    class_type.setText("课程未开始");
                    goToClassRoomTv.setBackgroundResource(R.drawable.login_false_button);
                    goToClassRoomTv.setTextColor(Color.parseColor("#9B9B9B"));
                    tv_class_time.setVisibility(View.GONE);
                    tv_overtime.setVisibility(View.GONE);
                    goToClassRoomTv.setVisibility(View.VISIBLE);
                    class_type.setVisibility(View.VISIBLE);
                    //课程距开始一小时内，显示距开始时间
                } else if (DataTime >= 300000 && DataTime <= 3600000) {
                    IsClassRoom = 2;
                    // The label is the formatted remaining seconds plus a suffix. The formatted
                    // part is computed again below to find where the two color spans split.
                    String strs = AppDateUtil.secToTimeMethodTwo((int) (DataTime / 1000)) + " 后开始";
                    SpannableStringBuilder styleTime = new SpannableStringBuilder(strs);
                    // Characters from 0 to the length of the time text get the first color and the
                    // suffix gets the second. SPAN_EXCLUSIVE_EXCLUSIVE keeps each span from
                    // growing if text is inserted at its edges.
                    styleTime.setSpan(new ForegroundColorSpan(Color.parseColor("#FF5748")), 0,
                            AppDateUtil.secToTimeMethodTwo((int) (DataTime / 1000)).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    styleTime.setSpan(new ForegroundColorSpan(Color.parseColor("#9B9B9B")),
                            AppDateUtil.secToTimeMethodTwo((int) (DataTime / 1000)).length(), strs.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    class_type.setText("课程未开始");
                    goToClassRoomTv.setBackgroundResource(R.drawable.login_false_button);
                    goToClassRoomTv.setTextColor(Color.parseColor("#9B9B9B"));
                    tv_class_time.setText(styleTime);
                    tv_class_time.setVisibility(View.VISIBLE);
                    goToClassRoomTv.setVisibility(View.VISIBLE);
                    tv_overtime.setVisibility(View.GONE);
                    class_type.setVisibility(View.VISIBLE);
                    //课程开始前5分钟，按钮点亮，文本显示距课程开始时间
                } else if (DataTime < 300000 && DataTime >= 120000) {
                    IsClassRoom = 1;
                    String strs = AppDateUtil.secToTimeMethodTwo((int) (DataTime / 1000)) + " 后开始";
                    SpannableStringBuilder styleTime = new SpannableStringBuilder(strs);
                    styleTime.setSpan(new ForegroundColorSpan(Color.parseColor("#FF5748")), 0,
                            AppDateUtil.secToTimeMethodTwo((int) (DataTime / 1000)).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    styleTime.setSpan(new ForegroundColorSpan(Color.parseColor("#9B9B9B")),
                            AppDateUtil.secToTimeMethodTwo((int) (DataTime / 1000)).length(), strs.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    class_type.setText("课程未开始");
                    goToClassRoomTv.setBackgroundResource(R.drawable.login_true_button);
                    goToClassRoomTv.setTextColor(Color.parseColor("#333333"));
                    goToClassRoomTv.setText("进入教室");
                    tv_class_time.setText(styleTime);
                    tv_class_time.setVisibility(View.VISIBLE);
                    tv_overtime.setVisibility(View.GONE);
                    goToClassRoomTv.setVisibility(View.VISIBLE);
                    class_type.setVisibility(View.VISIBLE);
                    //距开始不足两分钟或课程进行中，按钮点亮，文本 课程进行中
                } else if (TimeNow - manyPeopleDetailsBean.getEndTime() * 1000L <= 1800000 && DataTime < 120000 && manyPeopleDetailsBean.getEndClassTime() <= 0) {
                    class_type.setText("课程进行中");
                    goToClassRoomTv.setBackgroundResource(R.drawable.login_true_button);
                    goToClassRoomTv.setTextColor(Color.parseColor("#333333"));
                    tv_class_time.setVisibility(View.GONE);
                    tv_overtime.setVisibility(View.GONE);
                    goToClassRoomTv.setVisibility(View.VISIBLE);
                    class_type.setVisibility(View.VISIBLE);
                    class_type.setVisibility(View.VISIBLE);
                    goToClassRoomTv.setText("进入教室");
                    IsClassRoom = 1;
                    //课程已结束，课程返回时间小于72小时
                } else if ((TimeNow - manyPeopleDetailsBean.getEndTime() * 1000L > 1800000 && TimeNow - manyPeopleDetailsBean.getEndTime() * 1000L < 259200000) || manyPeopleDetailsBean.getEndClassTime() > 0) {
                    IsClassRoom = 0;
                    tv_overtime.setVisibility(View.GONE);
                    switch (manyPeopleDetailsBean.getRecordStatus()) {
                        case 0://未编辑
                        case 1://编辑中
                            //未完成，显示课后单完成剩余时间
                            goToClassRoomTv.setBackgroundResource(R.drawable.login_true_button);
                            // Remaining seconds = end time + Classend × 3600 − current seconds.
                            // Example: Classend 72 and TimeNow two hours past the end give 259200
                            // − 7200 = 252000 s left.
                            String strs = "课后单填写剩余时间 " + AppDateUtil.secToTime((int) (manyPeopleDetailsBean.getEndTime() + (Classend * 60 * 60) - (TimeNow / 1000)));
                            SpannableStringBuilder styleTime = new SpannableStringBuilder(strs);
                            // Here the fixed prefix takes the color used for the countdown suffix,
                            // and the remaining time takes the color used for the countdown
                            // numbers.
                            styleTime.setSpan(new ForegroundColorSpan(Color.parseColor("#9B9B9B")), 0,
                                    "课后单填写剩余时间 ".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            styleTime.setSpan(new ForegroundColorSpan(Color.parseColor("#FF5748")),
                                    "课后单填写剩余时间 ".length(), strs.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            tv_class_time.setText(styleTime);
                            tv_class_time.setVisibility(View.VISIBLE);
                            goToClassRoomTv.setVisibility(View.VISIBLE);
                            class_type.setVisibility(View.VISIBLE);
                            class_type.setText("课程已结束");
                            goToClassRoomTv.setText("填写课后单");
                            goToClassRoomTv.setTextColor(Color.parseColor("#333333"));
                            break;
                        case 2:
                            goToClassRoomTv.setBackgroundResource(R.drawable.login_true_button);
                            //已完成
                            tv_class_time.setVisibility(View.VISIBLE);
                            goToClassRoomTv.setVisibility(View.VISIBLE);
                            tv_class_time.setText("课后单已填写");
                            class_type.setText("课程已结束");
                            class_type.setVisibility(View.VISIBLE);
                            goToClassRoomTv.setText("查看课后单");
                            goToClassRoomTv.setTextColor(Color.parseColor("#333333"));
                            break;
                    }
                    //课程已结束，课程返回时间大于等于72小时
                } else if (TimeNow - manyPeopleDetailsBean.getEndTime() * 1000L >= 259200000) {
                    switch (manyPeopleDetailsBean.getRecordStatus()) {
                        case 2:
                            IsClassRoom = 0;
                            tv_overtime.setVisibility(View.GONE);
                            goToClassRoomTv.setBackgroundResource(R.drawable.login_true_button);
                            //已完成
                            tv_class_time.setVisibility(View.VISIBLE);
                            goToClassRoomTv.setVisibility(View.VISIBLE);
                            tv_class_time.setText("课后单已填写");
                            class_type.setText("课程已结束");
                            class_type.setVisibility(View.VISIBLE);
                            goToClassRoomTv.setText("查看课后单");
                            goToClassRoomTv.setTextColor(Color.parseColor("#333333"));
                            break;
                        case 0://未完成
                        case 1://编辑中
                        case 3://缺席

                            IsClassRoom = 3;
                            //未完成，显示课后单超时提示信息
                            tv_overtime.setVisibility(View.VISIBLE);
                            class_type.setVisibility(View.GONE);
                            goToClassRoomTv.setVisibility(View.GONE);
                            tv_class_time.setVisibility(View.GONE);

                            break;
                    }
                }
            } else {
                // A finished report shows the same view-report state as in the windows above,
                // whatever the time.
                IsClassRoom = 0;
                tv_overtime.setVisibility(View.GONE);
                goToClassRoomTv.setBackgroundResource(R.drawable.login_true_button);
                //已完成
                tv_class_time.setVisibility(View.VISIBLE);
                goToClassRoomTv.setVisibility(View.VISIBLE);
                tv_class_time.setText("课后单已填写");
                class_type.setText("课程已结束");
                class_type.setVisibility(View.VISIBLE);
                goToClassRoomTv.setText("查看课后单");
                goToClassRoomTv.setTextColor(Color.parseColor("#333333"));
            }
        }
    };
    private LinearLayout out_error;
    private String classId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_details);
    }

    @Override
    public void getIntentData() {
        // The id comes from the launching intent's "classId" extra. Every request on this screen
        // reuses it: details, report URLs and entering the room.
        classId = getIntent().getStringExtra("classId");
        courseDetailsPresenter = new CourseDetailsPresenter();
        // The lines are logged in here, as the 1-to-1 detail does before its room; joinClassRoom checks the result.
        UserBean user = UserinfoUtil.getUserData(mContext);
        // Success, error and timeout are left empty, so this screen does not wait for the login
        // before loading.
        ImManagement.getInstance().loginAllSDKCheck(MApplication.getInstance().getChatManager().getRtmClient(), new ImLoginCallBack() {
            @Override
            public void onLoginSuccess(String type) {
            }

            @Override
            public void onLoginError(String type) {
            }

            @Override
            public void onChangeAnotherLogin() {
                // Being logged in elsewhere is the only callback acted on: an empty payload goes
                // out under the "offline" tag for its subscribers to handle.
                EventBus.getDefault().post("", "offline");
            }

            @Override
            public void onTimeOut() {
            }
        }, user.getUid(), user.getUserSig(), 2);
    }

    @Override
    public void initView() {
        // bindEvent and loadData use these fields without null checks, so the lookups here must
        // have run before them.
        ic_back = findViewById(R.id.ic_back);
        ic_back.setOnClickListener(this);
        curriculum_time = findViewById(R.id.curriculum_time);
        curriculum = findViewById(R.id.curriculum);
        rvStudentName = findViewById(R.id.rvStudentName);
        out_Requirement = findViewById(R.id.out_Requirement);
        out_Requirement.setOnClickListener(this);
        out_Music = findViewById(R.id.out_Music);
        out_Music.setOnClickListener(this);
        out_Student = (LinearLayout) findViewById(R.id.out_Student);
        out_Student.setOnClickListener(this);
        tv_Requirement = findViewById(R.id.tv_Requirement);
        tv_Music = findViewById(R.id.tv_Music);
        tv_Student = (TextView) findViewById(R.id.tv_Student);
        view_Student = findViewById(R.id.view_Student);
        view_Music = findViewById(R.id.view_Music);
        view_Requirement = findViewById(R.id.view_Requirement);
        viewpager = findViewById(R.id.viewpager);
        goToClassRoomTv = findViewById(R.id.goToClassRoomTv);
        goToClassRoomTv.setOnClickListener(this);
        tv_overtime = findViewById(R.id.tv_overtime);
        tv_class_time = findViewById(R.id.tv_class_time);
        class_type = findViewById(R.id.class_type);
        swipeRefreshView = findViewById(R.id.swipeRefreshView);
        head_out = findViewById(R.id.head_out);
        out_error = findViewById(R.id.out_error);
        appBarLayout = findViewById(R.id.bar_out);
        tv_curriculum = (TextView) findViewById(R.id.tv_curriculum);
        tv_curriculum_time = (TextView) findViewById(R.id.tv_curriculum_time);
        classPeopleNumTv = findViewById(R.id.classPeopleNumTv);
        checkAllStudentIv = findViewById(R.id.checkAllStudentIv);
        checkAllStudentIv.setOnClickListener(this);
        studentNameLl = (LinearLayout) findViewById(R.id.studentNameLl);
        btn_NetworkDetection = findViewById(R.id.btn_NetworkDetection);
        btn_NetworkDetection.setOnClickListener(this);

        // Four columns per row. That is why loadData shows the expand toggle only for more than
        // four students.
        rvStudentName.setLayoutManager(new GridLayoutManager(mContext, 4));
        detailsStudentNameListAdapter = new DetailsStudentNameListAdapter(mContext);
        rvStudentName.setAdapter(detailsStudentNameListAdapter);
    }

    @Override
    public void bindEvent() {
        detailsStudentListFragment = new DetailsStudentListFragment();
        detailsCoursewareFragment = new DetailsCoursewareFragment();
        detailsMusicListFragment = new DetailsMusicListFragment();
        fragmentList = new ArrayList<>();
        // The add order sets the page indexes that checkViewPagerTab and the tab clicks rely on:
        // courseware 0, music 1, students 2.
        fragmentList.add(detailsCoursewareFragment);
        fragmentList.add(detailsMusicListFragment);
        fragmentList.add(detailsStudentListFragment);
        // The adapter hands out the same fragment instances held in the fields, so
        // checkViewPagerTab can push data into them directly. Page titles are empty because the
        // tab row is built from separate views.
        viewpager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }

            @Override
            public int getCount() {
                return fragmentList.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return "";
            }
        });
        // Selects the first tab before any data arrives. The bean is still null, so no fragment is
        // fed yet.
        checkViewPagerTab(0);
        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Swipes record the page so that the next successful load refreshes the fragment
                // on screen. A tab click's setCurrentItem also lands here when the page changes,
                // which runs checkViewPagerTab a second time.
                page = position;
                checkViewPagerTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        swipeRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh repeats the full load, which also reseeds the clocks and
                // registers the tick listener again.
                loadData();
            }
        });
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Refresh is allowed only while the app bar is fully expanded (offset 0). Once the
                // bar starts to collapse the offset is negative, and the pull gesture is turned
                // off so that scrolling the header is not read as a refresh.
                if (verticalOffset >= 0) {
                    swipeRefreshView.setEnabled(true);
                } else {
                    swipeRefreshView.setEnabled(false);
                }
            }
        });
    }

    @Override
    public void loadData() {
        courseDetailsPresenter.getCourseDetailsInfo(classId, new IBaseView<ManyPeopleDetailsBean>() {
            @Override
            public void succeed(ManyPeopleDetailsBean entry) {
                swipeRefreshView.setRefreshing(false);
                // The bean is replaced on every success, so the tick listener switches to the new
                // data on its next call.
                manyPeopleDetailsBean = entry;
                if (manyPeopleDetailsBean != null) {
                    // Only the fragment on the current page is refreshed. The others get the bean
                    // when their tab is next selected.
                    checkViewPagerTab(page);
                }
                // A success always restores the content header and hides the error view, undoing
                // an earlier failure.
                head_out.setVisibility(View.VISIBLE);
                out_error.setVisibility(View.GONE);
                //设置时间
                String timeStr;
                // Header date line: month-day, weekday and start hour-minute, all taken from the
                // start time converted from seconds to milliseconds.
                String startClassS = AppDateUtil.getStringByFormat(manyPeopleDetailsBean.getStartTime() * 1000L,
                        AppDateUtil.dateFormatHM);
                timeStr = AppDateUtil.getStringByFormat(manyPeopleDetailsBean.getStartTime() * 1000L,
                        AppDateUtil.dateFormatM__DD) + "  " + AppDateUtil.getWeekNumberStr(manyPeopleDetailsBean.getStartTime() * 1000L) + "  " +
                        startClassS;
                curriculum_time.setText(timeStr);
                tv_curriculum.setText(manyPeopleDetailsBean.getClassName());
                tv_curriculum_time.setText(manyPeopleDetailsBean.getCourseTime());
                classPeopleNumTv.setText("共" + manyPeopleDetailsBean.getStudentList().size() + "人");
                detailsStudentNameListAdapter.setDatas(manyPeopleDetailsBean.getStudentList());
                isOpneStudentList = false;
                // Reset to the collapsed height of 42 on every load so that it matches
                // isOpneStudentList. This value is raw layout pixels, the same unit the toggle
                // uses for 85.
                studentNameLl.getLayoutParams().height = 42;
                // Four or fewer names fit in one grid row, so the toggle is hidden. Example: five
                // students need a second row, and the toggle shows.
                if (manyPeopleDetailsBean.getStudentList().size() <= 4) {
                    checkAllStudentIv.setVisibility(View.GONE);
                } else {
                    checkAllStudentIv.setVisibility(View.VISIBLE);
                }

                // Server start and server now arrive in seconds and are turned into milliseconds.
                // Example: a start 600 s after now gives DataTime 600000, which falls in the
                // ten-minute countdown band.
                DataTime = manyPeopleDetailsBean.getStartTime() * 1000L - manyPeopleDetailsBean.getTimeNow() * 1000L;
                TimeNow = manyPeopleDetailsBean.getTimeNow() * 1000L;
                // The not-edit time is converted through Number, so any boxed numeric type the
                // bean holds is accepted.
                Classend = CourseDetailsActivity.longConvert(manyPeopleDetailsBean.getNotEditTime());
                // Registering only after the bean and clocks are set keeps the first tick from
                // reading a null bean.
                startTime();
            }

            @Override
            public void error(String msg) {
                // On failure the content header gives way to the error view. The clocks, the bean
                // and any registered listener keep their previous values.
                swipeRefreshView.setRefreshing(false);
                head_out.setVisibility(View.GONE);
                out_error.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ic_back:
                finishActivity();
                break;
            case R.id.out_Requirement:
                checkViewPagerTab(0);
                break;
            case R.id.out_Music:
                checkViewPagerTab(1);
                break;
            case R.id.out_Student:
                checkViewPagerTab(2);
                break;
            case R.id.checkAllStudentIv:
                // Flips between 85 and 42 px and swaps the icon. requestLayout is needed because
                // changing LayoutParams.height in place does not start a new layout pass.
                isOpneStudentList = !isOpneStudentList;
                if (isOpneStudentList) {
                    checkAllStudentIv.setImageResource(R.mipmap.icon_student_name_list_open);
                    studentNameLl.getLayoutParams().height = 85;
                } else {
                    checkAllStudentIv.setImageResource(R.mipmap.icon_student_name_list_close);
                    studentNameLl.getLayoutParams().height = 42;
                }
                studentNameLl.requestLayout();
                break;
            case R.id.btn_NetworkDetection:
                createDialog();
                break;
            case R.id.goToClassRoomTv:
                // The action depends on the mode last set by the tick listener.
                switch (IsClassRoom) {
                    case 0:
                        // Fetches the report page URLs for this class first. Which URL and which
                        // "from" value are passed depends on the record status when the response
                        // arrives.
                        new UnNewH5UrlPresenter().newH5Url(classId, new DataResponseCallback<UnNewH5UrlBean>() {
                            @Override
                            public void onResponseSuccess(UnNewH5UrlBean entry) {
                                hideProgressDialog();
                                // An unfinished report (0 or 1) opens the edit URL. A finished one
                                // opens the view URL, tagged check_zs when isExclass is "0" and
                                // check_ty otherwise. Other statuses open nothing, and all three
                                // launches use request code 2001.
                                if (manyPeopleDetailsBean.getRecordStatus() == 0 || manyPeopleDetailsBean.getRecordStatus() == 1) {
                                    Intent intent = new Intent(getApplicationContext(), EditClassReportH5Activity.class);
                                    intent.putExtra("from", "edit");
                                    intent.putExtra("url", entry.getH5EditUrl());
                                    intent.putExtra("isExClass", entry.getIsExclass());
                                    startActivityForResult(intent, 2001);

                                } else if (manyPeopleDetailsBean.getRecordStatus() == 2) {
                                    if ("0".equals(entry.getIsExclass())) {
                                        Intent intent = new Intent(getApplicationContext(), EditClassReportH5Activity.class);
                                        intent.putExtra("from", "check_zs");
                                        intent.putExtra("url", entry.getH5Url());
                                        intent.putExtra("isExClass", entry.getIsExclass());
                                        startActivityForResult(intent, 2001);
                                    } else {
                                        Intent intent = new Intent(getApplicationContext(), EditClassReportH5Activity.class);
                                        intent.putExtra("from", "check_ty");
                                        intent.putExtra("url", entry.getH5Url());
                                        intent.putExtra("isExClass", entry.getIsExclass());
                                        startActivityForResult(intent, 2001);
                                    }
                                }
                            }

                            @Override
                            public void onResponseFail(String msg) {
                                LogUtil.e(msg);
                                hideProgressDialog();
                            }
                        });
                        break;
                    case 1:
                        joinClassRoom(classId, v);
                        break;
                    case 2:
                        Toast.makeText(getApplicationContext(), "课程尚未开始", Toast.LENGTH_SHORT).show();
                        break;
                    case 3:
                        Toast.makeText(getApplicationContext(), "请在课程结束后72小时内提交", Toast.LENGTH_SHORT).show();
                        break;
                }
                break;
        }
        // Reported for every clicked view, including tab switches and back.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void joinClassRoom(String classId, View view) {
        // Disabled at once so that repeated taps cannot start two joins. Each failure path below
        // re-enables it, while a success leaves it disabled until onRestart.
        view.setEnabled(false);
        // Reads the login flag kept by the signaling model. Without that flag set, the room is
        // never entered.
        if (!AgroaSignalModel.getInstance().isAgoraLogin) {
            toast("线路登录异常，请退出App重试");
            view.setEnabled(true);
            return;
        }
        // Microphone and camera are requested together under code 2008. Only a grant goes on to
        // the enter request.
        AppPermissionUtil.requestPermissions(mContext, 2008,
                new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA},
                new AppPermissionUtil.OnPermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("classId", classId);
                        // Posts the class id to the teacher-enter endpoint. The response bean is
                        // handed to the classroom screen as a JSON string extra.
                        OkGoUtil.postByJava("/home/classTeacherIn", map, new DataResponseCallback<ManyClassRoomBean>() {
                            @Override
                            public void onResponseSuccess(ManyClassRoomBean entry) {
                                Intent intent = new Intent(mContext, ManyPeopleClassRoomActivity.class);
                                intent.putExtra("manyClassRoomData", JsonUtil.getJsonString1(entry));
                                mContext.startActivity(intent);
                            }

                            @Override
                            public void onResponseFail(String msg) {
                                toast(msg);
                                view.setEnabled(true);
                            }
                        });
                    }

                    @Override
                    public void onPermissionDenied() {
                        toast("教室里有语音通话，需要开启录音权限。");
                        view.setEnabled(true);
                    }
                });
    }

    /**
     * Feeds the chosen fragment with the current bean when both exist, then moves the pager there.
     * The chosen tab label gets the active color, bold type and a visible indicator; the other two
     * get the grey color, normal type and a hidden indicator. Indexes outside 0 to 2 do nothing.
     */
    private void checkViewPagerTab(int i) {
        switch (i) {
            case 0:
                if (detailsCoursewareFragment != null && manyPeopleDetailsBean != null) {
                    detailsCoursewareFragment.onToDetailsCoursewareFragment(manyPeopleDetailsBean, classId);
                }
                viewpager.setCurrentItem(0);
                tv_Requirement.setTextColor(Color.parseColor("#333333"));
                tv_Music.setTextColor(Color.parseColor("#9B9B9B"));
                tv_Student.setTextColor(Color.parseColor("#9B9B9B"));
                view_Requirement.setVisibility(View.VISIBLE);
                view_Music.setVisibility(View.INVISIBLE);
                view_Student.setVisibility(View.INVISIBLE);
                tv_Requirement.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tv_Student.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tv_Music.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                break;
            case 1:
                if (manyPeopleDetailsBean != null && detailsMusicListFragment != null) {
                    detailsMusicListFragment.onToDetailsMusicListFragment(manyPeopleDetailsBean, classId);
                }
                viewpager.setCurrentItem(1);
                tv_Requirement.setTextColor(Color.parseColor("#9B9B9B"));
                tv_Music.setTextColor(Color.parseColor("#333333"));
                tv_Student.setTextColor(Color.parseColor("#9B9B9B"));

                view_Requirement.setVisibility(View.INVISIBLE);
                view_Music.setVisibility(View.VISIBLE);
                view_Student.setVisibility(View.INVISIBLE);
                tv_Music.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tv_Requirement.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tv_Student.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                break;
            case 2:
                if (detailsStudentListFragment != null && manyPeopleDetailsBean != null) {
                    detailsStudentListFragment.onToDetailsStudentListFragment(manyPeopleDetailsBean, classId);

                }
                viewpager.setCurrentItem(2);
                tv_Requirement.setTextColor(Color.parseColor("#9B9B9B"));
                tv_Music.setTextColor(Color.parseColor("#9B9B9B"));
                tv_Student.setTextColor(Color.parseColor("#333333"));
                view_Requirement.setVisibility(View.INVISIBLE);
                view_Music.setVisibility(View.INVISIBLE);
                view_Student.setVisibility(View.VISIBLE);
                tv_Student.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tv_Music.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tv_Requirement.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                break;
        }
    }

    /**
     * Public entry for other components to reload the details, the same as pull-to-refresh.
     */
    public void syncData() {
        loadData();
    }

    private void startTime() {
        // Called after each successful load so that the status keeps following the reseeded
        // clocks.
        SubscribeTimeManage.getInstance().register(onTimeListener);
    }

    private void stopTime() {
        // Called from onDestroy so that ticks no longer reach this activity's views.
        SubscribeTimeManage.getInstance().unregister(onTimeListener);
    }

    private void createDialog() {
        checkWorkDialog = new AlertDialog.Builder(mContext, R.style.transparencyDialog).create();
        // Not cancelable, so only the completion button's dismiss branch closes the dialog.
        checkWorkDialog.setCancelable(false);
        checkWorkDialog.show();
        showNetWorkCheck(checkWorkDialog);

    }

    private void showNetWorkCheck(Dialog dialog) {
        View view = View.inflate(mContext, R.layout.dialog_network_check, null);
        dialog.setContentView(view); // 自定义布局应该在这里添加，要在dialog.show()的后面
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // Width is the window width minus 80 dp, and height is the full window height.
        lp.width = (AppUtil.getWindowWidth(mContext) - AppUtil.dip2px(mContext, 80));
        lp.height = AppUtil.getWindowHeigh(mContext);
        dialog.getWindow().setAttributes(lp);

        TextView stepOneTv = view.findViewById(R.id.stepOneTv);
        TextView stepTwoTv = view.findViewById(R.id.stepTwoTv);
        TextView stepThreeTv = view.findViewById(R.id.stepThreeTv);
        View progressLl = view.findViewById(R.id.progressLl);
        TextView tv_empty = view.findViewById(R.id.tv_empty);
        RelativeLayout rl_empty = view.findViewById(R.id.rl_empty);
        ImageView iv_network_state = view.findViewById(R.id.iv_network_state);
        TextView tv_notice = view.findViewById(R.id.tv_notice);
        TextView tv_result = view.findViewById(R.id.tv_result);
        TextView titleTv = view.findViewById(com.renratra.pnlclass_teacher.yunketang.R.id.titleTv);
        TextView tv_start = view.findViewById(R.id.tv_start);
        TextView tv_complete = view.findViewById(R.id.tv_complete);
        LinearLayout ll_normal = view.findViewById(R.id.ll_normal);
        LinearLayout ll_bad = view.findViewById(R.id.ll_bad);

        tv_start.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Start hides the result area and the start button, shows progress and the
                // completion button, and then runs five chained steps. Each step calls next to
                // hand its value to the following one.
                rl_empty.setVisibility(View.GONE);
                progressLl.setVisibility(View.VISIBLE);
                tv_start.setVisibility(View.GONE);
                tv_complete.setVisibility(View.VISIBLE);
                new LinkTask().start(new LinkTask.Task() {
                    @Override
                    public void task(LinkTask.Next next, Object args) {
                        // The first two steps only update labels after one-second delays and pass
                        // an empty string on.
                        stepOneTv.setText("路由环境检测中…");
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
                    public void task(final LinkTask.Next next, Object args) {
                        stepTwoTv.setText("线路检测中...");
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                stepTwoTv.setText("线路检测完成");
                                stepTwoTv.setTextColor(Color.parseColor("#2ABC6F"));
                                stepThreeTv.setText("模拟测试中… ");
                                next.next("");
                            }
                        }, 1000);
                    }
                }).next(new LinkTask.Task() {
                    @Override
                    public void task(final LinkTask.Next next, Object args) {
                        ConnectivityManager connectivity = (ConnectivityManager) MApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
                        NetworkInfo info = connectivity.getActiveNetworkInfo();
                        // With no active or available network the ping is skipped and 500 is
                        // passed on, which lands in the poor band below.
                        if (info == null || !info.isAvailable()) {
                            next.next(500f);
                        } else {
                            // The ping blocks, so it runs on its own thread instead of the UI
                            // thread.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    PingNetEntity pingNetEntity = PingNet.ping(new PingNetEntity("www.baidu.com", 3, 5, new StringBuffer()));
                                    Log.e("testPing", pingNetEntity.getIp());
                                    Log.e("testPing", "time=" + pingNetEntity.getPingTime());
                                    Log.e("testPing", pingNetEntity.isResult() + "");
                                    String pingTime = pingNetEntity.getPingTime();
                                    // An empty ping time becomes 20, which falls in the good band.
                                    next.next(Float.parseFloat(TextUtils.isEmpty(pingTime) ? "20" : pingTime));
                                }
                            }).start();

                        }
                    }
                }).next(new LinkTask.Task() {
                    @Override
                    public void task(final LinkTask.Next next, final Object args) {
                        // Holds the ping result for one second and then passes it on unchanged.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                stepThreeTv.setText("模拟测试完成");
                                stepThreeTv.setTextColor(Color.parseColor("#2ABC6F"));
                                next.next(args);
                            }
                        }, 1000);
                    }
                }).next(new LinkTask.Task() {
                    @Override
                    public void task(LinkTask.Next next, Object args) {
                        tv_complete.setVisibility(View.VISIBLE);
                        tv_complete.setClickable(true);
                        tv_start.setVisibility(View.GONE);
                        tv_complete.setBackgroundResource(R.drawable.btn_yellow_2);
                        tv_complete.setTextColor(Color.parseColor("#333333"));
                        LogUtil.i("网络检测结果:" + args.toString());
                        // The value is the float from the ping step: up to 80 is good, above 100
                        // is poor, and above 80 up to 100 is fair. Example: 95 shows the fair
                        // layout with the audio-only notice.
                        float speed = (float) args;
                        rl_empty.setVisibility(View.VISIBLE);
                        if (speed <= 80) {
                            tv_complete.setText("我知道了");
                            titleTv.setText("检测结果:");
                            tv_notice.setText("恭喜你！网络十分流畅可正常视频连接");
                            tv_empty.setText("网络状况良好");
                            tv_result.setText("很好");
                            tv_result.setTextColor(Color.parseColor("#2ABC6F"));
                            iv_network_state.setImageResource(R.mipmap.icon_network_check);
                            progressLl.setVisibility(View.GONE);
                        } else if (speed > 100) {// 状况较差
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
                        } else if (speed > 80 && speed <= 100) {// 状况一般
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
        tv_complete.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The action is chosen by the button's text. The dismiss text closes the dialog,
                // the help text opens the help screen, and the retry text reinflates the check
                // into the same dialog.
                String text = tv_complete.getText().toString();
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
     * Long类型转换为Integer类型
     */
    public static Integer longConvert(Object obj) {
        // Casts to Number and truncates to int, so a value beyond the int range wraps. A
        // non-Number argument throws ClassCastException.
        return ((Number) obj).intValue();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Returning to this screen reloads the details and reseeds the clocks. It also re-enables
        // the main button that joinClassRoom left disabled after a successful join.
        loadData();
        goToClassRoomTv.setEnabled(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopTime();
    }
}
