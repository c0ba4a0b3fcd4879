/*
 * Loads and changes what the video detail screen shows about one video: its detail, counts, play
 * count, and the user's collect, like and follow states. Each method sends one request, through
 * HttpClient or, for likes, through the SupportService found by ServiceLocator, and passes the
 * answer on to the attached view. The only shared state is detail, which queryContentDetail sets
 * and reportBrowse reads. A browse report therefore sends the full history record only after a
 * successful detail answer has arrived.
 */
package com.evterio.news.page.videodetail;

import com.alibaba.fastjson.JSONObject;
import com.evterio.base.business.CollectConsts;
import com.evterio.base.business.CommonApi;
import com.evterio.base.business.model.ContentDetailModel;
import com.evterio.base.component.support.InteractParams;
import com.evterio.base.component.support.SupportCallback;
import com.evterio.base.component.support.SupportService;
import com.evterio.base.config.AppConfig;
import com.evterio.base.core.presenter.BasePresenter;
import com.evterio.base.model.BaseBodyDataModel;
import com.evterio.base.network.http.client.HttpCallback;
import com.evterio.base.network.http.client.HttpClient;
import com.evterio.base.service.ServiceLocator;
import com.evterio.news.api.ApiUrls;
import com.evterio.news.model.ContentDetailResult;
import com.evterio.news.model.StatisticsModel;
import com.evterio.news.page.videodetail.VideoDetailContract.VideoDetailView;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads a video's detail, counts and the user's like, collect and follow states, and sends the
 * user's likes, collects and follows. Request bodies are the JSON texts the screen builds.
 * Answers reach the view only while it is attached.
 */
public class VideoDetailPresenter extends BasePresenter<VideoDetailView> {

    /**
     * Shared base for the HTTP callbacks here, so that a transport failure shows one generic
     * message instead of each request handling it. Subclasses supply only onSuccess. The
     * SupportService calls and reportBrowse do not use this class, so their failures never show
     * this message.
     */
    private abstract class ViewCallback<T> extends HttpCallback<T> {
        @Override
        public void onFailure(Throwable throwable) {
            if (getView() != null) {
                getView().showMessage("网络不给力，请稍后重试");
            }
        }
    }

    /** The detail last loaded, which the browse record names. */
    private ContentDetailModel detail;

    /**
     * A null result counts as failure, the same as a non-zero code. For example, code 0 gives true
     * and code 1 gives false.
     */
    private static boolean ok(BaseBodyDataModel<?> result) {
        return result != null && result.getCode() == 0;
    }

    public void queryContentDetail(String body) {
        HttpClient.getInstance().request(HttpClient.POST, ApiUrls.videoDetailUrl(), body, new ViewCallback<ContentDetailResult>() {
            @Override
            public void onSuccess(ContentDetailResult result) {
                // Stored before the view check, so the browse record can still use it if the view
                // has gone. A non-zero code clears an earlier detail, and a later reportBrowse
                // then sends only the docid.
                detail = ok(result) ? result.getData() : null;
                if (getView() != null) {
                    // A failed answer reaches the view as null, so onContentDetail has to accept
                    // null.
                    getView().onContentDetail(ok(result) ? result.getData() : null);
                }
            }
        });
    }

    public void queryStatistics(String docId) {
        Map<String, String> params = new HashMap<>();
        params.put("docid", docId);
        HttpClient.getInstance().request(HttpClient.GET, CommonApi.queryStatisticNum(), params, new ViewCallback<BaseBodyDataModel<StatisticsModel>>() {
            @Override
            public void onSuccess(BaseBodyDataModel<StatisticsModel> result) {
                // An answer with no data is dropped without telling the view.
                if (getView() != null && ok(result) && result.getData() != null) {
                    getView().onStatistics(result.getData());
                    // The pv count in the statistics is also passed on separately as the play
                    // count.
                    getView().onPlayCount(result.getData().getPv());
                }
            }
        });
    }

    /**
     * The server answers data.checkFlag: whether this content is collected.
     */
    public void queryCollectState(String body) {
        HttpClient.getInstance().request(HttpClient.POST, CommonApi.isFocus(), body, new ViewCallback<BaseBodyDataModel<Object>>() {
            @Override
            public void onSuccess(BaseBodyDataModel<Object> result) {
                if (getView() != null && ok(result)) {
                    // Any data that is not a JSONObject, or a missing checkFlag, reads as not
                    // collected. For example, data {"checkFlag":true} gives true and data null
                    // gives false.
                    getView().onCollectState(result.getData() instanceof JSONObject && ((JSONObject) result.getData()).getBooleanValue("checkFlag"));
                }
            }
        });
    }

    public void collect(String body, String beFollowedType) {
        HttpClient.getInstance().request(HttpClient.POST, CommonApi.addFocus(), body, new ViewCallback<BaseBodyDataModel<Object>>() {
            @Override
            public void onSuccess(BaseBodyDataModel<Object> result) {
                if (getView() == null) {
                    return;
                }
                // On success the state is set at once from this answer; no new collect-state query
                // is sent.
                if (ok(result)) {
                    getView().onCollectState(true);
                    getView().showCollectAnim();
                } else {
                    // Shows the server's message when there is a reply, and a fixed fallback text
                    // only when the result is null.
                    getView().showMessage(result != null ? result.getMessage() : "收藏失败");
                }
            }
        });
    }

