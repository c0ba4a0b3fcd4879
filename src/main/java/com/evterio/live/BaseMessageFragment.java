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
     * Registers under the simple class name. This class never unregisters, so the entry stays
     * until the registry is cleared.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!MessageListenerRegistry.isRegistered(getRegistryKey())) {
            MessageListenerRegistry.register(getRegistryKey(), this);
        }
    }
}
