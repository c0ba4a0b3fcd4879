/*
 * A titleless dialog with two price fields. Its confirm button reads and trims both, passes them
 * to the listener given through setListener if there is one, and always dismisses, so no value is
 * checked or parsed here.
 */
package com.evterio.live.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import com.evterio.live.R;

/**
 * Asks for a good's price and original price; confirming hands both (as typed, either may be
 * empty) to the listener and closes the dialog.
 */
public class PriceDialog extends Dialog {

    public interface OnPriceSetListener {
        void onPriceSet(String current, String original);
    }

    private OnPriceSetListener listener;

    public PriceDialog(Activity activity) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.live_dialog_price);
        final EditText priceInput = (EditText) findViewById(R.id.priceInput);
        final EditText originalPriceInput = (EditText) findViewById(R.id.originalPriceInput);
        // Confirm dismisses even when no listener is set, so prices confirmed before setListener
        // is called are dropped.
        findViewById(R.id.priceConfirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Because of the trim, a field holding only spaces reaches the listener as an
                // empty string.
                String price = priceInput.getText().toString().trim();
                String original = originalPriceInput.getText().toString().trim();
                if (listener != null) {
                    listener.onPriceSet(price, original);
                }
                dismiss();
            }
        });
    }

    public void setListener(OnPriceSetListener listener) {
        this.listener = listener;
    }
}
