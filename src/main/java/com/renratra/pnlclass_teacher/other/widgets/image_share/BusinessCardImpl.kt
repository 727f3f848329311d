/*
 * Turns the view emitted by BusinessCardRender into a PNG file in the app cache directory and
 * returns it inside the LocalImgBean passed to the constructor. getLocalPath chains render() into
 * the private saveToLocal step with flatMap, so the file is written only after the card view has
 * been filled. An error in either step reaches the subscriber through onError. The same
 * LocalImgBean instance is changed on every call, so anyone holding it sees the latest bitmap and
 * path.
 */
package com.renratra.pnlclass_teacher.other.widgets.image_share

import android.content.Context
import android.graphics.Color
import android.view.View
import com.renratra.pnlclass_teacher.bean.LocalImgBean
import com.renratra.pnlclass_teacher.other.widgets.image_share.ext.createBitmap
import com.renratra.pnlclass_teacher.other.widgets.image_share.ext.dp2px
import com.renratra.pnlclass_teacher.other.widgets.image_share.ext.measureMually
import com.renratra.pnlclass_teacher.other.widgets.image_share.ext.saveToLocal
import java.io.File
import rx.Observable

/**
 * 名片实现分享图片 View 的代理
 */
class BusinessCardImpl(private val context: Context,
                       private val IRender: BusinessCardRender,
                       private val imgBean : LocalImgBean) : IShareView {

    override fun getLocalPath(): Observable<LocalImgBean> {
        // render() subscribes on the io scheduler, and the inner Observable has no scheduler of
        // its own, so measuring, drawing and writing run on the thread where render emits.
        return IRender.render().flatMap { view -> saveToLocal(view) }
    }

    private fun saveToLocal(view: View): Observable<LocalImgBean> {
        return Observable.create {
            subscriber ->
            try {
                // The inflated view is never attached to a window, so it has no size until it is
                // measured and laid out by hand; both steps must come before the bitmap is made.
                measureMually(view, context.dp2px(420f), context.dp2px(260f))
                view.layout(0, 0, view.measuredWidth, view.measuredHeight)
                val bitmap = view.createBitmap(Color.WHITE)
                val path = context.cacheDir.absolutePath

                // The fixed file name keeps only one card image in the cache, and any earlier file
                // is deleted before the new one is written.
                val f = File(path, "cardInfo.png")
                if (f.exists()) {
                    f.delete()
                }
                saveToLocal(bitmap, f)
                // The bean is filled only after the write call returns; if it throws, the catch
                // sends onError and the bean keeps its old values.
                imgBean.bitmap = bitmap
                imgBean.url = f.absolutePath
                subscriber.onNext(imgBean)
                subscriber.onCompleted()
            }catch (e: Throwable) {
                subscriber.onError(e)
            }
        }
    }


    companion object {
        const val TEMP_FILE_PATH = "dynamic_share_image"
    }
}
