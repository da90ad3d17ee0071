package com.fentetix.coffee.widget;

import android.support.v4.view.do_;

/**
 * Declares nothing itself; all methods come from the extended interface.
 */
public interface PageChangeListener extends do_{

}
