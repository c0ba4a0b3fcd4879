package com.evterio.news.model;

import com.evterio.base.model.BaseBodyDataModel;

/**
 * The answer of the image-text request: one page of posts in data.
 */
public class ImageTextResult extends BaseBodyDataModel<ImageTextModel> {
}
