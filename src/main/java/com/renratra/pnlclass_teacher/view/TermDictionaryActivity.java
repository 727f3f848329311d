/*
 * Shows a two-page term dictionary whose pages are switched by swiping a ViewPager or by tapping
 * two text tabs, with a search button and a back button. Page 0 holds CommonlyTermFragment and
 * page 1 holds AllTermFragment. Every tab change makes one underline view visible and the other
 * invisible, and swaps text color and fake-bold between the two buttons. Tab taps and page
 * selection both send an analytics event, arranged so that one switch is tracked once.
 */
package com.renratra.pnlclass_teacher.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.other.adapter.FragmentVPAdapter;
import com.renratra.pnlclass_teacher.other.sdk.sensors.SensorsDataUtil;
import com.renratra.pnlclass_teacher.other.utils.AppViewUtil;
import com.renratra.pnlclass_teacher.view.fragment.AllTermFragment;
import com.renratra.pnlclass_teacher.view.fragment.CommonlyTermFragment;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class TermDictionaryActivity extends BaseActivity{
    private ImageView iv_back,iv_search;
    private TextView btn_All,btn_Commonly_used,tv_All,tv_Commonly_used;
    private ViewPager growthViewpager;
    private List<Fragment> mFragments;
    private List<String> titleList = new ArrayList<>();
    /**
     * Shared scratch references to the two buttons' paints. They are fetched again on every tab
     * change before fake-bold is toggled, so they carry no state from one change to the next.
     */
    TextPaint  paint1,paint2;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_term_dictionary);
       //修改状态栏文字图标颜色
        AppViewUtil.changeStatusbarColor2(this, Color.parseColor("#FFFFFF"));

    }

    @Override
    public void getIntentData() {

    }

    @Override
    public void initView() {
        iv_search=findViewById(R.id.iv_search);
        iv_back=findViewById(R.id.iv_back);
        btn_All=findViewById(R.id.btn_All);
        btn_Commonly_used=findViewById(R.id.btn_Commonly_used);
        tv_All=findViewById(R.id.tv_All);
        tv_Commonly_used=findViewById(R.id.tv_Commonly_used);
        growthViewpager=findViewById(R.id.growth_vp);
        // The order of adding fixes the page numbers that the tab buttons and electTab rely on: 0
        // is the commonly used list and 1 is the full list.
        mFragments = new ArrayList<>();
        // page 0: commonly used terms, page 1: all terms
        mFragments.add(new CommonlyTermFragment());
        mFragments.add(new AllTermFragment());
        // titleList is never filled in this class, so the adapter gets an empty title list.
        FragmentVPAdapter fragmentVPAdapter = new FragmentVPAdapter(getSupportFragmentManager(),mFragments,titleList);
        growthViewpager.setAdapter(fragmentVPAdapter);
    }

    @Override
    public void bindEvent() {
        btn_All.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Tracks only when page 1 is already showing. From page 0, setCurrentItem(1) below
                // fires onPageSelected and electTab(1) sends the same event, so a tap that moves
                // from page 0 is counted once, not twice. ViewPager does not call onPageSelected
                // when asked for the page it already shows, so that case must track here.
                if (growthViewpager.getCurrentItem() == 1) {
                    SensorsDataUtil.track("音乐术语全部tab",TermDictionaryActivity.this,"服务-音乐术语");
                }
                tv_All.setVisibility(View.VISIBLE);
                tv_Commonly_used.setVisibility(View.INVISIBLE);
                btn_All.setTextColor(Color.parseColor("#4A4A4A"));
                btn_Commonly_used.setTextColor(Color.parseColor("#8B8C99"));
                // When the page actually changes, this also runs electTab through the page
                // listener, which repeats the styling applied just above.
                growthViewpager.setCurrentItem(1);
                paint1=btn_Commonly_used.getPaint();
                paint2=btn_All.getPaint();
                paint1.setFakeBoldText(false);
                paint2.setFakeBoldText(true);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        btn_Commonly_used.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Mirror of the all-terms check: from page 1, setCurrentItem(0) triggers
                // electTab(0), which does the tracking. So only a tap on the already shown page 0
                // tracks here.
                if (growthViewpager.getCurrentItem() == 0) {
                    SensorsDataUtil.track("音乐术语常用tab",TermDictionaryActivity.this,"服务-音乐术语");
                }
                tv_All.setVisibility(View.INVISIBLE);
                tv_Commonly_used.setVisibility(View.VISIBLE);
                btn_Commonly_used.setTextColor(Color.parseColor("#4A4A4A"));
                btn_All.setTextColor(Color.parseColor("#8B8C99"));
                growthViewpager.setCurrentItem(0);
                paint1=btn_Commonly_used.getPaint();
                paint2=btn_All.getPaint();
                paint1.setFakeBoldText(true);
                paint2.setFakeBoldText(false);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                finishActivity();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        iv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                Intent intent = new Intent(TermDictionaryActivity.this,SearchDictionaryActivity.class);
                startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Keeps the tabs in step with swipes. The tap handlers also rely on this callback for
        // their tracking whenever a tap moves to the other page.
        growthViewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                electTab(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    public void loadData() {

    }

    /**
     * Applies the selected-tab styling for a page index and records the matching analytics event.
     * There is no default case, so any index other than 0 or 1 does nothing. Example: swiping from
     * page 0 to page 1 calls electTab(1), which shows tv_All, hides tv_Commonly_used, and darkens
     * and bolds btn_All while greying and unbolding btn_Commonly_used.
     */
    private void electTab(int position){
        switch (position){
            case 1:
                tv_All.setVisibility(View.VISIBLE);
                tv_Commonly_used.setVisibility(View.INVISIBLE);
                btn_All.setTextColor(Color.parseColor("#4A4A4A"));
                btn_Commonly_used.setTextColor(Color.parseColor("#8B8C99"));
                paint1=btn_Commonly_used.getPaint();
                paint2=btn_All.getPaint();
                paint1.setFakeBoldText(false);
                paint2.setFakeBoldText(true);
                SensorsDataUtil.track("音乐术语全部tab",TermDictionaryActivity.this,"服务-音乐术语");
                break;
            case 0:
                tv_All.setVisibility(View.INVISIBLE);
                tv_Commonly_used.setVisibility(View.VISIBLE);
                btn_Commonly_used.setTextColor(Color.parseColor("#4A4A4A"));
                btn_All.setTextColor(Color.parseColor("#8B8C99"));
                paint1=btn_Commonly_used.getPaint();
                paint2=btn_All.getPaint();
                paint1.setFakeBoldText(true);
                paint2.setFakeBoldText(false);

                SensorsDataUtil.track("音乐术语常用tab",TermDictionaryActivity.this,"服务-音乐术语");
                break;
        }
    }

}
