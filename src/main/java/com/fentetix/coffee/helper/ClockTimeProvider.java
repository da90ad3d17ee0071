/*
 * Supplies the current time string, expected as HH:mm:ss, that ClockTipsDialog feeds to
 * updateClockTime.
 */
package com.fentetix.coffee.helper;

public interface ClockTimeProvider {
    String getClockTime();
}
