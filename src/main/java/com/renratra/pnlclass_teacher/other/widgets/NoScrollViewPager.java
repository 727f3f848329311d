/*
 * A ViewPager whose swipe paging is switched off by setting the public noScroll flag; while it is
 * set, touches are neither intercepted nor handled, so they stay with the pages and their
 * children.
 */
package com.renratra.pnlclass_teacher.other.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class NoScrollViewPager extends ViewPager {
  public boolean noScroll = false;

  public NoScrollViewPager(final Context context, final AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  public boolean onTouchEvent(final MotionEvent ev) {
    // Returning false leaves the gesture unconsumed, so it goes back up to the parent views.
    if (noScroll) {
      return false;
    } else {
      return super.onTouchEvent(ev);
    }

  }

  @Override
  public boolean onInterceptTouchEvent(final MotionEvent ev) {
    if (noScroll) {
      return false;
    } else {
      return super.onInterceptTouchEvent(ev);
    }
  }

}
