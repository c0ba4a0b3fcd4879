/*
 * Shows the list from CameraFactory.filters in a horizontal RecyclerView. When editing is allowed,
 * a tap marks that filter in the adapter, redraws the list and reports its name. All listener
 * setters fill one slot, so the last one set wins.
 */
package com.evterio.live.widget;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.evterio.live.R;
import com.evterio.live.adapter.FiltersListAdpater;
import com.evterio.live.filter.CameraFactory;
import com.evterio.live.model.FilterInfo;

import java.util.List;

/**
 * The camera filters in a row at the bottom of the screen: tapping one chooses it and tells the
 * listener its name. The landscape room names the same calls by a nickname: its nickname is the
 * chosen filter's name, and its nickname listener hears the filter chosen.
 */
public class FilterDialog extends Dialog {

    public interface FilterListener {
        void onFilterSelected(String name);
    }

    public interface OnFilterSelectedListener extends FilterListener {
    }

    public interface NicknameListener {
        void onNickname(String name);
    }

    private final FiltersListAdpater adapter;
    private FilterListener filterListener;
    private boolean canEdit = true;

    public FilterDialog(Activity activity) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.live_dialog_filter);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // The same list feeds the adapter and the tap handler, so a tap's position indexes the
        // filter shown.
        final List<FilterInfo> filters = CameraFactory.filters();
        adapter = new FiltersListAdpater(R.layout.live_filter_item_layout, filters);
        RecyclerView list = (RecyclerView) findViewById(R.id.filterList);
        list.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        list.setAdapter(adapter);
        adapter.setOnItemClickListener((a, view, position) -> {
            // With editing off a tap changes nothing: no mark, no redraw and no report.
            if (!canEdit) {
                return;
            }
            String name = filters.get(position).getFilterName();
            adapter.setSelectedFilterName(name);
            // Redraws every item, so both the previous and the new choice are rebound.
            adapter.notifyDataSetChanged();
            if (filterListener != null) {
                filterListener.onFilterSelected(name);
            }
        });
    }

    public void setOnFilterSelectListener(FilterListener listener) {
        filterListener = listener;
    }

    public void setOnFilterSelectedListener(OnFilterSelectedListener listener) {
        filterListener = listener;
    }

    public void setSelectedFilter(String name) {
        // Only hands the name to the adapter; unlike a tap, it neither redraws the list nor
        // reports to the listener.
        adapter.setSelectedFilterName(name);
    }

    /** Whether a filter may be chosen here (it may, unless told otherwise). */
    public void setCanEdit(boolean canEdit) {
        // Read on each tap, so it can change while the dialog is open.
        this.canEdit = canEdit;
    }

    public void setNickname(String name) {
        setSelectedFilter(name);
    }

    public void setNicknameListener(NicknameListener listener) {
        // Wraps the nickname listener as a FilterListener through a method reference, replacing
        // any listener set before; null clears the slot.
        filterListener = listener == null ? null : listener::onNickname;
    }
}
