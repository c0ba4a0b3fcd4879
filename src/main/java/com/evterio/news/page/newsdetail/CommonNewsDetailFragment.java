/*
 * Shows one article's detail page. It loads the document by id through a presenter, renders a
 * header and a web-view body, and offers a bottom bar for liking, collecting, sharing, following
 * the author, commenting and audio playback. onCreateView reads the id, builds the views and
 * listeners, then starts the detail, like-status, comment-permission, config and (when logged in)
 * collect-status requests. The presenter's onDocInfo fills the shared fields (official flag,
 * author, userId, company ids) that later requests, the comment bundle and statistics reuse, and
 * bindContent then loads the web page. The first web load-finish fetches view counts and, one
 * second later, recommended articles into showModels, which is kept index-aligned with
 * recommendDocIds.
 */
package com.evterio.news.page.newsdetail;

import android.animation.Animator;
import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evterio.add_comment.CommentDialog;
import com.evterio.base.RippleApi;
import com.evterio.base.config.AppConfig;
import com.evterio.base.router.ActivityRouter;
import com.evterio.news.event.HeightEvent;
import com.evterio.base.business.event.LikeAnimEvent;
import com.evterio.base.business.event.PlayStatusEvent;
import com.evterio.live.listenter.AppBarStateChangeListener;
import com.evterio.base.business.model.CommentInfo;
import com.evterio.base.business.model.ContentDetailModel;
import com.evterio.news.model.ContentDetailResult;
import com.evterio.base.common.UrlConfig;
import com.evterio.base.common.FollowManager;
import com.evterio.base.common.FansStateManager;
import com.evterio.base.model.BeComment;
import com.evterio.base.musicplay.Music;
import com.evterio.base.musicplay.MusicPlayer;
import com.evterio.base.musicplay.PlayService;
import com.evterio.base.network.http.client.HttpCallback;
import com.evterio.base.network.http.client.HttpClient;
import com.evterio.base.component.support.SupportCallback;
import com.evterio.base.component.support.InteractParams;
import com.evterio.base.component.support.SupportService;
import com.evterio.base.component.statistics.StatisticsParams;
import com.evterio.base.component.statistics.StatisticsService;
import com.evterio.base.service.login.LoginListener;
import com.evterio.base.service.login.LoginService;
import com.evterio.base.service.ServiceLocator;
import com.evterio.base.service.share.IShare;
import com.evterio.base.service.share.ShareContent;
import com.evterio.base.storage.prefs.AppPreferences;
import com.evterio.base.ui.image.NumImageView;
import com.evterio.base.ui.image.ImageLoader;
import com.evterio.base.ui.helper.ActivityHelper;
import com.evterio.base.ui.recyclerextension.AdapterBinder;
import com.evterio.base.utils.LogUtils;
import com.evterio.base.utils.ClipboardUtil;
import com.evterio.base.utils.DateUtils;
import com.evterio.base.utils.ScreenUtils;
import com.evterio.base.utils.ToastUtils;
import com.evterio.base.utils.ThreadUtils;
import com.evterio.base.utils.NumberFormatUtils;
import com.evterio.base.utils.ViewUtil;
import com.evterio.comment_layout.CommentTreeListLayout;
import com.evterio.news.R;
import com.evterio.news.api.ApiUrls;
import com.evterio.news.api.ArticleApi;
import com.evterio.news.model.ArticleInfo;
import com.evterio.news.model.CommonDetailShowModel;
import com.evterio.seedingmaster.model.MediaNumberDetailResult;
import com.evterio.news.model.ReleaseContentResult;
import com.evterio.news.model.configmodel.ConfigResult;
import com.evterio.news.model.configmodel.DocDetailPageBean;
import com.evterio.news.model.configmodel.ShareConfigModel;
import com.evterio.news.page.htmlcontent.WebViewActivity;
import com.evterio.news.widget.DragFloatActionButton;
import com.mancj.slideup.SlideUp;
import com.mancj.slideup.SlideUpBuilder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * One onClick handles most bar buttons by switching on the view id. Create instances through
 * newInstance, because onCreateView reads docId and IS_JPUSH from the arguments and would fail
 * without them.
 */
public class CommonNewsDetailFragment extends Fragment implements View.OnClickListener{

    /**
     * The document id read from the fragment arguments. It is the key sent with every request this
     * page makes and the id given to a Music built for playback.
     */
    private String docId;
    private RecyclerView recyclerView;
    private CommonNewsDetailAdapter detailAdapter;
    private AdapterBinder recyclerHelper;
    private AppBarLayout appBarLayout;
    private ImageView companyPic, companyPicTop, sharePic, focusPic, moreAction, vip, topVip;
    private TextView titleText, companyName, companyNameTop, fansText, focusButton, focusTopButton, viewCount, mediaViewCount,
            mediaSourceText, newsTimeText, newsTitle,wordTypeText,pushTimeText;
    private LinearLayout companyInfoLayout, mediaInfoLayout,mediaViewCountLayout,pvLayout;
    private RelativeLayout likeLayout,infoLayout,wordTypeLayout;
    private NumImageView likePic,commentIcon;
    private View emptyView;
    private NewsPresenter newsPresenter;
    private NewDetailWebView contentWebView;
    /**
     * Holds the CDetail part of the last model passed to bindContent.
     */
    ContentDetailModel.CDetailBean contentDetail;
    protected FrameLayout likeAnimLayout;
    protected LottieAnimationView animView;
    private CommentTreeListLayout commentTreeLayout;
    private TextView commentEditView;
    /**
     * The comment being replied to. Null makes buildCommentBundle produce a top-level comment on
     * the document. It is set from pendingComment or onReplyClicked and cleared when the comment
     * dialog is dismissed.
     */
    private BeComment replyTarget;
    // 正在留言
    private BeComment pendingComment;
    /**
     * Floating audio button. It is shown only after loadAudioUrl gets a non-empty URL, and
     * bindContent hides it when the document has no voice.
     */
    private DragFloatActionButton voiceButton;
    private SlideUp slideUp;
    private String userId;
    private String contentType;
    /**
     * srContent starts as an empty string so that showShareDialog can format it for the
     * description even if no document has been bound yet.
     */
    private String thumbnail, summary, srContent = "";
    /**
     * The last comment count passed to showCommentCount. showCommentPanel hands it to the comment
     * tree as the total.
     */
    private int commentCount = 0;
    private RelativeLayout commentLayout;
    /**
     * Set in onDocInfo. It chooses between the media-account header and the plain info layout, the
     * official or normal page and share URLs, and the "mthContent" or "content" type used in
     * comments and statistics.
     */
    private boolean officialArticle = false;
    /**
     * Mirrors the server's collect flag. It is written by queryCollectStatus, by a successful
     * "collection" recordDocAction and by cancelCollect, and the focusPic click uses it to decide
     * between collecting and cancelling.
     */
    private boolean collected = false;
    /**
     * Written only by updateLikeState. The like click reads it to choose cancelLike over
     * likeArticle.
     */
    private boolean liked = false;
    private int articleType;
    private String companyId, wordTypeName;
    private String docCompanyId;
    private int fansCount;
    private String author;
    private boolean following;
    /**
     * Row keys parallel to showModels. Both lists are rebuilt together in onDocInfo and appended
     * to together when recommendations arrive.
     */
    private List<String> recommendDocIds;
    private Toolbar toolbar;
    private List<CommonDetailShowModel> showModels;
    private View rootView;
    /**
     * Empty until loadAudioUrl succeeds. The voice button is hidden while it stays empty.
     */
    private String audioUrl = "";
    private View inputLayout;
    private boolean fromJPush;
    private String wordTypeId;
    /**
     * Passed as likeNum in both support and cancel requests. It takes onStatus's likeType and,
     * after a successful like or cancel, the returned total.
     */
    private int likeType = 0;

