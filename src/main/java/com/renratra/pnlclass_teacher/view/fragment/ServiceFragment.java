/*
 * Builds the service tab: a timed banner carousel, two fixed entry tiles, a news list and an
 * unread-message badge on the host activity. All content comes from one call to
 * ServiceFragmentPresenter.getService in loadData, which runs on every onResume and on each
 * pull-to-refresh. The succeed callback rebinds everything, and both callbacks stop the refresh
 * spinner. Click handlers set up once in initView open the score library, the term dictionary or
 * SplashH5Activity pages. MoreUrl is shared state: each load with news writes it, and the "more"
 * link reads it.
 */
package com.renratra.pnlclass_teacher.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.bean.BannerBean;
import com.renratra.pnlclass_teacher.bean.ServiceFragmentBean;
import com.renratra.pnlclass_teacher.bean.ShareBean;
import com.renratra.pnlclass_teacher.other.adapter.ServiceFragmentAdapter;
import com.renratra.pnlclass_teacher.other.sdk.glide.GlideUtil;
import com.renratra.pnlclass_teacher.other.sdk.sensors.SensorsDataUtil;
import com.renratra.pnlclass_teacher.other.utils.Banner;
import com.renratra.pnlclass_teacher.presenter.ServiceFragmentPresenter;
import com.renratra.pnlclass_teacher.view.SplashH5Activity;
import com.renratra.pnlclass_teacher.view.TermDictionaryActivity;
import com.renratra.pnlclass_teacher.view.iview.IBaseView;
import com.renratra.pnlclass_teacher.view.music_library.MusicLibraryActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

public class ServiceFragment extends BaseFragment {
    /**
     * Set only when a load returns at least one news item, so it keeps the last non-empty value;
     * while it is null or empty the "more" click opens nothing.
     */
    private String MoreUrl;
    private View v1;
    private View v2;
    private ImageView zwt;
    private Group g1;
    private ImageView menuImg1;
    private ImageView menuImg2;
    private TextView v1Name;
    private TextView v2Name;
    private TextView menuIntro1;
    private TextView menuIntro2;
    private RecyclerView rv_third;
    private View tv_fm_more;
    private Banner svpBanner;
    /**
     * The initial backing list handed to the adapter; later loads refill the adapter through clear
     * and addAll rather than through this field.
     */
    List<ServiceFragmentBean.NewsBean> listBeanList;
    private ServiceFragmentAdapter adapter;
    private ServiceFragmentPresenter serviceFragmentPresenter;
    private SwipeRefreshLayout swipeRefreshView;

    public ServiceFragment() {
    }

    /**
     * The arguments Bundle is empty; nothing in this class reads arguments.
     */
    public static ServiceFragment newInstance() {
        ServiceFragment fragment = new ServiceFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent means the root's layout parameters from the XML are not
        // resolved against the container.
        View view = inflater.inflate(R.layout.fragment_service, null);
        // The presenter must exist before onResume, because loadData uses it without a null check.
        serviceFragmentPresenter = new ServiceFragmentPresenter();
        initView(view);
        return view;
    }

