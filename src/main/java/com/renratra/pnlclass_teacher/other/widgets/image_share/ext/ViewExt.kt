package com.renratra.pnlclass_teacher.other.widgets.image_share.ext

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View

/**
 * 将view转成bitmap
 */
fun View.createBitmap(bgColor: Int): Bitmap {
    // This changes the view's own background, not just the bitmap.
    setBackgroundColor(bgColor)
    // The view must be measured first. A zero measured width or height makes createBitmap throw.
    val bitmap = Bitmap.createBitmap(measuredWidth, measuredHeight, Bitmap.Config.ARGB_8888)
    draw(Canvas(bitmap))
    return bitmap
}

/**
 * 先手动测量一下
 */
fun View.measureMually(
    width: Int = 1073741823,
    height: Int = 1073741823
) {
    // The default 1073741823 is 2^30 - 1, the largest size a MeasureSpec can hold alongside its
    // mode bits. A side left at that default is measured UNSPECIFIED, so it takes its content size.
    val widthMode = if (width == 1073741823) View.MeasureSpec.UNSPECIFIED else View.MeasureSpec.EXACTLY
    val heightMode = if (height == 1073741823) View.MeasureSpec.UNSPECIFIED else View.MeasureSpec.EXACTLY
    return measure(
        View.MeasureSpec.makeMeasureSpec(width, widthMode),
        View.MeasureSpec.makeMeasureSpec(height, heightMode)
    )
}

/**
 * 先手动测量一下 (the view is passed as an argument). Same JVM signature as [View.measureMually],
 * hence the separate JVM name.
 */
@JvmName("measureViewMually")
fun measureMually(view: View, width: Int, height: Int) {
    view.measureMually(width, height)
}
