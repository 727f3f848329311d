/*
 * Shows one category of message-center messages as a paged, pull-to-refresh list, marks a tapped
 * message read and opens the target the server returns for it. The host tab activity creates each
 * instance through getInstance with a category key and display name. onCreateView builds the views
 * and presenter, onActivityCreated builds the adapter, and the first load starts in
 * onActivityCreated or setUserVisibleHint, whichever runs while the page is visible. loadData
 * serves the first load, refresh, reLoad and the load-more footer, using page to choose between a
 * fresh fetch and an append. Callbacks cast the host to MsgCenterActivity to update its unread
 * counts.
 */
package com.renratra.pnlclass_teacher.view.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.bean.MsgCenterAllRederBean;
import com.renratra.pnlclass_teacher.bean.MsgCenterBean;
import com.renratra.pnlclass_teacher.bean.MsgJumpCheckBean;
import com.renratra.pnlclass_teacher.bean.UserBean;
import com.renratra.pnlclass_teacher.other.adapter.MsgCenterAdapter;
import com.renratra.pnlclass_teacher.other.constans.ConClickUtil;
import com.renratra.pnlclass_teacher.other.sdk.sensors.SensorsDataUtil;
import com.renratra.pnlclass_teacher.other.user.UserinfoUtil;
import com.renratra.pnlclass_teacher.other.utils.AppDateUtil;
import com.renratra.pnlclass_teacher.other.utils.AppUtil;
import com.renratra.pnlclass_teacher.other.utils.LogUtil;
import com.renratra.pnlclass_teacher.other.utils.NetworkUtil;
import com.renratra.pnlclass_teacher.other.utils.ToastUtils;
import com.renratra.pnlclass_teacher.presenter.MsgCenterPresenter;
import com.renratra.pnlclass_teacher.view.CommonH5Activity;
import com.renratra.pnlclass_teacher.view.MsgCenterActivity;
import com.renratra.pnlclass_teacher.view.TimetableActivity;
import com.renratra.pnlclass_teacher.view.iview.IBaseView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

public class MsgCenterChildFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnMoreListener {
    /**
     * Category key sent with every presenter call and switched on when building jump parameters
     * ("edu", "course", "grab", "other"); titleName is used in logs, tracking events and as
     * templateKey.
     */
    public String titleKey;
    public String titleName;
    private EasyRecyclerView easyRecyclerView;
    private MsgCenterAdapter adapter;
    private MsgCenterPresenter presenter;
    /**
     * When page is 1 the next load replaces the list; each successful load increments it, so later
     * loads append, until reLoad sets it back to 1.
     */
    private int page = 1;
    private int limit = 10;
    /**
     * Paging cursor sent to the server: "0" for a first page, otherwise the message id of the last
     * row already in the adapter.
     */
    private String msgId = "0";
    private boolean isFirstShow = true;
    /**
     * Set only by a pull-to-refresh so that its successful load also asks the activity to refresh
     * the tab counts.
     */
    private boolean isRefrashTab = false;
    /**
     * Set true in onResume and not reset here; setUserVisibleHint waits for it so the views exist
     * before a load.
     */
    private boolean isOnResume = false;
    /**
     * Despite the name, holds the latest isVisibleToUser value, so true means the page is visible.
     */
    private boolean isHidden = false;
    private ArrayList<MsgCenterBean> list;

    private ImageView ivError;
    private TextView tvError;