    private void initView(View view) {

        swipeRefreshView = view.findViewById(R.id.swipeRefreshView);

        v1 = view.findViewById(R.id.v1);
        v2 = view.findViewById(R.id.v2);
        zwt = view.findViewById(R.id.zwt);
        g1 = view.findViewById(R.id.g1);
        menuImg1 = view.findViewById(R.id.menuImg1);
        menuImg2 = view.findViewById(R.id.menuImg2);
        v1Name = view.findViewById(R.id.v1Name);

        v2Name = view.findViewById(R.id.v2Name);
        rv_third = view.findViewById(R.id.rv_third);
        menuIntro1 = view.findViewById(R.id.menuIntro1);
        menuIntro2 = view.findViewById(R.id.menuIntro2);
        tv_fm_more = view.findViewById(R.id.tv_fm_more);
        svpBanner = view.findViewById(R.id.banner);
        //设置轮播间隔时间
        svpBanner.setDelayTime(2500);
        svpBanner.setOffscreenPageLimit(3);
        //设置Banner的样式
        svpBanner.setBannerStyle(1);

        listBeanList = new ArrayList<>();
        rv_third.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new ServiceFragmentAdapter(getContext(), listBeanList);
        rv_third.setAdapter(adapter);
        // A tap on a news item opens its url in SplashH5Activity under the "url" extra; position
        // and title are not used.
        adapter.setSelectListener(new ServiceFragmentAdapter.SelectListener() {
            @Override
            public void OnSelectListener(int position, String title, String url) {
                Intent i = new Intent(mActivity, SplashH5Activity.class);
                i.putExtra("url", url);
                startActivity(i);
                SensorsDataUtil.track("服务公司动态卡片入口", mActivity,"服务");
            }
        });
        // These two tiles always open the same screens; server menu data only changes their names,
        // intros and images.
        v1.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                Intent i = new Intent(mActivity, MusicLibraryActivity.class);
                startActivity(i);
                SensorsDataUtil.track("服务乐谱库入口", mActivity,"服务");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        v2.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                Intent i = new Intent(mActivity, TermDictionaryActivity.class);
                startActivity(i);
                SensorsDataUtil.track("服务音乐术语入口", mActivity,"服务");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        tv_fm_more.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Guards against a tap before any load has set MoreUrl; the auto-track call below
                // still runs either way.
                if (!TextUtils.isEmpty(MoreUrl)) {
                    Intent i = new Intent(mActivity, SplashH5Activity.class);
                    i.putExtra("url", MoreUrl);
                    startActivity(i);
                    SensorsDataUtil.track("服务公司动态列表入口", mActivity,"服务");
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // A pull re-runs the full load; the spinner is cleared in both succeed and error.
        swipeRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });
    }

    //在页面全部显示出来时进行数据加载
    @Override
    public void onResume() {
        super.onResume();
        loadData();
    }

    public void loadData() {
        serviceFragmentPresenter.getService(new IBaseView<ServiceFragmentBean>() {
            @Override
            public void succeed(final ServiceFragmentBean serviceFragmentBean) {
                // Only the badge update needs the host activity, because tv_red is looked up in
                // the activity's layout, not this fragment's view.
                if (mActivity != null){
                    TextView tv_red = mActivity.findViewById(R.id.tv_red);
                    // Badge rule: 0 or less hides it, 1 to 99 shows the number (5 shows "5"), and
                    // above 99 is capped (150 shows "99+").
                    if (serviceFragmentBean.getMessageNum() > 0){
                        tv_red.setVisibility(View.VISIBLE);
                        if (serviceFragmentBean.getMessageNum() > 99){
                            tv_red.setText("99+");
                        }else {
                            tv_red.setText(String.valueOf(serviceFragmentBean.getMessageNum()));
                        }
                    }else {
                        tv_red.setVisibility(View.GONE);
                    }
                }

                //动态
                if (serviceFragmentBean.getNews().size() > 0) {
                    MoreUrl = serviceFragmentBean.getMoreNewsH5Url();
                    adapter.clear();
                    adapter.size = serviceFragmentBean.getNews().size() - 1;
                    adapter.addAll(serviceFragmentBean.getNews());

                    g1.setVisibility(View.VISIBLE);
                } else {
                    adapter.clear();
                    g1.setVisibility(View.GONE);
                }

                // Fills the two tiles from menu items 0 and 1. When the list is null or empty the
                // tiles keep their previous text and images.
                if (serviceFragmentBean.getMenuList() != null && serviceFragmentBean.getMenuList().size() > 0) {
                    v1Name.setText(serviceFragmentBean.getMenuList().get(0).getMenuName());
                    v2Name.setText(serviceFragmentBean.getMenuList().get(1).getMenuName());

                    menuIntro1.setText(serviceFragmentBean.getMenuList().get(0).getMenuIntro());
                    menuIntro2.setText(serviceFragmentBean.getMenuList().get(1).getMenuIntro());

                    GlideUtil.loadRoundImg(getContext(), serviceFragmentBean.getMenuList().get(0).getMenuImg(), menuImg1);
                    GlideUtil.loadRoundImg(getContext(), serviceFragmentBean.getMenuList().get(1).getMenuImg(), menuImg2);
                }


                // The click listener looks banners up by position in the same list passed to
                // setImages, so positions line up. Each click sends the tracking event even when
                // the banner has no action url.
                if (serviceFragmentBean.getBanner() != null && serviceFragmentBean.getBanner().size() > 0) {
                    svpBanner.setVisibility(View.VISIBLE);
                    svpBanner.setImages(serviceFragmentBean.getBanner()).setOnBannerListener(new OnBannerListener() {
                        @Override
                        public void OnBannerClick(int position) {
                            BannerBean b = serviceFragmentBean.getBanner().get(position);
                            if (!TextUtils.isEmpty(b.getBannerActUrl())) {
                                // Share text, image and title travel with the url so the H5 page
                                // can offer sharing of this banner.
                                ShareBean shareBean = new ShareBean();
                                shareBean.setShareContent(b.getBannerShareContent());
                                shareBean.setShareImagePath(b.getBannerShareImgUrl());
                                shareBean.setShareTile(b.getBannerTitle());

                                Intent i = new Intent(mActivity, SplashH5Activity.class);
                                i.putExtra("url", b.getBannerActUrl());
                                i.putExtra("shareBean", shareBean);
                                startActivity(i);
                            }
                            SensorsDataUtil.track("服务banner入口", mActivity,"服务");
                        }
                    }).start();
                    zwt.setVisibility(View.GONE);
                } else {
                    // INVISIBLE keeps the banner's space in the layout while the zwt image is
                    // shown in its place.
                    zwt.setVisibility(View.VISIBLE);
                    svpBanner.setVisibility(View.INVISIBLE);
                }
                // Runs only after all views are bound, so the spinner stops when the new content
                // is in place.
                swipeRefreshView.setRefreshing(false);
            }

            @Override
            public void error(String msg) {
                // The error message is ignored; the previously shown content stays as it was.
                swipeRefreshView.setRefreshing(false);
            }
        });
    }

}
