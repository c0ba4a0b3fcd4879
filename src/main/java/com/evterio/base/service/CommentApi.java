/*
 * Pairs two abstract deletes with an alias and a callback whose defaults chain onResult to
 * onDeleteResult.
 */
package com.evterio.base.service;

/**
 * Deletes a comment or a posted content on the server. Each call takes the request body as a JSON
 * string and answers once through its {@link DeleteCallBack}.
 */
public interface CommentApi {

    /** Deletes one comment; the body carries "sid" (the content) and "commentId". */
    void deleteComment(String json, DeleteCallBack callBack);

    /**
     * Alias of deleteComment; implementations supply only the two abstract deletes.
     */
    default void delete(String json, DeleteCallBack callBack) {
        deleteComment(json, callBack);
    }

    /** Deletes one posted content; the body carries its "docid". */
    void deleteContent(String json, DeleteCallBack callBack);

    /**
     * Told whether the deletion went through. The service calls onResult; callers implement
     * onResult or onDeleteResult, which onResult hands on to unless overridden.
     */
    interface DeleteCallBack {
        /**
         * An implementation that overrides onResult cuts the chain, so this call never reaches its
         * onDeleteResult.
         */
        default void onResult(boolean success) {
            onDeleteResult(success);
        }

        default void onDeleteResult(boolean success) {
        }
    }
}
