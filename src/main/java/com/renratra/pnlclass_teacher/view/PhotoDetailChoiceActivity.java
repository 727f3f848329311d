/*
 * Shows the album screen's photos full size in a swipeable pager and lets the user toggle
 * selection of the photo on the current page. It keeps the same 12-photo limit and pick numbering.
 * It reads the photo list and the selected list straight from HelpPassDataStatic and changes those
 * same objects, so the album screen sees every change when it resumes. rightTv serves as the
 * toggle button and shows the current photo's pick number, or nothing when that photo is not
 * selected. currPage starts at the tapped grid position and follows page changes.
 */
package com.renratra.pnlclass_teacher.view;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.bean.ChoosePhotoBean;
import com.renratra.pnlclass_teacher.other.data_adapter.DataAdapter;
import com.renratra.pnlclass_teacher.other.sdk.glide.GlideUtil;
import com.renratra.pnlclass_teacher.other.utils.HelpPassDataStatic;
import com.renratra.pnlclass_teacher.other.widgets.SuperViewPagerTwo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

public class PhotoDetailChoiceActivity extends BaseActivity implements View.OnClickListener {
    private SuperViewPagerTwo viewPager;//轮播照片
    private TextView leftTv, rightTv;//左边的,右边的
    private ArrayList<ChoosePhotoBean> arrayList = new ArrayList<>();
    private ArrayList<ChoosePhotoBean> imgList = new ArrayList<>();
    /**
     * Starts from the size of the shared selection in initData and is adjusted on each toggle.
     */
    private int CheckedSum;
    /**
     * Position of the page on screen. Both the toggle and the rightTv label index arrayList with
     * it.
     */
    private int currPage;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_detail_choice);
    }

    @Override
    public void getIntentData() {
        arrayList = HelpPassDataStatic.arrayList;
        imgList = HelpPassDataStatic.imgList;
        currPage=getIntent().getIntExtra("position",0);
    }

    @Override
    public void initView() {
        leftTv = findViewById(com.renratra.pnlclass_teacher.yunketang.R.id.leftTv);
        rightTv = findViewById(com.renratra.pnlclass_teacher.yunketang.R.id.rightTv);
        viewPager = findViewById(R.id.viewPager);
        leftTv.setOnClickListener(this);
        rightTv.setOnClickListener(this);
        viewPager.cancelPoint(true);//不显示小圆点
        // With no photos there is nothing to toggle, so the toggle label is hidden.
        if (arrayList == null || arrayList.size() == 0) {
            rightTv.setVisibility(View.GONE);
        }
    }

    @Override
    public void bindEvent() {
        initListener();
    }

    @Override
    public void loadData() {
        initData();
    }

    private void initListener() {
        viewPager.setOnPageListener(new SuperViewPagerTwo.IOnPageListener() {
            @Override
            public void onPageImageLoad(ImageView imageView, String url, int position) {
                // Each page's image string from the pager's data is loaded into its view with
                // Glide.
                GlideUtil.loadImg(PhotoDetailChoiceActivity.this, url, imageView);
            }

            @Override
            public void onPageClick(int position) {

            }

            @Override
            public int getDefaultBg() {
                return 0;
            }

            @Override
            public int getPointNormalBg() {
                return R.mipmap.icon_page;
            }

            @Override
            public int getPointSelectBg() {
                return R.mipmap.icon_page_now;
            }
        });
        viewPager.getAdverViewPager().setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currPage = position;
                // Refreshes the label for the newly shown photo: its pick number if selected,
                // empty otherwise.
                if (arrayList != null && arrayList.size() > 0) {
                    if(!arrayList.get(position).isCheck()){
                        rightTv.setText("");
                    }else{
                        rightTv.setText(arrayList.get(position).getIndex()+"");
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        if (arrayList != null) {
            // The pager gets a string list built from arrayList, so page positions line up with
            // arrayList positions.
            viewPager.setData(DataAdapter.ChoosePhotoList2StrList(arrayList));
            viewPager.getAdverViewPager().setCurrentItem(currPage);
            // The isEmpty check comes first, so get(currPage) is not reached on an empty list.
            if(arrayList.isEmpty() || !arrayList.get(currPage).isCheck()){
                rightTv.setText("");
            }else{
                rightTv.setText(arrayList.get(currPage).getIndex()+"");
            }
        }
    }

    private void initData() {
        // An empty or missing selection leaves CheckedSum at 0.
        if (imgList != null && imgList.size() > 0) {
            CheckedSum = imgList.size();
        }
    }

    /**
     * The bean is removed first, then the beans now at and after its old slot are renumbered
     * consecutively from its old number. Example: with A=1, B=2, C=3, removing B gives
     * removedPosition 1 and newIndex 1; after removal C sits in slot 1 and gets 2.
     */
    private void cancelCheck(ChoosePhotoBean photoBean) {
        int removedPosition = photoBean.getIndex() - 1;
        int newIndex = photoBean.getIndex() - 1;
        imgList.remove(photoBean);
        for (int i = removedPosition; i < imgList.size(); i++) {
            newIndex += 1;
            imgList.get(i).setIndex(newIndex);
        }
    }

    private void seleteAndUnSelete() {
        // Acts on the photo of the page currently shown.
        ChoosePhotoBean photoBean = arrayList.get(currPage);
        if (photoBean.isCheck()) {
            //如果被选中,全部赋值为false,index设置为0,移除选取的照片列表
            cancelCheck(photoBean);
            photoBean.setCheck(false);
            photoBean.setIndex(0);
            CheckedSum -= 1;
        } else {
            //如果没有被选中,则选中,index设置为CheckedSum+1
            if (CheckedSum >= 12) {
                // Hitting the limit leaves the selection untouched.
                Toast.makeText(this, "选取的图片已超过上限！！", Toast.LENGTH_SHORT).show();
                return;
            }
            photoBean.setCheck(true);
            CheckedSum += 1;
            // A new pick gets the next number after the current count, so for example the 5th pick
            // gets 5.
            photoBean.setIndex(CheckedSum);
            imgList.add(photoBean);
        }
        arrayList.set(currPage, photoBean);
        // The label is refreshed right away because a toggle does not change the page, so no
        // page-selected callback fires.
        if(!arrayList.get(currPage).isCheck()){
            rightTv.setText("");
        }else{
            rightTv.setText(arrayList.get(currPage).getIndex()+"");
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case com.renratra.pnlclass_teacher.yunketang.R.id.leftTv:
                finish();
                break;
            case com.renratra.pnlclass_teacher.yunketang.R.id.rightTv:
                // The label is disabled for the duration of the toggle and re-enabled right after.
                v.setEnabled(false);
                seleteAndUnSelete();
                v.setEnabled(true);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        GlideUtil.clearImageMemoryCache(this);
    }
}
