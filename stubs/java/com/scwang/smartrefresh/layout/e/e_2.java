// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener,
// known to the app by its short name e.e_2), which no registry serves.
package com.scwang.smartrefresh.layout.e;

import com.scwang.smartrefresh.layout.b.l;

/**
 * Told when the user pulls to refresh ({@link #a}) or to load more ({@link #b}).
 */
public interface e_2 {
    /** A refresh has started. */
    void a(l refreshLayout);

    /** Loading of more rows has started. */
    void b(l refreshLayout);
}
