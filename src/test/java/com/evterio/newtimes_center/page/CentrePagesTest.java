/*
 * Runs the centre's screens end to end against the test server. Rankings are split into person and
 * team tabs, and a rotation must leave one ranking list. A recruitment row must open its sign-up
 * web page, and two forms are filled, sent, and then seen in later screens. Every test first
 * stores the centre id preference, and the two form tests sign in before opening a page. Helpers
 * open a screen with its settle, type into fields, and walk chained pickers, so the form tests
 * read as the steps a user takes.
 */
package com.evterio.newtimes_center.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.evterio.base.storage.prefs.AppPreferences;
import com.evterio.newtimes_center.R;
import com.evterio.newtimes_center.page.needsorder.NeedsOrderActivity;
import com.evterio.newtimes_center.page.personal.applyvolunteer.ApplyVolunteerActivity;
import com.evterio.newtimes_center.page.personal.myorder.MyOrderActivity;
import com.evterio.newtimes_center.page.ranking.RankingActivity;
import com.evterio.newtimes_center.page.recruit.ui.ActionWebViewActivity;
import com.evterio.newtimes_center.page.recruit.ui.RecruitPersonsActivity;
import com.evterio.testing.Screens;
import com.evterio.testing.TestServer;
import com.tencent.smtt.sdk.WebView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The civilisation-practice centre's pages: rankings, recruitment, needs orders, the volunteer application. */
@RunWith(RobolectricTestRunner.class)
public class CentrePagesTest {
    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    /** The news tab's centre channel keeps the centre it opens, as its pages read it. */
    @Before
    public void openTheCentre() {
        // Runs before every test, not once per class, so each test starts with the same centre id.
        AppPreferences.getInstance().putString("NEW_TIMES_CENTER_COMPANYID", "maanshan");
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) throws InterruptedException {
        // A null intent means a plain launch of the given class. A supplied one keeps its extras,
        // as with the web address passed to the recruitment page.
        T activity = Robolectric.buildActivity(screen, intent == null ? new Intent(RuntimeEnvironment.getApplication(), screen) : intent).setup().get();
        Screens.settle(1500);
        return activity;
    }

    /**
     * Casts the found view to EditText, so the id must name an edit field.
     */
    private static void type(Activity form, int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    /** Taps a field whose pickers open one after another and picks the first item of each. */
    private static void pick(Activity form, int id) throws InterruptedException {
        form.findViewById(id).performClick();
        Screens.settle(500);
        // Keeps handling the latest alert dialog while one is showing, so a field that opens a
        // second picker after the first choice is covered too. A date picker is confirmed with its
        // positive button, leaving its preset date. A list dialog gets item 0.
        for (AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog(); shown != null && shown.isShowing(); shown = ShadowAlertDialog.getLatestAlertDialog()) {
            if (shown instanceof DatePickerDialog) {
                shown.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            } else {
                Shadows.shadowOf(shown).clickOnItem(0);
                // Without this dismiss, a list that stays open after the click would be handled
                // again on the next pass of the loop.
                shown.dismiss();
            }
            Screens.settle(300);
        }
    }

    @Test
    public void rankingsListPeopleAndTeamsApart() throws InterruptedException {
        FragmentActivity ranking = open(RankingActivity.class, null);
        // Each tab is looked up by its type argument and its texts are read separately. A team
        // name showing in the person tab would fail the assertion below.
        String people = Screens.texts(Screens.tab(ranking, "type", "person"));
        String teams = Screens.texts(Screens.tab(ranking, "type", "team"));
        assertTrue(people, people.contains("张建国"));
        assertFalse(people.contains("雨山区关爱老人志愿服务队"));
        assertTrue(teams, teams.contains("雨山区关爱老人志愿服务队"));
    }

    @Test
    public void aRankingPageRestoredAfterRotationShowsOneList() throws InterruptedException {
        ActivityController<RankingActivity> controller = Robolectric.buildActivity(RankingActivity.class).setup();
        Screens.settle(1500);
        // recreate rebuilds the activity as a configuration change does. The loop below then
        // counts every fragment placed in R.id.container, and the count must be exactly one.
        controller.recreate();
        Screens.settle(1500);
        int lists = 0;
        for (Fragment shown : controller.get().getSupportFragmentManager().getFragments()) {
            if (shown.getId() == R.id.container) {
                lists++;
            }
        }
        assertEquals(1, lists);
    }

    @Test
    public void aRecruitmentOpensItsSignUpPage() throws InterruptedException {
        RecruitPersonsActivity recruit = open(RecruitPersonsActivity.class, null);
        Screens.tap(Screens.find(recruit.getWindow().getDecorView(), "活动名称：慈湖河畔清洁志愿行动"));
        Intent opened = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ActionWebViewActivity.class.getName(), opened.getComponent().getClassName());
        // The web address must carry the recruitment id from the tapped row. The address is the
        // message, so a failure prints it.
        assertTrue(opened.getStringExtra("WEB_URL"), opened.getStringExtra("WEB_URL").contains("id=ac1"));
        WebView page = open(ActionWebViewActivity.class, opened).findViewById(R.id.x5WebView);
        // The web page built from the same intent must load exactly that address in its WebView.
        assertEquals(opened.getStringExtra("WEB_URL"), page.getUrl());
    }

