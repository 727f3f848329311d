/*
 * Forwards a music-book image-order submission to EditMusicBookModel and turns the model's answer
 * into a success or error call on the view.
 */
package com.renratra.pnlclass_teacher.presenter;

import com.renratra.pnlclass_teacher.bean.webbean.EditMusicBookWebBean;
import com.renratra.pnlclass_teacher.model.EditMusicBookModel;
import com.renratra.pnlclass_teacher.model.imodel.IBaseModel;
import com.renratra.pnlclass_teacher.view.iview.IBaseView;

/**
 * 编辑乐谱中介者
 */

public class EditMusicBookPresenter extends BasePresenter {

    private EditMusicBookModel editMusicBookModel;

    public EditMusicBookPresenter() {
        editMusicBookModel = new EditMusicBookModel();
    }

    /**
     * 提交乐谱信息
     *
     * @param webBean
     * @param iBaseView
     */
    public void submitImgSort(EditMusicBookWebBean webBean, final IBaseView<Boolean> iBaseView) {
        // Whatever Boolean the model reports, the view is sent true; only the error path carries a
        // model message.
        editMusicBookModel.submitImgSort(webBean, new IBaseModel<Boolean>() {
            @Override
            public void succeed(Boolean aBoolean) {
                iBaseView.succeed(true);
            }

            @Override
            public void error(String error) {
                iBaseView.error(error);
            }
        });
    }

}
