package com.evterio.news.model.configmodel;

import com.evterio.base.model.BaseBodyDataModel;

/**
 * The answer of the app config query: code, message and the config.
 */
public class ConfigResult extends BaseBodyDataModel<ConfigModel> {
}
