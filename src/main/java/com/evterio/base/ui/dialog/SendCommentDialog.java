/*
 * setData collects the comment box's arguments in one Bundle. show then hands that Bundle to
 * CommentDialog.newInstance and shows the box under the tag COMMENT, so setData must come first.
 */
package com.evterio.base.ui.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.evterio.add_comment.CommentDialog;
import com.evterio.base.component.content.ContentType;

/**
 * Opens the app's comment box (add_comment.CommentDialog) for a top-level comment on one
 * document, from a screen that only has the document's ids at hand, such as a list row.
 */
public class SendCommentDialog {

    private final Activity activity;
    private final Bundle args = new Bundle();

    public SendCommentDialog(Activity activity) {
        this.activity = activity;
    }

    /**
     * The document the comment goes to: its company, its id, its kind and the circle it was
     * posted in.
     */
    public void setData(String companyId, String docId, ContentType type, String circleId) {
        // type must not be null, since its stype is read here. A second call overwrites the same
        // keys in the one Bundle.
        args.putString("sid", docId);
        args.putString("stype", type.getStype());
        args.putBoolean("secondComment", false);
        args.putBoolean("oldInterface", false);
        args.putString("circleId", circleId);
        args.putString("docCompanyId", companyId);
    }

    /** The activity must be a FragmentActivity, which hosts the comment box. */
    public void show() {
        // The activity given to the constructor is cast only here, so an activity of the wrong
        // kind fails when show is called, not before.
        CommentDialog.newInstance(args).show(((FragmentActivity) activity).getSupportFragmentManager(), "COMMENT");
    }
}
