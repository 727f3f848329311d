/*
 * Fetches data for the service page and for the home page's service section through
 * ServiceFragmentModel. Each call passes the decoded bean or the error message straight to the
 * view, with no checks or changes in between.
 */
package com.renratra.pnlclass_teacher.presenter;

import com.renratra.pnlclass_teacher.bean.ServiceFragmentBean;
import com.renratra.pnlclass_teacher.bean.home.HomeServiceBean;
import com.renratra.pnlclass_teacher.model.ServiceFragmentModel;
import com.renratra.pnlclass_teacher.other.sdk.okgo.DataResponseCallback;
import com.renratra.pnlclass_teacher.view.iview.IBaseView;

public class ServiceFragmentPresenter extends BasePresenter {

    private ServiceFragmentModel model;

    public ServiceFragmentPresenter() {
        model = new ServiceFragmentModel();
    }

    //获取服务页数据
    public void getService(final IBaseView<ServiceFragmentBean> iBaseView) {
        // Any failure comes back through onResponseFail as a message string.
        model.getService(new DataResponseCallback<ServiceFragmentBean>() {
            @Override
            public void onResponseSuccess(ServiceFragmentBean responseBean) {
                iBaseView.succeed(responseBean);
            }

            @Override
            public void onResponseFail(String errorMessage) {
                iBaseView.error(errorMessage);
            }
        });
    }

    //获取首页服务数据
    public void getHomeService(final IBaseView<HomeServiceBean> iBaseView){
        // Uses a separate bean type from getService even though both go through the same model.
        model.getHomeService(new DataResponseCallback<HomeServiceBean>() {
            @Override
            public void onResponseSuccess(HomeServiceBean responseBean) {
                iBaseView.succeed(responseBean);
            }

            @Override
            public void onResponseFail(String errorMessage) {
                iBaseView.error(errorMessage);
            }
        });
    }
}
