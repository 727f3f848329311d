/*
 * Lists unfinished after-class reports page by page and opens an H5 editor for a tapped report.
 * loadData(boolean) is the only fetch path: onResume and pull-to-refresh call it with true to
 * reload the first page, and the load-more listener calls it with false to append the next page.
 * The page counter and the isRefresh flag are shared between that method, its callback and
 * closeView, which stops whichever indicator started the load. Tapping an editable report asks
 * UnNewH5UrlPresenter for an edit URL and starts EditClassReportH5Activity with it.
 */
package com.renratra.pnlclass_teacher.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.bean.AfterClassItemBean;
import com.renratra.pnlclass_teacher.bean.UnNewH5UrlBean;
import com.renratra.pnlclass_teacher.other.adapter.NotFillListAdapter;
import com.renratra.pnlclass_teacher.other.adapter.OmnipotenceAdapter;
import com.renratra.pnlclass_teacher.other.constans.ConClickUtil;
import com.renratra.pnlclass_teacher.other.sdk.okgo.DataResponseCallback;
import com.renratra.pnlclass_teacher.other.utils.LogUtil;
import com.renratra.pnlclass_teacher.other.widgets.SwipeRefreshView;
import com.renratra.pnlclass_teacher.presenter.UnFinishAfterClassPresenter;
import com.renratra.pnlclass_teacher.presenter.UnNewH5UrlPresenter;
import com.renratra.pnlclass_teacher.view.iview.IBaseView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class NotFillActivity extends BaseActivity implements View.OnClickListener{
    private SwipeRefreshView swipeRefresh;

    private ListView listView;
    private TextView leftTv;
    private TextView titleTv;
    private View loadErrorLayout;
    private View noDataLayout;

    private UnFinishAfterClassPresenter unFinishAfterClassPresenter;//未完成课程列表数据类
    private NotFillListAdapter adapter;
    /**
     * Records the kind of the most recent load, so closeView knows whether to end the refresh
     * spinner or the load-more footer.
     */
    private boolean isRefresh = true;
    /**
     * The next page to request: it starts at 1, is reset by every refresh, and is advanced only
     * after a full page arrives.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_not_fill);
    }

    @Override
    public void getIntentData() {
        unFinishAfterClassPresenter = new UnFinishAfterClassPresenter();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs each time the screen returns to the foreground, so the list reloads from page 1
        // whenever it becomes visible again, including after the editor closes.
        loadData(true);
    }

    @Override
    public void initView() {
        leftTv = findViewById(com.renratra.pnlclass_teacher.yunketang.R.id.leftTv);
        titleTv=findViewById(com.renratra.pnlclass_teacher.yunketang.R.id.titleTv);
        listView=findViewById(R.id.listView);
        noDataLayout=findViewById(R.id.noDataLayout);
        loadErrorLayout=findViewById(R.id.loadErrorLayout);
        swipeRefresh = findViewById(R.id.swipeRefresh);

        leftTv.setText("");
        leftTv.setOnClickListener(this);
        titleTv.setText("未填写课单列表");
        titleTv.setVisibility(View.VISIBLE);
        initAdapter();
    }

    @Override
    public void bindEvent() {
        initListener();
    }

    /**
     * Left empty; all fetching goes through loadData(boolean).
     */
    @Override
    public void loadData() {

    }

    //初始化适配器
    private void initAdapter() {
        adapter= new NotFillListAdapter(this);
        adapter.setOnItemClick(new OmnipotenceAdapter.OnItemClick<AfterClassItemBean>() {
            @Override
            public void onItemClick(View v, final AfterClassItemBean itemBean, final int position) {
                // A click is ignored when ConClickUtil.isFastClickTowUpdata() returns true.
                if(ConClickUtil.isFastClickTowUpdata()){
                    return;
                }
                //editType不为0时不允许编辑课后单
                if(itemBean.getEditType()!=0){
                    toast("该课程老师未上课,无需编辑课后单");
                    return;
                }

                showProgressDialog("加载中...");

                // Checks that the tapped position still lies inside the adapter before the URL is
                // requested.
                if(adapter.getCount()>position){
                    UnNewH5UrlPresenter unNewH5UrlPresenter=new UnNewH5UrlPresenter();
                    // The editor is started with from set to "edit", the H5 edit URL and the
                    // isExclass flag from the response; the dialog is hidden on success and also
                    // on failure, where a retry toast is shown.
                    unNewH5UrlPresenter.newH5Url(itemBean.getClassId(), new DataResponseCallback<UnNewH5UrlBean>() {
                        @Override
                        public void onResponseSuccess(UnNewH5UrlBean response) {
                            Intent intent = new Intent(NotFillActivity.this,EditClassReportH5Activity.class);
                            intent.putExtra("from", "edit");
                            intent.putExtra("url", response.getH5EditUrl());
                            intent.putExtra("isExClass", response.getIsExclass());
                            startActivity(intent);
                            hideProgressDialog();
                        }

                        @Override
                        public void onResponseFail(String error) {
                            LogUtil.e(error);
                            hideProgressDialog();
                            toast("加载失败,请重试");
                        }
                    });

                }
            }
        });
        swipeRefresh.initListView(listView);
        listView.setAdapter(adapter);
    }

    //初始化监听器
    private void initListener() {
        //下拉刷新数据
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                loadData(true);
            }
        });
        //上拉加载更多
        initOnLoadListener();
    }

    //删除新增上拉加载的监听,重新设置
    private void initOnLoadListener() {
        // A new listener is installed each time because the success callback clears it with null
        // once a short page shows that the list has ended.
        swipeRefresh.setOnLoadListener(new SwipeRefreshView.OnLoadListener() {
            @Override
            public void onLoad() {
                loadData(false);
            }
        });
    }
    //加载数据 分为上拉加载和下拉刷新
    private void loadData(boolean refresh) {
        // This is stored in a field because closeView reads it later, in the callback, after this
        // method has already returned.
        isRefresh = refresh;

        if (refresh) {
            showProgressDialog("加载中...");
            page=1;
        }

        // A full page is taken to be 10 items: if page 1 returns 10 items, page becomes 2 and
        // load-more is re-armed; if page 2 then returns 4 items, load-more is removed and page
        // stays at 2.
        unFinishAfterClassPresenter.getUnFinishAfterClassList(page,new IBaseView<List<AfterClassItemBean>>(){
            @Override
            public void succeed(List<AfterClassItemBean> data) {
                hideProgressDialog();
                if (data != null) {
                    //列表
                    if (refresh) {
                        // A refresh replaces the adapter contents, while a load-more appends to
                        // them.
                        adapter.setDatas(data);
                    } else {
                        adapter.addAll(data,true);
                    }
                    if (data.size() < 10) {
                        swipeRefresh.setOnLoadListener(null);
                    } else {
                        page++;
                        initOnLoadListener();
                    }
                }
                // The empty check uses the whole adapter, not just the page, so an empty load-more
                // page keeps the rows already shown.
                if (adapter.getCount()==0){
                    noDataLayout.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                } else {
                    listView.setVisibility(View.VISIBLE);
                    noDataLayout.setVisibility(View.GONE);
                }
                closeView();
                loadErrorLayout.setVisibility(View.GONE);

            }

            @Override
            public void error(String data) {
                // On failure the list is hidden and the error layout is shown in its place.
                closeView();
                hideProgressDialog();
                loadErrorLayout.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            }
        });
    }

    private void closeView(){
        if (isRefresh) {
            swipeRefresh.setRefreshing(false);
        } else {
            swipeRefresh.setLoading(false);
        }
    }
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The left title-bar text acts as the back button.
        if (v.getId() == com.renratra.pnlclass_teacher.yunketang.R.id.leftTv) {
            finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
