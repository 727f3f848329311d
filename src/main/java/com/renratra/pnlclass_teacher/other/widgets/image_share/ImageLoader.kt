/*
 * Contract for blocking bitmap loads from a URL. The second method also takes a dp argument, and
 * each method may throw InterruptedException or ExecutionException.
 */
package com.renratra.pnlclass_teacher.other.widgets.image_share

import android.content.Context
import android.graphics.Bitmap
import java.util.concurrent.ExecutionException

/**
 * 加载图片协议类
 */
interface ImageLoader {
    @Throws(InterruptedException::class, ExecutionException::class)
    fun loadImage(context: Context, imageUrl: String): Bitmap

    @Throws(InterruptedException::class, ExecutionException::class)
    fun loadRoundImage(context: Context, imageUrl: String, dp: Int): Bitmap
}
