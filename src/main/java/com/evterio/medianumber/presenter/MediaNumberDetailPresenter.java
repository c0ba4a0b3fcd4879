/*
 * Sends the account page's POST requests and reports each answer through the view's callbacks. The
 * view has to be set with setListener or attachView before any answer arrives, as every callback
 * calls it without a check. Every body addresses the account by fansId; mediaNumId goes only into
 * the profile request, and setFansId changes the target of all later requests. Failures of the
 * profile and follow-state queries are dropped without a callback, while follow changes and page
 * loads always report back.
 */
package com.evterio.medianumber.presenter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evterio.base.business.CommonApi;
import com.evterio.base.business.model.DynamicInfo;
import com.evterio.base.model.BaseBodyDataModel;
import com.evterio.base.network.http.client.HttpCallback;
import com.evterio.base.network.http.client.HttpClient;
import com.evterio.base.onair.OnAirConsts;
import com.evterio.base.service.ServiceLocator;
import com.evterio.base.service.login.LoginService;
import com.evterio.medianumber.model.MediaNumberDetailInfo;

import java.util.List;

/**
 * Loads one media account for its home page: the account's profile, whether the signed-in user
 * follows it (and following or unfollowing it), and the pages of one content tab. The account is
 * named by its fans id; a tab by its title (全部, 动态, 文章, 视频, 图集), which picks the article
 * type asked for (全部 asks for every type).
 */
public class MediaNumberDetailPresenter {

    /**
     * What a page of the account home is told. The header uses the profile and follow answers,
     * a content tab the list answers; every method does nothing unless overridden.
     */
    public interface MediaNumberListView {

        /** The profile arrived; refreshed is the flag queryDetail was called with. */
        default void onDetailLoaded(MediaNumberDetailInfo info, boolean refreshed) {
        }

        /** The profile arrived; ownFlag tells whether it is the signed-in user's own account. */
        default void onDetailInfo(MediaNumberDetailInfo detailInfo, boolean ownFlag) {
        }

        /**
         * The follow state: after follow() or unfollow() with shouldAnimator true, after
         * queryFollowState() with false.
         */
        default void onFollowStateChanged(boolean shouldAnimator, boolean followed) {
        }

        /** A follow request or state query ended: whether it went through, and the state now. */
        default void onStateChanged(boolean successFlag, boolean supportFlag) {
        }

        default void onFollowFailed() {
        }

        default void onUnfollowFailed() {
        }

        /** A page of the tab is being asked for. */
        default void showLoading() {
        }

        /** The page asked for has been answered, or failed. */
        default void hideLoading() {
        }

        /** The first page came back empty. */
        default void showEmpty() {
        }

        /** A page of the tab (from 1); data is null when the page failed. */
        default void onListLoaded(int loadPage, List<DynamicInfo> data) {
        }

        /** A page of the tab as the server answered it: its code and items. */
        default void onDynamicListLoaded(int code, List<DynamicInfo> info) {
        }

        /** A page of the tab could not be loaded. */
        default void onDynamicListFailed() {
        }
    }

    /** Items a page of the content tab asks for. */
    private static final int PAGE_SIZE = 10;

    private final String mediaNumId;
    /**
     * Not final, unlike mediaNumId, because setFansId may point the presenter at another account.
     */
    private String fansId;
    private final String pageType;
    private MediaNumberListView view;

    /**
     * Without a page type, loadPage asks for every article type.
     */
    public MediaNumberDetailPresenter(String mediaNumId, String fansId) {
        this(mediaNumId, fansId, null);
    }

    public MediaNumberDetailPresenter(String mediaNumId, String fansId, String pageType) {
        this.mediaNumId = mediaNumId;
        this.fansId = fansId;
        this.pageType = pageType;
    }

    public void setListener(MediaNumberListView view) {
        this.view = view;
    }

    public void attachView(MediaNumberListView view) {
        setListener(view);
    }

    /** The account shown from now on. */
    public void setFansId(String fansId) {
        this.fansId = fansId;
    }

    // 媒体号信息
    private static String detailUrl() {
        return OnAirConsts.publicUrl() + "api/medianum/detail" + OnAirConsts.faBuAppCode();
    }

    // 媒体号内容列表
    private static String contentListUrl() {
        return OnAirConsts.publicUrl() + "api/medianum/content/list" + OnAirConsts.faBuAppCode();
    }

    // 是否已关注
    private static String followStateUrl() {
        return OnAirConsts.publicUrl() + "api/xy/fans/v2/queryColorfulFansAttentionStatus" + OnAirConsts.faBuAppCode();
    }

