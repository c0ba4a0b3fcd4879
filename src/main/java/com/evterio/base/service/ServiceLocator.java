/*
 * Offers two static names that forward to IService's lookup.
 */
package com.evterio.base.service;

/**
 * Looks up a service implementation by its interface class. The lookup is the app's one service
 * registry, {@link IService}.
 */
public class ServiceLocator {

    public static <T> T getService(Class<T> tClass) {
        return IService.getService(tClass);
    }

    /**
     * Short alias that returns whatever IService.getService returns.
     */
    public static <T> T get(Class<T> tClass) {
        return getService(tClass);
    }
}
