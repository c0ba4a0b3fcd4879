package com.evterio.base.business.event;

/**
 * The article's web page has finished loading: the page below it loads its comments.
 */
public class LoadCommentEvent {
}
