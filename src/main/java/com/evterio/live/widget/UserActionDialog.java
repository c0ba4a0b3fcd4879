/*
 * On setUser, the dialog asks an AudiencePresenter for the user's info and fills the card when
 * onFansInfoLoaded answers. The kick and mute buttons report the stored fansId to the
 * FansCardListener. The presenter is attached in the constructor and detached in dismiss, and the
 * other view callbacks do nothing, so loading states and errors show nothing.
 */
package com.evterio.live.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evterio.base.ui.image.ImageLoader;
import com.evterio.live.R;
import com.evterio.live.model.FansInfo;
import com.evterio.live.presenter.AnchorContract;
import com.evterio.live.presenter.AudiencePresenter;

/**
 * A user's card in a live room: their name, picture and counts, from the server. A room's manager
 * also gets the kick and mute buttons, which go to the action listener.
 */
public class UserActionDialog extends Dialog implements AnchorContract.AnchorView {

    private final AudiencePresenter presenter = new AudiencePresenter();
    /**
     * Must be set before setUser, because the manage layout's visibility is decided only there.
     */
    private boolean showManage;
    private String fansId;
    private FansCardListener actionListener;

    public UserActionDialog(Activity activity) {
        super(activity);
        setContentView(R.layout.live_dialog_user_action_layout);
        presenter.attachView(this);
        findViewById(R.id.kick).setOnClickListener(v -> act(true));
        findViewById(R.id.mute).setOnClickListener(v -> act(false));
    }

    public void setShowManage(boolean showManage) {
        this.showManage = showManage;
    }

    /** Whose card this is; manageable gives the manage buttons when the card shows them. */
    public void setUser(boolean manageable, String fansId) {
        this.fansId = fansId;
        // Both flags must be true to show the buttons; for example, a manageable user on a card
        // whose showManage is false gets no buttons.
        findViewById(R.id.manageLayout).setVisibility(manageable && showManage ? View.VISIBLE : View.GONE);
        // Each call starts a new query, and the card keeps its previous fields until the answer
        // arrives.
        presenter.queryFansInfo(fansId);
    }

    public void setOnActionListener(FansCardListener actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    public void onFansInfoLoaded(FansInfo info) {
        ((TextView) findViewById(R.id.userName)).setText(info.getName());
        ((TextView) findViewById(R.id.userDesc)).setText(info.getUserDesc());
        ((TextView) findViewById(R.id.fansCount)).setText(String.valueOf(info.getVolumeOfFollowed()));
        ImageLoader.loadImage((ImageView) findViewById(R.id.userHead), info.getThumbnail(), R.drawable.base_head_default_icon);
    }

    private void act(boolean kick) {
        // With no listener set, a tap on kick or mute does nothing.
        if (actionListener != null) {
            actionListener.onAction(kick, fansId);
        }
    }

    @Override
    public void dismiss() {
        // Detached before dismissing; the presenter is attached only in the constructor.
        presenter.detachView();
        super.dismiss();
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showToast(String msg) {
    }

    @Override
    public void showError(String msg) {
    }

    /** A manager's choice on the card: true kicks the user out, false mutes them. */
    public interface FansCardListener {
        void onAction(boolean kick, String fansId);
    }
}
