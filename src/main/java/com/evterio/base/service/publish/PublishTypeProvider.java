/*
 * Declares a publish that outlives its screen, with state queries, cancel and a single progress
 * listener slot.
 */
package com.evterio.base.service.publish;

import com.evterio.base.model.PublishInfo;

/** Publishes what a user wrote, uploading its files first; it runs on after the screen closes. */
public interface PublishTypeProvider {

    /**
     * Progress of this publish reaches the PublishProgressListener given to setProgressListener.
     */
    void publish(PublishInfo publishInfo);

    /** Whether a publish is still uploading or sending. */
    boolean isPublishing();

    /** The kind of files of the publish under way, or of the last one. */
    PublishInfo.PublishType getPublishType();

    /** Stops the publish under way; nothing of it is sent. */
    void cancel();

    /** Told the upload's progress and its end; null stops telling. */
    void setProgressListener(PublishProgressListener listener);
}
