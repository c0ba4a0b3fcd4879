/*
 * A loading indicator that plays a looping frame animation from an ImageView while shown and stops
 * it when hidden. Every visibility change reaches onVisibilityChanged, whether made with
 * setVisibility or through setVisibilityCustom, and that method starts or stops the drawable.
 */
package com.evterio.base.ui.firsteyerefresh;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.evterio.base.R;

public class FirsteyeHeadLoading extends FrameLayout implements ILoading {

    private ImageView animationView;
    private AnimationDrawable animationDrawable;

    public FirsteyeHeadLoading(@NonNull Context context) {
        this(context, null);
    }

    public FirsteyeHeadLoading(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        View.inflate(context, R.layout.febase_refresh_loading, this);
        initViews();
    }

    private void initViews() {
        animationView = findViewById(R.id.pull_to_refresh_animation);

        // The cast requires the ImageView's drawable in febase_refresh_loading to be an
        // AnimationDrawable; setOneShot(false) makes it loop.
        animationDrawable = (AnimationDrawable) animationView.getDrawable();
        animationDrawable.setOneShot(false);
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // GONE and INVISIBLE both stop the frames. In the visible case a drawable that is already
        // running is left as is, and the null checks guard against a drawable that is not yet set.
        if (visibility == GONE || visibility == INVISIBLE) {
            if (animationDrawable != null) {
                animationDrawable.stop();
            }
        } else {
            if (animationDrawable != null && !animationDrawable.isRunning()) {
                animationDrawable.start();
            }
        }
    }

    @Override
    public void setVisibilityCustom(Visible visibility) {
        // Maps each ILoading.Visible value to the matching View constant; a value with no case
        // leaves visibility unchanged.
        switch (visibility) {
            case Gone:
                setVisibility(GONE);
                break;
            case Visible:
                setVisibility(VISIBLE);
                break;
            case inVisible:
                setVisibility(INVISIBLE);
                break;
        }
    }
}
