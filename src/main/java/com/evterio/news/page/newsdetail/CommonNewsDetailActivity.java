/*
 * Hosts the news detail screen under a router path. It places a CommonNewsDetailFragment into
 * R.id.container, built from the launching intent's DOC_ID string and its IS_JPUSH flag, which
 * defaults to false.
 */
package com.evterio.news.page.newsdetail;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evterio.base.ui.BaseActivity;
import com.evterio.news.R;

@Route(path = "/news/page/newsdetail/CommonNewsDetailActivity")
public class CommonNewsDetailActivity extends BaseActivity {

    private CommonNewsDetailFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news_activity_commonnews_detail_layout);
        setStatusBar(false, getColor(R.color.white));

        // The fragment is added only on first creation. After a recreation the fragment manager
        // restores it, so the fragment field stays null in that case.
        if (savedInstanceState == null) {
            fragment = CommonNewsDetailFragment.newInstance(getIntent().getStringExtra("DOC_ID")
                    ,getIntent().getBooleanExtra("IS_JPUSH",false));
            // commitAllowingStateLoss lets the add go through even if the activity's state has
            // already been saved.
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commitAllowingStateLoss();
        }
    }
}
