/*
 * Builds the teacher's personal center: profile name, avatar and instrument-level tags, two main
 * menu entries, a list of common menu entries, and back and settings buttons. On every onResume
 * the presenter fetches a UserCenterBean; the success callback stores it in the static
 * userCenterBean and then redraws the header, the main menus and the list, so the data is
 * refreshed after returning from another screen. Each menu entry does one of three things: jumps
 * to a native screen picked by a code in referUrl, shows a tips toast, or opens referUrl in
 * CommonH5Activity. Each jump also sends a named analytics event. The customer service entry opens
 * a bottom dialog whose phone option calls the help number from the stored bean.
 */
package com.renratra.pnlclass_teacher.view;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.bean.UserCenterBean;
import com.renratra.pnlclass_teacher.other.adapter.UserCenterCommonMenusAdapter;
import com.renratra.pnlclass_teacher.other.just_for_this_project.util.CallPhoneUtil;
import com.renratra.pnlclass_teacher.other.sdk.sensors.SensorsDataUtil;
import com.renratra.pnlclass_teacher.other.utils.AppUtil;
import com.renratra.pnlclass_teacher.other.utils.AppViewUtil;
import com.renratra.pnlclass_teacher.other.widgets.IosBottomDialog4;
import com.renratra.pnlclass_teacher.other.widgets.RoundAngleImageView;
import com.renratra.pnlclass_teacher.other.widgets.TagsLayout;
import com.renratra.pnlclass_teacher.presenter.UserPresenter;
import com.renratra.pnlclass_teacher.view.iview.IBaseView;
import com.renratra.pnlclass_teacher.view.received_evaluation.MyReceivedEvaluationActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class UserCenterActivity extends BaseActivity implements View.OnClickListener {

    private ImageView ivBack;
    private ImageView ivSetting;
    private UserPresenter userPresenter;
    private RecyclerView recyclerView;
    /**
     * Static, so the last loaded bean outlives this activity instance and is shared with any other
     * instance. It is null until the first successful load, which is why the settings click checks
     * it.
     */
    public static UserCenterBean userCenterBean = null;
    private TextView tvName;
    private RoundAngleImageView ivHead;

    private UserCenterCommonMenusAdapter adapter;
    private TagsLayout tagsLayout;
    private TextView tvMenu1;
    private TextView tvMenu2;
    /**
     * Set only by showMainMenus. tvMenu1 and tvMenu2 get this activity as click listener only when
     * their bean is non-null, so onClick does not reach these fields while they are null.
     */
    private UserCenterBean.MainMenusBean.MenuListBean menuBean1;
    private UserCenterBean.MainMenusBean.MenuListBean menuBean2;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_center);
        //修改状态栏文字图标颜色
        AppViewUtil.changeStatusbarColor2(this, Color.parseColor("#FFFFFF"));
    }

    @Override
    public void getIntentData() {
        // The presenter is created here and used in onResume, so this must run before the first
        // onResume.
        userPresenter = new UserPresenter();
    }

    @Override
    public void initView() {
        ivBack = findViewById(R.id.ivBack);
        ivSetting = findViewById(R.id.ivSetting);
        tvName = findViewById(R.id.tvName);
        tagsLayout = findViewById(R.id.tagsLayout);
        ivBack = findViewById(R.id.ivBack);
        tvMenu1 = findViewById(R.id.tvMenu1);
        tvMenu2 = findViewById(R.id.tvMenu2);
        ivHead = findViewById(R.id.ivHead);
        recyclerView = findViewById(R.id.recyclerView);
        ivBack.setOnClickListener(this);
        ivSetting.setOnClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new UserCenterCommonMenusAdapter(this);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                UserCenterBean.CommonMenusBean.MenuListBeanX menuListBeanX =
                        adapter.getItem(position);
                // Native entries (referType 0) are dispatched by the code held in referUrl; an
                // unknown code does nothing and sends no event. Every other referType is treated
                // as a web entry.
                if (menuListBeanX.getReferType() == 0) {
                    switch (menuListBeanX.getReferUrl()) {
                        case "JUMP_CUSTOMER_SERVICE"://客服
                            showCallClientServerDialog();
                            //服务埋点
                            SensorsDataUtil.track("个人中心" + menuListBeanX.getMenuName() +
                                            "入口",
                                    UserCenterActivity.this,
                                    "个人中心");
                            break;
                        case "JUMP_STUDENTS_COMMENT"://收到评价
                            startActivity(new Intent(UserCenterActivity.this, MyReceivedEvaluationActivity.class));
                            //服务埋点
                            SensorsDataUtil.track("个人中心" + menuListBeanX.getMenuName() +
                                            "入口",
                                    UserCenterActivity.this,
                                    "个人中心");
                            break;
                    }
                } else {
                    // When isShowTips is 1, the entry is blocked: only its tips text is toasted,
                    // with no navigation and no tracking.
                    if (menuListBeanX.getIsShowTips() == 1) {
                        toast(menuListBeanX.getTips(), 0);
                    } else {
                        Intent intent = new Intent(UserCenterActivity.this, CommonH5Activity.class);
                        intent.putExtra("isNeedNativeTitlrBar", menuListBeanX.getIsNeedNavigation());//是否需要原生标题栏
                        intent.putExtra("url", menuListBeanX.getReferUrl());
                        startActivity(intent);
                        // The event name puts the menu's display name between a fixed prefix and
                        // suffix, so renaming a menu in the data also changes the event name.
                        SensorsDataUtil.track("个人中心" + menuListBeanX.getMenuName() +
                                        "入口",
                                UserCenterActivity.this,
                                "个人中心");
                    }
                }
            }
        });
    }

    @Override
    public void bindEvent() {

    }

    @Override
    public void loadData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in loadData refreshes the page every time it comes back to the
        // foreground. error is ignored, which leaves whatever was shown before on screen.
        userPresenter.getUserCenter(new IBaseView<UserCenterBean>() {
            @Override
            public void succeed(UserCenterBean userCenterBean) {
                // Stored before drawing so that the settings and customer service handlers read
                // the newest data.
                UserCenterActivity.userCenterBean = userCenterBean;
                showTeacherNews(userCenterBean);
                showMainMenus(userCenterBean);
                // Clearing before addAll keeps repeated onResume loads from stacking duplicate
                // rows.
                if(adapter != null){
                    adapter.clear();
                    adapter.addAll(userCenterBean.getCommonMenus().getMenuList());
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void error(String msg) {

            }
        });
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finishActivity();
                break;
            case R.id.ivSetting:
                Intent intent = new Intent(UserCenterActivity.this, SettingActivity.class);
                // Without a loaded bean, the settings screen opens with no uid or workId extras.
                // The uid is concatenated with an empty string so that it is passed as a String
                // extra.
                if(userCenterBean != null){
                    intent.putExtra("uid", "" + userCenterBean.getUid());
                    intent.putExtra("workId",userCenterBean.getWorkId());
                }
                startActivity(intent);
                //服务埋点
                SensorsDataUtil.track("个人中心设置入口",UserCenterActivity.this,"个人中心");
                break;
            case R.id.tvMenu1:
                // Only referType 1 is acted on here. Unlike the list, a referType 0 on a main menu
                // does nothing, although the auto click tracking at the end still runs.
                if (menuBean1.getReferType() == 1) {
                    if (menuBean1.getIsShowTips() == 1) {
                        toast(menuBean1.getTips(), 0);
                    } else {
                        Intent intent1 = new Intent(this, CommonH5Activity.class);
                        intent1.putExtra("isNeedNativeTitlrBar", menuBean1.getIsNeedNavigation());
                        intent1.putExtra("url", menuBean1.getReferUrl());
                        startActivity(intent1);
                        //服务埋点（我的薪资入口）
                        SensorsDataUtil.track("个人中心我的薪资入口",UserCenterActivity.this,"个人中心");
                    }
                }
                break;
            case R.id.tvMenu2:
                // Same rules as tvMenu1, but tracked under a different fixed event name.
                if (menuBean2.getReferType() == 1) {
                    if (menuBean2.getIsShowTips() == 1) {
                        toast(menuBean2.getTips(), 0);
                    } else {
                        Intent intent2 = new Intent(this, CommonH5Activity.class);
                        intent2.putExtra("isNeedNativeTitlrBar", menuBean2.getIsNeedNavigation());
                        intent2.putExtra("url", menuBean2.getReferUrl());
                        startActivity(intent2);
                        //服务埋点（奖励入口）
                        SensorsDataUtil.track("个人中心奖励入口",UserCenterActivity.this,"个人中心");
                    }
                }
                break;
        }
        // Runs for every clicked id, back included, after the switch has finished.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Reads the first two main menu entries. The list must hold at least two items, because get(0)
     * and get(1) throw on a shorter list. A null entry leaves its label text as it was but removes
     * its click listener, so onClick never reads it.
     */
    private void showMainMenus(UserCenterBean userCenterBean) {
        List<UserCenterBean.MainMenusBean.MenuListBean> menuList = userCenterBean.getMainMenus().getMenuList();
        menuBean1 = menuList.get(0);
        menuBean2 = menuList.get(1);
        if (menuBean1 != null) {
            tvMenu1.setText(menuBean1.getMenuName());
            tvMenu1.setOnClickListener(this);
            // The icon arrives asynchronously and is set as the left compound drawable. Loading
            // with the application context ties the request to the application rather than to this
            // activity.
            Glide.with(getApplicationContext()).load(menuBean1.getMenuImg()).into(new SimpleTarget<GlideDrawable>() {
                @Override
                public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                    tvMenu1.setCompoundDrawablesWithIntrinsicBounds(resource, null, null, null);
                }
            });

        } else {
            tvMenu1.setOnClickListener(null);
        }
        if (menuBean2 != null) {
            tvMenu2.setText(menuBean2.getMenuName());
            tvMenu2.setOnClickListener(this);
            Glide.with(getApplicationContext()).load(menuBean2.getMenuImg()).into(new SimpleTarget<GlideDrawable>() {
                @Override
                public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                    tvMenu2.setCompoundDrawablesWithIntrinsicBounds(resource, null, null, null);
                }
            });

        } else {
            tvMenu2.setOnClickListener(null);
        }
    }

    private void showTeacherNews(UserCenterBean userCenterBean) {
        tvName.setText(userCenterBean.getNickName());
        // Any exception from the avatar load is swallowed, so a failing icon cannot stop the name
        // and tags from being drawn.
        try {
            Glide.with(getApplicationContext()).load(userCenterBean.getHeadIcon()).into(ivHead);
        } catch (Exception e) {
        }
        // One LayoutParams object is shared by every tag view added in the loop below.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        try {
            layoutParams.addRule(RelativeLayout.END_OF);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Clearing first keeps repeated onResume loads from stacking copies of the tags.
        tagsLayout.removeAllViews();

        layoutParams.setMargins(0, 0, 0, 0);
        // Adds one tag per instrument. For example, an entry with instrument A and level 3 shows
        // "A—3" with the level icon on its left, in 10sp brown text, with 8.5dp of right padding
        // converted to pixels by dip2px.
        for (int i = 0; i < userCenterBean.getInstrumentsInfo().size(); i++) {
            UserCenterBean.InstrumentsInfoBean instrumentsInfoBean = userCenterBean.getInstrumentsInfo().get(i);
            TextView textView = new TextView(this);
            textView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_level, 0, 0, 0);
            textView.setText(instrumentsInfoBean.getInstrument() + "—" + instrumentsInfoBean.getLevel());
            textView.setTextColor(Color.parseColor("#8B572A"));
            textView.setBackgroundResource(R.drawable.bg_tag_user_center_level);
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(10);
            textView.setPadding(0, 0, AppUtil.dip2px(this, 8.5), 0);
            tagsLayout.addView(textView, layoutParams);
        }
    }

    /**
     * Reached only from the common menu list. Its rows are added only in the load callback, after
     * userCenterBean is stored, so both options can read getHelpPhone.
     */
    private void showCallClientServerDialog(){
        // The first option is only a label: its click does nothing, and it gets just 10dp of top
        // and bottom padding.
        IosBottomDialog4.OnOptionClickListener emptyClickListener =
                new IosBottomDialog4.OnOptionClickListener() {
                    @Override
                    public void onOptionClick() {
                    }

                    @Override
                    public void onUpdateView(TextView v) {
                        v.setPadding(AppUtil.dip2px(UserCenterActivity.this, 0), AppUtil.dip2px(UserCenterActivity.this, 10), AppUtil.dip2px(UserCenterActivity.this, 0), AppUtil.dip2px(UserCenterActivity.this, 10));
                    }
                };

        // The second option shows the help phone centered, bold, at 19sp, with a phone icon. Its
        // click hands the number to CallPhoneUtil.
        IosBottomDialog4.OnOptionClickListener clickListener =
                new IosBottomDialog4.OnOptionClickListener() {
                    @Override
                    public void onOptionClick() {
                        CallPhoneUtil.callClientServer(UserCenterActivity.this, userCenterBean.getHelpPhone());
                    }

                    @Override
                    public void onUpdateView(TextView v) {
                        v.setPadding(AppUtil.dip2px(UserCenterActivity.this, 0), AppUtil.dip2px(UserCenterActivity.this, 10), AppUtil.dip2px(UserCenterActivity.this, 0), AppUtil.dip2px(UserCenterActivity.this, 10));
                        v.setGravity(Gravity.CENTER);
                        v.getPaint().setFakeBoldText(true);
                        v.setTextSize(19);
                        v.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_dianhua, 0, 0, 0);
                    }
                };

        // Options appear in the order they are added, so the working-hours label sits above the
        // phone number.
        new IosBottomDialog4.Builder(this)
                .addOption("教务工作时间 10:00-22:00", ActivityCompat.getColor(this, R.color.tv_9b), emptyClickListener)
                .addOption(userCenterBean.getHelpPhone(), ActivityCompat.getColor(this, R.color.tv_33), clickListener)
                .create().show();
    }

    /**
     * A confirm-style dialog for calling the help phone. It returns at once when nothing has
     * loaded yet; otherwise it shows the number in msgTv and places the call only when the confirm
     * button is pressed.
     */
    private void callClientServer() {
        if (userCenterBean == null)
            return;
        View inflate = View.inflate(this, R.layout.dialog_currency, null);
        final Dialog dialog2 = new AlertDialog.Builder(this).setView(inflate).create();
        dialog2.show();
        Button cancelbtn = inflate.findViewById(R.id.cancelCallBtn);
        Button onfirmbtn = inflate.findViewById(R.id.sureBtn);
        TextView msgTv = inflate.findViewById(R.id.msgTv);
        msgTv.setText("教务电话：" + userCenterBean.getHelpPhone());
        cancelbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dialog2.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        onfirmbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The call is placed before the dialog is dismissed. dialog2 is final so that both
                // button listeners can capture and dismiss it.
                CallPhoneUtil.callClientServer(UserCenterActivity.this, userCenterBean.getHelpPhone());
                dialog2.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

}
