/*
 * Drives one SoundView through numeric states. setSoundWithTip validates and stores the clip,
 * prepare finds the cached file and downloads it if missing, and taps handled by
 * SoundClickListener play, stop or retry according to the current state. When verifyRequired is
 * set, a tap first asks the server through VoiceStateRequester whether the clip may be played; the
 * hosting activity or fragment must forward task results to onTaskResult so the answer reaches
 * VoiceActionListener. The listener classes read and change the package-private fields soundView,
 * verifyRequired, stateChecker and restricted directly.
 */
package com.fentetix.coffee.helper;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.fentetix.coffee.activity.BaseActivity;
import com.fentetix.coffee.activity.BaseToolbarActivity;
import com.fentetix.coffee.manager.AudioPlayer;
import com.fentetix.coffee.manager.HttpDownloader;
import com.fentetix.coffee.task.TaskListener;
import com.fentetix.coffee.task.bean.BaseBean;
import com.fentetix.coffee.task.bean.SoundData;
import com.fentetix.coffee.util.StringUtils;
import com.fentetix.coffee.h.cache.AudioCacheManager;
import com.fentetix.coffee.widget.soundview.SoundView;

import java.io.File;

/**
 * 加载音频数据，控制语音显示
 * 
 */
public class SoundViewController {
	
	/** 语音的数据 */
	private SoundData soundData;
	
	/** 音频播放器 */
	private AudioPlayer player;
	
	/** 语音播放按钮 */
	SoundView soundView;
	
	/** 语音缓存管理器 */
	private AudioCacheManager voiceCache;
	
	/** 语音设置需要验证是否可以播放 */
	boolean verifyRequired;
	
	/** 用于请求语音状态的帮助类 */
	VoiceStateRequester stateChecker;
	
	/** 语音操作事件回调监听器 */
	private VoiceActionListener stateListener;
	
	/** 音频下载管理器 */
	private HttpDownloader voiceDownloader;
	
	/** 音频下载回调 */
	private SoundLoadListener downloadCallback;
	
	/** 所有者是否受限制 */
	boolean restricted;
	
	/** 要操作的本地文件 */
	private File localFile;
	
    /** 
     * 需要通过请求{@link VoiceStateRequester}来验证音频是否可播放
     *
     * @param taskExecuteListener 任务请求监听器，可能是Activity，
     * 也可能是Fragment，取决于所需音频控制器所在视图
     * @param sound 音频控制器的 {@link SoundView} 引用 
     * @param context 
     */
	public SoundViewController(TaskListener taskExecuteListener, SoundView sound, Context context) {
        initialize(taskExecuteListener, sound, true, context);
    }
	
    /** 
     * @param taskExecuteListener 任务请求监听器，可能是Activity，
     * 也可能是Fragment，取决于所需音频控制器所在视图
     * @param sound 音频控制器的 {@link SoundView} 引用 
     * @param verifyRequired 是否需要通过请求{@link VoiceStateRequester} 
     * 来验证音频是否可播放，true表示需要，false表示不需要
     * @param context
     */
    public SoundViewController(TaskListener taskExecuteListener, SoundView sound, boolean verifyRequired,
            Context context) {
        initialize(taskExecuteListener, sound, verifyRequired, context);
    }
    
    private void initialize(TaskListener taskExecuteListener, SoundView sound, boolean verifyRequired,
            Context context) {
        if ((sound == null) || (taskExecuteListener == null)) {
            throw new NullPointerException("Params soundView or taskExecuteListener can not be null!");
        }
        
        soundView = sound;
        soundView.setOnClickListener(new SoundClickListener(this));
        soundData = new SoundData();
        
        voiceDownloader = HttpDownloader.getInstance();
        voiceCache = AudioCacheManager.getInstance(sound.getContext());
        downloadCallback = new SoundLoadListener(this);
        player = new AudioPlayer(context);
        player.setCompletionListener(new SoundPlayCompleteListener(this));
        
        this.verifyRequired = verifyRequired;
        // stateChecker and stateListener exist only when verifyRequired is true;
        // requestVerification relies on them and is reached only from taps in state 13 with
        // verifyRequired set.
        if (this.verifyRequired) {
            stateChecker = new VoiceStateRequester(taskExecuteListener);
            stateListener = new VoiceActionListener(this);
        }
    }
	
