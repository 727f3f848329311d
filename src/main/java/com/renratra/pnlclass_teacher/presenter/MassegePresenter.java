/*
 * Loads the message list through a MassegeModel kept for the presenter's lifetime, and passes the
 * list or the error message to the view unchanged.
 */
package com.renratra.pnlclass_teacher.presenter;

import com.renratra.pnlclass_teacher.bean.MessageBean;
import com.renratra.pnlclass_teacher.model.MassegeModel;
import com.renratra.pnlclass_teacher.model.imodel.IBaseModel;
import com.renratra.pnlclass_teacher.view.iview.IBaseView;

import java.util.List;

/**
 * 消息列表逻辑处理
 */
public class MassegePresenter extends BasePresenter {
    private MassegeModel massegeModel = new MassegeModel();

    /**
     * 获取消息列表
     */
    public void getMassegeList(String messageNum,String isRead, final IBaseView<List<MessageBean>> iBaseView) {
        // messageNum and isRead go to the model as strings in the same order, and the model
        // answers through IBaseModel with a list it has already built.
        massegeModel.getMassegeList(messageNum,isRead, new IBaseModel<List<MessageBean>>() {
            @Override
            public void succeed(List<MessageBean> data) {
                iBaseView.succeed(data);
            }

            @Override
            public void error(String msg) {
                iBaseView.error(msg);
            }
        });
    }
}
