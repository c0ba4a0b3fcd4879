package com.evterio.base.business.model;

/** A channel of the news home. */
public class ChannelItem {
}
