/*
 * Bridges a tap in one page's audience grid to the pager's selection callback: the tapped position
 * is resolved against that page's own grid adapter, so it indexes the page's slice, not the full
 * audience list.
 */
package com.fentetix.coffee.adapter;

import android.view.View;
import android.widget.AdapterView;

import com.fentetix.coffee.task.bean.AudienceItem;

class AudienceItemClickListener implements AdapterView.OnItemClickListener {
	final AudiencePagerAdapter pager;
	final AudienceGridAdapter adapter;
	
	AudienceItemClickListener(AudiencePagerAdapter pager, AudienceGridAdapter adapter) {
		this.pager = pager;
		this.adapter = adapter;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		AudienceItem audienceItem = (AudienceItem) adapter.getItem(position);
		// The listener is read from the pager at tap time, so a null listener just drops the tap.
		if (pager.listener != null) {
			pager.listener.onAudienceSelected(audienceItem);
		}
	}
}
