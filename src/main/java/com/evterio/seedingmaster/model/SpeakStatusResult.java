package com.evterio.seedingmaster.model;

import com.evterio.base.model.BaseBodyDataModel;

/**
 * The answer of a speak-status query: code, message and the member's status in the circle.
 */
public class SpeakStatusResult extends BaseBodyDataModel<SpeakStatusModel> {
}
