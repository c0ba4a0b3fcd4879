/*
 * Picks the app's main colour: a stored hex value when usable, otherwise the colour resource.
 */
package com.evterio.base.business;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import com.evterio.base.R;
import com.evterio.base.manager.sp.SpManager;

public class MainColorUtils {

  public static int getMainColor(Context context) {
    String colorKey = SpManager.getInstance().get("APP_MAIN_COLOR_KEY");
    // 如果是默认色值或者为空，则取colors里面的色值
    if (TextUtils.isEmpty(colorKey) || "#205BEA".equalsIgnoreCase(colorKey) || colorKey.length() < 6) {
      return  context.getResources().getColor(R.color.maincolor);
    }
    return Color.parseColor(colorKey);
  }
}
