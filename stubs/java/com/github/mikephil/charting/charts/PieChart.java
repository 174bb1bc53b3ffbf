// Stand-in for MPAndroidChart's PieChart: keeps its data and settings and draws plain slices from the
// rotation angle, the hole, the centre text, the values and slice labels if asked, and the legend.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;

import java.util.List;

public class PieChart extends Chart {
    private PieData data;
    private String centerText = "";
    private boolean drawCenterText = true;
    private boolean drawHoleEnabled = true;
    private boolean drawSliceText = true;
    private float holeRadius = 50;
    private float transparentCircleRadius = 55;
    private float rotationAngle = 270;
    private boolean rotationEnabled = true;
    private boolean usePercentValues;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieData getData() {
        return data;
    }

    public void setData(PieData data) {
        this.data = data;
        invalidate();
    }

    public void setCenterText(String text) {
        centerText = text;
    }

    public void setDrawCenterText(boolean b) {
        drawCenterText = b;
    }

    public void setDrawHoleEnabled(boolean b) {
        drawHoleEnabled = b;
    }

    public void setDrawSliceText(boolean b) {
        drawSliceText = b;
    }

    /** In percent of the pie radius. */
    public void setHoleRadius(float percent) {
        holeRadius = percent;
    }

    /** In percent of the pie radius. */
    public void setTransparentCircleRadius(float percent) {
        transparentCircleRadius = percent;
    }

    public void setRotationAngle(float angle) {
        rotationAngle = angle;
    }

    /**
     * The flag is only stored. The stub handles no touch, so the pie never turns by drag, unlike
     * MPAndroidChart, where drag rotation is on by default.
     */
    public void setRotationEnabled(boolean b) {
        rotationEnabled = b;
    }

    public void setUsePercentValues(boolean b) {
        usePercentValues = b;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (data == null) {
            return;
        }
        List<Entry> entries = data.getDataSet().getYVals();
        List<Integer> colors = data.getDataSet().getColors();
        RectF area = drawLegend(canvas, data.getXVals(), colors);
        float r = Math.min(area.width(), area.height()) / 2;
        float cx = area.centerX(), cy = area.centerY();
        float total = 0;
        for (Entry e : entries) {
            total += e.getVal();
        }
        RectF oval = new RectF(cx - r, cy - r, cx + r, cy + r);
        float inner = drawHoleEnabled ? r * holeRadius / 100 : 0;
        text.setColor(Color.WHITE);
        text.setTextAlign(Paint.Align.CENTER);
        text.setTextSize(data.getValueTextSize() * dp);
        float angle = rotationAngle;
        for (int i = 0; i < entries.size() && total > 0; i++) {
            float value = entries.get(i).getVal();
            float sweep = value / total * 360 * phaseX;
            fill.setColor(colors.get(i % colors.size()));
            canvas.drawArc(oval, angle, sweep, true, fill);
            double middle = Math.toRadians(angle + sweep / 2);
            float tr = (r + inner) / 2;
            float tx = cx + (float) Math.cos(middle) * tr, ty = cy + (float) Math.sin(middle) * tr;
            if (data.isDrawValues()) {
                canvas.drawText(usePercentValues ? String.format("%.1f %%", value / total * 100) : String.valueOf(value), tx, ty, text);
            }
            int x = entries.get(i).getXIndex();
            if (drawSliceText && x < data.getXVals().size()) {
                canvas.drawText(data.getXVals().get(x), tx, ty + text.getTextSize(), text);
            }
            angle += sweep;
        }
        if (drawHoleEnabled) {
            fill.setColor(Color.argb(100, 255, 255, 255));
            canvas.drawCircle(cx, cy, r * transparentCircleRadius / 100, fill);
            fill.setColor(Color.WHITE);
            canvas.drawCircle(cx, cy, inner, fill);
        }
        if (drawCenterText && centerText != null && !centerText.isEmpty()) {
            text.setColor(Color.DKGRAY);
            canvas.drawText(centerText, cx, cy + text.getTextSize() / 3, text);
        }
    }
}
