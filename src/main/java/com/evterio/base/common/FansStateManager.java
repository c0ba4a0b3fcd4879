/*
 * A single eagerly built instance holds the hand-over values for the life of the process. Several
 * accessors are aliases that read or write the same field under another name, so a writer and a
 * reader using different names still meet. Setting a value never raises a flag by itself: changed,
 * likeChanged and commentChanged are each set separately.
 */
package com.evterio.base.common;

/**
 * Carries what a detail screen changed about one list item (likes, comments, plays, the
 * author's follow state) back to the list that opened it. The list records the item's position,
 * id and kind before opening the detail; the detail writes the new values; the list applies them
 * when it resumes and then resets the holder.
 */
public class FansStateManager {

    /**
     * Created at class load and never replaced, so every caller shares the same state.
     */
    private static final FansStateManager INSTANCE = new FansStateManager();

    /**
     * -1 because 0 is a valid list position.
     */
    private int position = -1;
    private String docId;
    private int type;
    private boolean changed;
    private boolean liked;
    private boolean likeChanged;
    /**
     * Starts and resets to 0, so unlike the counts below it can't tell zero likes from nothing
     * recorded; check likeChanged.
     */
    private int likeNum;
    private boolean commentChanged;
    /**
     * -1, not 0, so a real count of zero can be told apart from nothing recorded.
     */
    private int commentCount = -1;
    private int viewCount = -1;
    private String followState;

    private FansStateManager() {
    }

    public static FansStateManager getInstance() {
        return INSTANCE;
    }

    /** Puts every value back to "nothing recorded". */
    public void reset() {
        // Restores exactly the fields' initial values, so a reset holder reads like a freshly
        // built one.
        position = -1;
        docId = null;
        type = 0;
        changed = false;
        liked = false;
        likeChanged = false;
        likeNum = 0;
        commentChanged = false;
        commentCount = -1;
        viewCount = -1;
        followState = null;
    }

    public void clear() {
        // Alias of reset.
        reset();
    }

    /** List position of the item the detail was opened from; -1 when none. */
    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /** Id of the item the detail was opened from (a document or a media account). */
    public String getDocId() {
        return docId;
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }

    public String getMediaId() {
        // Shares docId, so a media id and a document id can't be held at once; the last write
        // wins.
        return getDocId();
    }

    public void setMediaId(String mediaId) {
        setDocId(mediaId);
    }

    /** The kind of list that recorded the item, e.g. 12 for short videos, 9 for media accounts. */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Reads type, the one field that setType, setFrom and setSourceType all write.
     */
    public int getState() {
        return getType();
    }

    public void setFrom(int from) {
        setType(from);
    }

    public void setSourceType(int sourceType) {
        setType(sourceType);
    }

    /** Whether the detail marked the item as changed. */
    public boolean isChanged() {
        return changed;
    }

    public void setChanged(boolean changed) {
        this.changed = changed;
    }

    public boolean isLiked() {
        return liked;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public boolean isPushUp() {
        // isPushUp and isChecked both read liked, so they always agree with isLiked.
        return isLiked();
    }

    public boolean isChecked() {
        return isLiked();
    }

    public boolean isLikeChanged() {
        return likeChanged;
    }

    public void setLikeChanged(boolean likeChanged) {
        this.likeChanged = likeChanged;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    /**
     * getSupportNum and setLikeCount work on likeNum.
     */
    public int getSupportNum() {
        return getLikeNum();
    }

    public void setLikeCount(int likeCount) {
        setLikeNum(likeCount);
    }

    public boolean isCommentChanged() {
        return commentChanged;
    }

    public void setCommentChanged(boolean commentChanged) {
        this.commentChanged = commentChanged;
    }

    /** The new comment count; -1 when none was recorded. */
    public int getCommentNum() {
        // Reads the field that setCommentCount writes; the getter and setter names differ.
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    /** The new play/view count; -1 when none was recorded. */
    public int getViewCount() {
        return viewCount;
    }

    /**
     * Writes the field that getViewCount reads; there is no separate play count.
     */
    public void setPlayCount(int playCount) {
        this.viewCount = playCount;
    }

    /** The author's follow state as "yes" or "no", handed to the list with the item. */
    public String getFollowState() {
        return followState;
    }

    public void setFollowState(String followState) {
        this.followState = followState;
    }
}