    /** 验证语音是否存在并下载或返回其本地文件*/
	final void prepare() {
		// Sets state 11 first, then takes one of three outcomes. A cached file already on disk
		// gives 13. A cache path without a file starts a download whose callback later sets 13 or
		// 12. No cache path gives 12, so a tap retries.
		soundView.setState(11);
		localFile = voiceCache.getFile(soundData.getVoiceUrl());
		if (localFile != null) {
			if (localFile.exists()) {
				soundView.setState(13);
			} else {
				download();
			}
		} else {
			soundView.setState(12);
		}
	}
	
	private void download() {
		// Writes to the cache path chosen in prepare; SoundLoadListener sets the view state when
		// it completes.
		voiceDownloader.download(soundData.getVoiceUrl(), localFile, downloadCallback);
	}
	
	final void requestVerification() {
		// State 31 holds until VoiceActionListener gets the server answer and sets 21 through
		// play, 32 or 13.
		soundView.setState(31);
		stateChecker.requestState(stateListener);
	}
	
	/** 播放语音 */
	final void play() {
		// localFile must already have been set by prepare(). State 21 is set before starting; if
		// restartPlayback throws, the state becomes 22 and later clicks repeat the error toast.
		soundView.setState(21);
		player.setDataSource(localFile.getPath());
		try {
			player.restartPlayback();
		} catch (Exception e) {
			soundView.setState(22);
			showPlayError();
			e.printStackTrace();
		}
	}
	
	/** 停止播放语音 */
	final void stopPlaying() {
		// The view goes back to 13 before the player stops, so the next tap plays again.
		soundView.setState(13);
		player.stopPlayback();
	}
	
	final void showPlayError() {
		showToast("播放异常！");
	}
	
	/** 如果语音正在播放的话停止播放 */
	public void stopIfPlaying() {
		// Only state 21 triggers a stop, so calling this in any other state has no effect.
		if (soundView.getState() == 21) {
			stopPlaying();
		}
	}
	
	/** 如果{@link SoundViewController#verifyRequired}是true则由其回调函数处理 */
	public void onTaskResult(int taskId, BaseBean result) {
        // Results are passed on whatever their task id; VoiceStateRequester ignores ids other than
        // its own request.
        if (verifyRequired) {
            stateChecker.onResponse(taskId, result);
        }
    }
	
	/** 显示提示信息，按所在Activity的类型选择提示方式 */
	public void showToast(String message) {
		// Empty messages are dropped; the first matching host type wins, and a context that is not
		// an Activity shows nothing.
		if (StringUtils.isEmpty(message) || (soundView == null)) {
			return;
		}
        
        Context context = soundView.getContext();
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).showTip(message);
        } else if (context instanceof BaseToolbarActivity) {
        	((BaseToolbarActivity) context).showToast(message);
        } else if (context instanceof Activity) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
	}
	
	
	/**
     * 设置语音播放控件
     * 
     * @param SoundUrl 语音播放地址
     * @param time 录制时长
     * @param isShow 取值须为0或1，
     *  如该字段不是0或1或{@code SoundUrl}与{@code time}不合法则不显示该语音插件
     * 
     */
    public void setSound(String SoundUrl, int time, int isShow) {
        setSoundWithTip(SoundUrl, time, isShow, null);
    }

    /**
     * 设置语音播放控件
     * 
     * @param SoundUrl 语音播放地址
     * @param time 录制时长
     * @param isShow 取值须为0或1，
     *  如该字段不是0或1或{@code SoundUrl}与{@code time}不合法则不显示该语音插件
     * @param userId 语音主人的id
     */
    public void setSoundWithTip(String SoundUrl, int time, int isShow, String userId) {
        // Example: a non-empty url with time 15 and isShow 1 shows the view, resets it to state 10
        // and prepares at once. Time 0, isShow 2 or an empty url hides the view and keeps the
        // previous clip data.
        if (!StringUtils.isEmpty(SoundUrl) && ((time != 0) && ((isShow == 1) || (isShow == 0)))) {
            if (soundView.getVisibility() != View.VISIBLE) {
                soundView.setVisibility(View.VISIBLE);
            }
            soundData.setVoiceTime(time);
            soundData.setVoiceUrl(SoundUrl);
            
            // A user id is applied only when verification is on; an empty one keeps the previously
            // set id.
            if (!StringUtils.isEmpty(userId) && (stateChecker != null)) {
                stateChecker.setUserId(userId);
            }
            
            soundView.setState(10);
            soundView.setTime(time);
            prepare();
            return;
        }

        soundView.setVisibility(View.GONE);
    }
    
    /** 是否限制点击查看 */
    public void setRestricted(boolean value) {
    	// Read on every tap by SoundClickListener; it does not stop a clip that is already
    	// playing.
    	restricted = value;
    }
}
