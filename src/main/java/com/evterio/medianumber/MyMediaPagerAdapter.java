/*
 * Supplies the pager's six tabs, one for each fixed title. Each position except the last gets a
 * MediaNumberListFragment keyed by its title. The last position is built through an ARouter route
 * path and receives only the fans id.
 */
package com.evterio.medianumber;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evterio.base.ui.fragment.BasePagerAdapter;

public class MyMediaPagerAdapter extends BasePagerAdapter {

    private String[] titles;

    private String mediaNumId;

    private String fansId;

    private int pageType;

    public MyMediaPagerAdapter(FragmentManager fm, String mediaNumId, String fansId, int pageType) {
        super(fm);
        this.mediaNumId = mediaNumId;
        this.fansId = fansId;
        this.titles = new String[]{"全部", "动态", "文章", "视频", "图集", "小视频"};
        this.pageType = pageType;
    }

    @Override
    protected Fragment createFragment(int position) {
        // With six titles, positions 0 to 4 are list fragments and position 5 is the routed one.
        // pageType is passed as the list fragment's identity argument.
        return position != titles.length - 1 ?
                MediaNumberListFragment.newInstance(mediaNumId, fansId, titles[position], pageType) :
                (Fragment) ARouter.getInstance().build("/shortvideo/MyOwnPublishShortVideoListFragment")
                .with(buildBundle(fansId)).navigation();
    }

    @Override
    public int getCount() {
        return titles != null ? titles.length : 0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles != null ? titles[position] : "";
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    /**
     * Puts the fans id under the key fansId for the routed fragment.
     */
    private Bundle buildBundle(String fansId) {
        Bundle bundle = new Bundle();
        bundle.putString("fansId", fansId);
        return bundle;
    }
}
