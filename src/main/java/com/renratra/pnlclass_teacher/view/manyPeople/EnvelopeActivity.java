/*
 * Two-tab screen for one class that pages between a courseware fragment and a music-list fragment,
 * both given the class id read from the "classId" intent extra. bindEvent reads classId and
 * viewpager, so getIntentData and initView must run before it. Tapping a tab header and swiping
 * both end in checkViewPagerTab, which reloads the chosen fragment and restyles the two headers.
 */
package com.renratra.pnlclass_teacher.view.manyPeople;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.view.BaseActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class EnvelopeActivity extends BaseActivity implements View.OnClickListener{
    private LinearLayout out_Requirement;
    private LinearLayout out_Music;
    private TextView tv_Requirement;
    private TextView tv_Music;
    private View view_Music;
    private View view_Requirement;
    private ViewPager viewpager;
    private ClassRoomCoursewareFragment classRoomCoursewareFragment;
    private ClassRoomMusicListFragment classRoomMusicListFragment;
    /**
     * Rebuilt in bindEvent, so the pager always sees exactly the two fragments created there, in
     * tab order.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    private  String classId;
    private ImageView ic_back;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_envelope);
    }

    @Override
    public void getIntentData() {
        classId = getIntent().getStringExtra("classId");
    }

    @Override
    public void initView() {
        out_Requirement = findViewById(R.id.out_Requirement);
        out_Requirement.setOnClickListener(this);
        out_Music = findViewById(R.id.out_Music);
        out_Music.setOnClickListener(this);
        tv_Requirement = findViewById(R.id.tv_Requirement);
        tv_Music = findViewById(R.id.tv_Music);
        view_Music = findViewById(R.id.view_Music);
        view_Requirement = findViewById(R.id.view_Requirement);
        viewpager = findViewById(R.id.viewpager);
        ic_back = findViewById(R.id.ic_back);
        ic_back.setOnClickListener(this);
    }

    @Override
    public void bindEvent() {
        classRoomCoursewareFragment = new ClassRoomCoursewareFragment();
        classRoomCoursewareFragment.setClassId(classId);
        classRoomMusicListFragment = new ClassRoomMusicListFragment();
        classRoomMusicListFragment.setClassId(classId);
        fragmentList = new ArrayList<>();
        fragmentList.add(classRoomCoursewareFragment);
        fragmentList.add(classRoomMusicListFragment);
        // The pager returns the pre-built fragment instances by index, so index 0 is courseware
        // and index 1 is music, matching checkViewPagerTab. Page titles are empty because the tab
        // headers are separate views.
        viewpager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                return fragmentList.get(i);
            }

            @Override
            public int getCount() {
                return fragmentList.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return "";
            }
        });

        // Only onPageSelected does anything, so a swipe restyles the headers and reloads the page
        // it lands on.
        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                checkViewPagerTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void loadData() {

    }


    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.ic_back:
                finishActivity();
                break;
            case R.id.out_Requirement:
                // Tapping a header that changes the page runs checkViewPagerTab twice: once here,
                // and again from onPageSelected when setCurrentItem switches pages. The target
                // fragment's loadData is therefore called twice.
                checkViewPagerTab(0);
                break;
            case R.id.out_Music:
                checkViewPagerTab(1);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Only 0 and 1 are handled; any other value does nothing. A fragment reloads only when it
     * exists and a class id was passed. The selected header gets "#333333" bold text and a visible
     * indicator, the other gets "#9B9B9B" normal text, and its indicator is set INVISIBLE, which
     * keeps its layout space.
     */
    private void checkViewPagerTab(int pos){
        switch (pos){
            case 0:
                if (classRoomCoursewareFragment != null && classId!=null) {
                    classRoomCoursewareFragment.loadData();
                }
                viewpager.setCurrentItem(0);
                tv_Requirement.setTextColor(Color.parseColor("#333333"));
                tv_Music.setTextColor(Color.parseColor("#9B9B9B"));
                view_Music.setVisibility(View.INVISIBLE);
                view_Requirement.setVisibility(View.VISIBLE);
                tv_Requirement.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tv_Music.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                break;
            case 1:
                if (classRoomMusicListFragment != null  && classId!=null) {
                    classRoomMusicListFragment.loadData();
                }
                viewpager.setCurrentItem(1);
                tv_Requirement.setTextColor(Color.parseColor("#9B9B9B"));
                tv_Music.setTextColor(Color.parseColor("#333333"));
                view_Music.setVisibility(View.VISIBLE);
                view_Requirement.setVisibility(View.INVISIBLE);
                tv_Music.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tv_Requirement.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                break;
        }
    }

    /**
     * Public entry point that lets other code close this screen through finishActivity.
     */
    public void finshThis() {
        finishActivity();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }
}
