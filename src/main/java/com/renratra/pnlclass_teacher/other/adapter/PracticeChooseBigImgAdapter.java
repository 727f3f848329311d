/*
 * Pages through a list of prebuilt views in a ViewPager, where each page's key object is the view
 * itself. isViewFromObject therefore compares identity. instantiateItem adds the view at that
 * position and destroyItem removes it. A null list yields zero pages.
 */
package com.renratra.pnlclass_teacher.other.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

/**
 * 大图 ViewPager 适配器
 */
public class PracticeChooseBigImgAdapter extends PagerAdapter {

    private List<View> mViewList;

    public PracticeChooseBigImgAdapter(List<View> mViewList) {
        this.mViewList = mViewList;
    }

    @Override
    public int getCount() {
        if (mViewList == null) {
            return 0;
        }
        return mViewList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    /**
     * The position indexes the list, so the list must not change while pages are attached.
     */
    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        ((ViewPager) container).removeView(mViewList.get(position));
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ((ViewPager) container).addView(mViewList.get(position));
        return mViewList.get(position);
    }

}
