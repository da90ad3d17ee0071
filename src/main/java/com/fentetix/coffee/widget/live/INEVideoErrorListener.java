/*
 * Callback interface with one no-argument error() notification.
 */
package com.fentetix.coffee.widget.live;

public interface INEVideoErrorListener {
  void error();
}
