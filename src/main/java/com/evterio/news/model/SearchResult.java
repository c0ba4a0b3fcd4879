package com.evterio.news.model;

import com.evterio.base.model.BaseBodyDataModel;

/**
 * The answer of a search: code, message and the articles found.
 */
public class SearchResult extends BaseBodyDataModel<ArticleInfoModel> {
}
