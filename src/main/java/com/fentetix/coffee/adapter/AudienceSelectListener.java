/*
 * Callback for an audience picked from a paged audience grid.
 */
package com.fentetix.coffee.adapter;

import com.fentetix.coffee.task.bean.AudienceItem;

public interface AudienceSelectListener {
	   public void onAudienceSelected(AudienceItem audience);
}
