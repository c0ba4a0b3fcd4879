/*
 * A single eagerly built instance holds the values. isChanged and isNeedUpdate both read
 * needRefresh, and the action-type accessors share sourceType with the source-type ones. Recording
 * a deletion leaves the flag alone, so the flag is raised separately.
 */
package com.evterio.base.common;

/**
 * Tells a list that an item opened from it was deleted or changed on its detail screen. The list
 * records the item's position and the kind of action before opening it; the detail records the
 * deleted id and raises the refresh flag; the list acts on it when it resumes and resets.
 */
public class ListStateManager {

    private static final ListStateManager INSTANCE = new ListStateManager();

    /**
     * -1 because 0 is a valid list position.
     */
    private int position = -1;
    private int sourceType;
    private String deletedDocId;
    private boolean needRefresh;

    private ListStateManager() {
    }

    public static ListStateManager getInstance() {
        return INSTANCE;
    }

    public void reset() {
        // Restores every field's initial value, the deleted id included.
        position = -1;
        sourceType = 0;
        deletedDocId = null;
        needRefresh = false;
    }

    /** List position of the item the detail was opened from; -1 when none. */
    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /** The kind of list or action that opened the detail, set by the list. */
    public int getSourceType() {
        return sourceType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public int getActionType() {
        // Alias of getSourceType.
        return getSourceType();
    }

    public void setActionType(int actionType) {
        setSourceType(actionType);
    }

    /** Records the id of the item deleted on the detail screen. */
    public void markDeleted(String docId) {
        // Only stores the id; needRefresh keeps whatever value it had.
        this.deletedDocId = docId;
    }

    public String getDeletedDocId() {
        return deletedDocId;
    }

    /** Whether the list has to update the recorded item. */
    public boolean isChanged() {
        return needRefresh;
    }

    public void setNeedRefresh(boolean needRefresh) {
        this.needRefresh = needRefresh;
    }

    public boolean isNeedUpdate() {
        // Alias of isChanged, so it reads needRefresh.
        return isChanged();
    }
}
