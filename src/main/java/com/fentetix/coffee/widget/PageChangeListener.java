/*
 * Same as ViewPager.OnPageChangeListener, with no methods added.
 */
package com.fentetix.coffee.widget;

import android.support.v4.view.ViewPager;

public interface PageChangeListener extends ViewPager.OnPageChangeListener{

}
