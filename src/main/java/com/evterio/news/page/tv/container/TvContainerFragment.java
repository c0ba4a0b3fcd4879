/*
 * Builds a row of seven weekday radio buttons for one channel: three days back, today, and three
 * days ahead. Each button's id is its Calendar day of week (1 Sunday to 7 Saturday), and its tag
 * is the day offset from today (-3 to 3). A ProgrammeFragment for offset 0 goes into the list
 * container. When the user picks another day, the new and previous buttons are recolored, and a
 * DateChangeEvent with the channel id and offset is posted on EventBus. selectedId remembers the
 * previously checked button so it can be reset.
 */
package com.evterio.news.page.tv.container;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.evterio.base.common.ColorUtil;
import com.evterio.base.storage.prefs.AppPreferences;
import com.evterio.base.ui.fragment.BasePageFragment;
import com.evterio.base.utils.ScreenUtils;
import com.evterio.news.R;
import com.evterio.news.page.tv.DateChangeEvent;
import com.evterio.news.page.tv.list.ProgrammeFragment;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

public class TvContainerFragment extends BasePageFragment {

    private RadioGroup weekGroup;
    /**
     * The "id" argument, or an empty string when there are no arguments. It is copied into every
     * DateChangeEvent.
     */
    private String channelId;


    /**
     * Stays -1 until initWeekTabs sets it to today. The change listener skips recoloring and
     * posting while it is -1.
     */
    private int selectedId = -1;

    /**
     * The past loop wraps day numbers into 1 to 7, with 0 mapped to 7. If today is Tuesday (3),
     * index runs 0, 1, 2 and gives ids 7 (Saturday), 1 (Sunday), 2 (Monday) with tags -3, -2, -1.
     * If today is Sunday (1), index runs -2, -1, 0 and gives ids 5, 6, 7.
     */
    private void initWeekTabs() {

        int tiday = getTodayWeekday();
        for (int index = tiday - 3; index < tiday; index++) {
            String text = "";
            int t = index == 0 ? 7 : (index + 7) % 7;
            text = getWeekLabel(t, tiday);
            int id = index == 0 ? 7 : (index + 7) % 7;
            RadioButton radioButton = createWeekButton(id, text);
            weekGroup.addView(radioButton);
            styleWeekButton(radioButton);

            int offset = index - tiday;
            radioButton.setTag(offset);
        }
        String text = getWeekLabel(tiday, tiday);
        RadioButton radioButton = createWeekButton(tiday, text);
        // Today is checked before the listener exists, because initViews attaches it only after
        // this method returns, so the initial selection posts no event.
        radioButton.setChecked(true);
        tintMainColor(radioButton);
        radioButton.setTextColor(ColorUtil.getMainColor(getActivity()));
        // Recording today makes the first user change reset today's button and post its event.
        selectedId = tiday;
        int offset = 0;
        radioButton.setTag(offset);
        weekGroup.addView(radioButton);
        styleWeekButton(radioButton);

        if (getChildFragmentManager().findFragmentById(R.id.listContainer) == null) {
            getChildFragmentManager().beginTransaction().add(R.id.listContainer, ProgrammeFragment.newInstance(this.channelId, 0)).commitAllowingStateLoss();
        }

        // Future days use the same wrap. If today is Thursday (5), index runs 6, 7, 8 and gives
        // ids 6, 7 (from 0), 1 with tags 1, 2, 3.
        for (int index = tiday + 1; index <= tiday + 3; index++) {

            int id = index % 7;
            text = getWeekLabel(id == 0 ? 7 : id, tiday);
            id = id == 0 ? 7 : id;
            RadioButton anotherRadioButton = createWeekButton(id, text);
            weekGroup.addView(anotherRadioButton);
            styleWeekButton(anotherRadioButton);
            offset = index - tiday;
            anotherRadioButton.setTag(offset);
        }
    }

    /**
     * Calendar.DAY_OF_WEEK yields 1 for Sunday through 7 for Saturday, in the device's default
     * time zone. This matches the ids and labels used above.
     */
    private int getTodayWeekday() {
        Calendar calendar = Calendar.getInstance(); //取得当前时间的Calendar
        calendar.setTime(new Date(System.currentTimeMillis()));
        return calendar.get(Calendar.DAY_OF_WEEK);
    }

