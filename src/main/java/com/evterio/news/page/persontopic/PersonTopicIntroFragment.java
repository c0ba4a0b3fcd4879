/*
 * Shows one block of text, taken from the "intro" argument, in a single TextView. newInstance
 * stores the text, and bindViews reads it back each time onCreateView inflates the layout. The
 * remaining overrides call super and then pass each lifecycle event to the analytics helper.
 */
package com.evterio.news.page.persontopic;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evterio.news.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class PersonTopicIntroFragment extends Fragment {

    private TextView introView;

    private void bindViews(View view) {
        introView = (TextView) view.findViewById(R.id.tv_person_topic_intro);
        // The key must match the one written in newInstance. A missing value arrives as null, and
        // TextView shows null as empty text.
        String intro = getArguments().getString("intro");
        introView.setText(intro);
    }

    /**
     * Building the fragment this way is what makes getArguments non-null in bindViews.
     */
    public static PersonTopicIntroFragment newInstance(String intro) {
        Bundle bundle = new Bundle();
        bundle.putString("intro", intro);
        PersonTopicIntroFragment fragment = new PersonTopicIntroFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the view itself.
        View view = inflater.inflate(R.layout.fragment_person_topic_intro,container, false);
        bindViews(view);
        return view;
    }

    /**
     * Each tracking call comes after super, so the analytics helper sees the updated state of the
     * fragment.
     */
    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
