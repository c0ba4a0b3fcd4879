// Stand-in for UMeng's WeChat callback screen (com.umeng.socialize.weixin.view.WXCallbackActivity),
// which no registry serves; WeChat sign-in and share can't be had here, so it has no answer to hand on.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

/** Closes at once: no WeChat answer ever arrives here. */
public class WXCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The UMeng class first hands the intent to WeChat's API.
        super.onCreate(savedInstanceState);
        finish();
    }
}
