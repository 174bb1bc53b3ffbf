// Stand-in for MPAndroidChart's PieData: the slice labels, the slices and how values are shown.
package com.github.mikephil.charting.data;

import java.util.List;

public class PieData {
    private final List<String> xVals;
    private final PieDataSet dataSet;
    private boolean drawValues = true;
    private float valueTextSize = 13;

    public PieData(List<String> xVals, PieDataSet dataSet) {
        this.xVals = xVals;
        this.dataSet = dataSet;
    }

    public List<String> getXVals() {
        return xVals;
    }

    public PieDataSet getDataSet() {
        return dataSet;
    }

    public boolean isDrawValues() {
        return drawValues;
    }

    /**
     * Kept here only; the library instead sets the flag on its data set.
     */
    public void setDrawValues(boolean drawValues) {
        this.drawValues = drawValues;
    }

    /** In dp. */
    public float getValueTextSize() {
        return valueTextSize;
    }

    public void setValueTextSize(float size) {
        valueTextSize = size;
    }
}
