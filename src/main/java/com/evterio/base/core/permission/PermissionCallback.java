/*
 * A two-outcome callback: a grant with no data, or a denial that lists the refused permissions.
 */
package com.evterio.base.core.permission;

import java.util.List;

/**
 * Result of a runtime permission request made through the base activities' checkPermissions.
 */
public interface PermissionCallback {

    void onGranted();

    /**
     * @param permissions the permissions the user refused
     */
    void onDenied(List<String> permissions);
}
