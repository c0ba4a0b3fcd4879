/*
 * A plain carrier with public mutable fields and no checks; test channelsChanged before using
 * channels, which may be null.
 */
package com.evterio.news.event;

import com.evterio.base.business.model.ChannelItem;

import java.util.List;

/**
 * The reader left the channel editor: the channel to show, and the new channels if they changed.
 */
public class ChannelChangeEvent {
    public int position;

    public boolean channelsChanged;

    public List<ChannelItem> channels;
}
