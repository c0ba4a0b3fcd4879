/*
 * Shows AnnouncementFragment for a room in a dialog fragment with a close button, and passes its
 * dismissal on to an optional listener. The room id travels in the fragment's arguments, and the
 * child fragment is added only once.
 */
package com.evterio.live.widget;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.evterio.live.R;
import com.evterio.live.fragments.AnnouncementFragment;

/** The room's announcement over the room, from the bottom. */
public class AnnouncementDialog extends DialogFragment {

    private static final String ROOM_ID = "ROOM_ID";
    private DialogInterface.OnDismissListener dismissListener;

    public static AnnouncementDialog newInstance(String roomId) {
        Bundle args = new Bundle();
        // The fragment system keeps arguments when the dialog is recreated, so the room id
        // survives.
        args.putString(ROOM_ID, roomId);
        AnnouncementDialog dialog = new AnnouncementDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.live_dialog_announcement_layout, container, false);
        String roomId = getArguments() != null ? getArguments().getString(ROOM_ID) : "";
        // After recreation the child fragment manager restores the earlier AnnouncementFragment;
        // this check keeps a second one from being added.
        if (getChildFragmentManager().findFragmentById(R.id.container) == null) {
            getChildFragmentManager().beginTransaction()
                    .add(R.id.container, AnnouncementFragment.newInstance(roomId, true)).commitAllowingStateLoss();
        }
        view.findViewById(R.id.close).setOnClickListener(v -> dismiss());
        return view;
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The listener is told after the dialog's own dismissal handling, and only if one was set.
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }
}
