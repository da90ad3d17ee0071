/*
 * Called with the mask state and whether the tip box, rather than the shape, was clicked.
 */
package com.fentetix.coffee.widget.mask;

public interface MaskActionListener {
    void onMaskAction(int currentMask, boolean isFromTipsClicked);
}
