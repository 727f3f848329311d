/*
 * Lists the teacher's unsent after-class reports page by page, shows a per-second countdown of
 * each report's remaining edit time, and opens the H5 editor for a tapped report. loadData asks
 * UnFinishAfterClassPresenter for a page. Its success callback fills or extends the adapter,
 * decides whether load-more stays attached, toggles the empty layout and ends the spinner through
 * closeView. The first successful load starts a Handler-driven MyRunnable that ticks every second
 * until stopTime runs, which happens on view destruction or a failed refresh. The host must be
 * SingleAfterClassActivity, because its getNetwork flag is read on clicks and on errors.
 */
package com.renratra.pnlclass_teacher.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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
import com.renratra.pnlclass_teacher.other.adapter.OmnipotenceAdapter;
import com.renratra.pnlclass_teacher.other.adapter.UnFinishAfterClassListAdapter;
import com.renratra.pnlclass_teacher.other.constans.ConClickUtil;
import com.renratra.pnlclass_teacher.other.sdk.okgo.DataResponseCallback;
import com.renratra.pnlclass_teacher.other.sdk.sensors.SensorsDataUtil;
import com.renratra.pnlclass_teacher.other.utils.AppDateUtil;
import com.renratra.pnlclass_teacher.other.utils.LogUtil;
import com.renratra.pnlclass_teacher.other.utils.ToastUtils;
import com.renratra.pnlclass_teacher.other.widgets.SwipeRefreshView;
import com.renratra.pnlclass_teacher.presenter.UnFinishAfterClassPresenter;
import com.renratra.pnlclass_teacher.presenter.UnNewH5UrlPresenter;
import com.renratra.pnlclass_teacher.view.EditClassReportH5Activity;
import com.renratra.pnlclass_teacher.view.iview.IBaseView;
import com.renratra.pnlclass_teacher.view.single_after_class.SingleAfterClassActivity;

import java.util.ArrayList;
import java.util.List;

