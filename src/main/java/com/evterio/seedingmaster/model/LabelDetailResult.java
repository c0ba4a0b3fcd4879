package com.evterio.seedingmaster.model;

import com.evterio.base.model.BaseBodyDataModel;

/**
 * The answer of a label-detail query: code, message and the label.
 */
public class LabelDetailResult extends BaseBodyDataModel<LabelDetailModel> {
}
