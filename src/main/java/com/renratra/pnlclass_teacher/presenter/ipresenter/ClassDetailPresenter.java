/*
 * Callback a host implements to react when a Requirement is clicked.
 */
package com.renratra.pnlclass_teacher.presenter.ipresenter;

import com.renratra.pnlclass_teacher.bean.Requirement;

public interface ClassDetailPresenter {

    void onToRequirementFragmentClick(Requirement requirement);
}
