/*
 * Shows a "精选电视" header above a four-column grid of live rooms, driven by its own GridAdapter.
 * setLiveData hands the list to the adapter and refreshes it. An item decoration spaces the cells
 * in each row.
 */
package com.evterio.frequencyroom.page.livelist.items;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evterio.base.business.model.ModuleModel;
import com.evterio.base.router.Router;
import com.evterio.base.utils.ScreenUtils;
import com.evterio.base.utils.ToastUtils;
import com.evterio.frequencyroom.R;
import com.evterio.news.model.LiveInfoModel;

import java.util.List;

public class ItemLiveGridView extends LinearLayout implements View.OnClickListener {

    private TextView typeName;
    private RecyclerView recyclerView;
    private GridAdapter mAdapter;
    private List<LiveInfoModel> liveInfoModels;

    public ItemLiveGridView(Context context) {
        this(context, null);
    }

    public ItemLiveGridView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        View.inflate(context, R.layout.fr_listitem_gridview, this);
        setBackgroundColor(context.getResources().getColor(R.color.white));
        typeName = (TextView) findViewById(R.id.typeName);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // The adapter is sized from the full screen width, so its cells are computed for four
        // columns across the screen.
        mAdapter = new GridAdapter(ScreenUtils.getScreenWidth(context));
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 4);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(mAdapter);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // The column comes from the adapter position modulo 4. Position 5 gives 1 and gets
                // a 5 dp right gap; position 7 gives 3, the last column, and gets no gap.
                int index = parent.getChildAdapterPosition(view) % 4;
                if (index == 0 || index == 1 || index == 2) {
                    outRect.right = ScreenUtils.dp2px(5);
                    outRect.bottom = 0;
                    outRect.top = 0;
                    outRect.left = 0;
                } else if (index == 3) {
                    outRect.right = 0;
                    outRect.bottom = 0;
                    outRect.top = 0;
                    outRect.left = 0;
                }
            }
        });

    }

    /**
     * Replaces the list on every call. A null list empties the grid, but the header still shows.
     */
    public void setLiveData(List<LiveInfoModel> liveInfoModels) {
        this.liveInfoModels = liveInfoModels;
        typeName.setVisibility(VISIBLE);
        typeName.setText("精选电视");
        mAdapter.setDatas(liveInfoModels);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.itemView) {
            Object object = v.getTag();
            if (object instanceof ModuleModel) {
                ModuleModel model = (ModuleModel)object;
                Bundle bundle = new Bundle();
                bundle.putString("MODULE_ID", model.get_id());
                Router.launchFrequencyActivity(v.getContext(), bundle);
            } else if (object instanceof LiveInfoModel) {
                LiveInfoModel liveInfoModel = (LiveInfoModel)object;
                Bundle bundle = new Bundle();
                bundle.putString("LIVE_ID", liveInfoModel.get_id());
                Router.launchLiveDetailActivity(v.getContext(), bundle);
            } else {
                ToastUtils.show("未知类型");
            }
        }
    }
}
