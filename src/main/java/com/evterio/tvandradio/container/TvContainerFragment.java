/*
 * Hosts a row of seven day buttons (three days before today, today, and three days after) above a
 * child ProgrammeFragment that lists programmes. Button ids are Calendar day-of-week values and
 * each button's tag is its offset from today, so the id lookups and the posted DateChangeEvent
 * depend on initWeekButtons having run. Choosing another day, or receiving a TvItemModel on the
 * event bus, repaints the old and new buttons and updates selectedDay. It then posts a
 * DateChangeEvent carrying programmeId and the day offset so the listing reloads.
 */
package com.evterio.tvandradio.container;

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

import com.evterio.base.ui.fragment.BasePageFragment;
import com.evterio.base.utils.LogUtils;
import com.evterio.base.utils.ScreenUtils;
import com.evterio.tvandradio.DateChangeEvent;
import com.evterio.tvandradio.ProgrammeFragment;
import com.evterio.tvandradio.R;
import com.evterio.tvandradio.model.TvItemModel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 节目单容器fragment
 */
public class TvContainerFragment extends BasePageFragment {

    /**
     * Null until bindViews runs; updatePlaySource returns early while it is null.
     */
    private RadioGroup weekGroup;
    private String programmeId;
    /**
     * Day-of-week id of the highlighted button. -1 means no button has been built yet, and both
     * selection paths skip posting while it is -1.
     */
    private int selectedDay = -1;

    //初始化星期按钮
    private void initWeekButtons(){
        int day = getToday();
        LogUtils.log("========tester","today："+day);
        // p is the number of days shown on each side of today.
        int p = 3;
        // Walks the three days before today. Calendar days run 1 to 7, so i can be zero or
        // negative: zero maps to 7 and negatives wrap through (i + 7) % 7. Example: today Monday
        // (2) gives i = -1, 0, 1, that is ids 6, 7, 1 (Friday, Saturday, Sunday) with tags -3, -2,
        // -1.
        for (int i = day - p;i < day;i++){
            int id = 0;
            if (i == 0){
                id = 7;
            }else {
                id = (i + 7) % 7;
            }
            String text = getWeekName(id,day);
            if (i == 0){
                id = 7;
            }else {
                id = (i + 7) % 7;
            }
            // Ids inside the seven-day window are distinct, which findViewById(day) and
            // weekGroup.check(day) depend on.
            RadioButton radioButton = createWeekButton(id,text);
            weekGroup.addView(radioButton);
            styleButton(radioButton);
            // The tag is the signed offset from today that later becomes
            // DateChangeEvent.dayOffset.
            radioButton.setTag(i - day);
        }
        //现在的星期
        RadioButton radioButton = createWeekButton(day,getWeekName(day,day));
        // Today's button is checked before bindViews sets the change listener, so this first
        // selection posts no event; the child fragment added below fills the list instead.
        radioButton.setChecked(true);
        highlightButton(radioButton);
        radioButton.setTextColor(getActivity().getResources().getColor(R.color.maincolor));
        selectedDay = day;
        radioButton.setTag(0);
        weekGroup.addView(radioButton);
        styleButton(radioButton);
        //默认刷当前星期节目列表
        if (getChildFragmentManager().findFragmentById(R.id.listContainer) == null) {
            ProgrammeFragment programmeFragment = ProgrammeFragment.newInstance(programmeId,0);
            // commitAllowingStateLoss lets the add go through even if the fragment's state has
            // already been saved.
            getChildFragmentManager().beginTransaction().add(R.id.listContainer,programmeFragment).commitAllowingStateLoss();
        }

        // Walks the three days after today; i % 7 wraps past Saturday, with 0 mapped to 7.
        // Example: today Friday (6) gives i = 7, 8, 9, that is ids 7, 1, 2 with tags 1, 2, 3.
        for (int i = day + 1;i <=  day + p;i++){
            int id = i % 7;
            String text = getWeekName(id == 0 ? 7 : id,day);
            if (id == 0){
                id = 7;
            }
            RadioButton rButton = createWeekButton(id,text);
            weekGroup.addView(rButton);
            styleButton(rButton);
            rButton.setTag(i - day);
        }
    }

    private int getToday(){
        Calendar c = Calendar.getInstance();  //日历类
        c.setTime(new Date(System.currentTimeMillis()));  //设置当前时间
        return c.get(Calendar.DAY_OF_WEEK);  //获取星期 1是周日 2-7 周一到周六
    }

