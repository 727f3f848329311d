package com.renratra.pnlclass_teacher.other.widgets.evaluation;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

/**
 * Fragment pager for the evaluation screens; the same thing as the widgets ViewPagerFragmentAdapter.
 */
public class ViewPagerFragmentAdapter extends com.renratra.pnlclass_teacher.other.widgets.ViewPagerFragmentAdapter {

    public ViewPagerFragmentAdapter(FragmentManager fm, List<Fragment> fragmentList) {
        super(fm, fragmentList);
    }
}
