/*
 * Supplies the pages of the needs-order tabs. Position 0 creates an OnlineOrderFragment and every
 * other position creates a DispatchResultFragment. The page count and titles both come from the
 * two-entry titles array.
 */
package com.evterio.newtimes_center.page.needsorder;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.evterio.base.ui.fragment.BasePagerAdapter;

public class NeedsOrderPagerAdapter extends BasePagerAdapter {

    private String[] titles = new String[2];

    public NeedsOrderPagerAdapter(FragmentManager fm) {
        super(fm);
        // The surrounding spaces are part of the displayed tab titles.
        titles[0] = "       在线点单       ";
        titles[1] = "       派单结果       ";
    }

    @Override
    protected Fragment createFragment(int position) {
        if (position==0){
            return new OnlineOrderFragment();
        }
        return new DispatchResultFragment();
    }

    @Override
    public int getCount() {
        // Always 2, since titles is set at construction and never reassigned.
        return titles == null ? 0 : titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles == null ? "" : titles[position];
    }
}
