/*
 * Shows a live room: loadLiveDetail fetches the room over HTTP and fills the channel list, tabs
 * and view count, and loadThumbnail then calls updatePlayState, which compares the current time
 * with startTime and endTime to choose waiting, replay or live playback. A Handler loop reloads
 * the detail every minute once it is scheduled. Channel clicks, PreviewClickEvent posts and the
 * retry button switch the player through playLive. Collect, share and comment actions go to HTTP
 * endpoints and app services, and BeComment events from EventBus open a reply dialog. onCreateView
 * must run initViews before bindListeners, because the listeners use the views and adapter that
 * initViews creates.
 */
package com.evterio.news.page.livedetail;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evterio.add_comment.CommentDialog;
import com.evterio.base.config.AppConfig;
import com.evterio.base.service.ServiceLocator;
import com.evterio.base.service.login.LoginListener;
import com.evterio.base.service.login.LoginService;
import com.evterio.base.service.record.PlayRecordService;
import com.evterio.base.component.statistics.StatisticsParams;
import com.evterio.base.component.statistics.StatisticsService;
import com.evterio.base.component.support.InteractParams;
import com.evterio.base.component.support.PvCallback;
import com.evterio.base.component.support.PvParams;
import com.evterio.base.component.support.SupportService;
import com.evterio.base.common.ColorUtil;
import com.evterio.base.common.UrlConfig;
import com.evterio.base.model.BeComment;
import com.evterio.base.network.http.client.HttpCallback;
import com.evterio.base.network.http.client.HttpClient;
import com.evterio.base.router.ActivityRouter;
import com.evterio.base.service.share.IShare;
import com.evterio.base.service.share.ShareContent;
import com.evterio.base.ui.image.ImageLoader;
import com.evterio.base.utils.ClipboardUtil;
import com.evterio.base.utils.LogUtils;
import com.evterio.base.utils.NumberFormatUtils;
import com.evterio.base.utils.ScreenUtils;
import com.evterio.base.utils.ToastUtils;
import com.evterio.news.R;
import com.evterio.news.api.ApiUrls;
import com.evterio.news.event.PreviewClickEvent;
import com.evterio.news.event.CommentRefreshEvent;
import com.evterio.news.model.LiveDetailResult;
import com.evterio.news.model.LiveInfoModel;
import com.evterio.player.TimeShiftingVideoView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.listener.GSYVideoShotListener;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 新直播详情
 */
public class NewLiveDetailFragment extends Fragment implements View.OnClickListener {

    /**
     * Room id read from the fragment arguments in onCreateView; sent with the detail, collect,
     * comment, share and statistics requests.
     */
    private String liveId;
    /**
     * Stream of the first channel, stored by the initial load only when the room is live; seekPlay
     * appends its time offset to this URL.
     */
    private String liveStreamUrl;

    /**
     * Created in initViews after the player is first built; enabled or disabled by prepare, lock
     * and fullscreen events and released in onDestroy.
     */
    private OrientationUtils orientationUtils;

    private TimeShiftingVideoView videoView;
    private RecyclerView recyclerView;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private EditText commentEdit;
    private ImageView shareImage;
    private ImageView saveImage;
    private TextView openRoomView;
    private TextView stateText;


    private ImageView backImage;
    private TextView titleText;
    private TextView viewCountText;

    private View rootView;
    private LinearLayout bottomLayout;
    /**
     * Sized in initViews to the screen width and a 16:9 height.
     */
    RelativeLayout.LayoutParams videoLayoutParams;
    RelativeLayout.LayoutParams coverLayoutParams;
    /**
     * Kept for the whole view life so startPlay and switchPlay can rebuild the player with a new
     * URL while keeping the callbacks and options set in initViews.
     */
    private GSYVideoOptionBuilder playerOptionBuilder;
    private ImageView thumbImageView;
    /**
     * Current cover URL: the first channel's after the initial load, then whatever playLive last
     * set; used for sharing, collecting and retry.
     */
    private String thumbnail;
    /**
     * Server time strings that getPlayStatus compares with the current time; when the room is
     * live, the initial load also parses the start time in yyyy-MM-dd HH:mm:ss form.
     */
    private String startTime;
    private String endTime;
    private String desc;
    /**
     * Room data kept from the initial load; it is null until then, which is why showCommentDialog
     * and buildStatParams check it.
     */
    private LiveInfoModel liveInfo;

    /**
     * Whether the channel list is shown; the expand button flips it.
     */
    private boolean expanded = false;
    /**
     * Mirrors the server's collect flag and decides whether the save button collects or cancels.
     */
    private boolean collected = false;
    /**
     * Set when the player reports prepared; onDestroy releases the player only when this is true.
     */
    private boolean videoPrepared;

    // base pv
    private String pvShow;
    /**
     * Added to the fetched view count when pvShow is "yes"; it stays 0 when the server sends an
     * empty base.
     */
    private int pvBase;

