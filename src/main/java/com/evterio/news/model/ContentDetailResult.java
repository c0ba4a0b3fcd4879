/*
 * Binds BaseBodyDataModel's type parameter to ContentDetailModel, adding no members.
 */
package com.evterio.news.model;

import com.evterio.base.business.model.ContentDetailModel;
import com.evterio.base.model.BaseBodyDataModel;

public class ContentDetailResult extends BaseBodyDataModel<ContentDetailModel> {
}
