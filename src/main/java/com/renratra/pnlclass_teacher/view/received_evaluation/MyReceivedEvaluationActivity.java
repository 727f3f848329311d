/*
 * Screen for the evaluations a teacher has received, split into four tabs: all, good, medium and
 * bad. Each tab is backed by a MyEvaluationFragment built with a grade value from "0" to "3".
 * Swiping is turned off on the ViewPager, so selecting a tab restyles its custom TextView, calls
 * refreshing on the matching fragment and moves the pager to the same index. Tab order and
 * fragmentList order must stay in step, because the tab position indexes fragmentList directly.
 */
package com.renratra.pnlclass_teacher.view.received_evaluation;

import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.tabs.TabLayout;
import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.other.utils.AppViewUtil;
import com.renratra.pnlclass_teacher.other.widgets.NotSlideViewPager;
import com.renratra.pnlclass_teacher.other.widgets.evaluation.ViewPagerFragmentAdapter;
import com.renratra.pnlclass_teacher.view.BaseActivity;
import com.renratra.pnlclass_teacher.view.fragment.MyEvaluationFragment;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class MyReceivedEvaluationActivity extends BaseActivity implements View.OnClickListener {
    private TextView tvTitle;
    private ImageView ivBack;
    private SwipeRefreshLayout swipeRefresh;
    private TabLayout tabLayout;
    private NotSlideViewPager viewPager;
    private List<Fragment> fragmentList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_receiced_evaluation);

        AppViewUtil.changeStatusbarColor2(this, Color.parseColor("#FFFFFF"));


    }

    @Override
    public void getIntentData() {

    }

    @Override
    public void initView() {
        tvTitle = findViewById(R.id.tvTitle);
        ivBack = findViewById(R.id.ivBack);

        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);


        swipeRefresh = findViewById(R.id.swipeRefresh);

        ivBack.setOnClickListener(this);


        // Turns off swipe paging so pages change only through tab selection, which keeps the tab
        // and the page in step.
        viewPager.setNoScroll(true);

        // The entry at index i is the page for tab i, and each grade string goes to its fragment
        // through setGrade.
        fragmentList = new ArrayList<>();
        fragmentList.add(new MyEvaluationFragment().setGrade("0"));
        fragmentList.add(new MyEvaluationFragment().setGrade("1"));
        fragmentList.add(new MyEvaluationFragment().setGrade("2"));
        fragmentList.add(new MyEvaluationFragment().setGrade("3"));

        // Tabs are built here, before the pager gets its adapter; setCurrentItem(0) below then
        // shows the first page.
        initTabLayout();


        viewPager.setAdapter(new ViewPagerFragmentAdapter(getSupportFragmentManager(), fragmentList));
        viewPager.setCurrentItem(0);
    }

    @Override
    public void bindEvent() {

    }

    @Override
    public void loadData() {

    }

    /**
     * The listener is registered before any tab is added, so when TabLayout auto-selects the first
     * added tab, that tab also gets the selected style.
     */
    private void initTabLayout() {
        tabLayout.setTabMode(TabLayout.MODE_FIXED);

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            @SensorsDataInstrumented
            public void onTabSelected(TabLayout.Tab tab) {
                TextView tv = null;
                if (tab != null) {
                    //切换tab

                    tv = (TextView) tab.getCustomView();
                    if (tv != null) {
                        tv.getPaint().setFakeBoldText(true);
                        tv.setTextColor(ActivityCompat.getColor(MyReceivedEvaluationActivity.this, R.color.tv_44));
                        tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.bg_teacher_detail_other_tab);

                        // The cast assumes every entry is a MyEvaluationFragment, which holds for
                        // the four added in initView.
                        Fragment f = fragmentList.get(tab.getPosition());
                        if (f != null) {
                            ((MyEvaluationFragment) f).refreshing();
                        }

                        viewPager.setCurrentItem(tab.getPosition());
                    }
                }
                SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab);
            }

            // Restores the grey, non-bold style and the transparent underline drawable, so only
            // the current tab looks selected.
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TextView tv = null;
                if (tab != null) {
                    tv = (TextView) tab.getCustomView();
                    if (tv != null) {
                        tv.getPaint().setFakeBoldText(false);
                        tv.setTextColor(ActivityCompat.getColor(MyReceivedEvaluationActivity.this, R.color.tv_88));
                        tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.bg_teacher_detail_other_tab_tra);
                    }
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });


        // Builds four custom tab views, one per fragment. This count must match the size of
        // fragmentList, or a selected position would index past the list.
        for (int i = 0; i < 4; i++) {
            TextView textView = null;
            switch (i) {
                case 0:
                    textView = new TextView(this);
                    textView.setText("全部");
                    break;
                case 1:
                    textView = new TextView(this);
                    textView.setText("好评");
                    break;
                case 2:
                    textView = new TextView(this);
                    textView.setText("中评");
                    break;
                case 3:
                    textView = new TextView(this);
                    textView.setText("差评");
                    break;
            }

            // Every tab starts in the unselected style, and onTabSelected later applies bold text,
            // a darker color and the underline drawable.
            textView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            textView.setBackgroundResource(R.color.transparent);
            textView.setGravity(Gravity.CENTER);
            textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.bg_teacher_detail_other_tab_tra);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            textView.setTextColor(ActivityCompat.getColor(this, R.color.tv_88));

            tabLayout.addTab(tabLayout.newTab().setCustomView(textView));
        }


    }


    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Only the back icon is handled; it closes the screen through BaseActivity's
        // finishActivity, and every click is reported to analytics afterwards.
        switch (v.getId()) {
            case R.id.ivBack:
                finishActivity();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
