/*
 * Scans a host's class chain by reflection for @Inject fields and returns the presenters it
 * attached, in order from the host's own class upward, for the caller to detach later.
 */
package com.evterio.base.core.delegate;

import com.evterio.base.core.presenter.BasePresenter;
import com.evterio.base.inject.annotation.Inject;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Fills the {@link Inject} fields of a host (activity or fragment) and its superclasses: a null
 * field gets a new instance from the field type's no-argument constructor, and every presenter
 * found gets the host as its view.
 */
final class PresenterInjector {

    private PresenterInjector() {
    }

    @SuppressWarnings("unchecked")
    static List<BasePresenter> inject(Object host) {
        List<BasePresenter> presenters = new ArrayList<>();
        // Stops before Object; each level's getDeclaredFields is read separately, so private
        // fields of superclasses are reached too.
        for (Class<?> type = host.getClass(); type != null && type != Object.class; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                if (!field.isAnnotationPresent(Inject.class)) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    Object value = field.get(host);
                    // A field that is already set is kept and still attached, so a second inject
                    // attaches the same presenter again.
                    if (value == null) {
                        // Needs an accessible no-argument constructor; an interface or abstract
                        // field type throws and ends in the IllegalStateException below.
                        value = field.getType().newInstance();
                        field.set(host, value);
                    }
                    // A non-presenter @Inject field is still filled but is neither attached nor
                    // returned.
                    if (value instanceof BasePresenter) {
                        BasePresenter presenter = (BasePresenter) value;
                        presenter.attachView(host);
                        presenters.add(presenter);
                    }
                } catch (IllegalAccessException | InstantiationException e) {
                    throw new IllegalStateException("Cannot inject " + type.getName() + "." + field.getName(), e);
                }
            }
        }
        return presenters;
    }
}
