package com.evterio.seedingmaster.model;

import com.evterio.base.model.BaseBodyDataModel;

/**
 * The answer of a member-detail query: code, message and the member's account with its counts.
 */
public class MediaNumberDetailResult extends BaseBodyDataModel<MediaNumberDetailInfo> {
}
