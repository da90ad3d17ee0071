/*
 * Turns off touch paging: the pager never consumes touch events itself, and it hands interception
 * to ViewPager only while scrollEnabled is true, a flag that setScrollEnable toggles.
 */
package com.fentetix.coffee.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class CustomViewPager extends ViewPager
{
    private boolean scrollEnabled = true;

    public CustomViewPager(Context context)
    {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // Always false, so ViewPager's own touch handling never runs from this method.
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e)
    {
        if (scrollEnabled)
        {
            return super.onInterceptTouchEvent(e);
        }
        else
        {
            return false;
        }
    }

    public void setScrollEnable(boolean enable)
    {
        this.scrollEnabled = enable;
    }

}
