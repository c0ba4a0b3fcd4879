package com.evterio.news.model;

import com.evterio.base.model.BaseBodyDataModel;

/**
 * The answer of the products request: one page of products in data.
 */
public class HotSellResult extends BaseBodyDataModel<HotSellModel> {
}
