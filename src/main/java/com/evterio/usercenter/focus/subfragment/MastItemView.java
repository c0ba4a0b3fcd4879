/*
 * Row view for one followed anchor entry in MasterFocusListAdapter. setData binds a
 * CollectionModel and shows its name, thumbnail and focus flag. Tapping the row opens the label
 * page and records source "master" and the row position in FollowManager, so MasterFocusFragment
 * can sync the row on resume. The follow button posts a cancel-follow request when the row is
 * focused and a follow request otherwise. Each response or error goes through setFocusState, which
 * keeps the button, the focused field and the model in step.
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
import com.evterio.base.common.FollowManager;
import com.evterio.base.common.UrlConfig;
import com.evterio.base.network.http.client.HttpCallback;
import com.evterio.base.network.http.client.HttpClient;
import com.evterio.base.config.AppConfig;
import com.evterio.base.router.ActivityRouter;
import com.evterio.base.ui.image.ImageLoader;
import com.evterio.base.utils.LogUtils;
import com.evterio.base.utils.ToastUtils;
import com.evterio.usercenter.R;
import com.evterio.usercenter.model.CollectionModel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class MastItemView extends LinearLayout {
    private ImageView thumbnailView;
    private TextView nameView;
    private TextView descView;
    private TextView fansCountView;
    private TextView focusButton;
    private CollectionModel model;
    /**
     * Mirrors the bound model's focus flag. setData overwrites it, so the initial true only
     * matters before the first bind.
     */
    private boolean focused = true;

    public MastItemView(Context context) {
        this(context, null);
    }

    public MastItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // Inflates the item layout into this LinearLayout itself, making its children direct
        // children; initViews must run after this so findViewById can reach them.
        inflate(context, R.layout.uc_myfocus_list_item_layout, this);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        initViews();
        setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("LABEL_INFO", model.getBeFollowedId());
                bundle.putInt("LABEL_TYPE", 1);
                ActivityRouter.openLabelPage(v.getContext(), bundle);
                // remember which item was opened so the list can refresh its focus state on return
                FollowManager.getInstance().setSource("master");
                // This position is the index that MasterFocusListAdapter stamped on the model at
                // bind time, and MasterFocusFragment later uses it to find the row again.
                FollowManager.getInstance().setPosition(model.getPosition());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Must be called before any click, since both listeners and setFocusState dereference model.
     */
    public void setData(CollectionModel model) {
        this.model = model;
        ImageLoader.loadImage(thumbnailView, model.getThumbnail(), R.drawable.default_img);
        nameView.setText(model.getBeFollowedName());
        setFocusState(model.isFocus());
    }

    private void initViews(){
        thumbnailView = findViewById(R.id.imageView);
        nameView = findViewById(R.id.mediaNumName);
        descView = findViewById(R.id.mediaNumDesc);
        fansCountView = findViewById(R.id.fansCount);
        focusButton = findViewById(R.id.focusBtn);
        // This shared layout also serves the media-number rows; anchor rows hide the description
        // and fan count.
        descView.setVisibility(GONE);
        fansCountView.setVisibility(GONE);
        focusButton.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The branch is chosen from the current focused field. If that field reads true, a
                // tap unfollows.
                if (!focused){
                    follow();
                }else {
                    cancelFollow();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void follow(){
        // The follow body carries the access token, the timestamp as a string, the followed id and
        // name, type "fans", and a nested others object holding type MASTER and the thumbnail.
        JSONObject params = new JSONObject();
        params.put("accessToken", AppConfig.accessToken);
        params.put("timeStamp", ""+System.currentTimeMillis());
        params.put("beFollowedId", model.getBeFollowedId());
        params.put("beFollowedName", model.getBeFollowedName());
        params.put("beFollowedType", "fans");
        JSONObject others = new JSONObject();
        others.put("type", "MASTER");
        others.put("thumbnail", model.getThumbnail());
        params.put("others", others);
        String url = UrlConfig.getFollowUrl();
        LogUtils.debug("http", "url: "+url);
        LogUtils.debug("http", "params: "+params.toString());
        HttpClient.getInstance().request(HttpClient.POST, url, params.toString(), new HttpCallback<String>(){

            @Override
            public void onSuccess(String s) {
                LogUtils.info("TAG", ""+s);
                JSONObject jsonObject = JSON.parseObject(s);
                // A call succeeds only when the body parses and its code equals 0.
                // Integer.valueOf(0).equals also treats a missing code (null) as failure without
                // an unboxing exception.
                if (jsonObject!=null && Integer.valueOf(0).equals(jsonObject.getInteger("code"))){
                    setFocusState(true);
                    ToastUtils.show("关注成功");
                }else {
                    // Any non-zero code, an unparsable body, or a transport error leaves the row
                    // unfollowed, which is its state before the tap.
                    setFocusState(false);
                }
            }


            @Override
            public void onError(Throwable e) {
                setFocusState(false);
            }
        });
    }

    private void cancelFollow(){
        // The cancel body needs only the token, a timestamp and the followed id.
        String url = UrlConfig.getCancelFollowUrl();
        JSONObject params = new JSONObject();
        params.put("accessToken", AppConfig.accessToken);
        params.put("timeStamp", System.currentTimeMillis());
        params.put("beFollowedId", model.getBeFollowedId());
        LogUtils.debug("http", "url: "+url);
        LogUtils.debug("http", "params: "+params.toString());
        HttpClient.getInstance().request(HttpClient.POST, url, params.toString(), new HttpCallback<String>(){

            @Override
            public void onSuccess(String s) {
                LogUtils.info("TAG", ""+s);
                JSONObject jsonObject = JSON.parseObject(s);
                if (jsonObject!=null && Integer.valueOf(0).equals(jsonObject.getInteger("code"))){
                    setFocusState(false);
                    ToastUtils.show("取消关注");
                }else {
                    // On failure the row stays followed, its state before the tap.
                    setFocusState(true);
                }
            }

            @Override
            public void onError(Throwable e) {
                setFocusState(true);
            }
        });
    }

    /**
     * The button is selected when the row is not followed and cleared when it is, and the text
     * switches between the follow and followed labels. Writing the flag into the model keeps the
     * adapter's list current, so a rebind after scrolling shows the latest state.
     */
    private void setFocusState(boolean isFocus){
        focused = isFocus;
        if (!isFocus){
            focusButton.setSelected(true);
            focusButton.setText("关注");
        }else {
            focusButton.setSelected(false);
            focusButton.setText("已关注");
        }
        model.setFocus(isFocus);
    }
}
