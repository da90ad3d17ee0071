/*
 * A ScrollView that tells a listener when its vertical scroll offset crosses a threshold set by
 * setTagPosition. The arrived flag makes it report only on crossings.
 */
package com.fentetix.coffee.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class Coffee_ScrollView extends ScrollView{
	/**
	 * -1 means no threshold, so every scroll counts as not arrived.
	 */
	private float arrivePosition=-1;
	private ArriveListener arriveListener;
	private boolean arrived=false;

	public Coffee_ScrollView(Context context) {
		super(context);
	}
	public Coffee_ScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	@Override
	protected void onScrollChanged(int x, int y, int oldx, int oldy) {
		super.onScrollChanged(x, y, oldx, oldy);
		// notify once when scrolling past the tag position, and once when scrolling back above it
		if(arrivePosition>-1&&y>arrivePosition){
			if(arriveListener!=null&&!arrived){
				arrived=true;
				arriveListener.onArriveChanged(true);
			}
		}else{
			// Without a listener, arrived never changes, so a listener added later first hears
			// about the next crossing.
			if(arriveListener!=null&&arrived){
				arrived=false;
				arriveListener.onArriveChanged(false);
			}
		}
	}
	public void setArriveListener(ArriveListener arriveListener) {
		this.arriveListener = arriveListener;
	}
	public void setTagPosition(int position){
		arrivePosition=position;
	}
}
