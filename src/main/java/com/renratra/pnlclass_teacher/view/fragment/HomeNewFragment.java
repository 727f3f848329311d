/*
 * Drives the home tab. It shows the stored teacher profile, loads the teacher info, the
 * unread-message count and today's class list, and reloads all of them whenever the tab becomes
 * visible. loadData is the single entry point: it clears the class timers held by
 * SubscribeTimeManage, opens a progress dialog that only the class-list callbacks close, and
 * starts the three requests independently. The fragment reaches the host activity through the
 * onClickListener the host sets, the static auto-class fields on HomeNewActivity and the tv_red
 * view in the host's layout. The class list is post-processed so finished classes are flagged and
 * the next one is shown as a big card.
 */
package com.renratra.pnlclass_teacher.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.bean.HomeMsgBean;
import com.renratra.pnlclass_teacher.bean.UserBean;
import com.renratra.pnlclass_teacher.bean.home.HomeClassListBean;
import com.renratra.pnlclass_teacher.bean.home.HomeTeacherInfoBean;
import com.renratra.pnlclass_teacher.other.adapter.home.HomeClassListAdapter;
import com.renratra.pnlclass_teacher.other.sdk.glide.GlideUtil;
import com.renratra.pnlclass_teacher.other.sdk.sensors.SensorsDataUtil;
import com.renratra.pnlclass_teacher.other.time.SubscribeTimeManage;
import com.renratra.pnlclass_teacher.other.user.UserinfoUtil;
import com.renratra.pnlclass_teacher.other.utils.LogUtil;
import com.renratra.pnlclass_teacher.other.utils.NetworkUtil;
import com.renratra.pnlclass_teacher.presenter.home.HomePresenter;
import com.renratra.pnlclass_teacher.view.CurriculumRequirementActivity;
import com.renratra.pnlclass_teacher.view.HomeNewActivity;
import com.renratra.pnlclass_teacher.view.iview.IBaseView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/**
 * 首页的tab（HomeNewActivity）
 * Shows the teacher's head, name and organisation, the unread-message count and today's classes.
 * The host is told about the teacher info (for the role drop-down) through onAuto, and a tap on
 * the head asks it to open its drawer through openDrawer.
 */
public class HomeNewFragment extends BaseFragment implements View.OnClickListener {

    private ImageView ivHead;
    private TextView tvTeacherName;
    private TextView tvOrganName;
    private TextView tvTodayClass;
    private SwipeRefreshLayout swipeRefreshView;
    private EasyRecyclerView easyRecyclerView;

    /*缺省页*/
    private ImageView ivError;
    private TextView tvError;

    private HomeClassListAdapter tableListAdapter;
    private HomePresenter homePresenter;

    /**
     * May be null. Every use checks it first, so without a host listener the fragment still works
     * but the drawer and role updates do nothing.
     */
    private onClickListener onClickListener;

