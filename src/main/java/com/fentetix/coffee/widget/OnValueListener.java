/*
 * Callback that receives a changed integer value, such as a text length.
 */
package com.fentetix.coffee.widget;

public interface OnValueListener {
    
    public void onValueChanged(int value);
    
}
