package com.evterio.discovery.model;

import com.evterio.base.business.model.PostModel;
import com.evterio.base.model.BaseBodyDataModel;

/**
 * The answer of a post query: code, message and the post.
 */
public class PostResult extends BaseBodyDataModel<PostModel> {
}
