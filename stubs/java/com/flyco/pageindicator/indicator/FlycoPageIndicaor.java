// Stand-in for com.flyco.pageindicator.indicator.FlycoPageIndicaor (FlycoPageIndicator): a row of dots, one per real
// page, the dot of the page the ViewPager shows filled blue, the others grey.
package com.flyco.pageindicator.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

public class FlycoPageIndicaor extends View implements ViewPager.OnPageChangeListener {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float dot;
    private ViewPager vp;
    private int realCount;
    private int current;

    public FlycoPageIndicaor(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes go only to View; the library takes dot size, gap and colours from them, here
        // fixed at 8dp, blue and grey.
        dot = 8 * getResources().getDisplayMetrics().density;
    }

    public void setViewPager(ViewPager vp, int realCount) {
        if (this.vp != null) {
            this.vp.removeOnPageChangeListener(this);
        }
        this.vp = vp;
        this.realCount = realCount;
        vp.addOnPageChangeListener(this);
        onPageSelected(vp.getCurrentItem());
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize((int) (realCount * dot * 2) + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize((int) dot + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = (getWidth() - realCount * dot * 2) / 2 + dot;
        for (int i = 0; i < realCount; i++) {
            paint.setColor(i == current ? 0xFF2196F3 : 0xFFBDBDBD);
            canvas.drawCircle(left + i * dot * 2, getHeight() / 2f, dot / 2, paint);
        }
    }

    @Override
    public void onPageSelected(int position) {
        current = realCount > 0 ? position % realCount : 0;
        invalidate();
    }

    /**
     * Empty, whereas the library can slide the dot along with the scroll.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
