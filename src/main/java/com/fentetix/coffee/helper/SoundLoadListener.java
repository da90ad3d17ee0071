/*
 * Sets the controller's SoundView to state 13 when the download succeeds and back to 12 on
 * failure, doing nothing if the view is null.
 */
package com.fentetix.coffee.helper;

import com.fentetix.coffee.manager.DownloadListener;

/** 音频下载回调 */
class SoundLoadListener implements DownloadListener {
	
	final SoundViewController host;
	
	SoundLoadListener(SoundViewController h) {
		host = h;
	}
	
	@Override
	public void onDownloadSuccess(String localPath) {
		if (host.soundView != null) {
			host.soundView.setState(13);
		}
	}

	@Override
	public void onDownloadFailure(String message) {
		if (host.soundView != null) {
			host.soundView.setState(12);
		}
	}

}
