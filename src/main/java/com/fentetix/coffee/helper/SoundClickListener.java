/*
 * Turns taps on a SoundView into SoundViewController actions chosen by the view's current state.
 */
package com.fentetix.coffee.helper;

import android.content.Context;
import android.view.View;

import com.fentetix.coffee.R;
import com.fentetix.coffee.activity.BaseActivity;
import com.fentetix.coffee.activity.BaseToolbarActivity;

/** 音频控件点击监听 */
class SoundClickListener implements View.OnClickListener {
	
	final SoundViewController host;
	
	SoundClickListener(SoundViewController h) {
		host = h;
	}

	@Override
	public void onClick(View v) {
	    // A restricted owner gets a hint instead of any action, whatever the state.
	    if (host.restricted) {
	    	String text = host.soundView.getContext().getResources()
	                      .getString(R.string.live_third_profile_sound_click_hint);
	        Context cx = host.soundView.getContext();
	        if (cx instanceof BaseActivity) {
	        	((BaseActivity) cx).showTip(text);
	        } else {
	        	((BaseToolbarActivity) cx).showToast(text);
	        }
	    } else {
	    // 12 retries prepare, 13 plays, or asks the server first when verifyRequired is set, 21
	    // stops, and 22 repeats the error message; other states ignore the tap.
	    switch (host.soundView.getState()) {
	    case 12:
	        host.prepare();
	        break;
	
	    case 13:
	        if (host.verifyRequired) {
	            host.requestVerification();
	        } else {
	            host.play();
	        }
	    	break;
	
	    case 21:
	        host.stopPlaying();
	        break;
	        
	    case 22:
	        host.showPlayError();
	        break;
	
	    default:
	        break;
	    }
	    }
	}

}
