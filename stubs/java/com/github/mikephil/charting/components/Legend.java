// Stand-in for MPAndroidChart's Legend: where the legend goes and its sizes (in dp).
package com.github.mikephil.charting.components;

public class Legend {
    public enum LegendForm {
        CIRCLE
    }

    public enum LegendPosition {
        ABOVE_CHART_LEFT, RIGHT_OF_CHART
    }

    private LegendPosition position = LegendPosition.ABOVE_CHART_LEFT;
    private LegendForm form = LegendForm.CIRCLE;
    private boolean wordWrapEnabled;
    private float formSize = 8;
    private float textSize = 10;
    private float xEntrySpace = 6;
    private float yEntrySpace = 0;

    public LegendPosition getPosition() {
        return position;
    }

    public void setPosition(LegendPosition position) {
        this.position = position;
    }

    public void setForm(LegendForm form) {
        this.form = form;
    }

    public boolean isWordWrapEnabled() {
        return wordWrapEnabled;
    }

    public void setWordWrapEnabled(boolean enabled) {
        wordWrapEnabled = enabled;
    }

    public float getFormSize() {
        return formSize;
    }

    public void setFormSize(float size) {
        formSize = size;
    }

    public float getTextSize() {
        return textSize;
    }

    /**
     * Stores the size as given, unlike the library, which keeps it between 6 and 24 dp and
     * converts it to pixels.
     */
    public void setTextSize(float size) {
        textSize = size;
    }

    public float getXEntrySpace() {
        return xEntrySpace;
    }

    public void setXEntrySpace(float space) {
        xEntrySpace = space;
    }

    public float getYEntrySpace() {
        return yEntrySpace;
    }

    public void setYEntrySpace(float space) {
        yEntrySpace = space;
    }
}
