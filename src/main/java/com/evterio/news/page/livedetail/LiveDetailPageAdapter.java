/*
 * Serves the pages of the live detail pager, choosing each page's fragment by matching its title
 * string, so the set and order of pages come entirely from setTitles. Every fragment gets the
 * liveId passed to the constructor.
 */
package com.evterio.news.page.livedetail;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.evterio.news.page.comment.CommentFragment;
import com.evterio.news.page.hotsell.HotSellFragment;
import com.evterio.news.page.imgtext.ImageTextFragment;
import com.evterio.news.page.imgtext.ImageTextOverFragment;
import com.evterio.news.page.notice.NoticesFragment;
import com.evterio.news.page.preview.PreviewFragment;

import java.util.List;

public class LiveDetailPageAdapter extends FragmentPagerAdapter {

    private List<String> titles;
    /**
     * Read only when a page fragment is created, so setCommentFlag and setPageType must run before
     * the pager first asks for that page.
     */
    private boolean commentFlag;
    private int pageType;
    private String liveId;

    public LiveDetailPageAdapter(FragmentManager fm, String liveId) {
        super(fm);
        this.liveId = liveId;
    }

    public void setTitles(List<String> titles) {
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return titles == null ? 0 : titles.size();
    }

    @Override
    public Fragment getItem(int position) {
        // A title matching none of the literals below falls through to HotSellFragment.
        CharSequence title = getPageTitle(position);
        if("公告".equals(title)){
            return NoticesFragment.newInstance(liveId);
        } else if("看现场".equals(title)){
            // Page type 2 swaps in ImageTextOverFragment for this title; every other value,
            // including the default 0, uses ImageTextFragment.
            if(pageType == 2){
                return ImageTextOverFragment.newInstance(liveId);
            } else {
                return ImageTextFragment.newInstance(liveId);
            }
        } else if("热门评论".equals(title)){
            return CommentFragment.newInstance(liveId, "request", commentFlag);
        } else if("精彩回顾".equals(title)){
            return PreviewFragment.newInstance(liveId);
        } else {
            return HotSellFragment.newInstance(liveId);
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    public void setCommentFlag(boolean commentFlag) {
        this.commentFlag = commentFlag;
    }

    public void setPageType(int type) {
        this.pageType = type;
    }
}