    /**
     * A zero height with weight 1 lets the weight decide height when the group lays its children
     * out vertically. The dp values become pixels through ScreenUtils.
     */
    private void styleWeekButton(RadioButton radioButton) {
        LinearLayout.LayoutParams rl = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 0, 1.0f);
        rl.topMargin = ScreenUtils.dp2px(1);
        rl.bottomMargin = ScreenUtils.dp2px(1);
        rl.leftMargin = ScreenUtils.dp2px(1);
        rl.rightMargin = ScreenUtils.dp2px(1);
        radioButton.setLayoutParams(rl);

        radioButton.setPadding(ScreenUtils.dp2px(20), 0, ScreenUtils.dp2px(20), 0);
    }

    public static TvContainerFragment newInstance(String channelId) {
        TvContainerFragment fragment = new TvContainerFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", channelId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.news_fragment_tvcontainer_layout, container, false);
        channelId = getArguments() != null ? getArguments().getString("id") : "";
        initViews(view);
        return view;

    }

    /**
     * SRC_IN replaces the background's colors with white and keeps its shape and alpha.
     */
    private void tintWhite(RadioButton radioButton) {
        radioButton.getBackground().setColorFilter(Color.parseColor("#FFFFFF"), PorterDuff.Mode.SRC_IN);
    }

    private void initViews(View view) {
        weekGroup = view.findViewById(R.id.weekGroup);

        initWeekTabs();


        weekGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                Log.e("TvContainer", "----checkedId: " + checkedId);
                RadioButton radioButton = group.findViewById(checkedId);
                radioButton.setTextColor(ColorUtil.getMainColor(getActivity()));
                tintMainColor(radioButton);


                // The old button is found by its day-of-week id. It is reset to the normal text
                // color and a white background before selectedId moves on.
                if (selectedId != -1) {
                    RadioButton old = group.findViewById(selectedId);
                    old.setTextColor(getActivity().getResources().getColor(R.color.main_text_color));
                    tintWhite(old);
                    selectedId = checkedId;

                    // The tag holds the Integer offset set in initWeekTabs, from -3 to 3.
                    int offset = (int) radioButton.getTag();
                    DateChangeEvent event = new DateChangeEvent();
                    event.channelId = channelId;
                    event.dayOffset = offset;
                    EventBus.getDefault().post(event);
                }
                SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
            }
        });

    }

    /**
     * Replacing "#" with "#1A" adds an alpha byte to the stored main color: "#FF0000" becomes
     * "#1AFF0000", which is 26/255 opacity.
     */
    private void tintMainColor(RadioButton radioButton) {
        radioButton.getBackground().setColorFilter(Color.parseColor(AppPreferences.getInstance().getString("APP_MAIN_COLOR_KEY").replace("#", "#1A")), PorterDuff.Mode.SRC_IN);
    }

    //创建一个RadioButton
    private RadioButton createWeekButton(int id, String text) {
        // The id is the day of week, so the change listener and selectedId can find the button
        // with findViewById. A null button drawable hides the radio circle, leaving only the text
        // and background.
        RadioButton radioButton = new RadioButton(getActivity());
        radioButton.setId(id);
        radioButton.setButtonDrawable(null);
        radioButton.setTextColor(getActivity().getResources().getColor(R.color.news_tvcontainer_week_text_color));
        radioButton.setBackground(getResources().getDrawable(R.drawable.news_programme_week_bg_normal));
        radioButton.setTextSize(ScreenUtils.dp2px(5));
        radioButton.setText(text);
        return radioButton;
    }

    /**
     * Maps Calendar day numbers 1 to 7, starting at Sunday, to weekday labels. The entry equal to
     * tiday gets the "today" label instead, and any value outside 1 to 7 gives an empty string.
     */
    private String getWeekLabel(int index, int tiday) {
        String text = "";
        switch (index) {
            case 1:
                text = "周日";
                break;
            case 2:
                text = "周一";
                break;
            case 3:
                text = "周二";
                break;
            case 4:
                text = "周三";
                break;
            case 5:
                text = "周四";
                break;
            case 6:
                text = "周五";
                break;
            case 7:
                text = "周六";
                break;
        }

        if (index == tiday) {
            text = "今天";
        }

        return text;
    }

}
