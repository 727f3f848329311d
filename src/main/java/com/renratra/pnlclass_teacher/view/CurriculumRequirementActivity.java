/*
 * Shows a teacher the page for one scheduled lesson, with a music-download tab and a student-info
 * tab above one action button whose meaning changes as the lesson nears and passes. The intent
 * supplies the class and student ids, and GetStudentInfo fetches the course detail, fills the
 * header, feeds the visible tab and registers a one-second ticker. On each tick onTimeListener
 * moves the clocks DataTime and TimeNow forward, then sets IsClassRoom and the button from them
 * and from the record status. The button's click handler reads IsClassRoom to open the after-class
 * report page, request permissions and join the classroom, or show a toast. A separate dialog runs
 * a staged network check whose last step grades a ping time, and onDestroy pauses downloads and
 * unregisters the ticker.
 */
package com.renratra.pnlclass_teacher.view;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.example.miaokecloudbasicandroid.im.AgroaSignalModel;
import com.example.miaokecloudbasicandroid.im.ImManagement;
import com.example.miaokecloudbasicandroid.im.TencentIMModel;
import com.example.miaokecloudbasicandroid.imInterfac.ImLoginCallBack;
import com.google.android.material.appbar.AppBarLayout;
import com.lzy.okserver.OkDownload;
import com.makeramen.roundedimageview.RoundedImageView;
import com.renratra.pnlclass_teacher.MApplication;
import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.bean.CourseDetailBean;
import com.renratra.pnlclass_teacher.bean.UnNewH5UrlBean;
import com.renratra.pnlclass_teacher.bean.UserBean;
import com.renratra.pnlclass_teacher.bean.VoiceTextBean;
import com.renratra.pnlclass_teacher.model.MyCourseModel;
import com.renratra.pnlclass_teacher.other.db.greendao.entity.TrailInfoBean;
import com.renratra.pnlclass_teacher.other.db.greendao.management.DaoUtils;
import com.renratra.pnlclass_teacher.other.just_for_this_project.util.DownloadMusicVideoManage;
import com.renratra.pnlclass_teacher.other.linktask.LinkTask;
import com.renratra.pnlclass_teacher.other.sdk.glide.GlideUtil;
import com.renratra.pnlclass_teacher.other.sdk.okgo.DataResponseCallback;
import com.renratra.pnlclass_teacher.other.sdk.sensors.SensorsDataUtil;
import com.renratra.pnlclass_teacher.other.time.SubscribeTimeManage;
import com.renratra.pnlclass_teacher.other.user.UserinfoUtil;
import com.renratra.pnlclass_teacher.other.utils.AppDateUtil;
import com.renratra.pnlclass_teacher.other.utils.AppPermissionUtil;
import com.renratra.pnlclass_teacher.other.utils.AppUtil;
import com.renratra.pnlclass_teacher.other.utils.AppViewUtil;
import com.renratra.pnlclass_teacher.other.utils.ListDataSave;
import com.renratra.pnlclass_teacher.other.utils.LogUtil;
import com.renratra.pnlclass_teacher.other.utils.ToastUtils;
import com.renratra.pnlclass_teacher.other.utils.pingnet.PingNet;
import com.renratra.pnlclass_teacher.other.utils.pingnet.PingNetEntity;
import com.renratra.pnlclass_teacher.other.widgets.ClassRequirementDialog;
import com.renratra.pnlclass_teacher.other.widgets.CourseSummaryDialog;
import com.renratra.pnlclass_teacher.other.widgets.SetPermissionsDialog;
import com.renratra.pnlclass_teacher.other.widgets.VpSwipeRefreshLayout;
import com.renratra.pnlclass_teacher.presenter.ClassMarkMergePresenter;
import com.renratra.pnlclass_teacher.presenter.UnNewH5UrlPresenter;
import com.renratra.pnlclass_teacher.view.fragment.MusicDownloadFragment;
import com.renratra.pnlclass_teacher.view.fragment.StudentInfoFragment;
import com.renratra.pnlclass_teacher.view.iview.IBaseView;
import com.renratra.pnlclass_teacher.view.iview.ICodeBaseView;
import com.renratra.pnlclass_teacher.view.iview.IDialogTwoView;
import com.renratra.pnlclass_teacher.view.iview.IDialogView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/*
 *  我的主页-上课 -课程需求、中间页
 * */
public class CurriculumRequirementActivity extends BaseActivity implements View.OnClickListener {

    /**
     * head_out, out_bottom and out_error swap visibility: a successful load shows the first two
     * and hides the error layout, and an error that does not close the page does the reverse.
     */
    private CoordinatorLayout head_out;
    private LinearLayout out_error;
    private TextView tv_curriculum, tv_curriculum_time, tv_curriculum_type, tv_studentName;
    private TextView tv_overtime, Btn_GoClass, btn_NetworkDetection, tv_curriculum_time1, tv_NewStudent, class_type;//按钮
    /**
     * DataTime is the milliseconds left until the scheduled start and goes negative once that
     * passes; TimeNow is the server's current time in milliseconds. Both are set from each
     * successful load and then moved by 1000 ms on every tick.
     */
    private long DataTime = 0, TimeNow = 0;
    private TextView tv_Student, tv_Music, tv_class_time;
    private View view_Students, view_Music;//底部指示线
    private ViewPager viewpager;
    private ImageView ic_back;
    private RoundedImageView ic_a_small;

    private List<Fragment> fragmentList = new ArrayList<>();
    private StudentInfoFragment studentInfoFragment;
    private MusicDownloadFragment downloadFragment;
    private String studentId, ClassId;
    private CourseDetailBean courseDetailBean;
    private ClassRequirementDialog classRequirementDialog;
    private VpSwipeRefreshLayout swipeRefreshView;

