/*
 * A MagicIndicator pager title that shows the selected tab in bold and the others in the regular
 * typeface, on top of the base class's selection handling.
 */
package com.renratra.pnlclass_teacher.other.widgets;

import android.content.Context;
import android.graphics.Typeface;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class MySimplePagerTitleView extends SimplePagerTitleView
{
    public MySimplePagerTitleView(Context context)
    {
        super(context);
    }

    @Override
    public void onSelected(int index, int totalCount)
    {
        super.onSelected(index, totalCount);
        // Set after the base call, so the bold typeface is the last change made on selection.
        setTypeface(Typeface.DEFAULT_BOLD);
    }

    @Override
    public void onDeselected(int index, int totalCount)
    {
        super.onDeselected(index, totalCount);
        setTypeface(Typeface.DEFAULT);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
