package com.renratra.pnlclass_teacher.other.adapter;

import android.view.View;

import java.util.List;

/**
 * Pager over prebuilt page views; the same thing as HomeClassViewPagerAdapter, which it reuses.
 */
public class ViewPagerAdapter extends HomeClassViewPagerAdapter {

    public ViewPagerAdapter(List<View> views) {
        super(views);
    }
}
