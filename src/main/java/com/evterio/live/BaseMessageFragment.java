package com.evterio.live;

import com.evterio.base.core.presenter.BasePresenter;
import com.evterio.base.mvp.baseui.BaseFragment;
import com.yunshi.im.listener.MessageListener;
import com.yunshi.im.listener.MessageListenerRegistry;

public abstract class BaseMessageFragment<P extends BasePresenter> extends BaseFragment<P> implements MessageListener {

    public String getRegistryKey() {
        return getClass().getSimpleName();
    }

    /**
     * Registers under the simple class name; onDestroy unregisters, so a later instance of the same
     * class registers in its place.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!MessageListenerRegistry.isRegistered(getRegistryKey())) {
            MessageListenerRegistry.register(getRegistryKey(), this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MessageListenerRegistry.unregister(getRegistryKey(), this);
    }
}
