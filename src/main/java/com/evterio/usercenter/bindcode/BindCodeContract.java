/*
 * Declares the callbacks BindCodePresenter makes to its view. Both pass the server's answer as an
 * unparsed string and leave parsing to the view.
 */
package com.evterio.usercenter.bindcode;

import com.evterio.base.mvp.baseui.BaseView;

/**
 * The invite code the user is bound to: the presenter reads it and binds a new one; the view gets
 * the raw answers.
 */
public class BindCodeContract {

    public interface ViewCallback extends BaseView {
        /** Answer of the bind request; null when no answer came. */
        void onBindResult(String result);

        /** Answer of the bound-code query (data.inviteCode). */
        void onInviteCodeResult(String result);
    }
}
