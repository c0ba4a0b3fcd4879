/*
 * Serves exactly one page, titled from the titles array, and that page is always the comment
 * fragment passed to the constructor.
 */
package com.evterio.news.page.videodetail;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.evterio.base.ui.fragment.BasePagerAdapter;

public class VideoDetailPageAdapter extends BasePagerAdapter {

    private VideoCommentFragment commentFragment;
    private String[] titles;

    public VideoDetailPageAdapter(FragmentManager fm, VideoCommentFragment commentFragment) {
        super(fm);
        this.commentFragment = commentFragment;
        titles = new String[]{"全部评论"};
    }

    @Override
    protected Fragment createFragment(int position) {
        // The position is ignored; the same comment fragment instance is returned for any
        // position.
        return commentFragment;
    }

    @Override
    public int getCount() {
        // The titles array sets the page count, which is 1 here.
        return titles == null ? 0 : titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles != null ? titles[position] : "";
    }


}
