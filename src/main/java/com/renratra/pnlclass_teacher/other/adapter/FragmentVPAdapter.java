/*
 * Supplies a ViewPager with fragments and tab titles from two lists that run in parallel. The
 * fragment list sets the page count, and titles are matched to pages by index.
 */
package com.renratra.pnlclass_teacher.other.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class FragmentVPAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragmentList;
    private List<String> titleList;

    public FragmentVPAdapter(FragmentManager fm, List<Fragment> fragmentList,List<String> titleList) {
        super(fm);
        this.fragmentList=fragmentList;
        this.titleList=titleList;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns null when the list is null or empty; otherwise it needs a position less than the
        // list size.
        return fragmentList == null || fragmentList.size() == 0 ? null : fragmentList.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Positions beyond the end of the title list get an empty title, so the title list may be
        // shorter than the fragment list.
        return titleList.size()>position?titleList.get(position):"";
    }

    @Override
    public int getCount() {
        return fragmentList == null ? 0 : fragmentList.size();
    }


}
