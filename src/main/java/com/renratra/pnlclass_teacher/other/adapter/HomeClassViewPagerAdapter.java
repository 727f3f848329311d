/*
 * Pages a fixed list of prebuilt views in a ViewPager. instantiateItem adds the view at each
 * position to the container and returns the view itself, and isViewFromObject matches pages by
 * that identity. The list must keep the same view at each position for the life of the pager.
 */
package com.renratra.pnlclass_teacher.other.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class HomeClassViewPagerAdapter extends PagerAdapter {
    private List<View> mViewList;

    public HomeClassViewPagerAdapter(List<View> mViewList) {
        this.mViewList=mViewList;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position,
                            @NonNull Object object) {
        //之前创建得数据在这里移除
       container.removeView(mViewList.get(position));
    }


    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        //在这里将创建得数据添加
        container.addView(mViewList.get(position));
        // The view itself is the page key, which lets isViewFromObject use a simple identity test.
        return mViewList.get(position);
    }

    @Override
    public int getCount() {
        // A null list gives zero pages.
        return mViewList == null ? 0 : mViewList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }
}
