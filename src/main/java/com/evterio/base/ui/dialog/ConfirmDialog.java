/*
 * A no-title dialog with a message and left and right buttons. The text and listener setters write
 * straight into the three views, and the remaining setters are other names for the three text
 * setters.
 */
package com.evterio.base.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.evterio.base.R;

/**
 * A message with two buttons. Each button runs only the listener the caller gives it, so the
 * listener closes the dialog itself.
 */
public class ConfirmDialog extends Dialog {

    private final TextView messageView;
    private final TextView leftButton;
    private final TextView rightButton;

    public ConfirmDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.base_dialog_confirm);
        messageView = (TextView) findViewById(R.id.dialog_message);
        leftButton = (TextView) findViewById(R.id.dialog_left_button);
        rightButton = (TextView) findViewById(R.id.dialog_right_button);
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }

    public void setLeftButtonText(String text) {
        leftButton.setText(text);
    }

    public void setRightButtonText(String text) {
        rightButton.setText(text);
    }

    /**
     * A later call replaces the earlier listener. A button with no listener does nothing when
     * tapped, and the dialog stays open.
     */
    public void setLeftButtonClickListener(View.OnClickListener listener) {
        leftButton.setOnClickListener(listener);
    }

    public void setRightButtonClickListener(View.OnClickListener listener) {
        rightButton.setOnClickListener(listener);
    }

    /**
     * setContent, setContentText, setLeftText, setCancelText, setRightText and setConfirmText only
     * forward: left is the cancel side and right is the confirm side.
     */
    public void setContent(String message) {
        setMessage(message);
    }

    public void setContentText(String message) {
        setMessage(message);
    }

    public void setLeftText(String text) {
        setLeftButtonText(text);
    }

    public void setCancelText(String text) {
        setLeftButtonText(text);
    }

    public void setRightText(String text) {
        setRightButtonText(text);
    }

    public void setConfirmText(String text) {
        setRightButtonText(text);
    }
}
