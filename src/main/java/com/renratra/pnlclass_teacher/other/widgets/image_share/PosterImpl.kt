/*
 * Same pipeline as BusinessCardImpl, but it uses PosterRender's view and writes to posterInfo.png.
 * It draws the view into a new ARGB_8888 bitmap sized by dp2px(420f) by dp2px(676f), not through
 * the createBitmap extension, so no fill color is applied here. getLocalPath logs once when called
 * and again after the bean is emitted. As with the card, the shared LocalImgBean is updated in
 * place.
 */
package com.renratra.pnlclass_teacher.other.widgets.image_share

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.util.Log
import android.view.View
import com.renratra.pnlclass_teacher.bean.LocalImgBean
import com.renratra.pnlclass_teacher.other.widgets.image_share.ext.dp2px
import com.renratra.pnlclass_teacher.other.widgets.image_share.ext.measureMually
import com.renratra.pnlclass_teacher.other.widgets.image_share.ext.saveToLocal
import java.io.File
import rx.Observable

/**
 * 海报实现分享图片 View 的代理
 */
class PosterImpl(private val context: Context,
                 private val IRender: PosterRender,
                 private val imgBean : LocalImgBean) : IShareView {

    override fun getLocalPath(): Observable<LocalImgBean> {
        Log.e("aplphaXXX", "poster impl getLocalPath()")
        return IRender.render().flatMap { view -> saveToLocal(view) }
    }

    private fun saveToLocal(view: View): Observable<LocalImgBean> {
        return Observable.create {
            subscriber ->
            try {

                // The view must be measured and laid out before it is drawn, because it is never
                // attached to a window.
                measureMually(view, context.dp2px(420f), context.dp2px(676f))
                view.layout(0, 0, view.measuredWidth, view.measuredHeight)
                // The bitmap size is fixed, so a measured size that differs from it would clip the
                // drawing or leave unpainted area. The unpainted area stays transparent in a new
                // ARGB_8888 bitmap.
                val bitmap = Bitmap.createBitmap(context.dp2px(420f), context.dp2px(676f), Bitmap.Config.ARGB_8888)
                val canvas = Canvas(bitmap)
                view.draw(canvas)

                val path = context.cacheDir.absolutePath
                // The fixed name means each poster overwrites the previous one, and any old file
                // is deleted first.
                val f = File(path, "posterInfo.png")
                if (f.exists()) {
                    f.delete()
                }
                saveToLocal(bitmap, f)
                // Reached only if the write returns normally; an exception skips to onError and
                // leaves the bean unchanged.
                imgBean.bitmap = bitmap
                imgBean.url = f.absolutePath
                subscriber.onNext(imgBean)
                Log.e("aplphaXXX", "poster impl Observable<String>")
                subscriber.onCompleted()
            } catch (e: Throwable) {
                subscriber.onError(e)
            }
        }
    }


    companion object {
        const val TEMP_FILE_PATH = "dynamic_share_image"
    }
}
