/*
 * Shows one channel's programme schedule for a chosen day and keeps it current. initViews reads
 * the record id and day offset, sets up the list with a centring layout manager and registers with
 * EventBus. After that, loadData asks the presenter for programmes for that id and date.
 * Successful results with rows, and failures with rows still on screen, arm a one-minute refresh
 * that reloads without clearing. Both event handlers act only when the event's record id matches
 * this fragment's.
 */
package com.evterio.news.page.tv.list;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evterio.base.mvp.baseui.BaseFragment;
import com.evterio.base.utils.ScreenUtils;
import com.evterio.base.utils.ThreadUtils;
import com.evterio.news.R;
import com.evterio.news.page.tv.DateChangeEvent;
import com.evterio.news.page.tv.ScrollToPositionEvent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ProgrammeFragment extends BaseFragment<ProgrammePresenter> implements ProgrammeContract.View2 {
    private RecyclerView recyclerView4;
    private View emptyView4;
    private View loadingView;
    private ProgrammeAdapter adapter;
    private String recordId;
    private int dayOffset;
    private boolean scrolling = false;
    private CenterLayoutManager layoutManager;

    @Override
    protected int getLayoutId() {
        return R.layout.news_fragment_programme_layout;
    }

    /**
     * Stores the values under "id" and "subtract". initViews reads them back, and falls back to an
     * empty id and an offset of 0 when arguments are absent.
     */
    public static ProgrammeFragment newInstance(String id, int subtract){
        ProgrammeFragment fragment = new ProgrammeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putInt("subtract", subtract);
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    protected ProgrammePresenter createPresenter() {
        return new ProgrammePresenter();
    }

    @Override
    public void initViews(View view) {
        recordId = getArguments() != null ? getArguments().getString("id") : "";
        dayOffset = getArguments() != null ? getArguments().getInt("subtract", 0) : 0;
        recyclerView4 = view.findViewById(R.id.programmeList);
        emptyView4 = view.findViewById(R.id.emptyView);
        loadingView = view.findViewById(R.id.loadingView);
        adapter = new ProgrammeAdapter();
        recyclerView4.setAdapter(adapter);
        layoutManager = new CenterLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView4.setLayoutManager(layoutManager);
        recyclerView4.addItemDecoration(new RecyclerView.ItemDecoration(){
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.right = 0;
                outRect.left = 0;
                outRect.top = 0;
                outRect.bottom = ScreenUtils.dipToPx(3.0F);
            }
        });
        recyclerView4.addOnScrollListener(new RecyclerView.OnScrollListener(){
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Only idle clears the flag and only dragging sets it. Settling keeps the previous
                // value, so a fling that follows a drag counts as scrolling until it stops.
                if(newState == RecyclerView.SCROLL_STATE_IDLE){
                    scrolling = false;
                }else if(newState == RecyclerView.SCROLL_STATE_DRAGGING){
                    scrolling = true;
                }
            }
        });
        // Unregistering first prevents a repeated initViews from registering the same subscriber
        // twice, which EventBus rejects with an exception.
        EventBus.getDefault().unregister(this);
        EventBus.getDefault().register(this);
    }
    /**
     * Returns today's date shifted by dayOffset days, formatted as yyyy-MM-dd in the device's
     * default time zone. For example, -1 gives yesterday.
     */
    public static String formatDate(int dayOffset){
        Calendar calendar = Calendar.getInstance();
        System.out.println(Calendar.DATE);
        calendar.add(Calendar.DATE, dayOffset);
        Date date = calendar.getTime();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * clear=true, used for first loads and date changes, shows the loading view and empties the
     * rows first. The timed refresh passes false, so the old rows stay visible until new ones
     * arrive.
     */
    private void loadData(boolean clear){
        if(clear){
            loadingView.setVisibility(View.VISIBLE);
            emptyView4.setVisibility(View.GONE);
            adapter.getItems().clear();
            adapter.notifyDataSetChanged();
        }
        Map<String, String> params = new HashMap<>();
        params.put("rid", recordId);
        params.put("date", formatDate(dayOffset));
        presenter.loadProgrammes(params);
    }
    @Override
    protected void loadData() {
        loadData(true);
    }

    @Override
    public void showProgrammes(ArrayList<ProgrammeItem> items) {
        loadingView.setVisibility(View.GONE);
        if(items != null && items.size() > 0){
            // Removing before posting keeps at most one refresh pending, so repeated results never
            // stack timers.
            ThreadUtils.removeCallbacks(refreshRunnable);
            ThreadUtils.postDelayed(refreshRunnable, 60000);
            adapter.setItems(items, scrolling);
            adapter.notifyDataSetChanged();
        }else{
            emptyView4.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onError(String s) {
        loadingView.setVisibility(View.GONE);
        // With no rows, a failure shows the empty view and stops refreshing. With rows, it keeps
        // them and retries in a minute.
        if(adapter.getItems().isEmpty()){
            emptyView4.setVisibility(View.VISIBLE);
        }else{
            ThreadUtils.removeCallbacks(refreshRunnable);
            ThreadUtils.postDelayed(refreshRunnable, 60000);
        }
    }
    @Subscribe
    public void changeDate(DateChangeEvent event){
        if(recordId.equals(event.recordId)){
            recordId = event.recordId;
            dayOffset = event.dayOffset;
            // Reloads with clearing, because rows from the old date must not stay visible under
            // the new one.
            loadData(true);
        }
    }

    private Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            loadData(false);
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        ThreadUtils.removeCallbacks(refreshRunnable);
    }
    @Subscribe
    public void scrollToPosition(ScrollToPositionEvent event){
        if(recordId.equals(event.recordId)) {
            // A fresh State is enough here, since CenterLayoutManager's override reads only the
            // view's context and the position.
            layoutManager.smoothScrollToPosition(recyclerView4, new RecyclerView.State(), event.position);
        }
    }
}
