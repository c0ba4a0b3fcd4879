/*
 * Routes every lookup through one static instance to the abstract getServiceImpl pair that a
 * subclass implements.
 */
package com.evterio.base.service;

/**
 * The app's service registry: callers look up an implementation by its interface class. The
 * application's ServiceImp extends this and sets {@link #instance}.
 */
public abstract class IService {
    /**
     * Null until the subclass assigns it, so any getService call before that throws
     * NullPointerException.
     */
    protected static IService instance;

    public static <T> T getService(Class<T> tClass) {
        return instance.getServiceImpl(tClass);
    }

    public static <T> T getService(Class<T> tClass, boolean forNewInstance) {
        return instance.getServiceImpl(tClass, forNewInstance);
    }

    protected abstract <T> T getServiceImpl(Class<T> tClass);

    protected abstract <T> T getServiceImpl(Class<T> tClass, boolean forNewInstance);
}
