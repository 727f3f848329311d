package com.renratra.pnlclass_teacher.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.renratra.pnlclass_teacher.MApplication;
import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.bean.GetTeacherHomeMessageListBean;
import com.renratra.pnlclass_teacher.bean.HomeMsgBean;
import com.renratra.pnlclass_teacher.bean.PushNewMessageBean;
import com.renratra.pnlclass_teacher.bean.UnNewH5UrlBean;
import com.renratra.pnlclass_teacher.bean.UserBean;
import com.renratra.pnlclass_teacher.bean.home.HomeTeacherInfoBean;
import com.renratra.pnlclass_teacher.other.adapter.JWlistAdapter;
import com.renratra.pnlclass_teacher.other.file.AppConfigFileImpl;
import com.renratra.pnlclass_teacher.other.sdk.okgo.DataResponseCallback;
import com.renratra.pnlclass_teacher.other.sdk.sensors.SensorsDataUtil;
import com.renratra.pnlclass_teacher.other.time.SubscribeTimeManage;
import com.renratra.pnlclass_teacher.other.user.UserinfoUtil;
import com.renratra.pnlclass_teacher.other.utils.AppExitEventUtil;
import com.renratra.pnlclass_teacher.other.utils.AppViewUtil;
import com.renratra.pnlclass_teacher.other.utils.LogUtil;
import com.renratra.pnlclass_teacher.other.utils.flutter.PageRouter;
import com.renratra.pnlclass_teacher.other.widgets.CourseSummaryDialog;
import com.renratra.pnlclass_teacher.other.widgets.MessageNotificationManager;
import com.renratra.pnlclass_teacher.other.widgets.RoundAngleImageView;
import com.renratra.pnlclass_teacher.presenter.UnNewH5UrlPresenter;
import com.renratra.pnlclass_teacher.presenter.home.HomePresenter;
import com.renratra.pnlclass_teacher.view.fragment.HomeNewFragment;
import com.renratra.pnlclass_teacher.view.fragment.HomeServiceFragment;
import com.renratra.pnlclass_teacher.view.iview.IBaseView;
import com.renratra.pnlclass_teacher.view.iview.IDialogTwoView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.simple.eventbus.Subscriber;

public class HomeNewActivity extends BaseActivity implements View.OnClickListener {


    public static int autoClass = 0;
    public static String autoClassUrl = "";
    public static boolean isLaunch = false;



    private DrawerLayout draw_layou;
    private ConstraintLayout DrawerCl;
    private RoundAngleImageView ivHead;
    private TextView txtTeacherName;
    private TextView txtName;
    private TextView txtSheZhi;
    private ImageView ivMail;
    private TextView tvRed;
    private LinearLayout ll;
    private ImageView ivMore;
    private ImageView imgSheZhi;
    private ImageView imgQH;
    private TextView autoName;
    private TextView tvHome;
    private TextView tvService;

    private TextView clOnlyHome;

    private View viewHome;
    private View viewService;
    private View clHome;
    private View clService;
    private HomePresenter homePresenter;

    private CourseSummaryDialog courseSummaryDialog;


    private HomeNewFragment homeFragment;
    private HomeServiceFragment serviceFragment;
    private FragmentManager fragmentManager;
    private int index = 6;

    private HomeTeacherInfoBean homeTeacherInfoBean;
    private PopupWindow popupWindowMore;
    private long clickItemTime = 0L;


