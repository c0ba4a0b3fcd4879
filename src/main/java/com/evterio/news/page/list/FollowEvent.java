/*
 * Carries only a type code, which receivers use to tell senders apart.
 */
package com.evterio.news.page.list;

/**
 * An author's follow state changed; short-video list items post type 1.
 */
public class FollowEvent {
    public int type;
}
