package com.evterio.discovery.model;

import com.evterio.base.business.model.ModuleModel;
import com.evterio.base.model.BaseBodyDataModel;

/**
 * The answer of a module query: code, message and the module.
 */
public class ModuleResult extends BaseBodyDataModel<ModuleModel> {
}
