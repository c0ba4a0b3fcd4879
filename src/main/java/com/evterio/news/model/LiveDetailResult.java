package com.evterio.news.model;

import com.evterio.base.model.BaseBodyDataModel;

/**
 * The answer of the live-room detail request: the room, its tabs (menu) and its channels (lives).
 */
public class LiveDetailResult extends BaseBodyDataModel<LiveInfoModel> {
}
