/*
 * Shows one channel's programmes for a day in a RecyclerView and turns row taps into live or
 * playback choices. Each row is coloured by its status string and by the playback state kept in
 * RippleApi. setProgrammes takes the list, marks the row whose id matches RippleApi's playback
 * programme id and posts ScrollToPositionEvent for status "1" rows; the caller must then call
 * notifyDataSetChanged. Taps go to the OnProgrammeActionListener, while selectProgramme and
 * updatePlayingState change selection themselves and post PlayBackEvent and ScrollToPositionEvent
 * on the default EventBus. The list is held by reference, so the caller and the adapter share it.
 */
package com.evterio.tvandradio;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evterio.base.RippleApi;
import com.evterio.base.utils.DateUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ProgrammeAdapter extends RecyclerView.Adapter<ProgrammeAdapter.ProgrammeViewHolder> {
    /**
     * Held exactly as passed to setProgrammes. It stays null until setProgrammes or getProgrammes
     * runs, and getItemCount treats null as zero rows.
     */
    private List<ProgrammeModel> programmes;
    /**
     * Optional: both click handlers check it for null, so with no listener set, rows still take
     * taps and track them but trigger nothing.
     */
    private OnProgrammeActionListener actionListener;

    public interface OnProgrammeActionListener {
        void onPlayClick(int position);
        void onItemClick(int position);
    }

    public void setActionListener(OnProgrammeActionListener listener) {
        this.actionListener = listener;
    }

    @Override
    public ProgrammeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the layout's own root params are dropped; the explicit
        // RecyclerView.LayoutParams below make each row full width and as tall as its content.
        View view = View.inflate(parent.getContext(), R.layout.tv_programme_item_layout, null);
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(lp);
        return new ProgrammeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ProgrammeViewHolder holder, final int position) {

        // Every branch sets the visibility of both statusText and playBackText, because a recycled
        // holder keeps whatever the previous row set.
        final ProgrammeModel item = programmes.get(position);
        holder.nameText.setText(item.getName());
        holder.timeText.setText(item.getShowTime());
        if ("1".equals(item.getStatus())) {
            // A non-zero playback offset means another programme is being replayed, so the status
            // "1" row drops to the same colour the last branch uses instead of the #18AAF5 accent.
            if (RippleApi.getInstance().getPlaybackOffset() != 0) {
                holder.nameText.setTextColor(Color.parseColor("#ff333333"));
                holder.timeText.setTextColor(Color.parseColor("#ff333333"));
                holder.statusText.setTextColor(Color.parseColor("#ff333333"));
            } else {
                holder.nameText.setTextColor(Color.parseColor("#18AAF5"));
                holder.timeText.setTextColor(Color.parseColor("#18AAF5"));
                holder.statusText.setTextColor(Color.parseColor("#18AAF5"));
            }

            holder.statusText.setVisibility(View.VISIBLE);
            holder.playBackText.setVisibility(View.GONE);
        } else if ("2".equals(item.getStatus())) {

            // isSelected marks the row being replayed. It gets the accent colour and the first
            // label; other status "2" rows get #ff999999 and the second label.
            if (item.isSelected()) {
                holder.nameText.setTextColor(Color.parseColor("#18AAF5"));
                holder.timeText.setTextColor(Color.parseColor("#18AAF5"));
                holder.playBackText.setText("回看中");
            } else {
                holder.nameText.setTextColor(Color.parseColor("#ff999999"));
                holder.timeText.setTextColor(Color.parseColor("#ff999999"));
                holder.playBackText.setText("回看");
            }

            holder.statusText.setVisibility(View.GONE);
            holder.playBackText.setVisibility(View.VISIBLE);

        } else {
            holder.nameText.setTextColor(Color.parseColor("#ff333333"));
            holder.timeText.setTextColor(Color.parseColor("#ff333333"));
            holder.statusText.setVisibility(View.GONE);
            holder.playBackText.setVisibility(View.GONE);
        }

        // position is captured at bind time, which holds because every change shown here rebinds
        // all rows through notifyDataSetChanged. The listener is set on every row, but
        // playBackText is visible only on status "2" rows.
        holder.playBackText.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (actionListener != null) {
                    actionListener.onPlayClick(position);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Only status "1" rows report item clicks; taps on other rows are tracked but
                // otherwise do nothing.
                if ("1".equals(item.getStatus())) {
                    if (actionListener != null) {
                        actionListener.onItemClick(position);
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Creates an empty list on first use, so ProgrammeFragment.loadProgrammes can clear it before
     * any data has arrived.
     */
    public List<ProgrammeModel> getProgrammes() {
        if (programmes == null) {
            programmes = new ArrayList<>();
        }
        return programmes;
    }

    // 当选择的节目，跳转到那
    public void selectProgramme(String id) {
        // An empty id means going back to live. This resets the offset to 0, stores the
        // "dataProgramme" marker as the date and posts a zero-duration event. It then calls
        // notifyDataSetChanged.
        if (!TextUtils.isEmpty(id)) {
            updatePlayingState(id);
        } else {
            // 清空数据
            RippleApi.getInstance().setPlaybackOffset(0L);
            RippleApi.getInstance().setPlaybackDate("dataProgramme");

            PlayBackEvent backEvent = new PlayBackEvent();
            backEvent.duration = 0;
            backEvent.programmeId = "";
            // Clears every selection. programmeId ends as the id of the last status "1" row, or
            // stays empty if no row has that status.
            for (int i = 0; i < programmes.size(); i++) {
                programmes.get(i).setSelected(false);
                if ("1".equals(programmes.get(i).getStatus())) {
                    backEvent.programmeId = programmes.get(i).getId();
                }
            }
            backEvent.nextProgrammeId = "";

            EventBus.getDefault().post(backEvent);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return this.programmes == null ? 0 : this.programmes.size();
    }

    /**
     * Looks up the four TextViews once per inflated row, so binding doesn't search the view tree
     * again.
     */
    class ProgrammeViewHolder extends RecyclerView.ViewHolder {

        private TextView timeText;
        private TextView nameText;
        private TextView statusText;
        private TextView playBackText;

        public ProgrammeViewHolder(View itemView) {
            super(itemView);

            timeText = (TextView) itemView.findViewById(R.id.programmeTime);
            nameText = (TextView) itemView.findViewById(R.id.programmeName);
            statusText = (TextView) itemView.findViewById(R.id.playStatus);
            playBackText = (TextView) itemView.findViewById(R.id.play_back);
        }
    }

    public void setProgrammes(List<ProgrammeModel> programmes, boolean isScrolling) {
        this.programmes = programmes;
        // Doesn't notify by itself; ProgrammeFragment.showProgrammes calls notifyDataSetChanged
        // right after.
        if (programmes != null && programmes.size() > 0) {
            for (int i = 0; i < programmes.size(); i++) {
                ProgrammeModel item = programmes.get(i);
                // Auto-scrolls to a status "1" row only while the user isn't dragging and no
                // playback offset is set, so a periodic reload doesn't pull the list away from the
                // user or from a replayed programme.
                if (!isScrolling && RippleApi.getInstance().getPlaybackOffset() == 0) {
                    if ("1".equals(item.getStatus())) {
                        ScrollToPositionEvent positionEvent = new ScrollToPositionEvent();
                        positionEvent.tag = item.getTag();
                        positionEvent.position = i;
                        EventBus.getDefault().post(positionEvent);
                    }
                }

                // Selection is rebuilt from RippleApi's playback programme id on every load, so it
                // survives the periodic reload; an empty id leaves every row unselected.
                String id = RippleApi.getInstance().getPlaybackProgramId();
                item.setSelected(false);
                if (!TextUtils.isEmpty(id) && id.equals(item.getId())) {
                    item.setSelected(true);
                }
            }
        }
    }

    /**
     * 处理select逻辑
     */
    private void updatePlayingState(String id) {
        // Acts only on a row whose id matches and whose status is "2"; every other row is just
        // unselected. An id with no such row therefore clears the selection without posting any
        // event.
        for (int i = 0; i < programmes.size(); i++) {
            final String time = RippleApi.getInstance().getPlaybackDate();
            programmes.get(i).setSelected(false);
            if (programmes.get(i).getId().equals(id) && "2".equals(programmes.get(i).getStatus())) {
                // If the next row's start is already past, the programme has ended, so the replay
                // runs from its start to the next start (start 20:00 and next 21:00 gives
                // DateUtils.getTimeDiff of those two times). The last row, or a row whose next
                // start is still ahead, falls through to the checks below.
                if (i + 1 < programmes.size() && DateUtils.isBeforeNow(programmes.get(i + 1).getStartTime(), "yyyy-MM-dd HH:mm")) {
                    programmes.get(i).setSelected(true);
                    ScrollToPositionEvent positionEvent = new ScrollToPositionEvent();
                    positionEvent.tag = programmes.get(i).getTag();
                    positionEvent.position = i;
                    EventBus.getDefault().post(positionEvent);


                    long time10 = DateUtils.getTimeDiff(programmes.get(i + 1).getStartTime(), programmes.get(i).getStartTime());

                    PlayBackEvent backEvent = new PlayBackEvent();
                    backEvent.duration = time10;
                    backEvent.playbackUrl = programmes.get(i).getPlaybackUrl();
                    backEvent.programmeId = programmes.get(i).getId();
                    backEvent.nextProgrammeId = programmes.get(i + 1).getId();
                    EventBus.getDefault().post(backEvent);

                } else if (time.equals(programmes.get(i).getDate())) {
                    programmes.get(i).setSelected(true);
                    ScrollToPositionEvent positionEvent = new ScrollToPositionEvent();
                    positionEvent.tag = programmes.get(i).getTag();
                    positionEvent.position = i;
                    EventBus.getDefault().post(positionEvent);

                    long time12 = DateUtils.getTimeDiff(programmes.get(i).getDate() + " 23:59", programmes.get(i).getStartTime());

                    PlayBackEvent backEvent = new PlayBackEvent();
                    backEvent.duration = time12;
                    backEvent.playbackUrl = programmes.get(i).getPlaybackUrl();
                    backEvent.programmeId = programmes.get(i).getId();
                    backEvent.nextProgrammeId = "";
                    EventBus.getDefault().post(backEvent);

                } else {
                    // 清空数据
                    RippleApi.getInstance().setPlaybackOffset(0L);
                    RippleApi.getInstance().setPlaybackDate("dataProgramme");

                    // Otherwise playback goes back to live: offset 0, the marker date and a
                    // zero-duration event carrying this row's id.
                    PlayBackEvent backEvent = new PlayBackEvent();
                    backEvent.duration = 0;
                    backEvent.programmeId = programmes.get(i).getId();
                    backEvent.nextProgrammeId = "";
                    EventBus.getDefault().post(backEvent);
                }
            }
        }

        // A single full rebind after the loop applies the new selection colours and labels.
        notifyDataSetChanged();
    }
}
