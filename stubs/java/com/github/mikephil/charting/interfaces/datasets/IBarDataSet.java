// Stand-in for MPAndroidChart's IBarDataSet: what BarChart reads from a bar series.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.List;

public interface IBarDataSet {
    List<BarEntry> getYVals();

    String getLabel();

    int getColor();

    /** Share of a bar's slot left empty, in percent. */
    float getBarSpacePercent();

    ValueFormatter getValueFormatter();
}
