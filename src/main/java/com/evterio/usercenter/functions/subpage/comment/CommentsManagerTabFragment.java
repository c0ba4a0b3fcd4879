/*
 * Shows the pending and published comment tabs of one circle, built by CommentsManagerPagerAdapter
 * from the circleId argument. It also watches ListStateManager. On resume after a post opened from
 * a comment list (source type 6), if the shared state reports a change, it resets that state and
 * posts a ViewFinder event so the list fragments rebind.
 */
package com.evterio.usercenter.functions.subpage.comment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.evterio.base.common.ListStateManager;
import com.evterio.base.ui.fragment.BasePagerAdapter;
import com.evterio.base.ui.fragment.BaseTabFragment;

import org.greenrobot.eventbus.EventBus;

public class CommentsManagerTabFragment extends BaseTabFragment {

    private CommentsManagerPagerAdapter pagerAdapter;

    public static CommentsManagerTabFragment newInstance(String circleId) {
        CommentsManagerTabFragment fragment = new CommentsManagerTabFragment();
        Bundle bundle = new Bundle();
        bundle.putString("circleId", circleId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected BasePagerAdapter createPagerAdapter() {
        String circleId = getArguments() != null ? getArguments().getString("circleId") : "";
        pagerAdapter = new CommentsManagerPagerAdapter(getChildFragmentManager(), circleId);
        return pagerAdapter;
    }

    @Override
    public void onPagerReady() {
        // The indicator wraps its content and is centered horizontally across the full height.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        indicatorLayout.setLayoutParams(params);
        resetTabs();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The shared list state is reset here as well as on each list reload.
        ListStateManager.getInstance().reset();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (ListStateManager.getInstance().isChanged() && ListStateManager.getInstance().getSourceType() == 6) {
            ListStateManager.getInstance().reset();
            ViewFinder msg = new ViewFinder();
            msg.type = 1;
            EventBus.getDefault().post(msg);
        }
    }
}
