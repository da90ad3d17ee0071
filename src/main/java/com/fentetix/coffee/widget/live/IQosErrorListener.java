/*
 * Callback for LiveQosEventHandle, whose setEventTime() calls error() inside its time window.
 */
package com.fentetix.coffee.widget.live;

public interface IQosErrorListener {
  void error();
}
