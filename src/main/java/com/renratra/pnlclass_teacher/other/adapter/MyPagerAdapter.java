package com.renratra.pnlclass_teacher.other.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment pager; the same thing as FragmentVPAdapter, which it reuses. Without titles every page
 * title is empty.
 */
public class MyPagerAdapter extends FragmentVPAdapter {

    public MyPagerAdapter(FragmentManager fm, List<Fragment> fragmentList) {
        this(fm, fragmentList, new ArrayList<String>());
    }

    public MyPagerAdapter(FragmentManager fm, List<Fragment> fragmentList, List<String> titleList) {
        super(fm, fragmentList, titleList);
    }
}