    /**
     * Set by the host before the fragment is added.
     */
    public void setOnClickListener(onClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public interface onClickListener {
        /**
         * 首页老师信息（角色列表）
         */
        void onAuto(HomeTeacherInfoBean data);

        /**
         * 打开侧边栏
         */
        void openDrawer();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflated without a parent. The presenter is created here because loadData, which the
        // listeners wired in initView can trigger, depends on it.
        View view = inflater.inflate(R.layout.fragment_home_new, null);
        homePresenter = new HomePresenter();
        initView(view);
        return view;
    }

    @Override
    public void onStop() {
        // Class timers are cleared whenever the fragment stops; loadData clears them again before
        // reloading.
        SubscribeTimeManage.getInstance().clearHomeClassTimeList();
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        //当Fragment没隐藏，则是Resume时切出来的，重新加载数据
        if (!isHidden()) {
            loadData();
        } else {
            // A hidden tab does not load; its timers are cleared instead.
            SubscribeTimeManage.getInstance().clearHomeClassTimeList();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing or hiding the tab triggers the same load or clear as onResume, so the tab
        // reloads each time it appears.
        if (!hidden) {
            loadData();
        } else {
            SubscribeTimeManage.getInstance().clearHomeClassTimeList();
        }
    }

    private void initView(View view) {
        ivHead = view.findViewById(R.id.iv_home_head);
        tvTeacherName = view.findViewById(R.id.tv_home_teacher_name);
        tvOrganName = view.findViewById(R.id.tv_home_organ_name);
        tvTodayClass = view.findViewById(R.id.tv_today_class);
        swipeRefreshView = view.findViewById(R.id.swipeRefreshView);
        easyRecyclerView = view.findViewById(R.id.easy_recyclerview);
        ivError = view.findViewById(R.id.img_error);
        tvError = view.findViewById(R.id.str_msg);

        ivHead.setOnClickListener(this);
        tvTeacherName.setOnClickListener(this);

        swipeRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });

        easyRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        tableListAdapter = new HomeClassListAdapter(mActivity);
        easyRecyclerView.setAdapter(tableListAdapter);
        // The adapter can request a full reload through onRefresh, and it forwards taps on class
        // cards.
        tableListAdapter.setClassListener(new HomeClassListAdapter.ClassListener() {
            @Override
            public void onRefresh() {
                loadData();
            }

            @Override
            public void onClick(HomeClassListBean bean) {
                SensorsDataUtil.track("首页课程卡片入口", mActivity, "首页");
                // Only class type 1 opens the requirement page, passing the class id, the
                // new-student flag and the id of the first student in the card's list. Other types
                // only record the analytics event.
                if (bean.getClassType() == 1) {
                    Intent intent = new Intent(mContext, CurriculumRequirementActivity.class);
                    intent.putExtra("ClassId", bean.getClassId());
                    intent.putExtra("StudentId", bean.getStudentList().get(0).getStudentId());
                    intent.putExtra("isNewStudent", bean.getIsNewStudent());
                    mContext.startActivity(intent);
                }
            }

            @Override
            public void OnLongClickListener(View view, HomeClassListBean bean, int position) {

            }
        });
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_home_head:
            // Both the head and the name ask the host to open its drawer.
            case R.id.tv_home_teacher_name:
                if (onClickListener != null) {
                    onClickListener.openDrawer();
                }
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 请求数据
     */
    public void loadData() {
        // The dialog opened here is closed only in getHomeClassList's callbacks. The other two
        // requests never touch it, so it stays visible until the class list answers.
        SubscribeTimeManage.getInstance().clearHomeClassTimeList();
        showProgressDialog("加载中...");
        showUserInfo();
        getHomeTeacherInfo();
        getHomeMsg();
        getHomeClassList();
    }

    /**
     * 老师头像、名字、机构（登录时保存的用户信息）
     */
    private void showUserInfo() {
        // Reads the profile saved at login, so the header fills without waiting for the network.
        // With no saved user the header is left unchanged.
        UserBean userBean = UserinfoUtil.getUserData(mActivity);
        if (userBean == null) {
            return;
        }
        tvTeacherName.setText(userBean.getNickName());
        if (userBean.getOrganInfo() != null) {
            tvOrganName.setText(userBean.getOrganInfo().getOrganName());
        }
        GlideUtil.loadRoundImg(this, userBean.getHeadIcon(), ivHead, R.mipmap.icon_teacher_default);
    }

    /**
     * 老师主页信息：角色列表交给宿主显示切换角色
     */
    private void getHomeTeacherInfo() {
        homePresenter.getHomeTeacherInfo(new IBaseView<HomeTeacherInfoBean>() {
            @Override
            public void succeed(HomeTeacherInfoBean bean) {
                if (bean.getTeacherInfo() != null) {
                    // These static fields on the host are overwritten on every successful load,
                    // and the full bean is then passed to the host for its role list.
                    HomeNewActivity.autoClass = bean.getTeacherInfo().getAutoClass();
                    HomeNewActivity.autoClassUrl = bean.getTeacherInfo().getAutoClassUrl();
                }
                if (onClickListener != null) {
                    onClickListener.onAuto(bean);
                }
            }

            @Override
            public void error(String msg) {
                LogUtil.i(msg);
            }
        });
    }

    /**
     * 未读消息数（tv_red 在宿主的布局里）
     */
    private void getHomeMsg() {
        homePresenter.getHomeMsg(new IBaseView<HomeMsgBean>() {
            @Override
            public void succeed(HomeMsgBean obj) {
                // When mActivity is null the badge is not updated.
                if (mActivity == null) {
                    return;
                }
                TextView messageNumTV = mActivity.findViewById(R.id.tv_red);
                // The badge shows the sum of getClassCount and getJwCount. A total of 0 hides it,
                // 1 to 99 show the number, and for example 60 + 50 = 110 shows 99+.
                int nowNums = obj.getClassCount() + obj.getJwCount();
                if (nowNums > 0) {
                    messageNumTV.setVisibility(View.VISIBLE);
                    if (nowNums > 99) {
                        messageNumTV.setText("99+");
                    } else {
                        messageNumTV.setText(String.valueOf(nowNums));
                    }
                } else {
                    messageNumTV.setVisibility(View.GONE);
                }
            }

            @Override
            public void error(String msg) {

            }
        });
    }

    /**
     * 首页课程表
     */
    private void getHomeClassList() {
        homePresenter.getHomeClassList(new IBaseView<List<HomeClassListBean>>() {
            @Override
            public void succeed(List<HomeClassListBean> result) {
                showCourseList(result);
                swipeRefreshView.setRefreshing(false);
                hideProgressDialog();
            }

            @Override
            public void error(String msg) {
                LogUtil.i(msg);
                swipeRefreshView.setRefreshing(false);
                hideProgressDialog();
                // The error page replaces the list only when nothing is shown yet, so a failed
                // refresh keeps the old classes visible. Its text and image depend on whether a
                // network is available.
                if (tableListAdapter.getAllData() == null || tableListAdapter.getAllData().size() == 0) {
                    easyRecyclerView.showError();
                    if (NetworkUtil.newWorkIsAvailable()) {
                        tvError.setText("页面走丢了\n" + "请尝试下拉刷新");
                        ivError.setImageResource(R.mipmap.img_jiazaishibai);
                    } else {
                        tvError.setText("无网络");
                        ivError.setImageResource(R.mipmap.img_nonetwork);
                    }
                }
            }
        });
    }

    /**
     * 显示今日待上课程
     */
    private void showCourseList(List<HomeClassListBean> result) {
        // The list is cleared first so each load replaces it. The header count uses the size of
        // the server list, including finished classes.
        tableListAdapter.clear();
        if (result != null && result.size() > 0) {
            tvTodayClass.setText("今日待上课程（" + result.size() + "）");
            tableListAdapter.addAll(reSortCourseList(result));
        } else {
            tvTodayClass.setText("今日待上课程（0）");
            easyRecyclerView.showEmpty();
        }
    }

    /**
     * 标记已结束的课程，并把其后的第一节课设为大卡片
     */
    private List<HomeClassListBean> reSortCourseList(List<HomeClassListBean> result) {
        int refreshPosition = -1;
        for (HomeClassListBean classListBean : result) {
            // A class counts as finished once timeNow is more than 60 past timeEnd: with timeEnd
            // 930, timeNow 991 flags it and 990 does not. Because the loop keeps overwriting
            // refreshPosition, the last finished class in list order is the one used.
            if (classListBean.getTimeNow() > (classListBean.getTimeEnd() + 60)) {
                classListBean.setRefresh(true);
                refreshPosition = result.indexOf(classListBean);
            }
        }
        // With no finished class, the first class becomes the big card. Otherwise the class right
        // after the last finished one does, and if that was the final class none is enlarged. For
        // example, flags at positions 0 and 1 in a list of 4 make position 2 big. get(0) needs a
        // non-empty list, which showCourseList guarantees.
        if (refreshPosition == -1) {
            result.get(0).setBigCard(true);
        } else {
            int bigPosition = refreshPosition + 1;
            if (bigPosition < result.size()) {
                result.get(bigPosition).setBigCard(true);
            }
        }
        return result;
    }
}
