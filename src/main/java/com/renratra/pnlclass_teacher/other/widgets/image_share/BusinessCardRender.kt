/*
 * Fills the business-card layout from a BusinessCardBean and emits the filled view through an
 * Observable that subscribes on the RxJava io scheduler. The layout is inflated once, lazily, and
 * reused, so each render call writes into the same view instance, and visibility changes made by
 * one call stay in effect for the next. The logo and QR images are fetched with blocking
 * ImageLoader calls inside the same block. Any exception raised while looking up views or loading
 * images is passed to onError instead of being thrown.
 */
package com.renratra.pnlclass_teacher.other.widgets.image_share

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.renratra.pnlclass_teacher.R
import com.renratra.pnlclass_teacher.bean.BusinessCardBean
import rx.Observable
import rx.schedulers.Schedulers

class BusinessCardRender(private val context: Context,
                         private val infoRepo: BusinessCardBean) {
    /**
     * Created on first use, which happens only when a logo or QR URL is present.
     */
    private val imageLoader: ImageLoader by lazy {
        GlideLoader()
    }


    /**
     * First accessed inside render's create block, so inflation happens on the io thread on the
     * first subscription.
     */
    private val rlInfo by lazy {
        inflate()
    }

    fun render(): Observable<View> {
        return Observable.create<View>{ subscriber ->
            try {
                //店铺名称及logo
                rlInfo.findViewById<TextView>(R.id.shop_name).apply {
                    text = infoRepo.organName
                    setTypeface(Typeface.DEFAULT_BOLD, Typeface.BOLD)
                }
                //设置logo
                if (infoRepo.logo != null && infoRepo.logo.isNotBlank()) {
                    rlInfo.findViewById<ImageView>(R.id.shop_logo).run {
                        imageLoader.loadImage(context, infoRepo.logo)
                                .let { bitmap -> setImageBitmap(bitmap) }
                    }
                }

                // A null since value changes nothing. A blank value hides intro_dot1 but leaves
                // introduce1's text as it was. For example, "2010" becomes "2010年创立".
                if (infoRepo.since != null) {
                    //是否有创建时间
                    rlInfo.findViewById<TextView>(R.id.introduce1).run {
                        //如果创建时间未填写，那么隐藏
                        if (infoRepo.since.isNotBlank()) {
                            text = "${infoRepo.since}年创立"
                        } else {
                            rlInfo.findViewById<ImageView>(R.id.intro_dot1).visibility = View.GONE
                        }
                    }
                }
                // Each tag fills one introduceN slot, and the matching intro_dotN is hidden
                // together with any unused slot. For example, "a,b" gives introduce2 "a" and
                // introduce3 "b" and hides dot4 and introduce4. With "a,b,c,d", only the first
                // three tags are shown and "d" is dropped.
                if (infoRepo.tags != null) {
                    //填入标签
                    val tags = infoRepo.tags.split(",")
                    //如果没有标签数据，那么隐藏标签view
                    when(tags.size){
                        0 -> {
                            rlInfo.findViewById<ImageView>(R.id.intro_dot2).visibility = View.GONE
                            rlInfo.findViewById<ImageView>(R.id.intro_dot3).visibility = View.GONE
                            rlInfo.findViewById<ImageView>(R.id.intro_dot4).visibility = View.GONE
                            rlInfo.findViewById<TextView>(R.id.introduce2).visibility = View.GONE
                            rlInfo.findViewById<TextView>(R.id.introduce3).visibility = View.GONE
                            rlInfo.findViewById<TextView>(R.id.introduce4).visibility = View.GONE
                        }
                        // intro_dot2 stays visible here because introduce2 holds the single tag.
                        1 -> {
                            rlInfo.findViewById<TextView>(R.id.introduce2).text = tags[0]
                            rlInfo.findViewById<ImageView>(R.id.intro_dot3).visibility = View.GONE
                            rlInfo.findViewById<ImageView>(R.id.intro_dot4).visibility = View.GONE
                            rlInfo.findViewById<TextView>(R.id.introduce3).visibility = View.GONE
                            rlInfo.findViewById<TextView>(R.id.introduce4).visibility = View.GONE
                        }
                        2 -> {
                            rlInfo.findViewById<TextView>(R.id.introduce2).text = tags[0]
                            rlInfo.findViewById<TextView>(R.id.introduce3).text = tags[1]
                            rlInfo.findViewById<ImageView>(R.id.intro_dot4).visibility = View.GONE
                            rlInfo.findViewById<TextView>(R.id.introduce4).visibility = View.GONE
                        }
                        else -> {
                            rlInfo.findViewById<TextView>(R.id.introduce2).text = tags[0]
                            rlInfo.findViewById<TextView>(R.id.introduce3).text = tags[1]
                            rlInfo.findViewById<TextView>(R.id.introduce4).text = tags[2]
                        }
                    }
                }

                //电话号码
                rlInfo.findViewById<TextView>(R.id.number).text = infoRepo.contact
                //地址
                rlInfo.findViewById<TextView>(R.id.address_detail).text = infoRepo.address

                //二维码信息
                if (infoRepo.wechatUrl != null && infoRepo.wechatUrl.isNotBlank()) {
                    // Same handling as the logo: a null or blank URL leaves the QR ImageView
                    // untouched.
                    rlInfo.findViewById<ImageView>(R.id.qr_code).run {
                        imageLoader.loadImage(context, infoRepo.wechatUrl)
                                .let { bitmap -> setImageBitmap(bitmap) }
                    }
                }

                // Always emits the same cached view instance, which BusinessCardImpl then measures
                // and draws.
                subscriber.onNext(rlInfo)
                subscriber.onCompleted()
            } catch (e: Throwable) {
                subscriber.onError(e)
            }
        }.subscribeOn(Schedulers.io())
    }

    /**
     * With a null parent the layout's root layout params are not applied, so the view's final size
     * comes from the manual measure in BusinessCardImpl.
     */
    private fun inflate(): View = LayoutInflater.from(context).inflate(R.layout.layout_business_card, null)
}
