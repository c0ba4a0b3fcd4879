/*
 * Holds the current target ids and the two paging cursors, all set by the list through setters.
 * requestPage snapshots the target, posts a JSON body to the comment query URL, and first checks
 * that the target has not changed meanwhile. It then passes the rows and total, or only the page
 * number on failure, to the single callback, whose default methods chain so a list can override
 * whichever names it uses.
 */
package com.evterio.comment_layout;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evterio.base.business.CommonApi;
import com.evterio.base.business.model.CommentInfo;
import com.evterio.base.network.http.client.HttpCallback;
import com.evterio.base.network.http.client.HttpClient;

import java.util.List;

/**
 * Loads the comments under one target page by page, 10 a page: the top-level comments of a
 * content (sid and pid both the content id) or the replies in one thread (pid the comment id).
 * The answer carries the rows in data.results and the total in data.sum. Later pages continue
 * from the cursors the list hands in (the last comment's id and create time).
 */
public class CommentListLoader {

    private static final int PAGE_SIZE = 10;

    /**
     * sid and pid change only through setIds and its aliases, and the constructor sets both to the
     * same id.
     */
    private String sid;
    private String pid;
    private final boolean isCache;
    /**
     * The cursors are stored as given and sent only for pages after the first; setIds clears them.
     */
    private String lastCommentId;
    private String lastTime;
    /**
     * Read when an answer arrives rather than when asked, so whichever callback is set at that
     * moment receives it, and null drops the answer.
     */
    private CommentListLoaderCallBack callBack;

    public CommentListLoader(String targetId, boolean isCache) {
        this.sid = targetId;
        this.pid = targetId;
        this.isCache = isCache;
    }

    public void setCallBack(CommentListLoaderCallBack callBack) {
        this.callBack = callBack;
    }

    /** Points the loader at a new target; the cursors start afresh. */
    public void setIds(String sid, String pid) {
        this.sid = sid;
        this.pid = pid;
        this.lastCommentId = null;
        this.lastTime = null;
    }

    public void setSidAndPid(String sid, String pid) {
        setIds(sid, pid);
    }

    public void setTarget(String sid, String pid) {
        setIds(sid, pid);
    }

    public void setLastCommentId(String lastCommentId) {
        this.lastCommentId = lastCommentId;
    }

    public void setLastTime(String lastTime) {
        this.lastTime = lastTime;
    }

    public void setLastCtime(String lastCtime) {
        setLastTime(lastCtime);
    }

    /**
     * Page 1 is asked without cursors. An answer that arrives after the loader was pointed at
     * another target is dropped, so a list asked before its ids were set is not emptied by it.
     */
    public void requestPage(final int page) {
        // Snapshots of the target taken at request time and compared by content on the answer. The
        // cursors are not part of this check, so two pages asked for one target both arrive, in
        // whatever order the network answers.
        final String askedSid = sid;
        final String askedPid = pid;
        JSONObject params = new JSONObject();
        params.put("sid", sid);
        params.put("pid", pid);
        params.put("currentPage", page);
        params.put("pageNum", PAGE_SIZE);
        params.put("timeStamp", System.currentTimeMillis());
        params.put("isCache", isCache ? "1" : "0");
        // Page 1 never carries cursors even when they are set. Page 2 with lastCommentId "c9" and
        // lastTime "123" adds commentId "c9" and commentTimeStamp "123", and each empty cursor is
        // left out on its own.
        if (page > 1 && !TextUtils.isEmpty(lastCommentId)) {
            params.put("commentId", lastCommentId);
        }
        if (page > 1 && !TextUtils.isEmpty(lastTime)) {
            params.put("commentTimeStamp", lastTime);
        }
        HttpClient.getInstance().request(HttpClient.POST, CommonApi.queryComments(), params.toString(), new HttpCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (callBack == null || !TextUtils.equals(askedSid, sid) || !TextUtils.equals(askedPid, pid)) {
                    return;
                }
                JSONObject body = JSON.parseObject(result);
                // An unparsable body, a nonzero code or missing data all go to onError with the
                // page number.
                JSONObject data = body == null || body.getIntValue("code") != 0 ? null : body.getJSONObject("data");
                if (data == null) {
                    callBack.onError(page);
                    return;
                }
                // Missing results give a null list, and a missing sum reads as 0 through
                // getIntValue.
                List<CommentInfo> comments = data.getJSONArray("results") == null ? null
                        : data.getJSONArray("results").toJavaList(CommentInfo.class);
                callBack.onSuccess(page, comments, data.getIntValue("sum"));
            }

            @Override
            public void onFailure(Throwable throwable) {
                if (callBack != null && TextUtils.equals(askedSid, sid) && TextUtils.equals(askedPid, pid)) {
                    callBack.onError(page);
                }
            }
        });
    }

    public void loadPage(int page) {
        requestPage(page);
    }

    /**
     * The answer of a page. A list implements either onSuccess/onError or
     * onCommentsLoaded/onLoadEmpty; the first pair hands on to the second.
     */
    public interface CommentListLoaderCallBack {
        /** comments is null or empty past the end; total is the count of all comments. */
        default void onSuccess(int page, List<CommentInfo> comments, int total) {
            // Overriding onSuccess cuts off the methods below it; otherwise a success travels
            // through onCommentsLoaded to onLoaded, which does nothing by default.
            onCommentsLoaded(page, comments, total);
        }

        default void onCommentsLoaded(int page, List<CommentInfo> comments, int total) {
            onLoaded(page, comments, total);
        }

        default void onLoaded(int page, List<CommentInfo> comments, int total) {
        }

        /** The page could not be loaded. */
        default void onError(int page) {
            // Errors, including a bad answer body, pass from onError through onLoadEmpty to
            // onFailed unless one of them is overridden, and onFailed does nothing by default.
            onLoadEmpty(page);
        }

        default void onLoadEmpty(int page) {
            onFailed(page);
        }

        default void onFailed(int page) {
        }
    }
}
