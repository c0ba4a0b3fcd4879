package com.evterio.base.component.provider;

/** The app-wide services the home screen holds while it lives. */
public interface AppService {
    /** Lets go of them when the home screen closes. */
    void release();
}
