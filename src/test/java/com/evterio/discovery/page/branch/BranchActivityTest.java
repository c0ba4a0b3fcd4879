/*
 * Robolectric tests that drive the branch page against a shared local test server. The server is
 * started once per class, and app services are hosted before each test. Each test builds the
 * activity with a moduleId extra, settles, then reads the texts of the RecyclerView under the
 * container view. Searches are typed into the edit text and fired by clicking the search view,
 * with a settle after each click before results are read.
 */
package com.evterio.discovery.page.branch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.evterio.discovery.R;
import com.evterio.testing.Screens;
import com.evterio.testing.TestServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BranchActivityTest {
    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    @Before
    public void hostServices() {
        Screens.hostServices(RuntimeEnvironment.getApplication());
    }

    /** The branch page lists its committee's branches; a search keeps the one it names, and a miss shows the empty view. */
    @Test
    public void theBranchesOfACommitteeAreListedAndSearched() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BranchActivity.class);
        // moduleId pc1 selects the committee whose branches the server returns. Its three branches
        // must appear, and a branch of another committee must not.
        intent.putExtra("moduleId", "pc1");
        BranchActivity page = Robolectric.buildActivity(BranchActivity.class, intent).setup().get();
        Screens.settle(2000);
        RecyclerView list = Screens.first(page.findViewById(R.id.container), RecyclerView.class);
        String shown = Screens.texts(list);
        // The whole shown text is the failure message, so a failed assertion prints what the list
        // actually held.
        assertTrue(shown, shown.contains("雨山区机关第一党支部") && shown.contains("雨山区机关第二党支部") && shown.contains("平湖街道社区党支部"));
        assertFalse(shown, shown.contains("花山区机关党支部"));

        EditText input = page.findViewById(R.id.editText);
        input.setText("第二");
        page.findViewById(R.id.searchText).performClick();
        Screens.settle(1500);
        // This reads the list reference taken before the search, so the check relies on the same
        // RecyclerView staying under the container while its adapter content changes.
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(Screens.texts(list), Screens.texts(list).contains("雨山区机关第二党支部"));

        // An extra click and settle come before the new query is typed; the zero-count check below
        // runs only after the second query's own click and settle.
        page.findViewById(R.id.searchText).performClick();
        Screens.settle(1500);
        input.setText("不存在的支部");
        page.findViewById(R.id.searchText).performClick();
        Screens.settle(1500);
        // A query that names no branch must give zero items and a visible empty view together.
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, page.findViewById(R.id.empty_view).getVisibility());
    }

    /** A recreated page (a rotation) keeps one branch list, and a search filters the list shown. */
    @Test
    public void aRecreatedPageKeepsOneListAndSearchesIt() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BranchActivity.class);
        intent.putExtra("moduleId", "pc1");
        // The controller is kept so that recreate can later replay a configuration change on the
        // same activity.
        ActivityController<BranchActivity> controller = Robolectric.buildActivity(BranchActivity.class, intent).setup();
        Screens.settle(2000);
        BranchActivity page = controller.recreate().get();
        Screens.settle(2000);
        // Counts BranchFragment instances after recreation. The fragment manager restores its
        // fragments on recreate, so a page that added its list unconditionally would count 2 here.
        int lists = 0;
        for (Fragment fragment : page.getSupportFragmentManager().getFragments()) {
            lists += fragment instanceof BranchFragment ? 1 : 0;
        }
        assertEquals(1, lists);

        ((EditText) page.findViewById(R.id.editText)).setText("第二");
        page.findViewById(R.id.searchText).performClick();
        Screens.settle(1500);
        // The list is looked up again on the recreated page, since views found before recreate
        // belong to the destroyed instance.
        RecyclerView list = Screens.first(page.findViewById(R.id.container), RecyclerView.class);
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(Screens.texts(list), Screens.texts(list).contains("雨山区机关第二党支部"));
    }
}
