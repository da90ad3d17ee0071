/*
 * Holds a MainActivity reference as a BannerListener and overrides no methods here.
 */
package com.fentetix.coffee.activity;

import com.fentetix.coffee.widget.BannerListener;

class MainActivityCallback implements BannerListener {
  final MainActivity activity;

  MainActivityCallback(MainActivity activity) {
    this.activity = activity;
  }
}
