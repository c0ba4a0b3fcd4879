/*
 * Carries only an int type set by the poster; its values are not checked here.
 */
package com.evterio.news.event;

/**
 * Comments were added or changed; comment lists reload.
 */
public class CommentRefreshEvent {
    public int type;
}
