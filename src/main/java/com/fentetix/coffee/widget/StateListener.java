/*
 * Callback for validity changes, carrying invalid and empty flags, and for enabled-state changes.
 */
package com.fentetix.coffee.widget;

public interface StateListener {
    
    public void onValidityChanged(boolean isInvalid, boolean isEmpty);
    
    public void onEnabledChanged(boolean enabled);
    
}
