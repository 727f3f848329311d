package com.renratra.pnlclass_teacher.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.bean.HomeMsgBean;
import com.renratra.pnlclass_teacher.bean.MsgCenterAllRederBean;
import com.renratra.pnlclass_teacher.other.adapter.FragmentVPAdapter;
import com.renratra.pnlclass_teacher.presenter.MsgCenterPresenter;
import com.renratra.pnlclass_teacher.presenter.home.HomePresenter;
import com.renratra.pnlclass_teacher.view.fragment.MsgCenterChildFragment;
import com.renratra.pnlclass_teacher.view.iview.IBaseView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息中心：one MsgCenterChildFragment per message type in a tabbed pager. The unread counts of
 * the course and academic tabs come from the home message count.
 */
public class MsgCenterActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Index of the tab to open first (see startActivity).
     */
    private static final String EXTRA_INDEX = "index";

    /**
     * 消息类型 key, the same keys MsgCenterChildFragment routes its jumps by.
     */
    private static final String[] TAB_KEYS = {"edu", "grab", "course", "other"};
    private static final String[] TAB_NAMES = {"教务消息", "抢单消息", "课程消息", "其他消息"};

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private TextView tvAllRead;

    private MsgCenterPresenter presenter;
    private HomePresenter homePresenter;
    private List<Fragment> fragmentList;
    private int index = 0;
    /**
     * Unread count per tab, in TAB_KEYS order.
     */
    private int[] unreadCounts = new int[TAB_KEYS.length];

    /**
     * 打开消息中心的指定标签
     *
     * @param index tab index; indexes past the last tab open the last one
     */
    public static void startActivity(Context context, int index) {
        Intent intent = new Intent(context, MsgCenterActivity.class);
        intent.putExtra(EXTRA_INDEX, index);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_center);
    }

    @Override
    public void getIntentData() {
        index = Math.min(getIntent().getIntExtra(EXTRA_INDEX, 0), TAB_KEYS.length - 1);
        presenter = new MsgCenterPresenter(this);
        homePresenter = new HomePresenter();
    }

    @Override
    public void initView() {
        setTitle("消息中心");
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);
        tvAllRead = findViewById(R.id.tv_all_read);

        fragmentList = new ArrayList<>();
        List<String> titleList = new ArrayList<>();
        for (int i = 0; i < TAB_KEYS.length; i++) {
            fragmentList.add(MsgCenterChildFragment.getInstance(TAB_KEYS[i], TAB_NAMES[i]));
            titleList.add(TAB_NAMES[i]);
        }
        viewPager.setOffscreenPageLimit(TAB_KEYS.length);
        viewPager.setAdapter(new FragmentVPAdapter(getSupportFragmentManager(), fragmentList, titleList));
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setCurrentItem(index);
    }

    @Override
    public void bindEvent() {
        tvAllRead.setOnClickListener(this);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                index = position;
            }
        });
    }

    @Override
    public void loadData() {
        refreshTabMsgCount();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_all_read:
                allRead();
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 当前标签全部已读
     */
    private void allRead() {
        final int position = viewPager.getCurrentItem();
        presenter.msgAllRead(1, TAB_KEYS[position], "", new IBaseView<MsgCenterAllRederBean>() {
            @Override
            public void succeed(MsgCenterAllRederBean bean) {
                ((MsgCenterChildFragment) fragmentList.get(position)).setAllRead();
                unreadCounts[position] = 0;
                showTabTitle(position);
            }

            @Override
            public void error(String msg) {
                toast(msg);
            }
        });
    }

    /**
     * 刷新各标签未读数
     */
    public void refreshTabMsgCount() {
        homePresenter.getHomeMsg(new IBaseView<HomeMsgBean>() {
            @Override
            public void succeed(HomeMsgBean bean) {
                unreadCounts[indexOf("edu")] = bean.getJwCount();
                unreadCounts[indexOf("course")] = bean.getClassCount();
                for (int i = 0; i < TAB_KEYS.length; i++) {
                    showTabTitle(i);
                }
            }

            @Override
            public void error(String msg) {

            }
        });
    }

    /**
     * 当前标签的一条消息已读
     */
    public void reduceMsg() {
        int position = viewPager.getCurrentItem();
        if (unreadCounts[position] > 0) {
            unreadCounts[position]--;
        }
        showTabTitle(position);
    }

    private void showTabTitle(int position) {
        TabLayout.Tab tab = tabLayout.getTabAt(position);
        if (tab == null) {
            return;
        }
        int count = unreadCounts[position];
        if (count > 99) {
            tab.setText(TAB_NAMES[position] + "(99+)");
        } else if (count > 0) {
            tab.setText(TAB_NAMES[position] + "(" + count + ")");
        } else {
            tab.setText(TAB_NAMES[position]);
        }
    }

    private int indexOf(String key) {
        for (int i = 0; i < TAB_KEYS.length; i++) {
            if (TAB_KEYS[i].equals(key)) {
                return i;
            }
        }
        return -1;
    }
}
