// Stand-in for MPAndroidChart's BarChart: keeps its data and settings and draws plain grouped bars with
// their values, the x labels, the left axis and the legend; a zoom set through the ViewPortHandler
// widens the bars and a horizontal drag pans them.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.List;

public class BarChart extends Chart {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final ViewPortHandler viewPortHandler = new ViewPortHandler();
    private BarData data;
    private float offset;
    private float lastX;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarData getData() {
        return data;
    }

    public void setData(BarData data) {
        this.data = data;
        invalidate();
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

    public ViewPortHandler getViewPortHandler() {
        return viewPortHandler;
    }

    /**
     * Only a drag is handled here. MPAndroidChart also zooms on pinch and double tap and
     * highlights a tapped bar, and this stub does neither, so any zoom must come from the
     * ViewPortHandler's scale.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            getParent().requestDisallowInterceptTouchEvent(viewPortHandler.getScaleX() > 1);
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            offset += event.getX() - lastX;
            invalidate();
        }
        lastX = event.getX();
        return true;
    }

    private static String format(float value) {
        return value == (int) value ? String.valueOf((int) value) : String.format("%.1f", value);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (data == null) {
            return;
        }
        List<IBarDataSet> sets = data.getDataSets();
        List<String> labels = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        float min = 0, max = 0;
        int count = data.getXVals().size();
        for (IBarDataSet set : sets) {
            labels.add(set.getLabel());
            colors.add(set.getColor());
            for (BarEntry e : set.getYVals()) {
                min = Math.min(min, e.getVal());
                max = Math.max(max, e.getVal());
                count = Math.max(count, e.getXIndex() + 1);
            }
        }
        RectF area = drawLegend(canvas, labels, colors);
        if (count == 0 || sets.isEmpty()) {
            return;
        }
        if (!Float.isNaN(axisLeft.getAxisMinValue())) {
            min = axisLeft.getAxisMinValue();
        }
        max = max <= min ? min + 1 : max + (max - min) * 0.1f;
        text.setTextSize(10 * dp);
        area.top += text.getTextSize() / 2;
        area.bottom -= text.getTextSize() * 1.5f;
        float axisWidth = text.measureText(format(max)) + 4 * dp;
        if (axisLeft.isEnabled()) {
            area.left += axisWidth;
        }
        if (axisRight.isEnabled()) {
            area.right -= axisWidth;
        }
        float slot = area.width() * viewPortHandler.getScaleX() / count;
        offset = Math.max(Math.min(0, offset), area.width() - slot * count);
        Paint line = new Paint(text);
        line.setColor(Color.LTGRAY);
        for (int t = 0; t <= 4; t++) {
            float value = min + (max - min) * t / 4;
            float y = area.bottom - area.height() * t / 4;
            if (axisLeft.isDrawGridLinesEnabled()) {
                canvas.drawLine(area.left, y, area.right, y, line);
            }
            if (axisLeft.isEnabled()) {
                text.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText(format(value), area.left - 2 * dp, y + text.getTextSize() / 3, text);
            }
        }
        canvas.drawLine(area.left, area.bottom, area.right, area.bottom, line);
        if (axisLeft.isEnabled()) {
            canvas.drawLine(area.left, area.top, area.left, area.bottom, line);
        }
        // The right axis gets only a line here, while MPAndroidChart also draws its value labels
        // when that axis is enabled.
        if (axisRight.isEnabled()) {
            canvas.drawLine(area.right, area.top, area.right, area.bottom, line);
        }
        canvas.save();
        canvas.clipRect(area.left, area.top, area.right, getHeight());
        text.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < count; i++) {
            float left = area.left + offset + slot * i;
            if (xAxis.isDrawGridLinesEnabled()) {
                canvas.drawLine(left, area.top, left, area.bottom, line);
            }
            if (i < data.getXVals().size()) {
                // X labels are always drawn under the bars, whatever the XAxis is set to.
                // MPAndroidChart puts them at the top by default.
                canvas.drawText(data.getXVals().get(i), left + slot / 2, area.bottom + text.getTextSize() * 1.2f, text);
            }
        }
        float barSlot = slot / sets.size();
        for (int k = 0; k < sets.size(); k++) {
            IBarDataSet set = sets.get(k);
            fill.setColor(set.getColor());
            float space = barSlot * set.getBarSpacePercent() / 100;
            for (BarEntry e : set.getYVals()) {
                if (e.getXIndex() >= count * phaseX) {
                    continue;
                }
                float left = area.left + offset + slot * e.getXIndex() + barSlot * k + space / 2;
                float top = area.bottom - (e.getVal() - min) / (max - min) * area.height() * phaseY;
                canvas.drawRect(left, Math.min(top, area.bottom), left + barSlot - space, Math.max(top, area.bottom), fill);
                String value = set.getValueFormatter() == null ? format(e.getVal())
                        : set.getValueFormatter().getFormattedValue(e.getVal(), e, k, viewPortHandler);
                canvas.drawText(value, left + (barSlot - space) / 2, top - 2 * dp, text);
            }
        }
        canvas.restore();
    }
}
