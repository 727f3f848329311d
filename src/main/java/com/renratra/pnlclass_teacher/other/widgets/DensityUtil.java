package com.renratra.pnlclass_teacher.other.widgets;

import android.content.Context;

/**
 * dp/sp/px conversions using the display metrics of the given context.
 */
public class DensityUtil {

    /**
     * dp to px, rounded to the nearest pixel. For example, 15 dp at density 2.0 gives 30 px.
     */
    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * px to sp, rounded to the nearest unit. For example, 36 px at scaled density 3.0 gives 12 sp.
     */
    public static int px2sp(Context context, float pxValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (pxValue / fontScale + 0.5f);
    }
}
