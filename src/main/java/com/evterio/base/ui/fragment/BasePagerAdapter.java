/*
 * A base FragmentStatePagerAdapter whose subclasses supply pages through createFragment. getItem
 * hands the shared PageEventListener to each BasePageFragment it creates. A NullPointerException
 * thrown by the framework's finishUpdate is caught and printed instead of being rethrown.
 */
package com.evterio.base.ui.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

public abstract class BasePagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Read on each getItem call, so set it before pages are created; fragments made earlier keep
     * the value they were given.
     */
    private PageEventListener listener;

    public BasePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setListener(PageEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        try {
            super.finishUpdate(container);
        } catch (NullPointerException ex) {
            System.out.println("Catch the NullPointerException in FragmentPagerAdapter.finishUpdate");
        }
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment =  createFragment(position);
        // Fragments that are not BasePageFragment are returned without a listener.
        if (fragment instanceof  BasePageFragment) {
            BasePageFragment pageFragment = (BasePageFragment)fragment;
            if (fragment != null) {
                pageFragment.setPageEventListener(listener);
            }
        }
        return fragment;
    }

    protected abstract Fragment createFragment(int position);
}
