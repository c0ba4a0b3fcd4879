/*
 * A titleless dialog filled once, when it is constructed, from the LoginService found through
 * ServiceLocator. A later change to the signed-in user shows only on a newly built dialog. Its
 * close button does nothing but dismiss.
 */
package com.evterio.live.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.evterio.base.service.ServiceLocator;
import com.evterio.base.service.login.LoginService;
import com.evterio.base.ui.image.ImageLoader;
import com.evterio.live.R;

/** The anchor's own profile card: portrait and nickname of the signed-in user. */
public class ProfileDialog extends Dialog {

    public ProfileDialog(Activity activity) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.live_dialog_profile);
        LoginService login = ServiceLocator.get(LoginService.class);
        ((TextView) findViewById(R.id.profileName)).setText(login.getNickName());
        ImageLoader.loadCircle((ImageView) findViewById(R.id.profilePortrait), login.getPortrait(), R.drawable.user_head);
        findViewById(R.id.profileClose).setOnClickListener(v -> dismiss());
    }

    /** In a full-screen (landscape) room the dialog stands at the right side. */
    public void setFullScreen(boolean fullScreen) {
        // Landscape places the window at the right with content width and full height; otherwise
        // it sits at the bottom with full width and content height. The constructor sets neither,
        // so until this is called the window keeps the Dialog's default placement.
        getWindow().setGravity(fullScreen ? Gravity.END : Gravity.BOTTOM);
        getWindow().setLayout(fullScreen ? WindowManager.LayoutParams.WRAP_CONTENT : WindowManager.LayoutParams.MATCH_PARENT,
                fullScreen ? WindowManager.LayoutParams.MATCH_PARENT : WindowManager.LayoutParams.WRAP_CONTENT);
    }
}
