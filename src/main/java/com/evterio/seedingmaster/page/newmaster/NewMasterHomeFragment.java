/*
 * Hosts a two-page tab pager for one fixed circle. It builds the tabs from the fragment arguments,
 * styles the indicator strip and wires a publish icon that stays shown only on the first page.
 * Tapping the icon sends a logged-out user to login. Otherwise it posts the circle id and user id
 * to the speak-status endpoint, and the returned membership and speak status decide between
 * opening the publish screen and showing a toast. publishIcon, pager and the indicator views come
 * from BaseTabFragment, and setupTabs relies on pagerAdapter having already been assigned in
 * createPagerAdapter.
 */
package com.evterio.seedingmaster.page.newmaster;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.NoPreloadViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evterio.base.common.ColorUtil;
import com.evterio.base.network.http.client.HttpCallback;
import com.evterio.base.network.http.client.HttpClient;
import com.evterio.base.router.ActivityRouter;
import com.evterio.base.model.BaseBodyDataModel;
import com.evterio.base.service.ServiceLocator;
import com.evterio.base.service.login.LoginService;
import com.evterio.base.ui.fragment.BasePagerAdapter;
import com.evterio.base.ui.fragment.BaseTabFragment;
import com.evterio.base.utils.ToastUtils;
import com.evterio.seedingmaster.R;
import com.evterio.seedingmaster.api.SeedingApiUrls;
import com.evterio.seedingmaster.model.SpeakStatusModel;
import com.evterio.seedingmaster.model.SpeakStatusResult;
import com.evterio.seedingmaster.model.TabInfo;

import java.util.ArrayList;
import java.util.List;

public class NewMasterHomeFragment extends BaseTabFragment {
    public static final String MODULE_NAME_KEY = "MODULE_NAME";
    public static final String FIRST_TAB_KEY = "FIRST_TAB";
    public static final String SECOND_TAB_KEY = "SECOND_TAB";
    public static final String MODULE_NAME_PINYIN_KEY = "MODULE_NAME_PINYIN";

    /**
     * Membership status from the last speak-status reply, where only 1 counts as joined; both
     * fields keep their previous values when a reply carries no model.
     */
    private int status = 0;//0 未加入
    private int speakStatus = 0;//0 禁言 １允许发言

    private NewMasterPagerAdapter pagerAdapter;

    /**
     * Makes the publish icon visible in both login states; it runs when the pager is ready and
     * again whenever page 0 is selected.
     */
    private void setupPager() {
        if(ServiceLocator.getService(LoginService.class).isLogin()) {
            setButtonVisible(true);
        } else{
            setButtonVisible(true);
        }
    }

    /**
     * The type-2 tab is added before the type-1 tab, so page 0 is the dynamics list and page 1 the
     * masters list, as mapped in NewMasterPagerAdapter.createFragment.
     */
    private void setupTabs() {
        String tab1 = getArguments().getString(FIRST_TAB_KEY);
        String tab2 = getArguments().getString(SECOND_TAB_KEY);
        List<TabInfo> tabs = new ArrayList<>();
        TabInfo info1 = new TabInfo();
        info1.setTitle(tab1);
        info1.setType(1);
        TabInfo info2 = new TabInfo();
        info2.setTitle(tab2);
        info2.setType(2);
        tabs.add(info2);
        tabs.add(info1);
        // The circle id must be set before the data-set change, because the adapter reads circleId
        // only when it creates each child fragment.
        pagerAdapter.setCircleId("5cff55278e36a23278c30f39");
        pagerAdapter.addTabs(tabs);
        pagerAdapter.notifyDataSetChanged();

        // Login is checked on every tap; logged-in users get the speak-status request, and the
        // outcome is decided asynchronously in its callback.
        publishIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!ServiceLocator.getService(LoginService.class).isLogin()) {
                    ActivityRouter.toLogin(v.getContext());
                    return;
                }
                checkSpeakStatus(v);

            }
        });
    }

    private void setButtonVisible(boolean visible) {
        if (publishIcon != null) {
            if (visible) {
                publishIcon.setVisibility(View.VISIBLE);
            } else {
                publishIcon.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected BasePagerAdapter createPagerAdapter() {
        pagerAdapter = new NewMasterPagerAdapter(getChildFragmentManager());
        return pagerAdapter;
    }

    @Override
    public void onPagerReady() {
        setupPager();
        // WRAP_CONTENT width plus CENTER_HORIZONTAL gravity keeps the tab strip centred in the bar
        // instead of stretched across it.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        indicatorLayout.setLayoutParams(params);
        indicatorLayoutMain.setBackgroundColor(ColorUtil.getThemeColor(getActivity()));

        setTabColors(Color.parseColor("#A8C1F7"), getActivity().getResources().getColor(R.color.white));
    }

    @Override
    protected void onPageInit() {
        super.onPageInit();
        setupTabs();
        // Combined with the tab order, this keeps the publish icon only over page 0: selecting 0
        // re-shows it through setupPager, and any other page hides it.
        pager.addOnPageChangeListener(new NoPreloadViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                if (publishIcon != null) {
                    if (position == 0) {
                        setupPager();
                    } else {
                        publishIcon.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    private void checkSpeakStatus(View v) {
        // The request body is {"circleId": the fixed id, "memberId": current user id}, posted as a
        // JSON string.
        String url = SeedingApiUrls.querySpeakStatus();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("circleId", "5cff55278e36a23278c30f39");
        jsonObject.put("memberId", ServiceLocator.getService(LoginService.class).getUserId());
        HttpClient.getInstance().request(HttpClient.POST, url, jsonObject.toString(), new HttpCallback<String>() {
            @Override
            public void onSuccess(String s) {
                BaseBodyDataModel<SpeakStatusModel> result = JSON.parseObject(s, SpeakStatusResult.class);
                // A null parse, a nonzero code or missing data all end in the same join-circle
                // toast as a non-joined status.
                if (result != null && result.getCode() == 0 && result.getData() != null) {
                    SpeakStatusModel model = result.getData();
                    if (model != null) {
                        speakStatus = model.getSpeakStatus();
                        status = model.getStatus();
                    }

                    // status 1 with speakStatus 0 shows the muted toast; status 1 with any other
                    // speakStatus opens publishing with type 2, the circle id and isCache "no";
                    // any other status shows the join-circle toast.
                    if (status == 1) {
                        if (speakStatus == 0) {
                            ToastUtils.show("您已被禁言");
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putInt("type", 2);
                            bundle.putString("id", "5cff55278e36a23278c30f39");
                            bundle.putString("isCache", "no");
                            ActivityRouter.toPublish(v.getContext(), bundle);
                        }

                    } else {
                        ToastUtils.show("请加入圈子");
                    }

                } else {
                    ToastUtils.show("请加入圈子");

                }

            }

            @Override
            public void onError(Throwable throwable) {
                // Failures are only printed, so a failed request gives the user no visible
                // feedback.
                throwable.printStackTrace();
            }
        });

    }

    /**
     * Stores the two titles under the keys that setupTabs reads back.
     */
    public static NewMasterHomeFragment newInstance( String tab1, String tab2) {
        NewMasterHomeFragment fragment = new NewMasterHomeFragment();
        Bundle bundle = new Bundle();
        bundle.putString(FIRST_TAB_KEY, tab1);
        bundle.putString(SECOND_TAB_KEY, tab2);
        fragment.setArguments(bundle);
        return fragment;
    }
}
