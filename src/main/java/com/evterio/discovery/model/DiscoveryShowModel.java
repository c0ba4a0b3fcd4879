/*
 * Pairs a list of label models with a section type for the discovery screen. The type field holds
 * an int that TYPE_HOT_PLATFORM, TYPE_MY_COMMUNITY or TYPE_CONVENIENCE_SERVICES names, but setType
 * accepts any int without checking.
 */
package com.evterio.discovery.model;

import com.evterio.base.business.model.LabelModel;

import java.util.List;

public class DiscoveryShowModel {
	public static final int TYPE_HOT_PLATFORM = 1;
	public static final int TYPE_MY_COMMUNITY = 2;
	public static final int TYPE_CONVENIENCE_SERVICES = 3;
	private List<LabelModel> moduleModels;
	private int type;

	public List<LabelModel> getModuleModels() {
		return moduleModels;
	}

	public int getType() {
		return type;
	}

	public void setModuleModels(List<LabelModel> moduleModels) {
		this.moduleModels = moduleModels;
	}

	public void setType(int type) {
		this.type = type;
	}
}
