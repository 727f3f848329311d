/*
 * Supplies ViewPager pages from an IPageViewListener callback, while the page count is set from
 * outside through setCount. Because getItemPosition returns POSITION_NONE, each setCount call
 * makes the pager, through notifyDataSetChanged, destroy and rebuild every live page. No page
 * state is saved or restored. The listener must be set before the count rises above zero, since
 * instantiateItem calls it directly.
 */
package com.renratra.pnlclass_teacher.other.adapter;

import android.os.Parcelable;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class ViewPagerCallBackAdapter extends PagerAdapter {
    private int count = 0;
    private IPageViewListener pageViewListener;

    @Override
    public int getCount() {
        return count;
    }


    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself, so identity is the match test.
        return view == object;
    }

    @Override
    public Object instantiateItem(View container, int position) {
        // The container is cast to ViewPager, so this adapter only works when the container is
        // one.
        View v = pageViewListener.instantiateItem(position);
        ((ViewPager) container).addView(v);
        return v;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public void startUpdate(View container) {

    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public void finishUpdate(View container) {
    }

    @Override
    public int getItemPosition(Object object) {
        //重写getItemPosition方法
        return POSITION_NONE;
    }

    public interface IPageViewListener {
        View instantiateItem(int position);
    }

    /**
     * 设置listener
     *
     * @param pageViewListener
     */
    public void setPageViewListener(IPageViewListener pageViewListener) {
        this.pageViewListener = pageViewListener;
    }

    /**
     * 设置显示页面数量并刷新
     *
     * @param count
     */
    public void setCount(int count) {
        this.count = count;
        notifyDataSetChanged();
    }
}
