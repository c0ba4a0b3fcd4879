package com.evterio.news.model;

import com.evterio.base.model.BaseBodyDataModel;

import java.util.List;

/**
 * The answer of the live-room previews request: the recorded programmes in data.
 */
public class PreviewResult extends BaseBodyDataModel<List<PreviewInfoModel>> {
}
