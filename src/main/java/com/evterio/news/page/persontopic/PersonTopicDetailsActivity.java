/*
 * Registered as a router target, this screen reads six string extras and hosts a
 * PersonTopicDetailsFragment built from them in R.id.container.
 */
package com.evterio.news.page.persontopic;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evterio.base.ui.BaseActivity;
import com.evterio.news.R;

@Route(path = "/news/page/persontopic/PersonTopicDetailsActivity")
public class PersonTopicDetailsActivity extends BaseActivity {

    /**
     * Launching code must use these exact keys. They match the keys that
     * PersonTopicDetailsFragment uses for its arguments.
     */
    private static final String ARG_TOPIC_ID = "TOPIC_ID";
    private static final String ARG_TOPIC_USER_HEAD = "TOPIC_USER_HEAD";
    private static final String ARG_TOPIC_USER_NAME = "TOPIC_USER_NAME";
    private static final String ARG_TOPIC_USER_BIO = "TOPIC_USER_BIO";
    private static final String ARG_TOPIC_USER_DES = "TOPIC_USER_DES";
    private static final String ARG_TOPIC_COMPANYID = "TOPIC_COMPANYID";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fehome_activity_topic_detail_layout);
        // getExtras returns null if the intent has no extras, and these calls would then throw.
        String topicId = getIntent().getExtras().getString(ARG_TOPIC_ID);
        String userHead = getIntent().getExtras().getString(ARG_TOPIC_USER_HEAD);
        String userName = getIntent().getExtras().getString(ARG_TOPIC_USER_NAME);
        String userBio = getIntent().getExtras().getString(ARG_TOPIC_USER_BIO);
        String userDes = getIntent().getExtras().getString(ARG_TOPIC_USER_DES);
        String companyId = getIntent().getExtras().getString(ARG_TOPIC_COMPANYID);

        // After a recreation the fragment manager restores the fragment it already had, so the
        // fragment is added only on a fresh start to avoid a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container,
                    PersonTopicDetailsFragment.newInstance(topicId, userHead, userName, userBio, userDes , companyId)).commitAllowingStateLoss();
        }
    }


}
