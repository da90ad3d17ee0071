/*
 * Records microphone audio into an AMR narrow-band file, taking audio focus before recording and
 * giving it up on stop. startRecording builds a new MediaRecorder, deletes any file at the target
 * path, then prepares and starts it. stopRecording stops and releases the recorder only while a
 * recording is active, and gives up focus in every case.
 */
package com.fentetix.coffee.manager;

import android.content.Context;
import android.media.MediaRecorder;

import com.fentetix.coffee.util.DensityUtils;

import java.io.File;
import java.io.IOException;

/**
 * 音频录制器封装类
 * <p>基于 MediaRecorder 封装录音功能，管理音频焦点（AudioFocus）的请求与释放。
 * 支持覆盖式录音（开始录音前自动删除旧文件）。
 *
 */
public class AudioRecorder {

	private MediaRecorder mRecorder;
	/**
	 * True only between a successful start and the next stop, so stopRecording never calls stop on
	 * a recorder that was not started.
	 */
	private boolean recording = false;
	private Context context;

	public AudioRecorder(Context context) {
		this.context = context;
	}

	// 配置 MediaRecorder 参数：音频源、输出格式、编码器
	private void configureRecorder() {
		mRecorder = new MediaRecorder();
        // The setters run in the order MediaRecorder requires: source, then output format, then
        // encoder, all before setOutputFile and prepare.
        mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
	}

	/** 删除指定路径的已有文件 */
	private void deleteExisting(String filePath) {
		File f = new File(filePath);
		if (f.exists()) {
			f.delete();
		}
	}

	/** 停止录音，释放 MediaRecorder 资源，并放弃音频焦点 */
	public void stopRecording() {
		if (mRecorder != null && recording) {
			recording = false;
			mRecorder.stop();
			mRecorder.release();
			mRecorder = null;
		}
		DensityUtils.abandonAudioFocus(context);
	}

	/**
	 * 开始录音
	 * <p>录音开始前会请求音频焦点。
	 * @param filePath 录音文件输出路径
	 */
	public void startRecording(String filePath) throws IOException {
		DensityUtils.requestAudioFocus(context);

		configureRecorder();
		// Removing the old file first is what lets restartRecording overwrite an earlier recording
		// at the same path.
		deleteExisting(filePath);
		mRecorder.setOutputFile(filePath);
		mRecorder.prepare();
		mRecorder.start();
		recording = true;
	}

	/**
	 * 重新开始录音（覆盖旧文件）
	 * <p>先停止当前录音，再开始新的录音（开始时删除旧文件）。
	 */
	public void restartRecording(String filePath) throws IOException {
		stopRecording();
		startRecording(filePath);
	}
}
