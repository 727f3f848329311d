/*
 * Shows one class session's details for a teacher: the student's nickname, avatar, instrument,
 * class name, course time and a formatted start time, above a pager holding a score-download page
 * and, unless the intent asks for page mode 1, a student-info page. The overridden base hooks
 * split the setup: getIntentData reads the ids and page mode and builds the presenter, initView
 * binds views, bindEvent builds the pages and tab listeners, and loadData fetches and wires
 * pull-to-refresh. GetStudentInfo asks the presenter for the course detail, caches it in
 * courseDetailBean, fills the header and pushes data into the page chosen by Page. Tab taps and
 * swipes reuse that cache, while pull-to-refresh and any return from another screen fetch again.
 */
package com.renratra.pnlclass_teacher.view;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.bean.CourseDetailBean;
import com.renratra.pnlclass_teacher.other.sdk.glide.GlideUtil;
import com.renratra.pnlclass_teacher.other.sdk.sensors.SensorsDataUtil;
import com.renratra.pnlclass_teacher.other.utils.AppDateUtil;
import com.renratra.pnlclass_teacher.other.utils.AppPermissionUtil;
import com.renratra.pnlclass_teacher.other.utils.AppViewUtil;
import com.renratra.pnlclass_teacher.other.utils.ToastUtils;
import com.renratra.pnlclass_teacher.other.widgets.VpSwipeRefreshLayout;
import com.renratra.pnlclass_teacher.presenter.ClassMarkMergePresenter;
import com.renratra.pnlclass_teacher.view.fragment.ClassMusicDownloadFragment;
import com.renratra.pnlclass_teacher.view.fragment.ClassStudentInfoFragment;
import com.renratra.pnlclass_teacher.view.iview.ICodeBaseView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 上课要求
 */
public class ClassRequirementActivity extends BaseActivity implements View.OnClickListener {
    private CoordinatorLayout head_out;
    private LinearLayout out_error;
    private LinearLayout out_Music, out_Student;
    private ImageView ic_back;
    private String studentId;// 对应的学生Id
    private String ClassId;// 对应的班级Id
    private TextView tv_Student, tv_Music, tv_curriculum, tv_curriculum_time, tv_curriculum_type, tv_studentName, curriculum_time;
    private RoundedImageView ic_a_small;
    private ViewPager viewpager;
    private View view_Music, view_Student;
    /**
     * Last successful course detail; it is null until the first fetch succeeds, and the tab
     * handlers skip pushing data while it is null.
     */
    private CourseDetailBean courseDetailBean;
    private ClassMusicDownloadFragment downloadFragment;//乐谱下载
    private ClassStudentInfoFragment studentInfoFragment;//学生信息
    private VpSwipeRefreshLayout swipeRefreshView;
    private AppBarLayout appBarLayout;
    private ClassMarkMergePresenter classMarkMergePresenter;

