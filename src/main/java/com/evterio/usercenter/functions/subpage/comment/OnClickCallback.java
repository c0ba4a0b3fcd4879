/*
 * A process-wide singleton holding one pending ban change. Callers record the change with the
 * three setters, pass comments through applyBanStatus, and call reset to clear the record so that
 * later comments are left alone.
 */
package com.evterio.usercenter.functions.subpage.comment;

import com.evterio.usercenter.bean.CommentInfo;

/**
 * Holds the last ban change made in the comment manager (whose comments, and the new status) so
 * that both tabs show the commenter's new state without reloading.
 */
public class OnClickCallback {

    private static final OnClickCallback INSTANCE = new OnClickCallback();

    private boolean changed;
    private String userId;
    private String status;

    public static OnClickCallback getInstance() {
        return INSTANCE;
    }

    public void setChanged(boolean changed) {
        this.changed = changed;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Gives a comment of the changed user the recorded status.
     */
    public void applyBanStatus(CommentInfo info) {
        // Nothing changes unless changed is set and the ids match. A comment whose getPingLunRen
        // is null is skipped.
        if (changed && userId != null && userId.equals(info.getUserId()) && info.getPingLunRen() != null) {
            info.getPingLunRen().setPingLunRen_status(status);
        }
    }

    public void reset() {
        changed = false;
        userId = null;
        status = null;
    }
}
