/*
 * Click callback that receives a music score list, an ossKey and the clicked position.
 */
package com.renratra.pnlclass_teacher.presenter.ipresenter;

import com.renratra.pnlclass_teacher.bean.MusicScoreBean;

import java.util.List;

public interface ClassMusicDownPresenter {

    void onToMusicDownFragmentClick(List<MusicScoreBean> list, String ossKey, int position);
}
