/*
 * Shows the UGC list as a child fragment, a create entry and a progress strip for a video publish
 * in progress. WORD_TYPE from the arguments goes to the list fragment, and ParamUtils encodes it
 * for the create screen when a logged-in user taps create. On each resume the fragment checks the
 * publish service. While a video publish runs, it registers itself as the progress listener, so
 * onProgress fills the bar and complete hides the strip. onDestroy unregisters it.
 */
package com.evterio.ugc;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evterio.base.helper.ParamUtils;
import com.evterio.base.model.PublishInfo;
import com.evterio.base.service.ServiceLocator;
import com.evterio.base.service.publish.PublishProgressListener;
import com.evterio.base.service.publish.PublishTypeProvider;
import com.evterio.base.service.login.LoginService;
import com.evterio.base.router.ActivityRouter;
import com.evterio.ugc.createugc.UgcCreateActivity;
import com.evterio.ugc.list.UgcListFragment;

public class UgcCommonFragment extends Fragment implements PublishProgressListener,View.OnClickListener {

    private LinearLayout progressLayout;
    private ProgressBar progressBar;
    private TextView cancelView;
    private UgcListFragment listFragment;
    private LinearLayout createImageLayout;
    /**
     * Set at the end of onCreateView, after the create listener is attached. The listener reads it
     * only when tapped, so it gets the value.
     */
    private String wordType;

    public static UgcCommonFragment newInstance(String wordType) {
        Bundle bundle = new Bundle();
        bundle.putString("WORD_TYPE", wordType);
        UgcCommonFragment fragment = new UgcCommonFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void setCreateClickListener() {
        createImageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Login is checked on every tap, not once at setup, so a login finished elsewhere
                // takes effect without rebuilding the view.
                if (ServiceLocator.getService(LoginService.class).isLogin()) {
                    UgcCreateActivity.launch(view.getContext(), ParamUtils.encode(wordType));
                } else {
                    ActivityRouter.startLogin(view.getContext());
                }
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void complete() {
        progressLayout.setVisibility(View.GONE);
    }

    @Override
    public void onProgress(int progress) {
        progressBar.setProgress(progress);
    }

    @Override
    public void onClick(View view) {
        // cancelView is the only view bindViews registers with this listener. Other views never
        // reach the cancel path.
        if (view == cancelView) {
            // Hides the strip before cancelling, so it disappears at once and does not wait for a
            // callback from the publish service.
            progressLayout.setVisibility(View.GONE);
            ServiceLocator.getService(PublishTypeProvider.class).cancel();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ugc_fragment_home_layout, container, false);
        // The child container is checked first because, after recreation, the child fragment
        // manager restores the list fragment itself. In that case listFragment stays null and a
        // duplicate is not added.
        if (getChildFragmentManager().findFragmentById(R.id.contentView) == null) {
            listFragment = UgcListFragment.newInstance(getArguments().getString("WORD_TYPE"));
            getChildFragmentManager().beginTransaction().add(R.id.contentView, listFragment).commitAllowingStateLoss();
        }

        bindViews(view);
        setCreateClickListener();
        wordType = getArguments().getString("WORD_TYPE");
        return view;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the listener so the publish service no longer calls complete or onProgress on a
        // destroyed fragment whose views are gone.
        ServiceLocator.getService(PublishTypeProvider.class).setProgressListener(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked on every resume, because a publish may start from the create screen, or finish,
        // while this fragment is hidden. Only video publishes show the strip; an image publish or
        // no publish hides it and detaches the listener.
        if (ServiceLocator.getService(PublishTypeProvider.class).isPublishing() && ServiceLocator.getService(PublishTypeProvider.class).getPublishType() == PublishInfo.PublishType.VIDEO) {
            ServiceLocator.getService(PublishTypeProvider.class).setProgressListener(this);
            progressLayout.setVisibility(View.VISIBLE);
        } else {
            ServiceLocator.getService(PublishTypeProvider.class).setProgressListener(null);
            progressLayout.setVisibility(View.GONE);
        }

    }

    private void bindViews(View view) {
        progressLayout = view.findViewById(R.id.progress_layout);
        progressBar = view.findViewById(R.id.progress);
        cancelView = view.findViewById(R.id.cancel);
        cancelView.setOnClickListener(this);
        createImageLayout = view.findViewById(R.id.ll_ugcCreateImage);
    }
}
