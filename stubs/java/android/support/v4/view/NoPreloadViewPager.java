// Stand-in for NoPreloadViewPager, the widely copied "ViewPager that does not preload" class the
// tab pages use. Here it is a plain ViewPager keeping the fewest pages alive; the pages themselves
// load lazily when shown (BasePageFragment.onPageInit).
package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;

public class NoPreloadViewPager extends ViewPager {

    public NoPreloadViewPager(Context context) {
        super(context);
        // Unlike the real class, the neighbouring pages are still built.
        setOffscreenPageLimit(1);
    }

    public NoPreloadViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOffscreenPageLimit(1);
    }
}
