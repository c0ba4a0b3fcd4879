/*
 * The builder collects items, each with a text, a colour and a listener, plus an optional title,
 * and then creates the dialog. The constructor builds every row at once into the
 * action_sheet_items container of the base_dialog_action_sheet layout and wires the cancel button
 * to dismiss. Items added to the builder after build do not appear in a sheet already built.
 */
package com.evterio.base.utils.imageShower;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evterio.base.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A sheet of actions at the bottom of the screen, with a cancel button under them. It is made
 * through {@link ActionDialogBuilder}. An item runs only the caller's listener, so the listener
 * closes the sheet itself.
 */
public class ActionSheetDialog extends Dialog {

    /**
     * Parsed once and used for items added without a colour.
     */
    private static final int DEFAULT_ITEM_COLOR = Color.parseColor("#333333");

    private ActionSheetDialog(Context context, String title, List<Item> items) {
        super(context);
        // The no-title feature must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.base_dialog_action_sheet);
        Window window = getWindow();
        // The window is pinned to the bottom edge at full screen width, while its height follows
        // its rows.
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        LinearLayout itemLayout = (LinearLayout) findViewById(R.id.action_sheet_items);
        // Row heights are dp times density, so at density 3 the 44dp title row is 132 px and each
        // 50dp item row is 150 px.
        float density = context.getResources().getDisplayMetrics().density;
        if (title != null) {
            // The title is a grey row above the items, taking no clicks.
            TextView titleView = new TextView(context);
            titleView.setText(title);
            titleView.setTextColor(Color.parseColor("#999999"));
            // setTextSize with a bare number is in sp.
            titleView.setTextSize(13);
            titleView.setGravity(Gravity.CENTER);
            titleView.setBackgroundColor(Color.WHITE);
            itemLayout.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (44 * density)));
        }
        for (Item item : items) {
            // A divider goes before every row except the first in the container. A title with two
            // items stacks as title, divider, item, divider, item, with nothing after the last
            // item.
            if (itemLayout.getChildCount() > 0) {
                View divider = new View(context);
                divider.setBackgroundColor(Color.parseColor("#e5e5e5"));
                // The divider is 1 px high and is not scaled by density.
                itemLayout.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
            }
            TextView itemView = new TextView(context);
            itemView.setText(item.text);
            itemView.setTextColor(item.color);
            itemView.setTextSize(16);
            itemView.setGravity(Gravity.CENTER);
            itemView.setBackgroundColor(Color.WHITE);
            itemView.setOnClickListener(item.listener);
            itemLayout.addView(itemView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (50 * density)));
        }
        findViewById(R.id.action_sheet_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Holds one row's text, colour and listener, fixed when the item is created.
     */
    private static class Item {
        final String text;
        final int color;
        final View.OnClickListener listener;

        Item(String text, int color, View.OnClickListener listener) {
            this.text = text;
            this.color = color;
            this.listener = listener;
        }
    }

    /** Collects the items, in the order added, and builds the sheet. */
    public static class ActionDialogBuilder {

        private final Context context;
        /**
         * Rows appear in insertion order, and this list is handed to the dialog as it is.
         */
        private final List<Item> items = new ArrayList<>();
        private String title;

        public ActionDialogBuilder(Context context) {
            this.context = context;
        }

        /** A title shown above the items. */
        public ActionDialogBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public ActionDialogBuilder addItem(String text, View.OnClickListener listener) {
            return addItem(text, DEFAULT_ITEM_COLOR, listener);
        }

        /** An item whose text has the given colour, e.g. red for destructive actions. */
        public ActionDialogBuilder addItem(String text, int color, View.OnClickListener listener) {
            items.add(new Item(text, color, listener));
            return this;
        }

        public ActionDialogBuilder addColorItem(String text, int color, View.OnClickListener listener) {
            return addItem(text, color, listener);
        }

        public ActionSheetDialog build() {
            // Each call creates a new dialog from the current title and items.
            return new ActionSheetDialog(context, title, items);
        }

        public ActionSheetDialog create() {
            return build();
        }
    }
}
