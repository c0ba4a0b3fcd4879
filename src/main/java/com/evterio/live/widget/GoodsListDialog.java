package com.evterio.live.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.evterio.live.R;

/** The room's goods window at the bottom of the screen (a {@link PrepareGoodsListView}). */
public class GoodsListDialog extends Dialog {

    public GoodsListDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.live_dialog_goods_list);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    /** In a full-screen (landscape) room the dialog stands at the right side. */
    public void setFullScreen(boolean fullScreen) {
        getWindow().setGravity(fullScreen ? Gravity.END : Gravity.BOTTOM);
        getWindow().setLayout(fullScreen ? WindowManager.LayoutParams.WRAP_CONTENT : WindowManager.LayoutParams.MATCH_PARENT,
                fullScreen ? WindowManager.LayoutParams.MATCH_PARENT : WindowManager.LayoutParams.WRAP_CONTENT);
    }
}
