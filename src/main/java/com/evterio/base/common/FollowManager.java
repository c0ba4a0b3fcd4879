/*
 * A single eagerly built instance holds the values. The detail screen writes the user, the state
 * and the counts and raises changed; the list then reads them and calls reset. Some methods are
 * aliases of the same field or flag.
 */
package com.evterio.base.common;

/**
 * Carries a follow/unfollow made on a detail screen back to the lists that show the same user:
 * whose follow state changed, the new state and, for the master lists, the list position and the
 * user's new follower and visit counts.
 */
public class FollowManager {

    private static final FollowManager INSTANCE = new FollowManager();

    private String userId;
    private boolean followed;
    private boolean changed;
    /**
     * -1 because 0 is a valid list position.
     */
    private int position = -1;
    private int fanCount;
    private int pvCount;
    private String source;

    private FollowManager() {
    }

    public static FollowManager getInstance() {
        return INSTANCE;
    }

    /** Forgets the recorded change. */
    public void reset() {
        // source is left as it is, so the list recorded last stays until setSource overwrites it.
        userId = null;
        followed = false;
        changed = false;
        position = -1;
        fanCount = 0;
        pvCount = 0;
    }

    /** The list a detail screen was opened from, so that only that list applies the change. */
    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    /** The user whose follow state changed. */
    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setFollowUserId(String userId) {
        // Alias of setUserId.
        setUserId(userId);
    }

    public boolean isFollowed() {
        return followed;
    }

    public void setFollowed(boolean followed) {
        // Doesn't raise changed; the flag is set through setChanged, setNeedRefresh or
        // notifyFollowCountChanged.
        this.followed = followed;
    }

    /** Whether a follow state was changed and not yet applied by a list. */
    public boolean isChanged() {
        return changed;
    }

    public void setChanged(boolean changed) {
        this.changed = changed;
    }

    public boolean isFollowChanged() {
        // Alias of isChanged.
        return isChanged();
    }

    /** Marks the lists as needing the recorded follow state, i.e. the state as changed. */
    public void setNeedRefresh(boolean needRefresh) {
        setChanged(needRefresh);
    }

    /** List position of the user the detail was opened from; -1 when none. */
    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /** The user's follower count after the change. */
    public int getFanCount() {
        return fanCount;
    }

    /** Records the user's new follower count and marks the state as changed. */
    public void notifyFollowCountChanged(int fanCount) {
        // Raises changed on its own, unlike setFollowed and setPv, which leave the flag untouched.
        this.fanCount = fanCount;
        this.changed = true;
    }

    public int getPvCount() {
        return pvCount;
    }

    public void setPv(int pvCount) {
        // Stores the visit count without touching changed.
        this.pvCount = pvCount;
    }

    /** The follow state as the master lists store it: 1 followed, 0 not. */
    public int getIsAttention() {
        // Derived from followed on each call, e.g. followed true gives 1; no separate field is
        // kept.
        return followed ? 1 : 0;
    }
}
