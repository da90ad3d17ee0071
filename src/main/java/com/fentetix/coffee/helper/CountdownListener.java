/*
 * Callbacks for a CountdownTimer's day label, ticking time text and finish.
 */
package com.fentetix.coffee.helper;

public interface CountdownListener {

    void onFinish();

    void onDayLabel(String text);

    void onDayChanged(String dayLabel);
}
