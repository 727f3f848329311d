/*
 * Builds a shareable image for the organization: a poster for type 0 or a business card for any
 * other type. Each path first fetches the data through OrganShareImageModel, then gives it to a
 * render class and to an Impl that exposes the finished image as an Rx Observable from
 * getLocalPath. The image is observed on the Android main thread and delivered to
 * ImageShareCallback.onSuccess. A failed data request or a failed image build both end in
 * onTimeout, which carries no error details.
 */
package com.renratra.pnlclass_teacher.presenter;

import android.content.Context;

import com.renratra.pnlclass_teacher.bean.BusinessCardBean;
import com.renratra.pnlclass_teacher.bean.LocalImgBean;
import com.renratra.pnlclass_teacher.bean.OrganPosterBean;
import com.renratra.pnlclass_teacher.model.OrganShareImageModel;
import com.renratra.pnlclass_teacher.other.sdk.okgo.DataResponseCallback;
import com.renratra.pnlclass_teacher.other.widgets.image_share.BusinessCardImpl;
import com.renratra.pnlclass_teacher.other.widgets.image_share.BusinessCardRender;
import com.renratra.pnlclass_teacher.other.widgets.image_share.ImageShareCallback;
import com.renratra.pnlclass_teacher.other.widgets.image_share.PosterImpl;
import com.renratra.pnlclass_teacher.other.widgets.image_share.PosterRender;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;

public class OrganShareImagePresenter extends BasePresenter{

    /**
     * Created once in the constructor and used for both data requests.
     */
    OrganShareImageModel shareImageModel;

    public OrganShareImagePresenter() {
        shareImageModel = new OrganShareImageModel();
    }

    public void getShopShareImage(final Context context, int type, final ImageShareCallback callback){
        // Only 0 selects the poster; every other value, negatives included, selects the business
        // card.
        if (type == 0) {
            shareImageModel.getPosterInfo(new DataResponseCallback<OrganPosterBean>() {
                @Override
                public void onResponseSuccess(OrganPosterBean result) {
                    final PosterRender posterRender = new PosterRender(context, result);

                    // A fresh bean is handed to the Impl on each request; the callback receives
                    // whatever value onNext emits.
                    final LocalImgBean imgBean = new LocalImgBean();

                    PosterImpl posterImpl = new PosterImpl(context, posterRender, imgBean);
                    // observeOn moves onNext and onError to the main thread, so the callback can
                    // touch views.
                    posterImpl.getLocalPath()
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Observer<LocalImgBean>() {
                                // No work is needed on completion, because the image has already
                                // arrived in onNext.
                                @Override
                                public void onCompleted() {
                                }

                                @Override
                                public void onError(Throwable e) {
                                    // Any error while producing the image is reported as a
                                    // timeout, and the Throwable is discarded.
                                    callback.onTimeout();
                                }

                                @Override
                                public void onNext(LocalImgBean imgBean) {
                                    callback.onSuccess(imgBean);
                                }
                            });
                }

                // If the info request fails, the failure is reported as a timeout.
                @Override
                public void onResponseFail(String errorMsg) {
                    callback.onTimeout();
                }
            });
        }else {
            shareImageModel.getBusinessCardInfo(new DataResponseCallback<BusinessCardBean>() {
                @Override
                public void onResponseSuccess(BusinessCardBean result) {
                    BusinessCardRender businessCardRender = new BusinessCardRender(context, result);

                    final LocalImgBean imgBean = new LocalImgBean();

                    BusinessCardImpl businessCardImpl = new BusinessCardImpl(context, businessCardRender, imgBean);
                    // Follows the same steps as the poster path, using the business card renderer
                    // instead.
                    businessCardImpl.getLocalPath()
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Observer<LocalImgBean>() {
                                @Override
                                public void onCompleted() {
                                }

                                @Override
                                public void onError(Throwable e) {
                                    callback.onTimeout();
                                }

                                @Override
                                public void onNext(LocalImgBean imgBean) {
                                    callback.onSuccess(imgBean);
                                }
                            });
                }

                // The error text is discarded here too, and the caller sees only a timeout.
                @Override
                public void onResponseFail(String errorMsg) {
                    callback.onTimeout();
                }
            });

        }
    }
}