    /** Loads the account's profile; refreshed is handed back with it. */
    public void queryDetail(final boolean refreshed) {
        JSONObject body = new JSONObject();
        body.put("fansId", fansId);
        body.put("mediaNumId", mediaNumId);
        HttpClient.getInstance().request(HttpClient.POST, detailUrl(), body.toJSONString(), new HttpCallback<BaseBodyDataModel<MediaNumberDetailInfo>>() {
            @Override
            public void onSuccess(BaseBodyDataModel<MediaNumberDetailInfo> result) {
                // Only a code-0 answer with data reaches the view; anything else, like a failed
                // request, leaves the page as it was.
                if (result != null && result.getCode() == 0 && result.getData() != null) {
                    MediaNumberDetailInfo info = result.getData();
                    view.onDetailLoaded(info, refreshed);
                    // ownFlag compares the signed-in user's id with fansId, the account shown, not
                    // with mediaNumId.
                    view.onDetailInfo(info, ServiceLocator.getService(LoginService.class).getUserId().equals(fansId));
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
            }
        });
    }

    /** Asks whether the signed-in user follows the account; any data in the answer means yes. */
    public void queryFollowState() {
        HttpClient.getInstance().request(HttpClient.POST, followStateUrl(), followBody(), new HttpCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // The answer is read as raw JSON, so only its code and whether data exists are
                // looked at; an answer that fails the code test gives no callback.
                JSONObject answer = JSON.parseObject(result);
                if (answer != null && answer.getIntValue("code") == 0) {
                    boolean followed = answer.get("data") != null;
                    // shouldAnimator is false here, telling the view this state was read rather
                    // than changed.
                    view.onFollowStateChanged(false, followed);
                    view.onStateChanged(true, followed);
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
            }
        });
    }

    public void follow() {
        changeFollow(true);
    }

    public void unfollow() {
        changeFollow(false);
    }

    private void changeFollow(final boolean follow) {
        // follow and unfollow differ only in endpoint. Both send followBody, so the signed-in user
        // follows or leaves the account in fansId.
        String url = follow ? CommonApi.attention() : CommonApi.unsubscribe();
        HttpClient.getInstance().request(HttpClient.POST, url, followBody(), new HttpCallback<String>() {
            @Override
            public void onSuccess(String result) {
                JSONObject answer = JSON.parseObject(result);
                // A transport success with a non-zero code counts as a failure too.
                if (answer != null && answer.getIntValue("code") == 0) {
                    view.onFollowStateChanged(true, follow);
                    view.onStateChanged(true, follow);
                } else {
                    failed(follow);
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                failed(follow);
            }
        });
    }

    private void failed(boolean follow) {
        // On failure the reported state is the one before the attempt. Example: a rejected
        // follow() gives onStateChanged(false, false) then onFollowFailed; a rejected unfollow()
        // gives onStateChanged(false, true) then onUnfollowFailed.
        view.onStateChanged(false, !follow);
        if (follow) {
            view.onFollowFailed();
        } else {
            view.onUnfollowFailed();
        }
    }

    /** The signed-in user as fansId and the account as attentionFansId. */
    private String followBody() {
        JSONObject body = new JSONObject();
        body.put("fansId", ServiceLocator.getService(LoginService.class).getUserId());
        // companyId is the fixed constant, not taken from the account.
        body.put("companyId", OnAirConsts.COMPANY_ID);
        body.put("attentionFansId", fansId);
        return body.toJSONString();
    }

    /** Loads page (from 1) of the tab's contents. */
    public void loadPage(final int page) {
        JSONObject body = new JSONObject();
        // The list is asked for under fansId, the same id the follow requests use.
        body.put("fansId", fansId);
        body.put("currentPage", page);
        body.put("pageNum", PAGE_SIZE);
        int articleType = articleTypeOf(pageType);
        // A negative type leaves articleType out of the body, so the request is not narrowed to
        // one type. Example: 视频 sends articleType 3; 全部 or a null pageType sends none.
        if (articleType >= 0) {
            body.put("articleType", articleType);
        }
        // showLoading comes before the request and hideLoading first in both answers, so every
        // showLoading is matched.
        view.showLoading();
        HttpClient.getInstance().request(HttpClient.POST, contentListUrl(), body.toJSONString(), new HttpCallback<BaseBodyDataModel<List<DynamicInfo>>>() {
            @Override
            public void onSuccess(BaseBodyDataModel<List<DynamicInfo>> result) {
                view.hideLoading();
                // A non-zero code is handled like a network failure.
                if (result == null || result.getCode() != 0) {
                    pageFailed(page);
                    return;
                }
                List<DynamicInfo> data = result.getData();
                view.onDynamicListLoaded(result.getCode(), data);
                // Only an empty first page calls showEmpty; an empty later page is passed on like
                // any other. A code-0 page without data still reaches onListLoaded as null, the
                // same value a failure gives, so only onDynamicListLoaded tells the two apart.
                if (page == 1 && (data == null || data.isEmpty())) {
                    view.showEmpty();
                }
                view.onListLoaded(page, data);
            }

            @Override
            public void onFailure(Throwable throwable) {
                view.hideLoading();
                pageFailed(page);
            }
        });
    }

    private void pageFailed(int page) {
        // Failure order is fixed: onDynamicListFailed, then onListLoaded with null, so a view that
        // uses either callback hears of it.
        view.onDynamicListFailed();
        view.onListLoaded(page, null);
    }

    /**
     * The article type a tab shows, as the list items know them: 动态 0 (posts), 文章 1, 图集 2,
     * 视频 3; -1 (every type) for 全部 and any other title.
     */
    private static int articleTypeOf(String pageType) {
        // Titles are matched exactly with equals, so a null title falls through to -1 without
        // throwing.
        if ("动态".equals(pageType)) {
            return 0;
        } else if ("文章".equals(pageType)) {
            return 1;
        } else if ("图集".equals(pageType)) {
            return 2;
        } else if ("视频".equals(pageType)) {
            return 3;
        }
        return -1;
    }
}
