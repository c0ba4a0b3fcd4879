package com.evterio.lingchuan.model;

import com.evterio.base.model.BaseBodyDataModel;
import java.util.ArrayList;

/**
 * The answer of the bottom-menu query: code, message and the menus in order.
 */
public class BottomMenusResult extends BaseBodyDataModel<ArrayList<BottomMenuInfo>> {
}
