package com.evterio.base.service.publish;

import com.evterio.base.model.PublishInfo;

/** Publishes what a user wrote, uploading its files first; it runs on after the screen closes. */
public interface PublishTypeProvider {

    void publish(PublishInfo publishInfo);
}
