// Stand-in for MPAndroidChart 3.1, which no registry serves: only the members this app calls.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

import java.util.List;

/** A line's points and how it is drawn. */
public interface ILineDataSet {
    List<Entry> getValues();

    String getLabel();
}
