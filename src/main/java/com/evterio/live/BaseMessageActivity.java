/*
 * Base activity that registers itself as an IM message listener, under its simple class name,
 * whenever it resumes. onPause clears the whole registry, so every resume registers again. A
 * static count of created instances lets the last destroyed one release the shared ImManager.
 */
package com.evterio.live;

import com.evterio.base.core.presenter.BasePresenter;
import com.evterio.base.mvp.baseui.BaseActivity;
import com.evterio.base.mvp.baseui.BaseView;
import com.yunshi.im.ImManager;
import com.yunshi.im.listener.MessageListener;
import com.yunshi.im.listener.MessageListenerRegistry;

public abstract class BaseMessageActivity<P extends BasePresenter> extends BaseActivity<P> implements BaseView, MessageListener {

    /**
     * Shared by all subclasses and raised once per constructed instance by the initializer block
     * below.
     */
    private static int sLiveCount;

    {
        sLiveCount++;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destroying the last such activity releases the shared ImManager instance.
        if (--sLiveCount == 0) {
            ImManager.getInstance().release();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MessageListenerRegistry.clear();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!MessageListenerRegistry.isRegistered(getRegistryKey())) {
            MessageListenerRegistry.register(getRegistryKey(), this);
        }
    }

    public String getRegistryKey() {
        return getClass().getSimpleName();
    }
}
