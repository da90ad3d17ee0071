/*
 * When playback ends, sets the SoundView back to state 13, where a tap starts playback or
 * verification again.
 */
package com.fentetix.coffee.helper;

import android.media.MediaPlayer;

import com.fentetix.coffee.manager.PlaybackCompletionListener;

/** 音频播放完成监听器 */
class SoundPlayCompleteListener implements PlaybackCompletionListener {
	
	final SoundViewController host;
	
	SoundPlayCompleteListener(SoundViewController h) {
		host = h;
	}

	@Override
	public void onPlaybackCompleted(MediaPlayer player) {
		host.soundView.setState(13);
	}

}
