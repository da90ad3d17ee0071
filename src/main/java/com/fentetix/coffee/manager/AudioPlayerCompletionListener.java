/*
 * Handles the end of an AudioPlayer's playback: gives up audio focus through the player's context,
 * then passes the finished MediaPlayer to the player's completion listener if one is set.
 */
package com.fentetix.coffee.manager;

import android.media.MediaPlayer;

import com.fentetix.coffee.util.DensityUtils;

/** 播放结束监听回调（释放焦点 + 通知监听器） */
class AudioPlayerCompletionListener implements MediaPlayer.OnCompletionListener {

	final AudioPlayer audioPlayer;

	AudioPlayerCompletionListener(AudioPlayer audioPlayer) {
		this.audioPlayer = audioPlayer;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		DensityUtils.abandonAudioFocus(audioPlayer.context);
		if (audioPlayer.completionListener!=null) {
			audioPlayer.completionListener.onPlaybackCompleted(mp);
		}
	}
}
