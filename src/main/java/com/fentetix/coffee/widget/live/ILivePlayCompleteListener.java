/*
 * Callback interface with one no-argument complete() notification.
 */
package com.fentetix.coffee.widget.live;

public interface ILivePlayCompleteListener {
  void complete();
}
