package com.evterio.live.widget;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.evterio.live.R;
import com.evterio.live.adapter.FiltersListAdpater;
import com.evterio.live.filter.CameraFactory;
import com.evterio.live.model.FilterInfo;

import java.util.List;

/**
 * The camera filters in a row at the bottom of the screen: tapping one chooses it and tells the
 * listener its name. Where the room's title may be edited, it is shown above them and confirming
 * it tells the nickname listener.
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
    private final EditText nicknameInput;
    private FilterListener filterListener;
    private NicknameListener nicknameListener;

    public FilterDialog(Activity activity) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.live_dialog_filter);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        nicknameInput = (EditText) findViewById(R.id.nicknameInput);
        final List<FilterInfo> filters = CameraFactory.filters();
        adapter = new FiltersListAdpater(R.layout.live_filter_item_layout, filters);
        RecyclerView list = (RecyclerView) findViewById(R.id.filterList);
        list.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        list.setAdapter(adapter);
        adapter.setOnItemClickListener((a, view, position) -> {
            String name = filters.get(position).getFilterName();
            adapter.setSelectedFilterName(name);
            adapter.notifyDataSetChanged();
            if (filterListener != null) {
                filterListener.onFilterSelected(name);
            }
        });
        findViewById(R.id.nicknameConfirm).setOnClickListener(v -> {
            if (nicknameListener != null) {
                nicknameListener.onNickname(nicknameInput.getText().toString());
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
        adapter.setSelectedFilterName(name);
    }

    /** Whether the room's title is shown for editing. */
    public void setCanEdit(boolean canEdit) {
        findViewById(R.id.nicknameLayout).setVisibility(canEdit ? View.VISIBLE : View.GONE);
    }

    public void setNickname(String name) {
        nicknameInput.setText(name);
    }

    public void setNicknameListener(NicknameListener listener) {
        nicknameListener = listener;
    }
}
