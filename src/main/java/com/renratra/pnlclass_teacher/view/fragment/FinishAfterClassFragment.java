/*
 * Shows a teacher's sent after-class reports for one month as a paged list, with pull-to-refresh,
 * load-more and a month picker. The month picker's onOK sets selectedYear, selectedMonth and the
 * date label, then derives startTime and endTime from the label text. loadData sends page plus
 * that range through AfterClassPresenter. Its callback fills the adapter, decides whether more
 * pages exist and shows an empty or error layout. isRefresh and page are shared by loadData,
 * closeView and the load listener. Tapping a card first fetches report URLs, then opens either a
 * native detail screen or an H5 report page.
 */
package com.renratra.pnlclass_teacher.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.bean.AfterClassItemBean;
import com.renratra.pnlclass_teacher.bean.UnNewH5UrlBean;
import com.renratra.pnlclass_teacher.other.adapter.FinishAfterClassListAdapter;
import com.renratra.pnlclass_teacher.other.adapter.OmnipotenceAdapter;
import com.renratra.pnlclass_teacher.other.constans.ConClickUtil;
import com.renratra.pnlclass_teacher.other.sdk.okgo.DataResponseCallback;
import com.renratra.pnlclass_teacher.other.sdk.sensors.SensorsDataUtil;
import com.renratra.pnlclass_teacher.other.utils.AppDateUtil;
import com.renratra.pnlclass_teacher.other.utils.LogUtil;
import com.renratra.pnlclass_teacher.other.widgets.SwipeRefreshView;
import com.renratra.pnlclass_teacher.other.widgets.dialog.FinishedClassCheckTimeDialog;
import com.renratra.pnlclass_teacher.presenter.AfterClassPresenter;
import com.renratra.pnlclass_teacher.presenter.UnNewH5UrlPresenter;
import com.renratra.pnlclass_teacher.view.EditClassReportH5Activity;
import com.renratra.pnlclass_teacher.view.StudentRecordDetailActivity;
import com.renratra.pnlclass_teacher.view.iview.IBaseView;
import com.renratra.pnlclass_teacher.view.single_after_class.SingleAfterClassActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.Calendar;
import java.util.List;

