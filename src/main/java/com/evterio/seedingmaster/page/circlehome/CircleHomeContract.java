/*
 * Declares the view side of the circles pages. Both show methods default to doing nothing, so a
 * page implements only the one matching the request it makes, while showMessage and onLoadFailed
 * must be implemented by every view.
 */
package com.evterio.seedingmaster.page.circlehome;

import com.evterio.base.mvp.baseui.BaseView;
import com.evterio.seedingmaster.model.CircleListInfo;

import java.util.List;

/**
 * The circles pages: the presenter loads the recommended circles, a page of circles searched by
 * name, or a page of the user's circles; each view shows the answers it asks for.
 */
public class CircleHomeContract {

    public interface CircleHomeView extends BaseView {
        /** The recommended circles; null when they could not be loaded. */
        default void showCircles(List<CircleListInfo> circles) {
        }

        /** A page of circles; an empty list when the page holds none. */
        default void showCircleList(List<CircleListInfo> circles) {
        }

        void showMessage(String message);

        /** The request for the current page failed. */
        void onLoadFailed(String message);
    }
}
