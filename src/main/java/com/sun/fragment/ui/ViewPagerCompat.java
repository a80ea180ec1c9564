package com.sun.fragment.ui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ViewPagerCompat extends ViewPager {
    private boolean viewTouchMode = false;

    public ViewPagerCompat(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
    }

    public boolean arrowScroll(int paramInt) {
        // In view-touch mode arrow keys never page. Otherwise only FOCUS_LEFT and FOCUS_RIGHT are passed
        // on.
        if ((this.viewTouchMode) || ((paramInt != FOCUS_LEFT) && (paramInt != FOCUS_RIGHT)))
            return false;
        return super.arrowScroll(paramInt);
    }

    public boolean onInterceptTouchEvent(MotionEvent paramMotionEvent) {
        // In view-touch mode the pager never steals touches, so child views receive them.
        if (this.viewTouchMode)
            return false;

        return super.onInterceptTouchEvent(paramMotionEvent);
    }

    public boolean onTouchEvent(MotionEvent paramMotionEvent) {
        boolean bool = false;
        // Any exception from the base handling is swallowed and the touch is reported as
        // unhandled.
        try {
            bool = super.onTouchEvent(paramMotionEvent);
        } catch (Exception localException) {
        }
        return bool;
    }

    /**
     * Entering the mode starts a fake drag and leaving it ends one. Repeated calls in the same
     * state do neither.
     */
    public void setViewTouchMode(boolean vtouchMode) {
        if ((vtouchMode) && (!isFakeDragging()))
            beginFakeDrag();
        else if ((!vtouchMode) && (isFakeDragging()))
            endFakeDrag();
        this.viewTouchMode = vtouchMode;
    }
}
