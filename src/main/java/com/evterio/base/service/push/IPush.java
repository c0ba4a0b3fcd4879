/*
 * Declares the push service with its one set-up call.
 */
package com.evterio.base.service.push;

/** The push service. */
public interface IPush {
    void init();
}
