/*
 * Paints upload progress over the image. setIsUpload turns the overlay on or off, and setProgress
 * and setFail change what it shows. Each setter calls postInvalidate, so onDraw repaints with the
 * new values even when the setter runs off the UI thread.
 */
package com.brivitro.zxxk.viewutils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that, while uploading, darkens the part of the image not yet sent and writes the
 * failure text (if any) and the percentage over it.
 */
public class ProcessImageView extends ImageView {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int progress;
    private boolean isUpload;
    private String fail = "";

    public ProcessImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!isUpload) {
            return;
        }
        int w = getWidth(), h = getHeight();
        paint.setColor(0x99000000);
        // The shade covers the top (100 - progress) percent of the height: at 25 on a 200 px view
        // it spans 0 to 150, and it shrinks upward as progress grows.
        canvas.drawRect(0, 0, w, h * (100 - progress) / 100f, paint);
        paint.setColor(Color.WHITE);
        // Subtracting ascent and descent centres the glyphs vertically; the failure text runs
        // straight into the percentage, as in "failed40%".
        canvas.drawText(fail + progress + "%", w / 2f, (h - paint.ascent() - paint.descent()) / 2, paint);
    }

    /**
     * progress is a percentage, 0 to 100.
     */
    public void setProgress(int progress) {
        this.progress = progress;
        postInvalidate();
    }

    public void setIsUpload(boolean isUpload) {
        this.isUpload = isUpload;
        postInvalidate();
    }

    public void setFail(String message) {
        // Null becomes empty so the drawn text never starts with "null".
        fail = message == null ? "" : message;
        postInvalidate();
    }
}
