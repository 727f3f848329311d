package com.renratra.pnlclass_teacher.other.widgets;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.renratra.pnlclass_teacher.other.adapter.FragmentVPAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment pager over a fixed list of pages, without titles; the same thing as FragmentVPAdapter,
 * which it reuses with an empty title list.
 */
public class ViewPagerFragmentAdapter extends FragmentVPAdapter {

    public ViewPagerFragmentAdapter(FragmentManager fm, List<Fragment> fragmentList) {
        super(fm, fragmentList, new ArrayList<String>());
    }
}