    /**
     * One callback shared by querySupport, support and cancelSupport, so the status query and both
     * toggles all finish in updateLikeState.
     */
    private SupportCallback likeListener = new SupportCallback() {
        @Override
        public void onStatus(boolean isLiked, int likeType) {
            // Comes from querySupport. The second value is stored in likeType and is also what
            // updateLikeState shows as the badge count.
            CommonNewsDetailFragment.this.likeType = likeType;
            updateLikeState(isLiked, likeType);
        }

        @Override
        public void onSupportSuccess(int totalCount) {
            // Records the change and the new total in the FansStateManager singleton before
            // refreshing this page's icon.
            FansStateManager.getInstance().setLikeChanged(true);
            FansStateManager.getInstance().setLikeCount(totalCount);
            FansStateManager.getInstance().setLiked(true);
            updateLikeState(true, totalCount);
            // The animation plays only on a successful like, not on cancel, and the like
            // statistics event is sent after the state is stored.
            showLikeAnim();
            likeType = totalCount;
            sendSupportEvent();
        }

        @Override
        public void onCancelSuccess(int totalCount) {
            FansStateManager.getInstance().setLikeChanged(true);
            FansStateManager.getInstance().setLikeCount(totalCount);
            FansStateManager.getInstance().setLiked(false);
            updateLikeState(false, totalCount);
            likeType = totalCount;
        }

        @Override
        public void onFailure(boolean isCode) {
            // Re-enabling is all that happens on failure. liked, the icon and the badge keep their
            // previous values, so the user can simply tap again.
            likeLayout.setEnabled(true);
        }
    };

