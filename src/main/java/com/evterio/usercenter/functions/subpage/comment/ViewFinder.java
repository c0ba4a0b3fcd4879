/*
 * An event object with one public type field, set by whoever posts it.
 */
package com.evterio.usercenter.functions.subpage.comment;

/**
 * EventBus event telling the comment lists to rebind their rows; type 1 means a commenter's ban
 * state changed.
 */
public class ViewFinder {
    public int type;
}
