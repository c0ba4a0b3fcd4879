// Stand-in for MPAndroidChart 3.1, which no registry serves: only the members this app calls.
package com.github.mikephil.charting.components;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.ValueFormatter;

/** An axis: its range, its line, grid and labels. */
public class AxisBase extends ComponentBase {
    protected boolean drawAxisLine = true;
    protected boolean drawGridLines = true;
    protected boolean drawLabels = true;
    protected int axisLineColor = Color.GRAY;
    protected int gridColor = Color.GRAY;
    protected float axisLineWidth = 1f;
    protected float gridLineWidth = 1f;
    protected int labelCount = 6;
    protected Float axisMinimum;
    protected Float axisMaximum;
    protected ValueFormatter valueFormatter;

    public void setDrawAxisLine(boolean draw) {
        drawAxisLine = draw;
    }

    public void setDrawGridLines(boolean draw) {
        drawGridLines = draw;
    }

    public void setDrawLabels(boolean draw) {
        drawLabels = draw;
    }

    public void setAxisLineColor(int color) {
        axisLineColor = color;
    }

    public void setGridColor(int color) {
        gridColor = color;
    }

    public void setAxisLineWidth(float width) {
        axisLineWidth = width;
    }

    public void setGridLineWidth(float width) {
        gridLineWidth = width;
    }

    public void setLabelCount(int count) {
        labelCount = count;
    }

    public void setAxisMinimum(float min) {
        axisMinimum = min;
    }

    public void setAxisMaximum(float max) {
        axisMaximum = max;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        valueFormatter = formatter;
    }

    public Float getMin() {
        return axisMinimum;
    }

    public Float getMax() {
        return axisMaximum;
    }

    public int getAxisLineColorValue() {
        return axisLineColor;
    }

    public boolean isDrawLabelsEnabled() {
        return drawLabels;
    }

    /** The label of a value: the formatter's, or the value itself. */
    public String label(float value) {
        // With no formatter the value is cut to an int, so 2.7 gives "2". With no formatter set,
        // the library uses its default axis formatter, which keeps decimals where the axis range
        // needs them.
        return valueFormatter != null ? valueFormatter.getFormattedValue(value) : String.valueOf((int) value);
    }
}
