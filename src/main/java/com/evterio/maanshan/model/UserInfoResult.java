/*
 * Response wrapper whose data payload is a UserInfoModel.
 */
package com.evterio.maanshan.model;

import com.evterio.base.model.BaseBodyDataModel;

public class UserInfoResult extends BaseBodyDataModel<UserInfoModel> {
}
