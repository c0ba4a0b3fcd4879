/*
 * Hosts a member-search screen for one circle. The circle id arrives as the Intent extra set by
 * start and is passed to a SearchMembersListFragment placed in the container view. The search box
 * sends trimmed keywords to that fragment's search method. The back arrow finishes the screen, the
 * clear icon empties the box, and the keyboard's search action runs the query. onCreate wires the
 * views before the fragment exists; listFragment is only read from the search callback, which
 * fires after onCreate has returned.
 */
package com.evterio.usercenter.functions.subpage.searchmember;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evterio.base.ui.BaseAppCompatActivity;
import com.evterio.base.ui.helper.ActivityHelper;
import com.evterio.base.utils.ToastUtils;
import com.evterio.usercenter.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class SearchMembersActivity extends BaseAppCompatActivity {

    private EditText searchEdit;
    private ImageView clearButton;

    private SearchMembersListFragment listFragment;

    /**
     * Blank input shows a toast and refocuses the box instead of querying; this includes text of
     * only spaces, because the text is trimmed first. Otherwise the fragment resets to page 1 and
     * requests the keyword.
     */
    private void performSearch() {
        String key = searchEdit.getText().toString().trim();
        if (TextUtils.isEmpty(key)) {
            ToastUtils.show("请输入搜索内容");
            searchEdit.requestFocus();
        } else {
            listFragment.search(key);
        }
    }

    private void initTitleBar() {
        RelativeLayout commonTitle = findViewById(R.id.commonTitle);
        Toolbar toolbar = findViewById(R.id.toolbar);
        commonTitle.setBackgroundColor(getColor(R.color.white));
        ((TextView) findViewById(R.id.title)).setText("邀请成员");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        ActivityHelper.setTranslucentStatus(this);
        ActivityHelper.setTitlePadding(this, commonTitle);
    }

    private void initViews() {
        searchEdit = findViewById(R.id.editview);
        clearButton = findViewById(R.id.clear);
        // Only IME_ACTION_SEARCH starts a search. Returning false leaves the event to the editor's
        // default handling as well.
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    performSearch();
                }
                return false;
            }
        });

        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                searchEdit.setText("");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.uc_activity_searchmembers_layout);
        String circleId = "";
        if (getIntent() != null) {
            circleId = getIntent().getStringExtra("circleId");
        }
        initTitleBar();
        initViews();
        // After a configuration change the fragment manager has already restored the fragment in
        // R.id.container, so it is looked up first. A new one is added only when none exists,
        // which avoids two stacked lists.
        listFragment = (SearchMembersListFragment) getSupportFragmentManager().findFragmentById(R.id.container);
        if (listFragment == null) {
            listFragment = SearchMembersListFragment.newInstance(circleId);
            getSupportFragmentManager().beginTransaction().add(R.id.container, listFragment).commitAllowingStateLoss();
        }
    }

    public static void start(Context context, String circleId) {
        Intent intent = new Intent(context, SearchMembersActivity.class);
        intent.putExtra("circleId", circleId);
        context.startActivity(intent);
    }

}
