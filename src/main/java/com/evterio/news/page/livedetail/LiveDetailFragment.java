/*
 * Shows one live broadcast. It fetches the broadcast's detail by id, fills a horizontal channel
 * list and a set of content tabs, and drives a video player whose source depends on where the
 * current time falls against the broadcast's start and end. onCreateView wires the views and
 * listeners, then calls loadLiveDetail with the initial load type; on success that path stores the
 * room fields, builds the tabs, fills the channel list and loads the cover, which calls
 * updatePlayState. While the broadcast is upcoming or live, updatePlayState schedules
 * refreshHandler to reload the detail after one minute, and each reload calls updatePlayState
 * again, so polling goes on until onDestroy clears the handler. Favoriting, sharing and commenting
 * go through HTTP requests and services from ServiceLocator, while EventBus delivers preview
 * clicks and reply targets.
 */
package com.evterio.news.page.livedetail;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jzvd.JZVideoPlayer;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evterio.add_comment.CommentDialog;
import com.evterio.base.common.UrlConfig;
import com.evterio.base.network.http.client.HttpCallback;
import com.evterio.base.network.http.client.HttpClient;
import com.evterio.base.config.AppConfig;
import com.evterio.base.router.ActivityRouter;
import com.evterio.base.model.BeComment;
import com.evterio.base.service.ServiceLocator;
import com.evterio.base.component.support.InteractParams;
import com.evterio.base.component.support.SupportService;
import com.evterio.base.component.support.PvCallback;
import com.evterio.base.component.support.PvParams;
import com.evterio.base.component.statistics.StatisticsParams;
import com.evterio.base.component.statistics.StatisticsService;
import com.evterio.base.service.record.PlayRecordService;
import com.evterio.base.service.login.LoginListener;
import com.evterio.base.service.login.LoginService;
import com.evterio.base.service.share.IShare;
import com.evterio.base.service.share.ShareContent;
import com.evterio.base.ui.image.ImageLoader;
import com.evterio.base.ui.player.PlayerStandardShowBack;
import com.evterio.base.utils.ClipboardUtil;
import com.evterio.base.utils.LogUtils;
import com.evterio.base.utils.NumberFormatUtils;
import com.evterio.base.utils.ScreenUtils;
import com.evterio.base.utils.ToastUtils;
import com.evterio.news.R;
import com.evterio.news.api.ApiUrls;
import com.evterio.news.event.CommentRefreshEvent;
import com.evterio.news.event.PreviewClickEvent;
import com.evterio.news.model.LiveDetailResult;
import com.evterio.news.model.LiveInfoModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Serves as the click listener for the channel toggle, save, share and back image, and for the
 * player and its thumbnail; onClick tells them apart by view identity.
 */
public class LiveDetailFragment extends Fragment implements View.OnClickListener {

    /**
     * Delay between detail reloads while the broadcast is upcoming or live: 60 * 1000 = 60000 ms.
     */
    private static final long REFRESH_INTERVAL_MS = 60*1000;
    private View rootView;

    private PlayerStandardShowBack playerView;
    private TextView stateText;
    private ImageView backImage;
    private TextView openRoomText;
    private TextView viewCountText;
    private RecyclerView livesRecyclerView;

    private TabLayout tabLayout;
    private ViewPager viewPager;

    private EditText commentEditText;
    private ImageView saveImage;
    private ImageView shareImage;

    private LivesAdapter livesAdapter;
    private LiveDetailPageAdapter pageAdapter;

