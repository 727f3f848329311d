/*
 * Empty fragment subclass that adds nothing to BaseFragment.
 */
package com.renratra.pnlclass_teacher.other.widgets.evaluation;

import com.renratra.pnlclass_teacher.view.fragment.BaseFragment;

public class Evaluation extends BaseFragment {
}