    /**
     * Runs on the main thread because it changes layout params. event.height is scaled by screen
     * density: 600 at density 2.75 becomes 1650 px. The compound assignment truncates the float
     * product back to int.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getHeight(HeightEvent event) {
        int height = event.height;
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) contentWebView.getLayoutParams();
        height *= getResources().getDisplayMetrics().density;
        layoutParams.height = height;
        contentWebView.setLayoutParams(layoutParams);
    }

    /**
     * Receives the presenter's results. onDocInfo is the first to arrive and sets up everything
     * the other requests on this page rely on.
     */
    private NewsPresenter.Listener newsDetailListener = new NewsPresenter.Listener() {
        @Override
        public void onDocInfo(String json) {
            LogUtils.i("TAG", "/queryContentByDocId: " + json);
            ContentDetailResult contentChat = JSON.parseObject(json, ContentDetailResult.class);
            // Only a parsed result with code 0 goes further. Any other code leaves the page
            // without a body or header data.
            if (contentChat != null && contentChat.getCode() == 0) {
                String src = contentChat.getData().getSrc();
                contentType = contentChat.getData().getContentType();
                // A document counts as official when src is "媒体号" or contentType is "official".
                // Its author then comes from getAuthor; for other documents the source field is
                // used as the author.
                if ("媒体号".equals(src) || "official".equals(contentType)) {
                    officialArticle = true;
                    author = contentChat.getData().getAuthor();
                } else {
                    officialArticle = false;
                    author = contentChat.getData().getSource();
                }
                thumbnail = contentChat.getData().getThumbnail();
                summary = contentChat.getData().getSummary();
                // Fresh lists drop any earlier recommendations, and the adapter is pointed at the
                // new empty list so stale rows disappear.
                showModels = new ArrayList<>();
                recommendDocIds = new ArrayList<>();
                companyId = contentChat.getData().getCompanyid();
                // Only the first cibiao entry is used, to feed both the word-type label and the
                // link opened from it.
                if (contentChat.getData().getCibiao() != null && contentChat.getData().getCibiao().size() > 0) {
                    wordTypeId = contentChat.getData().getCibiao().get(0).getCbid();
                    wordTypeName = contentChat.getData().getCibiao().get(0).getCbname();
                }
                detailAdapter.setItems(showModels);
                detailAdapter.notifyDataSetChanged();
                articleType = contentChat.getData().getArticleType();
                docCompanyId = contentChat.getData().getCompanyid();
                userId = contentChat.getData().getUserid();
                // Falls back to cuserId when userid is empty, so the author id used for follows,
                // the media page and comments is filled whenever either field is.
                if (TextUtils.isEmpty(userId)) {
                    userId = contentChat.getData().getCuserId();
                }
                // Media info and follow state are looked up only for official documents. The
                // follow state is queried only for a logged-in user, because the request depends
                // on who is asking.
                if (officialArticle) {
                    newsPresenter.queryMediaInfo(userId);
                    if (ServiceLocator.get(LoginService.class).isLogin()) {
                        newsPresenter.queryFollowState(userId);
                    }
                    // Both follow buttons are hidden when the logged-in user is the author, so
                    // nobody can follow themselves.
                    if (ServiceLocator.get(LoginService.class).getUserId().equals(userId)) {
                        focusButton.setVisibility(View.GONE);
                        focusTopButton.setVisibility(View.GONE);
                    } else {
                        focusButton.setVisibility(View.VISIBLE);
                        focusTopButton.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (!TextUtils.isEmpty(wordTypeName)) {
                        wordTypeText.setVisibility(View.VISIBLE);
                        wordTypeText.setText(wordTypeName);
                    } else {
                        wordTypeText.setVisibility(View.GONE);
                    }
                }
                // Runs last, so officialArticle, author and userId are already set when
                // bindContent picks layouts and URLs.
                bindContent(contentChat.getData());
            }
        }

        @Override
        public void onMediaInfo(String data) {
            // Fills the media-account header (name in three places, avatar twice, fan count) only
            // when the parse gives code 0.
            MediaNumberDetailResult mediaNumberDetailResult = JSON.parseObject(data, MediaNumberDetailResult.class);
            if (mediaNumberDetailResult != null && mediaNumberDetailResult.getCode() == 0) {
                companyName.setText(mediaNumberDetailResult.getData().getColorfulCloudName());
                companyNameTop.setText(mediaNumberDetailResult.getData().getColorfulCloudName());
                titleText.setText(mediaNumberDetailResult.getData().getColorfulCloudName());
                fansCount = mediaNumberDetailResult.getData().getVolumeOfFollowed();
                fansText.setText(fansCount + "粉丝");
                ImageLoader.load(companyPic, mediaNumberDetailResult.getData().getThumbnail(), R.drawable.default_img);
                ImageLoader.load(companyPicTop, mediaNumberDetailResult.getData().getThumbnail(), R.drawable.default_img);
                // An identity of 1 shows the V badge in both the expanded and collapsed headers;
                // any other value hides them.
                int identity = mediaNumberDetailResult.getData() != null ? mediaNumberDetailResult.getData().getIdentity() : 0;
                boolean isCertificationAuthor = identity == 1;//设置加V
                if (isCertificationAuthor) {
                    vip.setVisibility(View.VISIBLE);
                    topVip.setVisibility(View.VISIBLE);
                } else {
                    vip.setVisibility(View.GONE);
                    topVip.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void onDocDetailPage(DocDetailPageBean data) {
        }

        @Override
        public void onFollowFailed() {
            ToastUtils.show("关注失败");

        }

        @Override
        public void onUnfollowFailed() {
            ToastUtils.show("取关失败");

        }

        // following and both buttons always follow isFollowed. fansCount changes only on success
        // and never goes below zero: 10 becomes 11 on follow, and 0 stays 0 on unfollow. The
        // follow statistic is reported only when following.
        @Override
        public void onFollowChanged(boolean success, boolean isFollowed) {
            following = isFollowed;
            updateFollowState(following);
            if (success) {
                if (following) {
                    fansCount++;
                    reportArticleEvent();
                } else {
                    if (fansCount > 0) {
                        fansCount--;
                    }
                }
                fansText.setText(fansCount + "粉丝");
            }
        }
    };


    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Dispatches on the clicked view's id. Ids that match no branch fall through to the
        // tracking call at the end.
        int i = v.getId();
        // emptyView is the overlay shown behind the comment panel, so tapping it closes the panel.
        if (i == R.id.emptyView2) {
            hideCommentPanel();

        } else if (i == R.id.comment_layout) {
            // The comment icon toggles the slide-up panel according to its current visibility.
            if (!slideUp.isVisible()) {
                showCommentPanel();
            } else {
                hideCommentPanel();
            }

        } else if (i == R.id.focusPic) {
            // A guest is sent to login. The click is tracked here because the early return skips
            // the tracking call at the end of the method.
            if (!ServiceLocator.get(LoginService.class).isLogin()) {
                ActivityRouter.openLogin(v.getContext());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            // The collect button flips state through the server: cancelCollect when collected,
            // otherwise a "collection" action. The icon changes only when the server returns code
            // 0.
            if (collected) {
                cancelCollect();
            } else {
                recordDocAction("collection");
            }
        } else if (i == R.id.sharePic || i == R.id.moreAction) {
            showShareDialog(v);
        } else if (i == R.id.companyPic || i == R.id.companyPicTop) {
            Bundle bundle = new Bundle();
            // Both keys carry the author's userId to open their media page.
            bundle.putString("MEDIA_NUM_ID", userId);
            bundle.putString("FANS_ID", userId);
            ActivityRouter.toMediaNumDetail(v.getContext(), bundle);
        } else if (i == R.id.focus || i == R.id.focusTop) {
            if (!ServiceLocator.get(LoginService.class).isLogin()) {
                ActivityRouter.openLogin(v.getContext());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            // The FollowManager flag is set before the request is sent, for both follow and
            // unfollow.
            FollowManager.getInstance().setFollowed(true);
            // Chooses the request from the last state the presenter reported. The presenter's
            // onFollowChanged then updates following and the buttons.
            if (following) {
                newsPresenter.unfollow(userId);
            } else {
                newsPresenter.follow(userId);
            }
        } else if (i == R.id.wordType) {
            // The word-type page is opened by appending the first cibiao id to the configured base
            // URL.
            String webUrl = UrlConfig.wordTypeUrl() + wordTypeId;
            WebViewActivity.launch(v.getContext(), webUrl, wordTypeName, false);
        } else if (i == R.id.voiceBtn) {
            // Without a play service the click does nothing but get tracked.
            PlayService service = RippleApi.getInstance().getPlayService();
            if (service != null) {
                // When nothing is playing, a current track with a non-empty id is resumed, and
                // only without one is a new Music for this document built. Either way the icon
                // switches to playing.
                if (!service.isPlaying()) {
                    Music currentMusic = service.getCurrentMusic();
                    if (currentMusic != null && !TextUtils.isEmpty(currentMusic.getId())) {
                        service.playPause();
                    } else {
                        Music music = new Music();
                        music.setType(Music.Type.NEWS);
                        music.setId(docId);
                        music.setCoverPath(thumbnail);
                        music.setTitle(newsTitle.getText().toString());
                        music.setPath(audioUrl);
                        service.play(music);
                    }
                    updateVoiceIcon(true);
                } else {
                    // While playing, a tap pauses and switches to the static icon.
                    service.pause();
                    updateVoiceIcon(false);
                }
            }
        }
        // Tracks every branch except the two login redirects, which track before returning.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        // Reloads the comment count on every resume, so the badge is up to date after returning
        // from another screen.
        loadCommentCount();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    /**
     * Sends the document id as beFollowedId. Only a code-0 reply clears collected and resets the
     * icon; a network failure shows a toast and keeps the state.
     */
    private void cancelCollect() {
        String url = UrlConfig.cancelCollectUrl();
        JSONObject params = new JSONObject();
        params.put("accessToken", AppConfig.accessToken);
        params.put("timeStamp", System.currentTimeMillis());
        params.put("beFollowedId", docId);
        HttpClient.getInstance().request(HttpClient.POST, url, params.toString(), new HttpCallback<String>() {
            @Override
            public void onSuccess(String string) {
                LogUtils.e("TAG", "" + string);
                JSONObject jsonObject = JSONObject.parseObject(string);
                if (jsonObject != null) {
                    int code = jsonObject.getInteger("code");
                    if (code == 0) {
                        collected = false;
                        focusPic.setImageResource(R.drawable.base_icon_save);
                    }
                }

            }

            @Override
            public void onFailure(Throwable t) {
                ToastUtils.show("取消收藏失败");
            }
        });
    }

    /**
     * Builds the same payload as likeArticle but without authorId, and reports back through
     * likeListener.
     */
    private void cancelLike() {
        InteractParams params = new InteractParams();
        params.id = docId;
        params.title = newsTitle.getText().toString();
        params.type = "content";
        params.action = "support";
        params.likeNum = likeType;
        ServiceLocator.get(SupportService.class).cancelSupport(params, likeListener);
    }

    /**
     * Sends the document id as a one-element docids list. The reply decides whether the input is
     * closed or left to updateCommentPermission.
     */
    private void checkCommentEnabled () {
        String url = ApiUrls.commentEnableUrl();
        List<String> docIds = new ArrayList<>();
        docIds.add(docId);
        JSONObject params = new JSONObject();
        params.put("docids", docIds);
        HttpClient.getInstance().request(HttpClient.POST, url, params.toString(), new HttpCallback<String>() {
            @Override
            public void onSuccess(String string) {
                JSONObject jsonObject = JSONObject.parseObject(string);
                if (jsonObject != null) {
                    int code = jsonObject.getInteger("code");
                    if (code == 0) {
                        // a non-empty list means comments are closed for this document
                        JSONArray array = jsonObject.getJSONArray("data");
                        if (array != null && array.size() > 0) {
                            commentEditView.setHint("评论已关闭");
                            commentEditView.setEnabled(false);
                        } else {
                            commentEditView.setHint(R.string.comment_hint);
                            commentEditView.setEnabled(true);
                            // Comments are open, so the user's own speaking permission is checked
                            // next; it may disable the input again.
                            updateCommentPermission();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Throwable t) {
                // A failed check does not close comments; it falls back to the user's speaking
                // permission.
                updateCommentPermission();
            }
        });
    }

    /**
     * Called only for logged-in users from onCreateView. It sets collected and the matching icon
     * from data.checkFlag on a code-0 reply, and only logs failures.
     */
    private void queryCollectStatus() {
        String url = UrlConfig.queryCollectUrl();
        JSONObject params = new JSONObject();
        params.put("accessToken", AppConfig.accessToken);
        params.put("timeStamp", System.currentTimeMillis());
        params.put("beFollowedId", docId);
        HttpClient.getInstance().request(HttpClient.POST, url, params.toString(), new HttpCallback<String>() {
            @Override
            public void onSuccess(String string) {
                LogUtils.i("TAG", "" + string);
                JSONObject jsonObject = JSONObject.parseObject(string);
                if (jsonObject != null) {
                    int code = jsonObject.getInteger("code");
                    if (code == 0) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        collected = data.getBoolean("checkFlag");
                        if (collected) {
                            focusPic.setImageResource(R.drawable.news_icon_collection_s);
                        } else {
                            focusPic.setImageResource(R.drawable.base_icon_save);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Throwable t) {
                LogUtils.e("TAG", "" + t.getMessage());
            }
        });
    }

    private void queryLikeStatus() {
        // The result arrives in likeListener.onStatus, which sets likeType and the like icon.
        ServiceLocator.get(SupportService.class).querySupport(docId, likeListener);
    }

    /**
     * Reads data.num from a code-0 reply into the badge. Network failure shows zero, which hides
     * the badge.
     */
    private void loadCommentCount () {
        ArticleApi.getCommentCount(docId, new HttpCallback<String>() {
            @Override
            public void onSuccess(String string) {
                JSONObject jsonObject = JSONObject.parseObject(string);
                if (jsonObject != null) {
                    int code = jsonObject.getInteger("code");
                    if (code == 0) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        int total = data.getInteger("num");
                        showCommentCount(total);
                    }
                }
            }

            @Override
            public void onFailure(Throwable t) {
                showCommentCount(0);
                LogUtils.e("TAG", t.getMessage());
                t.printStackTrace();
            }
        });
    }

    /**
     * Shared payload for the follow, collect, like and share statistics. When contentType is still
     * empty it is filled from officialArticle and stored back in the field, so later calls reuse
     * the same value.
     */
    private StatisticsParams buildArticleInfo() {
        StatisticsParams info = new StatisticsParams();
        info.docId = docId;
        if (TextUtils.isEmpty(contentType)) {
            if (!officialArticle) {
                contentType = "official";
            } else {
                contentType = "normal";
            }
        }
        info.contentType = contentType;
        info.operator = ServiceLocator.get(LoginService.class).getUserId();
        info.docCompanyId = docCompanyId;
        info.articleType = StatisticsParams.toArticleType(articleType);
        info.title = newsTitle.getText().toString();
        // Uses the same "mthContent" / "content" pair as the stype in buildCommentBundle.
        info.type = officialArticle ? "mthContent" : "content";
        info.pageId = "articleDetails";
        info.userId = userId;
        info.authorName = author;
        info.companyId = docCompanyId;
        info.authorId = userId;
        return info;
    }

    /**
     * Disabling rootView and hiding the overlay here matches what the panel's visibility listener
     * does when the panel becomes GONE.
     */
    private void hideCommentPanel() {
        rootView.setEnabled(false);
        emptyView.setVisibility(View.GONE);
        slideUp.hide();
    }

    /**
     * Does nothing for guests. For logged-in users the boolean from checkCanSpeak enables the
     * input with the normal hint, or disables it with the cannot_speak text.
     */
    private void updateCommentPermission() {
        if (ServiceLocator.get(LoginService.class).isLogin()) {
            ServiceLocator.get(LoginService.class).checkCanSpeak(new LoginListener() {
                @Override
                public void onLoginChanged(boolean isLogin) {
                    if (isLogin) {
                        commentEditView.setEnabled(true);
                        commentEditView.setHint("写评论...");
                    } else {
                        commentEditView.setEnabled(false);
                        commentEditView.setHint(getResources().getString(R.string.cannot_speak));
                    }
                }
            });
        }
    }

    private void reportArticleEvent() {
        ServiceLocator.get(StatisticsService.class).reportFollow(buildArticleInfo());
    }

    private void sendCollectEvent() {
        ServiceLocator.get(StatisticsService.class).reportCollect(buildArticleInfo());
    }

    private void sendSupportEvent() {
        ServiceLocator.get(StatisticsService.class).reportLike(buildArticleInfo());
    }

    /**
     * Stores relatedShow and pvShow from docDetailPage. relatedShow is read only when the delayed
     * task after the first web load-finish runs, so a config reply that arrives later leaves
     * recommendations off, since the default is false.
     */
    private void loadArticleConfig() {
        ArticleApi.getArticleConfig(new HttpCallback<String>() {
            @Override
            public void onSuccess(String string) {
                LogUtils.e("TAG", "article config：" + string);
                ConfigResult result = JSON.parseObject(string, ConfigResult.class);
                if (result != null && result.getCode() == 0 && result.getData() != null) {
                    if (result.getData().getDocDetailPage() != null) {
                        DocDetailPageBean model = result.getData().getDocDetailPage();
                        relatedShow = "yes".equals(model.getRelatedShow());
                        pvShow=  "yes".equals(model.getPvShow());
                        // The same flag controls both view-count areas, the plain info one and the
                        // media header one.
                        pvLayout.setVisibility(pvShow ? View.VISIBLE : View.GONE);
                        mediaViewCountLayout.setVisibility(pvShow ? View.VISIBLE : View.GONE);
                    }
                    if (result.getData().getShare() != null) {
                        ShareConfigModel shareModel = result.getData().getShare();
                        if (shareModel != null) {
                            // Share title, description and URL settings and their switches are
                            // saved in AppPreferences under fixed keys; this page does not read
                            // them back.
                            AppPreferences.getInstance().put("SHARE_TITLE_SWITCH", shareModel.getShareTitleSwitch());
                            AppPreferences.getInstance().put("SHARE_TITLE", shareModel.getShareTitle());
                            AppPreferences.getInstance().put("SHARE_DESC_SWITCH", shareModel.getShareDescSwitch());
                            AppPreferences.getInstance().put("SHARE_DESC", shareModel.getShareDesc());
                            AppPreferences.getInstance().put("SHARE_URL_SWITCH", shareModel.getShareUrlSwitch());
                            AppPreferences.getInstance().put("SHARE_URL", shareModel.getShareUrl());
                        }
                    }
                }
            }

            @Override
            public void onFailure(Throwable t) {
                LogUtils.e("TAG", t.getMessage());
                t.printStackTrace();
            }
        });
    }

    private void loadArticleDetail() {
        // The presenter reports back through newsDetailListener.onDocInfo.
        newsPresenter.loadDetail();
    }

    /**
     * Queries the document's view count. Both labels and FansStateManager get pv + 1, so a server
     * count of 41 shows as 42, counting the current view. Failures leave the labels as they are.
     */
    private void queryPvUv() {
        String url = ApiUrls.pvUvUrl();
        Map<String, String> params = new HashMap<>();
        params.put("beCountId", docId);
        params.put("token", "TOKEN");
        HttpClient.getInstance().requestWithParams(HttpClient.GET, url, params, new HttpCallback<String>() {
            @Override
            public void onSuccess(String string) {
                LogUtils.i("TAG", "/queryPvUv: " + string);
                JSONObject jsonObject = JSONObject.parseObject(string);
                if (jsonObject != null) {
                    int code = jsonObject.getInteger("code");
                    if (code == 0) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        int pv = data.getInteger("pv");
                        viewCount.setText((pv + 1) + "");
                        mediaViewCount.setText((pv + 1) + "");
                        FansStateManager.getInstance().setPlayCount(pv + 1);
                    }
                }
            }

            @Override
            public void onFailure(Throwable t) {

            }
        });
    }

    /**
     * Asks for counts for every row key joined by commas. The adapter is refreshed with showModels
     * on success, on a non-zero code and on failure alike.
     */
    private void queryPageViewBatch() {
        String url = ApiUrls.getViewCountUrl();
        Map<String, String> params = new HashMap<>();
        params.put("beCountIds", joinDocIds());
        params.put("token", "TOKEN");
        HttpClient.getInstance().requestWithParams(HttpClient.GET, url, params, new HttpCallback<String>() {
            @Override
            public void onSuccess(String string) {
                LogUtils.i("TAG", "/queryPvUvNumBatch: " + string);
                JSONObject jsonObject = JSONObject.parseObject(string);
                if (jsonObject != null) {
                    // Comparing through Integer.valueOf(0).equals means a missing code counts as
                    // failure instead of throwing on unboxing.
                    if (Integer.valueOf(0).equals(jsonObject.getInteger("code"))) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        applyPvResults(data);
                    }
                }
                detailAdapter.setItems(showModels);
                detailAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Throwable t) {
                detailAdapter.setItems(showModels);
                detailAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Rows get their view counts by position, so index i of recommendDocIds must name the same row
     * as index i of showModels. Both lists are only appended to together, which is why the header
     * row gets the placeholder id "1". Only ARTICLE_TYPE rows take a count, so the header slot is
     * skipped even if a result carries its id.
     */
    public void applyPvResults(JSONObject pvResults) {
        if (recommendDocIds != null && recommendDocIds.size() > 0) {
            // pvResults maps a doc id to its count. An empty map ends early and leaves every row
            // unchanged.
            JSONObject results = pvResults.getJSONObject("pvResults");
            if (results.isEmpty()) return;
            for (int i = 0; i < recommendDocIds.size(); i++) {
                // Ids missing from the results are skipped, so those rows keep the view count they
                // already have.
                if (results.containsKey(recommendDocIds.get(i))) {
                    int pv = results.getInteger(recommendDocIds.get(i));
                    CommonDetailShowModel model = showModels.get(i);
                    if (model.getType() == CommonDetailShowModel.ARTICLE_TYPE) {
                        ArticleInfo articleModel = model.getArticleModel();
                        articleModel.setViewCount(pv);
                        model.setArticleModel(articleModel);
                        showModels.set(i, model);
                    }
                }
            }
        }
    }

    /**
     * Sends the document id and the user name. Recommendations are added only when data is
     * non-empty; the title row goes in first so that it sits at index 0 of both parallel lists.
     */
    private void loadReleaseContent() {
        String url = ApiUrls.releaseContentUrl();
        Map<String, String> params = new HashMap<>();
        params.put("docId", docId);
        params.put("userName", ServiceLocator.get(LoginService.class).getUserName());
        HttpClient.getInstance().requestWithParams(HttpClient.GET, url, params, new HttpCallback<String>() {
            @Override
            public void onSuccess(String string) {
                LogUtils.i("TAG", "/queryReleaseContent: " + string);
                ReleaseContentResult result = JSON.parseObject(string, ReleaseContentResult.class);
                if (result != null && result.getCode() == 0 && result.getData() != null && result.getData().size() > 0) {
                    //设置推荐文章
                    CommonDetailShowModel headerModel = new CommonDetailShowModel();
                    headerModel.setType(CommonDetailShowModel.TITLE_TYPE);
                    showModels.add(headerModel);
                    recommendDocIds.add("1");
                    addRecommendArticles(result.getData());
                }
            }

            @Override
            public void onFailure(Throwable t) {
                // A failed request adds no rows, so the list stays as the delayed task left it.
                LogUtils.e("dev", t.getMessage());
            }
        });
    }

    /**
     * Looks up a spoken-audio URL for the document. If data is missing, audioUrl keeps its earlier
     * value. Button visibility changes only on a code-0 reply; a non-empty URL shows it.
     */
    private void loadAudioUrl() {
        String url = ApiUrls.audioUrl();
        JSONObject json = new JSONObject();
        json.put("docid", docId);
        HttpClient.getInstance().request(HttpClient.POST, url, json.toString(), new HttpCallback<String>() {
            @Override
            public void onSuccess(String string) {
                JSONObject jsonObject = JSONObject.parseObject(string);
                if (jsonObject != null) {
                    int code = jsonObject.getInteger("code");
                    if (code == 0) {
                        if (jsonObject.containsKey("data") && jsonObject.getJSONObject("data") != null) {
                            JSONObject jsonObject1 =  jsonObject.getJSONObject("data");
                            audioUrl = jsonObject1.getString("url");
                        }
                        if (!TextUtils.isEmpty(audioUrl)) {
                            voiceButton.setVisibility(View.VISIBLE);
                        } else {
                            voiceButton.setVisibility(View.GONE);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Throwable t) {
                t.printStackTrace();
            }
        });
    }

    //评论
    private Bundle buildCommentBundle() {
        // With no replyTarget the comment goes to the document itself: pid is the doc id and the
        // be-commented fields are empty. With a replyTarget its pid, be-commented id and name, and
        // scid are sent, and secondComment is true.
        Bundle arguments = new Bundle();
        arguments.putString("sid", docId);
        String stype = officialArticle ? "mthContent" : "content";
        boolean isSubComment = false;
        if (replyTarget == null) {
            arguments.putString("pid", docId);
            arguments.putString("beCommentedId", "");
            arguments.putString("beCommentedName", "");
        } else {
            isSubComment = true;
            arguments.putString("commentId", replyTarget.getPid());
            arguments.putString("beCommentedId", replyTarget.getBeCommentedId());
            arguments.putString("beCommentedName", replyTarget.getBeCommentedName());
            arguments.putString("scid", replyTarget.getScid());
        }
        arguments.putBoolean("secondComment", isSubComment);
        arguments.putString("stype", stype);
        arguments.putString("title", newsTitle.getText().toString());
        arguments.putString("commentLink", UrlConfig.getContentShareUrl() + docId);
        arguments.putBoolean("oldInterface", false);
        arguments.putString("companyId", companyId);
        arguments.putString("sourceType", "0");
        arguments.putString("docCompanyId", docCompanyId);
        arguments.putString("docUserId", userId);
        // The source tag follows officialArticle, like stype above.
        arguments.putString("source", officialArticle ? "official" : "dazzle");
        arguments.putString("pageId", "articleDetails");
        arguments.putString("docType", "article");
        arguments.putString("userName", author);
        return arguments;
    }

    /**
     * The most recent dialog. commentDialogListener.onSuccess dismisses it, so it must be assigned
     * before any callback can fire.
     */
    private CommentDialog commentDialog;
    private static final String COMMENT_TAG = "COMMENT";

    /**
     * A new dialog is created on each call from the current replyTarget. The listener is attached
     * right after show.
     */
    private void showCommentDialog() {
        commentDialog = CommentDialog.newInstance(buildCommentBundle());
        commentDialog.show(getChildFragmentManager(), COMMENT_TAG);
        commentDialog.setCommentListener(commentDialogListener);
    }

    private CommentDialog.CommentCallback commentDialogListener = new CommentDialog.CommentCallback() {
        @Override
        public void onDismiss() {
            // Clearing replyTarget on dismiss means the next tap on the input field starts again
            // from pendingComment.
            replyTarget = null;
        }

        @Override
        public void onSuccess() {
            commentDialog.dismiss();
            // Which list level is refreshed depends on whether pendingComment is set. The panel is
            // then reopened if hidden, and the count reloaded from the server.
            if (pendingComment != null) {
                commentTreeLayout.refreshList(2);
            } else {
                commentTreeLayout.refreshList(1);
            }
            showCommentPanel();
            loadCommentCount();
        }
    };

    /**
     * The visibility check keeps an open panel from being re-initialised. It passes the current
     * commentCount and loads the first level for this document and author.
     */
    private void showCommentPanel() {
        if (!slideUp.isVisible()) {
            rootView.setEnabled(true);
            emptyView.setVisibility(View.VISIBLE);
            commentTreeLayout.setCommentsTotal(commentCount);
            commentTreeLayout.showFirstList(docId, userId, true);
            slideUp.show();
        }
    }

    /**
     * Joins the row keys with commas and drops the trailing one: ["1","a","b"] gives "1,a,b". A
     * null or empty list appends only "," and trims it, giving "".
     */
    private String joinDocIds() {
        StringBuilder builder = new StringBuilder();
        if (recommendDocIds != null && recommendDocIds.size() > 0) {
            for (String id : recommendDocIds) {
                builder.append(id).append(",");
            }
        } else {
            builder.append(",");
        }
        return builder.toString().substring(0, builder.toString().length() - 1);
    }

    /**
     * Posts a browse or collect record for the document with its title, thumbnail, author and
     * share URL. "browse" goes to the browse endpoint and every other type to the collect
     * endpoint. Only "collection" inspects the reply.
     */
    private void recordDocAction(final String type) {
        JSONObject jsonbody = new JSONObject();
        jsonbody.put("accessToken", AppConfig.accessToken);
        jsonbody.put("timeStamp", System.currentTimeMillis() + "");
        jsonbody.put("beFollowedId", docId);
        jsonbody.put("beFollowedName", newsTitle.getText().toString());
        jsonbody.put("beFollowedType", type);
        JSONObject others = new JSONObject();
        others.put("thumbnail", thumbnail);
        others.put("url", officialArticle ? UrlConfig.getOfficialShareUrl() + docId + "&isNew=yes" : UrlConfig.getContentShareUrl() + docId + "&isNew=yes");
        others.put("type", "CLOUDTYPE");
        others.put("author", author);
        others.put("isNew", "yes");
        jsonbody.put("others", others);
        String url;
        if ("browse".equals(type)) {
            url = UrlConfig.browseUrl();
        } else {
            url = UrlConfig.collectUrl();
        }
        LogUtils.i("http", "url: " + url);
        // the access token is kept out of the log
        JSONObject loggedParams = new JSONObject(new HashMap<String, Object>(jsonbody));
        loggedParams.remove("accessToken");
        LogUtils.i("http", "params: " + loggedParams.toString());
        HttpClient.getInstance().request(HttpClient.POST, url, jsonbody.toString(), new HttpCallback<String>() {
            @Override
            public void onSuccess(String string) {
                LogUtils.e("TAG", "" + string);
                // A code-0 collect reply marks the document collected, switches the icon, plays
                // the collect animation and reports the statistic; browse replies are only logged.
                if ("collection".equals(type)) {
                    JSONObject jsonObject = JSONObject.parseObject(string);
                    if (jsonObject != null) {
                        int code = jsonObject.getInteger("code");
                        if (code == 0) {
                            collected = true;
                            focusPic.setImageResource(R.drawable.news_icon_collection_s);
                            showCollectAnim();
                            sendCollectEvent();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Throwable t) {
                ToastUtils.show("收藏失败");
            }
        });

    }

    /**
     * Appends a NO_ARTICLE_TYPE row and sets whether the adapter shows its empty tip.
     * recommendDocIds gets no matching entry here.
     */
    private void addTipModel(boolean showTip) {
        CommonDetailShowModel showModel = new CommonDetailShowModel();
        showModel.setType(CommonDetailShowModel.NO_ARTICLE_TYPE);
        showModels.add(showModel);
        detailAdapter.setShowEmpty(showTip);
        detailAdapter.notifyDataSetChanged();
    }

    private void updateVoiceIcon(boolean isPlaying) {
        // The playing state uses an animated GIF, and the idle state uses a static icon.
        if (isPlaying) {
            ImageLoader.loadGif(voiceButton, R.drawable.news_audio_play_gif, 0);
        } else {
            voiceButton.setImageResource(R.drawable.news_audio_icon);
        }
    }

    /**
     * Besides restyling both buttons, it records the change and the new state in the FollowManager
     * singleton. The selected top button uses its own background, while the unselected state uses
     * the same one for both.
     */
    private void updateFollowState(boolean following) {
        FollowManager.getInstance().setChanged(true);
        FollowManager.getInstance().setFollowed(following);
        if (following) {
            focusButton.setText("已关注");
            focusTopButton.setText("已关注");
            focusButton.setTextColor(getActivity().getResources().getColor(R.color.main_gray_color));
            focusButton.setBackgroundResource(R.drawable.news_focus_btn_selected_bg);
            focusTopButton.setTextColor(getActivity().getResources().getColor(R.color.main_gray_color));
            focusTopButton.setBackgroundResource(R.drawable.news_focustop_btn_selected_bg);
        } else {
            focusButton.setText("关注");
            focusTopButton.setText("关注");
            focusButton.setTextColor(getActivity().getResources().getColor(R.color.white));
            focusButton.setBackgroundResource(R.drawable.news_focus_btn_normal_bg);
            focusTopButton.setTextColor(getActivity().getResources().getColor(R.color.white));
            focusTopButton.setBackgroundResource(R.drawable.news_focus_btn_normal_bg);
        }
    }

    /**
     * Each article adds its doc id and its model together, keeping the two lists aligned. The
     * refresh range starts after the title row: title plus three articles makes size 4, so rows 1
     * to 3 are updated.
     */
    private void addRecommendArticles(List<ArticleInfo> list) {
        CommonDetailShowModel model;
        for (ArticleInfo info : list) {
            recommendDocIds.add(info.getDocid());
            model = new CommonDetailShowModel();
            model.setType(CommonDetailShowModel.ARTICLE_TYPE);
            model.setArticleModel(info);
            showModels.add(model);
        }
        detailAdapter.notifyItemRangeChanged(1, showModels.size() - 1);
    }

    /**
     * authorId is the document's userId, and likeNum carries likeType. The outcome comes back
     * through likeListener.
     */
    private void likeArticle() {
        InteractParams params = new InteractParams();
        params.id = docId;
        params.title = newsTitle.getText().toString();
        params.type = "content";
        params.action = "support";
        params.authorId = userId;
        params.likeNum = likeType;
        ServiceLocator.get(SupportService.class).support(params, likeListener);
    }

    /**
     * A positive count shows as the badge text; zero or less hides it. The count is also written
     * to FansStateManager with its changed flag.
     */
    public void showCommentCount(int count) {
        commentCount = count;
        LogUtils.i("TAG", "comment size ;" + count);
        if (count > 0) {
            commentIcon.setPointText(count + "");
        } else {
            commentIcon.hidePoint();
        }
        FansStateManager.getInstance().setCommentChanged(true);
        FansStateManager.getInstance().setCommentCount(commentCount);
    }

    /**
     * Has no threadMode, so it runs on the posting thread. State 1 stops and releases a loaded
     * track and shows the idle icon, 2 shows the playing icon and 3 the idle icon; other values
     * are ignored.
     */
    @Subscribe
    public void playStatusChange(PlayStatusEvent rankStatusEvent) {
        int playStatus = rankStatusEvent.state;
        if (playStatus == 1) {
            PlayService service = RippleApi.getInstance().getPlayService();
            if (service.getCurrentMusic() != null) {
                service.stop();
                MusicPlayer.release();
            }

            updateVoiceIcon(false);
        } else if (playStatus == 2) {
            updateVoiceIcon(true);
        } else if (playStatus == 3) {
            updateVoiceIcon(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call at the end of onCreateView. The web view is destroyed after
        // this.
        EventBus.getDefault().unregister(this);
        contentWebView.destroyWebView();
    }

    @Subscribe
    public void onLikeAnimPlay(LikeAnimEvent event) {
        if (event.type == 1) { //点赞
            showLikeAnim();
        }
    }


    /**
     * Shows the overlay and plays the collect asset. The animator listener set in initViews hides
     * the overlay when the animation ends.
     */
    protected void showCollectAnim() {
        likeAnimLayout.setVisibility(View.VISIBLE);
        animView.setAnimation("collect_anim.json");
        animView.playAnimation();
    }

    protected void showLikeAnim() {
        likeAnimLayout.setVisibility(View.VISIBLE);
        animView.setAnimation("like_anim.json");
        animView.playAnimation();
    }


    /**
     * The second argument is the badge number. Re-enabling likeLayout here is what lets another
     * like request start after the one that disabled it.
     */
    private void updateLikeState(boolean isLiked, int likeCount) {
        liked = isLiked;
        likeLayout.setEnabled(true);
        if (isLiked) {
            likePic.setImageResource(R.drawable.base_icon_like_select);
        } else {
            likePic.setImageResource(R.drawable.base_icon_like);
        }
        if (likeCount > 0) {
            likePic.setPointText(likeCount + "");
        } else {
            likePic.hidePoint();
        }
    }

    /**
     * Finds and sets up every view. It must run before initListeners and before any request,
     * because both the listeners and the callbacks use these fields.
     */
    private void initViews(View view) {
        likeAnimLayout = (FrameLayout) view.findViewById(com.evterio.base.R.id.baseLikeAnimLayout);
        rootView = view.findViewById(R.id.rootView);
        vip = (ImageView) view.findViewById(R.id.vip);
        topVip = (ImageView) view.findViewById(R.id.topVip);
        commentTreeLayout = (CommentTreeListLayout) view.findViewById(R.id.commentLayout);
        // The screen width sizes the comment tree, and two thirds of it is the panel's drag area:
        // 1080 px wide gives 720 px.
        int width = ScreenUtils.getScreenWidth(getActivity());
        commentTreeLayout.setViewWH(width);
        // The panel starts hidden, both in its own visibility and in the SlideUp start state.
        commentTreeLayout.setVisibility(View.INVISIBLE);
        commentTreeLayout.setBottomVisible(false);
        slideUp = new SlideUpBuilder(commentTreeLayout)
                .withListeners(new SlideUp.Listener[]{new SlideUp.Listener.Events() {
                    @Override
                    public void onSlide(float percent) {
                        LogUtils.i("TAG", "percent: " + percent);
                    }

                    @Override
                    public void onVisibilityChanged(int visibility) {
                        // When the panel becomes GONE, the overlay hides, rootView is disabled and
                        // pendingComment is cleared, so the next comment goes to the document.
                        if (visibility == View.GONE) {
                            emptyView.setVisibility(View.GONE);
                            rootView.setEnabled(false);
                            pendingComment = null;
                        } else {
                            rootView.setEnabled(true);
                            emptyView.setVisibility(View.VISIBLE);
                        }
                    }
                }})
                .withTouchableAreaPx(width * 2 / 3)
                .withStartGravity(Gravity.BOTTOM)
                .withGesturesEnabled(true)
                .withHideSoftInputWhenDisplayed(true)
                .withStartState(SlideUp.State.HIDDEN).build();
        animView = (LottieAnimationView) view.findViewById(com.evterio.base.R.id.lottieView);
        inputLayout = view.findViewById(R.id.inputLayout);
        emptyView = view.findViewById(R.id.emptyView2);
        toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        titleText = (TextView) view.findViewById(R.id.title);
        moreAction = (ImageView) view.findViewById(R.id.moreAction);
        companyPic = (ImageView) view.findViewById(R.id.companyPic);
        newsTitle = (TextView) view.findViewById(R.id.newsTitle);
        companyName = (TextView) view.findViewById(R.id.companyName);
        pushTimeText = (TextView) view.findViewById(R.id.time);
        mediaViewCountLayout= (LinearLayout) view.findViewById(R.id.mediaViewCountLayout);
        mediaViewCount = (TextView) view.findViewById(R.id.media_viewCount);
        viewLine = view.findViewById(R.id.view_line);

        focusButton = (TextView) view.findViewById(R.id.focus);
        contentWebView = (NewDetailWebView) view.findViewById(R.id.webHeader);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        detailAdapter = new CommonNewsDetailAdapter();
        recyclerHelper = new AdapterBinder();
        recyclerHelper.bind(recyclerView, detailAdapter);
        appBarLayout = (AppBarLayout) view.findViewById(R.id.appBarLayout);
        companyInfoLayout = (LinearLayout) view.findViewById(R.id.companyInfoLayout);
        mediaInfoLayout = (LinearLayout) view.findViewById(R.id.mediaInfoLayout);
        companyPicTop = (ImageView) view.findViewById(R.id.companyPicTop);
        companyNameTop = (TextView) view.findViewById(R.id.companyNameTop);
        fansText = (TextView) view.findViewById(R.id.timeTop);
        focusTopButton = (TextView) view.findViewById(R.id.focusTop);

        viewCount = (TextView) view.findViewById(R.id.viewCount);
        wordTypeText = (TextView) view.findViewById(R.id.wordType);
        mediaSourceText = (TextView) view.findViewById(R.id.tv_media_source);
        newsTimeText = (TextView) view.findViewById(R.id.tv_news_time);
        likeLayout = (RelativeLayout) view.findViewById(R.id.like_layout);
        likePic = (NumImageView) view.findViewById(R.id.likePic);
        commentEditView = (TextView) view.findViewById(R.id.editview1);
        commentIcon = (NumImageView) view.findViewById(R.id.commentPic);
        commentLayout = (RelativeLayout) view.findViewById(R.id.comment_layout);
        focusPic = (ImageView) view.findViewById(R.id.focusPic);
        sharePic = (ImageView) view.findViewById(R.id.sharePic);
        wordTypeLayout = (RelativeLayout) view.findViewById(R.id.wordTypeLayout);
        infoLayout = (RelativeLayout) view.findViewById(R.id.infoLayout);
        ActivityHelper.setTranslucentStatus(getActivity());
        ActivityHelper.setStatusBarDarkFont(getActivity());
        pvLayout = (LinearLayout) view.findViewById(R.id.ll_news_pv);
        // Only the end event is handled. It hides the overlay shared by the like and collect
        // animations.
        animView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                likeAnimLayout.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        commentEditView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // A logged-in tap replies to pendingComment when one is recorded. Replying to a
                // comment whose be-commented id is the user's own is refused with a toast.
                if (ServiceLocator.get(LoginService.class).isLogin()) {
                    replyTarget = pendingComment;
                    if (replyTarget != null && ServiceLocator.get(LoginService.class).getUserId().equals(replyTarget.getBeCommentedId())) {
                        ToastUtils.show("不能回复自己~");
                    } else {
                        showCommentDialog();
                    }
                } else {
                    ActivityRouter.openLogin(v.getContext());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // The tree's close button clears pendingComment and hides the overlay before sliding the
        // panel away.
        commentTreeLayout.setCloseListener(new CommentTreeListLayout.CloseListener() {
            @Override
            public void close() {
                pendingComment = null;
                emptyView.setVisibility(View.GONE);
                slideUp.hide();
            }
        });

        commentTreeLayout.setResetBeComment(new CommentTreeListLayout.ResetBeCommentListener() {
            @Override
            public void onBackToFirstList() {
                pendingComment = null;
            }
        });
        // rootView stays disabled until the panel is shown.
        rootView.setEnabled(false);
        voiceButton = (DragFloatActionButton) view.findViewById(R.id.voiceBtn);
        voiceButton.setOnClickListener(this);
        // Syncs the voice icon with a track that may already be playing when the page opens.
        PlayService service = RippleApi.getInstance().getPlayService();
        if (service != null) {
            updateVoiceIcon(service.isPlaying());
        }
        commentTreeLayout.setCommentListCallBack(new CommentTreeListLayout.CommentListCallBack() {

            // A reply button opens the dialog right away for that comment, taking scid from the
            // comment's own scid.
            @Override
            public void onReplyClicked(CommentInfo info) {
                replyTarget = new BeComment();
                replyTarget.setPid(info.getCommentId());
                replyTarget.setBeCommentedId(info.getDoCommentId());
                replyTarget.setBeCommentedName(info.getDoCommentName());
                replyTarget.setScid(info.getScid());
                showCommentDialog();
            }

            @Override
            public void onCommentDelete(CommentInfo info) {
                //记录下正在留言的评论, 以便留言成功后刷新当前留言列表
                pendingComment = new BeComment();
                pendingComment.setPid(info.getCommentId());
                pendingComment.setBeCommentedId(info.getDoCommentId());
                pendingComment.setBeCommentedName(info.getDoCommentName());
                // Unlike onReplyClicked, scid here is the comment id. This record is used later
                // when the input field is tapped.
                pendingComment.setScid(info.getCommentId());
            }

            @Override
            public void onCountUpdated(int TotalCount, int secondCount, String comment) {
                // Counts the tree reports override the badge and FansStateManager counts.
                showCommentCount(TotalCount);
            }
        });
        // pageLoaded makes this body run only once per fragment, even if the web view reports
        // several load-finish events.
        contentWebView.setOnLoadFinishListener(new NewDetailWebView.OnLoadFinishListener() {
            @Override
            public void onFinish() {
                if (!pageLoaded) {
                    pageLoaded = true;
                    queryPvUv(); //获取pv模块
                    // After one second the recommendation block is decided from relatedShow,
                    // giving loadArticleConfig that long beyond the first page load to arrive.
                    ThreadUtils.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The lists may still be null if onDocInfo never succeeded, so they
                            // are created before anything adds rows.
                            if (showModels == null) showModels = new ArrayList<>();
                            if (recommendDocIds == null) recommendDocIds = new ArrayList<>();
                            //获取推荐阅读
                            if (relatedShow) {
                                loadReleaseContent();
                            } else if (!relatedShow) {
                                // With recommendations turned off, the adapter is told not to show
                                // its empty row.
                                detailAdapter.setShowEmpty(false); //不展示一个空白格
                            } else {
                                addTipModel(true); //展示失败提示语
                            }
                            // Refreshes the adapter whichever branch ran.
                            detailAdapter.notifyDataSetChanged();
                        }
                    }, 1000);
                }
            }
        });

    }

    private View viewLine;

    /**
     * The only way shown here to build the fragment with the arguments onCreateView requires.
     */
    public static CommonNewsDetailFragment newInstance(String docId, boolean jpush) {
        CommonNewsDetailFragment contentFragment = new CommonNewsDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("docId", docId);
        bundle.putBoolean("IS_JPUSH", jpush);
        contentFragment.setArguments(bundle);
        return contentFragment;
    }

    private void initListeners(View view) {
        toolbar.setBackgroundColor(getActivity().getResources().getColor(R.color.white));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // A page opened from a push goes to the home screen before finishing, so back does
                // not simply close the app; otherwise it just finishes.
                if (fromJPush) {
                    ActivityRouter.openHome(getActivity(), new Bundle());
                    getActivity().finish();
                } else {
                    getActivity().finish();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Expanded always shows the plain title. Collapsed swaps in the company header only for
        // official documents; for others the title stays.
        appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                if (state == State.EXPANDED) {
                    //展开状态
                    companyInfoLayout.setVisibility(View.GONE);
                    titleText.setVisibility(View.VISIBLE);
                } else if (state == State.COLLAPSED) {
                    //折叠状态
                    if (officialArticle) {
                        companyInfoLayout.setVisibility(View.VISIBLE);
                        titleText.setVisibility(View.GONE);
                    }
                }
            }
        });
        emptyView.setOnClickListener(this);
        commentLayout.setOnClickListener(this);
        focusPic.setOnClickListener(this);
        sharePic.setOnClickListener(this);
        moreAction.setOnClickListener(this);
        wordTypeText.setOnClickListener(this);
        companyPic.setOnClickListener(this);
        companyPicTop.setOnClickListener(this);
        focusButton.setOnClickListener(this);
        focusTopButton.setOnClickListener(this);
        // The like control gets its own listener rather than the shared onClick.
        ViewUtil.setOnClickListener(view, R.id.like_layout, new ViewUtil.ClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (!ServiceLocator.get(LoginService.class).isLogin()) {
                    ActivityRouter.openLogin(getActivity());
                } else {
                    // The like control stays disabled until likeListener reports back.
                    // updateLikeState and onFailure are the only places that enable it again, so a
                    // second request cannot start while one is still pending.
                    likeLayout.setEnabled(false);
                    // liked picks the request; both report through likeListener.
                    if (liked) {
                        cancelLike();
                    } else {
                        likeArticle();
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Set on the first web load-finish so the view-count and recommendation steps run once.
     */
    private boolean pageLoaded =false;
    /**
     * Filled by loadArticleConfig, and false until a config with "yes" arrives.
     */
    private boolean relatedShow=false;
    private boolean pvShow=false;
    /**
     * The web URL built in bindContent for the document.
     */
    String detailUrl = "";

    /**
     * Fills the header from the detail model and loads the body. It runs after onDocInfo has set
     * officialArticle, which decides the layout and URL.
     */
    private void bindContent(ContentDetailModel contentDetailModel) {
        if (contentDetailModel == null) return;
        // A hasVoice of -1 hides the audio button without a request; any other value asks the
        // server for the audio URL.
        if (contentDetailModel.getHasVoice() == -1) {
            voiceButton.setVisibility(View.GONE);
        } else {
            loadAudioUrl(); //获取语音播报
        }
        contentDetail = contentDetailModel.getCDetail();
        srContent = contentDetailModel.getSrcontent();
        titleText.setVisibility(View.VISIBLE);
        newsTitle.setText(contentDetailModel.getTitle());
        companyInfoLayout.setVisibility(View.GONE);
        String source = contentDetailModel.getSource();
        contentDetailModel.getAuthor();
        // An empty source hides the source label and uses "详情" as the toolbar title; otherwise the
        // source fills both.
        if (TextUtils.isEmpty(source)) {
            mediaSourceText.setVisibility(View.GONE);
            titleText.setText("详情");
        } else {
            mediaSourceText.setVisibility(View.VISIBLE);
            mediaSourceText.setText(source + "");
            titleText.setText(source + "");
        }
        String pushTime = contentDetailModel.getPushtime();
        newsTimeText.setText(DateUtils.formatDate(pushTime));
        // Official documents swap the plain info row for the media header and use the official
        // content URL; others use the normal content URL. Both append "&isNew=yes".
        if (officialArticle) {
            infoLayout.setVisibility(View.GONE);
            mediaInfoLayout.setVisibility(View.VISIBLE);
            companyName.setText(contentDetailModel.getAuthor());
            pushTimeText.setText(DateUtils.formatDate(contentDetailModel.getPushtime()));
            companyNameTop.setText(contentDetailModel.getAuthor());
            fansText.setText(fansCount + "粉丝");
            detailUrl = UrlConfig.officialContentUrl() + contentDetailModel.getDocid() + "&isNew=yes";
        } else {
            detailUrl = UrlConfig.normalContentUrl() + contentDetailModel.getDocid() + "&isNew=yes";
            infoLayout.setVisibility(View.VISIBLE);
            mediaInfoLayout.setVisibility(View.GONE);
        }
        // A browse record is posted on every bind, before the web page starts loading.
        recordDocAction("browse");
        contentWebView.loadUrl(detailUrl);
    }

    /**
     * Reports a share action on the document with category "2". It is called from onCompleteCopy
     * and passes no callback.
     */
    private void shareContent() {
        InteractParams params = new InteractParams();
        params.id = docId;
        params.title = newsTitle.getText().toString();
        params.type = "content";
        params.action = "share";
        params.authorId = "";
        params.category = "2";
        ServiceLocator.get(SupportService.class).report(params, 1, null);
    }

    /**
     * Adds the share platform to the common statistics payload.
     */
    private void reportShareResult(IShare.Platform platform) {
        StatisticsParams info = buildArticleInfo();
        info.platform = StatisticsParams.platformOf(platform);
        ServiceLocator.get(StatisticsService.class).reportShare(info);
    }

    /**
     * The description is the summary, or else the formatted srContent, or else "". The share link
     * matches the one built for collect records, plus downloadTips=true.
     */
    private void showShareDialog(View v) {
        ShareContent content = new ShareContent();
        content.thumbnail = thumbnail;
        content.copyEnabled = true;
        content.title = newsTitle.getText().toString();
        String des = "";
        if (TextUtils.isEmpty(summary)) {
            des = NumberFormatUtils.format(srContent);
            if (TextUtils.isEmpty(des)) {
                des = "";
            }
        } else {
            des = summary;
        }
        content.description = des;
        String url = officialArticle ? UrlConfig.getOfficialShareUrl() + docId + "&isNew=yes" : UrlConfig.getContentShareUrl() + docId + "&isNew=yes";
        url += "&downloadTips=" + true;
        content.url = url;
        content.showDownload = false;
        // Listeners are set on the shared share service before each share, replacing earlier ones.
        // A completed share reports the platform, and a completed copy reports the share action
        // and shows a toast.
        ServiceLocator.get(IShare.class).setShareListener(new IShare.ShareListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onComplete(IShare.Platform platform) {
                reportShareResult(platform);
            }

            @Override
            public void onCompleteCopy(IShare.Platform platform, ShareContent shareContent) {
                shareContent();
                ToastUtils.show("分享成功！");
            }

            @Override
            public void onCancel() {
                ToastUtils.show("取消分享！");
            }
        });

        // The copy action builds the same link as content.url, puts it on the clipboard and
        // reports the COPY platform.
        ServiceLocator.get(IShare.class).setCopyListener(new IShare.CopyListener() {
            @Override
            public void copy() {
                String url = officialArticle ? UrlConfig.getOfficialShareUrl() + docId + "&isNew=yes" : UrlConfig.getContentShareUrl() + docId + "&isNew=yes";
                url += "&downloadTips=" + true;
                ClipboardUtil.copyText(getActivity(), url);
                ToastUtils.show("复制成功");
                reportShareResult(IShare.Platform.COPY);
            }
        });
        // The clicked view's context must be an Activity for this cast to succeed.
        ServiceLocator.get(IShare.class).share((Activity) v.getContext(), content);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.news_fragment_commonnew_detail_layout, container, false);
        // getArguments is read directly, so the fragment has to come from newInstance.
        docId = getArguments().getString("docId");
        fromJPush = getArguments().getBoolean("IS_JPUSH", false);
        initViews(view);
        initListeners(view);
        // The presenter is created after the views exist, since its callbacks write to them, and
        // before loadArticleDetail uses it.
        newsPresenter = new NewsPresenter(docId);
        newsPresenter.setListener(newsDetailListener);
        loadArticleDetail();
        queryLikeStatus();
        checkCommentEnabled();
        loadArticleConfig();
        // The collect state depends on the user, so guests skip the query and the icon stays at
        // its layout default.
        if (ServiceLocator.get(LoginService.class).isLogin()) {
            queryCollectStatus();
        }
        // Registered last, after every view the subscribers touch has been found.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Forwards visibility changes to the analytics tracking helper.
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Forwards the visible hint to the analytics tracking helper after the framework call.
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

}
