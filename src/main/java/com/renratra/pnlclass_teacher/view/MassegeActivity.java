/*
 * Shows the user's message list in a RecyclerView with pull-to-refresh and load-more paging in
 * steps of 10. initView builds the adapter and triggers the first refresh. Each request goes
 * through MassegePresenter with the user's uid and an offset. The success callback either replaces
 * or appends the adapter data and advances the shared offset. It then removes the load-more
 * listener once a short page shows there is nothing more to fetch. The isRefresh field records the
 * mode of the latest request, so closeView can stop the matching indicator.
 */
package com.renratra.pnlclass_teacher.view;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.bean.MessageBean;
import com.renratra.pnlclass_teacher.bean.UserBean;
import com.renratra.pnlclass_teacher.other.adapter.MassegeAdapter;
import com.renratra.pnlclass_teacher.other.user.UserinfoUtil;
import com.renratra.pnlclass_teacher.other.widgets.SwipeRefreshView;
import com.renratra.pnlclass_teacher.presenter.MassegePresenter;
import com.renratra.pnlclass_teacher.view.iview.IBaseView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class MassegeActivity extends BaseActivity implements View.OnClickListener{


    private TextView leftTv,titleTv;
    private RecyclerView musicBookLv;
    private SwipeRefreshView swipeRefresh;
    private View noDataLayout;
    private MassegeAdapter adapter;

    /**
     * Offset of the next load-more request. It advances by 10 after each full page and returns to
     * 0 after a successful refresh.
     */
    private int offset=0;
    /**
     * Mode of the most recent request, read by closeView. The success callback instead uses the
     * parameter captured when that request was made.
     */
    private boolean isRefresh=true;
    private MassegePresenter massegePresenter;
    private UserBean userBean;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_massege);
    }

    @Override
    public void getIntentData() {
        massegePresenter=new MassegePresenter();
        // userBean and massegePresenter are both used by loadData(true), which initView starts
        // through initAdapter, so this method must run before initView.
        userBean = UserinfoUtil.getUserData(this);
    }

    @Override
    public void initView() {
        leftTv =  findViewById(com.renratra.pnlclass_teacher.yunketang.R.id.leftTv);
        leftTv.setOnClickListener(this);
        titleTv = findViewById(com.renratra.pnlclass_teacher.yunketang.R.id.titleTv);
        musicBookLv =  findViewById(R.id.musicBookLv);
        swipeRefresh =  findViewById(R.id.swipeRefresh);
        noDataLayout =  findViewById(R.id.noDataLayout);

        leftTv.setText("");
        titleTv.setText("消息");
        titleTv.setVisibility(View.VISIBLE);

        initAdapter();
    }

    @Override
    public void loadData() {

    }

    @Override
    public void bindEvent() {

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The empty-state view is hidden while refreshing. The success callback shows it
                // again if the list is still empty.
                noDataLayout.setVisibility(View.GONE);
                loadData(true);
            }
        });
        initOnLoadListener();

    }

    private void initAdapter(){
        adapter=new MassegeAdapter(this);

        musicBookLv.setLayoutManager(new LinearLayoutManager(this));
        musicBookLv.setAdapter(adapter);

        loadData(true);

    }

    private void initOnLoadListener(){
        swipeRefresh.setOnLoadListener(new SwipeRefreshView.OnLoadListener() {
            @Override
            public void onLoad() {
                loadData(false);
            }
        });
    }

    /**
     * For example, a refresh returning 10 items replaces the list and sets offset to 10. A later
     * load sends "10" and, if it gets 4 items back, appends them and removes the load listener.
     * The offset then stays at 10.
     */
    private void loadData(boolean isRefresh){
        this.isRefresh=isRefresh;

        showProgressDialog("加载中...");
        String requestOffset=offset+"";
        if(isRefresh){
            // A refresh requests the first page; the offset is reset only when it succeeds. The offset is sent as a string.
            requestOffset="0";
        }
         massegePresenter.getMassegeList(userBean.getUid(), requestOffset,new IBaseView<List<MessageBean>>() {
             @Override
             public void succeed(List<MessageBean> datas) {
                 // A null list leaves the adapter, the offset and the load listener unchanged.
                 // Only the empty-state check and the indicator reset run.
                 if(datas!=null){
                     if(isRefresh){
                         offset=0;
                         adapter.setDatas(datas);
                     }else {
                         adapter.addAll(datas,true);
                     }
                     // A page shorter than 10 is taken as the end of the list, so load-more is
                     // switched off until a full page comes back.
                     if(datas.size()<10){
                         swipeRefresh.setOnLoadListener(null);
                     }else {
                         offset+=10;
                         // The listener is re-attached because an earlier short page may have
                         // removed it.
                         initOnLoadListener();
                     }
                 }

                 if(adapter.getItemCount()==0){
                     noDataLayout.setVisibility(View.VISIBLE);
                 }else {
                     noDataLayout.setVisibility(View.GONE);
                 }
                 hideProgressDialog();
                 closeView();
             }

             @Override
             public void error(String msg) {
                 toast(msg);
                 hideProgressDialog();
                 closeView();
             }
         });
    }
    private void closeView(){
        // Stops whichever indicator matches the latest request: the refresh spinner or the
        // load-more footer.
        if(isRefresh){
            swipeRefresh.setRefreshing(false);
        }else {
            swipeRefresh.setLoading(false);
        }
    }
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {

        if (v.getId() == com.renratra.pnlclass_teacher.yunketang.R.id.leftTv) {
            finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);

    }
}
