/*
 * Shows one student's class records for a chosen month in a list with pull-to-refresh and
 * load-more, plus the student's used-class count. Every load goes through loadData, which sends
 * the student id, a page and the month's bounds to the presenter. It then replaces or appends rows
 * and decides whether more pages may load by attaching or removing the load listener. The fields
 * page, isRefresh, startTime and endTime are shared between the refresh, load-more and
 * month-picker paths. Tapping a row's view button asks for a report URL and opens either an H5
 * report or one of two native detail pages.
 */
package com.renratra.pnlclass_teacher.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.bean.AfterClassItemBean;
import com.renratra.pnlclass_teacher.bean.StudentCourseBean;
import com.renratra.pnlclass_teacher.bean.UnNewH5UrlBean;
import com.renratra.pnlclass_teacher.other.adapter.HistoryCourseAdapter;
import com.renratra.pnlclass_teacher.other.adapter.OmnipotenceAdapter;
import com.renratra.pnlclass_teacher.other.constans.ConClickUtil;
import com.renratra.pnlclass_teacher.other.sdk.okgo.DataResponseCallback;
import com.renratra.pnlclass_teacher.other.sdk.sensors.SensorsDataUtil;
import com.renratra.pnlclass_teacher.other.utils.AppDateUtil;
import com.renratra.pnlclass_teacher.other.utils.AppViewUtil;
import com.renratra.pnlclass_teacher.other.utils.LogUtil;
import com.renratra.pnlclass_teacher.other.widgets.SwipeRefreshView;
import com.renratra.pnlclass_teacher.other.widgets.dialog.FinishedClassCheckTimeDialog;
import com.renratra.pnlclass_teacher.presenter.HistoryCoursePresenter;
import com.renratra.pnlclass_teacher.presenter.UnNewH5UrlPresenter;
import com.renratra.pnlclass_teacher.view.iview.IBaseView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * 历史课程
 */
