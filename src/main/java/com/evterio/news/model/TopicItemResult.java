package com.evterio.news.model;

import com.evterio.base.model.BaseBodyDataModel;

/**
 * The answer of a topic-articles query: code, message and a page of articles.
 */
public class TopicItemResult extends BaseBodyDataModel<ArticlesListModel> {
}
