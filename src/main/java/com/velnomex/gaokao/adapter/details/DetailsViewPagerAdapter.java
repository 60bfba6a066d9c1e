/*
 * Serves a ViewPager from one list of navigator beans: page i's fragment, the page count and page
 * i's title all read the same list, so pages and tabs stay in step.
 */
package com.velnomex.gaokao.adapter.details;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.velnomex.gaokao.utils.CommonNavigatorHelper;

import java.util.List;

/**
 * Pages of a details screen: one fragment per tab, titled by the tab text.
 */
public class DetailsViewPagerAdapter extends FragmentPagerAdapter {

    private List<CommonNavigatorHelper.CommonNavigatorBean> list;

    public DetailsViewPagerAdapter(FragmentManager fm, List<CommonNavigatorHelper.CommonNavigatorBean> list) {
        super(fm);
        this.list = list;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the bean's own fragment instance; FragmentPagerAdapter asks for it only when it
        // holds no fragment for that position.
        return list.get(position).getFragment();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return list.get(position).getText();
    }
}
