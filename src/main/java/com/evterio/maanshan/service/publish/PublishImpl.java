package com.evterio.maanshan.service.publish;

import com.evterio.base.service.publish.IPublish;

public class PublishImpl implements IPublish {
    private static final PublishImpl INSTANCE = new PublishImpl();

    public static PublishImpl getInstance() {
        return INSTANCE;
    }
}
