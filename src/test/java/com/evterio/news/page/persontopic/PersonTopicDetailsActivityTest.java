/*
 * Scrolls the home screen until a person item's title appears, then clicks the item's waterfall
 * image. PersonTopicDetailsActivity must then show the person's name, post, latest-reports heading
 * and two report titles. Clicking the intro label must then show the person's biography. The local
 * find helper returns the first exact text match in the view tree, and scrollLists moves every
 * list it reaches.
 */
package com.evterio.news.page.persontopic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evterio.base.manager.sp.SpManager;
import com.evterio.maanshan.ui.activity.HomeActivity;
import com.evterio.testing.Screens;
import com.evterio.testing.TestServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class PersonTopicDetailsActivityTest {
    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    @Before
    public void hostServices() {
        Screens.hostServices(RuntimeEnvironment.getApplication());
    }

    /** The first view under root that shows exactly this text. */
    private static View find(View root, String text) {
        // Searches depth first in child order and returns null when nothing under root matches.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Scrolls the outer lists under root down by a screen. */
    private static void scrollLists(View root) {
        // Recursion stops at the first RecyclerView on each branch and scrolls it by a fixed 1500
        // pixels, whatever its height. Lists on separate branches are all scrolled, while a list
        // nested inside a scrolled list is not scrolled on its own.
        if (root instanceof RecyclerView) {
            root.scrollBy(0, 1500);
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                scrollLists(((ViewGroup) root).getChildAt(i));
            }
        }
    }

    @Test
    public void aPersonItemOfTheFeedOpensThePersonPageWithItsReportsAndIntro() throws InterruptedException {
        SpManager.getInstance().set("FIRST_OPEN", false);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Screens.settle(2000);
        View decor = home.getWindow().getDecorView();
        // The title is looked for once before any scroll, then after each of up to ten scroll
        // rounds. The whole decor view is searched, so the item may sit in any list.
        View title = find(decor, "人物：钢城老工匠周建国");
        for (int i = 0; i < 10 && title == null; i++) {
            scrollLists(decor);
            Screens.settle(300);
            title = find(decor, "人物：钢城老工匠周建国");
        }
        ((ViewGroup) title.getParent().getParent()).findViewById(com.evterio.news.R.id.iv_item_water_fall).performClick();
        Intent opened = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PersonTopicDetailsActivity.class.getName(), opened.getComponent().getClassName());

        PersonTopicDetailsActivity person = Robolectric.buildActivity(PersonTopicDetailsActivity.class, opened).setup().get();
        Screens.settle(2000);
        String shown = Screens.texts(person.getWindow().getDecorView());
        for (String expected : new String[] {"周建国", "马钢炼铁总厂高级技师", "最新报道", "周建国：炉火映照四十年", "老工匠带出百名徒弟"}) {
            assertTrue(shown, shown.contains(expected));
        }

        // The label's own text view is clicked with no climb to a clickable parent, so that view
        // must switch the page to the intro.
        find(person.getWindow().getDecorView(), "人物简介").performClick();
        Screens.settle(1000);
        shown = Screens.texts(person.getWindow().getDecorView());
        assertTrue(shown, shown.contains("周建国，1966年生，在高炉前工作四十年，带出徒弟一百多名，获全国劳动模范称号。"));
    }
}
