/*
 * Click callback that receives an ossKey and a CourseDetailBean.
 */
package com.renratra.pnlclass_teacher.presenter.ipresenter;

import com.renratra.pnlclass_teacher.bean.CourseDetailBean;

public interface MusicDownPresenter {

    void onToMusicDownFragmentClick(String ossKey, CourseDetailBean courseDetailBean);
}
