// Stand-in for FlycoTabLayout's tab listener (com.flyco.tablayout.listener.OnTabSelectListener),
// which no registry serves.
package com.flyco.tablayout.listener;

/** Told when a tab is tapped: a tab not selected yet, or the selected one again. */
public interface OnTabSelectListener {

    void onTabSelect(int position);

    void onTabReselect(int position);
}
