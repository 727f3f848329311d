package com.renratra.pnlclass_teacher.other.widgets;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

/**
 * SuperViewPagerTwo for lists of any item type (score page beans and the like) instead of image
 * URLs. Pages, dots, paging and the listener are SuperViewPagerTwo's; the listener loads each
 * page's image itself by position. The string passed to onPageImageLoad is the item when it is a
 * String and null otherwise.
 */
public class SuperViewPager extends SuperViewPagerTwo {

    public SuperViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SuperViewPager(Context context) {
        super(context);
    }

    /**
     * One page per item. A null or empty list clears the pages shown before, as in
     * SuperViewPagerTwo.
     */
    @Override
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void setData(List list) {
        List<String> pages = null;
        if (list != null) {
            pages = new ArrayList<>(list.size());
            for (Object item : list) {
                pages.add(item instanceof String ? (String) item : null);
            }
        }
        super.setData(pages);
    }
}