    public void cancelCollect(String body) {
        HttpClient.getInstance().request(HttpClient.POST, CommonApi.cancelFocus(), body, new ViewCallback<BaseBodyDataModel<Object>>() {
            @Override
            public void onSuccess(BaseBodyDataModel<Object> result) {
                // A refused cancel shows nothing and leaves the collect state as it was.
                if (getView() != null && ok(result)) {
                    getView().onCollectState(false);
                }
            }
        });
    }

    /**
     * body holds "docids"; the like state of the first is asked of the like service.
     */
    public void queryLikeState(String body) {
        // Only the first id is used. The body has to be JSON with a non-empty docids array. For
        // example, {"docids":["a","b"]} asks about "a".
        String docId = JSONObject.parseObject(body).getJSONArray("docids").getString(0);
        ServiceLocator.getService(SupportService.class).querySupport(docId, new SupportCallback() {
            @Override
            public void onStatus(boolean liked, int count) {
                if (getView() != null) {
                    getView().onLikeState(liked, count);
                }
            }
        });
    }

    public void like(InteractParams params) {
        ServiceLocator.getService(SupportService.class).support(params, new SupportCallback() {
            @Override
            public void onSupportSuccess(int count) {
                if (getView() != null) {
                    // The count comes from the like service's answer, not from adding one on the
                    // screen.
                    getView().onLikeState(true, count);
                    getView().showLikeAnim();
                }
            }
        });
    }

    public void cancelLike(InteractParams params) {
        ServiceLocator.getService(SupportService.class).cancelSupport(params, new SupportCallback() {
            @Override
            public void onCancelSuccess(int count) {
                if (getView() != null) {
                    // The count after cancelling likewise comes from the like service.
                    getView().onLikeState(false, count);
                }
            }
        });
    }

    public void follow(String body) {
        HttpClient.getInstance().request(HttpClient.POST, CommonApi.attention(), body, new ViewCallback<BaseBodyDataModel<Object>>() {
            @Override
            public void onSuccess(BaseBodyDataModel<Object> result) {
                if (getView() != null && ok(result)) {
                    getView().onFollowState(true);
                    // The fan count is changed by one on the screen instead of being loaded again.
                    getView().onFansCountChanged(1);
                    getView().showMessage("关注成功");
                }
            }
        });
    }

    public void unfollow(String body) {
        HttpClient.getInstance().request(HttpClient.POST, CommonApi.unsubscribe(), body, new ViewCallback<BaseBodyDataModel<Object>>() {
            @Override
            public void onSuccess(BaseBodyDataModel<Object> result) {
                if (getView() != null && ok(result)) {
                    getView().onFollowState(false);
                    // Mirrors follow: the state goes false and the shown fan count drops by one,
                    // only when the server answers code 0.
                    getView().onFansCountChanged(-1);
                    getView().showMessage("已取消关注");
                }
            }
        });
    }

    /**
     * Asks whether the user follows the author; status 1 means followed.
     */
    public void queryFansRelation(String body) {
        HttpClient.getInstance().request(HttpClient.POST, CommonApi.queryFansById(), body, new ViewCallback<BaseBodyDataModel<JSONObject>>() {
            @Override
            public void onSuccess(BaseBodyDataModel<JSONObject> result) {
                if (getView() != null && ok(result) && result.getData() != null) {
                    // getIntValue turns a missing status into 0, so a missing status, like any
                    // value other than 1, shows as not followed.
                    getView().onFollowState(result.getData().getIntValue("status") == 1);
                }
            }
        });
    }

    /**
     * Counts a view of the video and, once its detail is loaded, keeps it in the user's browsing
     * history as an article's page does: a "browse" record with its title, picture and author.
     */
    public void reportBrowse(String docId) {
        JSONObject body = new JSONObject();
        body.put("docid", docId);
        // Without a loaded detail the body carries only docid, so the view is counted but no
        // history record is written.
        if (detail != null) {
            body.put("accessToken", AppConfig.accessToken);
            // The time in milliseconds is sent as text.
            body.put("timeStamp", System.currentTimeMillis() + "");
            body.put("beFollowedId", docId);
            body.put("beFollowedName", detail.getTitle());
            body.put("beFollowedType", CollectConsts.BROWSE);
            JSONObject others = new JSONObject();
            others.put("thumbnail", detail.getThumbnail());
            others.put("type", CollectConsts.VIDEO);
            others.put("author", detail.getAuthor());
            others.put("isNew", "yes");
            body.put("others", others);
        }
        // The reply is ignored. Because this is a plain HttpCallback, a failed report is not shown
        // to the user.
        HttpClient.getInstance().request(HttpClient.POST, CommonApi.addBrowse(), body.toString(), new HttpCallback<String>() {
            @Override
            public void onSuccess(String result) {
            }
        });
    }
}
