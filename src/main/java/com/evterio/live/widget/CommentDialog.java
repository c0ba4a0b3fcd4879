/*
 * Sets up an EditText and a send button in a bottom dialog that opens with the keyboard showing.
 * Sending hands the current text to an OnTextSendListener without clearing it or closing the box,
 * and dismissal hands over the text left in the field.
 */
package com.evterio.live.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.evterio.live.R;

/**
 * The live room's comment box, at the bottom over the keyboard: the text goes to the listener on
 * send (the send button or the keyboard's send key); closing the box hands it what was typed.
 */
public class CommentDialog extends Dialog {

    private final EditText input;
    private OnTextSendListener textSendListener;

    public CommentDialog(Activity activity, int theme) {
        super(activity, theme);
        setContentView(R.layout.live_dialog_comment_layout);
        input = findViewById(R.id.commentInput);
        TextView send = findViewById(R.id.send);
        send.setOnClickListener(v -> send());
        // Returns true for every action, so the keyboard's other actions are consumed and do
        // nothing; only send is acted on.
        input.setOnEditorActionListener((TextView v, int actionId, KeyEvent event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                send();
            }
            return true;
        });
        // The dialog keeps a single dismiss listener. A later setOnDismissListener call would
        // replace this one, and the text would no longer be handed on.
        super.setOnDismissListener(dialog -> {
            if (textSendListener != null) {
                textSendListener.onDismiss(input.getText().toString());
            }
        });
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Asks for the keyboard to be shown when the window gets focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    public void setmOnTextSendListener(OnTextSendListener listener) {
        this.textSendListener = listener;
    }

    public void setHint(String hint) {
        input.setHint(hint);
    }

    private void send() {
        if (textSendListener != null) {
            // Empty text is passed on too, and the listener decides what to do with it.
            textSendListener.onTextSend(input.getText().toString());
        }
    }

    /**
     * Told of the text sent, and of what was left typed when the box closed. The rooms name the
     * two calls differently; each answers the name it overrides.
     */
    public interface OnTextSendListener {

        /**
         * There are two chains of three names: onTextSend to onSend to onSendText, and onDismiss
         * to onCancel to onCancelReply. Overriding a name stops its chain there.
         */
        default void onTextSend(String text) {
            onSend(text);
        }

        default void onSend(String text) {
            onSendText(text);
        }

        default void onSendText(String text) {
        }

        default void onDismiss(String text) {
            onCancel(text);
        }

        default void onCancel(String text) {
            onCancelReply(text);
        }

        default void onCancelReply(String text) {
        }
    }

    /**
     * TextSendListener and CommentSendListener add nothing to OnTextSendListener.
     */
    public interface TextSendListener extends OnTextSendListener {
    }

    public interface CommentSendListener extends OnTextSendListener {
    }
}
