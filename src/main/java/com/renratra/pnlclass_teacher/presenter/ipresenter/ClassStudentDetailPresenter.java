/*
 * Click callback that receives the clicked StudentBean together with an ossKey.
 */
package com.renratra.pnlclass_teacher.presenter.ipresenter;

import com.renratra.pnlclass_teacher.bean.StudentBean;

public interface ClassStudentDetailPresenter {

    void onToStudentDetailFragmentClick(StudentBean studentBean, String ossKey);

}
