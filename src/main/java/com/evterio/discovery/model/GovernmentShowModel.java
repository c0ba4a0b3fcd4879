/*
 * One row of a list that mixes headers and items: type marks which kind it is (TYPE_HEADER or
 * TYPE_ITEM), and labelModel carries the row's label. Nothing checks type or ties it to the label.
 */
package com.evterio.discovery.model;

import com.evterio.base.business.model.LabelModel;

public class GovernmentShowModel {
	public static final int TYPE_HEADER = 1;
	public static final int TYPE_ITEM = 2;

	public LabelModel getLabelModel() {
		return labelModel;
	}

	public int getType() {
		return type;
	}

	public void setLabelModel(LabelModel labelModel) {
		this.labelModel = labelModel;
	}

	public void setType(int type) {
		this.type = type;
	}

	private LabelModel labelModel;
	private int type;
}
