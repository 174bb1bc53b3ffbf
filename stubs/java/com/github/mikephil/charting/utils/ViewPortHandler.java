// Stand-in for MPAndroidChart's ViewPortHandler: keeps the horizontal zoom of a chart (at least 1).
package com.github.mikephil.charting.utils;

import android.graphics.Matrix;
import android.view.View;

public class ViewPortHandler {
    private final Matrix matrix = new Matrix();
    private float scaleX = 1;

    public Matrix refresh(Matrix newMatrix, View chart, boolean invalidate) {
        float[] values = new float[9];
        newMatrix.getValues(values);
        scaleX = Math.max(1, values[Matrix.MSCALE_X]);
        matrix.setScale(scaleX, 1);
        if (invalidate) {
            chart.invalidate();
        }
        return matrix;
    }

    public float getScaleX() {
        return scaleX;
    }
}