    private String liveId;
    private String roomName;
    private String desc;
    private String startTime;
    private String endTime;
    private String playPath;
    private String coverUrl;
    private String commentState;
    /**
     * Mirrors the server's collection state. checkCollectStatus, collectLive and cancelCollect set
     * it, and it decides which of the two requests a tap on saveImage sends.
     */
    private boolean favorited = false;
    /**
     * Flipped on each tap of openRoomText to show or hide the channel list.
     */
    private boolean multiChannelExpanded = false;
    /**
     * Only the exact value "yes" makes requestViewCount add pvBase to the count.
     */
    private String pvShow;
    /**
     * Stays 0 when the server sends an empty base value.
     */
    private int pvBase;
    /**
     * Assigned only after a successful initial load. buildCommentArgs reads it without a check,
     * which is why showCommentDialog returns early while it is null; buildStatData returns empty
     * params in that case.
     */
    private LiveInfoModel liveInfo;
    /**
     * Index into the adapter's channel list. It picks the stream or playback URL in
     * updatePlayState and marks the selected channel on the initial load, so it must be below the
     * list size.
     */
    private int selectedIndex = 0;
    private int screenHeight;
    /**
     * loadLiveDetail compares its loadType with these two markers: the initial value fills the
     * channel list, cover, counts and liveInfo, while the refresh value only re-evaluates the play
     * state.
     */
    private int initLoadType = 0;
    private int refreshLoadType = 1;
    /**
     * Every message triggers a refresh load, whatever its what value. The play-state paths clear
     * pending messages before posting, so their reloads do not stack.
     */
    Handler refreshHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            loadLiveDetail(refreshLoadType, liveId);
        }
    };

    /**
     * Play type from the previous updatePlayState run, or -1 before the first. It lets
     * updatePlayState spot a change from live to ended and avoid restarting a stream that is
     * already live on every refresh.
     */
    private int lastPlayType = -1;
    private CommentDialog commentDialog;
    /**
     * Reply target set by replayComment. While it is null, buildCommentArgs builds a top-level
     * comment; the dialog's dismiss callback clears it again.
     */
    private BeComment beComment;
    private CommentDialog.CommentCallback commentDialogListener = new CommentDialog.CommentCallback() {
        @Override
        public void onDismiss() {
            beComment = null;
        }

        @Override
        public void onSuccess() {
            // Closes the dialog, then posts a CommentRefreshEvent with type 1 for other
            // subscribers.
            commentDialog.dismiss();
            CommentRefreshEvent event = new CommentRefreshEvent();
            event.type = 1;
            EventBus.getDefault().post(event);
        }
    };

    /**
     * Submits a share interaction for this room with origin 2 through SupportService; it is only
     * called from the copy-complete share callback.
     */
    private void reportShareEvent() {
        InteractParams params = new InteractParams();
        params.sourceId = liveId;
        params.title = roomName;
        params.sourceType = "videoLive";
        params.action = "share";
        params.remark = "";
        params.origin = 2;

        ServiceLocator.get(SupportService.class).submit(params, 1, null);
    }

    /**
     * With no reply target, pid is the live id, the target fields are empty and secondComment is
     * false; with a target, commentId comes from the target's pid and secondComment stays true. It
     * also reads the player title and liveInfo, so it needs a finished initial load.
     */
    private Bundle buildCommentArgs() {
        Bundle bundle = new Bundle();
        bundle.putString("sid", liveId);
        boolean secondComment = true;
        if(beComment == null){
            bundle.putString("pid", liveId);
            bundle.putString("beCommentedId", "");
            bundle.putString("beCommentedName", "");
            secondComment = false;
        }else {
            bundle.putString("commentId", beComment.getPid());
            bundle.putString("beCommentedId", beComment.getBeCommentedId());
            bundle.putString("beCommentedName", beComment.getBeCommentedName());
        }
        bundle.putBoolean("secondComment", secondComment);
        bundle.putString("stype", "videoLive");
        // Uses the player's visible title rather than roomName.
        bundle.putString("title", playerView.titleTextView.getText().toString());
        bundle.putString("commentLink", UrlConfig.getCommentLinkUrl() + liveId);
        bundle.putBoolean("oldInterface", false);
        bundle.putInt("sourceType", 2);
        bundle.putString("docCompanyId", liveInfo.getCompanyId());
        bundle.putString("docUserId", liveInfo.getCuserId());
        bundle.putString("source", "dazzle");
        bundle.putString("pageId", "liveDetails");
        bundle.putString("docType", StatisticsParams.docTypeOf(-1));
        bundle.putString("userName", liveInfo.getCuserName());

        return bundle;
    }

    /**
     * Only a response with code 0 clears favorited and resets the icon. Any other response, or a
     * request error, just shows a failure toast and leaves the state as it was.
     */
    private void cancelCollect() {
        String url = UrlConfig.cancelCollectUrl();
        JSONObject params = new JSONObject();
        params.put("accessToken", AppConfig.accessToken);
        params.put("timeStamp", System.currentTimeMillis());
        params.put("beFollowedId", liveId);

        HttpClient.getInstance().request(HttpClient.POST, url, params.toString(), new HttpCallback<String>() {
            @Override
            public void onSuccess(String data) {
                LogUtils.e("TAG", data + "");
                JSONObject object = JSON.parseObject(data);
                if(object != null && object.getInteger("code") == 0) {
                    ToastUtils.show("取消收藏成功");
                    favorited = false;
                    saveImage.setImageResource(R.drawable.base_icon_save);
                }else{
                    ToastUtils.show("取消收藏失败");
                }
            }

            @Override
            public void onError(Throwable error) {
                ToastUtils.show("取消收藏失败");
            }
        });
    }

    /**
     * Runs once at creation to set the save icon. A non-zero code leaves favorited unchanged, and
     * an error is only logged.
     */
    private void checkCollectStatus(){
        String url = UrlConfig.getCheckCollectUrl();
        JSONObject params = new JSONObject();
        params.put("accessToken", AppConfig.accessToken);
        params.put("timeStamp", System.currentTimeMillis());
        params.put("beFollowedId", liveId);

        HttpClient.getInstance().request(HttpClient.POST, url, params.toString(), new HttpCallback<String>() {
            @Override
            public void onSuccess(String data) {
                LogUtils.d("TAG", data + "");
                JSONObject jsonObject = JSON.parseObject(data);
                if(jsonObject != null && jsonObject.getInteger("code") == 0){
                    // checkFlag inside data gives the current state, and the icon is chosen from
                    // it.
                    favorited = jsonObject.getJSONObject("data").getBoolean("checkFlag");
                    if(favorited){
                        saveImage.setImageResource(R.drawable.news_icon_collection_s);
                    }else {
                        saveImage.setImageResource(R.drawable.base_icon_save);
                    }

                }
            }

            @Override
            public void onError(Throwable error) {
                LogUtils.e("TAG", error.getMessage() + "");
            }
        });
    }

    /**
     * Builds the shared statistics payload used for both view and share reports, filled from
     * liveInfo.
     */
    private StatisticsParams buildStatData() {
        if(liveInfo == null) return new StatisticsParams();
        StatisticsParams params = new StatisticsParams();
        params.liveId = liveId;
        params.source = "dazzle";
        params.userId = ServiceLocator.get(LoginService.class).getUserId();
        params.companyId = liveInfo.getCompanyId();
        params.docType = StatisticsParams.docTypeOf(-1);
        params.roomName = liveInfo.getRoomName();
        params.module = "videoLive";
        params.pageId = "liveDetails";
        params.docUserId = liveInfo.getCuserId();
        params.userName = liveInfo.getCuserName();
        params.status = "0";
        return params;
    }

    /**
     * 1、直播中
     * 2、已结束
     * 3、未开始
     */
    private int getPlayType(){
        String currentTime = NumberFormatUtils.getCurrentTime();
        if(NumberFormatUtils.isBefore(currentTime, startTime)){
            return 3;
        }else if(NumberFormatUtils.isBefore(endTime, currentTime)){
            return 2;
        }

        return 1;

    }

    /**
     * Turns getPlayType into UI state and a player source. Only the live-to-ended change and the
     * first run, or the upcoming-to-live change, reach the player setup at the end; an upcoming
     * broadcast returns early, and a live one returns early once playback has started.
     */
    private void updatePlayState(){
        int playType = getPlayType();
        // Upcoming: there is nothing to play, so it disables the thumbnail tap, hides the start
        // and back views and reschedules a reload. It returns before lastPlayType is updated.
        if(playType == 3){
            stateText.setText("直播未开始，敬请期待");
            stateText.setVisibility(View.VISIBLE);
            playerView.thumbImageView.setOnClickListener(null);
            playerView.startButton.setVisibility(View.INVISIBLE);
            playerView.backView.setVisibility(View.INVISIBLE);
            refreshHandler.removeCallbacksAndMessages(null);
            refreshHandler.sendEmptyMessageDelayed(0, REFRESH_INTERVAL_MS);
            backImage.setVisibility(View.GONE);
            return;
        }else if(playType == 2){
            // Ended: the selected channel's playback URL becomes the source. When that URL is
            // empty, the ended message is shown, but the code still goes on to the player setup
            // below.
            playPath = livesAdapter.getItems().get(selectedIndex).getBackUrl();
            if(TextUtils.isEmpty(playPath)){
                stateText.setVisibility(View.VISIBLE);
                stateText.setText("直播已经结束");
                ToastUtils.show("直播已经结束");
            }
            backImage.setVisibility(View.VISIBLE);
        }else if(playType == 1){
            // Live: seeking is disabled and the selected channel's stream URL is used, with a
            // reload scheduled so the end of the broadcast is noticed.
            playerView.progressBar.setEnabled(false);
            stateText.setVisibility(View.GONE);
            playPath = livesAdapter.getItems().get(selectedIndex).getStream();
            refreshHandler.removeCallbacksAndMessages(null);
            refreshHandler.sendEmptyMessageDelayed(0, REFRESH_INTERVAL_MS);
            backImage.setVisibility(View.GONE);
            // Example: on the first run lastPlayType is -1, so playback starts. On the next
            // refresh it is 1, so the method returns here and the stream keeps playing. Coming
            // from 3, it continues, so the stream starts once the broadcast begins.
            if(lastPlayType != -1 && lastPlayType != 3){
                return;
            }

        }
        LogUtils.e("TAG", "play path " + playPath);

        // Stops every player before either branch, so a new setUp or the ended screen never
        // overlaps an earlier playback.
        JZVideoPlayer.releaseAllVideos();
        // A broadcast that was watched live and has now ended shows the ended state and a back
        // view instead of starting playback; every other path sets up playPath and auto-starts it
        // by clicking the start button.
        if(lastPlayType == 1 && playType == 2){
            stateText.setVisibility(View.VISIBLE);
            stateText.setText("直播已经结束");
            ToastUtils.show("直播已经结束");
            playerView.backView.setVisibility(View.VISIBLE);
            playerView.startButton.setVisibility(View.GONE);
            playerView.thumbImageView.setOnClickListener(null);
            backImage.setVisibility(View.GONE);
        }else{
            backImage.setVisibility(View.GONE);
            playerView.thumbImageView.setOnClickListener(this);
            playerView.setUp(playPath, 1, new Object[]{roomName});
            playerView.startButton.performClick();
            playerView.setOnClickListener(this);
        }
        lastPlayType = playType;
    }

    private void reportLiveEvent() {
        ServiceLocator.get(StatisticsService.class).reportView(buildStatData());
    }

    /**
     * Shows the participant count. For example, pvShow "yes", pvBase 500 and a fetched count of
     * 120 give 620. On failure the count starts at 0, so it shows pvBase or 0.
     */
    private void requestViewCount() {
        PvParams params = new PvParams();
        params.roomId = liveId;
        params.roomName = roomName;
        params.eventType = "videoLivePv";

        ServiceLocator.get(SupportService.class).getPv(params, new PvCallback() {
            @Override
            public void onSuccess(int count) {
                if("yes".equals(pvShow)){
                    count += pvBase;
                }
                viewCountText.setText(count + "人参与");
            }

            @Override
            public void onError(String msg) {
                int count = 0;
                if("yes".equals(pvShow)){
                    count += pvBase;
                }
                viewCountText.setText(count + "人参与");
            }
        });
    }

    /**
     * Unmarks every channel and redraws the whole list; callers mark the new choice afterwards.
     */
    private void clearLivesSelection(){
        List<LiveInfoModel.LivesBean> lives = livesAdapter.getItems();
        if(lives.size() > 0){
            for(LiveInfoModel.LivesBean bean : lives){
                bean.setSelected(false);
            }
        }
        livesAdapter.notifyDataSetChanged();
    }

    private void showCommentDialog() {
        if (liveInfo == null) {
            return;
        }
        // The listener is attached after show; the dialog reads its arguments from the bundle
        // built here.
        commentDialog = CommentDialog.newInstance(buildCommentArgs());
        commentDialog.show(getChildFragmentManager(), "COMMENT");
        commentDialog.setCommentListener(commentDialogListener);
    }

    /**
     * Sends timeStamp as a string here, unlike the other requests, and attaches the cover
     * thumbnail and a type marker under others. On code 0 it marks the live as collected.
     */
    private void collectLive() {
        JSONObject params = new JSONObject();
        params.put("accessToken", AppConfig.accessToken);
        params.put("timeStamp", System.currentTimeMillis()+"");
        String type = "LIVETYPE";
        params.put("beFollowedId", liveId);
        params.put("beFollowedName", roomName);
        params.put("beFollowedType", "collection");
        JSONObject others = new JSONObject();
        others.put("thumbnail", coverUrl);
        others.put("url", "");
        others.put("type", type);
        params.put("others", others);
        String url = UrlConfig.collectUrl();
        HttpClient.getInstance().request(HttpClient.POST, url, params.toString(), new HttpCallback<String>() {
            @Override
            public void onSuccess(String data) {
                LogUtils.e("TAG", data + "");
                JSONObject object = JSON.parseObject(data);
                if(object != null && object.getInteger("code") == 0){
                    ToastUtils.show("收藏成功");
                    favorited = true;
                    saveImage.setImageResource(R.drawable.news_icon_collection_s);
                }else {
                    ToastUtils.show("收藏失败");
                }
            }

            @Override
            public void onError(Throwable error) {
                ToastUtils.show("收藏失败");
            }
        });
    }

    /**
     * Needs initViews to have run, because it uses the views and livesAdapter created there.
     */
    private void bindListeners(){
        openRoomText.setOnClickListener(this);
        saveImage.setOnClickListener(this);
        shareImage.setOnClickListener(this);
        backImage.setOnClickListener(this);
        livesAdapter.setListener(new LivesAdapter.OnLiveClickListener() {
            @Override
            public void onItemClick(int position, LiveInfoModel.LivesBean bean) {
                // updatePlayState below reads selectedIndex, so it must be set first.
                selectedIndex = position;
                clearLivesSelection();
                bean.setSelected(true);
                livesAdapter.getItems().set(position, bean);
                livesAdapter.notifyItemChanged(position);
                updatePlayState();
                // For a live channel, updatePlayState returns early once playback has started, so
                // this call is what switches to the new channel's stream. An upcoming broadcast
                // (type 3) starts nothing here.
                if(lastPlayType == 2){
                    setCoverAndPlay(bean.getThumbnail(), bean.getBackUrl());
                }else if(lastPlayType == 1){
                    setCoverAndPlay(bean.getThumbnail(), bean.getStream());
                }
                // Reloads with the refresh type, so the list and cover stay as they are while the
                // schedule is checked again.
                loadLiveDetail(refreshLoadType, liveId);
            }
        });

        playerView.backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
    }

    /**
     * A path from a PreviewClickEvent replaces the channel stream. Pending refreshes are dropped so a
     * later updatePlayState cannot reset the player, and no channel is shown as selected.
     */
    @Subscribe
    public void changePlayPath(PreviewClickEvent event){
        if(refreshHandler != null) {
            refreshHandler.removeCallbacksAndMessages(null);
        }
        // A null event only clears the channel selection and the state text.
        if(event != null){
          setCoverAndPlay(event.thumbUrl,event.vh5Url);
        }

        stateText.setVisibility(View.GONE);
        clearLivesSelection();
    }
    @Override
    public void onClick(View v) {
        if(v == openRoomText){
            multiChannelExpanded = !multiChannelExpanded;
            if(multiChannelExpanded){
                livesRecyclerView.setVisibility(View.VISIBLE);
                openRoomText.setText("收起多通道");
            }else{
                livesRecyclerView.setVisibility(View.GONE);
                openRoomText.setText("展开多通道");
            }
        }else if(v == shareImage){
            showShareDialog(v);
        }else if(v == saveImage){
            // Saving needs a login; without one the login screen opens and favorited is left
            // alone.
            if(!ServiceLocator.get(LoginService.class).isLogin()){
                ActivityRouter.openLogin(v.getContext());
                return;
            }
            if(favorited){
                cancelCollect();
            }else {
                collectLive();
            }
        }else if(v == backImage){
            getActivity().finish();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fehome_fragment_livedetail, container, false);
        // Reads the id that newInstance stores; it falls back to "" if the key is missing.
        liveId = getArguments().getString("liveId", "");
        initViews(root);
        bindListeners();
        // Speaking permission is asked only when the user is already logged in at creation. The
        // answer enables or disables the comment field.
        if(ServiceLocator.get(LoginService.class).isLogin()){
            ServiceLocator.get(LoginService.class).checkSpeakPermission(new LoginListener() {
                @Override
                public void onResult(boolean isLogin) {
                    if(isLogin){
                        commentEditText.setEnabled(true);
                        commentEditText.setHint("写评论...");
                    }else{
                        commentEditText.setEnabled(false);
                        commentEditText.setHint(LiveDetailFragment.this.getResources().getString(R.string.cannot_speak));
                    }
                }
            });
        }
        // The detail request is asynchronous, so the EventBus registration and collection check
        // below run before its response arrives.
        loadLiveDetail(initLoadType, liveId);
        EventBus.getDefault().register(this);
        checkCollectStatus();

        return root;
    }

    @Override
    public void onDestroy() {
        // Unregisters from EventBus, stops all players, drops the share listener and clears queued
        // reloads, which ends the polling loop.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        JZVideoPlayer.releaseAllVideos();
        ServiceLocator.get(IShare.class).setShareListener(null);
        refreshHandler.removeCallbacksAndMessages(null);
    }

    @Subscribe
    public void replayComment(BeComment comment){
        beComment = comment;
        if(beComment.getBeCommentedId().equals(ServiceLocator.get(LoginService.class).getUserId())){
            ToastUtils.show("不能回复自己～");
            beComment = null;
        }else {
            showCommentDialog();
        }
    }
    /**
     * Stays null until a detail load succeeds.
     */
    public String getRoomName2(){
        return roomName;
    }

    /**
     * Maps menu keys to tab titles; any unknown key maps to "", which updateTabs leaves out. For
     * example, the menu ["comment", "x", "review"] gives two titles.
     */
    private String getTypeLabel(String type) {
        switch (type){
            case "comment":
                type = "热门评论";
                break;
            case "imgText":
                type = "看现场";
                break;
            case "review":
                type = "精彩回顾";
                break;
            case "hotSell":
                type = "热卖";
                break;
            default:
                type = "";
                break;
        }
        return type;
    }

    /**
     * Shows the cover on the thumbnail and then evaluates the play state, which may start
     * playback.
     */
    private void loadCover(String url){
        ImageLoader.load(playerView.thumbImageView, url, R.drawable.default_img);
        updatePlayState();
    }

    /**
     * Stores the id under "liveId", the key onCreateView reads.
     */
    public static LiveDetailFragment newInstance(String id){
        Bundle bundle = new Bundle();
        bundle.putString("liveId", id);
        LiveDetailFragment fragment = new LiveDetailFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * Posts the token, a timestamp and the liveId field. Every successful load updates the
     * schedule and tabs, so a schedule changed on the server is seen by the next updatePlayState.
     */
    private void loadLiveDetail(int loadType, String id) {
        String url = ApiUrls.getLiveDetailUrl();
        JSONObject params = new JSONObject();
        params.put("accessToken", AppConfig.accessToken);
        params.put("timeStamp", System.currentTimeMillis());
        params.put("id", liveId);
        LogUtils.d("http", "params id: " + liveId);
        HttpClient.getInstance().request(HttpClient.POST, url, params.toString(), new HttpCallback<String>() {
            @Override
            public void onSuccess(String data) {
                LogUtils.d("TAG", "live detail: " + data);
                LiveDetailResult result = JSON.parseObject(data,LiveDetailResult.class);
                if(result != null){
                    if(result.getCode() == 0){
                        roomName = result.getData().getRoomName();
                        desc = result.getData().getDesc();
                        startTime = result.getData().getStartTime();
                        endTime = result.getData().getEndTime();
                        commentState = result.getData().getCommentConfig().getState();
                        List<String> menu = result.getData().getMenu();
                        updateTabs(menu, result.getData().getCuserId());
                        // The channel list, cover, counts and liveInfo are set only on the initial
                        // load; a refresh only re-evaluates the play state with the new times.
                        if(loadType == initLoadType) {
                            List<LiveInfoModel.LivesBean> liveList = result.getData().getLives();
                            // Marks the channel at selectedIndex (0 at first) before the list
                            // replaces the adapter's items.
                            liveList.get(selectedIndex).setSelected(true);
                            livesAdapter.getItems().clear();
                            livesAdapter.setItems(liveList);
                            livesAdapter.notifyDataSetChanged();
                            // The cover always comes from the first channel, whichever channel is
                            // selected.
                            coverUrl = result.getData().getLives().get(0).getThumbnail();
                            loadCover(coverUrl);
                            pvShow = result.getData().getViewSet().getPvShow();
                            // pvBase arrives as a string, a decimal integer or empty when no base is set.
                            if (!TextUtils.isEmpty(result.getData().getViewSet().getPvBase())) {
                                pvBase = Integer.valueOf(result.getData().getViewSet().getPvBase());
                            }
                            requestViewCount();
                            // Assigned after requestViewCount and before reportLiveEvent, because
                            // buildStatData needs it to build a full payload.
                            liveInfo = result.getData();
                            reportLiveEvent();
                        }else {
                            updatePlayState();
                        }
                    }else{
                        // A non-zero code shows the server message and schedules nothing, so a
                        // refresh that gets one does not set up the next poll.
                        ToastUtils.show(result.getMessage());
                    }
                }else{
                    ToastUtils.show("打开失败！");
                }

            }

            @Override
            public void onError(Throwable error) {
                LogUtils.e("TAG", error.getMessage());
                error.printStackTrace();
                // A failed refresh tries again at the next interval, so polling goes on.
                if (loadType == refreshLoadType) {
                    refreshHandler.sendEmptyMessageDelayed(0, REFRESH_INTERVAL_MS);
                }
            }
        });
    }

    private void initViews(View v) {
        // screenHeight is taken from the default display when the views are set up.
        screenHeight = getActivity().getWindow().getWindowManager().getDefaultDisplay().getHeight();
        rootView = v.findViewById(R.id.rootView);
        playerView = v.findViewById(R.id.jz_video);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Resizes the back view to wrap its content and pads it 10dp on the left, top and right.
        playerView.backView.setLayoutParams(params);
        int padding = ScreenUtils.dp2px(10f);
        playerView.backView.setPadding(padding, padding, padding, 0);

        TextView titleText = playerView.titleTextView;
        titleText.setMaxLines(1);
        // The one-line title fills the player bar, with a 40dp left margin that leaves room for
        // the back view.
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        titleParams.leftMargin = ScreenUtils.dp2px(40f);
        titleParams.rightMargin = ScreenUtils.dp2px(10f);
        titleParams.topMargin = ScreenUtils.dp2px(10f);;
        titleText.setLayoutParams(titleParams);

        stateText = v.findViewById(R.id.livestate);
        backImage = v.findViewById(R.id.backImage);

        openRoomText = v.findViewById(R.id.open_room);
        viewCountText = v.findViewById(R.id.viewCount);
        livesRecyclerView = v.findViewById(R.id.recyclerView);

        tabLayout = v.findViewById(R.id.tab);
        viewPager = v.findViewById(R.id.viewPager);
        pageAdapter = new LiveDetailPageAdapter(getChildFragmentManager(), liveId);
        viewPager.setAdapter(pageAdapter);
        // Keeps two pages on each side alive, so tab fragments are not rebuilt when switching
        // between nearby tabs.
        viewPager.setOffscreenPageLimit(2);

        tabLayout.setupWithViewPager(viewPager);

        commentEditText = v.findViewById(R.id.editview);
        saveImage = v.findViewById(R.id.save_pic);
        shareImage = v.findViewById(R.id.share_pic);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        livesRecyclerView.setLayoutManager(layoutManager);
        livesAdapter = new LivesAdapter();
        livesRecyclerView.setAdapter(livesAdapter);
        livesRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Puts a 10dp gap before each channel item.
                outRect.left = ScreenUtils.dp2px(10f);
            }
        });

        commentEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCommentDialog();
            }
        });

        playerView.setPlayLisenter(new PlayerStandardShowBack.PlayListener() {
            @Override
            public void onPlay() {
                // Fixes the full-screen player to landscape and the normal player to portrait each
                // time playback starts, and records the play under this room.
                JZVideoPlayer.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                JZVideoPlayer.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                ServiceLocator.get(PlayRecordService.class).addRecord(liveId,roomName);
            }

            @Override
            public void onReady() {
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Builds tab titles from the menu keys and turns on the page adapter's comment flag only when
     * the current user is the broadcast's author.
     */
    private void updateTabs(List<String> menu, String authorId) {
        List<String> titles = new ArrayList<>();
        String type = "";
        for(int i = 0; i < menu.size(); i++){
            type = getTypeLabel(menu.get(i));
            if(!TextUtils.isEmpty(type))
                titles.add(type);
        }

        String userId = ServiceLocator.get(LoginService.class).getUserId();
        // getUserId is called with equals on its result, so that result must not be null.
        pageAdapter.setCommentFlag(userId.equals(authorId));
        pageAdapter.setTitles(titles);
        pageAdapter.notifyDataSetChanged();
    }

    /**
     * Loads the cover and starts the given path directly; it changes neither the playPath field
     * nor lastPlayType.
     */
    private void setCoverAndPlay(String cover, String playPath){
        ImageLoader.load(playerView.thumbImageView, cover, R.drawable.default_img);
        playerView.setUp(playPath, 1, new Object[]{roomName});
        playerView.startButton.performClick();
    }
    private void showShareDialog(View v) {
        final ShareContent shareContent = new ShareContent();
        shareContent.imageUrl = coverUrl;
        shareContent.title = roomName;
        shareContent.description = TextUtils.isEmpty(desc) ? "" : desc;
        // The shared link is the live share base with liveId and a downloadTips flag appended; the
        // copy action also puts this URL on the clipboard.
        final String shareUrl = UrlConfig.getLiveShareUrl() + liveId + "&downloadTips=true";
        shareContent.url = shareUrl;
        shareContent.showPoster = false;
        shareContent.showCopy = true;
        // Share completion reports the platform to statistics, and the copy-complete callback
        // submits a share interaction. Both listeners are registered before share is called so
        // they catch that session.
        ServiceLocator.get(IShare.class).setShareListener(new IShare.ShareListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onComplete(IShare.Platform platform) {
                reportSharePlatform(platform);
            }

            @Override
            public void onCompleteCopy(IShare.Platform platform, ShareContent content) {
                reportShareEvent();
            }

            @Override
            public void onCancel() {

            }
        });
        shareContent.showCopy = true;
        ServiceLocator.get(IShare.class).setCopyListener(new IShare.CopyListener() {
            @Override
            public void copy() {
                ClipboardUtil.copy(getContext(), shareUrl);
                ToastUtils.show("复制成功");
                reportSharePlatform(IShare.Platform.COPY);
            }
        });
        ServiceLocator.get(IShare.class).share((Activity) v.getContext(), shareContent);
    }

    /**
     * Reports a share to StatisticsService, with the channel name derived from the platform.
     */
    private void reportSharePlatform(IShare.Platform platform) {
        StatisticsParams params = buildStatData();
        params.shareChannel = StatisticsParams.getPlatformName(platform);
        ServiceLocator.get(StatisticsService.class).reportShare(params);
    }
}
