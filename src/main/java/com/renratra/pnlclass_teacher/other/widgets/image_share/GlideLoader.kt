/*
 * Implements ImageLoader with Glide. Each method builds a bitmap request at original size and
 * blocks on the future's get() until the load finishes, so callers must run off the main thread. A
 * failed or interrupted load surfaces as one of the declared exceptions.
 */
package com.renratra.pnlclass_teacher.other.widgets.image_share

import android.content.Context
import android.graphics.Bitmap
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.target.Target
import com.renratra.pnlclass_teacher.other.sdk.glide.GlideRoundTransform
import java.util.concurrent.ExecutionException

class GlideLoader : ImageLoader {
    @Throws(InterruptedException::class, ExecutionException::class)
    override fun loadImage(context: Context, imageUrl: String): Bitmap {
        return Glide.with(context).load(imageUrl).asBitmap()
                .centerCrop().into(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get()
    }

    /**
     * Applies CenterCrop first and then GlideRoundTransform with the given dp value, in that
     * order.
     */
    @Throws(InterruptedException::class, ExecutionException::class)
    override fun loadRoundImage(context: Context, imageUrl: String, dp: Int): Bitmap {
        return Glide.with(context)
                .load(imageUrl)
                .asBitmap()
                .transform(CenterCrop(context.applicationContext), GlideRoundTransform(context, dp))
                .into(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                .get()
    }
}
