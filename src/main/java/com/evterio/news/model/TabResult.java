package com.evterio.news.model;

import com.evterio.base.business.model.ChannelItem;
import com.evterio.base.model.BaseBodyDataModel;
import java.util.ArrayList;

/**
 * The answer of the channel (tab) query: code, message and the channels.
 */
public class TabResult extends BaseBodyDataModel<ArrayList<ChannelItem>> {
}
