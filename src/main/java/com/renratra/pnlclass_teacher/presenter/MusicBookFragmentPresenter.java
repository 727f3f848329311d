/*
 * Requests one page of the music book list through a MusicBookModel and passes the parsed list or
 * the failure message to the view.
 */
package com.renratra.pnlclass_teacher.presenter;

import com.renratra.pnlclass_teacher.bean.MusicBookListBean;
import com.renratra.pnlclass_teacher.model.MusicBookModel;
import com.renratra.pnlclass_teacher.other.sdk.okgo.DataResponseCallback;
import com.renratra.pnlclass_teacher.view.iview.IBaseView;

public class MusicBookFragmentPresenter extends BasePresenter {

    private MusicBookModel musicBookModel = new MusicBookModel();

    public MusicBookFragmentPresenter() {
    }

    public void getAllMusicBookList(int pageNum,String cid,String isShows, final IBaseView<MusicBookListBean> iBaseView) {
        // The model takes its arguments as isShows, cid, pageNum, the reverse of this method's
        // order, so they are rearranged here.
        musicBookModel.getAllMusicBookList(isShows,cid,pageNum, new DataResponseCallback<MusicBookListBean>() {
            @Override
            public void onResponseSuccess(MusicBookListBean data) {
                iBaseView.succeed(data);

            }

            @Override
            public void onResponseFail(String tipMsg) {
                iBaseView.error(tipMsg);
            }
        });
    }
}
