// Stand-in for the bm-x PhotoView library (not served): where a PhotoView and its image were on screen.
package com.bm.library;

import android.graphics.RectF;
import android.widget.ImageView;

public class Info {
    /** The view's bounds on screen. */
    final RectF mRect = new RectF();
    /** The drawn image's bounds on screen. */
    final RectF mImgRect = new RectF();
    final ImageView.ScaleType mScaleType;

    public Info(RectF rect, RectF img, ImageView.ScaleType scaleType) {
        mRect.set(rect);
        mImgRect.set(img);
        mScaleType = scaleType;
    }
}