    @Override
    public void getIntentData() {
        homePresenter = new HomePresenter();
        fragmentManager = getSupportFragmentManager();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_new);
      isLaunch=true;
        AppViewUtil.changeStatusbarColor2(this, Color.parseColor("#FFFFFF"));
        serviceFragment = (HomeServiceFragment) fragmentManager.findFragmentByTag("serviceFragment");
        //设置下标为首页
        setTabSelection(0);
    }

    @Override
    public void initView() {

        draw_layou = findViewById(R.id.draw_layou);
        DrawerCl = findViewById(R.id.DrawerCl);
        ivHead = findViewById(R.id.ivHead);
        txtTeacherName = findViewById(R.id.txtTeacherName);
        txtName = findViewById(R.id.txtName);
        txtSheZhi = findViewById(R.id.txtSheZhi);
        ivMail = findViewById(R.id.iv_mail);
        tvRed = findViewById(R.id.tv_red);
        ll = findViewById(R.id.ll);
        ivMore = findViewById(R.id.ivMore);
        imgSheZhi = findViewById(R.id.imgSheZhi);
        imgQH = findViewById(R.id.imgQH);
        autoName = findViewById(R.id.autoName);
        tvHome = findViewById(R.id.tv_home);
        tvService = findViewById(R.id.tv_service);
        viewHome = findViewById(R.id.view_home);
        viewService = findViewById(R.id.view_service);
        clHome = findViewById(R.id.cl_home);
        clService = findViewById(R.id.cl_service);
        clOnlyHome=findViewById(R.id.tv_only_home);
    }

    @Override
    public void bindEvent() {
        draw_layou.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {

            }

            @Override
            @SensorsDataInstrumented
            public void onDrawerOpened(@NonNull View drawerView) {
                SensorsDataAutoTrackHelper.trackDrawerOpened(drawerView);
            }

            @Override
            @SensorsDataInstrumented
            public void onDrawerClosed(@NonNull View drawerView) {
                SensorsDataAutoTrackHelper.trackDrawerClosed(drawerView);
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
        DrawerCl.setOnClickListener(this);
        clHome.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                setTabSelection(0);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        clService.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                setTabSelection(1);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        txtSheZhi.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                //跳转设置页面
                startActivity(new Intent(HomeNewActivity.this, SettingActivity.class));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        ivMail.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                PageRouter.openPageByUrl(HomeNewActivity.this, "MessageCenter", null);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public void loadData() {
        if (MApplication.getIsOnline()==0){
            clOnlyHome.setVisibility(View.VISIBLE);
            clService.setVisibility(View.GONE);
            clHome.setVisibility(View.GONE);
        }else {
            clOnlyHome.setVisibility(View.GONE);
            clService.setVisibility(View.VISIBLE);
            clHome.setVisibility(View.VISIBLE);
        }
        UserBean userBean = UserinfoUtil.getUserData(mContext);
        if (userBean != null) {
            txtTeacherName.setText(userBean.getNickName());

            txtName.setText(userBean.getOrganInfo().getOrganName());
            try {
                //头像
                Glide
                        .with(mContext.getApplicationContext())
                        .load(userBean.getHeadIcon())
                        .placeholder(R.mipmap.icon_teacher_default)
                        .error(R.mipmap.icon_teacher_default)
                        .into(this.ivHead);

            } catch (Exception e) {

            }

        }
    }

    private void hideFragments(FragmentTransaction transaction) {
        if (homeFragment != null) {
            transaction.hide(homeFragment);
        }
        if (serviceFragment != null) {
            transaction.hide(serviceFragment);
        }
    }


    public void setTabSelection(int indexs) {
        if (this.index == indexs) {
            return;
        }
        this.index = indexs;
        beRedBtn(indexs);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // 先隐藏掉所有的Fragment，以防止有多个Fragment显示在界面上的情况
        hideFragments(transaction);
        switch (index) {
            case 0:
                if (homeFragment == null) {
                    HomeNewFragment restored = (HomeNewFragment) fragmentManager.findFragmentByTag("homeFragment");
                    homeFragment = restored != null ? restored : new HomeNewFragment();
                    homeFragment.setOnClickListener(new HomeNewFragment.onClickListener() {
                        @Override
                        public void onAuto(HomeTeacherInfoBean data) {
                            homeTeacherInfoBean = data;
                            if (data.getRoleList() != null) {
                                if (data.getRoleList().size() > 1) {
                                    autoName.setVisibility(View.VISIBLE);
                                    ivMore.setVisibility(View.VISIBLE);
                                    imgQH.setVisibility(View.VISIBLE);
                                    autoName.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        @SensorsDataInstrumented
                                        public void onClick(View v) {
                                            showMoreDialog(v);
                                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                        }
                                    });
                                } else {
                                    ivMore.setVisibility(View.GONE);
                                    imgQH.setVisibility(View.GONE);
                                    autoName.setVisibility(View.GONE);
                                }
                            }else {
                                ivMore.setVisibility(View.GONE);
                                imgQH.setVisibility(View.GONE);
                                autoName.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void openDrawer() {
                            draw_layou.openDrawer(Gravity.LEFT);
                        }
                    });
                    if (restored != null) {
                        transaction.show(homeFragment);
                    } else {
                        transaction.add(R.id.contentLayout, homeFragment, "homeFragment");
                    }
                } else {
                    transaction.show(homeFragment);
                }
                break;
            case 1:
                SensorsDataUtil.track("服务入口", this, "首页");
                if (serviceFragment == null) {
                    serviceFragment = new HomeServiceFragment();
                    transaction.add(R.id.contentLayout, serviceFragment, "serviceFragment");
                } else {
                    transaction.show(serviceFragment);
                }
                break;
        }
        transaction.commitAllowingStateLoss();

    }

    private void beRedBtn(int index) {
        tvHome.setTextColor(Color.parseColor("#9B9B9B"));
        tvHome.getPaint().setFakeBoldText(false);
        tvService.setTextColor(Color.parseColor("#9B9B9B"));
        tvService.getPaint().setFakeBoldText(false);
        viewHome.setVisibility(View.INVISIBLE);
        viewService.setVisibility(View.INVISIBLE);
        switch (index) {
            case 0:

                //设置首页标题为选中状态
                tvHome.setTextColor(Color.parseColor("#333333"));
                tvHome.getPaint().setFakeBoldText(true);
                viewHome.setVisibility(View.VISIBLE);
                break;


            case 1:

                tvService.setTextColor(Color.parseColor("#333333"));
                tvService.getPaint().setFakeBoldText(true);
                viewService.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void showMoreDialog(View v) {
        if (popupWindowMore != null && popupWindowMore.isShowing()) {
            popupWindowMore.dismiss();
            return;
        } else {
            ivMore.setImageResource(R.mipmap.icon_shangla);
            LayoutInflater mLayoutInflater =
                    (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            //填充布局
            View contentView = mLayoutInflater.inflate(R.layout.dialog_home_more, null);
            //引入窗口配置
            popupWindowMore = new PopupWindow(contentView);
            popupWindowMore.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindowMore.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

            LinearLayout FLayout = contentView.findViewById(R.id.FLayout);
            FLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    popupWindowMore.dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            RecyclerView recyclerView = contentView.findViewById(R.id.recyclerView);
            recyclerView.setLayoutManager(new LinearLayoutManager(HomeNewActivity.this));

            JWlistAdapter jWlistAdapter = new JWlistAdapter(contentView.getContext(), homeTeacherInfoBean.getRoleList());
            recyclerView.setAdapter(jWlistAdapter);
            jWlistAdapter.setOnClickListener(new JWlistAdapter.onClickListener() {
                @Override
                public void onSelect(int position, HomeTeacherInfoBean.RoleListBean auto) {
                    if (auto.getRole() == 0) {
                        popupWindowMore.dismiss();

                    } else {
                        popupWindowMore.dismiss();


                        //跳转h5页面
                        //设置不显示toolbar
                            Intent intent = new Intent(HomeNewActivity.this, CommonH5JGActivity.class);
                            intent.putExtra("url", homeTeacherInfoBean.getH5RoleIndexUrl());
                      intent.putExtra("isNeedNativeTitlrBar",0);
                            startActivity(intent);

                    }
                }
            });
            popupWindowMore.setFocusable(true);
            popupWindowMore.setTouchable(true);
            popupWindowMore.setOutsideTouchable(true);
            //引入依附的布局
            popupWindowMore.showAsDropDown(ll);

            popupWindowMore.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    ivMore.setImageResource(R.mipmap.icon_xiala);
                    popupWindowMore = null;
                }
            });
        }
    }

    /**
     * 监听手机返回键，执行退出动作
     *
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (AppExitEventUtil.exit(this, "再按一次，退出" + getString(R.string.app_name))) {
                SubscribeTimeManage.getInstance().clearAll();
                System.exit(0);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
   @Override
    protected void onDestroy() {
        super.onDestroy();
        isLaunch=false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        MessageNotificationManager.getInstall(this).setContext(this);
        getHomeTopInfo();
    }

    private void getHomeTopInfo() {
        homePresenter.getHomeMsg(new IBaseView<HomeMsgBean>() {
            @Override
            public void succeed(HomeMsgBean homeMsgBean) {
                if (homeMsgBean != null) {
                    int nowNums = homeMsgBean.getClassCount() + homeMsgBean.getJwCount();
                        if (nowNums > 0) {

                            tvRed.setVisibility(View.VISIBLE);
                            if (nowNums>99){
                                tvRed.setText("99+");
                            }else {
                                tvRed.setText(nowNums + "");
                            }
                        } else {
                            tvRed.setVisibility(View.GONE);
                        }

                }
            }

            @Override
            public void error(String msg) {

            }
        });
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String result = intent.getStringExtra("resultClassId");
        if (!TextUtils.isEmpty(result)) {
            //编辑通知
            courseSummaryDialog = new CourseSummaryDialog.Builder(this).show(new IDialogTwoView() {
                @Override
                public void onSure() {
                    showProgressDialog("加载中...");
                    UnNewH5UrlPresenter unNewH5UrlPresenter = new UnNewH5UrlPresenter();
                    unNewH5UrlPresenter.newH5Url(result, new DataResponseCallback<UnNewH5UrlBean>() {
                        @Override
                        public void onResponseSuccess(UnNewH5UrlBean unNewH5UrlBean) {
                            Intent intent = new Intent(HomeNewActivity.this, EditClassReportH5Activity.class);
                            intent.putExtra("from", "edit");
                            intent.putExtra("url", unNewH5UrlBean.getH5EditUrl());
                            intent.putExtra("isExClass", unNewH5UrlBean.getIsExclass());
                            startActivity(intent);
                            hideProgressDialog();
                        }

                        @Override
                        public void onResponseFail(String err_msg) {
                            hideProgressDialog();
                        }
                    });
                }

                @Override
                public void cancel() {
                }
            }).create();
            if (!courseSummaryDialog.isShowing()) {
                courseSummaryDialog.show();
            }
        }

        pushContent(intent);
    }
    /**
     * 点击推送消息  上课通知
     *
     * @param intent
     */
    private void pushContent(Intent intent) {
        String message = intent.getStringExtra("payload");
        LogUtil.i("payload:" + message);
        if (!TextUtils.isEmpty(message)) {
            pushContentMessage(message);
        }
        String HWPush = intent.getStringExtra("HWPush");;
        LogUtil.i("huawei------ Home");
        if (!TextUtils.isEmpty(HWPush)) {
            pushContentMessage(HWPush);
            LogUtil.i("huawei------ Home----HWPush");
        }
        String pushContentData =MApplication.getPushContent();
        if (!TextUtils.isEmpty(pushContentData)) {
            MApplication.setPushContent("");
            pushContentMessage(pushContentData);
            LogUtil.i("huawei------ Home----pushParams");
        }
    }

    /**
     * 点击推送消息  上课通知
     *
     * @param message
     */
    @Subscriber(tag = "pushConten")
    public void pushContentMessage(String message) {
        try {
            MApplication.setPuchClicked(false);
            clickItemTime =System.currentTimeMillis();
            MApplication.setPushContent("");
            if (message.contains("javaPushFlag")) {
                PushNewMessageBean messageBean = new Gson().fromJson(message, PushNewMessageBean.class);
                if (messageBean == null) {
                    return;
                }
                UserBean userBean = UserinfoUtil.getUserData(HomeNewActivity.this);
                boolean islogin = true;
                if (userBean == null || TextUtils.isEmpty(userBean.getUid())) {
                    islogin = false;
                }


                boolean Inlogout = AppConfigFileImpl.getBooleanParams(HomeNewActivity.this, "isShoveOut", false);
                LogUtil.i("isLogin:" + islogin + "---isShoveOut:" + Inlogout);
                if (!islogin || Inlogout) {
                    startActivity(new Intent(HomeNewActivity.this, LoginActivity.class));
                    finish();
                    return;
                }
                if (messageBean.getShowType() <= 0) {
                    return;
                }
                GetTeacherHomeMessageListBean.RowsBean rowsBean = new GetTeacherHomeMessageListBean.RowsBean();
                rowsBean.setTemplateMessageType(messageBean.getShowType());
                rowsBean.setTitle(messageBean.getPopupTitle());
                rowsBean.setContent(messageBean.getPopupContent());
                rowsBean.setCreateTime(messageBean.getTimestamp());
                rowsBean.setClassStartTime(messageBean.getClassStartTime());
                if (!TextUtils.isEmpty(messageBean.getClassId())) {
                    rowsBean.setClassId(Integer.parseInt(messageBean.getClassId()));
                } else {
                    rowsBean.setClassId(0);
                }
                rowsBean.setDayTime(messageBean.getClassStartTime());
                rowsBean.setMessageType(messageBean.getType());
                rowsBean.setStudentId(messageBean.getStudentId());
                //链接
                rowsBean.setLinkUrl(messageBean.getLinkUrl());
                rowsBean.setClassType(messageBean.getClassType());
                rowsBean.setClassEnvironment(messageBean.getClassEnvironment());

                    Activity activity = MessageNotificationManager.getInstall(HomeNewActivity.this).getActivity();
                    if (activity instanceof HomeNewActivity) {
                        MessageNotificationManager.getInstall(HomeNewActivity.this).addPopupWindow(rowsBean, getWindow().getDecorView());
                    }
                }
            } catch(Exception e){
                e.printStackTrace();
            }
        }

}
