/*
 * Lists one channel's programmes for one day, loads them through ProgrammePresenter and reloads
 * them every 60 seconds while results keep arriving. channelId and dayOffset come from the
 * arguments in initViews and are replaced by DateChangeEvent; each load sends them as "rid" and a
 * yyyy-MM-dd "date". Play and item taps from ProgrammeAdapter set RippleApi's playback offset and
 * date and post PlayBackEvent. A ScrollToPositionEvent from the adapter scrolls the list through
 * CenterLayoutManager. initViews must run before any load, because loadProgrammes uses the views
 * and the adapter it creates.
 */
package com.evterio.tvandradio;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evterio.base.RippleApi;
import com.evterio.base.mvp.baseui.BaseFragment;
import com.evterio.base.utils.ScreenUtils;
import com.evterio.base.utils.ThreadUtils;
import com.evterio.base.utils.DateUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProgrammeFragment extends BaseFragment<ProgrammePresenter> implements ProgrammeContract.ProgrammeView {

    private RecyclerView programmeList;
    private ProgrammeAdapter adapter;
    private String channelId;
    /**
     * Number of days added to today when the date parameter is built; 0 is today and -1 is the day
     * before.
     */
    private int dayOffset;
    private View noProgrammesView;
    private View loadingView;
    private CenterLayoutManager layoutManager;
    /**
     * True while the user drags the list. It is passed to the adapter so a reload doesn't
     * auto-scroll under the user's finger, and date or play changes clear it.
     */
    private boolean isScrolling = false;


    /**
     * Reloads without showing the loading view or clearing the list, so rows stay on screen during
     * the periodic refresh; showProgrammes schedules it again.
     */
    private Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            loadProgrammes(false);

        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.tv_fragment_programme_layout;
    }

    @Override
    protected ProgrammePresenter createPresenter() {
        return new ProgrammePresenter();
    }

    @Override
    protected void loadData() {
        loadProgrammes(true);
    }

    /**
     * Every DateChangeEvent on the bus triggers a reload, using the event's programmeId as the
     * channel and its dayOffset. It clears isScrolling so the new list may scroll to its status
     * "1" row.
     */
    @Subscribe
    public void changeDate(DateChangeEvent event) {
        if (event != null) {
            this.channelId = event.programmeId;
            this.dayOffset = event.dayOffset;
            this.isScrolling = false;
            loadProgrammes(true);
        }
    }

    @Subscribe
    public void changePlayItem(PlayItemEvent event) {
        // Only events with changed set are handled. An empty programmeId makes the adapter go back
        // to live; any other id selects that programme for playback.
        if (event != null && event.changed) {
            this.isScrolling = false;
            if (adapter != null) {
                adapter.selectProgramme(event.programmeId);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Leaves EventBus and drops the pending refresh so the runnable can't reload after the
        // fragment is gone.
        EventBus.getDefault().unregister(this);
        ThreadUtils.remove(refreshRunnable);
    }

    private void loadProgrammes(boolean showLoading) {
        // The list is cleared and redrawn before the request, so rows of the previous date or
        // channel don't show under the loading view.
        if (showLoading) {
            loadingView.setVisibility(View.VISIBLE);
            noProgrammesView.setVisibility(View.GONE);
            adapter.getProgrammes().clear();
            adapter.notifyDataSetChanged();
        }

        Map<String, String> params = new HashMap<>();
        params.put("rid", this.channelId);
        params.put("date", formatDate(dayOffset));
        presenter.requestProgrammes(params);
    }

    /**
     * Adds day to the current date in the default time zone and formats the result as yyyy-MM-dd;
     * for example, day -1 gives the day before today.
     */
    public static String formatDate(int day) {
        Calendar calendar = Calendar.getInstance();
        int time = Calendar.DAY_OF_MONTH;
        System.out.println(time);
        calendar.add(Calendar.DATE, day);
        Date date = calendar.getTime();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(date);
    }

    @Subscribe
    public void scrollToPosition(ScrollToPositionEvent event) {
        if (event != null) {
            // Scrolls through CenterLayoutManager to the posted position; the event's tag isn't
            // read here.
            layoutManager.smoothScrollToPosition(programmeList, new RecyclerView.State(), event.position);
        }
    }

    /**
     * Stores the channel id under "id" and the day offset under "subtract", the keys initViews
     * reads back.
     */
    public static ProgrammeFragment newInstance(String channelId, int date) {
        ProgrammeFragment fragment = new ProgrammeFragment();

        Bundle arguments = new Bundle();
        arguments.putString("id", channelId);
        arguments.putInt("subtract", date);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void showProgrammes(ArrayList<ProgrammeModel> programmes) {
        // A null or empty result shows the empty view and doesn't reschedule refreshRunnable, so
        // periodic reloads stop until another load returns rows.
        loadingView.setVisibility(View.GONE);
        if (programmes != null && programmes.size() > 0) {
            // Removing before posting keeps a single pending refresh, due 60000 ms after the
            // latest non-empty result.
            ThreadUtils.remove(refreshRunnable);
            ThreadUtils.postDelayed(refreshRunnable, 60000);
            adapter.setProgrammes(programmes, isScrolling);
            adapter.notifyDataSetChanged();
        } else {
            noProgrammesView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initViews(View root) {
        // Without arguments, the channel id falls back to an empty string and the offset to 0.
        channelId = getArguments() != null ? getArguments().getString("id") : "";
        dayOffset = getArguments() != null ? getArguments().getInt("subtract", 0) : 0;

        programmeList = root.findViewById(R.id.programmeList);
        noProgrammesView = root.findViewById(R.id.emptyView);
        loadingView = root.findViewById(R.id.loadingView);

        adapter = new ProgrammeAdapter();
        programmeList.setAdapter(adapter);

        layoutManager = new CenterLayoutManager(getActivity());
        layoutManager.setOrientation(CenterLayoutManager.VERTICAL);
        programmeList.setLayoutManager(layoutManager);

        programmeList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);

                outRect.right = 0;
                outRect.left = 0;
                outRect.top = 0;
                // Rows are separated only by a 3 dp bottom gap; the other sides stay zero.
                outRect.bottom = ScreenUtils.dp2px(3F);
            }
        });

        programmeList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 0 and 1 are RecyclerView's idle and dragging states. The settling state 2 leaves
                // the flag as it was, so after a fling it stays true until the list stops.
                if (newState == 0) {
                    isScrolling = false;
                } else if (newState == 1) {
                    isScrolling = true;
                }
            }
        });

        // Unregistering first keeps a repeated initViews from registering twice, which EventBus
        // rejects.
        EventBus.getDefault().unregister(this);
        EventBus.getDefault().register(this);

        adapter.setActionListener(new ProgrammeAdapter.OnProgrammeActionListener() {
            // Selects only the tapped row and stores how far its start lies behind the current
            // time as RippleApi's playback offset, together with the row's date. It then posts the
            // replay with the row's URL.
            @Override
            public void onPlayClick(int position) {
                List<ProgrammeModel> programmes = adapter.getProgrammes();
                for (int i = 0; i < programmes.size(); i++) {
                    if (i == position) {
                        // 计算时间差
                        String currDate = DateUtils.getCurrentTime();
                        String startDate = programmes.get(i).getStartTime();

                        long playbackOffset = DateUtils.getTimeDiff(currDate, startDate);
                        RippleApi.getInstance().setPlaybackOffset(playbackOffset);
                        RippleApi.getInstance().setPlaybackDate(programmes.get(i).getDate());

                        programmes.get(i).setSelected(true);

                        // Duration runs to the next row's start, or for the last row to 23:59 of
                        // its date; the next id is empty for the last row.
                        long duration = 0;
                        if (i + 1 < programmes.size()) {
                            String nextStartTime = programmes.get(i + 1).getStartTime();

                            duration = DateUtils.getTimeDiff(nextStartTime, programmes.get(i).getStartTime());
                        } else {

                            duration = DateUtils.getTimeDiff(programmes.get(i).getDate() + " 23:59", programmes.get(i).getStartTime());
                        }

                        PlayBackEvent backEvent = new PlayBackEvent();
                        backEvent.duration = duration;
                        backEvent.programmeId = programmes.get(i).getId();
                        if (i + 1 < programmes.size()) {
                            backEvent.nextProgrammeId = programmes.get(i + 1).getId();
                        } else {
                            backEvent.nextProgrammeId = "";
                        }
                        backEvent.playbackUrl = programmes.get(i).getPlaybackUrl();
                        EventBus.getDefault().post(backEvent);
                    } else {
                        programmes.get(i).setSelected(false);
                    }
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onItemClick(int position) {
                // 清空数据
                RippleApi.getInstance().setPlaybackOffset(0L);
                RippleApi.getInstance().setPlaybackDate("dataProgramme");

                PlayBackEvent backEvent = new PlayBackEvent();
                backEvent.duration = 0;
                backEvent.programmeId = adapter.getProgrammes().get(position).getId();
                backEvent.nextProgrammeId = "";
                EventBus.getDefault().post(backEvent);

                List<ProgrammeModel> programmes = adapter.getProgrammes();
                for (int i = 0; i < programmes.size(); i++) {
                    programmes.get(i).setSelected(false);
                    if ("1".equals(programmes.get(i).getStatus())) {
                        // 滑到直播节目
                        layoutManager.smoothScrollToPosition(programmeList, new RecyclerView.State(), position);
                    }
                }
                adapter.notifyDataSetChanged();

            }
        });
    }
}
