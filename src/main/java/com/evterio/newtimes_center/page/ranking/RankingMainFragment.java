/*
 * Builds the ranking screen's tab pager with a volunteer tab and a team tab, and styles its
 * centered indicator. After the views are set up, it queries the ranking endpoint with the user id
 * and shows the join icon when the reported status is not 1. The icon opens the volunteer
 * application when the user is signed in and the login screen otherwise.
 */
package com.evterio.newtimes_center.page.ranking;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.evterio.base.network.http.client.HttpCallback;
import com.evterio.base.network.http.client.HttpClient;
import com.evterio.base.router.ActivityRouter;
import com.evterio.base.service.ServiceLocator;
import com.evterio.base.service.login.LoginService;
import com.evterio.base.ui.fragment.BasePagerAdapter;
import com.evterio.base.ui.fragment.BaseTabFragment;
import com.evterio.newtimes_center.common.helper.ActivityLinkHelper;
import com.evterio.newtimes_center.page.personal.applyvolunteer.ApplyVolunteerActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RankingMainFragment extends BaseTabFragment {

    private RankingPagerAdapter pagerAdapter;

    @Override
    protected BasePagerAdapter createPagerAdapter() {
        // The adapter is kept in a field as well as returned to the base tab fragment.
        pagerAdapter = new RankingPagerAdapter(getChildFragmentManager());
        return pagerAdapter;
    }

    @Override
    public void onPagerReady() {
        // Shrinks the indicator to its content width and centers it horizontally, so the two tabs
        // sit in the middle instead of spanning the full width.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        indicatorLayout.setLayoutParams(layoutParams);
        // Unselected tabs are gray and the selected tab is red; resetTabs is called after the
        // colors are set.
        tab.setTabColors(Color.parseColor("#666666"), Color.parseColor("#F25244"));
        resetTabs();
    }

    @Override
    protected void onViewsInitialized() {
        String url = ActivityLinkHelper.getRankingUrl();
        Map<String, String> params = new HashMap<>();
        params.put("fansId", ServiceLocator.getService(LoginService.class).getUserId());
        // The join icon is shown only when the response has code 0 and data.status is not 1, e.g.
        // {"code":0,"data":{"status":0}}. Any other code, or a status of 1, leaves the icon as it
        // was.
        HttpClient.getInstance().request(HttpClient.GET, url, params, new HttpCallback<String>() {
            @Override
            public void onSuccess(String message) {
                try {
                    JSONObject json = new JSONObject(message);
                    int code = json.getInt("code");
                    if (code == 0) {
                        JSONObject data = json.getJSONObject("data");
                        int status = data.getInt("status");
                        if (status != 1) {
                            rankingJoinIcon.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable t) {

            }
        });
        rankingJoinIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Login is checked at tap time, not when the icon was shown, so signing in later
                // is picked up.
                if (ServiceLocator.getService(LoginService.class).isLogin()) {
                    ApplyVolunteerActivity.start(getActivity());
                } else {
                    ActivityRouter.openLogin(getActivity());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }
}
