/*
 * A dialog built from base_dialog_loading whose text can be changed while it shows. The static
 * show creates, configures and shows one in a single call, and returns it so the caller can
 * dismiss it.
 */
package com.evterio.base.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.TextView;

import com.evterio.base.R;

/** A spinner with a short message, shown while a request runs. */
public class LoadingDialog extends Dialog {

    private final TextView messageView;

    public LoadingDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.base_dialog_loading);
        // The window background is transparent, so only the layout itself is seen around the
        // spinner.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Touches outside never close it; whether the back key does is set by cancelable in show.
        setCanceledOnTouchOutside(false);
        messageView = (TextView) findViewById(R.id.loading_message);
    }

    /** Shows a loading dialog with message; cancelListener hears when the user cancels it. */
    public static LoadingDialog show(Context context, String message, boolean cancelable,
                                     DialogInterface.OnCancelListener cancelListener) {
        LoadingDialog dialog = new LoadingDialog(context);
        dialog.setMessage(message);
        dialog.setCancelable(cancelable);
        dialog.setOnCancelListener(cancelListener);
        dialog.show();
        return dialog;
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }

    public void setLoadingText(String message) {
        setMessage(message);
    }
}
