// Stand-in for com.gc.materialdesign.views.LayoutRipple (MaterialDesignLibrary): a RelativeLayout that takes every
// touch on it and its children as its own click, without the ripple.
package com.gc.materialdesign.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class LayoutRipple extends RelativeLayout {

    public LayoutRipple(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }
}
