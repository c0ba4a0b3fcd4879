/*
 * Shows the home screen's top bar above a child HomeFragment placed in R.id.contentView for the
 * menuId given to newInstance. The top bar is fitted to the status bar and theme-coloured, with a
 * search entry, an avatar and a logo. onCreateView reuses a HomeFragment the child FragmentManager
 * already holds, as after recreation, and adds a new one only when none is found. onResume reloads
 * the avatar only when the login service's head URL differs from the one loaded last. onPageShow
 * forwards to the child so that its channel tracking runs.
 */
package com.evterio.news;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.evterio.base.router.ActivityRouter;
import com.evterio.base.service.ServiceLocator;
import com.evterio.base.service.login.LoginService;
import com.evterio.base.storage.prefs.AppPreferences;
import com.evterio.base.common.ColorUtil;
import com.evterio.base.ui.fragment.BasePageFragment;
import com.evterio.base.ui.helper.ActivityHelper;
import com.evterio.base.ui.image.ImageLoader;
import com.evterio.base.utils.ScreenUtils;
import com.evterio.base.utils.StringUtils;
import com.evterio.news.page.search.SearchActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class HomeMainFragment extends BasePageFragment {
    private ImageView headView;
    private ImageView logoView;
    private LinearLayout topLayout;
    private RelativeLayout searchLayout;

    private HomeFragment homeFragment;

    private String headUrl;

    public static HomeMainFragment newInstance(String menuId) {
        HomeMainFragment fragment = new HomeMainFragment();
        Bundle args = new Bundle();
        args.putString("menuId", menuId);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.news_fragment_homemain_layout, container, false);
        initViews(layout);
        // Reusing the fragment found in the container avoids adding a second HomeFragment on top
        // of the restored one.
        if (getChildFragmentManager().findFragmentById(R.id.contentView) instanceof HomeFragment) {
            homeFragment = (HomeFragment) getChildFragmentManager().findFragmentById(R.id.contentView);
        } else {
            homeFragment = HomeFragment.newInstance(getArguments() != null ? getArguments().getString("menuId") : "");
            // commitAllowingStateLoss lets the add go through even after the state has been saved,
            // at the cost of the add being lost if that state is restored.
            getChildFragmentManager().beginTransaction().add(R.id.contentView, homeFragment).commitAllowingStateLoss();
        }
        return layout;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // headUrl starts null, so the first resume loads the avatar for any non-null URL. Later
        // resumes reload only after the URL changes.
        if (!ServiceLocator.getService(LoginService.class).getHeadUrl().equals(headUrl)){
            ImageLoader.loadCircleImage(headView, ServiceLocator.getService(LoginService.class).getHeadUrl(), R.drawable.tx);
            headUrl = ServiceLocator.getService(LoginService.class).getHeadUrl();
        }
    }

    @Override
    public void onPageShow() {
        super.onPageShow();
        // homeFragment is assigned in onCreateView, so this relies on the view having been created
        // first.
        homeFragment.onPageShow();
    }

    private void initViews(View view) {
        topLayout = view.findViewById(R.id.topLayout);
        ActivityHelper.fitStatusBar(getActivity(), topLayout);
        searchLayout = view.findViewById(R.id.search_layout);
        headView = view.findViewById(R.id.home_top_head);
        logoView = view.findViewById(R.id.home_logo);
        // The same view as topLayout, found again by the same id, so the theme colour is set after
        // fitStatusBar.
        LinearLayout topLayout2 = view.findViewById(R.id.topLayout);
        topLayout2.setBackgroundColor(ColorUtil.getThemeColor(getActivity()));
        searchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SearchActivity.startSearch(v.getContext());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        headView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                ActivityRouter.toMine(getActivity(), new Bundle());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // TOP_LOGO falls back to "1" when it is unset, so the check below passes even without a
        // stored logo.
        final String logoUrl = AppPreferences.getInstance().getString("TOP_LOGO", "1");
        if (!TextUtils.isEmpty(logoUrl)) {
            ImageLoader.loadImageSize(logoView, logoUrl, new ImageLoader.ImageLoadCallback() {
                @Override
                public void onSizeReady(int w, int h, int maxsize) {
                    ViewGroup.LayoutParams params = logoView.getLayoutParams();
                    // The height is fixed at 34dp and the width is scaled from the image. For
                    // example, a 300x100 image at a 102 px height gets 300 / 100 × 102 = 306 px.
                    params.height = ScreenUtils.dp2px(34f);
                    // keep the logo's aspect ratio at a fixed height
                    params.width = (int) (w * 1.0 / h * params.height);
                    // The image is loaded only once its size is known: GIF URLs go through loadGif
                    // and others through loadImage, both with default_img.
                    if (StringUtils.isGifUrl(logoUrl)) {
                        ImageLoader.loadGif(logoView, logoUrl, R.drawable.default_img);
                    } else {
                        ImageLoader.loadImage(logoView, logoUrl, R.drawable.default_img);
                    }
                }
            });
        }
    }
}
