// Stand-in for MPAndroidChart's Chart: the View base of BarChart and PieChart, with the description,
// the legend, the grow-in animation and the text and fill paints.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Legend;

import java.util.List;

public abstract class Chart extends View {
    protected final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final float dp = getResources().getDisplayMetrics().density;
    /** How far the animation has grown the chart along x and y, 0 to 1. */
    protected float phaseX = 1, phaseY = 1;
    private final Legend legend = new Legend();
    private String description = "Description";

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Legend getLegend() {
        return legend;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void animateXY(int durationX, int durationY) {
        animate(durationX, true);
        animate(durationY, false);
    }

    public void animateY(int durationY) {
        animate(durationY, false);
    }

    private void animate(int duration, final boolean x) {
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
        animator.setDuration(duration);
        animator.addUpdateListener(a -> {
            if (x) {
                phaseX = (Float) a.getAnimatedValue();
            } else {
                phaseY = (Float) a.getAnimatedValue();
            }
            invalidate();
        });
        animator.start();
    }

    /**
     * Draws the description at the bottom right and the legend (a circle and a label per entry, in a
     * row above the chart or a column right of it), and returns the area left for the chart.
     */
    protected RectF drawLegend(Canvas canvas, List<String> labels, List<Integer> colors) {
        RectF area = new RectF(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        text.setColor(Color.DKGRAY);
        text.setTextAlign(Paint.Align.RIGHT);
        text.setTextSize(9 * dp);
        if (description != null && !description.isEmpty()) {
            canvas.drawText(description, area.right, area.bottom - 2 * dp, text);
        }
        text.setTextAlign(Paint.Align.LEFT);
        text.setTextSize(legend.getTextSize() * dp);
        boolean right = legend.getPosition() == Legend.LegendPosition.RIGHT_OF_CHART;
        float form = legend.getFormSize() * dp;
        float space = legend.getXEntrySpace() * dp;
        float line = Math.max(form, text.getTextSize()) + legend.getYEntrySpace() * dp + 2 * dp;
        float widest = 0;
        for (String label : labels) {
            widest = Math.max(widest, form + space + text.measureText(label));
        }
        float x = right ? area.right - widest : area.left;
        float y = area.top;
        for (int i = 0; i < labels.size(); i++) {
            float w = form + space + text.measureText(labels.get(i)) + space;
            if (!right && legend.isWordWrapEnabled() && x > area.left && x + w > area.right) {
                x = area.left;
                y += line;
            }
            fill.setColor(colors.get(i % colors.size()));
            canvas.drawCircle(x + form / 2, y + line / 2, form / 2, fill);
            canvas.drawText(labels.get(i), x + form + space / 2, y + line / 2 + text.getTextSize() / 3, text);
            if (right) {
                y += line;
            } else {
                x += w;
            }
        }
        if (right) {
            area.right -= widest + space;
        } else if (!labels.isEmpty()) {
            // A row legend takes the top of the view here, while MPAndroidChart places its legend
            // below the chart, at the left, by default.
            area.top = y + line + 4 * dp;
        }
        return area;
    }
}
