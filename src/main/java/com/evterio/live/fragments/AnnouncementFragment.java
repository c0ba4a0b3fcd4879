/*
 * Shows a live room's announcement as HTML inside a refreshable WebView. newInstance stores the
 * room id and a hide-empty flag in the fragment arguments, and loadData reads them back and asks
 * AnnouncementPresenter for the announcement. The result comes back through showAnnouncement,
 * which either shows the empty view or loads the HTML and pads the space below the refresh layout
 * so the content fills the root view. Tapping the empty layout runs loadData again.
 */
package com.evterio.live.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evterio.base.mvp.baseui.BaseFragment;
import com.evterio.base.utils.LogUtils;
import com.evterio.base.utils.TextColorUtils;
import com.evterio.live.R;
import com.evterio.base.utils.ToastUtils;
import com.evterio.live.model.AnnouncementInfo;
import com.evterio.live.mvp.AnnouncementContract;
import com.evterio.live.mvp.AnnouncementPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class AnnouncementFragment extends BaseFragment<AnnouncementPresenter> implements AnnouncementContract.AnnouncementView {

    private static final String roomIdKey = "ROOM_ID";
    private static final String hideEmptyKey = "HIDE_EMPTY";
    private WebView webView;


    private String roomId;
    private boolean hideEmpty;

    private View emptyView2;
    private View emptyLayout;
    private ImageView emptyPic;
    private View rootView;

    /**
     * Values go into the arguments Bundle rather than fields so they are still available when
     * loadData reads them.
     */
    public static BaseFragment newInstance(String roomId, boolean hideEmpty) {
        Bundle args = new Bundle();
        args.putCharSequence(roomIdKey, roomId);
        args.putBoolean(hideEmptyKey, hideEmpty);
        AnnouncementFragment fragment = new AnnouncementFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void loadData() {
        // Without arguments the room id falls back to an empty string and hideEmpty to false.
        roomId = getArguments() != null ? getArguments().getString(roomIdKey) : "";
        hideEmpty = getArguments() != null ? getArguments().getBoolean(hideEmptyKey) : false;
        // hideEmpty only hides the empty-state picture; the empty view itself is reset to GONE
        // before every request so an earlier empty state does not linger.
        emptyPic.setVisibility(hideEmpty ? View.GONE : View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        presenter.getAnnouncement(roomId);
    }

    @Override
    protected void initViews(View view) {
        this.rootView = view;
        // refreshLayout, emptyView and lazyLoadEnabled come from BaseFragment. loadData
        // dereferences emptyPic and emptyView, so these lookups have to run before it.
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.smartRefresh);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableOverScrollDrag(true);
        webView = (WebView) view.findViewById(R.id.mWebView);
        emptyView = view.findViewById(R.id.empty_view);
        emptyView2 = view.findViewById(R.id.emptyView);
        emptyLayout = view.findViewById(R.id.emptyLayout);
        emptyPic = view.findViewById(R.id.empty_pic);
        // Retry path: sets lazyLoadEnabled, reloads, then reports the click to the analytics click
        // tracker.
        emptyLayout.setOnClickListener(view1 -> {
            lazyLoadEnabled = true;
            loadData();
            SensorsDataAutoTrackHelper.trackViewOnClick(view1);
        });
        webView.setBackgroundColor(getResources().getColor(R.color.color_EDEDED));
        TextColorUtils.setBackgroundResource(emptyPic, R.drawable.febase_error_empty, R.drawable.base_error_empty_light);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.live_fragment_announcement_layout;
    }

    @Override
    protected AnnouncementPresenter createPresenter() {
        return new AnnouncementPresenter();
    }

    @Override
    public void showMessage(String msg) {
        ToastUtils.showToast(getActivity(), msg);
    }

    @Override
    public void showAnnouncement(AnnouncementInfo info) {
        if (info != null) {
            LogUtils.d("AnnouncementInfo", "getRoomNoticeSuccess: -->>>" + info.getContent());
            String content = info.getContent();
            // Null or empty HTML is treated the same as a missing announcement.
            if (content == null || TextUtils.isEmpty(content)) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                // The cast requires the WebView's parent to be a LinearLayout. Switching to
                // WRAP_CONTENT lets the WebView take the height of its content.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) webView.getLayoutParams();
                params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                webView.setLayoutParams(params);
                // No base URL or history URL is given; the content is loaded as UTF-8 HTML.
                webView.loadDataWithBaseURL(null, info.getContent(), "text/html", "utf-8", null);
                refreshLayout.setVisibility(View.VISIBLE);
                // UNSPECIFIED in both directions measures the refresh layout at its natural size,
                // ignoring the parent's limits.
                int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                refreshLayout.measure(w, h);
                // Before the first layout pass the root height is 0, so the comparison fails and
                // no padding is added.
                int height = rootView.getHeight();
                if (refreshLayout.getMeasuredHeight() < height) {
                    ViewGroup.LayoutParams layoutParams = emptyView2.getLayoutParams();
                    // Fills the gap below the content, e.g. root 1200 px and measured 800 px gives
                    // emptyView2 a height of 400 px.
                    layoutParams.height = height - refreshLayout.getMeasuredHeight();
                    emptyView2.setVisibility(View.VISIBLE);
                }
            }
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean isEmptyViewEnabled() {
        return false;
    }
}
