package com.evterio.seedingmaster.page.masterdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.evterio.base.router.ActivityRouter;
import com.evterio.seedingmaster.R;
import com.evterio.seedingmaster.page.notedetail.NoteDetailActivity;
import com.evterio.testing.Screens;
import com.evterio.testing.TestServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class MasterDetailActivityTest {
    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    private static Intent nextStarted() {
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void aLabelPageShowsItsPostsAndAPostOpensWithItsComments() throws InterruptedException {
        Bundle bundle = new Bundle();
        bundle.putString("LABEL_INFO", "m2");
        bundle.putInt("LABEL_TYPE", 1);
        ActivityRouter.openLabelPage(RuntimeEnvironment.getApplication(), bundle);
        Intent opened = nextStarted();
        assertEquals(MasterDetailActivity.class.getName(), opened.getComponent().getClassName());

        MasterDetailActivity label = Robolectric.buildActivity(MasterDetailActivity.class, opened).setup().get();
        Screens.settle(1500);
        String shown = Screens.texts(label.getWindow().getDecorView());
        assertTrue(shown, shown.contains("马鞍山新闻主播李青"));
        assertTrue(shown, shown.contains("今晚七点的民生热线"));

        RecyclerView posts = label.findViewById(R.id.recyclerView);
        posts.getChildAt(0).performClick();
        opened = nextStarted();
        assertEquals(NoteDetailActivity.class.getName(), opened.getComponent().getClassName());
        NoteDetailActivity note = Robolectric.buildActivity(NoteDetailActivity.class, opened).setup().get();
        Screens.settle(1500);
        shown = Screens.texts(note.getWindow().getDecorView());
        assertTrue(shown, shown.contains("今晚七点的民生热线"));
        assertTrue(shown, shown.contains("我们小区的加装电梯什么时候能排上？"));
    }
}
