/*
 * Supplies the points detail pager with one IntegralIncomeFragment per title and passes each
 * position as the fragment's page, so positions 0 and 1 request different records.
 */
package com.evterio.usercenter.myintegral.subpage.integraldetails;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.evterio.usercenter.myintegral.subpage.integraldetails.income.IntegralIncomeFragment;

import java.util.List;

public class IntegralPagerAdapter extends FragmentStatePagerAdapter {

    private List<String> titles;

    public IntegralPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setTitles(List<String> titles) {
        this.titles = titles;
    }

    @Override
    public int getCount() {
        // With no titles set the pager has no pages.
        return titles == null ? 0 : titles.size();
    }

    @Override
    public Fragment getItem(int position) {
        return IntegralIncomeFragment.newInstance(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles != null ? titles.get(position) : "";
    }
}