    /**
     * Index of the page last chosen by swipe or tab tap; a successful fetch reads it to decide
     * which page gets the fresh data.
     */
    private int Page = 0;
    /**
     * Page mode from the intent extra "Page" (default 0): 1 builds only the score page, and any
     * other value builds both pages. It is also passed on to the score page.
     */
    private int OnlyPage = 0;
    /**
     * Pages backing the adapter in tab order: the score page at index 0 and, when present, the
     * student page at index 1. bindEvent replaces this list.
     */
    private List<Fragment> fragmentList = new ArrayList<Fragment>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_requirement);
        AppViewUtil.changeStatusbarColor(this, R.color.white);
        // Asks for storage and camera permissions under request code 2007; a grant does nothing
        // more, and a denial only shows a toast.
        AppPermissionUtil.requestPermissions(this, 2007,
                new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA"}, new AppPermissionUtil.OnPermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                    }

                    @Override
                    public void onPermissionDenied() {
                        toast("必须开启相机权限、存储卡权限才可以人脸认证哦");
                    }
                });
    }

    @Override
    public void getIntentData() {
        // getStringExtra returns null for a missing extra, so either id may be null when it is
        // later sent to the presenter.
        studentId = getIntent().getStringExtra("StudentId");
        ClassId = getIntent().getStringExtra("ClassId");
        OnlyPage = getIntent().getIntExtra("Page", 0);
        // The presenter is built here, so GetStudentInfo depends on getIntentData having run
        // first.
        classMarkMergePresenter = new ClassMarkMergePresenter(this);
    }

    @Override
    public void initView() {
        //标题
        head_out = findViewById(R.id.head_out);
        out_error = findViewById(R.id.out_error);
        //切换框
        out_Music = findViewById(R.id.out_Music);
        out_Student = findViewById(R.id.out_Student);
        //刷新框
        swipeRefreshView = findViewById(R.id.swipeRefreshView);

        //课程信息
        curriculum_time = (TextView) findViewById(R.id.curriculum_time);//上课时间
        tv_curriculum = (TextView) findViewById(R.id.tv_curriculum);
        tv_curriculum_time = (TextView) findViewById(R.id.tv_curriculum_time);
        tv_curriculum_type = (TextView) findViewById(R.id.tv_curriculum_type);
        tv_studentName = (TextView) findViewById(R.id.tv_studentName);
        // The round avatar view is bound from R.id.im_head.
        ic_a_small = findViewById(R.id.im_head);
        ic_back = findViewById(R.id.ic_back);
        tv_Student = findViewById(R.id.tv_Student);
        tv_Music = findViewById(R.id.tv_Music);
        view_Music = findViewById(R.id.view_Music);
        view_Student = findViewById(R.id.view_Student);
        viewpager = findViewById(R.id.viewpager);
        //切换点击事件
        tv_Student.setOnClickListener(this);
        tv_Music.setOnClickListener(this);

    }

    @Override
    public void bindEvent() {
        downloadFragment = new ClassMusicDownloadFragment();
        studentInfoFragment = new ClassStudentInfoFragment();
        fragmentList = new ArrayList<>();
        // With page mode 1 the student tab row is hidden and the list holds only the score page,
        // so the pager has one page; otherwise both tabs show and the pager has two.
        if (OnlyPage == 1) {
            out_Music.setVisibility(View.VISIBLE);
            out_Student.setVisibility(View.GONE);
            fragmentList.add(downloadFragment);
        } else {
            out_Music.setVisibility(View.VISIBLE);
            out_Student.setVisibility(View.VISIBLE);
            fragmentList.add(downloadFragment);
            fragmentList.add(studentInfoFragment);
        }
        // getItem and getCount read fragmentList directly, so pager index i is the list order
        // built above.
        FragmentPagerAdapter adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                return fragmentList.get(i);
            }

            @Override
            public int getCount() {
                return fragmentList.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // Pages carry no titles; the tab labels are separate TextViews.
                return "";
            }
        };
        viewpager.setAdapter(adapter);
        // Swipes, and setCurrentItem calls that change the page, land here: it records the page,
        // logs a tab event, hands cached data to the page and restyles the labels and underlines.
        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int index) {
                ClassRequirementActivity.this.Page = index;
                switch (index) {
                    case 0:
                        SensorsDataUtil.track("中间页乐谱tab", ClassRequirementActivity.this, "中间页");
                        // The score page only gets data when both the detail and its score are
                        // present, so before the first fetch it keeps whatever it already shows.
                        if (courseDetailBean != null && courseDetailBean.getMusicScore() != null)
                            downloadFragment.onToMusicDownFragmentClick(courseDetailBean.getMusicScore(), ClassId, OnlyPage);
                        tv_Music.setTextColor(Color.parseColor("#333333"));
                        tv_Student.setTextColor(Color.parseColor("#9B9B9B"));
                        // The selected tab gets dark bold text and a visible underline; the other
                        // gets grey normal text and an INVISIBLE underline, which still keeps its
                        // space in the layout.
                        view_Student.setVisibility(View.INVISIBLE);
                        view_Music.setVisibility(View.VISIBLE);
                        tv_Music.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        tv_Student.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        break;
                    case 1:
                        SensorsDataUtil.track("中间页学生tab", ClassRequirementActivity.this, "中间页");
                        // Only the detail is checked here; its student value is passed on as it
                        // is.
                        if (courseDetailBean != null)
                            studentInfoFragment.onToStudentDetailFragmentClick(courseDetailBean.getStudent(), studentId);
                        tv_Music.setTextColor(Color.parseColor("#9B9B9B"));
                        tv_Student.setTextColor(Color.parseColor("#333333"));
                        view_Student.setVisibility(View.VISIBLE);
                        view_Music.setVisibility(View.INVISIBLE);
                        tv_Student.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        tv_Music.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        ic_back.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Closes the screen, then reports the click to the analytics helper.
                finishActivity();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public void loadData() {
        // First fetch of the course detail when the screen loads.
        GetStudentInfo();
        // Pull-to-refresh runs the same fetch; both of its callbacks stop the spinner.
        swipeRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                GetStudentInfo();
            }
        });
        appBarLayout = findViewById(R.id.bar_out);
        // The app bar offset is 0 when fully expanded and negative once it collapses at all, e.g.
        // -1 after one pixel. Refresh is enabled only at offset 0 or above, so a downward drag
        // while the bar is partly collapsed does not start a refresh.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                if (i >= 0) {
                    swipeRefreshView.setEnabled(true);
                } else {
                    swipeRefreshView.setEnabled(false);
                }
            }
        });
    }

    public void GetStudentInfo() {
        // Both callbacks below hide this loading dialog.
        showProgressDialog("加载中...");
        classMarkMergePresenter.getCourseDetail(ClassId, studentId, new ICodeBaseView<CourseDetailBean>() {
            @Override
            public void succeed(CourseDetailBean detailBean) {
                // A success shows the header again and hides the error panel, undoing what error()
                // does for ordinary failures.
                head_out.setVisibility(View.VISIBLE);
                out_error.setVisibility(View.GONE);
                courseDetailBean = detailBean;
                tv_studentName.setText(courseDetailBean.getStudentNick());
                tv_curriculum.setText(courseDetailBean.getInstrumentName());
                tv_curriculum_time.setText(courseDetailBean.getCourseTime());
                tv_curriculum_type.setText(courseDetailBean.getClassName());
                // getStartTime is in seconds and is multiplied by 1000 for the millisecond
                // formatters, e.g. 1,000 becomes 1,000,000 ms; s holds the hour-minute part.
                String s = AppDateUtil.getStringByFormat(courseDetailBean.getStartTime() * 1000, AppDateUtil.dateFormatHM);
                // The shown time joins month-day, weekday and hour-minute, with two spaces between
                // each part.
                String s_time = AppDateUtil.getStringByFormat(courseDetailBean.getStartTime() * 1000, AppDateUtil.dateFormatM__DD)
                        + "  " + AppDateUtil.getWeekNumberStr(courseDetailBean.getStartTime() * 1000) + "  " + s;
                curriculum_time.setText(s_time);
                // Loads the avatar as a rounded image into ic_a_small, passing the default user
                // icon resource as well.
                GlideUtil.loadRoundImg(ClassRequirementActivity.this, courseDetailBean.getHeadIcon(), ic_a_small, R.mipmap.icon_user);
                swipeRefreshView.setRefreshing(false);
                if (courseDetailBean != null) {
                    // Page picks which page gets the fresh data: 0 shows the score page again and
                    // refills it, and 1 refills the student page.
                    switch (Page) {
                        case 0:
                            if (downloadFragment != null)
                                viewpager.setCurrentItem(0);
                            downloadFragment.onToMusicDownFragmentClick(courseDetailBean.getMusicScore(), ClassId, OnlyPage);
                            break;
                        case 1:
                            if (studentInfoFragment != null)
                                viewpager.setCurrentItem(2);
                            studentInfoFragment.onToStudentDetailFragmentClick(courseDetailBean.getStudent(), studentId);
                            break;
                    }
                }
                hideProgressDialog();
            }

            @Override
            public void error(String errorMsg, int errorType) {
                // Every failure first stops the refresh spinner and hides the dialog.
                swipeRefreshView.setRefreshing(false);
                hideProgressDialog();
                // A null or empty message is replaced with a generic one, so the toast is never
                // blank.
                if (TextUtils.isEmpty(errorMsg)) {
                    errorMsg = "提示信息异常";
                }
                // These two error codes close the screen once the toast is dismissed. Any other
                // code keeps the screen open, hides the header and shows the error panel, which
                // the next successful fetch hides again.
                if (errorType == 210005015 || errorType == 210005050) {
                    ToastUtils.makeText(ClassRequirementActivity.this, 0, errorMsg,
                            ToastUtils.LENGTH_SHORT, new ToastUtils.ToastDismiss() {
                                @Override
                                public void dismissToast() {
                                    finishActivity();
                                }
                            }).show();
                } else {
                    ToastUtils.makeText(ClassRequirementActivity.this, 0, errorMsg, ToastUtils.LENGTH_SHORT).show();
                    head_out.setVisibility(View.GONE);
                    out_error.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Tab taps set Page and the pager item directly, then repeat the data push and styling of
        // onPageSelected. When setCurrentItem really changes the page, that handler also runs.
        switch (v.getId()) {
            case R.id.tv_Student:
                Page = 1;
                viewpager.setCurrentItem(1);
                if (courseDetailBean != null)
                    studentInfoFragment.onToStudentDetailFragmentClick(courseDetailBean.getStudent(), studentId);
                tv_Music.setTextColor(Color.parseColor("#9B9B9B"));
                tv_Student.setTextColor(Color.parseColor("#333333"));
                view_Student.setVisibility(View.VISIBLE);
                view_Music.setVisibility(View.INVISIBLE);
                tv_Student.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tv_Music.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                SensorsDataUtil.track("中间页学生tab", ClassRequirementActivity.this, "中间页");
                break;
            case R.id.tv_Music:
                Page = 0;
                viewpager.setCurrentItem(0);
                if (courseDetailBean != null && courseDetailBean.getMusicScore() != null)
                    downloadFragment.onToMusicDownFragmentClick(courseDetailBean.getMusicScore(), ClassId, OnlyPage);
                tv_Music.setTextColor(Color.parseColor("#333333"));
                tv_Student.setTextColor(Color.parseColor("#9B9B9B"));
                view_Student.setVisibility(View.INVISIBLE);
                view_Music.setVisibility(View.VISIBLE);
                tv_Music.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tv_Student.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                SensorsDataUtil.track("中间页乐谱tab", ClassRequirementActivity.this, "中间页");
                break;
        }
        // The click is reported after the switch, also for ids that match neither case.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Reloads for any request code and result code, including a cancelled result.
        super.onActivityResult(requestCode, resultCode, data);
        // 返回后重新加载课程数据
        GetStudentInfo();
    }
}
