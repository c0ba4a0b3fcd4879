/*
 * Draws one discovery row holding a title, a "more" text and a nested five-column RecyclerView
 * grid. setDatas stores the row's type and, for type 3, builds a new ItemGridAdapter filled with
 * the model's module labels; the more listener reads that stored type when clicked, so it reflects
 * the last bind.
 */
package com.evterio.discovery.items;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evterio.discovery.R;
import com.evterio.discovery.model.DiscoveryShowModel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ItemGridView extends LinearLayout {

    private TextView typeName;
    private TextView moreView;
    private RecyclerView recyclerView;
    private ItemGridAdapter adapter;
    /**
     * Starts at 0, so a click on more before any setDatas takes the fallback toast.
     */
    private int type;

    public ItemGridView(Context context) {
        this(context,null);
    }

    public ItemGridView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setBackgroundColor(context.getResources().getColor(R.color.white));
        inflate(context,R.layout.dis_item_mycommunity_view_layout,this);
        initViews();
        bindListeners();
    }

    private void initViews(){
        typeName = (TextView)findViewById(R.id.typeName);
        moreView = (TextView)findViewById(R.id.more);
        recyclerView = (RecyclerView)findViewById(R.id.recyclerView);
        // Five columns, so for example eight labels fill one full row and three cells of a second.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(),5);
        recyclerView.setLayoutManager(gridLayoutManager);
    }

    public void setDatas(DiscoveryShowModel showModel){
        type = showModel.getType();
        // Type 2 only sets the title; the grid is left empty.
        if (type == 3){
            typeName.setText("便民服务");
            // A fresh adapter per bind, so a recycled row never shows labels left over from its
            // previous model; each one also builds its own loading dialog.
            adapter = new ItemGridAdapter(getContext());
            recyclerView.setAdapter(adapter);
            adapter.appendItems(showModel.getModuleModels());
            adapter.notifyDataSetChanged();
        }else if (type == 2){
            typeName.setText("我的社区");
            recyclerView.setAdapter(null);
        }
    }

    private void bindListeners(){
        // The listener is attached once in the constructor and branches on type at click time
        // rather than being rebound in setDatas.
        moreView.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                if (type == 2){
                    Toast.makeText(view.getContext(),"我的社区",Toast.LENGTH_SHORT).show();
                }else if (type == 3){
                    Toast.makeText(view.getContext(),"便民服务",Toast.LENGTH_SHORT).show();
                }else {
                    Toast.makeText(view.getContext(),"未知类型",Toast.LENGTH_SHORT).show();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }
}
