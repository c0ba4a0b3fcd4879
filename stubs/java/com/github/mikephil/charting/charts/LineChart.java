// Stand-in for MPAndroidChart 3.1, which no registry serves: only the members this app calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

/**
 * A line chart: draws the points of its data sets between the axes' ranges (or the points' own
 * range where an axis sets none), the x labels under the points, and each point's value; with no
 * data it shows its no-data text. Touch, zoom and animation are not done.
 */
public class LineChart extends View {
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private LineData data;
    private String noDataText = "No chart data available.";
    private int noDataTextColor = Color.BLACK;
    private boolean drawBorders;
    private int borderColor = Color.BLACK;
    private float borderWidth = 1f;
    private boolean touchEnabled = true;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public LineData getData() {
        return data;
    }

    public void setData(LineData data) {
        this.data = data;
        invalidate();
    }

    /** Called after the data changed; the chart is drawn afresh. */
    public void notifyDataSetChanged() {
        invalidate();
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    public void setNoDataTextColor(int color) {
        noDataTextColor = color;
    }

    public void setDrawBorders(boolean draw) {
        drawBorders = draw;
    }

    public void setBorderColor(int color) {
        borderColor = color;
    }

    public void setBorderWidth(float width) {
        borderWidth = width;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setLogEnabled(boolean enabled) {
    }

    /**
     * Ignored in this stub, unlike the library, which fills the area behind the grid with the grid
     * background colour when this is on.
     */
    public void setDrawGridBackground(boolean draw) {
    }

    /**
     * This and the setters below do nothing in this stub, unlike the library, where they turn
     * dragging, scaling, double-tap zoom, highlighting by drag and drag deceleration on or off.
     */
    public void setDragEnabled(boolean enabled) {
    }

    public void setScaleEnabled(boolean enabled) {
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
    }

    public void setHighlightPerDragEnabled(boolean enabled) {
    }

    public void setDragDecelerationEnabled(boolean enabled) {
    }

    /** The chart appears at once; no animation is played. */
    public void animateX(int durationMillis) {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float density = getResources().getDisplayMetrics().density;
        paint.setStyle(Paint.Style.FILL);
        if (data == null || data.getDataSetCount() == 0) {
            paint.setColor(noDataTextColor);
            paint.setTextSize(12 * density);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        float pad = 24 * density;
        float left = pad, top = pad, right = getWidth() - pad, bottom = getHeight() - pad;
        float[] xr = range(xAxis.getMin(), xAxis.getMax(), true);
        float[] yr = range(axisLeft.getMin(), axisLeft.getMax(), false);
        if (drawBorders) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(borderColor);
            paint.setStrokeWidth(borderWidth);
            canvas.drawRect(left, top, right, bottom, paint);
        }
        paint.setStrokeWidth(1);
        paint.setColor(xAxis.getAxisLineColorValue());
        canvas.drawLine(left, bottom, right, bottom, paint);
        paint.setTextAlign(Paint.Align.CENTER);
        // Only the line, the x labels and the point values are drawn. The library also draws
        // circles, fill, cubic curves, grid lines, y-axis labels, the legend and the description,
        // but this stub leaves them all out whatever their settings.
        for (int i = 0; i < data.getDataSetCount(); i++) {
            ILineDataSet set = data.getDataSetByIndex(i);
            LineDataSet style = set instanceof LineDataSet ? (LineDataSet) set : new LineDataSet(null, null);
            List<Entry> values = set.getValues();
            Path line = new Path();
            for (int k = 0; k < values.size(); k++) {
                Entry e = values.get(k);
                float x = left + (e.getX() - xr[0]) / (xr[1] - xr[0]) * (right - left);
                float y = bottom - (e.getY() - yr[0]) / (yr[1] - yr[0]) * (bottom - top);
                if (k == 0) {
                    line.moveTo(x, y);
                } else {
                    line.lineTo(x, y);
                }
                paint.setStyle(Paint.Style.FILL);
                if (xAxis.isEnabled() && xAxis.isDrawLabelsEnabled()) {
                    paint.setColor(xAxis.getTextColor());
                    paint.setTextSize(xAxis.getTextSize() * density);
                    canvas.drawText(xAxis.label(e.getX()), x, bottom + xAxis.getTextSize() * density + 4, paint);
                }
                if (style.drawValues) {
                    paint.setColor(style.valueTextColor);
                    paint.setTextSize(style.valueTextSize * density);
                    String text = style.valueFormatter != null
                            ? style.valueFormatter.getFormattedValue(e.getY(), e, i, null) : String.valueOf(e.getY());
                    canvas.drawText(text, x, y - 6 * density, paint);
                }
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(style.color);
            paint.setStrokeWidth(style.lineWidth * density);
            canvas.drawPath(line, paint);
        }
    }

    /** The axis' range, or the points' own range where the axis sets no end. */
    private float[] range(Float min, Float max, boolean x) {
        float lo = Float.MAX_VALUE, hi = -Float.MAX_VALUE;
        for (int i = 0; i < data.getDataSetCount(); i++) {
            for (Entry e : data.getDataSetByIndex(i).getValues()) {
                lo = Math.min(lo, x ? e.getX() : e.getY());
                hi = Math.max(hi, x ? e.getX() : e.getY());
            }
        }
        lo = min != null ? min : (lo == Float.MAX_VALUE ? 0 : lo);
        hi = max != null ? max : hi;
        return new float[]{lo, hi > lo ? hi : lo + 1};
    }
}
