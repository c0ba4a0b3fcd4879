/*
 * A page fragment that only inflates a fixed layout, with no arguments, state or event handling.
 */
package com.evterio.news.page.tv.container;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evterio.base.ui.fragment.BasePageFragment;
import com.evterio.news.R;

public class EmptyFragment extends BasePageFragment {

    /**
     * There are no arguments to pass, so this is the same as calling the constructor.
     */
    public static EmptyFragment newInstance() {
        return new EmptyFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.news_fragment_empty_layout, container, false);
    }
}
