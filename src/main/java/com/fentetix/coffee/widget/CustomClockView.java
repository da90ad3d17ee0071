/*
 * Shows a time string as six separate digit TextViews inflated from coffee_custom_clock_view into
 * this FrameLayout. initViews runs in every constructor; it finds the views and then creates a
 * ClockHolder cache, so that setTime can compare against it. setTime copies single characters from
 * an eight-character string into the views. It writes a view only when the character differs from
 * the cached one, and a null cache entry counts as different.
 */
package com.fentetix.coffee.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fentetix.coffee.R;

public class CustomClockView extends FrameLayout

{
    private TextView hourDecadeView;
    private TextView hourUnitView;
    private TextView minuteDecadeView;
    private TextView minuteUnitView;
    private TextView secondDecadeView;
    private TextView secondUnitView;
    
    private ClockHolder digitCache;

    public CustomClockView(Context context)
    {
        super(context);
        initViews(context);
    }

    public CustomClockView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initViews(context);
    }

    public CustomClockView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        initViews(context);
    }

    private void initViews(Context context)
    {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.coffee_custom_clock_view, this);

        hourDecadeView = (TextView) view.findViewById(R.id.txtHourDecade);
        hourUnitView = (TextView) view.findViewById(R.id.txtHourUnit);
        
        minuteDecadeView = (TextView) view.findViewById(R.id.txtMinuteDecade);
        minuteUnitView = (TextView) view.findViewById(R.id.txtMinuteUnit);
       
        secondDecadeView = (TextView) view.findViewById(R.id.txtSecondDecade);
        secondUnitView = (TextView) view.findViewById(R.id.txtSecondUnit);
        
        digitCache = new ClockHolder(this);
    }

    public void setTime(String time)
    {
        // Any string other than exactly eight characters is ignored silently, and so is a call
        // made before the cache exists.
        if ((time == null) || (time.length() != 8) || (digitCache == null))
        {
            return;
        }

        // Positions 0, 1, 3, 4, 6 and 7 go in order to the hour, minute and second digit views,
        // and positions 2 and 5 are never read; for "09:41:27", the views show 0, 9, 4, 1, 2 and
        // 7. Repeating the same time leaves every view untouched.
        if ((digitCache.hourText == null) || (!digitCache.hourText.equals(time.substring(0, 1))))
        {
            digitCache.hourText = time.substring(0, 1);
            hourDecadeView.setText(digitCache.hourText);
        }

        if ((digitCache.minuteText == null) || (!digitCache.minuteText.equals(time.substring(1, 2))))
        {
            digitCache.minuteText = time.substring(1, 2);
            hourUnitView.setText(digitCache.minuteText);
        }

        if ((digitCache.secondText == null) || (!digitCache.secondText.equals(time.substring(3, 4))))
        {
            digitCache.secondText = time.substring(3, 4);
            minuteDecadeView.setText(digitCache.secondText);
        }

        if ((digitCache.dateText == null) || (!digitCache.dateText.equals(time.substring(4, 5))))
        {
            digitCache.dateText = time.substring(4, 5);
            minuteUnitView.setText(digitCache.dateText);
        }

        if ((digitCache.weekText == null) || (!digitCache.weekText.equals(time.substring(6, 7))))
        {
            digitCache.weekText = time.substring(6, 7);
            secondDecadeView.setText(digitCache.weekText);
        }

        if ((digitCache.amPmText == null) || (!digitCache.amPmText.equals(time.substring(7))))
        {
            digitCache.amPmText = time.substring(7);
            secondUnitView.setText(digitCache.amPmText);
        }

    }
    
}
