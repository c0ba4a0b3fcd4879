/*
 * Shows a two-column grid of labels for one model name, paged through LabelListPresenter and drawn
 * by AllMasterListAdapter. newInstance() puts the name and its pinyin in the arguments, and
 * preInit() reads them back. createAdapter() hands the pinyin to the adapter as the track source,
 * and loadPage() asks the presenter for a page by name. Loaded pages come back through
 * loadListener, which resets the list on page 1 and appends later pages.
 */
package com.evterio.seedingmaster.page.allmaster;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evterio.base.business.model.LabelModel;
import com.evterio.base.common.FollowManager;
import com.evterio.base.ui.recyclerextension.BaseRecyclerViewFragment;
import com.evterio.base.utils.ScreenUtils;
import com.evterio.seedingmaster.R;
import com.evterio.seedingmaster.page.list.LabelListPresenter;

import java.util.List;

public class AllMasterListFragment extends BaseRecyclerViewFragment {


    private static String KEY_MODEL_NAME = "modelName";
    private static String KEY_MODEL_NAME_PINYIN = "modelNamePinyin";

    private LabelListPresenter labelListPresenter;
    private AllMasterListAdapter adapter;
    private String modelName;
    private String modelNamePinyin;


    /**
     * Page 1 with data clears the old rows before appending. Page 1 without data clears them and
     * shows the empty view. A later empty page still passes 0 new rows to insertRange.
     */
    private LabelListPresenter.LabelListListener loadListener = new LabelListPresenter.LabelListListener() {
        @Override
        public void onLabelsLoaded(int page, List<LabelModel> labels) {
            if (null != labels && labels.size() > 0) {
                if (page == 1) {
                    showList();
                    adapter.getItems().clear();
                    adapter.notifyDataSetChanged();
                }
                // insertRange gets the new row count before addItems appends the rows; for
                // example, 10 labels on page 2 pass (10, 2).
                insertRange(labels.size(), page);
                adapter.addItems(labels);
                adapter.notifyDataSetChanged();
            } else {
                if (page == 1) {
                    //清除数据
                    adapter.getItems().clear();
                    adapter.notifyDataSetChanged();
                    showEmptyView();
                } else {
                    insertRange(0, page);
                }
            }
        }
    };

    @Override
    public RecyclerView.Adapter createAdapter() {
        adapter = new AllMasterListAdapter();
        // modelNamePinyin is filled in preInit, so the adapter gets the track source only if
        // preInit runs before createAdapter.
        adapter.setTrackSource(modelNamePinyin);
        return adapter;
    }

    @Override
    public void preInit() {
        super.preInit();
        modelName = getArguments().getString(KEY_MODEL_NAME);
        modelNamePinyin = getArguments().getString(KEY_MODEL_NAME_PINYIN);
    }

    @Override
    public RecyclerView.ItemDecoration createItemDecoration() {
        return new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);

                //两列网格的间距
                if (parent.getChildAdapterPosition(view) % 2 == 0) {
                    // Even adapter positions sit in the left column of the 2-span grid, with 10dp
                    // on the outer left and 7.5dp on the inner right. Odd positions mirror this.
                    // The two inner insets add up to a 15dp gutter, which matches the 15dp top
                    // spacing.
                    outRect.left = ScreenUtils.dp2px(10.0f);
                    outRect.top = ScreenUtils.dp2px(15.0f);
                    outRect.right = ScreenUtils.dp2px(7.5f);
                    outRect.bottom = 0;
                } else {
                    outRect.right = ScreenUtils.dp2px(10.0f);
                    outRect.top = ScreenUtils.dp2px(15.0f);
                    outRect.left = ScreenUtils.dp2px(7.5f);
                    outRect.bottom = 0;
                }
            }


        };

    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        // Uses the recyclerView field from the base class, so that view must already exist when
        // the layout manager is requested.
        recyclerView.setBackgroundColor(getActivity().getResources().getColor(R.color.white));
        return new GridLayoutManager(getActivity(), 2);
    }

    @Override
    protected boolean isCacheEnabled() {
        super.isCacheEnabled();
        // The presenter and its listener are created here, as a side effect of this method.
        // loadPage uses labelListPresenter, so it cannot run before this method.
        labelListPresenter = new LabelListPresenter();
        labelListPresenter.setListener(loadListener);
        return false;
    }

    @Override
    public boolean isItemDecorationEnabled() {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Updates the card clicked before opening the detail screen with the follow count and pv
        // saved in FollowManager. The saved position must still be inside the current list,
        // or get() throws.
        if (FollowManager.getInstance().isChanged() && FollowManager.getInstance().getPosition() > -1) {
            FollowManager.getInstance().setChanged(false);
            List<LabelModel> labels = adapter.getItems();
            LabelModel label = labels.get(FollowManager.getInstance().getPosition());
            label.setBefollowNum(FollowManager.getInstance().getFanCount());
            label.setPv(FollowManager.getInstance().getPvCount());
            // Writes the same instance back at its index. The full notify then redraws the card
            // with the new counts.
            labels.set(FollowManager.getInstance().getPosition(), label);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void loadPage(int page) {
        // Requests the page by the display name. The pinyin is used only as the track source for
        // clicks.
        labelListPresenter.loadLabels(page, modelName);
    }

    public static AllMasterListFragment newInstance(String modelName, String modelNamePinyin) {

        AllMasterListFragment fragment = new AllMasterListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_MODEL_NAME, modelName);
        bundle.putString(KEY_MODEL_NAME_PINYIN, modelNamePinyin);
        fragment.setArguments(bundle);
        return fragment;
    }
}