    /**
     * The key and name are assigned directly on the new instance rather than passed in an
     * arguments bundle.
     */
    public static MsgCenterChildFragment getInstance(String titleKey, String titleName) {
        MsgCenterChildFragment fragment = new MsgCenterChildFragment();
        fragment.titleKey = titleKey;
        fragment.titleName = titleName;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_msg_center_child_layout, null);
        this.initView(view);
        // The presenter must exist before onActivityCreated or setUserVisibleHint can call
        // loadData.
        presenter = new MsgCenterPresenter(getActivity());
        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
        LogUtil.i("name:" + titleName + "----onResume");
        isOnResume = true;
    }

    /**
     * Example: on page 1 it requests 10 rows after id "0"; on page 2, if the last row has id 4821,
     * it requests 5 rows after "4821". A later page assumes the adapter already holds at least one
     * row.
     */
    private void loadData() {
        LogUtil.i("name:" + titleName + "loadData");
        if (page == 1) {
            limit = 10;
            msgId = "0";
        } else {
            limit = 5;
            msgId = adapter.getItem(adapter.getCount() - 1).getMessageId() + "";
        }

        presenter.getLabelData(titleKey, limit, msgId, new IBaseView<MsgCenterBean>() {
            @Override
            public void succeed(MsgCenterBean bean) {
                List<MsgCenterBean.RowsBean> rows = bean.getRows();
                // Only a first-page load clears the old rows and stops the refresh spinner; later
                // pages are appended after the existing rows.
                if (page > 1) {
                    adapter.addAll(rows);
                } else {
                    adapter.clear();
                    easyRecyclerView.setRefreshing(false);
                    if (rows != null) {
                        adapter.addAll(rows);
                    }
                }
                if (isRefrashTab) {
                    isRefrashTab = false;
                    ((MsgCenterActivity) mActivity).refreshTabMsgCount();
                }
                // Runs after every success, even one that returns no rows, so the next
                // footer-triggered load uses the later-page branch.
                page++;
            }

            @Override
            public void error(String message) {
                ToastUtils.makeText(mActivity, 0, message, ToastUtils.LENGTH_SHORT);
                easyRecyclerView.setRefreshing(false);
                // The error view replaces the list only when no rows are shown; with rows present,
                // the toast is the only feedback and the old list stays.
                if (adapter.getAllData() == null || adapter.getAllData().size() == 0) {

                    easyRecyclerView.showError();
                    // Chooses between a load-failure message that suggests pulling to refresh and
                    // a no-network message.
                    if (NetworkUtil.newWorkIsAvailable()){
                        tvError.setText("页面走丢了\n请尝试下拉刷新");
                        ivError.setImageResource(R.mipmap.img_jiazaishibai);
                    }else {
                        tvError.setText("无网络");
                        ivError.setImageResource(R.mipmap.img_nonetwork);
                    }


                }
            }
        });
    }

    private void initData() {
        adapter = new MsgCenterAdapter(mActivity);
        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        easyRecyclerView.setLayoutManager(manager);
        easyRecyclerView.setAdapter(adapter);
        easyRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Puts a 15dp gap, converted to pixels, above every item.
                outRect.top = AppUtil.dip2px(mActivity, 15);
            }
        });
        // When the footer comes into view the adapter calls onMoreShow, which loads the next page.
        adapter.setMore(R.layout.layout_listview_footer, this);
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final int position) {
                // Ignores taps that come too quickly after the previous one.
                if (ConClickUtil.isFastClick()) return;
                final MsgCenterBean.RowsBean bean = adapter.getAllData().get(position);
                //通用自定义事件
                SensorsDataUtil.track(titleName + "消息卡片", MsgCenterChildFragment.this, "消息中心");
                // An isRead of 2 is treated as unread; only after the server accepts the read call
                // is the activity's count reduced and the row set to 1 and redrawn.
                if (bean.getIsRead() == 2) {
                    presenter.msgAllRead(0, titleKey, bean.getMessageId() + "", new IBaseView<MsgCenterAllRederBean>() {
                        @Override
                        public void succeed(MsgCenterAllRederBean allReadBean) {
                            LogUtil.i("消息已读---成功");
                            ((MsgCenterActivity) mActivity).reduceMsg();
                            adapter.getItem(position).setIsRead(1);
                            adapter.notifyItemChanged(position);
                        }

                        @Override
                        public void error(String message) {
                            LogUtil.i("消息已读---error:" + message);
                        }
                    });
                }
                //如果有跳转字段就进行跳转 jumpSup 0 不跳转 1 跳转
                if (bean.getJumpSup() == 1) {
                    showProgressDialog("加载中...");
                    //时区
                    TimeZone tz = TimeZone.getDefault();
                    int raw = tz.getRawOffset() + tz.getDSTSavings();
                    int hour = raw / (60 * 60 * 1000);
                    HashMap<String, String> map = new HashMap<>();
                    map.put("templateKey", titleName);
                    map.put("messageType", titleKey);
                    map.put("jumpUrl", bean.getJumpUrl());
                    map.put("timeZone", AppDateUtil.getDefaultTimeZoneRawOffset());
                    // Adds category-specific fields: "course" adds class id and send time, "grab"
                    // adds grab id, message id and send time, and other keys send only the four
                    // common fields.
                    switch (titleKey) {
                        case "edu":
                            break;
                        case "course":
                            map.put("classId", bean.getExtra().getClassId() + "");
                            map.put("sendTime", bean.getExtra().getSendTime() + "");
                            break;
                        case "grab":
                            map.put("grabId", bean.getExtra().getGrabId());
                            map.put("grabMsgId", bean.getExtra().getId());
                            map.put("grabSendTime", bean.getExtra().getSendTime() + "");
                            break;
                        case "other":
                            break;
                    }
                    presenter.msgJumpCheck(map, new IBaseView<MsgJumpCheckBean>() {
                        @Override
                        public void succeed(MsgJumpCheckBean bean) {
                            hideProgressDialog();
                            // Status 0 allows the jump: type 1 opens the URL as given in a web
                            // page, type 2 opens the timetable for the returned day and class, and
                            // type 3 opens a web page with user credentials added; any other type
                            // does nothing after hiding the dialog.
                            if (bean.getStatus() == 0) {
                                String jumpUrl = bean.getParams().getJumpUrl();
                                switch (bean.getJumpType()) {
                                    case 1:
                                        Intent intent = new Intent(mActivity, CommonH5Activity.class);
                                        LogUtil.i("jumpurl:" + jumpUrl);
                                        intent.putExtra("url", jumpUrl);
                                        intent.putExtra("isNeedNativeTitlrBar", 1);
                                        mActivity.startActivity(intent);
                                        break;
                                    case 2://课表格式
                                        Intent intent2 = new Intent(mActivity, TimetableActivity.class);
                                        intent2.putExtra("XDate", bean.getParams().getDayTime());
                                        intent2.putExtra("classId", bean.getParams().getClassId() + "");
                                        intent2.putExtra("type", "1");
                                        startActivity(intent2);
                                        break;
                                    case 3:
                                        Intent intent3 = new Intent(mActivity, CommonH5Activity.class);
                                        LogUtil.i("jumpurl:" + jumpUrl);
                                        UserBean userData = UserinfoUtil.getUserData(mActivity);
                                        if (userData != null && !TextUtils.isEmpty(userData.getUid())) {
                                            // Picks the separator from the existing URL: "/page"
                                            // becomes "/page?pageType=app&…", while "/page?a=1"
                                            // becomes "/page?a=1&pageType=app&…". Nothing is added
                                            // when no user with a uid is stored.
                                            jumpUrl += jumpUrl.contains("?") ? "&" : "?";
                                            jumpUrl += "pageType=app" + "&accessToken=" + userData.getAccessToken() + "&teacherId=" + userData.getUid();
                                        }
                                        intent3.putExtra("url", jumpUrl);
                                        intent3.putExtra("isNeedNativeTitlrBar", 1);
                                        mActivity.startActivity(intent3);
                                        break;
                                }
                            } else {
                                toast(bean.getMsg());
                            }
                        }

                        @Override
                        public void error(String message) {
                            hideProgressDialog();
                            toast(message);
                        }
                    });
                }
            }
        });
    }

    private void initView(View view) {
        easyRecyclerView = view.findViewById(R.id.recycler_view);
        easyRecyclerView.setRefreshingColor(Color.parseColor("#9B9B9B"));
        easyRecyclerView.setRefreshListener(this);


        ivError = view.findViewById(R.id.img_error);
        tvError = view.findViewById(R.id.str_msg);
    }

    /**
     * Restarts paging from the first page; true shows the spinner, while onRefresh passes false
     * because the swipe already shows it.
     */
    public void reLoad(boolean isShowLoad) {
        LogUtil.i("reLoad----isShowLoad:" + isShowLoad);
        if (isShowLoad)
            easyRecyclerView.setRefreshing(isShowLoad);
        this.page = 1;
        loadData();
    }

    /**
     * Updates only the local rows and redraws the whole list; this method makes no server call.
     */
    public void setAllRead() {
        for (int i = 0; i < adapter.getAllData().size(); i++) {
            adapter.getItem(i).setIsRead(1);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
        LogUtil.i("onRefresh-----");
        // The flag must be set before reLoad so that this load's success refreshes the tab counts.
        isRefrashTab = true;
        reLoad(false);
    }

    @Override
    public void onMoreShow() {
        LogUtil.i("onMoreShow----");
        // Uses the current page and cursor, which after a first successful load select the 5-row
        // append path.
        loadData();
    }

    @Override
    public void onMoreClick() {

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter is created here, after onCreateView, so it exists before either first-load
        // path calls loadData.
        this.initData();
        LogUtil.i("onActivityCreated----name:" + titleName + "---isHidden:" + isHidden);
        // Loads immediately when the visibility hint said visible before the activity was created.
        if (this.isHidden) {
            easyRecyclerView.setRefreshing(true);
            loadData();
        }
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isHidden = isVisibleToUser;
        LogUtil.i("setUserVisibleHint----name" + titleName + "---isVisibleToUser:" + isVisibleToUser);
        // Loads only once, on the first visible hint after onResume while still on page 1; later
        // tab switches back to this page do not reload it.
        if (this.isHidden && isOnResume && isFirstShow && page == 1) {
            LogUtil.i("setUserVisibleHint-------loaddata");
            isFirstShow = false;
            easyRecyclerView.setRefreshing(true);
            loadData();
        }
    }
}
