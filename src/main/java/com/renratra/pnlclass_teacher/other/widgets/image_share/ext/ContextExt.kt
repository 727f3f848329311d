/*
 * Extension helpers on Context that read the screen width in pixels, convert dp and sp sizes to
 * pixels using the current display metrics, and load a typeface from the app's assets.
 */
package com.renratra.pnlclass_teacher.other.widgets.image_share.ext

import android.content.Context
import android.graphics.Typeface
import android.util.TypedValue

fun Context.screenWidth(): Int = resources.displayMetrics.widthPixels

fun Context.dp2px(dp: Float): Int {
    // The result is truncated, not rounded: at density 2.0, 1.5dp gives 3 but 1.3dp gives 2 (2.6
    // truncated).
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.displayMetrics).toInt()
}
fun Context.iconfont(): Typeface {
    // A new Typeface is created from the asset on every call, since nothing here caches it.
    return Typeface.createFromAsset(assets, "iconfont.ttf")
}


fun Context.sp2px(sp: Float) : Float {
    // Unlike dp2px, the Float is returned unrounded, and the user's font scale is applied as well
    // as density.
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, resources.displayMetrics)
}
