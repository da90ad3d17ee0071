/*
 * Callback interface that passes one int cost count to uploadCostCount().
 */
package com.fentetix.coffee.widget.live;

public interface IUploadCostBeanCountListener {
  void uploadCostCount(int costCount);
}
