/*
 * Declares the progress and completion calls that a publish reports to.
 */
package com.evterio.base.service.publish;

/** Told how far a publish's upload is (0 to 100) and when the publish is done. */
public interface PublishProgressListener {

    void onProgress(int progress);

    void complete();
}
