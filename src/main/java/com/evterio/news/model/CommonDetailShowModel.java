/*
 * Wraps one row of a detail view: a type code, meant to be one of the four constants, plus the
 * ArticleInfo that row draws from.
 */
package com.evterio.news.model;

public class CommonDetailShowModel {

    //记录webviewHead
    public static final int WEBVIEW_HEAD_TYPE = 4096;
    //记录标题
    public static final int TITLE_TYPE = 4096 + 1;
    //记录文章内容
    public static final int ARTICLE_TYPE = 4096 + 1 +1;
    //记录无文章内容
    public static final int NO_ARTICLE_TYPE = 4096+ 3;

    /**
     * Defaults to 0, which matches none of the constants, whose values run from 4096 to 4099.
     */
    private int type;
    private ArticleInfo articleModel;

    public ArticleInfo getArticleModel() {
        return articleModel;
    }

    public void setArticleModel(ArticleInfo articleModel) {
        this.articleModel = articleModel;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
