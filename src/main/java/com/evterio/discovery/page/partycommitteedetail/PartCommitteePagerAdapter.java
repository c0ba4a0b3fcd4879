/*
 * Supplies one NoticeFragment page per LabelModel; each page is titled by the label name and built
 * from the label id.
 */
package com.evterio.discovery.page.partycommitteedetail;

import android.support.v4.app.FragmentManager;

import com.evterio.base.business.model.LabelModel;
import com.evterio.base.ui.fragment.BasePageFragment;
import com.evterio.base.ui.fragment.BasePagerAdapter;
import com.evterio.discovery.page.notice.NoticeFragment;

import java.util.ArrayList;
import java.util.List;

public class PartCommitteePagerAdapter extends BasePagerAdapter {
    private List<LabelModel> labels;

    public PartCommitteePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public List<LabelModel> getLabels() {
        if (labels == null) {
            labels = new ArrayList<>();
        }
        return labels;
    }

    @Override
    public int getCount() {
        return labels == null ? 0 : labels.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Returns an empty title for a null label instead of failing.
        return labels != null && labels.get(position) != null ? labels.get(position).getLabelName() : "";
    }

    /**
     * Replaces the list when none is held or the incoming list is empty, and appends otherwise.
     * With two labels held, a list of three gives five pages, while an empty list brings the count
     * to zero.
     */
    public void setLabels(List<LabelModel> labels) {
        if (this.labels == null || labels.size() == 0) {
            this.labels = labels;
        } else {
            this.labels.addAll(labels);
        }
    }

    @Override
    protected BasePageFragment createFragment(int position) {
        return NoticeFragment.newInstance(labels.get(position).getLabelId());
    }

}
