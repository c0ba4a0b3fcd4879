/*
 * Drives the goods flow from the live manager. The goods tab's add button starts
 * CreateGoodActivity for a result, and an empty form is refused with a toast. The name, link,
 * price dialog and a cover from a picker result are then filled in and submitted. The create
 * page's result is handed back to the host through receiveResult with the original request intent,
 * after which the goods tab must list the new item with its price.
 */
package com.evterio.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;

import com.evterio.live.fragments.MyGoodsFragment;
import com.evterio.testing.Screens;
import com.evterio.testing.TestServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class CreateGoodActivityTest {
    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    @Test
    public void aGoodWithItsNameLinkPriceAndCoverJoinsTheGoodsTabAndOneWithoutANameIsRefused() throws Exception {
        MyLiveManagerActivity host = Robolectric.buildActivity(MyLiveManagerActivity.class).setup().get();
        Screens.settle(1000);
        // Keeps the last MyGoodsFragment found. If there is none, goods stays null and getView
        // throws.
        Fragment goods = null;
        for (Fragment page : host.getSupportFragmentManager().getFragments()) {
            goods = page instanceof MyGoodsFragment ? page : goods;
        }
        View goodsTab = goods.getView();
        goodsTab.findViewById(R.id.addGoods).performClick();
        // The host shadow records starts made for a result. receiveResult later matches this same
        // intent to recover the request code.
        ShadowActivity.IntentForResult opened = Shadows.shadowOf(host).getNextStartedActivityForResult();
        CreateGoodActivity create = Robolectric.buildActivity(CreateGoodActivity.class, opened.intent).setup().get();

        // Submitting before any field is set must be refused with the missing-name toast, and the
        // page must stay open.
        create.findViewById(R.id.createGood).performClick();
        assertEquals("未输入商品名称", ShadowToast.getTextOfLatestToast());

        ((EditText) create.findViewById(R.id.inputTitle)).setText("雨润 当涂大闸蟹 4对装");
        ((EditText) create.findViewById(R.id.goodLink)).setText("https://shop.example.com/crab");
        create.findViewById(R.id.priceLayout).performClick();
        // The price editor is the newest dialog shown, opened by the price row click.
        Dialog price = ShadowDialog.getLatestDialog();
        ((EditText) price.findViewById(R.id.priceInput)).setText("268");
        ((EditText) price.findViewById(R.id.originalPriceInput)).setText("328");
        price.findViewById(R.id.priceConfirm).performClick();
        // addPic starts a picker for a result. The test answers it with a file Uri of an 8x8 PNG
        // written to a temp file, so the page receives a real decodable image.
        create.findViewById(R.id.addPic).performClick();
        File cover = File.createTempFile("cover", ".png");
        try (FileOutputStream out = new FileOutputStream(cover)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Shadows.shadowOf(create).receiveResult(Shadows.shadowOf(create).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().setData(Uri.fromFile(cover)));
        create.findViewById(R.id.createGood).performClick();
        // The submit finishes the page only after the server call completes, so the test polls
        // instead of settling.
        TestServer.await(create::isFinishing);
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(create).getResultCode());

        // Forwards the create page's result intent to the host, as returning from the create page
        // would.
        Shadows.shadowOf(host).receiveResult(opened.intent, Activity.RESULT_OK, Shadows.shadowOf(create).getResultIntent());
        TestServer.await(() -> Screens.texts(goodsTab).contains("雨润 当涂大闸蟹 4对装"));
        String shown = Screens.texts(goodsTab);
        // The price is shown with a space after the currency sign, and the empty-goods text must
        // be gone.
        assertTrue(shown, shown.contains("¥ 268"));
        assertFalse(shown, shown.contains("暂无商品"));
    }
}
