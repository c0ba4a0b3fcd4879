/*
 * Folds three Android signals into one visible flag: the pager's user-visible hint, the resumed
 * state and the hidden state. setUserVisibleHint, onResume, onPause and onHiddenChanged each work
 * out the new value and pass it to updateVisibility. That method acts only on a change and runs
 * onPageVisible or onPageInvisible, which update the flag, run the subclass hooks and tell the
 * listener.
 */
package com.evterio.base.ui.fragment;

import android.support.v4.app.Fragment;
import android.view.View;

import com.evterio.base.R;

/**
 * Fragment that acts as a page: it tracks whether the user sees it (resumed, selected in its
 * pager and not hidden) and calls onPageInit the first time it is shown, onPageShow each time it
 * is shown and onPageHide each time it stops being shown. The PageEventListener set by the pager
 * adapter hears of selection and visibility.
 */
public abstract class BasePageFragment extends Fragment {

    private PageEventListener pageEventListener;
    private boolean pageInitialized;
    private boolean pageVisible;

    public void setPageEventListener(PageEventListener listener) {
        this.pageEventListener = listener;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Worked out before the call to super, which stores the new hint; the listener hears only
        // real changes, never a repeated value.
        boolean changed = isVisibleToUser != getUserVisibleHint();
        super.setUserVisibleHint(isVisibleToUser);
        if (changed && pageEventListener != null) {
            if (isVisibleToUser) {
                pageEventListener.onPageSelected(this);
            } else {
                pageEventListener.onPageDeselected(this);
            }
        }
        // A hint can arrive before the fragment is resumed. In that case only the listener hears
        // of it, and onResume shows the page later.
        if (isResumed()) {
            updateVisibility(isVisibleToUser && !isHidden());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        updateVisibility(getUserVisibleHint() && !isHidden());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing always hides the page, whatever the hint says.
        updateVisibility(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (isResumed()) {
            updateVisibility(!hidden && getUserVisibleHint());
        }
    }

    private void updateVisibility(boolean visible) {
        // Repeats are skipped, so a resume after a hint that already showed the page does not show
        // it a second time.
        if (visible == pageVisible) {
            return;
        }
        if (visible) {
            onPageVisible();
        } else {
            onPageInvisible();
        }
    }

    /**
     * The page has become visible. Also called by a parent page that shows this one.
     */
    public void onPageVisible() {
        pageVisible = true;
        // The flag is set before onPageInit runs. The hooks run in this order: onPageInit,
        // onPageShow, onFragmentVisible, then the listener.
        if (!pageInitialized) {
            pageInitialized = true;
            onPageInit();
        }
        onPageShow();
        onFragmentVisible();
        if (pageEventListener != null) {
            pageEventListener.onPageVisible(this);
        }
    }

    private void onPageInvisible() {
        pageVisible = false;
        onPageHide();
        onFragmentInvisible();
        if (pageEventListener != null) {
            pageEventListener.onPageInvisible(this);
        }
    }

    /**
     * Runs once, the first time the page is shown; the view exists by then.
     */
    protected void onPageInit() {
    }

    protected void onPageShow() {
    }

    protected void onPageHide() {
    }

    protected void onFragmentVisible() {
    }

    protected void onFragmentInvisible() {
    }

    /**
     * Asks the page to reload what it shows; pages with data override it.
     */
    public void refreshData() {
    }

    /**
     * Shows the page's network-error view (id net_error_view) in place of the loading view.
     */
    protected void showErrorView() {
        // Needs the fragment's view to exist and to contain net_error_view; the loading view is
        // optional.
        View root = getView();
        View loading = root.findViewById(R.id.rip2_loading_layout);
        if (loading != null) {
            loading.setVisibility(View.GONE);
        }
        root.findViewById(R.id.net_error_view).setVisibility(View.VISIBLE);
    }
}
