/*
 * Home screen fragment for a teacher: each time it becomes visible it fires several independent
 * presenter requests (class-time reminder, top stats and menus, today's classes, banner, popup
 * poster), and each callback fills its own views. Menu beans from the top-info response are stored
 * as tags on TextViews, and clicks on the surrounding containers read those tags in goView to open
 * a native screen, an H5 page or a tip toast. The class-time dialog flag and the two animation
 * fields are the state that persists across reloads. SubscribeTimeManage's home class-time list is
 * cleared on stop, on hide and before every reload.
 */
package com.renratra.pnlclass_teacher.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.renratra.pnlclass_teacher.MApplication;
import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.bean.ActivityInfoBean;
import com.renratra.pnlclass_teacher.bean.TeacherClassTimeBean;
import com.renratra.pnlclass_teacher.bean.home.HomeClassListBean;
import com.renratra.pnlclass_teacher.bean.home.HomeDialogBean;
import com.renratra.pnlclass_teacher.bean.home.HomeTopBean;
import com.renratra.pnlclass_teacher.other.adapter.home.HomeClassListAdapter;
import com.renratra.pnlclass_teacher.other.sdk.glide.GlideUtil;
import com.renratra.pnlclass_teacher.other.sdk.sensors.SensorsDataUtil;
import com.renratra.pnlclass_teacher.other.time.SubscribeTimeManage;
import com.renratra.pnlclass_teacher.other.utils.LogUtil;
import com.renratra.pnlclass_teacher.other.utils.NetworkUtil;
import com.renratra.pnlclass_teacher.other.utils.ToastUtils;
import com.renratra.pnlclass_teacher.other.widgets.RecycleScrollView;
import com.renratra.pnlclass_teacher.other.widgets.dialog.HomeAdDialog;
import com.renratra.pnlclass_teacher.presenter.home.HomePresenter;
import com.renratra.pnlclass_teacher.view.CommonH5Activity;
import com.renratra.pnlclass_teacher.view.CurriculumRequirementActivity;
import com.renratra.pnlclass_teacher.view.HomeActivity;
import com.renratra.pnlclass_teacher.view.MoreActivity;
import com.renratra.pnlclass_teacher.view.SplashH5Activity;
import com.renratra.pnlclass_teacher.view.TimetableActivity;
import com.renratra.pnlclass_teacher.view.iview.IBaseView;
import com.renratra.pnlclass_teacher.view.received_evaluation.MyReceivedEvaluationActivity;
import com.renratra.pnlclass_teacher.view.single_after_class.SingleAfterClassActivity;
import com.renratra.pnlclass_teacher.view.view_controller.ClassTimeUpdateViewController;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/**
 * Loading starts from onResume or onHiddenChanged, never from onCreateView, so the presenter and
 * views must already be bound by then.
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener {


    private TextView tvMoneyValue, tvDoneValue, tvPeakValue, tvMoney, tvDone, tvPeak;
    private View llMoney, llDone, llPeak;
    private ImageView viewBannerGone;
    private RecycleScrollView scrollView;
    private ImageView ivClassTable, ivPeiliandan, ivJiangli, ivMore;
    private TextView tvClassTable, tvPeiliandan, tvJiangli, tvMore;

    private View clClassTable, clPeiliandan, clJiangli, clMore;
    private View viewRedClassTable, viewRedPeiliandan, viewRedJiangli, viewRedMore;
    private DrawerLayout draw_layou;
    private TextView tvTodayClass;
    private SwipeRefreshLayout swipeRefreshView;
    private EasyRecyclerView easyRecyclerView;

    /*缺省页*/
    private ImageView ivError;
    private TextView tvError;

    private HomeClassListAdapter tableListAdapter;

    private HomePresenter homePresenter;
    /**
     * Set to 1 after the first class-time dialog and never reset in this class, so the dialog
     * appears at most once per fragment instance however often data reloads.
     */
    private int isShowClassTimeDialog = 0;

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // Each clickable container is mapped to the TextView whose tag holds that slot's menu
        // bean; the click listener is on the container, but the routing data lives on the label.
        switch (v.getId()) {
            case R.id.ll_money:
                goView(tvMoney);
                break;

            case R.id.ll_done:
                goView(tvDone);
                break;

            case R.id.ll_peak:
                goView(tvPeak);

                break;

            case R.id.cl_class_table:
                goView(tvClassTable);
                break;

            case R.id.cl_peiliandan:
                goView(tvPeiliandan);
                break;

            case R.id.cl_jianglii:
                goView(tvJiangli);
                break;

            case R.id.cl_more:
                goView(tvMore);
                break;

            default:
                break;
        }
        // Tracking runs after the switch, so every click is reported, including ids that fall to
        // the default branch.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void goView(TextView textView) {
        // The tag is only set by showTopView, so a click before the top-info request succeeds
        // finds null and does nothing.
        HomeTopBean.MenuListBean itemBean = (HomeTopBean.MenuListBean) textView.getTag();
        if (itemBean != null) {
            // A non-zero isShowTips blocks navigation entirely and only toasts the bean's tip
            // text.
            if (itemBean.getIsShowTips() == 0) {
                SensorsDataUtil.track("首页" + itemBean.getMenuName() + "入口",mActivity,"首页");
                if (itemBean.getReferType() == 0) {
                    // Native targets are chosen by menu name: three names must match exactly,
                    // while the last one only needs to contain its word. A name that matches none
                    // launches nothing, although the click was still tracked above.
                    if (itemBean.getMenuName().equals("课程表")) {
                        Intent intent = new Intent(mContext, TimetableActivity.class);
                        intent.putExtra("type", "0");
                        // The red-dot count doubles as the XDate extra, passed as a string; for
                        // example, isRed 3 sends "3", while 0 sends no extra.
                        if (itemBean.getIsRed() > 0) {
                            intent.putExtra("XDate", String.valueOf(itemBean.getIsRed()));
                        }
                        mContext.startActivity(intent);
                    } else if (itemBean.getMenuName().equals("课后单")) {
                        mContext.startActivity(new Intent(mContext, SingleAfterClassActivity.class));

                    } else if (itemBean.getMenuName().equals("学生评价")) {
                        mContext.startActivity(new Intent(mContext, MyReceivedEvaluationActivity.class));
                    } else if (itemBean.getMenuName().contains("更多")) {
                        mContext.startActivity(new Intent(mContext, MoreActivity.class));
                    }
                } else {
                    // Any non-zero referType opens the generic H5 screen with the bean's URL, its
                    // name as title and its navigation flag.
                    Intent intent = new Intent(mContext, CommonH5Activity.class);
                    intent.putExtra("url", itemBean.getReferUrl());
                    intent.putExtra("title", itemBean.getMenuName());
                    intent.putExtra("isNeedNativeTitlrBar", itemBean.getIsNeedNavigation());
                    LogUtil.i("url:" + itemBean.getReferUrl() + "--isNeedNativeTitlrBar" + itemBean.getIsNeedNavigation());
                    mContext.startActivity(intent);
                }
            } else {
                ToastUtils.makeText(mContext, 0, itemBean.getTips(), ToastUtils.LENGTH_SHORT).show();
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        // Inflated with a null parent, so the layout's root layout params are not resolved against
        // the container.
        View view = inflater.inflate(R.layout.fragment_home, null);

        // The presenter is created here so it exists before onResume calls loadData.
        homePresenter = new HomePresenter();
        initView(view);
        return view;
    }

    @Override
    public void onStop() {
        // Clearing the home class-time list whenever the screen leaves view keeps stale entries
        // out of the next load.
        SubscribeTimeManage.getInstance().clearHomeClassTimeList();
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A fragment hidden by a show/hide transaction still gets onResume; loading is skipped in
        // that case and left to onHiddenChanged when it is shown.
        if (!isHidden()) {
            loadData();
        } else {
            SubscribeTimeManage.getInstance().clearHomeClassTimeList();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            loadData();
        } else {
            SubscribeTimeManage.getInstance().clearHomeClassTimeList();
        }
    }

    /**
     * Binds every view once per inflation and attaches this fragment as click listener to the
     * three stat containers and four menu containers; initEvent then wires the list, refresh and
     * scroll behaviour.
     */
    private void initView(View view) {

        draw_layou = view.findViewById(R.id.draw_layou);
        swipeRefreshView = view.findViewById(R.id.swipeRefreshView);
        tvMoneyValue = view.findViewById(R.id.tv_money_value);
        tvMoney = view.findViewById(R.id.tv_money);
        tvDoneValue = view.findViewById(R.id.tv_done_value);
        tvDone = view.findViewById(R.id.tv_done);
        tvPeakValue = view.findViewById(R.id.tv_peak_value);
        tvPeak = view.findViewById(R.id.tv_peak);
        tvClassTable = view.findViewById(R.id.tv_class_table);
        tvPeiliandan = view.findViewById(R.id.tv_peiliandan);
        tvJiangli = view.findViewById(R.id.tv_jiangli);
        tvMore = view.findViewById(R.id.tv_more);
        tvTodayClass = view.findViewById(R.id.tv_today_class);
        ivClassTable = view.findViewById(R.id.iv_class_table);
        ivPeiliandan = view.findViewById(R.id.iv_peiliandan);
        ivJiangli = view.findViewById(R.id.iv_jiangli);
        ivMore = view.findViewById(R.id.iv_more);
        easyRecyclerView = view.findViewById(R.id.easy_recyclerview);
        llMoney = view.findViewById(R.id.ll_money);
        llDone = view.findViewById(R.id.ll_done);
        llPeak = view.findViewById(R.id.ll_peak);
        viewRedClassTable = view.findViewById(R.id.view_red_class_table);
        viewRedPeiliandan = view.findViewById(R.id.view_red_peiliandan);
        viewRedJiangli = view.findViewById(R.id.view_red_jiangli);
        viewRedMore = view.findViewById(R.id.view_red_more);

        scrollView = view.findViewById(R.id.scrollView);

        clClassTable = view.findViewById(R.id.cl_class_table);
        clPeiliandan = view.findViewById(R.id.cl_peiliandan);
        clJiangli = view.findViewById(R.id.cl_jianglii);
        clMore = view.findViewById(R.id.cl_more);

        viewBannerGone = view.findViewById(R.id.viewBannerGone);

        ivError = view.findViewById(R.id.img_error);
        tvError = view.findViewById(R.id.str_msg);

        llMoney.setOnClickListener(this);
        llDone.setOnClickListener(this);
        llPeak.setOnClickListener(this);

        clClassTable.setOnClickListener(this);
        clPeiliandan.setOnClickListener(this);
        clJiangli.setOnClickListener(this);
        clMore.setOnClickListener(this);




        initEvent();

    }


    private void initEvent() {
        swipeRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                ((HomeActivity) mActivity).updatePushClientId();
                loadData();
            }
        });

        easyRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        tableListAdapter = new HomeClassListAdapter(mActivity);
        easyRecyclerView.setAdapter(tableListAdapter);

        // The adapter can ask for a full reload through onRefresh, which reruns every request, not
        // only the class list.
        tableListAdapter.setClassListener(new HomeClassListAdapter.ClassListener() {
            @Override
            public void onRefresh() {
                loadData();
            }

            @Override
            public void onClick(HomeClassListBean bean) {

                SensorsDataUtil.track("首页课程卡片入口",mActivity,"首页");
                // Only classType 1 cards open the requirement screen; other cards are tracked but
                // go nowhere.
                if (bean.getClassType() == 1) {

                    Intent intent = new Intent(mContext, CurriculumRequirementActivity.class);
                    intent.putExtra("ClassId", bean.getClassId());
                    // The first student's id is taken, so a type-1 card is expected to carry at
                    // least one student.
                    intent.putExtra("StudentId", bean.getStudentList().get(0).getStudentId());
                    intent.putExtra("isNewStudent", bean.getIsNewStudent());
                    mContext.startActivity(intent);
                }
            }

            @Override
            public void OnLongClickListener(View view, HomeClassListBean bean, int position) {

            }
        });


        // The banner slides out when scrolling starts and back in when it ends; see
        // btnOutAndInAnim for how repeats are suppressed.
        scrollView.setOnScollChangedListener(new RecycleScrollView.OnScollChangedListener() {
            @Override
            public void onScrollStart() {
                btnOutAndInAnim(0);
            }

            @Override
            public void onScrollEnd() {
                btnOutAndInAnim(1);
            }

            @Override
            public void onScrollChanged(RecycleScrollView view, int x, int y, int oldX, int oldY) {

            }
        });

    }

    /**
     * 请求数据
     */
    public void loadData() {
        // The shared list is cleared before the new requests so their results are not mixed with
        // those of an earlier load.
        SubscribeTimeManage.getInstance().clearHomeClassTimeList();
        // The progress dialog is hidden only by the class-list callbacks or by a top-info error;
        // errors from the other requests leave it untouched.
        showProgressDialog("加载中...");
        loadTeacherClassTime();
        getHomeTopInfo();
        getHomeClassList();

        homePresenter.getActivityInfo("0", new IBaseView<ActivityInfoBean>() {
            @Override
            public void succeed(ActivityInfoBean bean) {
                showAd(bean);
            }

            @Override
            public void error(String msg) {

            }
        });

        // The five requests are fired without waiting on each other, so their callbacks may arrive
        // and update views in any order.
        getHomeDialog();

    }

    /**
     * 获取首页弹窗数据
     */
    private void getHomeDialog() {
        homePresenter.getHomeDialog(new IBaseView<HomeDialogBean>() {
            @Override
            public void succeed(HomeDialogBean bean) {
                showHome(bean);
            }

            @Override
            public void error(String msg) {

            }
        });
    }

    /**
     * 获取教师是否有上课弹窗提醒
     */
    private void loadTeacherClassTime() {
        homePresenter.getTeacherClassTime(new IBaseView<TeacherClassTimeBean>() {
            @Override
            public void succeed(TeacherClassTimeBean bean) {
                // An executeTime of 0 is treated as no pending reminder, and no dialog is shown.
                if (bean != null && bean.getExecuteTime() != 0) {
                    showClassTimeDialog(bean);
                }
            }

            @Override
            public void error(String msg) {

            }
        });
    }

    /**
     * 显示上课弹窗提醒
     *
     * @param bean 课程提醒控制
     */
    private void showClassTimeDialog(TeacherClassTimeBean bean) {
        // Guarded by the flag so repeated reloads (resume, refresh, unhide) cannot stack several
        // reminder dialogs.
        if (bean != null && isShowClassTimeDialog == 0) {
            isShowClassTimeDialog = 1;
            new ClassTimeUpdateViewController(getContext(), bean).show();
        }
    }

    /**
     * 首页课程表
     */
    private void getHomeClassList() {

        homePresenter.getHomeClassList(new IBaseView<List<HomeClassListBean>>() {
            @Override
            public void succeed(List<HomeClassListBean> result) {

                showCourseList(result);

                // Refresh spinner and progress dialog are stopped only after the list is shown,
                // making the class list the request that ends the loading state on success.
                swipeRefreshView.setRefreshing(false);
                hideProgressDialog();
            }

            @Override
            public void error(String msg) {
                LogUtil.i(msg);
                swipeRefreshView.setRefreshing(false);
                hideProgressDialog();
                // The error page is shown only when the adapter holds no items, so a failed
                // refresh keeps a list already on screen.
                if (tableListAdapter.getAllData() == null || tableListAdapter.getAllData().size() == 0) {
                    easyRecyclerView.showError();
                    // The network check picks the message and image: a reachable network suggests
                    // pulling to refresh, none shows the offline state.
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
     * 显示首页日常安排
     *
     * @param result
     */
    private void showCourseList(List<HomeClassListBean> result) {
        // A null or empty result shows the empty view with a count of 0; otherwise the count shown
        // is the list size, e.g. three classes give "（3）".
        if (result != null && result.size() > 0) {
            tvTodayClass.setText("今日待上课程（" + result.size() + "）");
            tableListAdapter.clear();

            // Items are marked finished and one is promoted to big card before they reach the
            // adapter.
            tableListAdapter.addAll(reSortCourseList(result));
        } else {
            tvTodayClass.setText("今日待上课程（0）");
            easyRecyclerView.showEmpty();
        }
    }

    /**
     * 标记已结束的课程，并把其后的第一节课设为大卡片
     *
     * @param result 课程表列表
     * @return 标记后的list
     */
    private List<HomeClassListBean> reSortCourseList(List<HomeClassListBean> result) {

        // Mutates the given list in place and returns the same list; the caller guarantees it is
        // non-empty, which the get(0) below relies on.
        int refreshPosition = -1;
        for (HomeClassListBean classListBean :
                result) {
            // A class counts as finished once timeNow passes timeEnd by more than 60. Every such
            // class is flagged, and refreshPosition ends at the last one found, via indexOf, which
            // returns the first element equal to the bean.
            if (classListBean.getTimeNow() > (classListBean.getTimeEnd() + 60)) {
                classListBean.setRefresh(true);
                refreshPosition = result.indexOf(classListBean);
            }
        }
        // The big card is the class after the last finished one. Example with four classes where
        // indices 0 and 1 are finished: refreshPosition is 1, so index 2 becomes big. With none
        // finished, index 0 is big; if index 3 is finished, index 4 is out of range and no card is
        // big.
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

    private void getHomeTopInfo() {

        homePresenter.getHomeInfo(new IBaseView<HomeTopBean>() {
            @Override
            public void succeed(HomeTopBean homeTopBean) {

                // A null body is ignored, leaving the previous top content and tags in place.
                if (homeTopBean != null) {
                    showTopView(homeTopBean);
                }

            }

            @Override
            public void error(String msg) {
                // On failure the loading state is cleared here and the message toasted, since the
                // class-list request may still be running.
                swipeRefreshView.setRefreshing(false);
                hideProgressDialog();
                toast(msg);
            }
        });
    }

    /**
     * 显示homeTopView
     *
     * @param homeTopBean
     */
    private void showTopView(HomeTopBean homeTopBean) {
        //消息个数
        Activity homeActivity = mActivity;
        if (homeActivity != null) {
            // The message badge belongs to the host activity's layout, so it is looked up on the
            // activity rather than in this fragment's view.
            TextView messageNumTV = mActivity.findViewById(R.id.tv_red);
            if (homeTopBean.getMessageNum() > 0) {
                messageNumTV.setVisibility(View.VISIBLE);
                // The count is capped for display: 150 shows "99+", 7 shows "7", and 0 or less
                // hides the badge.
                if (homeTopBean.getMessageNum() > 99) {
                    messageNumTV.setText("99+");
                } else
                    messageNumTV.setText(String.valueOf(homeTopBean.getMessageNum()));
            } else {
                messageNumTV.setVisibility(View.GONE);
            }
        }

        // Fewer than three stat entries skips the whole block, leaving the old values and tags;
        // entries 0 to 2 fill the money, done and peak slots in that order.
        if (homeTopBean.getHomeInfo() != null && homeTopBean.getHomeInfo().getMenuList() != null && homeTopBean.getHomeInfo().getMenuList().size() > 2) {


            setTextContentNumber(homeTopBean.getHomeInfo().getMenuList().get(0).getMenuData(), tvMoneyValue);
            tvMoney.setText(homeTopBean.getHomeInfo().getMenuList().get(0).getMenuName());

            setTextContentNumber(homeTopBean.getHomeInfo().getMenuList().get(1).getMenuData(), tvDoneValue);
            tvDone.setText(homeTopBean.getHomeInfo().getMenuList().get(1).getMenuName());

            setTextContentNumber(homeTopBean.getHomeInfo().getMenuList().get(2).getMenuData(), tvPeakValue);
            tvPeak.setText(homeTopBean.getHomeInfo().getMenuList().get(2).getMenuName());

            // Storing the beans as tags is what makes these stat slots clickable in goView.
            tvMoney.setTag(homeTopBean.getHomeInfo().getMenuList().get(0));
            tvDone.setTag(homeTopBean.getHomeInfo().getMenuList().get(1));
            tvPeak.setTag(homeTopBean.getHomeInfo().getMenuList().get(2));

        }

        // At least four main menus are needed; each slot gets its name, its icon loaded through
        // Glide with the application context, and a red dot shown when isRed is above 0.
        if (homeTopBean.getMainMenus() != null && homeTopBean.getMainMenus().getMenuList() != null && homeTopBean.getMainMenus().getMenuList().size() > 3) {

            tvClassTable.setText(homeTopBean.getMainMenus().getMenuList().get(0).getMenuName());
            GlideUtil.display(MApplication.getInstance().getApplicationContext(), ivClassTable,
                    homeTopBean.getMainMenus().getMenuList().get(0).getMenuImg());

            tvPeiliandan.setText(homeTopBean.getMainMenus().getMenuList().get(1).getMenuName());
            GlideUtil.display(MApplication.getInstance().getApplicationContext(), ivPeiliandan,
                    homeTopBean.getMainMenus().getMenuList().get(1).getMenuImg());

            tvJiangli.setText(homeTopBean.getMainMenus().getMenuList().get(2).getMenuName());
            GlideUtil.display(MApplication.getInstance().getApplicationContext(), ivJiangli,
                    homeTopBean.getMainMenus().getMenuList().get(2).getMenuImg());

            tvMore.setText(homeTopBean.getMainMenus().getMenuList().get(3).getMenuName());
            GlideUtil.display(MApplication.getInstance().getApplicationContext(), ivMore,
                    homeTopBean.getMainMenus().getMenuList().get(3).getMenuImg());

            if (homeTopBean.getMainMenus().getMenuList().get(0).getIsRed() > 0) {
                viewRedClassTable.setVisibility(View.VISIBLE);
            } else {
                viewRedClassTable.setVisibility(View.GONE);
            }

            if (homeTopBean.getMainMenus().getMenuList().get(1).getIsRed() > 0) {
                viewRedPeiliandan.setVisibility(View.VISIBLE);
            } else {
                viewRedPeiliandan.setVisibility(View.GONE);
            }

            if (homeTopBean.getMainMenus().getMenuList().get(2).getIsRed() > 0) {
                viewRedJiangli.setVisibility(View.VISIBLE);
            } else {
                viewRedJiangli.setVisibility(View.GONE);
            }

            if (homeTopBean.getMainMenus().getMenuList().get(3).getIsRed() > 0) {
                viewRedMore.setVisibility(View.VISIBLE);
            } else {
                viewRedMore.setVisibility(View.GONE);
            }

            // These tags feed goView for the four menu containers; until this runs, those clicks
            // do nothing.
            tvClassTable.setTag(homeTopBean.getMainMenus().getMenuList().get(0));
            tvPeiliandan.setTag(homeTopBean.getMainMenus().getMenuList().get(1));
            tvJiangli.setTag(homeTopBean.getMainMenus().getMenuList().get(2));
            tvMore.setTag(homeTopBean.getMainMenus().getMenuList().get(3));

        }

    }

    /**
     * Shrinks the fractional part of a number to 72% of the view's text size. For "128.50" on 20px
     * text, the span covers indices 3 to 6 at (int) 14.4 = 14px; text without a dot is shown
     * unchanged. The string must be non-null.
     */
    private void setTextContentNumber(String result, TextView textView) {
        SpannableString str = new SpannableString(result);
        if (result.contains(".")) {
            int selectTextSize = (int) (0.72 * textView.getTextSize());
            AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(selectTextSize);
            str.setSpan(absoluteSizeSpan, result.indexOf("."), result.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(str);
    }


    /**
     * 首页弹窗海报
     */
    private void showHome(HomeDialogBean adBean) {
        // Without an image there is nothing to show, so no dialog is built and nothing is
        // recorded.
        if (adBean == null || TextUtils.isEmpty(adBean.getActivityImg())) {
            return;
        }
        final String url = adBean.getReferUrl();
        final HomeAdDialog dialog = new HomeAdDialog.Builder(mActivity)
                .show(adBean.getActivityImg()).create();
        dialog.setOnButtonClickListener(new HomeAdDialog.onButtonClickListener() {
            @Override
            public void onButtonClick() {

                // Only referType 1 opens the H5 page, recorded with 1; any other button press, and
                // closing the dialog, records 2.
                if (adBean.getReferType() == 1) {
                    Intent intent = new Intent(getContext(),
                            SplashH5Activity.class);
                    intent.putExtra("url", url);
                    getContext().startActivity(intent);
                    homePresenter.homeAddUserActivityRecord(1, adBean.getActivityId());
                } else {
                    homePresenter.homeAddUserActivityRecord(2, adBean.getActivityId());
                }
            }

            @Override
            public void onButtonClose() {
                homePresenter.homeAddUserActivityRecord(2, adBean.getActivityId());
            }
        });
        dialog.show();
    }

    private void showAd(ActivityInfoBean bean) {
        // The banner is shown only when there is a target URL; the picture URL is loaded
        // separately, with an error placeholder.
        if (bean != null && !TextUtils.isEmpty(bean.getActivityUrl())) {
            viewBannerGone.setVisibility(View.VISIBLE);
            viewBannerGone.setEnabled(true);
            GlideUtil.display(MApplication.getInstance().getApplicationContext(), viewBannerGone,
                    bean.getActivityPicUrl(), R.mipmap.ic_load_class_error);
            final String url = bean.getActivityUrl();
            viewBannerGone.setOnClickListener(new View.OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), SplashH5Activity.class);
                    intent.putExtra("url", url);
                    getContext().startActivity(intent);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);

                }
            });
        } else {
            // Hiding the banner also switches off the scroll animations, which run only while it
            // is visible.
            viewBannerGone.setEnabled(false);
            viewBannerGone.setVisibility(View.GONE);
        }
    }

    /**
     * These fields act as state as well as cache: a non-null value means that direction was the
     * last one started.
     */
    TranslateAnimation outAnimation;
    TranslateAnimation inAnimation;

    /**
     * 滑动时动画效果
     *
     * @param type 0：动画out，1：动画in
     */
    private void btnOutAndInAnim(int type) {
        // Each direction starts only if its field is null and then clears the other's. Repeated
        // scroll-start events therefore play the out animation once, and the next scroll end plays
        // the in animation once, e.g. start, start, end, start plays out, in, out.
        if (viewBannerGone.getVisibility() == View.VISIBLE) {
            if (type == 0) {
                if (outAnimation == null) {
                    outAnimation = (TranslateAnimation) AnimationUtils.loadAnimation(MApplication.getInstance().getApplicationContext(), R.anim.kf_btn_out);
                    viewBannerGone.startAnimation(outAnimation);
                    inAnimation = null;
                }
            } else if (inAnimation == null) {
                inAnimation = (TranslateAnimation) AnimationUtils.loadAnimation(MApplication.getInstance().getApplicationContext(), R.anim.kf_btn_in);
                viewBannerGone.startAnimation(inAnimation);
                outAnimation = null;
            }
        }
    }

}
