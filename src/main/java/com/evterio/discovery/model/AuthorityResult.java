package com.evterio.discovery.model;

import com.evterio.base.model.BaseBodyDataModel;

/**
 * The answer of a join-status query: code, message and the user's join record.
 */
public class AuthorityResult extends BaseBodyDataModel<AuthorityModel> {
}
