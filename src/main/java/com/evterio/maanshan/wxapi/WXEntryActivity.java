/*
 * Adds nothing to the Umeng social library's WXCallbackActivity; all its behaviour is inherited.
 */
package com.evterio.maanshan.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {

}
