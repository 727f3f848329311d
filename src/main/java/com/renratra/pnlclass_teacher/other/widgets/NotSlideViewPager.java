package com.renratra.pnlclass_teacher.other.widgets;

import android.content.Context;
import android.util.AttributeSet;

/**
 * ViewPager whose swipe paging can be switched off with setNoScroll; setCurrentItem still changes
 * pages. The blocking itself is NoScrollViewPager's.
 */
public class NotSlideViewPager extends NoScrollViewPager {

    public NotSlideViewPager(Context context) {
        super(context, null);
    }

    public NotSlideViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }
}
