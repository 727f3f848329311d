/*
 * Guide screens for first launch. The first-start flag is stored at once, coarse location
 * permission is requested, and three inflated pages are shown in a ViewPager above a row of dots.
 * The dot that is disabled marks the current page. Skip on page one, Start on page three, or
 * tapping the third dot opens LoginActivity and closes this screen.
 */
package com.renratra.pnlclass_teacher.view;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.other.adapter.ViewPagerAdapter;
import com.renratra.pnlclass_teacher.other.file.AppConfigFileImpl;
import com.renratra.pnlclass_teacher.other.utils.AppPermissionUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

/**
 * 引导页
 */
public class FirstStartPageActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {
    private ViewPager viewPager;
    /**
     * The same list is handed to the adapter, so pages added to it later still appear once the
     * adapter is set.
     */
    private ArrayList<View> views;
    private ViewPagerAdapter vpAdapter;

    /**
     * points[i] is child i of the dot row, and currentIndex is the index of the one disabled dot.
     */
    private ImageView[] points;
    private int currentIndex;    //当前小圆点

    /**
     * Only the length of this array is read. It must match the three inflated pages and the dots
     * in the layout.
     */
    private static final int[] pics = new int[]{
            R.mipmap.start1,
            R.mipmap.start2,
            R.mipmap.start3
    };

    private Button btnSkip, btnStart;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The flag is written before anything is shown, so leaving without tapping a button still
        // counts as having seen the guide.
        AppConfigFileImpl.saveParams(this, "not_first_start", true);//将 不是第一次启动存入文件中
        setContentView(R.layout.activity_first_start_page);
    }

    @Override
    public void getIntentData() {
        String[] permissions = {Manifest.permission.ACCESS_COARSE_LOCATION};
        // Both listener callbacks are empty, so granting or denying the permission does not change
        // the flow.
        AppPermissionUtil.requestPermissions(this, 2018, permissions, new AppPermissionUtil.OnPermissionListener() {
            @Override
            public void onPermissionGranted() {

            }

            @Override
            public void onPermissionDenied() {

            }
        });
    }

    @Override
    public void initView() {
        views = new ArrayList<>();
        viewPager = findViewById(R.id.viewpager);
        // The adapter is created over the empty list; initData fills it before setAdapter is
        // called.
        vpAdapter = new ViewPagerAdapter(views);
        initData();
    }

    private void initData() {
        LayoutInflater inflater = LayoutInflater.from(this);
        View view1 = inflater.inflate(R.layout.layout_guide_page1, null);
        View view2 = inflater.inflate(R.layout.layout_guide_page2, null);
        View view3 = inflater.inflate(R.layout.layout_guide_page3, null);

        views.add(view1);
        views.add(view2);
        views.add(view3);

        btnSkip = view1.findViewById(R.id.btnSkip);
        btnSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                Intent intent = new Intent(FirstStartPageActivity.this, LoginActivity.class);
                startActivity(intent);
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


        btnStart = view3.findViewById(R.id.btnStart);
        btnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                Intent intent = new Intent(FirstStartPageActivity.this, LoginActivity.class);
                startActivity(intent);
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


        // The adapter is set only after all three pages are in the list, and the dots are set up
        // last.
        viewPager.setAdapter(vpAdapter);
        viewPager.setOnPageChangeListener(this);
        initPoint();
    }

    private void initPoint() {
        LinearLayout ll = findViewById(R.id.ll);
        points = new ImageView[pics.length];
        for (int i = 0; i < pics.length; i++) {
            // Assumes the dot row has at least as many ImageView children as pics has entries;
            // otherwise the cast or the calls that follow fail.
            points[i] = (ImageView) ll.getChildAt(i);
            points[i].setEnabled(true);
            points[i].setOnClickListener(this);
            // The index stored as the tag is what onClick reads back.
            points[i].setTag(i);
        }

        currentIndex = 0;
        // Page 0 is shown first, so its dot starts disabled.
        points[currentIndex].setEnabled(false);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        setCurDot(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void bindEvent() {

    }

    @Override
    public void loadData() {

    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int position = (int) v.getTag();
        // Only the third dot (index 2) opens login; tapping dots 0 or 1 does nothing and does not
        // move the pager.
        if (position == 2) {
            startActivity(new Intent(FirstStartPageActivity.this, LoginActivity.class));
            finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 当前小圆点设置
     *
     * @param positon
     */
    private void setCurDot(int positon) {
        // Ignores out-of-range positions and the current page. Moving from page 0 to page 2
        // disables dot 2, re-enables dot 0 and sets currentIndex to 2.
        if (positon < 0 || positon > pics.length - 1 || currentIndex == positon) {
            return;
        }
        points[positon].setEnabled(false);
        points[currentIndex].setEnabled(true);

        currentIndex = positon;
    }
}
