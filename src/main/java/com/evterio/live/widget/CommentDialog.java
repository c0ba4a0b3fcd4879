package com.evterio.live.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.evterio.live.R;

/**
 * The comment box at the bottom of a live room: the send button hands the text to the listener;
 * closing the box tells the listener the text left in it, so a pending reply can be dropped.
 */
public class CommentDialog extends Dialog {

    /** The rooms name the two calls differently; each answers the name it overrides. */
    public interface OnTextSendListener {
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

    public interface TextSendListener extends OnTextSendListener {
    }

    public interface CommentSendListener extends OnTextSendListener {
    }

    private final EditText input;
    private OnTextSendListener listener;

    public CommentDialog(Activity activity, int theme) {
        super(activity, theme);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.live_dialog_comment);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        input = (EditText) findViewById(R.id.commentInput);
        findViewById(R.id.commentSend).setOnClickListener(v -> {
            if (listener != null) {
                listener.onTextSend(input.getText().toString());
            }
        });
    }

    public void setmOnTextSendListener(OnTextSendListener listener) {
        this.listener = listener;
    }

    public void setHint(String hint) {
        input.setHint(hint);
    }

    public void setHintText(String hint) {
        setHint(hint);
    }

    @Override
    public void dismiss() {
        if (listener != null) {
            listener.onDismiss(input.getText().toString());
        }
        super.dismiss();
    }
}