    private Dialog checkWorkDialog;//网络检查
    private RelativeLayout out_bottom;
    /**
     * Index of the visible pager tab (0 music, 1 student); a refresh sends the new detail only to
     * this tab.
     */
    private int Page = 0;
    /**
     * Whole hours the after-class report stays open after the scheduled end; it is used to work
     * out the remaining time shown under the button.
     */
    private int Classend = 0;
    /**
     * Set only by onTimeListener and read by the Btn_GoClass click handler, so a tap acts on the
     * state of the last tick.
     */
    private int IsClassRoom = 0;//按钮状态  0 课后单  1 进入教室  2 课程未开始  3 超时未提交
    private ListDataSave listDataSave;
    private SetPermissionsDialog setPermissionsDialog;
    /**
     * A value of 1 shows the new-student badge until 30 minutes after the scheduled end; the value
     * is also passed on when joining the classroom.
     */
    private int isNewStudent;
    /**
     * Id of a class whose report should be offered on entry; when it is non-empty, initView shows
     * the course summary dialog for it.
     */
    private String resultClassId = "";
    private AppBarLayout appBarLayout;
    private CourseSummaryDialog courseSummaryDialog;
    private ClassMarkMergePresenter classMarkMergePresenter;
    /**
     * Request code for the app settings screen opened from the location dialog; the action button
     * sets it to 20186 before any permission flow starts.
     */
    private int mResultCode;
    /**
     * Holds the tapped action button, because the join runs later from a permission callback that
     * must disable the button and enable it again.
     */
    private View roomView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_curriculum_requirement);
        AppViewUtil.changeStatusbarColor(this, R.color.white);
        // Asks for storage and camera access up front under request code 2007; both callbacks are
        // empty, so the page loads the same way whether or not access is granted.
        AppPermissionUtil.requestPermissions(this, 2007, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, new AppPermissionUtil.OnPermissionListener() {
            @Override
            public void onPermissionGranted() {
            }

            @Override
            public void onPermissionDenied() {
            }
        });

    }


    @Override
    public void getIntentData() {
        listDataSave = new ListDataSave(this);
        isNewStudent = getIntent().getIntExtra("isNewStudent", 0);
        // Ids arrive as int extras and are kept as strings; a missing extra becomes "0", so a
        // missing StudentId gives studentId "0".
        studentId = getIntent().getIntExtra("StudentId", 0) + "";
        ClassId = getIntent().getIntExtra("ClassId", 0) + "";
        // Stays null when the extra is absent, and TextUtils.isEmpty in initView treats null and
        // "" alike.
        resultClassId = getIntent().getStringExtra("resultClassId");
        // GetStudentInfo relies on this presenter, so it has to exist before the first load.
        classMarkMergePresenter = new ClassMarkMergePresenter(CurriculumRequirementActivity.this);
        // 课程的试听记录不存在时添加
        TrailInfoBean trainInfoBean = DaoUtils.getTrailInfoManager().getTrainInfoBean(ClassId);
        // Only the first visit for a ClassId creates a trail record, with loading allowed; later
        // visits leave the stored record as it is.
        if (trainInfoBean == null) {
            TrailInfoBean trail = new TrailInfoBean();
            trail.setClassId(ClassId);
            trail.setCanLoad(true);
            DaoUtils.getTrailInfoManager().insertTrail(trail);
        }
    }

    @Override
    public void initView() {
        out_bottom = findViewById(R.id.out_bottom);
        head_out = findViewById(R.id.head_out);
        out_error = findViewById(R.id.out_error);
        swipeRefreshView = findViewById(R.id.swipeRefreshView);
        tv_NewStudent = (TextView) findViewById(R.id.tv_NewStudent);
        btn_NetworkDetection = (TextView) findViewById(R.id.btn_NetworkDetection);
        tv_overtime = findViewById(R.id.tv_overtime);
        tv_overtime.setOnClickListener(this);
        Btn_GoClass = findViewById(R.id.Btn_GoClass);
        class_type = (TextView) findViewById(R.id.class_type);
        tv_class_time = (TextView) findViewById(R.id.tv_class_time);
        tv_curriculum_time1 = (TextView) findViewById(R.id.curriculum_time);
        tv_curriculum = findViewById(R.id.tv_curriculum);
        tv_curriculum_time = findViewById(R.id.tv_curriculum_time);
        tv_curriculum_type = (TextView) findViewById(R.id.tv_curriculum_type);
        tv_studentName = (TextView) findViewById(R.id.tv_studentName);
        ic_a_small = findViewById(R.id.im_head);
        ic_back = findViewById(R.id.ic_back);
        tv_Student = findViewById(R.id.tv_Student);
        tv_Music = findViewById(R.id.tv_Music);
        view_Music = findViewById(R.id.view_Music);
        view_Students = findViewById(R.id.view_Student);
        viewpager = findViewById(R.id.viewpager);

        btn_NetworkDetection.setOnClickListener(this);
        tv_Student.setOnClickListener(this);
        tv_Music.setOnClickListener(this);
        // The summary dialog's confirm fetches the H5 edit link for resultClassId, not ClassId, so
        // the editor opens the report of the class named by the caller.
        if (!TextUtils.isEmpty(resultClassId)) {
            courseSummaryDialog = new CourseSummaryDialog.Builder(CurriculumRequirementActivity.this).show(new IDialogTwoView() {

                @Override
                public void onSure() {
                    showProgressDialog("加载中...");
                    UnNewH5UrlPresenter presenter = new UnNewH5UrlPresenter();
                    presenter.newH5Url(resultClassId, new DataResponseCallback<UnNewH5UrlBean>() {


                        @Override
                        public void onResponseSuccess(UnNewH5UrlBean unNewH5UrlBean) {
                            Intent intent = new Intent(CurriculumRequirementActivity.this, EditClassReportH5Activity.class);
                            intent.putExtra("from", "edit");
                            intent.putExtra("url", unNewH5UrlBean.getH5EditUrl());
                            intent.putExtra("isExClass", unNewH5UrlBean.getIsExclass());
                            CurriculumRequirementActivity.this.startActivity(intent);
                            // The progress dialog is hidden only after the editor is launched; on
                            // failure it is hidden and nothing else happens.
                            hideProgressDialog();
                        }

                        @Override
                        public void onResponseFail(String msg) {
                            hideProgressDialog();
                        }
                    });
                }

                @Override
                public void cancel() {

                }

            }).create();
            // Guards against calling show a second time on a dialog that is already on screen.
            if (!courseSummaryDialog.isShowing()) {
                courseSummaryDialog.show();
            }

        }
    }

    @Override
    public void bindEvent() {
        // The list order fixes the pager positions: 0 is the music download tab and 1 the
        // student-info tab. onPageSelected, onClick and GetStudentInfo all depend on this order.
        fragmentList = new ArrayList<Fragment>();
        downloadFragment = new MusicDownloadFragment();
        studentInfoFragment = new StudentInfoFragment();
        fragmentList.add(downloadFragment);
        fragmentList.add(studentInfoFragment);
        // An offscreen limit equal to the page count keeps both fragments alive, so switching tabs
        // does not rebuild either one.
        viewpager.setOffscreenPageLimit(fragmentList.size());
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
        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int i) {
                // Recording the tab here lets a later reload send the fresh detail only to the tab
                // on screen.
                Page = i;
                switch (i) {
                    case 0:
                        SensorsDataUtil.track("中间页乐谱tab", CurriculumRequirementActivity.this, "中间页");
                        // Until the first successful load courseDetailBean is null and the tab is
                        // not told anything; GetStudentInfo fills it once the detail arrives.
                        if (courseDetailBean != null)
                            downloadFragment.onToMusicDownFragmentClick(ClassId, courseDetailBean);
                        tv_Music.setTextColor(Color.parseColor("#333333"));
                        tv_Student.setTextColor(Color.parseColor("#9B9B9B"));
                        view_Students.setVisibility(View.INVISIBLE);
                        view_Music.setVisibility(View.VISIBLE);
                        tv_Music.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        tv_Student.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        break;
                    case 1:
                        SensorsDataUtil.track("中间页学生tab", CurriculumRequirementActivity.this, "中间页");
                        if (courseDetailBean != null)
                            studentInfoFragment.onToStudentDetailFragmentClick(courseDetailBean.getStudent(), studentId);
                        tv_Music.setTextColor(Color.parseColor("#9B9B9B"));
                        tv_Student.setTextColor(Color.parseColor("#333333"));
                        view_Students.setVisibility(View.VISIBLE);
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
                finishActivity();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        Btn_GoClass.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                roomView = v;
                // 20186 becomes the request code if the location-settings screen is opened during
                // this join attempt.
                mResultCode = 20186;
                // The ticker rewrites IsClassRoom every second, so the branch taken matches the
                // countdown state at the moment of the tap.
                switch (IsClassRoom) {
                    case 0:
                        showProgressDialog("加载中...");
                        UnNewH5UrlPresenter unNewH5UrlPresenter = new UnNewH5UrlPresenter();
                        unNewH5UrlPresenter.newH5Url(ClassId, new DataResponseCallback<UnNewH5UrlBean>() {

                            @Override
                            public void onResponseSuccess(UnNewH5UrlBean unNewH5UrlBean) {
                                hideProgressDialog();
                                // Record status 0 or 1 opens the editable report. Status 2 opens
                                // the read-only one, whose from value depends on isExclass: "0"
                                // gives check_zs and any other value gives check_ty. Other
                                // statuses open nothing, and every launch uses request code 2001.
                                if (courseDetailBean.getRecordStatus() == 0 || courseDetailBean.getRecordStatus() == 1) {
                                    Intent intent = new Intent(CurriculumRequirementActivity.this.getApplicationContext(), EditClassReportH5Activity.class);
                                    intent.putExtra("from", "edit");
                                    intent.putExtra("url", unNewH5UrlBean.getH5EditUrl());
                                    intent.putExtra("isExClass", unNewH5UrlBean.getIsExclass());
                                    CurriculumRequirementActivity.this.startActivityForResult(intent, 2001);
                                    SensorsDataUtil.track("中间页编辑课后单入口", CurriculumRequirementActivity.this, "中间页");
                                } else if (courseDetailBean.getRecordStatus() == 2) {
                                    SensorsDataUtil.track("中间页查看课后单入口", CurriculumRequirementActivity.this, "中间页");
                                    if ("0".equals(unNewH5UrlBean.getIsExclass())) {
                                        Intent intent = new Intent(CurriculumRequirementActivity.this.getApplicationContext(), EditClassReportH5Activity.class);
                                        intent.putExtra("from", "check_zs");
                                        intent.putExtra("url", unNewH5UrlBean.getH5Url());
                                        intent.putExtra("isExClass", unNewH5UrlBean.getIsExclass());
                                        CurriculumRequirementActivity.this.startActivityForResult(intent, 2001);
                                    } else {
                                        Intent intent = new Intent(CurriculumRequirementActivity.this.getApplicationContext(), EditClassReportH5Activity.class);
                                        intent.putExtra("from", "check_ty");
                                        intent.putExtra("url", unNewH5UrlBean.getH5Url());
                                        intent.putExtra("isExClass", unNewH5UrlBean.getIsExclass());
                                        CurriculumRequirementActivity.this.startActivityForResult(intent, 2001);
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
                        // Entering the classroom first goes through the permission request; the
                        // join itself starts in its callbacks.
                        getNoPermissions();
                        SensorsDataUtil.track("中间页进入教室入口", CurriculumRequirementActivity.this, "中间页");
                        break;
                    case 2:
                        Toast.makeText(CurriculumRequirementActivity.this.getApplicationContext(), "课程尚未开始", Toast.LENGTH_SHORT).show();
                        break;
                    case 3:
                        Toast.makeText(CurriculumRequirementActivity.this.getApplicationContext(), "请在课程结束后72小时内提交", Toast.LENGTH_SHORT).show();
                        break;
                }
                // Reports the click to the analytics helper after the handler's own work.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


    }

    /**
     * appBarLayout is assigned in loadData, so this needs loadData to have run. Setting the
     * behaviour's offset to 0 expands the bar fully, and a layout without an AppBarLayout.Behavior
     * is left unchanged.
     */
    public void scrollToTop() {
        // 将AppBarLayout的偏移重置到顶部
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
        CoordinatorLayout.Behavior behavior = params.getBehavior();
        if (behavior instanceof AppBarLayout.Behavior) {
            ((AppBarLayout.Behavior) behavior).setTopAndBottomOffset(0);
        }
    }

    /**
     * EventBus subscriber for the "to_top" tag; the string payload is ignored.
     */
    @Subscriber(tag = "to_top")
    public void ToTop(String to) {
        scrollToTop();
    }

    private void showActivityDialog(String StudentId, String classId, String Requirement) {
        classRequirementDialog = new ClassRequirementDialog.Builder(CurriculumRequirementActivity.this, StudentId, classId, Requirement, "1").show().create();
        classRequirementDialog.setCanceledOnTouchOutside(true);
        // setCancelable(false) keeps the back key from closing the dialog; onTimeListener closes
        // it once the lesson is 30 seconds or less away.
        classRequirementDialog.setCancelable(false);
        classRequirementDialog.show();
    }

    @Override
    public void loadData() {
        // The first load happens here, and pull-to-refresh repeats the same request.
        GetStudentInfo();
        swipeRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                GetStudentInfo();
            }
        });
        appBarLayout = findViewById(R.id.bar_out);
        // Refresh is allowed only while the app bar is fully expanded (offset 0). Any collapse
        // gives a negative offset and turns refresh off, so a pull while collapsed does not reload
        // the page.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
                if (offset >= 0) {
                    swipeRefreshView.setEnabled(true);
                } else {
                    swipeRefreshView.setEnabled(false);
                }
            }
        });
    }

    /**
     * Set when the activity stops so that the next onStart reloads the detail; it starts false, so
     * the first onStart does not reload.
     */
    private boolean isGoStop = false;

    @Override
    protected void onStart() {
        super.onStart();
        LogUtil.i("onStart----isGoStop:" + isGoStop);
        // Returning from another screen, such as the report editor or the settings page, reloads
        // the detail so that changes made there appear here.
        if (isGoStop) {
            GetStudentInfo();
            isGoStop = false;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        isGoStop = true;
    }

    /**
     * Fetches the course detail for ClassId and studentId. On success it fills the header, turns
     * the server's second timestamps into milliseconds, feeds the current tab and starts the
     * ticker. On failure it either shows the error layout or, for two specific codes, shows a
     * toast and closes the page.
     */
    public void GetStudentInfo() {
        showProgressDialog("加载中...");
        classMarkMergePresenter.getCourseDetail(ClassId, studentId, new ICodeBaseView<CourseDetailBean>() {
            @Override
            public void succeed(CourseDetailBean courseDetailBean) {
                head_out.setVisibility(View.VISIBLE);
                out_error.setVisibility(View.GONE);
                out_bottom.setVisibility(View.VISIBLE);
                CurriculumRequirementActivity.this.courseDetailBean = courseDetailBean;
                tv_studentName.setText(CurriculumRequirementActivity.this.courseDetailBean.getStudentNick());
                tv_curriculum.setText(CurriculumRequirementActivity.this.courseDetailBean.getInstrumentName());
                tv_curriculum_time.setText(CurriculumRequirementActivity.this.courseDetailBean.getCourseTime());
                // getClassType is parsed as an int: types 1 to 3 all show the class name, any
                // other type leaves the earlier text, and a non-numeric value throws
                // NumberFormatException.
                switch (Integer.parseInt(CurriculumRequirementActivity.this.courseDetailBean.getClassType())) {
                    case 1:
                        tv_curriculum_type.setText(CurriculumRequirementActivity.this.courseDetailBean.getClassName());
                        break;
                    case 2:
                        tv_curriculum_type.setText(CurriculumRequirementActivity.this.courseDetailBean.getClassName());
                        break;
                    case 3:
                        tv_curriculum_type.setText(CurriculumRequirementActivity.this.courseDetailBean.getClassName());
                        break;
                    default:
                        break;
                }

                // Timestamps come in seconds, hence the * 1000L before formatting; the long
                // literal makes the product a long.
                String date = AppDateUtil.getStringByFormat(CurriculumRequirementActivity.this.courseDetailBean.getStartTime() * 1000L, AppDateUtil.dateFormatHM);
                // The header line joins month-day, weekday and hour:minute with two spaces between
                // each part.
                String time = AppDateUtil.getStringByFormat(CurriculumRequirementActivity.this.courseDetailBean.getStartTime() * 1000L, AppDateUtil.dateFormatM__DD) + "  " + AppDateUtil.getWeekNumberStr(CurriculumRequirementActivity.this.courseDetailBean.getStartTime() * 1000L) + "  " + date;
                tv_curriculum_time1.setText(time);
                //头像
                GlideUtil.loadRoundImg(CurriculumRequirementActivity.this, CurriculumRequirementActivity.this.courseDetailBean.getHeadIcon(), ic_a_small, R.mipmap.icon_user);
                // For example, startTime 1,000,000 and timeNow 997,000 give DataTime 3,000,000 ms,
                // which is 50 minutes to the start.
                DataTime = CurriculumRequirementActivity.this.courseDetailBean.getStartTime() * 1000L - CurriculumRequirementActivity.this.courseDetailBean.getTimeNow() * 1000L;//距开课的毫秒数
                TimeNow = CurriculumRequirementActivity.this.courseDetailBean.getTimeNow() * 1000L;//服务器时间
                // longConvert narrows whatever Number getNotEditTime returns to an int.
                Classend = longConvert(CurriculumRequirementActivity.this.courseDetailBean.getNotEditTime());//课后单可填写时长（小时）
                swipeRefreshView.setRefreshing(false);

                if (CurriculumRequirementActivity.this.courseDetailBean != null) {
                    switch (Page) {
                        case 0: //乐谱
                            if (downloadFragment != null)
                                downloadFragment.onToMusicDownFragmentClick(ClassId, CurriculumRequirementActivity.this.courseDetailBean);
                            break;
                        case 1://学生信息
                            if (studentInfoFragment != null)
                                studentInfoFragment.onToStudentDetailFragmentClick(CurriculumRequirementActivity.this.courseDetailBean.getStudent(), studentId);
                            break;
                    }
                }
                // The requirement text is fetched only when the lesson starts 2 to 60 minutes from
                // now: DataTime 3,000,000 qualifies, while 7,200,000 or 60,000 do not. The check
                // runs on each successful load, not on every tick.
                if (DataTime >= 120000 && DataTime <= 60 * 60000) {
                    Play();
                }
                // Registers onTimeListener with the shared one-second ticker; courseDetailBean has
                // been set above, and the listener reads it on every tick.
                startTime();
                hideProgressDialog();
                // A positive end-class time hides the network-check button; the ticker applies the
                // same rule each second until 30 minutes after the scheduled end.
                if (CurriculumRequirementActivity.this.courseDetailBean.getEndClassTime() > 0) {
                    btn_NetworkDetection.setVisibility(View.GONE);
                } else {
                    btn_NetworkDetection.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void error(String msg, int code) {
                swipeRefreshView.setRefreshing(false);
                hideProgressDialog();
                // An empty message is replaced so the toast never shows blank text.
                if (TextUtils.isEmpty(msg)) {
                    msg = "提示信息异常";
                }
                // Codes 210005015 and 210005050 close the page once the toast is dismissed. Any
                // other code keeps the page open with only the error layout showing.
                if (code != 210005015 && code != 210005050) {
                    ToastUtils.makeText(CurriculumRequirementActivity.this, 0, msg, Toast.LENGTH_SHORT).show();
                    out_bottom.setVisibility(View.GONE);
                    head_out.setVisibility(View.GONE);
                    out_error.setVisibility(View.VISIBLE);
                } else {
                    ToastUtils.makeText(CurriculumRequirementActivity.this, 0, msg, Toast.LENGTH_SHORT, new ToastUtils.ToastDismiss() {
                        @Override
                        public void dismissToast() {
                            finishActivity();
                        }
                    }).show();
                }
            }

        });

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        //退出时暂停下载并清空下载队列
        LogUtil.i("onDestroy-------");
        // Pausing all downloads and emptying the music/video queue stops transfers started from
        // the download tab. stopTime unregisters the ticker so it stops touching this activity's
        // views.
        OkDownload.getInstance().pauseAll();
        DownloadMusicVideoManage.getInstance().emptyQueue();
        LogUtil.i("线程销毁", "线程销毁：");
        stopTime();
    }

    //获取课程需求文本，未读时弹窗展示
    public void Play() {
        // The text is shown at most once per ClassId: the id is added to the list saved under
        // "Requirement" before the dialog opens, and IsRead is checked first. Empty text shows
        // nothing and records nothing.
        MyCourseModel model = new MyCourseModel();
        model.GetVoice(ClassId, new DataResponseCallback<VoiceTextBean>() {
            @Override
            public void onResponseSuccess(VoiceTextBean voiceTextBean) {
                hideProgressDialog();
                if (!TextUtils.isEmpty(voiceTextBean.getText())) {
                    if (!listDataSave.IsRead(ClassId)) {
                        List<String> saveList = listDataSave.getDataList("Requirement");
                        saveList.add(ClassId);
                        listDataSave.setDataList("Requirement", saveList);
                        showActivityDialog(studentId, ClassId, voiceTextBean.getText());
                    }
                }
            }

            @Override
            public void onResponseFail(String msg) {
                hideProgressDialog();
            }
        });
    }

    private void startTime() {
        // register and unregister take the same listener instance, so stopTime removes exactly
        // what startTime added.
        SubscribeTimeManage.getInstance().register(onTimeListener);
    }

    private void stopTime() {
        SubscribeTimeManage.getInstance().unregister(onTimeListener);
    }

    private void createDialog() {
        // The dialog is kept in checkWorkDialog so the retry action can rebuild the check inside
        // the same dialog.
        checkWorkDialog = new AlertDialog.Builder(this, R.style.transparencyDialog).create();
        // Back presses do not close it; it closes through the complete button once the check has
        // finished.
        checkWorkDialog.setCancelable(false);
        checkWorkDialog.show();
        showNetWorkCheck(checkWorkDialog);

    }

    /**
     * Called once a second by the shared ticker. It moves DataTime down and TimeNow up by 1000 ms
     * so both keep pace with the server time from the last load, then updates the download bar,
     * the upload state and the action button. Times read from courseDetailBean are in seconds and
     * are multiplied by 1000L before any comparison.
     */
    SubscribeTimeManage.OnTimeListener onTimeListener = new SubscribeTimeManage.OnTimeListener() {

        @Override
        public void oneSecond() {
            DataTime -= 1000L;
            TimeNow += 1000L;
            // Up to 30 minutes (1,800,000 ms) after the scheduled end, including all the time
            // before the lesson, the download bar gets "0". After that it gets "1", and the
            // network check and new-student badge are hidden. For example, end 1,000,000 s and
            // TimeNow 1,001,000,000 ms is 1,000 s past the end, so it still gets "0".
            if (TimeNow - (courseDetailBean.getEndTime() * 1000L) <= 1800 * 1000) {
                EventBus.getDefault().post("0", "to_downloadbar");
                if (courseDetailBean.getEndClassTime() > 0) {
                    btn_NetworkDetection.setVisibility(View.GONE);
                } else {
                    btn_NetworkDetection.setVisibility(View.VISIBLE);
                }
                if (isNewStudent == 1) {
                    tv_NewStudent.setVisibility(View.VISIBLE);
                } else {
                    tv_NewStudent.setVisibility(View.GONE);
                }
            } else {
                tv_NewStudent.setVisibility(View.GONE);
                EventBus.getDefault().post("1", "to_downloadbar");
                btn_NetworkDetection.setVisibility(View.GONE);
            }

            // to_upmusic switches to "1" on the first tick after the scheduled end has passed.
            if (TimeNow > (courseDetailBean.getEndTime() * 1000L)) {
                EventBus.getDefault().post("1", "to_upmusic");
            } else {
                EventBus.getDefault().post("0", "to_upmusic");
            }

            // Record status 2 skips the whole timeline below and falls to the view-report state at
            // the bottom.
            if (courseDetailBean.getRecordStatus() != 2) {

                // The requirement dialog is closed once 30 seconds or less remain, so it does not
                // cover the page when the lesson starts.
                if (DataTime <= 30000) {
                    if (classRequirementDialog != null && classRequirementDialog.isShowing()) {
                        classRequirementDialog.dismiss();
                    }
                }
                // The branches test DataTime from far to near, then the time since the end: more
                // than 60 min before start, 5 to 60 min, 2 to 5 min, in progress, ended under 72
                // h, and ended 72 h or more. A boundary value goes to the first branch that
                // matches, so exactly 3,600,000 ms shows the countdown rather than the plain
                // label.
                if (DataTime > 60 * 60 * 1000) {
                    IsClassRoom = 2;
                    class_type.setText("课程未开始");
                    Btn_GoClass.setBackgroundResource(R.drawable.login_false_button);
                    Btn_GoClass.setTextColor(Color.parseColor("#9B9B9B"));
                    tv_class_time.setVisibility(View.GONE);
                    tv_overtime.setVisibility(View.GONE);
                    Btn_GoClass.setVisibility(View.VISIBLE);
                    class_type.setVisibility(View.VISIBLE);

                } else if (DataTime >= 5 * 60 * 1000 && DataTime <= 60 * 60 * 1000) {
                    IsClassRoom = 2;

                    String Spanshtr = "后开始";

                    // DataTime / 1000 truncates to whole seconds, so 1,234,500 ms is formatted as
                    // 1,234 s.
                    String text = AppDateUtil.secToTimeMethodTwo((int) (DataTime / 1000)) + " " + Spanshtr;
                    SpannableStringBuilder style = new SpannableStringBuilder(text);

                    ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(
                            Color.parseColor("#FF5748"));
                    // The formatted time is coloured red and the rest, a space and the suffix,
                    // grey. Both spans are bounded by the length of the formatted time, so
                    // together they cover the text exactly.
                    style.setSpan(foregroundColorSpan2, 0, AppDateUtil.secToTimeMethodTwo((int) (DataTime / 1000)).length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(
                            Color.parseColor("#9B9B9B"));
                    style.setSpan(foregroundColorSpan, AppDateUtil.secToTimeMethodTwo((int) (DataTime / 1000)).length(),
                            text.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    class_type.setText("课程未开始");
                    Btn_GoClass.setBackgroundResource(R.drawable.login_false_button);
                    Btn_GoClass.setTextColor(Color.parseColor("#9B9B9B"));

                    tv_class_time.setText(style);
                    tv_class_time.setVisibility(View.VISIBLE);
                    Btn_GoClass.setVisibility(View.VISIBLE);
                    tv_overtime.setVisibility(View.GONE);
                    class_type.setVisibility(View.VISIBLE);

                } else if (DataTime < 5 * 60 * 1000 && DataTime >= 2 * 60 * 1000) {
                    // From 5 minutes down to 2 minutes before the start, the button becomes active
                    // (IsClassRoom 1) and reads as entering the classroom while the countdown
                    // keeps running.
                    IsClassRoom = 1;

                    String Spanshtr = "后开始";

                    String text = AppDateUtil.secToTimeMethodTwo((int) (DataTime / 1000)) + " " + Spanshtr;
                    SpannableStringBuilder style = new SpannableStringBuilder(text);

                    ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(
                            Color.parseColor("#FF5748"));
                    style.setSpan(foregroundColorSpan2, 0, AppDateUtil.secToTimeMethodTwo((int) (DataTime / 1000)).length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(
                            Color.parseColor("#9B9B9B"));
                    style.setSpan(foregroundColorSpan, AppDateUtil.secToTimeMethodTwo((int) (DataTime / 1000)).length(),
                            text.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    class_type.setText("课程未开始");
                    Btn_GoClass.setBackgroundResource(R.drawable.login_true_button);
                    Btn_GoClass.setTextColor(Color.parseColor("#333333"));
                    Btn_GoClass.setText("进入教室");

                    tv_class_time.setText(style);
                    tv_class_time.setVisibility(View.VISIBLE);
                    tv_overtime.setVisibility(View.GONE);
                    Btn_GoClass.setVisibility(View.VISIBLE);
                    class_type.setVisibility(View.VISIBLE);

                } else if ((TimeNow - (courseDetailBean.getEndTime() * 1000L)) <= 1800 * 1000 && DataTime < 2 * 60 * 1000 && courseDetailBean.getEndClassTime() <= 0) {

                    class_type.setText("课程进行中");
                    Btn_GoClass.setBackgroundResource(R.drawable.login_true_button);
                    Btn_GoClass.setTextColor(Color.parseColor("#333333"));
                    tv_class_time.setVisibility(View.GONE);
                    tv_overtime.setVisibility(View.GONE);
                    Btn_GoClass.setVisibility(View.VISIBLE);
                    class_type.setVisibility(View.VISIBLE);
                    class_type.setVisibility(View.VISIBLE);
                    Btn_GoClass.setText("进入教室");
                    IsClassRoom = 1;
                } else if (((TimeNow - (courseDetailBean.getEndTime() * 1000L)) > 1800 * 1000 || courseDetailBean.getEndClassTime() > 0) && (TimeNow - (courseDetailBean.getEndTime() * 1000L)) < 72 * 60 * 60 * 1000) {
                    IsClassRoom = 0;
                    tv_overtime.setVisibility(View.GONE);
                    switch (courseDetailBean.getRecordStatus()) {
                        case 0:
                        case 1:
                            Btn_GoClass.setBackgroundResource(R.drawable.login_true_button);

                            String Spanshtr = "课后单填写剩余时间 ";

                            String text = Spanshtr + AppDateUtil.secToTime((int) (Classend * 3600 + courseDetailBean.getEndTime() - TimeNow / 1000));
                            SpannableStringBuilder style = new SpannableStringBuilder(text);
                            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(
                                    Color.parseColor("#9B9B9B"));
                            style.setSpan(foregroundColorSpan, 0, Spanshtr.length(),
                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(
                                    Color.parseColor("#FF5748"));
                            style.setSpan(foregroundColorSpan2, Spanshtr.length(), text.length(),
                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                            tv_class_time.setText(style);
                            tv_class_time.setVisibility(View.VISIBLE);
                            Btn_GoClass.setVisibility(View.VISIBLE);
                            class_type.setVisibility(View.VISIBLE);
                            class_type.setText("课程已结束");
                            Btn_GoClass.setText("填写课后单");
                            Btn_GoClass.setTextColor(Color.parseColor("#333333"));
                            break;
                        case 2:
                            Btn_GoClass.setBackgroundResource(R.drawable.login_true_button);

                            tv_class_time.setVisibility(View.VISIBLE);
                            Btn_GoClass.setVisibility(View.VISIBLE);
                            tv_class_time.setText("课后单已填写");
                            class_type.setText("课程已结束");
                            class_type.setVisibility(View.VISIBLE);
                            Btn_GoClass.setText("查看课后单");
                            Btn_GoClass.setTextColor(Color.parseColor("#333333"));
                            break;
                    }
                } else if ((TimeNow - (courseDetailBean.getEndTime() * 1000L)) >= 72 * 60 * 60 * 1000) {
                    switch (courseDetailBean.getRecordStatus()) {
                        case 0:
                        case 1:
                        case 3:
                            IsClassRoom = 3;
                            tv_overtime.setVisibility(View.VISIBLE);
                            class_type.setVisibility(View.GONE);
                            Btn_GoClass.setVisibility(View.GONE);
                            tv_class_time.setVisibility(View.GONE);
                            break;
                        case 2:
                            IsClassRoom = 0;
                            tv_overtime.setVisibility(View.GONE);
                            Btn_GoClass.setBackgroundResource(R.drawable.login_true_button);
                            tv_class_time.setVisibility(View.VISIBLE);
                            Btn_GoClass.setVisibility(View.VISIBLE);
                            tv_class_time.setText("课后单已填写");
                            class_type.setText("课程已结束");
                            class_type.setVisibility(View.VISIBLE);
                            Btn_GoClass.setText("查看课后单");
                            Btn_GoClass.setTextColor(Color.parseColor("#333333"));
                            break;
                    }
                }
            } else {
                // With the report filled in (status 2), the page always offers to view it,
                // whatever the time.
                IsClassRoom = 0;
                tv_overtime.setVisibility(View.GONE);
                Btn_GoClass.setBackgroundResource(R.drawable.login_true_button);
                tv_class_time.setVisibility(View.VISIBLE);
                Btn_GoClass.setVisibility(View.VISIBLE);
                tv_class_time.setText("课后单已填写");
                class_type.setText("课程已结束");
                class_type.setVisibility(View.VISIBLE);
                Btn_GoClass.setText("查看课后单");
                Btn_GoClass.setTextColor(Color.parseColor("#333333"));
            }


        }

    };


    /**
     * Narrows any Number to int, so a Long 72 becomes 72; a value that is not a Number throws
     * ClassCastException, and null throws NullPointerException.
     */
    public static Integer longConvert(Object object) {
        return ((Number) object).intValue();
    }

    /**
     * Builds the network check inside the given dialog. The start button runs a LinkTask chain in
     * which each step calls next.next with a value that arrives as pre in the following step. The
     * chain waits 1 s, 1 s, for the ping, then 1 s, and its last step grades the ping in
     * milliseconds.
     */
    private void showNetWorkCheck(final Dialog dialog) {

        View view = View.inflate(mContext, R.layout.dialog_network_check, null);
        dialog.setContentView(view);
        WindowManager.LayoutParams dialogWindowAttr = dialog.getWindow()
                .getAttributes();
        // The dialog is the window width minus 80 dp wide and the full window height tall.
        dialogWindowAttr.width = AppUtil.getWindowWidth(mContext) - AppUtil.dip2px(mContext, 80);
        dialogWindowAttr.height = AppUtil.getWindowHeigh(mContext);

        dialog.getWindow().setAttributes(dialogWindowAttr);
        final TextView stepOneTv = view.findViewById(R.id.stepOneTv);
        final TextView stepTwoTv = view.findViewById(R.id.stepTwoTv);
        final TextView stepThreeTv = view.findViewById(R.id.stepThreeTv);
        final View progressLl = view.findViewById(R.id.progressLl);
        final TextView tv_empty = view.findViewById(R.id.tv_empty);
        final RelativeLayout rl_empty = view.findViewById(R.id.rl_empty);
        final ImageView iv_network_state = view.findViewById(R.id.iv_network_state);
        final TextView tv_notice = view.findViewById(R.id.tv_notice);
        final TextView tv_result = view.findViewById(R.id.tv_result);
        // This id comes from the yunketang module's R class but is looked up in the layout
        // inflated above.
        final TextView titleTv = view.findViewById(com.renratra.pnlclass_teacher.yunketang.R.id.titleTv);

        final TextView tv_start = view.findViewById(R.id.tv_start);
        final TextView completeView = view.findViewById(R.id.tv_complete);
        final LinearLayout ll_normal = view.findViewById(R.id.ll_normal);
        final LinearLayout ll_bad = view.findViewById(R.id.ll_bad);

        tv_start.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(final View v) {

                // Hides any earlier result and shows the progress steps before the chain starts.
                rl_empty.setVisibility(View.GONE);
                progressLl.setVisibility(View.VISIBLE);
                tv_start.setVisibility(View.GONE);
                completeView.setVisibility(View.VISIBLE);

                new LinkTask().start(new LinkTask.Task() {//第一步路由环境检测
                    @Override
                    public void task(LinkTask.Next next, Object pre) {
                        stepOneTv.setText("路由环境检测中…");
                        // The Handler is created on the main thread, so its delayed runnable
                        // updates the views there.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                stepOneTv.setText("路由环境检测完成");
                                stepOneTv.setTextColor(Color.parseColor("#2ABC6F"));
                                next.next("");
                            }
                        }, 1000);
                    }
                }).next(new LinkTask.Task() {//第二步线路检测
                    @Override
                    public void task(final LinkTask.Next next, Object pre) {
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
                }).next(new LinkTask.Task() {//ping测延迟，无网络时按500处理
                    @Override
                    public void task(final LinkTask.Next next, Object pre) {
                        ConnectivityManager connectivityManager = (ConnectivityManager) MApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
                        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
                        // Only an available active network is pinged; with none, the chain goes on
                        // at once with 500 ms, which counts as poor.
                        if (activeNetInfo != null && activeNetInfo.isAvailable()) {
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    // The ping blocks, so it runs on its own thread instead of the
                                    // main thread.
                                    // The setting app.ping.host can point the ping at another host.
                                    PingNetEntity entity = PingNet.ping(new PingNetEntity(System.getProperty("app.ping.host", "www.baidu.com"), 3, 5, new StringBuffer()));
                                    Log.e("testPing", entity.getIp());
                                    Log.e("testPing", "time=" + entity.getPingTime());
                                    Log.e("testPing", entity.isResult() + "");
                                    String pingTime = entity.getPingTime();
                                    // An empty ping time is taken as 20 ms, which counts as good.
                                    if (TextUtils.isEmpty(pingTime)) pingTime = "20";
                                    float pingResult = Float.parseFloat(pingTime);
                                    // The next steps make Handlers and change views: they go on on the main thread.
                                    runOnUiThread(() -> next.next(pingResult));
                                }
                            }).start();
                        } else {
                            next.next(500f);
                        }
                    }
                }).next(new LinkTask.Task() {//第三步模拟测试
                    @Override
                    public void task(final LinkTask.Next next, final Object pre) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                stepThreeTv.setText("模拟测试完成");
                                stepThreeTv.setTextColor(Color.parseColor("#2ABC6F"));
                                // Passes the ping value on unchanged, so the result step receives
                                // the measured or substituted time.
                                next.next(pre);
                            }
                        }, 1000);
                    }
                }).next(new LinkTask.Task() {//第四步结果显示
                    @Override
                    public void task(LinkTask.Next next, Object pre) {
                        completeView.setVisibility(View.VISIBLE);
                        completeView.setClickable(true);
                        tv_start.setVisibility(View.GONE);
                        completeView.setBackgroundResource(R.drawable.btn_yellow_2);
                        completeView.setTextColor(Color.parseColor("#333333"));

                        LogUtil.i("网络检测结果:" + pre.toString());
                        // pre is a boxed Float from the ping step, either 500f or the parsed time,
                        // so the cast unboxes it.
                        float pingMs = (float) pre;
                        rl_empty.setVisibility(View.VISIBLE);
                        // Up to 80 ms counts as good, above 100 ms as poor, and anything between
                        // as fair; for example, 95 ms shows the fair layout and 500 ms the poor
                        // one.
                        if (pingMs <= 80) {
                            completeView.setText("我知道了");
                            titleTv.setText("检测结果:");
                            tv_notice.setText("恭喜你！网络十分流畅可正常视频连接");
                            tv_empty.setText("网络状况良好");
                            tv_result.setText("很好");
                            tv_result.setTextColor(Color.parseColor("#2ABC6F"));
                            iv_network_state.setImageResource(R.mipmap.icon_network_check);
                            progressLl.setVisibility(View.GONE);
                        } else if (pingMs > 100) {
                            titleTv.setText("检测结果:");
                            tv_empty.setText("网络状况差");
                            rl_empty.setVisibility(View.GONE);
                            progressLl.setVisibility(View.GONE);
                            completeView.setText("我知道了");
                            tv_result.setText("很差");
                            ll_bad.setVisibility(View.VISIBLE);
                            tv_result.setTextColor(Color.parseColor("#FF5748"));
                            iv_network_state.setImageResource(R.mipmap.icon_record_network_normal);
                            tv_notice.setText("连接状况很差，无法正常进行教学");
                        } else if (pingMs > 80 && pingMs <= 100) {
                            titleTv.setText("检测结果:");
                            tv_empty.setText("网络状况一般");
                            rl_empty.setVisibility(View.GONE);
                            ll_normal.setVisibility(View.VISIBLE);
                            tv_notice.setText("连接一般，只能进行音频教学");
                            iv_network_state.setImageResource(R.mipmap.icon_record_network_normal);
                            progressLl.setVisibility(View.GONE);
                            completeView.setText("我知道了");
                            tv_result.setText("一般");
                            tv_result.setTextColor(Color.parseColor("#FFBC00"));
                        }
                    }
                });

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        completeView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The action depends on the button's current text. The only text this method sets
                // is "我知道了", which closes the dialog; "再测一次" rebuilds the check in checkWorkDialog
                // rather than in the dialog passed in.
                String text = completeView.getText().toString();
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

    private void getNoPermissions() {
        // Asks for location, phone-state and storage access under request code 2018 before
        // joining. On denial the user's GPS flag decides: 0 shows the settings dialog and does not
        // join, and any other value joins anyway.
        AppPermissionUtil.requestPermissions(CurriculumRequirementActivity.this, 2018, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, new AppPermissionUtil.OnPermissionListener() {
            @Override
            public void onPermissionGranted() {
                joinClassRoom(ClassId, roomView);
            }

            @Override
            public void onPermissionDenied() {
                if (UserinfoUtil.getUserData(CurriculumRequirementActivity.this).getIsGpsJurisdictionOpen() == 0) {
                    locationPermissions();
                } else {
                    joinClassRoom(ClassId, roomView);
                }
            }
        });
    }

    private void joinClassRoom(String classId, final View view) {
        // The button stays disabled until the join call reports back. The IM login starts first,
        // and the four-argument joinClassRoom is called right after it without waiting for the
        // login callbacks.
        view.setEnabled(false);
        UserBean mUserbean = UserinfoUtil.getUserData(mContext);
        //IM登录
        ImManagement.getInstance().loginAllSDKCheck(MApplication.getInstance().getChatManager().getRtmClient(), new ImLoginCallBack() {

            @Override
            public void onLoginSuccess(String type) {
                // The login reports each line by type string: "liteav", "agora", or another value,
                // after which both login flags are checked.
                if (type.equals("liteav")) {
                    LogUtil.d("腾讯登录成功");
                } else if (type.equals("agora")) {
                    LogUtil.d("声网登录成功");
                } else {
                    if (AgroaSignalModel.getInstance().isAgoraLogin && TencentIMModel.getInstance().isLiteavLogin) {
                        //都登录成功了
                        LogUtil.d("都登录成功了");
                    }
                }
            }

            @Override
            public void onLoginError(String type) {
                if (type.equals("liteav")) {
                    LogUtil.d("腾讯登录失败");
                } else {
                    LogUtil.d("声网登录失败");
                }
            }

            @Override
            public void onTimeOut() {
                // The timeout dialog appears only when neither line is logged in; both of its
                // callbacks are empty.
                if (!AgroaSignalModel.getInstance().isAgoraLogin && !TencentIMModel.getInstance().isLiteavLogin) {
                    dialogNotCancel("教室连接异常，线路都不能用，请联系教务", "知道了", "取消", new IDialogTwoView() {

                        @Override
                        public void onSure() {

                        }

                        @Override
                        public void cancel() {

                        }
                    });
                }
            }

            @Override
            public void onChangeAnotherLogin() {
                //通知已在其他设备登录
                EventBus.getDefault().post("", "offline");
            }
        }, mUserbean.getUid(), mUserbean.getUserSig(), 2);

        // On success, downloads are paused and the queue is emptied before the page closes, as in
        // onDestroy; the view is enabled again in both outcomes.
        joinClassRoom(classId, new IBaseView<String>() {
            @Override
            public void succeed(String s) {
                OkDownload.getInstance().pauseAll();
                DownloadMusicVideoManage.getInstance().emptyQueue();//下载队列清空
                finishActivity();
                view.setEnabled(true);
            }

            @Override
            public void error(String msg) {
                view.setEnabled(true);
            }
        }, true, isNewStudent);


    }


    private void locationPermissions() {
        // The dialog is built once and reused on later denials. Its confirm opens this app's
        // system details page using mResultCode.
        if (setPermissionsDialog == null) {
            setPermissionsDialog = new SetPermissionsDialog.Builder(this)
                    .show(R.mipmap.icon_positioning, "定位服务已关闭", "请到设置中开启音乐云课堂老师端定位\n服务，以便学生获得更好的陪练服务", new IDialogView() {
                        @Override
                        public void onSure() {
                            Intent localIntent = new Intent(
                                    "android.settings.APPLICATION_DETAILS_SETTINGS");

                            localIntent.setData(Uri.parse("package:" + getPackageName()));
                            startActivityForResult(localIntent, mResultCode);


                        }
                    }).create();
        }
        if (!setPermissionsDialog.isShowing()) {
            setPermissionsDialog.show();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Handles the network-check button, the two tab labels and the overtime label. The tab
        // branches set Page, move the pager and restyle the labels the same way onPageSelected
        // does.
        int id = v.getId();
        if (id == R.id.btn_NetworkDetection) {
            // Each tap builds a new check dialog and stores it in checkWorkDialog.
            createDialog();
            SensorsDataUtil.track("中间页网络检测", CurriculumRequirementActivity.this, "中间页");
        } else if (id == R.id.tv_Music) {
            Page = 0;
            viewpager.setCurrentItem(0);
            if (courseDetailBean != null)
                downloadFragment.onToMusicDownFragmentClick(ClassId, courseDetailBean);
            tv_Music.setTextColor(Color.parseColor("#333333"));
            tv_Student.setTextColor(Color.parseColor("#9B9B9B"));
            view_Students.setVisibility(View.INVISIBLE);
            view_Music.setVisibility(View.VISIBLE);
            tv_Music.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            tv_Student.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            SensorsDataUtil.track("中间页乐谱tab", CurriculumRequirementActivity.this, "中间页");
        } else if (id == R.id.tv_Student) {
            Page = 1;
            viewpager.setCurrentItem(1);
            if (courseDetailBean != null)
                studentInfoFragment.onToStudentDetailFragmentClick(courseDetailBean.getStudent(), studentId);
            tv_Music.setTextColor(Color.parseColor("#9B9B9B"));
            tv_Student.setTextColor(Color.parseColor("#333333"));
            view_Students.setVisibility(View.VISIBLE);
            view_Music.setVisibility(View.INVISIBLE);
            tv_Student.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            tv_Music.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            SensorsDataUtil.track("中间页学生tab", CurriculumRequirementActivity.this, "中间页");
        } else if (id == R.id.tv_overtime) {
            Toast.makeText(CurriculumRequirementActivity.this.getApplicationContext(), "请在课程结束后72小时内提交", Toast.LENGTH_SHORT).show();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);

    }

    //接受消息的方法
    @Subscriber(tag = "dialogFinish")
    public void getFaceType(String aStyle) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent result) {
        // Results of requests 2001 and 20186 are not read here; the page refreshes through onStart
        // after returning.
        super.onActivityResult(requestCode, resultCode, result);
    }


    //消息中心课后单通知
    @Subscriber(tag = "class_toRequirement")
    public void updateMusic(String msg) {
        // Skips the call when the activity is already finishing, so this message does not finish
        // it a second time.
        if (!isFinishing()) {
            finishActivity();
        }
    }
}
