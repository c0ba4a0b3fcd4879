/*
 * Editor screen for user content. Its intent takes one of two shapes: a WORD_TYPE post started by
 * launch, or an intent with an integer "type" and comment fields. onCreate picks the matching
 * UgcCreateFragment factory and adds that fragment to rootView. onActivityResult forwards media
 * picker results to the fragment, because the picker is started from the activity.
 */
package com.evterio.ugc.createugc;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evterio.base.ui.BaseActivity;
import com.evterio.base.ui.helper.ActivityHelper;
import com.evterio.ugc.R;

@Route(path = "/ugc/createugc/UgcCreateActivity")
public class UgcCreateActivity extends BaseActivity {

    private static final String wordTypeKey = "WORD_TYPE";
    private static final String pageTypeKey = "PAGE_TYPE";

    private UgcCreateFragment fragment;

    /**
     * Puts only WORD_TYPE in the intent. PAGE_TYPE stays absent, so on this path the fragment gets
     * a null page type.
     */
    public static void launch(Context context, String wordType) {
        Intent intent = new Intent(context, UgcCreateActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(wordTypeKey, wordType);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // fragment is the instance that onCreate built or restored, so picker results reach the
        // editor that is on screen.
        fragment.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feugc_activity_create_layout);
        setStatusBar(false, this.getColor(R.color.white));
        ActivityHelper.setup(this);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null){
            String wordType = bundle.getString(wordTypeKey);
            String pageType = bundle.getString(pageTypeKey);
            // An empty word type selects a comment-style post. "type" 0 is a reply with title,
            // parent, author and comment-type fields. 1 carries the cache flag and module pinyin,
            // and any other value carries only the cache flag. A missing "type" reads as 0.
            if (TextUtils.isEmpty(wordType)) {
                int type = bundle.getInt("type");
                if (type == 0) {
                    fragment = UgcCreateFragment.newInstance(wordType, bundle.getString("id"),bundle.getString("title"), bundle.getString("parentId"), 0, bundle.getString("userId"), bundle.getString("commentType"),"","");
                } else if (type == 1) {
                    fragment = UgcCreateFragment.newInstance(wordType,bundle.getString("id"),"", "", 1, "", "",bundle.getString("isCache"),bundle.getString("moduleNamePinyin"));
                } else {
                    fragment = UgcCreateFragment.newInstance(wordType,bundle.getString("id"),"", "", 2, "", "",bundle.getString("isCache"),"");
                }
            } else {
                fragment = UgcCreateFragment.newInstance(wordType,pageType);
            }
        }

        // On recreation the restored fragment replaces the one just built, which is dropped
        // without being added. This keeps a single editor in rootView and keeps onActivityResult
        // pointed at the fragment on screen.
        if (savedInstanceState != null
                && getSupportFragmentManager().findFragmentById(R.id.rootView) instanceof UgcCreateFragment) {
            fragment = (UgcCreateFragment) getSupportFragmentManager().findFragmentById(R.id.rootView);
            return;
        }
        getSupportFragmentManager().
                beginTransaction().
                add(R.id.rootView, fragment).
                commitAllowingStateLoss();
    }
}
