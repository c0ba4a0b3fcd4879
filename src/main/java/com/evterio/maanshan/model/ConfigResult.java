/*
 * Response wrapper whose data payload is a ConfigModel.
 */
package com.evterio.maanshan.model;

import com.evterio.base.model.BaseBodyDataModel;

public class ConfigResult extends BaseBodyDataModel<ConfigModel> {
}
