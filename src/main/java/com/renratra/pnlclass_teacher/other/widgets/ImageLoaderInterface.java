/*
 * Loaders build a view with createImageView, then draw a path of any type into it.
 */
package com.renratra.pnlclass_teacher.other.widgets;

import android.content.Context;
import android.view.View;

import java.io.Serializable;

public interface ImageLoaderInterface<T extends View> extends Serializable{
    T createImageView(Context context);
    void displayImage(Context context, Object path, T imageView);
}
