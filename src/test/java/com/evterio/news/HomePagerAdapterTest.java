/*
 * Checks that HomePagerAdapter gives each channel the right page class. The test fills the adapter
 * with seven channels in a fixed order, then asks createFragment for each position and compares
 * the class it returns with the expected class at the same index. The channel list and the pages
 * array run in parallel, so a new channel needs its expected class added at the same position.
 */
package com.evterio.news;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.FragmentActivity;

import com.evterio.base.business.model.ChannelItem;
import com.evterio.medianumber.focus.FocusFragment;
import com.evterio.news.page.htmlcontent.WebViewFragment;
import com.evterio.news.page.list.CommonListFragment;
import com.evterio.news.page.tv.WatchTvFragment;
import com.evterio.newtimes_center.page.home.NewTimesHomeFragment;
import com.evterio.seedingmaster.page.circlehome.newhotdynamic.CircleDetailsDynamicsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Each kind of channel gets its own page, the routed ones through their ARouter paths. */
@RunWith(RobolectricTestRunner.class)
public class HomePagerAdapterTest {
    /**
     * Builds a ChannelItem with only its name, type and outer link set; every other field keeps
     * its default.
     */
    private static ChannelItem channel(String name, String type, String outerUrl) {
        ChannelItem item = new ChannelItem();
        item.setName(name);
        item.setType(type);
        item.setOuterUrl(outerUrl);
        return item;
    }

    @Test
    public void eachChannelKindGetsItsPage() {
        // A real FragmentActivity is set up only to supply the support FragmentManager that the
        // adapter's constructor takes.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HomePagerAdapter adapter = new HomePagerAdapter(activity.getSupportFragmentManager());
        List<ChannelItem> channels = new ArrayList<>();
        channels.add(channel("看电视", "tv", null));
        channels.add(channel("听广播", "radio", null));
        channels.add(channel("关注", "list", null));
        channels.add(channel("政务服务", "sitelink", "http://127.0.0.1/h5/gov.html"));
        // Both sitelink channels have the same type and differ only by name and link, yet they
        // expect different pages (WebViewFragment and NewTimesHomeFragment), so the adapter must
        // look past the type for sitelink.
        channels.add(channel("新时代文明实践", "sitelink",
                "http://127.0.0.1/h5/sjzx.html?type=sjzx&companyId=maanshan&productId=1&sourceId=s1&companyName=maanshan"));
        channels.add(channel("圈子", "circle", null));
        channels.add(channel("推荐", "list", null));
        adapter.addChannelItems(channels);

        // The tv and radio channels both expect WatchTvFragment. The two list channels differ only
        // by name and expect FocusFragment and CommonListFragment.
        Class<?>[] pages = {WatchTvFragment.class, WatchTvFragment.class, FocusFragment.class, WebViewFragment.class,
                NewTimesHomeFragment.class, CircleDetailsDynamicsFragment.class, CommonListFragment.class};
        for (int i = 0; i < pages.length; i++) {
            // The channel's name is the failure message, so a mismatch reports which channel got
            // the wrong page.
            assertEquals(channels.get(i).getName(), pages[i], adapter.createFragment(i).getClass());
        }
    }
}
