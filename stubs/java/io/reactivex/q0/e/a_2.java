// Shim for RxAndroid 2 (served): the short name io.reactivex.q0.e.a_2 under which the app reaches
// io.reactivex.android.schedulers.AndroidSchedulers. It hands on to that class.
package io.reactivex.q0.e;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * The short name of {@link AndroidSchedulers}.
 */
public final class a_2 {
    private a_2() {
    }

    /** Same as {@link AndroidSchedulers#mainThread()}. */
    public static Scheduler a() {
        return AndroidSchedulers.mainThread();
    }
}
