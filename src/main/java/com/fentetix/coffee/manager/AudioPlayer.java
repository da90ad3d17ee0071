package com.fentetix.coffee.manager;

import android.content.Context;
import android.media.MediaPlayer;

import com.fentetix.coffee.util.DensityUtils;

import java.io.IOException;

/**
 * 音频播放器封装类
 * <p>基于 MediaPlayer 封装音频播放功能，管理音频焦点（AudioFocus）的请求与释放。
 *
 */
public class AudioPlayer {
	
	Context context;
	private MediaPlayer player;

	PlaybackCompletionListener completionListener;
	private String dataSource;

	public AudioPlayer(Context context) {
		this.context = context;
	}

	/** 停止播放并释放 MediaPlayer 资源，同时放弃音频焦点 */
	public void stopPlayback() {
		// The player is stopped while it is playing, and released in any case.
		if (player!=null) {
			if (player.isPlaying()) {
				player.stop();
			}
			player.release();
			player = null;
		}
		DensityUtils.abandonAudioFocus(context);
	}

	/** 设置播放结束监听器 */
	public void setCompletionListener(PlaybackCompletionListener completionListener) {
		this.completionListener = completionListener;
	}

	/**
	 * 设置音频数据源文件路径
	 * @param dataSourcePath 音频文件路径
	 */
	public void setDataSource(String dataSourcePath) {
		this.dataSource = dataSourcePath;
	}

	/**
	 * 开始播放音频
	 * <p>播放前请求音频焦点，
	 * 播放结束后自动释放焦点并触发 completionListener 回调。
	 */
	public void startPlayback() throws IOException {
		DensityUtils.requestAudioFocus(context);
		// A new MediaPlayer is created on every call. setDataSource must be called before this.
		player = new MediaPlayer();

		player.setOnCompletionListener(new AudioPlayerCompletionListener(this));
		player.setDataSource(dataSource);
        // prepare is synchronous, so this blocks until the source is ready.
        player.prepare();
        player.start();
	}

	/**
	 * 重新播放（先停止当前播放再开始新的播放）
	 */
	public void restartPlayback() throws IOException {
		// Stopping first lets a playing player be released before it is replaced.
		stopPlayback();
		startPlayback();
	}
}
