/*
 * Sets list and grid views to the full height of their content by building and measuring each
 * adapter row, then writing the sum into their layout params. It also sets one compound drawable
 * on a TextView and converts dp to pixels.
 */
package com.renratra.pnlclass_teacher.other.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

public class ViewUtil {
    /**
     * height = sum of row heights + divider × (count − 1) + addHeight converted from dp. For
     * example, 3 rows of 100 px with a 2 px divider give 304 px plus the extra.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView, int addHeight) {
        if (listView == null) {
            return;
        }
        // 获取listview的adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0; i < listAdapter.getCount(); i++) {// listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            // Zero specs are UNSPECIFIED with size 0, so each row reports its natural size.
            listItem.measure(0, 0); // 计算子项的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight
                + (listView.getDividerHeight() * Math.max(listAdapter.getCount() - 1, 0))
                + AppUtil.dip2px(listView.getContext(), addHeight); // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);
    }

    /**
     * Sums the rows that the list adapter currently reports, plus dividers, with no extra padding;
     * it has no null checks on the list or adapter.
     */
    public static void setListViewHeight(ExpandableListView list) {
        ListAdapter adapter = list.getAdapter();
        adapter.getCount();
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View listItem = adapter.getView(i, null, list);
            listItem.measure(0, 0); // 计算子项的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }
        ViewGroup.LayoutParams params = list.getLayoutParams();
        params.height = totalHeight + (list.getDividerHeight() * Math.max(adapter.getCount() - 1, 0));
        list.setLayoutParams(params);
        list.requestLayout();
    }


    // 动态获取GridView的高度
    public static void setGridViewHeightBasedOnChildren(GridView mGridView, int addHeight) {
        // 获取GridView对应的Adapter
        ListAdapter listAdapter = mGridView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        // Measuring the grid before reading getNumColumns lets the column count resolve from the
        // grid's layout.
        mGridView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // 每行显示的个数
        int columns = mGridView.getNumColumns();
        int dip2px = dip2px(mGridView.getContext(), addHeight);
        int totalHeight = 0;
        // 每行取第一项计算行高
        for (int i = 0; i < listAdapter.getCount(); i += columns) {
            View listItem = listAdapter.getView(i, null, mGridView);
            listItem.measure(0, 0); // 计算子项的宽高
            totalHeight +=  listItem.getMeasuredHeight() + dip2px;
        }
        ViewGroup.LayoutParams params1 = mGridView.getLayoutParams();
        // The total does not include the grid's vertical spacing.
        params1.height = totalHeight;
        mGridView.setLayoutParams(params1);
    }

    /**
     * 设置TextView 左上右下 四个位置的图片
     * @param context  上下文
     * @param textView 要设置的textView
     * @param resourId 图片源ID
     * @param location 设置的位置，0左，1上，2右，3下，4去掉所有图片
     */
    public static void setTextViewDrawable(Context context, TextView textView, int resourId, int location) {
        Drawable drawable;
        drawable= context.getResources().getDrawable(resourId);
        // 这一步必须要做,否则不会显示.
        drawable.setBounds(0, 0,drawable.getIntrinsicWidth(),drawable.getIntrinsicHeight());
        // Values outside 0–4 leave the drawables unchanged; case 4 still loads the resource before
        // clearing.
        switch (location) {
            case 0: //左
                textView.setCompoundDrawables(drawable, null, null, null);
                break;
            case 1: //上
                textView.setCompoundDrawables(null, drawable, null, null);
                break;
            case 2: //右
                textView.setCompoundDrawables(null, null, drawable, null);
                break;
            case 3: //下
                textView.setCompoundDrawables(null, null, null, drawable);
                break;
            case 4: //去掉所有设置的图片
                textView.setCompoundDrawables(null, null, null, null);
                break;
        }

    }

    /**
     * Adds 0.5 before truncating, to round: 15 dp at density 1.5 gives 22.5 + 0.5 = 23 px.
     */
    private static int dip2px(Context context, double dpValue) {
        final double scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5d);
    }
}