    /** The rows of my orders, in the personal centre. */
    private static int orders() throws InterruptedException {
        // Opens a new MyOrderActivity on each call and returns its adapter's row count after the
        // settle in open. The count therefore reflects the server at the moment of the call.
        return ((RecyclerView) open(MyOrderActivity.class, null).findViewById(R.id.recyclerview)).getAdapter().getItemCount();
    }

    @Test
    public void aNeedsOrderNeedsANameAndASentOneIsListed() throws InterruptedException {
        TestServer.signIn();
        NeedsOrderActivity order = open(NeedsOrderActivity.class, null);
        // Submitting the untouched form must first give the name-missing toast, before any field
        // is filled.
        order.findViewById(R.id.iv_submit_order).performClick();
        assertEquals("请填写姓名", ShadowToast.getTextOfLatestToast());
        type(order, R.id.et_dispatch_name, "市民小王");
        type(order, R.id.et_dispatch_phone, "13800000000");
        pick(order, R.id.tv_dispatch_area);
        type(order, R.id.et_dispatch_address, "湖北路12号");
        pick(order, R.id.tv_dispatch_type);
        type(order, R.id.et_dispatch_needs, "楼道灯坏了，老人晚上出行不便");
        // The count is taken just before the real submit, so orders already on the server don't
        // matter. Only one more row afterwards does.
        int before = orders();
        order.findViewById(R.id.iv_submit_order).performClick();
        Screens.settle(1000);
        // A successful submit finishes the form.
        assertTrue(order.isFinishing());
        assertEquals(before + 1, orders());
    }

    @Test
    public void aVolunteerApplicationIsSentAndShownAsUnderReview() throws InterruptedException {
        TestServer.signIn();
        ApplyVolunteerActivity apply = open(ApplyVolunteerActivity.class, null);
        // Before any application, the review status row is not shown.
        assertFalse(apply.findViewById(R.id.ll_check_status).isShown());
        type(apply, R.id.et_apply_name, "王小明");
        type(apply, R.id.et_apply_nation, "汉族");
        type(apply, R.id.et_apply_work, "教师");
        type(apply, R.id.et_apply_school, "马鞍山二中");
        type(apply, R.id.et_apply_address, "湖东路8号");
        apply.findViewById(R.id.tv_apply_sex_man).performClick();
        // Each of these fields opens one or more pickers, and pick takes the first choice in each.
        // Birthday is expected to be a date picker.
        for (int picker : new int[] {R.id.tv_apply_birthday, R.id.tv_apply_identity, R.id.tv_apply_culture,
                R.id.tv_apply_area, R.id.tv_apply_skill, R.id.tv_apply_service_type}) {
            pick(apply, picker);
        }
        apply.findViewById(R.id.iv_submit_apply).performClick();
        Screens.settle(1000);
        assertTrue(apply.isFinishing());
        // A new ApplyVolunteerActivity opened after the submit must show the review status, not
        // only the form instance that just finished.
        assertTrue(open(ApplyVolunteerActivity.class, null).findViewById(R.id.ll_check_status).isShown());
    }
}
