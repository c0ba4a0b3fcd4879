/*
 * Sets up the video tab page with two fixed tabs and a camera shortcut. The base class asks
 * createPagerAdapter for an adapter, which is kept in tabAdapter. onPageInit then fills that
 * adapter with two tabs and refreshes it, and onPagerReady centers the indicator. The channel
 * control icon opens the video recorder only for a logged-in user who already holds camera and
 * audio permission. Otherwise it sends the user to log in or asks for the permissions.
 */
package com.evterio.shortvideo;

import android.Manifest;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evterio.base.router.ActivityRouter;
import com.evterio.base.service.ServiceLocator;
import com.evterio.base.service.login.LoginService;
import com.evterio.base.ui.fragment.BasePagerAdapter;
import com.evterio.base.ui.fragment.BaseTabFragment;
import com.evterio.base.utils.ScreenUtils;
import com.evterio.seedingmaster.model.TabInfo;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;

/**
 * 视频tab页面
 */
public class ShortVideoTabFragment extends BaseTabFragment {

    private ShortVideoTabAdapter tabAdapter;

    /**
     * Besides returning VISIBLE, this sets the icon's image, 10dp padding on every side and its
     * click handling. That work repeats each time the base class asks for the visibility.
     */
    @Override
    public int getChannelControlVisibility() {
        channelControlIcon.setImageResource(R.drawable.sv_shortvideo_camera_icon);
        int padding = ScreenUtils.dpToPx(10f);
        channelControlIcon.setPadding(padding, padding, padding, padding);
        channelControlIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login is checked before permissions, so a logged-out user is sent to login
                // without being asked for permissions.
                if (ServiceLocator.getService(LoginService.class).isLogin()) {
                    String[] perms = {Manifest.permission
                            .CAMERA, Manifest.permission.RECORD_AUDIO
                    };
                    if (EasyPermissions.hasPermissions(getActivity(), perms)) {
                        ARouter.getInstance().build("/recorder/RecorderVideoActivity").navigation();
                    } else {
                        // 1111 is the request code that the permission result carries back for
                        // this request.
                        EasyPermissions.requestPermissions(new PermissionRequest.Builder(ShortVideoTabFragment.this, 1111, Manifest.permission
                                .CAMERA, Manifest.permission.RECORD_AUDIO)
                                .setRationale("没有相关权限，是否允许权限申请？").build());
                    }
                } else {
                    ActivityRouter.toLogin(getActivity());
                }
            }
        });
        return View.VISIBLE;
    }

    @Override
    protected BasePagerAdapter createPagerAdapter() {
        tabAdapter = new ShortVideoTabAdapter(getChildFragmentManager());
        return tabAdapter;
    }

    @Override
    public void onPagerReady() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        indicatorLayout.setLayoutParams(params);
    }

    /**
     * tab初始化以后
     */
    @Override
    protected void onPageInit() {
        super.onPageInit();
        setupPager();
    }

    //初始化tab
    private void setupPager() {
        List<TabInfo> tabs = new ArrayList<>();
        TabInfo focusInfo = new TabInfo();
        // Titles are padded with spaces, which widens each tab's text.
        focusInfo.setTitle("        关注        ");
        focusInfo.setType(1);
        TabInfo squareInfo = new TabInfo();
        squareInfo.setTitle("        广场        ");
        squareInfo.setType(2);
        // Focus is added first, so it is position 0 and square is position 1.
        tabs.add(focusInfo);
        tabs.add(squareInfo);
        tabAdapter.setTabs(tabs);
        tabAdapter.notifyDataSetChanged();
    }


}
