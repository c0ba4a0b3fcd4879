// Shim for RxJava 2 (served): the short name io.reactivex.w0.a_2 under which the app reaches
// io.reactivex.schedulers.Schedulers. It hands on to that class.
package io.reactivex.w0;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

/**
 * The short name of {@link Schedulers}.
 */
public final class a_2 {
    private a_2() {
    }

    /** Same as {@link Schedulers#io()}. */
    public static Scheduler b() {
        return Schedulers.io();
    }
}
