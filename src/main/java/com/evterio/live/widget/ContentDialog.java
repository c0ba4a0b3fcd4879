/*
 * Shows a dialog with a title, a text and a confirm button. The setters look up their views each
 * time they are called.
 */
package com.evterio.live.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.evterio.live.R;

/** A title, a text and a confirm button, which runs the caller's listener. */
public class ContentDialog extends Dialog {

    public ContentDialog(Context context) {
        super(context);
        // Must come before setContentView, which fixes the window's features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.live_dialog_content);
    }

    public void setTitleText(String title) {
        ((TextView) findViewById(R.id.contentTitle)).setText(title);
    }

    public void setContentText(CharSequence text) {
        ((TextView) findViewById(R.id.contentText)).setText(text);
    }

    public void setRightButtonOnclickListener(View.OnClickListener listener) {
        // Only sets the click; the dialog stays open unless the listener dismisses it.
        findViewById(R.id.contentConfirm).setOnClickListener(listener);
    }
}
