// Stand-in for the SelectableTextView library (com.jaeger.library.SelectableTextHelper), which no
// registry serves: only the members this app calls.
package com.jaeger.library;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A long press on a registered text view highlights its text and offers to copy it; the offer
 * stays until the text is copied or {@link #hideShowingTextSelector()} is called.
 */
public final class SelectableTextHelper {
    private static final int HIGHLIGHT = 0x5533B5E5;
    private static PopupWindow showing;
    private static TextView showingText;
    private static BackgroundColorSpan showingSpan;

    private SelectableTextHelper() {
    }

    public static void setTextSelectable(final TextView textView) {
        textView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showSelector(textView);
                return true;
            }
        });
    }

    public static void hideShowingTextSelector() {
        if (showing != null) {
            showing.dismiss();
            showing = null;
        }
        if (showingText != null && showingSpan != null && showingText.getText() instanceof Spannable) {
            ((Spannable) showingText.getText()).removeSpan(showingSpan);
        }
        showingText = null;
        showingSpan = null;
    }

    private static void showSelector(final TextView textView) {
        hideShowingTextSelector();
        final CharSequence text = textView.getText();
        if (text == null || text.length() == 0) {
            return;
        }
        SpannableString spannable = new SpannableString(text);
        showingSpan = new BackgroundColorSpan(HIGHLIGHT);
        spannable.setSpan(showingSpan, 0, spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannable, TextView.BufferType.SPANNABLE);
        showingText = textView;

        Context context = textView.getContext();
        TextView copy = new TextView(context);
        copy.setText(android.R.string.copy);
        copy.setTextColor(Color.WHITE);
        copy.setBackgroundColor(Color.DKGRAY);
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        copy.setPadding(padding * 2, padding, padding * 2, padding);
        copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) v.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                if (clipboard != null) {
                    clipboard.setPrimaryClip(ClipData.newPlainText(text, text));
                }
                hideShowingTextSelector();
            }
        });
        showing = new PopupWindow(copy, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        showing.showAsDropDown(textView);
    }
}
