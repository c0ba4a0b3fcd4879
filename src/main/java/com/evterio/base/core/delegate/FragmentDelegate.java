/*
 * A one-method hook a fragment calls to have its presenters injected.
 */
package com.evterio.base.core.delegate;

/**
 * Work a fragment hands off once its view is created.
 */
public interface FragmentDelegate {

    void attach();
}
