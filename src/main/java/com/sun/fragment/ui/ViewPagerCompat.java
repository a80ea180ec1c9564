/*
 * ViewPager that can lock paging. In view-touch mode it ignores arrow keys, stops intercepting
 * touches so child views receive them, and holds a fake drag open.
 */
package com.sun.fragment.ui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ViewPagerCompat extends ViewPager {
    private boolean viewTouchMode = false;

    public ViewPagerCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean arrowScroll(int direction) {
        // In view-touch mode arrow keys never page. Otherwise only FOCUS_LEFT and FOCUS_RIGHT are
        // passed on.
        if ((this.viewTouchMode) || ((direction != FOCUS_LEFT) && (direction != FOCUS_RIGHT)))
            return false;
        return super.arrowScroll(direction);
    }

    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (this.viewTouchMode)
            return false;

        return super.onInterceptTouchEvent(event);
    }

    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = false;
        try {
            // An exception from ViewPager's touch handling is dropped, and the event is reported
            // as unhandled.
            handled = super.onTouchEvent(event);
        } catch (Exception e) {
        }
        return handled;
    }

    public void setViewTouchMode(boolean vtouchMode) {
        // The isFakeDragging checks skip beginning a fake drag that is already running and ending
        // one that is not; endFakeDrag rejects the latter with an exception.
        if ((vtouchMode) && (!isFakeDragging()))
            beginFakeDrag();
        else if ((!vtouchMode) && (isFakeDragging()))
            endFakeDrag();
        this.viewTouchMode = vtouchMode;
    }
}
