/*
 * Contract for producing a share image, delivered asynchronously as a LocalImgBean.
 */
package com.renratra.pnlclass_teacher.other.widgets.image_share

import com.renratra.pnlclass_teacher.bean.LocalImgBean
import rx.Observable

interface IShareView {
    /**
     * 获取本地的分享图资源
     */
    fun getLocalPath() : Observable<LocalImgBean>
}
