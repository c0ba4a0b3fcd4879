/*
 * Shows a dialog anchored to the bottom right that hosts a HotGoodsFragment for one room and lets
 * that child fragment close the dialog. newInstance packs the room id into the arguments,
 * onCreateView builds or reuses the child fragment, and onStart sizes the window from the
 * fullScreen and height fields. Because onStart reads those fields, setSize must be called before
 * the dialog starts for them to take effect. refreshGoods and the dismiss listener let the host
 * reload the list and react when the dialog closes.
 */
package com.evterio.live.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.evterio.base.utils.ScreenUtils;
import com.evterio.base.utils.TextColorUtils;
import com.evterio.live.R;
import com.evterio.live.fragments.HotGoodsFragment;

/**
 * 热销商品列表
 */

public class HotSaleDialog extends DialogFragment {


    /**
     * Bundle key shared by newInstance, which writes the room id, and onCreateView, which reads it
     * back.
     */
    private static final String roomIdKey = "ROOM_ID";

    private LinearLayout dialogLayout;
    private HotGoodsFragment goodsFragment;
    private Context context;
    /**
     * Read only in onStart; while false the window spans the display width and uses height,
     * otherwise it becomes a 357 dp wide panel.
     */
    private boolean fullScreen = false;
    /**
     * Pixel height used when fullScreen is false; it stays 0 unless setSize is called.
     */
    private int height = 0;
    private DialogInterface.OnDismissListener dismissListener;

    public static HotSaleDialog newInstance(String roomId) {
        Bundle args = new Bundle();
        args.putCharSequence(roomIdKey, roomId);
        HotSaleDialog fragment = new HotSaleDialog();
        fragment.setArguments(args);
        return fragment;
    }

    public void setSize(boolean fullScreen, int height) {
        this.fullScreen = fullScreen;
        this.height = height;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        View view = inflater.inflate(R.layout.live_dialog_hotsale_layout, container, false);
        dialogLayout = (LinearLayout) view.findViewById(R.id.dialog_hotsale);

        // Stays empty when the dialog was created without arguments, and that empty id is then
        // passed to the child fragment.
        String roomId = "";
        if (getArguments() != null) {
            roomId = getArguments().getString(roomIdKey);
        }
        // After a recreation the child manager already holds the restored fragment, so it is
        // looked up first and added only when absent, which avoids stacking a second copy in the
        // container.
        goodsFragment = (HotGoodsFragment) getChildFragmentManager().findFragmentById(R.id.container);
        if (goodsFragment == null) {
            goodsFragment = HotGoodsFragment.newInstance(roomId);
            getChildFragmentManager().beginTransaction().add(R.id.container, goodsFragment).commitAllowingStateLoss();
        }
        // Set on both new and reused fragments, so the close callback always dismisses this dialog
        // instance.
        goodsFragment.setCloseListener(new HotGoodsFragment.CloseListener() {
            @Override
            public void onClose() {
                dismiss();
            }

        });
        TextColorUtils.setBackgroundResource(dialogLayout,R.drawable.live_top_round_view_bg,R.drawable.live_top_round_view_white_bg);
        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs after the framework's own dismiss handling; no callback fires if none was
        // registered.
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        WindowManager.LayoutParams layoutParams = getDialog().getWindow().getAttributes();
        layoutParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        // Together with clearing the dim and blur flags, this leaves the content behind the dialog
        // unshaded.
        layoutParams.dimAmount = 0.0f;
        getDialog().getWindow().setWindowAnimations(R.style.ANIMATION_STYLE);
        getDialog().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND | WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
        Display display = getDialog().getWindow().getWindowManager().getDefaultDisplay();

        if (!fullScreen) {
            layoutParams.width = display.getWidth();
            layoutParams.height = this.height;

        } else {
            layoutParams.width =ScreenUtils.dp2px(getActivity(),357);
            // 98 percent of the display height in integer math: a 1920 px display gives 1920 * 49
            // / 50 = 1881.
            layoutParams.height = display.getHeight() * 49 / 50;
        }

        getDialog().getWindow().setAttributes(layoutParams);
        // A transparent window background means only the inflated layout's own background is seen.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    /**
     * Depends on goodsFragment having been set in onCreateView, so it must only be called once the
     * view exists.
     */
    public void refreshGoods() {
        goodsFragment.reload();
    }

}
