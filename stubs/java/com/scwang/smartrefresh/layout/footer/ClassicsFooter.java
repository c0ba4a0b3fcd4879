// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.footer.ClassicsFooter), which
// no registry serves: only the members this app calls.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

/** The classic load-more footer: a line of text telling the loading state. */
public class ClassicsFooter extends TextView {

    /**
     * This footer is a single line of text, whereas the library's footer also draws an arrow and a
     * progress icon.
     */
    public ClassicsFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        setText("上拉加载更多");
    }

    public void onStateChanged(RefreshLayout layout, RefreshState oldState, RefreshState newState) {
        if (newState == RefreshState.Loading) {
            setText("正在加载...");
        } else if (newState == RefreshState.ReleaseToLoad) {
            setText("释放立即加载");
        } else {
            setText("上拉加载更多");
        }
    }

    /** Loading ended; the time it took to show the result is what is returned (0: none). */
    public int onFinish(RefreshLayout layout, boolean success) {
        setText(success ? "加载完成" : "加载失败");
        return 0;
    }
}