public class FinishAfterClassFragment extends BaseFragment implements OmnipotenceAdapter.OnItemClick<AfterClassItemBean> {
    private ImageView ivError;
    private TextView tvError;
    private ListView listView;
    private View noDataLayout;
    private FinishAfterClassListAdapter adapter;
    private View view_date;
    private TextView tv_date;
    /**
     * Next page to request; it is reset to 1 on refresh and advanced only after a successful load
     * that keeps paging open, so a failed load-more retries the same page.
     */
    private int page = 1;
    private AfterClassPresenter finishAfterClassPresenter;
    private SwipeRefreshView swipeRefresh;
    private int firstClassDataY = 2015;//可选的开始时间 2015年1月
    private int firstClassDataM = 1;
    /**
     * Month bounds sent with every list request; both are derived from the date label text, so
     * label and range stay in step.
     */
    private String endTime;
    private String startTime;
    /**
     * Last picked month, handed back to the dialog as its starting selection; the month is stored
     * without zero padding.
     */
    private String selectedYear;
    private String selectedMonth;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_finish_after_class, null);
        initView(rootView);
        // The presenter is created after initView, which only wires views and listeners, so it
        // exists before onResume triggers the first request.
        finishAfterClassPresenter = new AfterClassPresenter();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only a visible fragment reloads here; a hidden one reloads in onHiddenChanged when
        // shown, so each return starts again from page 1.
        if (!isHidden()) {
            loadData(true);
        }

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            loadData(true);
        }
    }

    private void initView(View rootView) {
        ivError = rootView.findViewById(R.id.ivError);
        tvError = rootView.findViewById(R.id.tvError);
        listView = rootView.findViewById(R.id.listView);
        noDataLayout = rootView.findViewById(R.id.noDataLayout);
        swipeRefresh = rootView.findViewById(R.id.swipeRefresh);
        view_date = rootView.findViewById(R.id.view_date);
        tv_date = rootView.findViewById(R.id.tv_date);
        initAdapter();
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(true);
            }
        });

        // Kept as a separate method because loadData detaches the load listener at the last page
        // and reattaches it through this call.
        initOnLoadListener();

        view_date.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                showFinishedClassCheckTimeDialog();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    private void initOnLoadListener() {
        swipeRefresh.setOnLoadListener(new SwipeRefreshView.OnLoadListener() {
            @Override
            public void onLoad() {
                loadData(false);
            }
        });
    }


    private void showFinishedClassCheckTimeDialog() {

        FinishedClassCheckTimeDialog dialog = new FinishedClassCheckTimeDialog.Builder(getActivity()).show(getActivity(), firstClassDataY, firstClassDataM, selectedYear, selectedMonth).create();

        dialog.setOnClickListener(new FinishedClassCheckTimeDialog.onClickListener() {
            @Override
            public boolean onOK(String year, String month) {
                LogUtil.d(year + "----" + month);
                // A null or empty year or month returns false and keeps the previous month, label
                // and range.
                if (year != null && !year.equals("") && month != null && !month.equals("")) {
                    selectedYear = year;
                    selectedMonth = month;
                    tv_date.setText(String.format("%s年%s月", selectedYear, selectedMonth));

                    // The range is parsed from the label just written, so the request always
                    // matches what the user sees.
                    startTime = AppDateUtil.getMonthBegin("yyyy年MM月", tv_date.getText().toString());
                    endTime = AppDateUtil.getMonthEnd("yyyy年MM月", tv_date.getText().toString());

                    loadData(true);
                    return true;
                } else {
                    return false;
                }
            }
        });

        dialog.show();
    }


    private void initAdapter() {
        adapter = new FinishAfterClassListAdapter(this);
        swipeRefresh.initListView(listView);
        listView.setAdapter(adapter);
        adapter.setOnItemClick(this);


        // Starts on the current month; Calendar.MONTH is zero-based, so a value of 0 becomes month
        // "1".
        selectedYear = "" + AppDateUtil.getCurrentDate("yyyy");
        selectedMonth = Calendar.getInstance().get(Calendar.MONTH) + 1 + "";
        tv_date.setText(String.format("%s年%s月", selectedYear, selectedMonth));
        startTime = AppDateUtil.getMonthBegin("yyyy年MM月", tv_date.getText().toString());
        endTime = AppDateUtil.getMonthEnd("yyyy年MM月", tv_date.getText().toString());

    }


    /**
     * Refresh resets to page 1, shows a progress dialog and replaces the rows; load-more appends
     * the next page. The field is set so closeView, which reads it, ends the matching indicator.
     */
    public void loadData(boolean isRefresh) {
        this.isRefresh = isRefresh;
        if (isRefresh) {
            page = 1;
            showProgressDialog("加载中...");
        }
        finishAfterClassPresenter.getFinishAfterClassList(page, startTime, endTime, new IBaseView<List<AfterClassItemBean>>() {
            @Override
            public void succeed(List<AfterClassItemBean> list) {
                hideProgressDialog();
                if (list != null) {
                    if (isRefresh) {
                        adapter.setDatas(list);
                    } else {
                        adapter.addAll(list, true);
                    }

                    // A first page under 10 rows or a later page under 5 rows ends paging. For
                    // example, page 1 returning 10 rows moves page to 2 and reattaches the
                    // listener, then page 2 returning 3 rows detaches it.
                    if (page == 1 && list.size() < 10) {
                        swipeRefresh.setOnLoadListener(null);
                    } else if (page != 1 && list.size() < 5) {
                        swipeRefresh.setOnLoadListener(null);
                    } else {
                        page++;
                        initOnLoadListener();
                    }
                } else {
                    // A null list also ends paging, without touching the rows already shown.
                    swipeRefresh.setOnLoadListener(null);
                }

                // The empty layout depends on the adapter's total row count, not on this page
                // alone.
                if (adapter.getCount() == 0) {
                    tvError.setText("您暂无未发送课后单");
                    ivError.setImageResource(R.mipmap.img_nopeiliandan);
                    noDataLayout.setVisibility(View.VISIBLE);
                } else {
                    noDataLayout.setVisibility(View.GONE);
                }
                closeView();
            }

            @Override
            public void error(String msg) {
                hideProgressDialog();
                closeView();
                toast(msg);
                // The error text is set only when the host activity and its getNetwork flag are
                // non-null; "no" selects the no-network message, any other value the load-failed
                // one.
                if (((SingleAfterClassActivity) getActivity()) != null && ((SingleAfterClassActivity) getActivity()).getNetwork != null) {
                    if (((SingleAfterClassActivity) getActivity()).getNetwork.equals("no")) {
                        tvError.setText("无网络");
                        ivError.setImageResource(R.mipmap.img_nonetwork);
                    } else {
                        tvError.setText("页面走丢了\n请尝试下拉刷新");
                        ivError.setImageResource(R.mipmap.img_jiazaishibai);
                    }
                }
                // A failed refresh shows the error layout and drops every loaded row; a failed
                // load-more keeps the rows already shown.
                if (isRefresh) {
                    noDataLayout.setVisibility(View.VISIBLE);
                    adapter.clear();
                }
            }
        });
    }

    /**
     * Mode of the latest loadData call; each callback uses its own captured argument, while
     * closeView reads this field.
     */
    private boolean isRefresh = true;

    /**
     * Stops the indicator the latest call started: the pull-down spinner for a refresh, the footer
     * loader for a load-more.
     */
    private void closeView() {
        if (isRefresh) {
            swipeRefresh.setRefreshing(false);
        } else {
            swipeRefresh.setLoading(false);
        }
    }


    @Override
    public void onItemClick(View view, final AfterClassItemBean afterClassItemBean, int position) {
        // Only the card area with id v1 reacts; any other id does nothing.
        switch (view.getId()) {
            case R.id.v1: {
                // Taps repeated within the fast-click window are dropped before any request is
                // made.
                if (ConClickUtil.isFastClickTowUpdata()) {
                    return;
                }
                if (((SingleAfterClassActivity) getActivity()).getNetwork.equals("no")) {
                    toast("网络异常，请稍后再试", 0);
                    return;
                }
                showProgressDialog("加载中...");
                SensorsDataUtil.track("课后单已发送课程卡片入口", this, "课后单");
                UnNewH5UrlPresenter newH5UrlPresenter = new UnNewH5UrlPresenter();
                // The class id is sent as a string to fetch this row's report URLs; the progress
                // dialog stays up until a response arrives.
                newH5UrlPresenter.newH5Url(afterClassItemBean.getClassId() + "", new DataResponseCallback<UnNewH5UrlBean>() {
                    @Override
                    public void onResponseSuccess(UnNewH5UrlBean bean) {
                        // isEdit 0 opens a read-only view: the native record screen when no H5 URL
                        // came back, else the H5 page with from set to check_zs when isExclass is
                        // "0" and check_ty otherwise. Any other isEdit opens the H5 edit URL.
                        if (afterClassItemBean.getIsEdit() == 0) {
                            if (TextUtils.isEmpty(bean.getH5Url())) {
                                Intent intent = new Intent(getActivity(), StudentRecordDetailActivity.class);
                                intent.putExtra("data", afterClassItemBean);
                                intent.putExtra("lastPage", 1);
                                intent.putExtra("showEvaluation", true);
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(getActivity(), EditClassReportH5Activity.class);
                                if ("0".equals(bean.getIsExclass())) {
                                    intent.putExtra("from", "check_zs");
                                } else {
                                    intent.putExtra("from", "check_ty");
                                }
                                intent.putExtra("isNeedNativeTitlrBar", 0);
                                intent.putExtra("url", bean.getH5Url());
                                intent.putExtra("isExClass", bean.getIsExclass());
                                startActivity(intent);
                            }
                        } else {
                            Intent intent = new Intent(getActivity(), EditClassReportH5Activity.class);
                            intent.putExtra("from", "edit");
                            intent.putExtra("url", bean.getH5EditUrl());
                            intent.putExtra("isExClass", bean.getIsExclass());
                            intent.putExtra("isNeedNativeTitlrBar", 0);
                            startActivity(intent);
                        }
                        // The progress dialog is hidden only after the next screen has been
                        // started.
                        hideProgressDialog();
                    }

                    @Override
                    public void onResponseFail(String msg) {
                        // A failed request logs the message, tells the user and opens nothing.
                        hideProgressDialog();
                        LogUtil.e(msg);
                        toast("加载失败,请重试");
                    }
                });
            }
        }
    }
}
