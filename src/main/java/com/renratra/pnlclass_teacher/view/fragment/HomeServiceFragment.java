/*
 * Shows the service tab: a banner carousel plus entries for purchase history and a test screen.
 * loadData requests the page data through ServiceFragmentPresenter and runs on creation, on resume
 * while visible and whenever the tab is shown again. A successful response stores the
 * purchase-history URL that the pay record click later opens, and fills the banner. initView must
 * run before loadData because it creates the presenter.
 */
package com.renratra.pnlclass_teacher.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.bean.BannerBean;
import com.renratra.pnlclass_teacher.bean.home.HomeServiceBean;
import com.renratra.pnlclass_teacher.other.sdk.sensors.SensorsDataUtil;
import com.renratra.pnlclass_teacher.other.utils.Banner;
import com.renratra.pnlclass_teacher.presenter.ServiceFragmentPresenter;
import com.renratra.pnlclass_teacher.view.CommonH5Activity;
import com.renratra.pnlclass_teacher.view.JingTouTestActivity;
import com.renratra.pnlclass_teacher.view.iview.IBaseView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.youth.banner.listener.OnBannerListener;

/**
 * 服务的tab
 */
public class HomeServiceFragment extends BaseFragment implements View.OnClickListener {
    private LinearLayout payRecordLine;
    private CardView bannerCard;
    private Banner banner;
    private ServiceFragmentPresenter presenter;
    /**
     * Purchase-history page URL; it starts empty and is replaced by each successful non-null load.
     */
    private String buyHistoryUrl = "";
    private View txtJtjc;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View layoutView = inflater.inflate(R.layout.fragment_service_layout, null);
        initView(layoutView);
        // onResume also loads while the fragment is visible, so a first visible display sends two
        // requests.
        loadData();
        return layoutView;
    }

    @Override
    public void onResume() {
        super.onResume();
        //当Fragment没隐藏，则是Resume时切出来的，重新加载数据
        if (!isHidden()) {
            loadData();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        //当Fragment从隐藏到显示时，即代表切换过来了，加载数据
        if (!hidden) {
            loadData();
        }
    }


    /**
     * A null result only hides the dialog, leaving the previous URL and banner in place; an error
     * shows a toast and hides the dialog.
     */
    private void loadData() {
        showProgressDialog("加载中...");
        presenter.getHomeService(new IBaseView<HomeServiceBean>() {
            @Override
            public void succeed(HomeServiceBean homeServiceBean) {
                hideProgressDialog();
                if (homeServiceBean != null) {
                    buyHistoryUrl = homeServiceBean.getBuyHistoryUrl();

                    //----- banner
                    if (homeServiceBean.getBanner() == null || homeServiceBean.getBanner().size() <= 0) {
                        bannerCard.setVisibility(View.GONE);
                    } else {
                        bannerCard.setVisibility(View.VISIBLE);
                        banner.setVisibility(View.VISIBLE);
                        banner.setImages(homeServiceBean.getBanner()).setOnBannerListener(new OnBannerListener() {
                            @Override
                            public void OnBannerClick(int i) {
                                // The index picks from the list of this response, the same list
                                // handed to setImages. An entry with an empty URL opens nothing
                                // but is still tracked.
                                BannerBean bannerBean = homeServiceBean.getBanner().get(i);
                                if (!TextUtils.isEmpty(bannerBean.getBannerActUrl())) {
                                    Intent intent = new Intent(mActivity, CommonH5Activity.class);
                                    intent.putExtra("url", bannerBean.getBannerActUrl());
                                    intent.putExtra("isNeedNativeTitlrBar", 0);
                                    startActivity(intent);
                                }
                                SensorsDataUtil.track("服务banner入口", mActivity, "服务");
                            }
                        }).start();
                    }
                    //----- banner
                }

            }

            @Override
            public void error(String msg) {
                toast(msg);
                hideProgressDialog();
            }
        });
    }

    private void initView(View layoutView) {
        payRecordLine = layoutView.findViewById(R.id.payRecordLine);
        bannerCard = layoutView.findViewById(R.id.bannerCard);
        banner = layoutView.findViewById(R.id.banner);
        //---- 初始化圆形指示器
        banner.setDelayTime(2500);   //设置轮播间隔时间
        banner.setOffscreenPageLimit(3);//设置预加载的页面数量
        banner.setBannerStyle(1);
        payRecordLine.setOnClickListener(this);
        // The presenter is created here, so initView has to run before any loadData call;
        // onCreateView keeps that order.
        presenter = new ServiceFragmentPresenter();
        txtJtjc = layoutView.findViewById(R.id.txtJtjc);
        txtJtjc.setOnClickListener(this);
    }


    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {

        // Pay record opens the stored URL in the shared H5 screen with isNeedNativeTitlrBar 0;
        // txtJtjc opens JingTouTestActivity. Click tracking runs for every id after the switch.
        switch (v.getId()) {
            case R.id.payRecordLine://---> 购买记录
                Intent intent = new Intent(mContext, CommonH5Activity.class);
                intent.putExtra("url", buyHistoryUrl);
                intent.putExtra("isNeedNativeTitlrBar", 0);
                startActivity(intent);
                break;
            case R.id.txtJtjc:
                startActivity(new Intent(mContext, JingTouTestActivity.class));
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
