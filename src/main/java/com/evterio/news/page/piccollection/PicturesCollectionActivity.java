/*
 * Hosts PicturesCollectionFragment for one document's picture set. It receives the doc id, image
 * list, caption list and company id as intent extras, set by start, and passes them straight to
 * the fragment. The route annotation registers the activity under its path for ARouter navigation.
 */
package com.evterio.news.page.piccollection;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evterio.base.ui.BaseAppCompatActivity;
import com.evterio.news.R;

import java.util.ArrayList;

@Route(path = "/news/page/piccollection/PicturesCollectionActivity")
public class PicturesCollectionActivity extends BaseAppCompatActivity {

    /**
     * The extra keys written here must match the ones read back in onCreate.
     */
    public static void start(Context context, String docId,
                             ArrayList<String> images,
                             ArrayList<String> descs, String companyId) {
        Intent starter = new Intent(context, PicturesCollectionActivity.class);
        starter.putExtra("DOC_ID", docId);
        starter.putStringArrayListExtra("images", images);
        starter.putStringArrayListExtra("descs", descs);
        starter.putExtra("companyId", companyId);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news_activity_pictures_collection_layout);
        String docid = getIntent().getStringExtra("DOC_ID");
        ArrayList<String> images = getIntent().getStringArrayListExtra("images");
        ArrayList<String> descs = getIntent().getStringArrayListExtra("descs");
        String companyId = getIntent().getStringExtra("companyId");
        // On recreation the fragment manager restores the existing fragment, so it is added only
        // on first creation to avoid a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.container, PicturesCollectionFragment.newInstance(docid, images, descs, companyId))
                    .commitAllowingStateLoss();
        }
    }
}
