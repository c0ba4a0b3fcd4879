/*
 * Shows live-stream statistics: three counters for a chosen time range and two seven-day line
 * charts for viewers and new fans. initViews styles both charts and requests their trends, while
 * loadData requests all-time totals. Changing the radio selection zeroes the counters and requests
 * totals or a date range; results return through showTotalStats or showRangeStats, are cached in
 * totalStats or rangeStats, and written to the counters by updateStats. Trend results return
 * through showViewersTrend and showNewFansTrend and are plotted by fillTrendChart.
 */
package com.evterio.live.fragments;

import android.graphics.Color;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evterio.base.mvp.baseui.BaseFragment;
import com.evterio.live.R;
import com.evterio.base.utils.NumberFormatUtils;
import com.evterio.base.utils.ToastUtils;
import com.evterio.live.model.StatsInfo;
import com.evterio.live.model.TrendInfo;
import com.evterio.live.mvp.DataCenterContract;
import com.evterio.live.mvp.DataCenterPresenter;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class DataCenterFragment extends BaseFragment<DataCenterPresenter> implements DataCenterContract.DataCenterView {

    /**
     * Seven evenly spaced x positions, one per day of the trend window. The x axis runs from 2 to
     * 31 so every point sits inside it, and the axis formatter matches these exact values to
     * choose each label's date.
     */
    private static final float xValue4 = 4;
    private static final float xValue8 = 8;
    private static final float xValue12 = 12;
    private static final float xValue16 = 16;
    private static final float xValue20 = 20;
    private static final float xValue24 = 24;
    private static final float xValue28 = 28;

    /**
     * 86,400,000 ms; the int product fits in int before it is widened to long.
     */
    private static final long millisPerDay = 24 * 3600 * 1000;
    /**
     * Range codes handed to the presenter and passed back into showRangeStats; rangeTotal is used
     * only locally to select totalStats.
     */
    private static final int rangeTotal = 1;
    private static final int rangeYesterday = 2;
    private static final int rangeLast7Days = 3;
    private static final int rangeLast30Days = 4;

    private RadioGroup timeSelectGroup;
    private TextView viewCountView;
    private TextView fansCountView;
    private TextView rewardCountView;
    private LineChart viewersChart;
    private LineChart newFansChart;

    /**
     * Rebuilt on every fillTrendChart call and shared by both charts, so it holds the entries of
     * whichever chart was filled last.
     */
    private List<Entry> entries;
    /**
     * The i-th y value of a trend is plotted at xValues[i], so a trend can carry at most seven
     * values.
     */
    private float[] xValues = new float[]{xValue4, xValue8, xValue12, xValue16, xValue20, xValue24, xValue28};
    private StatsInfo totalStats;
    private StatsInfo rangeStats;

    @Override
    protected void loadData() {
        presenter.loadTotalStats();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.live_fragment_datacenter_layout;
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.show(getActivity(), message);
    }

    @Override
    protected DataCenterPresenter createPresenter() {
        return new DataCenterPresenter();
    }

    @Override
    protected void initViews(View view) {
        timeSelectGroup = (RadioGroup) view.findViewById(R.id.timeSelect);
        viewCountView = (TextView) view.findViewById(R.id.viewCount);
        fansCountView = (TextView) view.findViewById(R.id.fansCount);
        rewardCountView = (TextView) view.findViewById(R.id.rewardCount);
        viewersChart = (LineChart) view.findViewById(R.id.viewers7Days);
        newFansChart = (LineChart) view.findViewById(R.id.newFans7Days);
        styleChart(viewersChart);
        // Trend requests are sent once per view creation, whatever range is selected in the radio
        // group.
        loadViewersTrend();
        styleChart(newFansChart);
        loadNewFansTrend();

        timeSelectGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @SensorsDataInstrumented
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                // Counters drop to 0 at once so numbers from the previous range are not shown
                // while the new request is pending.
                resetStats();

                // Each known radio id maps to one request; any other id only zeroes the counters.
                if (id == R.id.total) {
                    presenter.loadTotalStats();
                } else if (id == R.id.yesterday) {
                    loadStatsRange(rangeYesterday);
                } else if (id == R.id.last7Days) {
                    loadStatsRange(rangeLast7Days);
                } else if (id == R.id.last30Days) {
                    loadStatsRange(rangeLast30Days);
                }
                SensorsDataAutoTrackHelper.trackRadioGroup(radioGroup, id);
            }
        });
    }

    @Override
    public void showTotalStats(StatsInfo statsInfo) {
        this.totalStats = statsInfo;
        updateStats(rangeTotal);
    }

    @Override
    public void showRangeStats(int range, StatsInfo statsInfo) {
        this.rangeStats = statsInfo;
        updateStats(range);
    }

    private void loadViewersTrend() {
        long time = System.currentTimeMillis();
        // Shifts the time by the current zone offset, rounds down to a whole day, then shifts
        // back, giving the start of the local day.
        long today = (time + TimeZone.getDefault().getOffset(time)) / millisPerDay * millisPerDay - TimeZone.getDefault().getOffset(time);
        // The window is the seven whole days before today. With today as day D, startTime is
        // midnight of D−7.
        long sevenDayAgo = today - 7 * millisPerDay;
        // Equals today − 1 ms, the last millisecond of D−1, so the end date formats as yesterday.
        long yesterday = today + millisPerDay - 1 - millisPerDay;
        JSONObject jsonObject = new JSONObject();
        // SimpleDateFormat uses the default time zone, which matches the local-midnight arithmetic
        // above, so both ends come out as local calendar dates.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        jsonObject.put("startTime", format.format(new Date(sevenDayAgo)));
        jsonObject.put("endTime", format.format(new Date(yesterday)));
        presenter.loadViewersTrend(jsonObject.toString());
    }

    /**
     * Same D−7 to D−1 window as loadViewersTrend, sent to the new-fans request.
     */
    private void loadNewFansTrend() {
        long time = System.currentTimeMillis();
        long today = (time + TimeZone.getDefault().getOffset(time)) / millisPerDay * millisPerDay - TimeZone.getDefault().getOffset(time);
        long sevenDayAgo = today - 7 * millisPerDay;
        long yesterday = today + millisPerDay - 1 - millisPerDay;
        JSONObject jsonObject = new JSONObject();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        jsonObject.put("startTime", format.format(new Date(sevenDayAgo)));
        jsonObject.put("endTime", format.format(new Date(yesterday)));
        presenter.loadNewFansTrend(jsonObject.toString());
    }

    private void resetStats() {
        viewCountView.setText("0");
        fansCountView.setText("0");
        rewardCountView.setText("0");
    }

    /**
     * Builds a yyyy-MM-dd window ending yesterday. With today as D: yesterday gives D−1 to D−1,
     * last 7 days D−7 to D−1, last 30 days D−30 to D−1. Any other range leaves startTime at 0, the
     * epoch.
     */
    private void loadStatsRange(int range) {
        long time = System.currentTimeMillis();
        long today = (time + TimeZone.getDefault().getOffset(time)) / millisPerDay * millisPerDay - TimeZone.getDefault().getOffset(time);
        // Starts as the last millisecond of today; the shift below moves it back one day so every
        // range ends with yesterday.
        long endTime = today + millisPerDay - 1;
        long startTime = 0;
        if (range == rangeYesterday) {
            startTime = today - millisPerDay;
        } else if (range == rangeLast7Days) {
            startTime = today - 7 * millisPerDay;
        } else if (range == rangeLast30Days) {
            startTime = today - 30 * millisPerDay;
        }
        endTime = endTime - millisPerDay;
        JSONObject jsonObject = new JSONObject();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        // Only dates are sent, so the presenter receives day granularity as a JSON string.
        jsonObject.put("startTime", format.format(new Date(startTime)));
        jsonObject.put("endTime", format.format(new Date(endTime)));
        presenter.loadRangeStats(range, jsonObject.toString());
    }

    /**
     * Writes the cached result that matches range into the three counters; an unknown range leaves
     * them unchanged. The show callbacks set the matching field just before calling, so it is
     * filled by the time it is read. The middle counter is filled from getLikeNum.
     */
    private void updateStats(int range) {
        if (range == rangeTotal) {
            viewCountView.setText(NumberFormatUtils.format(totalStats.getViewersNum()));
            fansCountView.setText(NumberFormatUtils.format(totalStats.getLikeNum()));
            rewardCountView.setText(NumberFormatUtils.format(Integer.valueOf(totalStats.getRewardFansNum())));
        } else if (range == rangeYesterday || range == rangeLast7Days || range == rangeLast30Days) {
            viewCountView.setText(NumberFormatUtils.format(rangeStats.getViewersNum()));
            fansCountView.setText(NumberFormatUtils.format(rangeStats.getLikeNum()));
            rewardCountView.setText(NumberFormatUtils.format(Integer.valueOf(rangeStats.getRewardFansNum())));
        }
    }

    @Override
    public void showViewersTrend(TrendInfo trendInfo) {
        fillTrendChart(viewersChart, trendInfo);
    }

    /**
     * Makes a read-only chart: touch, drag, scaling and double-tap zoom are off, description and
     * legend are hidden, x labels sit at the bottom, and only the left y axis is drawn.
     */
    private void styleChart(LineChart chart) {
        chart.setLogEnabled(false);
        chart.getDescription().setEnabled(false);
        chart.setNoDataText("没有数据");
        chart.setNoDataTextColor(Color.WHITE); // If there is no data, this color-definition is used.
        chart.setDrawGridBackground(false);
        chart.setDrawBorders(false);
        chart.setBorderColor(Color.WHITE);
        chart.setBorderWidth(3f);
        chart.setTouchEnabled(false);
        chart.setDragEnabled(false);
        chart.setScaleEnabled(false);
        // The 1.5 s x animation is started here, before any data is set.
        chart.animateX(1500);
        chart.setDoubleTapToZoomEnabled(false);
        chart.setHighlightPerDragEnabled(false);
        chart.setDragDecelerationEnabled(false);
        XAxis xAxis = chart.getXAxis(); //x轴
        xAxis.setDrawAxisLine(true);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawLabels(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM); //X轴显示在底部
        xAxis.setTextColor(Color.parseColor("#ADADAD"));
        xAxis.setTextSize(9.0f);
        // Labels are placed by the chart across 2 to 31; the formatter below gives a date to the
        // values 4 through 28.
        xAxis.setAxisMinimum(2.0f);
        xAxis.setAxisMaximum(31.0f);
        xAxis.setLabelCount(7);
        xAxis.setAvoidFirstLastClipping(false);
        xAxis.setAxisLineColor(Color.parseColor("#C4C6CF"));
        xAxis.setAxisLineWidth(0.5f);
        // x values 4..28 stand for the seven days before today
        xAxis.setValueFormatter(new ValueFormatter() {
            private final SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd", Locale.ENGLISH);

            @Override
            public String getFormattedValue(float value) {
                // Dates count back from the current moment, not from local midnight: 4 maps to
                // seven days ago and 28 to one day ago. The largest int product, 7 days, is
                // 604,800,000 ms and fits in int.
                long returnMillis = 0;
                long millis = System.currentTimeMillis();
                if (value == xValue4) {
                    returnMillis = millis - 7 * 24 * 3600 * 1000;
                } else if (value == xValue8) {
                    returnMillis = millis - 6 * 24 * 3600 * 1000;
                } else if (value == xValue12) {
                    returnMillis = millis - 5 * 24 * 3600 * 1000;
                } else if (value == xValue16) {
                    returnMillis = millis - 4 * 24 * 3600 * 1000;
                } else if (value == xValue20) {
                    returnMillis = millis - 3 * 24 * 3600 * 1000;
                } else if (value == xValue24) {
                    returnMillis = millis - 2 * 24 * 3600 * 1000;
                } else if (value == xValue28) {
                    returnMillis = millis - 1 * 24 * 3600 * 1000;
                }
                return dateFormat.format(new Date(returnMillis));
            }
        });
        YAxis leftYAxis = chart.getAxisLeft(); //y轴
        leftYAxis.setDrawGridLines(true);
        leftYAxis.setEnabled(true);
        leftYAxis.setGridColor(Color.parseColor("#C4C6CF"));
        leftYAxis.setDrawLabels(true);
        leftYAxis.setDrawZeroLine(true);
        leftYAxis.setTextSize(12.0f);
        leftYAxis.setTextColor(Color.parseColor("#ADADAD"));
        xAxis.setAxisLineColor(Color.parseColor("#C4C6CF"));
        leftYAxis.setGridLineWidth(0.5f);
        leftYAxis.setDrawAxisLine(false);
        // The y range is fixed at 0 to 200 whatever values are plotted.
        leftYAxis.setAxisMinimum(0f);
        leftYAxis.setAxisMaximum(200f);
        YAxis rightYAxis = chart.getAxisRight(); //y轴
        // Only the left y axis shows, so the right-axis grid setting below has no visible effect.
        rightYAxis.setEnabled(false);
        rightYAxis.setDrawGridLines(true);
        chart.getLegend().setEnabled(false);
        // Redraws; until data arrives the chart shows its no-data text in white.
        chart.invalidate();
    }

    private void fillTrendChart(LineChart chart, TrendInfo trendInfo) {
        // entries is reset before the checks, so a null or empty trend returns early and leaves
        // the chart showing what it had before.
        entries = new ArrayList<Entry>();
        if (trendInfo == null || trendInfo.getxData() == null || trendInfo.getyData() == null) {
            return;
        }
        List<String> xData = trendInfo.getxData();
        List<String> yData = trendInfo.getyData();
        if (xData == null || xData.size() == 0 || yData == null || yData.size() == 0) {
            return;
        }

        // Only yData supplies values; xData is checked for emptiness but its strings are not
        // plotted. Each y string is parsed with Float.valueOf, which throws NumberFormatException
        // on text that is not a number.
        for (int i = 0; i < yData.size(); i++) {
            Entry entry = new Entry(xValues[i], Float.valueOf(yData.get(i)));
            entries.add(entry);
        }

        if (entries.size() == 0) {
            return;
        }

        // On later calls the first data set is updated in place and both the data and the chart
        // are notified, keeping the styling set up on the first call.
        if (chart.getData() != null && chart.getData().getDataSetCount() > 0) {
            ((LineDataSet) chart.getData().getDataSetByIndex(0)).setValues(entries);
            chart.getData().notifyDataChanged();
            chart.notifyDataSetChanged();
        } else {
            // First call: builds a single smooth cubic data set with a filled area and value
            // labels but no circles.
            LineDataSet lineDataSet = new LineDataSet(entries, "趋势");
            lineDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);   //设置曲线为圆滑的线
            lineDataSet.setColor(Color.parseColor("#61F2F7"));
            lineDataSet.setCircleColor(Color.parseColor("#61F2F7"));
            lineDataSet.setCircleHoleColor(Color.parseColor("#61F2F7"));
            lineDataSet.setHighLightColor(Color.parseColor("#61F2F7"));
            lineDataSet.setHighlightEnabled(true);
            lineDataSet.setDrawFilled(true);
            lineDataSet.setValueTextColor(Color.parseColor("#61F2F7"));
            lineDataSet.setLineWidth(1.0f);
            lineDataSet.setCircleRadius(2.0f);
            lineDataSet.setHighlightLineWidth(0.5f);
            lineDataSet.enableDashedHighlightLine(10f, 5f, 0f);
            lineDataSet.setValueTextSize(12f);
            lineDataSet.setDrawValues(true);
            lineDataSet.setDrawCircles(false);
            // Prints whole numbers with grouping, e.g. 12345.6 becomes "12,346" under
            // DecimalFormat's default half-even rounding.
            final DecimalFormat decimalFormat = new DecimalFormat("###,###,##0");
            lineDataSet.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                    return decimalFormat.format(value);
                }
            });
            // From API 18 up the fill uses a drawable; below that a fill color is set instead.
            if (Utils.getSDKInt() >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                lineDataSet.setFillDrawable(ContextCompat.getDrawable(getActivity(), R.color.translucence));
            } else {
                lineDataSet.setFillColor(R.color.translucence);
            }
            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(lineDataSet);
            LineData lineData = new LineData(dataSets);
            // Setting data and invalidating draws the chart for the first time with these entries.
            chart.setData(lineData);
            chart.invalidate();
        }

    }


    @Override
    public void showNewFansTrend(TrendInfo trendInfo) {
        fillTrendChart(newFansChart, trendInfo);
    }
}
