/*
 * Shows one article's pictures in a ViewPager and keeps an index line and a description line in
 * step with the page shown. Pictures and descriptions arrive as two parallel lists in the
 * arguments, which also hold the doc id and the company id.
 */
package com.evterio.news.page.piccollection;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evterio.news.R;

import java.util.ArrayList;

/**
 * A gallery of one article's pictures: swipe through them, with "n/total" and the picture's
 * description below; back closes the screen.
 */
public class PicturesCollectionFragment extends Fragment {
    private ArrayList<String> images;
    private ArrayList<String> descs;
    private TextView indexView;
    private TextView descView;

    public static PicturesCollectionFragment newInstance(String docId, ArrayList<String> images,
                                                         ArrayList<String> descs, String companyId) {
        Bundle args = new Bundle();
        args.putString("DOC_ID", docId);
        args.putStringArrayList("images", images);
        args.putStringArrayList("descs", descs);
        args.putString("companyId", companyId);
        PicturesCollectionFragment fragment = new PicturesCollectionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.news_fragment_pictures_collection, container, false);
        // Arguments are read here rather than in onCreate, so they are read again each time the
        // view is rebuilt.
        images = getArguments().getStringArrayList("images");
        descs = getArguments().getStringArrayList("descs");
        // A missing picture list becomes an empty one, so neither showPage nor the adapter ever
        // sees null. descs may stay null and is checked in showPage.
        if (images == null) {
            images = new ArrayList<>();
        }
        indexView = view.findViewById(R.id.tv_index);
        descView = view.findViewById(R.id.tv_desc);
        // Closes the whole activity, not just this fragment.
        view.findViewById(R.id.iv_back).setOnClickListener(v -> getActivity().finish());
        ViewPager pager = view.findViewById(R.id.viewpager);
        PicturesCollectionPagerAdapter adapter = new PicturesCollectionPagerAdapter();
        adapter.setImageUrls(images);
        pager.setAdapter(adapter);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPage(position);
            }
        });
        // The page listener does not fire for the first page, so the first page is filled in by
        // hand.
        showPage(0);
        return view;
    }

    private void showPage(int position) {
        // With no pictures, both lines are cleared.
        if (images.isEmpty()) {
            indexView.setText("");
            descView.setText("");
            return;
        }
        // Positions start at 0, so the first of 3 pictures shows "1/3".
        indexView.setText((position + 1) + "/" + images.size());
        // Descriptions are matched by position, and a shorter or missing list leaves the line
        // blank. For example, 2 descriptions for 3 pictures gives "" on the third.
        descView.setText(descs != null && position < descs.size() ? descs.get(position) : "");
    }
}
