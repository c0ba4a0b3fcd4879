// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.api.RefreshLayout, known to
// the app by its short name b.l), which no registry serves.
package com.scwang.smartrefresh.layout.b;

/**
 * The refresh layout as its listeners receive it. The app uses it as a type only.
 */
public interface l {
}