    private LiveDetailPageAdapter pageAdapter;
    private LivesAdapter livesAdapter;
    private String roomName;
    /**
     * Index of the highlighted channel; updatePlayState reads the stream or replay URL from the
     * adapter at this index.
     */
    private int selectedIndex = 0;
    /**
     * URL the player was last asked to play; the retry button plays it again.
     */
    private String playUrl;
    private String commentState;

    /**
     * Load modes for loadLiveDetail: LOAD_INIT also refills the channel list, view count,
     * statistics and player state, while LOAD_REFRESH updates only the room fields and tabs.
     */
    private int LOAD_INIT = 0;
    private int LOAD_REFRESH = 1;
    private int LOAD_MORE = 2;
    /**
     * Comment being replied to, set by the BeComment event and cleared when the dialog closes or
     * posts; null means a top-level comment on the room.
     */
    private BeComment replyComment;

    /**
     * Each message clears the pending ones, schedules the next tick in one minute and reloads the
     * detail, so once started the loop repeats until onDestroy or changePlayPath removes its
     * messages.
     */
    Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Removing first keeps a single pending tick even when updatePlayState has also
            // scheduled one.
            refreshHandler.removeCallbacksAndMessages(null);
            refreshHandler.sendEmptyMessageDelayed(0, REFRESH_INTERVAL_MS);
            loadLiveDetail(LOAD_REFRESH, liveId);
        }
    };
    private static final int REFRESH_INTERVAL_MS = 60 * 1000;

    /**
     * Status under which updatePlayState last started playback: -1 before any playback, 1 after it
     * played a channel stream, 2 after it played a replay URL.
     */
    private int playPathType = -1;
    private int screenHeight;
    private CommentDialog commentDialog;

    /**
     * Wires the header buttons to onClick and the channel list to a handler that moves the
     * highlight, reruns updatePlayState and switches the player.
     */
    private void bindListeners() {
        openRoomView.setOnClickListener(this);
        saveImage.setOnClickListener(this);
        shareImage.setOnClickListener(this);
        backImage.setOnClickListener(this);

        livesAdapter.setListener(new LivesAdapter.OnLiveClickListener() {
            @Override
            public void onItemClick(int position, LiveInfoModel.LivesBean livesBean) {
                selectedIndex = position;
                // Clearing every item before marking the clicked one leaves exactly one channel
                // highlighted.
                clearSelection();
                livesBean.setSelected(true);
                livesAdapter.getItems().set(position, livesBean);
                livesAdapter.notifyItemChanged(position);
                updatePlayState();

                // playPathType, as updatePlayState leaves it, picks the URL kind: replay sessions
                // play the new channel's replay URL, live sessions play its stream, and any other
                // value switches nothing here.
                if (playPathType == 2) {
                    playLive(livesBean.getThumbnail(), livesBean.getBackUrl(), livesBean.getName());
                } else if (playPathType == 1) {
                    playLive(livesBean.getThumbnail(), livesBean.getStream(), livesBean.getName());
                }
                // Refreshes the room fields and tabs; LOAD_REFRESH leaves the channel list and
                // selection untouched.
                loadLiveDetail(LOAD_REFRESH, liveId);

            }
        });
    }

    /**
     * Reports a share interaction for this room to the support service; the share sheet calls it
     * after a completed copy.
     */
    private void shareLive() {
        InteractParams shareParams = new InteractParams();
        shareParams.id = liveId;
        shareParams.title = roomName;
        shareParams.type = "videoLive";
        shareParams.action = "share";
        shareParams.content = "";
        shareParams.sourceType = "2";
        ServiceLocator.getService(SupportService.class).report(shareParams, 1, null);
    }

    /**
     * Builds the CommentDialog arguments. Without replyComment the comment targets the room, with
     * pid set to liveId and empty target fields. With a reply target it carries that comment's pid
     * as commentId plus its target user, and secondComment becomes true.
     */
    private Bundle buildCommentArguments() {

        Bundle mBundle = new Bundle();
        mBundle.putString("sid", liveId);
        boolean secondComment = true;
        if (replyComment == null) {
            secondComment = false;
            mBundle.putString("pid", liveId);
            mBundle.putString("beCommentedId", "");
            mBundle.putString("beCommentedName", "");
        } else {
            mBundle.putString("commentId", replyComment.getPid());
            mBundle.putString("beCommentedId", replyComment.getBeCommentedId());
            mBundle.putString("beCommentedName", replyComment.getBeCommentedName());
        }

        mBundle.putBoolean("secondComment", secondComment);
        mBundle.putString("stype", "videoLive");
        mBundle.putString("title", videoView.getTitleTextView().getText().toString());
        mBundle.putString("commentLink", UrlConfig.getCommentLinkUrl() + liveId);
        mBundle.putBoolean("oldInterface", false);
        mBundle.putInt("sourceType", 2);

        // liveInfo must be non-null here; showCommentDialog returns before calling this otherwise.
        mBundle.putString("docCompanyId", liveInfo.getCompanyId());
        mBundle.putString("docUserId", liveInfo.getCuserId());
        mBundle.putString("source", "dazzle");
        mBundle.putString("pageId", "liveDetails");
        mBundle.putString("docType", StatisticsParams.getDocType(-1));
        mBundle.putString("userName", liveInfo.getCuserName());
        return mBundle;
    }

    /**
     * Cancels the collect on the server; only a response with code 0 clears collected and restores
     * the empty icon, and every other outcome only shows a failure toast.
     */
    private void cancelCollect() {
        String url = UrlConfig.getCancelCollectUrl();
        JSONObject param = new JSONObject();
        param.put("accessToken", AppConfig.accessToken);
        param.put("timeStamp", System.currentTimeMillis());
        param.put("beFollowedId", liveId);
        HttpClient.getInstance().request(HttpClient.POST, url, param.toString(), new HttpCallback<String>() {
            @Override
            public void onSuccess(String response) {
                LogUtils.e("TAG", response + "");
                JSONObject object = JSON.parseObject(response);
                if (object != null && object.getInteger("code") == 0) {
                    ToastUtils.show("取消收藏成功");
                    collected = false;
                    saveImage.setImageResource(R.drawable.base_icon_save);
                } else {
                    ToastUtils.show("取消收藏失败");
                }
            }

            @Override
            public void onError(Throwable throwable) {
                ToastUtils.show("取消收藏失败");
            }
        });
    }

    /**
     * Asks the server whether this room is collected and sets collected and the save icon from
     * data.checkFlag; failures are only logged and leave collected unchanged.
     */
    private void checkCollectState() {
        String url = UrlConfig.getCheckCollectUrl();
        JSONObject param = new JSONObject();
        param.put("accessToken", AppConfig.accessToken);
        param.put("timeStamp", System.currentTimeMillis());
        param.put("beFollowedId", liveId);
        HttpClient.getInstance().request(HttpClient.POST, url, param.toString(), new HttpCallback<String>() {
            @Override
            public void onSuccess(String response) {
                LogUtils.d("TAG", response + "");
                JSONObject object = JSON.parseObject(response);
                if (object != null && object.getInteger("code") == 0) {
                    collected = object.getJSONObject("data").getBoolean("checkFlag");
                    if (collected) {
                        saveImage.setImageResource(R.drawable.news_icon_collection_s);
                    } else {
                        saveImage.setImageResource(R.drawable.base_icon_save);
                    }
                }
            }

            @Override
            public void onError(Throwable throwable) {
                LogUtils.e("TAG", throwable.getMessage() + "");
            }
        });
    }

    /**
     * Fills statistics fields from liveInfo; before the initial load has stored it, the method
     * returns empty params.
     */
    private StatisticsParams buildStatParams() {
        if (liveInfo == null) {
            return new StatisticsParams();
        }
        StatisticsParams params = new StatisticsParams();
        params.docId = liveId;
        params.source = "dazzle";
        params.userId = ServiceLocator.getService(LoginService.class).getUserId();
        params.companyId = liveInfo.getCompanyId();
        params.docType = StatisticsParams.getDocType(-1);
        params.title = liveInfo.getRoomName();
        params.type = "videoLive";
        params.pageId = "liveDetails";
        params.docUserId = liveInfo.getCuserId();
        params.userName = liveInfo.getCuserName();
        params.status = "0";
        return params;
    }

    /**
     * Places the current time in the room's window: 3 while it is still before startTime, 2 once
     * endTime is before it, otherwise 1. For example, a start of 10:00 and an end of 12:00 give 3
     * at 09:30, 1 at 11:00 and 2 at 12:30.
     */
    private int getPlayStatus() {
        String currentTime = NumberFormatUtils.getCurrentTime();
        if (NumberFormatUtils.isBefore(currentTime, startTime)) {
            return 3;
        } else if (NumberFormatUtils.isBefore(endTime, currentTime)) {
            return 2;
        } else {
            return 1;
        }
    }

    /**
     * Sets the status text, cover and refresh loop for the current status and may start playback,
     * recording in playPathType the status it started under.
     */
    private void updatePlayState() {
        int playStatus = getPlayStatus();

        // 未开始
        if (playStatus == 3) {
            stateText.setText("直播未开始，敬请期待");
            stateText.setVisibility(View.VISIBLE);

            // Restarts the one-minute refresh loop, then returns before any URL is played.
            refreshHandler.removeCallbacksAndMessages(null);
            refreshHandler.sendEmptyMessageDelayed(0, REFRESH_INTERVAL_MS);

            showCover();
            videoView.hideBottomLayout();

            return;
        } else if (playStatus == 2) {
            // Replay uses the selected channel's back URL; when it is empty, the ended notice is
            // shown and the empty check further down returns without playing.
            playUrl = livesAdapter.getItems().get(selectedIndex).getBackUrl();
            // 如果回放地址为空
            if (TextUtils.isEmpty(playUrl)) {
                stateText.setVisibility(View.VISIBLE);
                stateText.setText("直播已经结束");
                ToastUtils.show("直播已经结束");
                videoView.hideBottomLayout();
            }

            // Falls through to the shared play step below with the replay URL.
            showCover();

        } else if (playStatus == 1) {
            stateText.setVisibility(View.GONE);
            // Live uses the selected channel's stream URL.
            playUrl = livesAdapter.getItems().get(selectedIndex).getStream();

            backImage.setVisibility(View.GONE);
            titleText.setVisibility(View.GONE);

            refreshHandler.removeCallbacksAndMessages(null);
            refreshHandler.sendEmptyMessageDelayed(0, REFRESH_INTERVAL_MS);

            videoView.getCurrentPlayer().getBackButton().setVisibility(View.VISIBLE);
            // Continues to startPlay only when playPathType is -1 or 3; any other value returns,
            // so a repeated live pass does not restart the running player.
            if (playPathType != -1 && playPathType != 3) {
                return;
            }
        }

        LogUtils.e("TAG", "play path " + playUrl);

        // With no URL the cover and the fragment's own back button stay in place.
        if (TextUtils.isEmpty(playUrl)) {
            showCover();
            return;
        }
        videoView.getCurrentPlayer().getBackButton().setVisibility(View.VISIBLE);
        backImage.setVisibility(View.GONE);
        titleText.setVisibility(View.GONE);
        // Records the status that started playback, which channel clicks use to pick the matching
        // URL kind.
        startPlay(playUrl);
        playPathType = playStatus;
    }

    /**
     * Sends a view statistic; the initial load calls it after liveInfo is stored, so the params
     * carry the room's fields.
     */
    private void reportStat() {
        ServiceLocator.getService(StatisticsService.class).reportView(buildStatParams());
    }

    /**
     * Fetches the room's view count and writes "N人参与". When pvShow is "yes", pvBase is added: 40
     * fetched plus a base of 1000 shows 1040. On error the count starts at 0, so the text shows
     * only the base, or 0.
     */
    private void loadViewCount() {
        PvParams pvParams = new PvParams();
        pvParams.roomId = liveId;
        pvParams.roomName = roomName;
        pvParams.eventType = "videoLivePv";
        ServiceLocator.getService(SupportService.class).getPv(pvParams, new PvCallback() {
            @Override
            public void onSuccess(int count) {
                if ("yes".equals(pvShow)) {
                    count += pvBase;
                }
                viewCountText.setText(count + "人参与");
            }

            @Override
            public void onError(String msg) {
                int count = 0;
                if ("yes".equals(pvShow)) {
                    count += pvBase;
                }
                viewCountText.setText(count + "人参与");
            }
        });
    }

    /**
     * Unmarks every channel and redraws the whole list.
     */
    private void clearSelection() {
        List<LiveInfoModel.LivesBean> list = livesAdapter.getItems();
        if (list.size() > 0) {
            for (LiveInfoModel.LivesBean bean : list) {
                bean.setSelected(false);
            }
        }
        livesAdapter.notifyDataSetChanged();
    }


    /**
     * Shows the fragment's own back arrow and room title over the cover and hides the player's
     * back button; INVISIBLE keeps that button's space in the player layout.
     */
    private void showCover() {
        backImage.setVisibility(View.VISIBLE);
        titleText.setVisibility(View.VISIBLE);
        titleText.setText("" + roomName);
        videoView.getCurrentPlayer().getBackButton().setVisibility(View.INVISIBLE);
    }

    /**
     * Does nothing until the initial load has set liveInfo, because buildCommentArguments reads
     * it.
     */
    private void showCommentDialog() {
        if (liveInfo == null) {
            return;
        }
        commentDialog = CommentDialog.newInstance(buildCommentArguments());
        commentDialog.show(getChildFragmentManager(), "COMMENT");
        commentDialog.setCommentListener(commentDialogListener);
    }

    /**
     * Clears replyComment when the dialog is dismissed or posts, so the next dialog opens as a
     * top-level comment; on success it also closes the dialog and posts a CommentRefreshEvent with
     * type 1.
     */
    private CommentDialog.CommentCallback commentDialogListener = new CommentDialog.CommentCallback() {
        @Override
        public void onDismiss() {
            replyComment = null;
        }

        @Override
        public void onSuccess() {
            commentDialog.dismiss();

            CommentRefreshEvent event = new CommentRefreshEvent();
            event.type = 1;
            EventBus.getDefault().post(event);
            replyComment = null;
        }

    };

    /**
     * Collects the room with its name and thumbnail; a response with code 0 sets collected and the
     * filled icon, and anything else shows a failure toast.
     */
    private void collect() {
        JSONObject params = new JSONObject();
        params.put("accessToken", AppConfig.accessToken);
        params.put("timeStamp", System.currentTimeMillis() + "");
        params.put("beFollowedId", liveId);
        params.put("beFollowedName", roomName);
        params.put("beFollowedType", "collection");
        JSONObject others = new JSONObject();
        others.put("thumbnail", thumbnail);
        others.put("url", "");
        others.put("type", "LIVETYPE");
        params.put("others", others);
        String url = UrlConfig.getCollectUrl();
        HttpClient.getInstance().request(HttpClient.POST, url, params.toString(), new HttpCallback<String>() {
            @Override
            public void onSuccess(String response) {
                LogUtils.e("TAG", response + "");
                JSONObject object = JSON.parseObject(response);
                if (object != null && object.getInteger("code") == 0) {
                    ToastUtils.show("收藏成功");
                    collected = true;
                    saveImage.setImageResource(R.drawable.news_icon_collection_s);
                } else {
                    ToastUtils.show("收藏失败");
                }
            }

            @Override
            public void onError(Throwable throwable) {
                ToastUtils.show("收藏失败");
            }
        });
    }

    /**
     * Handles a PreviewClickEvent from EventBus: stops the refresh loop, plays the event's URL
     * with its thumbnail and name, hides the status text and unhighlights every channel.
     */
    @Subscribe
    public void changePlayPath(PreviewClickEvent event) {
        if (refreshHandler != null) {
            refreshHandler.removeCallbacksAndMessages(null);
        }
        if (event != null) {
            playLive(event.thumbUrl, event.vh5Url, event.name);
        }

        stateText.setVisibility(View.GONE);
        clearSelection();
    }

    /**
     * Routes header clicks. Each path reports the click to the tracking helper once, including the
     * early return that sends logged-out users to login instead of collecting.
     */
    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        if (v == openRoomView) {
            // Toggles the channel list and swaps the button label between collapse and expand.
            expanded = !expanded;
            if (expanded) {
                recyclerView.setVisibility(View.VISIBLE);
                openRoomView.setText("收起多通道");
            } else {
                recyclerView.setVisibility(View.GONE);
                openRoomView.setText("展开多通道");
            }
        } else if (v == shareImage) {
            showShareDialog(v);
        } else if (v == saveImage) {
            if (!ServiceLocator.getService(LoginService.class).isLogin()) {
                ActivityRouter.toLogin(v.getContext());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }

            if (collected) {
                cancelCollect();
            } else {
                collect();
            }
        } else if (v == backImage) {
            getActivity().finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Creates the fragment with liveId in its arguments; onCreateView reads it back and falls back
     * to an empty string.
     */
    public static NewLiveDetailFragment newInstance(String liveId) {
        Bundle bundle = new Bundle();
        bundle.putString("liveId", liveId);
        NewLiveDetailFragment fragment = new NewLiveDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fehome_fragment_new_livedetail, container, false);
        liveId = getArguments().getString("liveId", "");
        // initViews must come first, because bindListeners uses the views and livesAdapter it
        // creates.
        initViews(view);
        bindListeners();

        // Only logged-in users get the speak check; its callback either enables the comment box or
        // disables it with the cannot-speak hint.
        if (ServiceLocator.getService(LoginService.class).isLogin()) {
            ServiceLocator.getService(LoginService.class).checkSpeakState(new LoginListener() {
                @Override
                public void onResult(boolean login) {
                    if (login) {
                        commentEdit.setEnabled(true);
                        commentEdit.setHint("写评论...");
                    } else {
                        commentEdit.setEnabled(false);
                        commentEdit.setHint(getResources().getString(R.string.cannot_speak));
                    }
                }
            });
        }

        // The initial load fills the channels and triggers updatePlayState. EventBus is registered
        // for PreviewClickEvent and BeComment posts, and onDestroy unregisters it.
        loadLiveDetail(LOAD_INIT, liveId);
        EventBus.getDefault().register(this);
        checkCollectState();
        return view;
    }

    /**
     * Releases the current player, rebuilds it with the new URL and the builder's stored options,
     * then starts playback 500 ms later on the player view's message queue.
     */
    private void startPlay(String path) {
        videoView.getCurrentPlayer().release();
        playerOptionBuilder.setUrl(path)
                .setCacheWithPlay(false)
                .setVideoTitle(roomName)
                .build(videoView);
        videoView.getCurrentPlayer().postDelayed(new Runnable() {
            @Override
            public void run() {
                videoView.getCurrentPlayer().startPlayLogic();
            }
        }, 500);
    }

    /**
     * Same steps as startPlay, but it first turns off living mode and progress updates on the
     * time-shift view; playLive uses it to switch to a channel or preview URL.
     */
    private void switchPlay(String path) {
        videoView.setIsLiving(false);
        videoView.stopProgressUpdates();
        videoView.getCurrentPlayer().release();
        playerOptionBuilder.setUrl(path)
                .setCacheWithPlay(false)
                .setVideoTitle(roomName)
                .build(videoView);
        videoView.getCurrentPlayer().postDelayed(new Runnable() {
            @Override
            public void run() {
                videoView.getCurrentPlayer().startPlayLogic();
            }
        }, 500);
    }

    /**
     * Reloads the live stream at a position chosen on the time-shift bar. A tick above 120 is
     * added as mvtm, so 300 plays liveStreamUrl + "?mvtm=300", while 120 or less plays the plain
     * stream.
     */
    private void seekPlay(int majorTick) {
        String path = liveStreamUrl;
        if (majorTick > 120) {
            path += "?mvtm=" + majorTick;
        }

        // Captures the current frame into the thumb image before release, so that picture is shown
        // while the stream reloads.
        videoView.taskShotPic(new GSYVideoShotListener() {
            @Override
            public void getBitmap(Bitmap bitmap) {
                ((ImageView) videoView.getCurrentPlayer().getThumbImageView()).setImageBitmap(bitmap);
            }
        });
        videoView.getCurrentPlayer().release();
        // Sets the URL directly on the current player instead of rebuilding through
        // playerOptionBuilder, so the builder keeps its earlier URL.
        videoView.getCurrentPlayer().setUp(path, false, roomName);
        videoView.getCurrentPlayer().postDelayed(new Runnable() {
            @Override
            public void run() {
                videoView.getCurrentPlayer().startPlayLogic();
            }
        }, 500);
    }


    /**
     * Player release happens only after it was prepared; then EventBus is unregistered, the share
     * listener cleared, the refresh loop stopped and the orientation listener released.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (videoPrepared) {
            videoView.getCurrentPlayer().release();
        }
        EventBus.getDefault().unregister(this);
        ServiceLocator.getService(IShare.class).setShareListener(null);
        refreshHandler.removeCallbacksAndMessages(null);
        if (orientationUtils != null) {
            orientationUtils.releaseListener();
        }
    }

    /**
     * Pauses the player with the fragment, and onResume below resumes it.
     */
    @Override
    public void onPause() {
        super.onPause();
        videoView.getCurrentPlayer().onVideoPause();
    }

    @SensorsDataInstrumented
    @Override
    public void onResume() {
        super.onResume();
        videoView.getCurrentPlayer().onVideoResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    /**
     * Handles a BeComment posted on EventBus: when its target id equals the current user's id, the
     * reply is refused with a toast and replyComment is reset; otherwise the dialog opens in reply
     * mode.
     */
    @Subscribe
    public void replayComment(BeComment beComment) {
        replyComment = beComment;
        if (replyComment.getBeCommentedId().equals(ServiceLocator.getService(LoginService.class).getUserId())) {
            ToastUtils.show("不能回复自己～");
            replyComment = null;
            return;
        }

        showCommentDialog();
    }

    /**
     * Maps a server menu type to its tab title; unknown types give an empty string, which
     * setupTabs drops.
     */
    private String getTabTitle(String type) {
        switch (type) {
            case "imgText":
                return "看现场";
            case "comment":
                return "热门评论";
            case "review":
                return "精彩回顾";
            case "hotSell":
                return "热卖";
        }
        return "";
    }

    /**
     * Loads the cover, then runs updatePlayState; the initial load calls this right after filling
     * the channel list, which is where first playback is decided.
     */
    private void loadThumbnail(String url) {
        ImageLoader.load(thumbImageView, url, R.drawable.default_img);
        updatePlayState();
    }

    /**
     * Returns the current room name, which playLive overwrites with the chosen channel's name.
     */
    public String getRoomName3() {
        return roomName;
    }

    /**
     * When orientationUtils.getIsLand() returns 1 the player leaves fullscreen, otherwise the
     * activity closes; the player's back button also lands here.
     */
    public void onBackPressed() {
        if (orientationUtils.getIsLand() == 1) {
            videoView.onBackFullscreen();
        } else {
            getActivity().finish();
        }
    }

    /**
     * POSTs the access token, a timestamp and liveId to the detail endpoint and parses the
     * response as a LiveDetailResult.
     */
    private void loadLiveDetail(final int type, String id) {
        final String url = ApiUrls.getLiveDetailUrl();
        final JSONObject params = new JSONObject();
        params.put("accessToken", AppConfig.accessToken);
        params.put("timeStamp", System.currentTimeMillis());
        params.put("id", liveId);

        LogUtils.d("http", "params: id=" + liveId);
        HttpClient.getInstance().request(HttpClient.POST, url, params.toString(), new HttpCallback<String>() {
            @Override
            public void onSuccess(String response) {
                LogUtils.d("TAG", "live detail: " + response);
                LiveDetailResult result = JSON.parseObject(response, LiveDetailResult.class);
                if (result != null) {
                    if (result.getCode() == 0) {
                        // Every successful load, initial or refresh, updates the room fields and
                        // rebuilds the tabs.
                        roomName = result.getData().getRoomName();
                        desc = result.getData().getDesc();
                        startTime = result.getData().getStartTime();
                        endTime = result.getData().getEndTime();
                        commentState = result.getData().getCommentConfig().getState();

                        setupTabs(result.getData().getMenu(), result.getData().getCuserId());
                        if (type == LOAD_INIT) {
                            List<LiveInfoModel.LivesBean> list = result.getData().getLives();
                            // Marks the channel at selectedIndex, which is 0 on the first load,
                            // before the list goes into the adapter.
                            list.get(selectedIndex).setSelected(true);
                            livesAdapter.getItems().clear();

                            livesAdapter.setItems(list);
                            livesAdapter.notifyDataSetChanged();

                            // The cover URL always comes from the first channel.
                            thumbnail = result.getData().getLives().get(0).getThumbnail();
                            // loadThumbnail also runs updatePlayState, which reads the channel
                            // list set just above.
                            loadThumbnail(thumbnail);
                            pvShow = result.getData().getViewSet().getPvShow();
                            // getPvBase is a decimal integer string, or empty when no base is set.
                            if (!TextUtils.isEmpty(result.getData().getViewSet().getPvBase())) {
                                pvBase = Integer.valueOf(result.getData().getViewSet().getPvBase());
                            }

                            // Storing liveInfo before loadViewCount and reportStat lets
                            // buildStatParams fill in real fields.
                            liveInfo = result.getData();
                            loadViewCount();
                            reportStat();

                            // While the room is live, the time-shift view gets living mode and the
                            // start time in epoch milliseconds, which stays 0 if parsing fails;
                            // the first channel's stream becomes the seek base.
                            if (getPlayStatus() == 1) {
                                videoView.setIsLiving(true);
                                String startTimeText = result.getData().getStartTime();
                                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                long timeStamp = 0;
                                try {
                                    timeStamp = format.parse(startTimeText).getTime();
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                videoView.setStartTime(timeStamp);
                                liveStreamUrl = list.get(0).getStream();
                            } else {
                                videoView.setIsLiving(false);
                            }

                        }
                    } else {
                        // A non-zero code shows the server's message, a null parse shows a generic
                        // failure toast, and a network error is only logged.
                        ToastUtils.show(result.getMessage());
                    }
                } else {
                    ToastUtils.show("打开失败！");
                }
            }

            @Override
            public void onError(Throwable throwable) {
                LogUtils.e("TAG", throwable.getMessage());
                throwable.printStackTrace();
            }
        });
    }

    /**
     * Finds the views, sizes the player, and sets up the tabs, the channel list and the player
     * with its callbacks and buttons.
     */
    private void initViews(View view) {
        screenHeight = getActivity().getWindow().getWindowManager().getDefaultDisplay().getHeight();
        rootView = view.findViewById(R.id.rootView);
        bottomLayout = view.findViewById(R.id.bottomLayout);
        videoView = view.findViewById(R.id.jz_video);

        videoLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        videoLayoutParams.width = ScreenUtils.getScreenWidth(getActivity());
        // The height is 9/16 of the screen width using integer division, so 1080 px wide gives
        // 1080*9/16 = 607.
        videoLayoutParams.height = videoLayoutParams.width * 9 / 16;
        videoView.setLayoutParams(videoLayoutParams);
        bottomLayout.setVisibility(View.VISIBLE);

        stateText = view.findViewById(R.id.livestate);
        backImage = view.findViewById(R.id.backImage);
        titleText = view.findViewById(R.id.tv_title);
        openRoomView = view.findViewById(R.id.open_room);
        viewCountText = view.findViewById(R.id.viewCount);
        recyclerView = view.findViewById(R.id.recyclerView);
        tabLayout = view.findViewById(R.id.tab);
        viewPager = view.findViewById(R.id.viewPager);
        tabLayout.setTabTextColors(Color.parseColor("#9f9f9f"), ColorUtil.getThemeColor(getActivity()));
        pageAdapter = new LiveDetailPageAdapter(getChildFragmentManager(), liveId);
        viewPager.setAdapter(pageAdapter);
        // Keeps two pages on each side of the current tab alive.
        viewPager.setOffscreenPageLimit(2);
        tabLayout.setupWithViewPager(viewPager);

        commentEdit = view.findViewById(R.id.editview);
        saveImage = view.findViewById(R.id.save_pic);
        shareImage = view.findViewById(R.id.share_pic);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        livesAdapter = new LivesAdapter();
        recyclerView.setAdapter(livesAdapter);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Gives every channel item a 10 dp left gap.
                outRect.left = ScreenUtils.dp2px(10);
            }
        });

        // Tapping the comment box opens the comment dialog instead of typing in place.
        commentEdit.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                showCommentDialog();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // 直播视频播放
        thumbImageView = new ImageView(getActivity());
        thumbImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Options shared by every later build; startPlay and switchPlay change only the URL, the
        // cache flag and the title.
        playerOptionBuilder = new GSYVideoOptionBuilder()
                .setThumbImageView(thumbImageView)
                .setIsTouchWiget(true)
                .setRotateViewAuto(false)
                .setLockLand(true)
                .setShowFullAnimation(false)
                .setNeedLockFull(true)
                .setSeekRatio(1)
                .setUrl("123")
                .setCacheWithPlay(false)
                .setVideoTitle("")
                .setVideoAllCallBack(new GSYSampleCallBack() {
                    @Override
                    public void onQuitFullscreen(String url, Object... objects) {
                        super.onQuitFullscreen(url, objects);
                        // Returns the orientation helper to portrait when fullscreen ends.
                        if (orientationUtils != null) {
                            orientationUtils.backToProtVideo();
                        }
                    }

                    @Override
                    public void onPrepared(String url, Object... objects) {
                        super.onPrepared(url, objects);
                        // orientationUtils exists by this point, because it is created right after
                        // this builder is first applied and before any playback; the flag set here
                        // lets onDestroy release the player.
                        orientationUtils.setEnable(true);
                        videoPrepared = true;
                    }

                    @Override
                    public void onClickStartIcon(String url, Object... objects) {
                        super.onClickStartIcon(url, objects);
                        // Adds a play record for this room each time the start icon is pressed.
                        ServiceLocator.getService(PlayRecordService.class).addRecord(liveId, roomName);
                    }
                });

        playerOptionBuilder.build(videoView);

        videoView.getCurrentPlayer().getTitleTextView().setVisibility(View.VISIBLE);
        videoView.getCurrentPlayer().getBackButton().setVisibility(View.VISIBLE);

        // Created after the first build so that it wraps the current player instance.
        orientationUtils = new OrientationUtils(getActivity(), videoView.getCurrentPlayer());
        videoView.getCurrentPlayer().setIsTouchWiget(true);

        videoView.getCurrentPlayer().getBackButton().setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                onBackPressed();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Locking the player turns rotation handling off, and unlocking turns it back on.
        videoView.getCurrentPlayer().setLockClickListener(new LockClickListener() {
            @Override
            public void onClick(View view, boolean lock) {
                if (orientationUtils != null) {
                    orientationUtils.setEnable(!lock);
                }
            }
        });

        // Rotates to landscape through the orientation helper and opens the player in window
        // fullscreen.
        videoView.getCurrentPlayer().getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                //直接横屏
                orientationUtils.resolveByClick();
                videoView.startWindowFullscreen(getActivity(), true, true);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Each seek on the time-shift bar reloads the stream through seekPlay.
        videoView.setChangeListener(new TimeShiftingVideoView.SeekListener() {
            @Override
            public void onSeek(int majorTick) {
                seekPlay(majorTick);
            }
        });

        // Retry plays the current playUrl again with the current cover and name.
        videoView.setOnRetryListener(new TimeShiftingVideoView.RetryListener() {
            @Override
            public void onRetry() {
                playLive(thumbnail, playUrl, roomName);
            }
        });
    }


    /**
     * Turns server menu types into tab titles and drops unknown ones, so [imgText, foo, comment]
     * gives 看现场 and 热门评论. The adapter also receives the current play status.
     */
    private void setupTabs(List<String> data, String userId) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            String title = getTabTitle(data.get(i));
            if (!TextUtils.isEmpty(title)) {
                titles.add(title);
            }
        }
        pageAdapter.setPageType(getPlayStatus());
        // The comment flag is true when the logged-in user's id equals the room's cuserId.
        pageAdapter.setCommentFlag(ServiceLocator.getService(LoginService.class).getUserId().equals(userId));
        pageAdapter.setTitles(titles);
        pageAdapter.notifyDataSetChanged();
    }

    /**
     * Stores the new cover, URL and title, which share, retry, collect and the player title use
     * afterwards, then loads the cover and switches the player.
     */
    private void playLive(String thumb, String path, String title) {
        thumbnail = thumb;
        playUrl = path;
        roomName = title;

        ImageLoader.load(thumbImageView, thumb, R.drawable.default_img);
        switchPlay(path);
    }

    /**
     * Opens the share sheet for the room's share link, built from liveId plus a downloadTips flag.
     * A completed share reports statistics for its platform, and a completed copy reports an
     * interaction. The copy action puts the link on the clipboard and reports COPY.
     */
    private void showShareDialog(View view) {
        final ShareContent content = new ShareContent();
        content.thumbnail = thumbnail;
        content.title = roomName;
        content.description = TextUtils.isEmpty(desc) ? "" : desc;
        final String shareUrl = UrlConfig.getLiveShareUrl() + liveId + "&downloadTips=true";
        content.url = shareUrl;
        content.showPoster = false;
        content.showCopy = true;
        ServiceLocator.getService(IShare.class).setShareListener(new IShare.ShareListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onComplete(IShare.Platform platform) {
                reportShare(platform);
            }

            @Override
            public void onCompleteCopy(IShare.Platform platform, ShareContent shareContent) {
                shareLive();
            }

            @Override
            public void onCancel() {

            }
        });
        content.showCopy = true;
        ServiceLocator.getService(IShare.class).setCopyListener(new IShare.CopyListener() {
            @Override
            public void copy() {
                ClipboardUtil.copy(getContext(), shareUrl);
                ToastUtils.show("复制成功");
                reportShare(IShare.Platform.COPY);
            }
        });
        // The clicked view's context must be an Activity, since it is cast to one here.
        ServiceLocator.getService(IShare.class).share(((Activity) view.getContext()), content);
    }

    /**
     * Share statistics reuse the view params with the platform name added.
     */
    private void reportShare(IShare.Platform platform) {
        StatisticsParams params = buildStatParams();
        params.platform = StatisticsParams.getPlatformName(platform);
        ServiceLocator.getService(StatisticsService.class).reportShare(params);
    }

    /**
     * This override and the two after it only forward visibility and view-creation changes to the
     * tracking helper, after the super call.
     */
    @SensorsDataInstrumented
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @SensorsDataInstrumented
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @SensorsDataInstrumented
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
