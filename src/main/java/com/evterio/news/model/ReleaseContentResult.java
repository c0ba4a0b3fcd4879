package com.evterio.news.model;

import com.evterio.base.model.BaseBodyDataModel;

import java.util.List;

/**
 * The answer of the related-articles request: the articles recommended under an article.
 */
public class ReleaseContentResult extends BaseBodyDataModel<List<ArticleInfo>> {
}
