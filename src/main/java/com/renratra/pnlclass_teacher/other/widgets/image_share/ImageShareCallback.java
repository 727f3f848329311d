/*
 * Reports the result of an image share: success with a LocalImgBean, or a timeout.
 */
package com.renratra.pnlclass_teacher.other.widgets.image_share;

import com.renratra.pnlclass_teacher.bean.LocalImgBean;

public interface ImageShareCallback {
    void onSuccess(LocalImgBean bean);
    void onTimeout();
}