public class HistoryCourseActivity extends BaseActivity implements View.OnClickListener,
        OmnipotenceAdapter.OnItemClick<StudentCourseBean.RecordListBean> {

    private TextView tvDate;
    private ListView rv_course;
    private TextView studentGoneClassTv;
    private View noDataLayout;
    private HistoryCourseAdapter adapter;
    private HistoryCoursePresenter historyCoursePresenter;
    private SwipeRefreshView swipeRefresh;
    /**
     * Next page to request on load-more; reset to 1 on a successful refresh or a new month, and
     * advanced only when a full page arrives.
     */
    private int page = 1;
    // 首次上课年份
    private int firstClassDataY = 2015;
    // 首次上课月份
    private int firstClassDataM = 01;

    /**
     * Year and month as shown in the label; the month is not zero-padded, so March is held as 3.
     */
    private String selectedYear;

    private String selectedMonth;

    /**
     * Month bounds as numeric strings from AppDateUtil; loadData parses endTime as a long.
     */
    private String startTime;
    private String endTime;
    private String studentId;
    private ImageView ic_back;
    /**
     * Taken from the last loaded user info and copied into the native report pages; null until a
     * load returns user info.
     */
    private String studentIcon;
    private String studentName;
    /**
     * Set at the start of each loadData call and read by closeView to stop the matching indicator.
     */
    private boolean isRefresh = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_course);
        AppViewUtil.changeStatusbarColor(this, R.color.white);
    }

    @Override
    public void getIntentData() {
        // getStringExtra gives null when the extra is absent; the id is passed to the presenter as
        // is.
        studentId = getIntent().getStringExtra("studentId");
        historyCoursePresenter = new HistoryCoursePresenter();
    }

    /**
     * 初始化布局
     */
    @Override
    public void initView() {
        ic_back = findViewById(R.id.ic_back);
        ic_back.setOnClickListener(this);
        tvDate = findViewById(R.id.tv_data);
        rv_course = findViewById(R.id.rv_course);
        studentGoneClassTv = findViewById(R.id.studentGoneClassTv);
        noDataLayout = findViewById(R.id.noDataLayout);
        swipeRefresh = findViewById(R.id.swipeRefresh);
        tvDate.setOnClickListener(this);
        selectedYear = AppDateUtil.getCurrentDate("yyyy") + "";
        // Calendar.MONTH is zero-based, so one is added to get the month shown.
        selectedMonth = (Calendar.getInstance().get(Calendar.MONTH) + 1) + "";
        tvDate.setText(selectedYear + "年" + selectedMonth + "月" + " ");
        // Both bounds are derived from the label text, so the label must be set before these
        // calls.
        startTime = AppDateUtil.getMonthBegin("yyyy年MM月", tvDate.getText().toString());
        endTime = AppDateUtil.getMonthEnd("yyyy年MM月", tvDate.getText().toString());
        initAdapter();
    }

    @Override
    public void bindEvent() {
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh requests the first page and rebuilds the list from it; the page number
                // only resets once that load succeeds.
                loadData(true);
            }
        });
        // Load-more is attached here, then re-attached or removed by loadData depending on how
        // many rows each page returns.
        initOnLoadListener();
    }

    @Override
    public void loadData() {
        // The first load is a refresh, so the list starts from page one.
        loadData(true);
    }

    private void initOnLoadListener() {
        swipeRefresh.setOnLoadListener(new SwipeRefreshView.OnLoadListener() {
            @Override
            public void onLoad() {
                loadData(false);
            }
        });
    }

    private void initAdapter() {
        adapter = new HistoryCourseAdapter(this);
        // The list is handed to the refresh view before the adapter is set, and item taps are
        // routed to onItemClick.
        swipeRefresh.initListView(rv_course);
        rv_course.setAdapter(adapter);
        adapter.setOnItemClick(this);
    }

    private void show(StudentCourseBean.UserInfoBean userInfo) {
        // A null userInfo leaves the previous icon, name and count untouched.
        if (userInfo != null) {
            studentIcon = userInfo.getStudentHeadIcon();
            studentName = userInfo.getUserName();
            studentGoneClassTv.setText("已上课时：" + userInfo.getUsedClass() + "节");
        }
    }

    private void loadData(final boolean isRefresh) {
        this.isRefresh = isRefresh;
        // Both callbacks hide this dialog, so every response closes it.
        showProgressDialog("加载数据中...");
        // endTime must be a numeric string or parseLong throws; the upper bound sent is one less
        // than endTime, so endTime itself falls outside the range.
        long temp = Long.parseLong(endTime);
        temp -= 1;
        // A refresh always asks for page one while page still holds its old value; load-more asks
        // for the current page.
        final int requestPage = isRefresh ? 1 : page;
        historyCoursePresenter.getHistoryCourse(studentId, requestPage, startTime, temp + "", new IBaseView<StudentCourseBean>() {
            @Override
            public void succeed(StudentCourseBean studentCourse) {
                hideProgressDialog();
                if (studentCourse != null) {
                    show(studentCourse.getUserInfo());// 学生基本信息
                    if (studentCourse.getRecordList() != null) {
                        // Refresh replaces all rows and load-more appends; a null record list
                        // leaves rows and paging as they were.
                        if (isRefresh) {
                            page = 1;
                            adapter.setDatas(studentCourse.getRecordList());
                        } else {
                            adapter.addAll(studentCourse.getRecordList(), true);
                        }
                        // Trace: a refresh returning 10 rows leaves page at 1, which is not under
                        // 10, so page becomes 2 and load-more stays on. A later load of page 2
                        // returning 4 rows is under 5, so the listener is removed and page stays
                        // 2. A first page under 10 rows also ends paging.
                        if (page == 1 && studentCourse.getRecordList().size() < 10) {
                            swipeRefresh.setOnLoadListener(null);
                        } else if (page != 1 && studentCourse.getRecordList().size() < 5) {
                            swipeRefresh.setOnLoadListener(null);
                        } else {
                            page++;
                            initOnLoadListener();
                        }
                    }
                    // The empty view follows the adapter's total count, so it also appears when a
                    // refresh returns an empty list; a null response skips this check.
                    if (adapter.getCount() == 0) {
                        noDataLayout.setVisibility(View.VISIBLE);
                    } else {
                        noDataLayout.setVisibility(View.GONE);
                    }
                }
                // Both outcomes stop the indicator; on error page and rows are unchanged, so the
                // next load-more asks for the same page.
                closeView();
            }

            @Override
            public void error(String msg) {
                hideProgressDialog();
                toast(msg, R.mipmap.ic_prompt);
                closeView();
            }
        });
    }

    /**
     * Reads the field, so it stops the indicator of the most recent loadData call.
     */
    private void closeView() {
        if (isRefresh) {
            swipeRefresh.setRefreshing(false);
        } else {
            swipeRefresh.setLoading(false);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ic_back:
                finish();
                break;
            case R.id.tv_data:
                showFinishedClassCheckTimeDialog();
                break;
        }
        // Runs for every click after the switch, including ids not matched above.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void showFinishedClassCheckTimeDialog() {
        // The dialog gets the first-class year and month from the fields, together with the
        // current selection.
        FinishedClassCheckTimeDialog finishedClassCheckTimeDialog = new FinishedClassCheckTimeDialog.Builder(this)
                .show(this, firstClassDataY, firstClassDataM, selectedYear, selectedMonth)
                .create();
        finishedClassCheckTimeDialog.setOnClickListener(new FinishedClassCheckTimeDialog.onClickListener() {
            @Override
            public boolean onOK(String year, String month) {
                LogUtil.d(year + "----" + month);
                // A null or empty year or month changes nothing and returns false. Otherwise the
                // selection, label and range are reset, the old rows are cleared and the list
                // reloads from page one.
                if (year != null && !year.equals("") && month != null && !month.equals("")) {
                    page = 1;
                    adapter.setDatas(new ArrayList<StudentCourseBean.RecordListBean>());
                    selectedYear = year;
                    selectedMonth = month;
                    tvDate.setText(selectedYear + "年" + selectedMonth + "月" + " ");
                    startTime = AppDateUtil.getMonthBegin("yyyy年MM月", tvDate.getText().toString());
                    endTime = AppDateUtil.getMonthEnd("yyyy年MM月", tvDate.getText().toString());
                    loadData(true);
                    return true;
                }
                return false;
            }
        });
        finishedClassCheckTimeDialog.show();
    }

    @Override
    public void onItemClick(View view, StudentCourseBean.RecordListBean studentCourseBean, int position) {
        // Only the view button inside a row is handled; other item clicks fall through.
        switch (view.getId()) {
            case R.id.tv_look:// 查看老师课后报告
                // When the fast-click check returns true, the tap is dropped before any dialog,
                // tracking or request.
                if (ConClickUtil.isFastClickTowUpdata()) {
                    return;
                }
                showProgressDialog("加载数据中...");
                SensorsDataUtil.track("历史课后单查看入口", this, "中间页-历史课后单");
                UnNewH5UrlPresenter unNewH5UrlPresenter = new UnNewH5UrlPresenter();
                unNewH5UrlPresenter.newH5Url(studentCourseBean.getClassId(), new DataResponseCallback<UnNewH5UrlBean>() {
                    @Override
                    public void onResponseSuccess(UnNewH5UrlBean unNewH5UrlBean) {
                        hideProgressDialog();
                        // An empty H5 URL opens a native page; any other URL opens the H5 report
                        // page.
                        if (TextUtils.isEmpty(unNewH5UrlBean.getH5Url())) {
                            // A getUseNewData of 1 selects StudentRecordDetailActivity; any other
                            // value selects the old detail page with the same extras.
                            if (studentCourseBean.getUseNewData() == 1) {
                                // 是新课单
                                Intent intent = new Intent(HistoryCourseActivity.this, StudentRecordDetailActivity.class);
                                AfterClassItemBean afterClassItemBean = new AfterClassItemBean();
                                afterClassItemBean.setClassId(studentCourseBean.getClassId());
                                afterClassItemBean.setRecordId(studentCourseBean.getRecordId());
                                // Icon and name come from the last show() call, not from the row.
                                afterClassItemBean.setSmallClassIcon(studentIcon);
                                afterClassItemBean.setClassName(studentName);
                                // Class start and end are narrowed to int by the cast before being
                                // stored.
                                afterClassItemBean.setClassStart((int) studentCourseBean.getClassStart());
                                afterClassItemBean.setClassEnd((int) studentCourseBean.getClassEnd());
                                intent.putExtra("data", afterClassItemBean);
                                // A lastPage of 1 is passed to both native pages.
                                intent.putExtra("lastPage", 1);
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(HistoryCourseActivity.this, StudentRecordDetailOldActivity.class);
                                AfterClassItemBean afterClassItemBean = new AfterClassItemBean();
                                afterClassItemBean.setClassId(studentCourseBean.getClassId());
                                afterClassItemBean.setRecordId(studentCourseBean.getRecordId());
                                afterClassItemBean.setSmallClassIcon(studentIcon);
                                afterClassItemBean.setClassName(studentName);
                                afterClassItemBean.setClassStart((int) studentCourseBean.getClassStart());
                                afterClassItemBean.setClassEnd((int) studentCourseBean.getClassEnd());
                                intent.putExtra("data", afterClassItemBean);
                                intent.putExtra("lastPage", 1);
                                startActivity(intent);
                            }
                        } else {
                            Intent intent = new Intent(HistoryCourseActivity.this, EditClassReportH5Activity.class);
                            // An isExclass of "0" selects check_zs; any other value, including
                            // null, selects check_ty, and the raw value is passed on as well.
                            if ("0".equals(unNewH5UrlBean.getIsExclass())) {
                                intent.putExtra("from", "check_zs");
                            } else {
                                intent.putExtra("from", "check_ty");
                            }
                            intent.putExtra("url", unNewH5UrlBean.getH5Url());
                            intent.putExtra("isExClass", unNewH5UrlBean.getIsExclass());
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void onResponseFail(String msg) {
                        // Failure is logged, the dialog closed and the message shown.
                        LogUtil.e(msg);
                        hideProgressDialog();
                        toast(msg, R.mipmap.ic_prompt);
                    }
                });
                break;
        }
    }
}