    /**
     * Called after addView, so these params replace the ones the group assigned. The zero height
     * with weight 1 gives each button an equal share of the group's height when the group lays out
     * vertically.
     */
    private void styleButton(RadioButton button){
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,0,1.0f);
        params.topMargin = ScreenUtils.dpToPx(1.0f);
        params.bottomMargin = ScreenUtils.dpToPx(1.0f);
        params.leftMargin = ScreenUtils.dpToPx(1.0f);
        params.rightMargin = ScreenUtils.dpToPx(1.0f);
        button.setLayoutParams(params);
        button.setPadding(ScreenUtils.dpToPx(20.0f),0,ScreenUtils.dpToPx(20.0f),0);
    }


    /**
     * The id stored here is read back as programmeId in onCreateView, which falls back to an empty
     * string when there are no arguments.
     */
    public static TvContainerFragment newInstance(String id){
        TvContainerFragment containerFragment = new TvContainerFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id",id);
        containerFragment.setArguments(bundle);
        return containerFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tv_fragment_tvcontainer_layout,container,false);
        programmeId = getArguments()!=null?getArguments().getString("id"):"";
        // The guard keeps a recreated view from registering the same subscriber twice, matching
        // the single unregister in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        bindViews(view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    //更新节目源
    @Subscribe
    public void updatePlaySource(TvItemModel model){
        // Runs when a TvItemModel is posted: the model's id becomes programmeId and the selection
        // returns to today, posting offset 0 so the listing reloads for the new source.
        if (model == null)return;
        if (weekGroup == null){
            return;
        }
        programmeId = model.get_id();
        int day = getToday();
        RadioButton button = weekGroup.findViewById(day);
        button.setTag(0);
        button.setTextColor(getActivity().getResources().getColor(R.color.maincolor));
        highlightButton(button);
        // selectedDay is set to today before weekGroup.check(day), so the change listener sees no
        // day change and posts nothing; only the event below is sent.
        if (selectedDay != -1) {
            RadioButton radioButton = weekGroup.findViewById(selectedDay);
            if (selectedDay != day){
                radioButton.setTextColor(getActivity().getResources().getColor(R.color.main_text_color));
                resetButton(radioButton);
            }
            selectedDay = day;
            weekGroup.check(day);
            int num = (Integer) button.getTag();
            //切换日期fragment查询列表数据
            DateChangeEvent event = new DateChangeEvent();
            event.programmeId = programmeId;
            event.dayOffset = num;
            EventBus.getDefault().post(event);
        }
    }

    /**
     * Tints the background white with SRC_IN, replacing the tint that highlightButton applied.
     */
    private void resetButton(RadioButton button){
        button.getBackground().setColorFilter(Color.parseColor("#FFFFFF"), PorterDuff.Mode.SRC_IN);
    }

    private void bindViews(View view) {
        weekGroup = view.findViewById(R.id.weekGroup);
        initWeekButtons();

        weekGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                Log.e("tester","----checkedId: "+checkedId);
                // The checked button is highlighted even when it equals selectedDay; the previous
                // button is repainted and the event posted only when the day actually changed.
                RadioButton radioButton = group.findViewById(checkedId);
                radioButton.setTextColor(getActivity().getResources().getColor(R.color.maincolor));
                highlightButton(radioButton);
                if (selectedDay != -1 && selectedDay != checkedId) {
                    RadioButton button = group.findViewById(selectedDay);
                    button.setTextColor(getActivity().getResources().getColor(R.color.main_text_color));
                    resetButton(button);
                    selectedDay = checkedId;
                    int num = (Integer) radioButton.getTag();
                    //切换日期fragment查询列表数据
                    DateChangeEvent event = new DateChangeEvent();
                    event.programmeId = programmeId;
                    event.dayOffset = num;
                    EventBus.getDefault().post(event);
                }
                SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
            }

        });
    }

    /**
     * SRC_IN replaces the drawable's colours with this translucent tint while keeping its shape.
     */
    private void highlightButton(RadioButton button){
        button.getBackground().setColorFilter(Color.parseColor("#1618AAF5"), PorterDuff.Mode.SRC_IN);
    }

    /**
     * Clearing the button drawable leaves only text and background; the id is the day-of-week
     * value used by later lookups and by check.
     */
    private RadioButton createWeekButton(int id,String text){
        RadioButton radioButton = new RadioButton(getActivity());
        radioButton.setId(id);
        radioButton.setButtonDrawable(null);
        radioButton.setTextColor(getActivity().getResources().getColor(R.color.tv_tvcontainer_week_text_color));
        radioButton.setBackground(getResources().getDrawable(R.drawable.tv_programme_week_bg_normal));
        radioButton.setTextSize(ScreenUtils.dpToPx(5.0f));
        radioButton.setText(text);
        return radioButton;
    }

    /**
     * Maps a Calendar day-of-week value to its short Chinese name, or to the label for today when
     * id equals today. Values outside 1 to 7 give an empty string.
     */
    private String getWeekName(int id,int today){
        String name = "";
        switch (id){
            case Calendar.SUNDAY:
                name = "周日";
                break;
            case Calendar.MONDAY:
                name = "周一";
                break;
            case Calendar.TUESDAY:
                name = "周二";
                break;
            case Calendar.WEDNESDAY:
                name = "周三";
                break;
            case Calendar.THURSDAY:
                name = "周四";
                break;
            case Calendar.FRIDAY:
                name = "周五";
                break;
            case Calendar.SATURDAY:
                name = "周六";
                break;
        }
        if (id == today){
            name = "今天";
        }
        return name;
    }
}
