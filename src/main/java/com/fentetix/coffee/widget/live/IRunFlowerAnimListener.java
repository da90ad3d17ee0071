/*
 * Callback interface that passes one int flower count to runAnim().
 */
package com.fentetix.coffee.widget.live;

public interface IRunFlowerAnimListener {
  void runAnim(int flowerCount);
}
