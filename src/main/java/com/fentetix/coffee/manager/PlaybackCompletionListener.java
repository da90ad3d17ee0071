package com.fentetix.coffee.manager;

import android.media.MediaPlayer;

/**
 * 音频播放完成监听器接口
 * <p>当 MediaPlayer 完成当前音频播放时触发回调。
 *
 */
public interface PlaybackCompletionListener {
	
	/**
	 * 播放完成回调
	 * @param mp MediaPlayer 实例
	 */
	void onPlaybackCompleted(MediaPlayer mp);
}
