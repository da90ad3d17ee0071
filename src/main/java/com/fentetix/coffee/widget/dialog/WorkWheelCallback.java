/*
 * Receives two code-and-name pairs from a two-level wheel pick.
 */
package com.fentetix.coffee.widget.dialog;

public interface WorkWheelCallback {

    public void onSelected(String provinceId, String prvinceName, String cityId, String cityName);

}
