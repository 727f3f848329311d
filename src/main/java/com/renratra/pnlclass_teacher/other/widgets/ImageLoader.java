/*
 * Supplies a plain ImageView per item, leaving displayImage to subclasses.
 */
package com.renratra.pnlclass_teacher.other.widgets;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader implements ImageLoaderInterface<ImageView>{
    @Override
    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}
