// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.api.RefreshLayout), which no
// registry serves.
package com.scwang.smartrefresh.layout.api;

/**
 * The refresh layout as its listeners receive it. The app uses it as a type only.
 */
public interface RefreshLayout {
}
