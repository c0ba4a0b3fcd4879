/*
 * Supplies one pager page per SubSpecialBean, creating each list fragment on its first request and
 * caching it by sub id. instantiateItem shows a fragment and destroyItem hides it again.
 * getItemPosition returns POSITION_NONE, so the pager rebuilds its pages on every
 * notifyDataSetChanged, while the cache hands back the same fragments for known sub ids. The owner
 * must set the company id, type and course texts before a page is first created, because they are
 * read only at that moment.
 */
package com.evterio.news.page.topic;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.evterio.base.ui.fragment.BasePagerAdapter;
import com.evterio.base.ui.recyclerextension.BaseRecyclerViewFragment;
import com.evterio.news.model.SubSpecialBean;
import com.evterio.news.page.persontopic.TopicListFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TopicTabAdapter extends BasePagerAdapter {
    private FragmentManager fragmentManager;
    private String companyId;
    private Map<String, Fragment> fragmentCache;
    private List<SubSpecialBean> subSpecials;
    private String courseDescription;
    private String introductionName;
    private String listName;
    private String type;

    public TopicTabAdapter(FragmentManager fm) {
        super(fm);
        fragmentManager = fm;
        fragmentCache = new HashMap<>();
        subSpecials = new ArrayList<>();
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later changes the caller makes to that
     * list also change getCount and the titles here.
     */
    public void setSubSpecials(List<SubSpecialBean> subSpecials) {
        this.subSpecials = subSpecials;
    }


    public void setCourseDescription(String courseDescription) {
        this.courseDescription = courseDescription;
    }

    public void setIntroductionName(String introductionName) {
        this.introductionName = introductionName;
    }

    public void setListName(String listName) {
        this.listName = listName;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Finds the page's fragment again through createFragment, which returns the cached one,
        // and hides it in its own transaction instead of calling the base method.
        Fragment fragment = createFragment(position);
        fragmentManager.beginTransaction().hide(fragment).commitAllowingStateLoss();
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public int getCount() {
        return subSpecials == null ? 0 : subSpecials.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return subSpecials == null ? "" : subSpecials.get(position).getSubName();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        fragmentManager.beginTransaction().show(fragment).commitAllowingStateLoss();
        return fragment;
    }

    @Override
    protected Fragment createFragment(int position) {
        // A position past the end of the list gets an empty Fragment, which is not cached.
        if(position >= subSpecials.size()){
            return new Fragment();
        }
        String subId = subSpecials.get(position).getSubId();
        // The cache is keyed by sub id, so a page keeps its fragment even if its position changes.
        if (fragmentCache != null && fragmentCache.containsKey(subId)) {
            return fragmentCache.get(subId);
        }
        SubSpecialBean subSpecial = subSpecials.get(position);
        BaseRecyclerViewFragment listFragment = null;
        // An empty type and common both give a TopicListFragment, and course gives a
        // CourseTopicListFragment with the course texts. Any other type matches no branch, so null
        // is cached under the sub id and returned.
        if (TextUtils.isEmpty(type)) {
            listFragment = TopicListFragment.newInstance(subSpecial.getSubId(), companyId, subSpecial.isTotal(), true, position);
        } else if ("course".equals(type)) {
            listFragment = CourseTopicListFragment.newInstance(subSpecial.getSubId(), companyId, subSpecial.isTotal(), true, position,
                    introductionName, listName, courseDescription);
        } else if ("common".equals(type)) {
            listFragment = TopicListFragment.newInstance(subSpecial.getSubId(), companyId, subSpecial.isTotal(), true, position);
        }
        fragmentCache.put(subId, listFragment);
        return listFragment;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
