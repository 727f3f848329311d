/*
 * Shows a list of ChoosePhotoBean images full screen in a SuperViewPagerTwo. It opens at the page
 * given by the "position" extra, with a title picked by "PageType" and an "n/total" counter. The
 * list is read from the static HelpPassDataStatic.arrayList, so the caller has to fill it before
 * starting this screen. DataAdapter turns the beans into strings for the pager, and the pager
 * calls back through its listener so each page is loaded with Glide. Page changes on the inner
 * ViewPager update currPage and the counter. Leaving only finishes the screen, and onDestroy
 * clears Glide's memory cache.
 */
package com.renratra.pnlclass_teacher.view.music_library;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.bean.ChoosePhotoBean;
import com.renratra.pnlclass_teacher.other.data_adapter.DataAdapter;
import com.renratra.pnlclass_teacher.other.sdk.glide.GlideUtil;
import com.renratra.pnlclass_teacher.other.utils.HelpPassDataStatic;
import com.renratra.pnlclass_teacher.other.widgets.SuperViewPagerTwo;
import com.renratra.pnlclass_teacher.view.BaseActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

/**
 * 图片查看：full-screen pager over HelpPassDataStatic.arrayList, opened at the "position" extra,
 * with an "n/total" counter. "PageType" 1 comes from the class requirement images. Nothing is
 * returned to the caller.
 */
public class GalleryDetailChoiceActivity extends BaseActivity implements View.OnClickListener {
    private SuperViewPagerTwo viewPager;
    private ImageView ivBack;
    private TextView tvTitle;
    private TextView tvNumber;
    private ArrayList<ChoosePhotoBean> arrayList;
    private int currPage;
    private int pageType;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery_detail_choice);
    }

    @Override
    public void getIntentData() {
        // The static list is used by reference. A null or empty list is handled in loadData.
        arrayList = HelpPassDataStatic.arrayList;
        // Defaults to 0 when the extra is missing. The value is not range-checked before
        // setCurrentItem.
        currPage = getIntent().getIntExtra("position", 0);
        pageType = getIntent().getIntExtra("PageType", 0);
    }

    @Override
    public void initView() {
        ivBack = findViewById(R.id.ivBack);
        tvTitle = findViewById(R.id.tvTitle);
        tvNumber = findViewById(R.id.tv_Number);
        viewPager = findViewById(R.id.viewPager);
        viewPager.cancelPoint(true);//不显示小圆点
        // A PageType of 1 gives "课程要求". Any other value, including 0 from a missing extra, gives
        // "查看图片".
        tvTitle.setText(pageType == 1 ? "课程要求" : "查看图片");
    }

    @Override
    public void bindEvent() {
        ivBack.setOnClickListener(this);
        viewPager.setOnPageListener(new SuperViewPagerTwo.IOnPageListener() {
            @Override
            public void onPageImageLoad(ImageView imageView, String url, int position) {
                GlideUtil.loadImg(GalleryDetailChoiceActivity.this, url, imageView);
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
        viewPager.getAdverViewPager().addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The position is zero-based in the pager, the same as the list index.
                currPage = position;
                showNumber();
            }
        });
    }

    @Override
    public void loadData() {
        // With no images the counter reads "0/0" and the pager never gets data. Returning here
        // also keeps showNumber from calling size() on a null list.
        if (arrayList == null || arrayList.size() == 0) {
            tvNumber.setText("0/0");
            return;
        }
        viewPager.setData(DataAdapter.ChoosePhotoList2StrList(arrayList));
        // The pager jumps to the start page only after its data is set. For example, position 3 in
        // a list of 5 shows the counter "4/5".
        viewPager.getAdverViewPager().setCurrentItem(currPage);
        showNumber();
    }

    private void showNumber() {
        // Converts the zero-based currPage to a one-based count. For example, currPage 0 in a list
        // of 5 shows "1/5".
        tvNumber.setText((currPage + 1) + "/" + arrayList.size());
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the images Glide decoded for this pager when the screen goes away.
        GlideUtil.clearImageMemoryCache(this);
    }
}
