/*
 * Callback that ImageShower invokes once its picture viewer dialog is dismissed.
 */
package com.evterio.base.utils.imageShower;

/** Told when the picture viewer closes. */
public interface CloseListener {
    void onClose();
}
