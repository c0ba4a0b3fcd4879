/*
 * Renders one followed media account row and lets the user follow or unfollow it over HTTP.
 * setData binds a MediaNumFocusInfo to the row and must run before any click, since both click
 * handlers and setFocusState read focusInfo. Tapping the row opens the account's detail page and
 * records the source and list position in FollowManager. Tapping the focus button sends a follow
 * or an unsubscribe POST, chosen by the focused flag. Each response callback ends in
 * setFocusState, which keeps the flag, the button's look and label, and the bound model in step.
 */
package com.evterio.usercenter.focus.subfragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evterio.base.business.CommonApi;
import com.evterio.base.common.FollowManager;
import com.evterio.base.network.http.client.HttpCallback;
import com.evterio.base.network.http.client.HttpClient;
import com.evterio.base.config.AppConfig;
import com.evterio.base.router.ActivityRouter;
import com.evterio.base.service.ServiceLocator;
import com.evterio.base.service.login.LoginService;
import com.evterio.base.ui.image.ImageLoader;
import com.evterio.base.utils.LogUtils;
import com.evterio.base.utils.ToastUtils;
import com.evterio.usercenter.R;
import com.evterio.usercenter.model.MediaNumFocusInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class MediaNumItemView extends LinearLayout {

    private ImageView thumbnailView;
    private TextView nameText;
    private TextView descText;
    private TextView fansCountText;
    private ImageView adminBadgeView;

    private TextView focusButton;
    private MediaNumFocusInfo focusInfo;
    /**
     * Mirrors the button's current state; it starts true and setData overwrites it from the model
     * through setFocusState.
     */
    private boolean focused = true;

    public MediaNumItemView(Context context) {
        this(context, null);
    }

    public MediaNumItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        setOrientation(HORIZONTAL);
        // Inflates the item layout straight into this LinearLayout, so initViews can look up the
        // child views on this view itself.
        inflate(context, R.layout.uc_myfocus_list_item_layout, this);

        // Rows span the parent's width and take the height of their content.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        setLayoutParams(layoutParams);
        initViews();


        // Whole-row tap passes the account id and its fans id to the detail screen, then tags
        // FollowManager with the fixed source "medianum" and this item's position.
        setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("MEDIA_NUM_ID", focusInfo.get_id());
                bundle.putString("FANS_ID", focusInfo.getFansId());
                ActivityRouter.toMediaNumDetail(v.getContext(), bundle);

                FollowManager.getInstance().setSource("medianum");
                FollowManager.getInstance().setPosition(focusInfo.getPosition());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void initViews() {
        thumbnailView = (ImageView) findViewById(R.id.imageView);
        adminBadgeView = (ImageView) findViewById(R.id.adminImage);
        nameText = (TextView) findViewById(R.id.mediaNumName);
        descText = (TextView) findViewById(R.id.mediaNumDesc);
        fansCountText = (TextView) findViewById(R.id.fansCount);
        focusButton = (TextView) findViewById(R.id.focusBtn);
        focusButton.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Marks the follow data as changed before any request is sent, so the flag is set
                // whether or not the request later succeeds.
                FollowManager.getInstance().setChanged(true);
                // The current state picks the action: an unfollowed row sends a follow, a followed
                // row sends an unsubscribe.
                if (!focused) {
                    follow();
                } else {
                    cancelFocus();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public void setData(MediaNumFocusInfo focusInfo) {
        this.focusInfo = focusInfo;
        ImageLoader.loadImage(thumbnailView, focusInfo.getThumbnail(),
                R.drawable.default_img);
        String name = focusInfo.getColorfulCloudName();
        nameText.setText(name);
        descText.setText("");
        // The fans count follows a fixed prefix; for example, a count of 120 shows as the prefix
        // followed by 120.
        fansCountText.setText("粉丝量: " + focusInfo.getVolumeOfFollowed());
        setFocusState(focusInfo.isFocus());
        // An identity of 1 shows the badge view and any other value hides it, which also resets a
        // row reused for another item.
        if (focusInfo.getIdentity() == 1) {
            adminBadgeView.setVisibility(VISIBLE);
        } else {
            adminBadgeView.setVisibility(GONE);
        }
    }

    /**
     * Posts the current user id, the company id and the target's fans id to the unsubscribe
     * endpoint; the button changes only once a response or error arrives.
     */
    public void cancelFocus() {
        String url = CommonApi.unsubscribe();
        final JSONObject params = new JSONObject();
        params.put("fansId", ServiceLocator.getService(LoginService.class).getUserId());
        params.put("companyId", AppConfig.COMPANY_ID);
        params.put("attentionFansId", focusInfo.getFansId());
        LogUtils.debug("http", "url: " + url);
        LogUtils.debug("http", "params: " + params.toString());
        HttpClient.getInstance().request(HttpClient.POST, url, params.toString(), new HttpCallback<String>() {
            @Override
            public void onSuccess(String response) {
                LogUtils.debug("TAG", "/queryColorfulFansAttentionStatus: " + response);
                boolean isSuccess = false;
                JSONObject jsonObject = JSON.parseObject(response);
                // The do/while(false) block lets each failed check break out to the shared
                // fallback below.
                do {
                    if (null == jsonObject) {
                        break;
                    }
                    int code = jsonObject.getInteger("code");
                    if (code != 0) {
                        break;
                    } else {
                        int data = jsonObject.getInteger("data");
                        // With code 0, a data value of 1 means the unfollow took effect; any other
                        // data value leaves the row shown as followed.
                        if (data == 1) {
                            setFocusState(false);
                            ToastUtils.show("取消关注");
                        } else {
                            setFocusState(true);
                        }
                        isSuccess = true;
                    }
                } while (false);
                // A body that parses to null, or a nonzero code, puts the row back to followed,
                // the state it had before the tap.
                if (!isSuccess) {
                    setFocusState(true);
                }
            }

            @Override
            public void onError(Throwable t) {
                LogUtils.error("TAG", t.getMessage());
                t.printStackTrace();
                // A request error also restores the followed state.
                setFocusState(true);
            }
        });
    }

    /**
     * Sends the same request body as cancelFocus to the follow endpoint; only code 0 counts as
     * success, and no data field is read.
     */
    public void follow() {
        String url = CommonApi.attention();
        final JSONObject params = new JSONObject();
        params.put("fansId", ServiceLocator.getService(LoginService.class).getUserId());
        params.put("companyId", AppConfig.COMPANY_ID);
        params.put("attentionFansId", focusInfo.getFansId());
        LogUtils.debug("http", "url: " + url);
        LogUtils.debug("http", "params: " + params.toString());
        HttpClient.getInstance().request(HttpClient.POST, url, params.toString(), new HttpCallback<String>() {
            @Override
            public void onSuccess(String response) {
                LogUtils.debug("TAG", "/queryColorfulFansAttentionStatus: " + response);
                boolean isSuccess = false;
                JSONObject jsonObject = JSON.parseObject(response);
                do {
                    if (null == jsonObject) {
                        break;
                    }
                    int code = jsonObject.getInteger("code");
                    if (code != 0) {
                        break;
                    } else {
                        setFocusState(true);
                        ToastUtils.show("关注成功");
                        isSuccess = true;
                    }
                } while (false);
                // Any failure puts the row back to unfollowed, the state it had before the tap.
                if (!isSuccess) {
                    setFocusState(false);
                }
            }

            @Override
            public void onError(Throwable t) {
                LogUtils.error("TAG", t.getMessage());
                t.printStackTrace();
                setFocusState(false);
            }
        });
    }

    /**
     * Updates the flag, the button and the model in one place. The button is selected while the
     * account is not followed, so the selected look marks the follow action. Writing the state
     * back to focusInfo keeps the model right if the row is bound again.
     */
    private void setFocusState(boolean state) {
        focused = state;
        if (!state) {
            focusButton.setSelected(true);
            focusButton.setText("关注");
        } else {
            focusButton.setSelected(false);
            focusButton.setText("已关注");
        }
        focusInfo.setFocus(state);
    }
}