public class UnFinishAfterClassFragment extends BaseFragment {
    private ImageView ivError;
    private TextView tvError;
    private ListView listView;
    private View noDataLayout;
    private SwipeRefreshView swipeRefresh;
    private UnFinishAfterClassListAdapter adapter;
    private UnFinishAfterClassPresenter unFinishAfterClassPresenter;
    /**
     * Next page to request. It is reset to 1 on refresh and advanced only after a page long enough
     * to suggest more rows follow.
     */
    private int page = 1;
    /**
     * Holds the mode of the latest loadData call so closeView knows whether to stop the
     * pull-to-refresh spinner or the load-more footer.
     */
    private boolean isRefresh = true;
    private Handler mHandler = new Handler();
    /**
     * A non-null value means a ticker is scheduled; startTime checks it so that it never posts a
     * second one.
     */
    private Runnable mRunnable;
    private TextView singleAfterClassState;
    /**
     * Seconds elapsed since the current rows were loaded. It is subtracted from each row's
     * deadline gap so the countdown advances without refetching.
     */
    private int addTime = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_unfinish_after_class, null);
        initView(view);
        return view;
    }

    @Override
    public void onResume() {
        // Reloads page 1 whenever the fragment returns to the foreground while shown, so the list
        // reflects reports that expired or were sent meanwhile.
        super.onResume();
        if(!isHidden()){
            loadData(true);
        }
    }
    @Override
    public void onHiddenChanged(boolean hidden) {
        // A fragment switched in by show/hide gets no onResume, so becoming visible triggers the
        // same full reload.
        super.onHiddenChanged(hidden);
        if(!hidden){
            loadData(true);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the ticker so it does not keep searching a destroyed list view every second.
        stopTime();
    }

    private void initView(View view) {
        ivError = view.findViewById(R.id.ivError);
        tvError = view.findViewById(R.id.tvError);
        unFinishAfterClassPresenter = new UnFinishAfterClassPresenter();
        listView = view.findViewById(R.id.listView);
        noDataLayout = view.findViewById(R.id.noDataLayout);
        swipeRefresh = view.findViewById(R.id.swipeRefresh);
        initAdapter();
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(true);
            }
        });
        initOnLoadListener();
    }

    /**
     * Re-attaches load-more. loadData detaches it with null once a short page signals the end, and
     * calls this again when more pages may follow.
     */
    private void initOnLoadListener() {
        swipeRefresh.setOnLoadListener(new SwipeRefreshView.OnLoadListener() {
            @Override
            public void onLoad() {
                loadData(false);
            }
        });
    }

    private void initAdapter() {
        adapter = new UnFinishAfterClassListAdapter(this);
        adapter.setOnItemClick(new OmnipotenceAdapter.OnItemClick<AfterClassItemBean>() {
            @Override
            public void onItemClick(View view, AfterClassItemBean data, int position) {
                // Drops rapid repeated taps so only one toast or editor launch goes through.
                if (ConClickUtil.isFastClickTowUpdata()) {
                    return;
                }
                // The host's network flag is the string "no" when offline; the tap then stops
                // before any request is made.
                if (((SingleAfterClassActivity) getActivity()).getNetwork.equals("no")) {
                    toast("网络异常，请稍后再试");
                    return;
                }
                SensorsDataUtil.track("课后单未发送课程卡片入口", UnFinishAfterClassFragment.this,"课后单");
                // getNotEditTime is compared in seconds, so current millis are divided by 1000;
                // e.g. a deadline of 1000 with now at 1001 s counts as expired, and the list
                // reloads when the toast closes.
                if (data.getNotEditTime() < System.currentTimeMillis() / 1000) {
                    toast("课后单填写超时，需在课后72小时内提交", 0, new ToastUtils.ToastDismiss() {
                        @Override
                        public void dismissToast() {
                             loadData(true);
                        }
                    });
                    return;
                }
                // Only editType 0 may be edited; any other value is reported as a class the
                // teacher did not hold.
                if (data.getEditType() != 0) {
                    toast("该课程老师未上课,无需编辑课后单");
                    return;
                }
                showProgressDialog("加载中...");
                // The editor URL is fetched per class before launching, and the progress dialog is
                // hidden on both outcomes.
                new UnNewH5UrlPresenter().newH5Url("" + data.getClassId(), new DataResponseCallback<UnNewH5UrlBean>() {

                    @Override
                    public void onResponseSuccess(UnNewH5UrlBean bean) {
                        Intent intent = new Intent(getActivity(), EditClassReportH5Activity.class);
                        intent.putExtra("from", "edit");
                        intent.putExtra("url", bean.getH5EditUrl());
                        intent.putExtra("isExClass", bean.getIsExclass());
                        intent.putExtra("isNeedNativeTitlrBar",0);
                        startActivity(intent);
                        hideProgressDialog();
                    }

                    @Override
                    public void onResponseFail(String errorMsg) {
                        LogUtil.e(errorMsg);
                        hideProgressDialog();
                        toast("加载失败,请重试");
                    }
                });
            }
        });
        swipeRefresh.initListView(listView);
        listView.setAdapter(adapter);

    }


    public void loadData(boolean isRefresh) {
        // Every load restarts the elapsed-seconds count that the countdown subtracts.
        addTime = 0;
        this.isRefresh = isRefresh;
        // Only a refresh restarts at page 1 and shows the blocking dialog; load-more relies on the
        // footer spinner instead.
        if (isRefresh) {
            page = 1;
            showProgressDialog("加载中...");
        }
        unFinishAfterClassPresenter.getUnFinishAfterClassList(page, new IBaseView<List<AfterClassItemBean>>() {
            @Override
            public void succeed(List<AfterClassItemBean> data) {
                hideProgressDialog();
                if (data != null) {
                    // Starts the ticker only if none is running, so repeated loads don't stack
                    // timers.
                    startTime();
                    if (isRefresh) {
                        adapter.setDatas(data);
                    } else {
                        adapter.addAll(data, true);
                    }
                    // Fewer than 10 rows on page 1, or fewer than 5 on a later page, is taken as
                    // the last page and detaches load-more. E.g. page 1 with 10 rows moves page to
                    // 2; page 2 then returning 3 rows removes the listener.
                    if (page == 1 && data.size() < 10) {
                        swipeRefresh.setOnLoadListener(null);
                    } else if (page != 1 && data.size() < 5) {
                        swipeRefresh.setOnLoadListener(null);
                    } else {
                        page++;
                        initOnLoadListener();
                    }
                } else if (isRefresh) {
                    adapter.setDatas(new ArrayList<AfterClassItemBean>());
                }
                // The empty state is judged from the adapter's total, so it covers both replaced
                // and appended results.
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
            public void error(String errorMsg) {
                hideProgressDialog();
                closeView();
                toast(errorMsg, R.mipmap.ic_prompt);
                // The error image and text appear on a refresh, and only when the host activity and
                // its network flag are available. On a refresh the rows are cleared either way; a
                // failed load-more keeps the rows already shown.
                if (((SingleAfterClassActivity) getActivity()) != null && ((SingleAfterClassActivity) getActivity()).getNetwork != null) {
                    if (((SingleAfterClassActivity) getActivity()).getNetwork.equals("no")) {
                        tvError.setText("无网络");
                        ivError.setImageResource(R.mipmap.img_nonetwork);
                    } else {
                        tvError.setText("页面走丢了\n请尝试下拉刷新");
                        ivError.setImageResource(R.mipmap.img_jiazaishibai);
                    }
                    if (isRefresh) {
                        noDataLayout.setVisibility(View.VISIBLE);
                    }
                }
                if (isRefresh) {
                    adapter.clear();
                    stopTime();
                }
            }
        });
    }

    private void closeView() {
        if (isRefresh) {
            swipeRefresh.setRefreshing(false);
        } else {
            swipeRefresh.setLoading(false);
        }
    }

    // 开启定时器
    public void startTime() {
        // The first tick runs immediately; later ticks come from MyRunnable reposting itself.
        if (mRunnable == null) {
            addTime = 0;
            mRunnable = new MyRunnable();
            mHandler.postDelayed(mRunnable, 0);
        }
    }

    //停止定时器
    public void stopTime() {
        // Nulling the runnable lets the next startTime create a fresh ticker.
        mHandler.removeCallbacks(mRunnable);
        mRunnable = null;
    }

    //获取时间倒计时
    public void checkClassCountDown() {

        // With no rows there is nothing to count down, and addTime is not advanced either.
        if (adapter == null || adapter.getDatas().size() == 0) {
            return;
        }
        // Called once per tick, so addTime counts the seconds since the last load.
        addTime++;
        long laveTime;
        for (int i = 0; i < adapter.getDatas().size(); i++) {
            AfterClassItemBean data = adapter.getDatas().get(i);
            // Rows are found by a tag built from classId. Rows that are not currently laid out
            // have no view and are skipped.
            singleAfterClassState = (TextView) listView.findViewWithTag(data.getClassId() + "singleAfterClassState");
            // E.g. notEditTime 5000, server time 1400 and 100 ticks elapsed give 3500 s left,
            // which secToTime1 formats.
            laveTime = data.getNotEditTime() - data.getServerCurrentTime() - addTime;
            if (singleAfterClassState == null) {
                continue;
            }
            // Zero or negative remaining time is shown as 00:00:00 rather than as a negative
            // value.
            if (laveTime > 0) {
                String time = AppDateUtil.secToTime1((int) laveTime);
                singleAfterClassState.setText("剩余时间 " + time);
            } else {
                singleAfterClassState.setText("剩余时间 " + "00:00:00");
            }
        }
    }

    /**
     * Checks all rows, then reposts itself one second later until stopTime removes it.
     */
    private class MyRunnable implements Runnable {

        @Override
        public void run() {
            checkClassCountDown();
            mHandler.postDelayed(this, 1000);
        }
    }
}
