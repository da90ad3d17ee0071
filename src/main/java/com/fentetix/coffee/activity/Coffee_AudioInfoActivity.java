/*
 * Lets the user play a voice clip passed in through the intent, record a replacement, and upload
 * it through the save menu item. onCreate reads the intent and shows either the existing-clip
 * player (hasAudioPlayer) or an empty hint. The record button inflates a panel from a ViewStub and
 * animates it in. startAudioRecording and stopAudioRecording share audioPath and pendingPath, so a
 * failed or too-short retake leaves the earlier take intact. One AudioPlayer serves both
 * SoundViews, and the panel's visibility decides which view shows the play state. Download,
 * playback and upload results arrive by callbacks, and upload outcomes are forwarded to
 * messageHandler.
 */
package com.fentetix.coffee.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.fentetix.coffee.R;
import com.fentetix.coffee.manager.AudioPlayer;
import com.fentetix.coffee.manager.AudioRecorder;
import com.fentetix.coffee.manager.DownloadListener;
import com.fentetix.coffee.manager.HttpDownloader;
import com.fentetix.coffee.manager.PlaybackCompletionListener;
import com.fentetix.coffee.manager.ThreadPoolManager;
import com.fentetix.coffee.net.RequestCallback;
import com.fentetix.coffee.net.RequestTask;
import com.fentetix.coffee.task.bean.AudioUploadBeans;
import com.fentetix.coffee.task.bean.BaseBean;
import com.fentetix.coffee.task.bean.Events;
import com.fentetix.coffee.util.DensityUtils;
import com.fentetix.coffee.h.cache.AudioCacheManager;
import com.fentetix.coffee.widget.AudioAnimView;
import com.fentetix.coffee.widget.dialog.DialogBuilder;
import com.fentetix.coffee.widget.soundview.SoundView;

import de.greenrobot.event.Subscribe;

import java.io.File;
import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

public class Coffee_AudioInfoActivity extends BaseToolbarActivity implements
		View.OnClickListener, RequestCallback, DownloadListener,
		PlaybackCompletionListener {
	private View noAudioSubLayout;

	private SoundView hasAudioPlayer;
	private int audioTime;
	private String audioUri;
	private View noAudioLayout;
	private View hasAudioLayout;
	String audioPath;
	AudioPlayer audioPlayer;
	/**
	 * Path of a retake in progress while audioPath still holds the earlier take; null when no
	 * retake is pending.
	 */
	private String pendingPath;
	private AudioRecorder audioRecorder;
	/**
	 * Length of the kept take, read from recordPlayer.getCurrentTime; getUploadParams also sends
	 * it as the upload's length field.
	 */
	private int recordTime;
	boolean recordConfirmed;
	boolean playing;
	private Dialog confirmDialog;
	/**
	 * Read by onPrepareOptionsMenu to enable the save item; change it only through setSaveEnabled
	 * so the menu is refreshed.
	 */
	private boolean saveEnabled;
	protected Handler messageHandler = new AudioInfoHandler(this);
	TextView recordEnterButton;
	View txtLayout;
	View recordPartLayout;
	private View recordTxtLayout;
	View recordContentView;
	private View recordButton;
	private View recordWarning;
	private AudioAnimView recordAnimView;
	SoundView recordPlayer;
	boolean panelAnimating;
	Runnable recordStartRunnable = new AudioTimerRunnable(this);


	/**
	 * The finally block resets a SoundView to state 13 even if stopping throws. That is
	 * recordPlayer while the record panel is inflated and not GONE, otherwise hasAudioPlayer.
	 * Clearing playing first keeps onBackPressed and the home button from stopping playback again.
	 */
	final void stopAudioPlayback() {
		try {
			this.playing = false;
			audioPlayer.stopPlayback();
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if ((null != recordContentView) &&recordContentView.getVisibility()!=View.GONE) {
				this.recordPlayer.setState(13);
			}else{
				this.hasAudioPlayer.setState(13);
			}
		}
		
	}

	/**
	 * Returns the record part's top edge in screen pixels, the y entry filled in by
	 * getLocationOnScreen.
	 */
	final int getRecordPlayerScreenY() {
		int[] location = new int[2];
		this.recordPartLayout.getLocationOnScreen(location);
		return location[1];
	}

	/**
	 * The intro text moves up 90dp and fades out. The record text starts 90dp lower and
	 * transparent, then rises into place. Both moves take 500 ms and run together, so one text
	 * replaces the other. The record part plays an XML animation whose listener is
	 * AudioControlsHideListener.
	 */
	private void showRecordPanel() {
		int dy = DensityUtils.dip2px(this, 90.0F);
		txtLayout.animate().setDuration(500).alpha(0L).translationYBy(-dy).start();
		recordEnterButton.animate().setDuration(1500).alpha(0L).start();
		
		recordTxtLayout.setTranslationY(dy);
		recordTxtLayout.setAlpha(0);
		recordTxtLayout.animate().setDuration(500).alpha(1L).translationYBy(-dy).start();
		
		this.recordPlayer.setAlpha(0);
		this.recordPlayer.animate().setDuration(500).setInterpolator(new AccelerateDecelerateInterpolator()).alpha(1L).start();
		
		Animation inAnim = AnimationUtils.loadAnimation(this, R.anim.audio_record_up_in);
		inAnim.setAnimationListener(new AudioControlsHideListener(this));
		this.recordPartLayout.startAnimation(inAnim);
		
		// Made visible last; playAudio and stopAudioPlayback test this visibility to pick which
		// player shows the state.
		this.recordContentView.setVisibility(View.VISIBLE);
	}

	/**
	 * Disabling the button and setting panelAnimating first keeps a second tap from starting the
	 * panel again mid-animation. The panel is inflated only on first use, because a ViewStub can
	 * inflate once.
	 */
	private void startRecording() {
		this.recordEnterButton.setEnabled(false);
		this.panelAnimating = true;
		if (this.recordContentView == null) {
			inflateRecordPanel();
		}
		showRecordPanel();
	}

	/**
	 * Mirror of showRecordPanel. The intro text starts 90dp up and moves back down while fading
	 * in, the record text fades out moving down, and the record part plays the down-out animation
	 * with AudioHintHideListener.
	 */
	final void hideRecordPanel() {
		this.panelAnimating = true;
		int dy = DensityUtils.dip2px(this, 90.0F);
		
		txtLayout.setTranslationY(-dy);
		txtLayout.animate().setDuration(500).alpha(1L).translationYBy(dy).start();
		this.recordPlayer.animate().setDuration(1500).setInterpolator(new AccelerateDecelerateInterpolator()).alpha(0L).start();
		recordEnterButton.animate().setDuration(500).alpha(1L).start();
		txtLayout.setVisibility(View.VISIBLE);
		this.recordEnterButton.setVisibility(View.VISIBLE);
		
		recordTxtLayout.animate().setDuration(500).alpha(0L).translationYBy(dy).start();
		Animation outAnim = AnimationUtils.loadAnimation(this, R.anim.audio_record_down_out);
		outAnim.setAnimationListener(new AudioHintHideListener(this));
		this.recordPartLayout.startAnimation(outAnim);
	}

	private void onPlayerClicked() {
		// States 10 and 12 resolve and play the cached clip, and 21 (set by playAudio while
		// playing) stops it. State 13 replays the cached file directly; other states are ignored.
		switch (this.hasAudioPlayer.getState()) {
		case 10:
		case 12:
			playLocalAudio();
			break;
		case 21:
			stopAudioPlayback();
			break;
		case 13:
			String path = AudioCacheManager.getInstance(
					getApplicationContext()).getFile(this.audioUri).getPath();
			playAudio(path);
		}
	}

	/**
	 * State 11 is set and the click listener dropped, so taps are ignored while the file is
	 * resolved. An existing cache file plays at once. A missing file is downloaded, and the
	 * download callbacks restore the listener. A null file sets state 12, which a later tap
	 * retries.
	 */
	private void playLocalAudio() {
		this.hasAudioPlayer.setOnClickListener(null);
		this.hasAudioPlayer.setState(11);

		File samplePath = AudioCacheManager.getInstance(
				getApplicationContext()).getFile(this.audioUri);
		if (samplePath != null) {
			if (samplePath.exists()) {
				this.hasAudioPlayer.setOnClickListener(this);
				this.hasAudioPlayer.setState(13);
				playAudio(samplePath.getPath());
			} else {
				downloadAudio(samplePath);
			}
		} else {
			this.hasAudioPlayer.setState(12);
			this.hasAudioPlayer.setOnClickListener(this);
		}
	}

	/**
	 * Sends the file at audioPath together with the length field from getUploadParams. The
	 * result arrives through onSuccess, onFailure or onError.
	 */
	private void uploadAudio() {
		// onFailure and onError dismiss this dialog; onSuccess leaves it to the handler.
		showLoadingDialog();
		ThreadPoolManager.getInstance().execute(
				new RequestTask("media/voiceUpload.do", new File(audioPath),
						AudioUploadBeans.class, getUploadParams(), this, true));
	}

	private void showDiscardDialog() {
		// Built on first use and kept, so onBackPressed can check isShowing and avoid opening it
		// twice.
		if (this.confirmDialog == null)
			this.confirmDialog = new DialogBuilder(this)
					.setTitle(R.string.alert_alert)
					.setMessage("您已录制了语音，确定要放弃吗？")
					.setLeftButton(R.string.txt_cancle_share,
							new AudioDiscardCancelListener(this))
					.setRightButton(R.string.btn_verify,
							new AudioRecordExitListener(this)).create();
		this.confirmDialog.show();
	}

	private void downloadAudio(File file) {
		HttpDownloader.getInstance().download(this.audioUri, file, this);
	}

	/**
	 * The player is created on first use, with this activity as its completion listener.
	 */
	void playAudio(String path) {
		if (this.audioPlayer == null) {
			this.audioPlayer = new AudioPlayer(this);
			this.audioPlayer.setCompletionListener(this);
		}
		// Any view left in playing state 21 is reset to 13 before the new source starts, so only
		// one view shows as playing.
		if ((this.recordPlayer != null)&&(this.recordPlayer.getState() == 21)) {
			this.recordPlayer.setState(13);
		}
		if (this.hasAudioPlayer.getState() == 21) {
			this.hasAudioPlayer.setState(13);
		}
		this.audioPlayer.setDataSource(path);
		try {
			this.playing = true;
			this.audioPlayer.restartPlayback();
			if ((null != recordContentView) && recordContentView.getVisibility()!=View.GONE) {
				this.recordPlayer.setState(21);
			}else{
				this.hasAudioPlayer.setState(21);
			}
		} catch (Exception e) {
			this.playing = false;
			if ((null != recordContentView) && recordContentView.getVisibility()!=View.GONE) {
				this.recordPlayer.setState(20);
			}else{
				this.hasAudioPlayer.setState(20);
			}
			e.printStackTrace();
		}
	}

	/**
	 * With timeout true the take is kept at any length. Otherwise a take shorter than 3 (in
	 * getCurrentTime units) is discarded, and a too-short message is shown.
	 */
	void stopAudioRecording(boolean timeout) {
		if (!timeout) {
			this.recordConfirmed = false;
		}
		this.recordContentView.setBackgroundColor(0);

		// The elapsed time is read before the recorder stops. Stop errors are swallowed, and the
		// animation stop and state 3 apply either way.
		int time = this.recordPlayer.getCurrentTime();
		try {
			this.audioRecorder.stopRecording();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			this.recordAnimView.stopAnimation();
			this.recordPlayer.setState(3);
		}

		// A timed-out retake promotes pendingPath to audioPath, replacing the earlier take.
		if (timeout) {
			if (this.pendingPath == null) {
				this.recordTime = time;
				this.recordPlayer.setTimeAndFlag(this.recordTime, false);
			} else {
				this.audioPath = this.pendingPath;
				this.pendingPath = null;
				this.recordTime = time;
				this.recordPlayer.setTimeAndFlag(this.recordTime, false);
				showRecordToast();
			}
			if (this.recordTime != 0)
				this.recordPlayer.setVisibility(View.VISIBLE);
			else {
				this.recordPlayer.setVisibility(View.GONE);
			}
		} else {
			// With a time of 2 on a first take, audioPath is cleared and 0 is shown. With a time
			// of 2 on a retake, only pendingPath is dropped and the earlier recordTime is shown
			// again.
			if (time < 3) {
				showSnackbar(R.string.audio_info_recording_too_short_record);
				if (this.pendingPath == null) {
					this.audioPath = null;
					this.recordPlayer.setTimeAndFlag(0, false);
				} else {
					this.pendingPath = null;
					this.recordPlayer.setTimeAndFlag(this.recordTime, false);
				}
			} else {
				showRecordToast();
				if (this.pendingPath == null) {
					this.recordTime = time;
					this.recordPlayer.setTimeAndFlag(this.recordTime, false);
				} else {
					this.audioPath = this.pendingPath;
					this.pendingPath = null;
					this.recordTime = time;
					this.recordPlayer.setTimeAndFlag(this.recordTime, false);
				}
			}
			this.recordWarning.setVisibility(View.VISIBLE);
			// Save is enabled only while a kept take exists; the timeout branch leaves saveEnabled
			// unchanged.
			setSaveEnabled((this.audioPath != null)
					&& (!TextUtils.isEmpty(this.audioPath)));
			if (this.recordTime != 0)
				this.recordPlayer.setVisibility(View.VISIBLE);
			else
				this.recordPlayer.setVisibility(View.GONE);
		}
	}

	/**
	 * invalidateOptionsMenu makes onPrepareOptionsMenu run again and apply the new flag.
	 */
	private void setSaveEnabled(boolean enabled) {
		this.saveEnabled = enabled;
		invalidateOptionsMenu();
	}

	private void initToolbarAndViews() {
		setMenuResId(R.menu.audio_info_menu);
		String title = getString(R.string.audio_info_title);
		setToolbarTitleAndIcon(title, R.drawable.coffee_activity_back_selector);

		this.txtLayout = findViewById(R.id.audio_info_txt_layout);
		this.noAudioLayout = findViewById(R.id.audio_info_no_audio_content);
		this.noAudioSubLayout = findViewById(R.id.audio_info_no_audio_sub_content);
		this.hasAudioPlayer = ((SoundView) findViewById(R.id.audio_info_has_audio_player));
		this.hasAudioLayout = findViewById(R.id.audio_info_has_audio_content);
		this.recordEnterButton = ((TextView) findViewById(R.id.audio_info_record_enter_btn));
		this.recordEnterButton.setOnClickListener(this);
		this.hasAudioPlayer.setOnClickListener(this);
	}

	/**
	 * An existing clip needs both a positive EXTRA_AUDIO_TIME and a non-empty EXTRA_AUDIO_URI. For
	 * example, a time of 5 with a null URI shows the empty layout.
	 */
	private void initAudioFromIntent() {
		Intent intent = getIntent();
		this.audioTime = intent.getIntExtra("EXTRA_AUDIO_TIME", 0);
		this.audioUri = intent.getStringExtra("EXTRA_AUDIO_URI");
		if ((this.audioTime > 0) && (this.audioUri != null)
				&& (!TextUtils.isEmpty(this.audioUri))) {
			this.noAudioLayout.setVisibility(View.GONE);
			this.noAudioSubLayout.setVisibility(View.GONE);
			this.hasAudioLayout.setVisibility(View.VISIBLE);
			this.hasAudioPlayer.setVisibility(View.VISIBLE);
			this.hasAudioPlayer.setOnClickListener(this);

			this.recordEnterButton.setText(R.string.audio_info_re_record);
			this.hasAudioPlayer.setTimeAndFlag(this.audioTime, false);
		} else {
			this.noAudioLayout.setVisibility(View.VISIBLE);
			this.noAudioSubLayout.setVisibility(View.VISIBLE);
			this.hasAudioLayout.setVisibility(View.GONE);
			this.hasAudioPlayer.setVisibility(View.GONE);
			this.recordEnterButton.setText(R.string.audio_info_no_audio_record);
		}
		this.hasAudioPlayer.setThemeColor(1);
	}

	/**
	 * startRecording calls this only while recordContentView is null, so the stub is inflated just
	 * once.
	 */
	private void inflateRecordPanel() {
		ViewStub stub = (ViewStub) findViewById(R.id.audio_record_view_stub);
		stub.inflate();
		this.recordContentView = findViewById(R.id.audio_record_content_view);
		this.recordTxtLayout = findViewById(R.id.audio_record_txt_part_layout);
		this.recordPlayer = ((SoundView) findViewById(R.id.audio_record_player));
		this.recordPartLayout = findViewById(R.id.audio_record_part_layout);
		this.recordButton = findViewById(R.id.audio_record_btn);
		this.recordWarning = findViewById(R.id.audio_record_warning);
		this.recordAnimView = ((AudioAnimView) findViewById(R.id.audio_record_anim_view));
		this.recordPlayer.setThemeColor(1);
		this.recordPlayer.setTimeAndFlag(0, false);
		this.recordPlayer.setVisibility(View.GONE);
		this.recordPlayer.setTimeListener(new RecordTimeoutListener(this));
		this.recordPlayer.setOnClickListener(new PlayClickListener(this));
		this.recordButton.setOnTouchListener(new RecordTouchListener(this));
		this.recordContentView
				.setOnTouchListener(new SlideDismissTouchListener(this));
	}

	/**
	 * Starts a take. The first take writes straight to audioPath. Later takes write to
	 * pendingPath, so the earlier take survives until stopAudioRecording decides.
	 */
	final void startAudioRecording() {
		// The panel is dimmed while recording; stopAudioRecording and the failure path reset the
		// background to 0.
		this.recordContentView.setBackgroundColor(Color
				.parseColor("#55000000"));
		this.recordWarning.setVisibility(View.GONE);

		String tempPath = AudioCacheManager.getInstance(
				getApplicationContext()).createTempPath();
		if (this.audioPath == null)
			this.audioPath = tempPath;
		else {
			this.pendingPath = tempPath;
		}
		try {
			if (this.hasAudioPlayer.getState() == 21) {
				this.hasAudioPlayer.setState(13);
			}
			if (this.recordPlayer.getState() == 21) {
				this.recordPlayer.setState(13);
			}
			// Both players are reset and playback stopped before the recorder takes the new path.
			stopAudioPlayback();
			this.recordPlayer.setState(1);
			// The first take creates the recorder and starts it; later takes reuse it through
			// restartRecording.
			if (this.audioRecorder == null) {
				this.audioRecorder = new AudioRecorder(this);
				this.audioRecorder.startRecording(tempPath);
			} else {
				this.audioRecorder.restartRecording(tempPath);
			}
			this.recordAnimView.startAnimation();
			this.recordPlayer.setState(2);
			this.recordPlayer.setVisibility(View.VISIBLE);
		} catch (Exception e) {
			e.printStackTrace();
			this.recordContentView.setBackgroundColor(0);
			this.recordWarning.setVisibility(View.VISIBLE);
			this.recordPlayer.setState(3);
			this.recordConfirmed = false;
			if (this.pendingPath == null) {
				this.audioPath = null;
				this.recordTime = 0;
			} else {
				this.pendingPath = null;
			}
			if (this.recordTime != 0)
				this.recordPlayer.setVisibility(View.VISIBLE);
			else {
				this.recordPlayer.setVisibility(View.GONE);
			}
			this.recordPlayer.setTimeAndFlag(this.recordTime, false);
		}
	}

	/**
	 * The custom toast sits two thirds of the way down recordPlayer. For example, a window y of
	 * 400 and a height of 90 px give an offset of 400 + 60 = 460.
	 */
	private void showRecordToast() {
		int[] location = new int[2];
		this.recordPlayer.getLocationInWindow(location);
		int top = location[1];
		int y = top + this.recordPlayer.getHeight() * 2 / 3;
		Toast toast = new Toast(this);
		toast.setView(LayoutInflater.from(this).inflate(
				R.layout.toast_audio_record, null));
		toast.setGravity(49, 0, y);
		toast.setDuration(Toast.LENGTH_LONG);
		toast.show();
	}

	@Override
	protected boolean isWelcomeRedirectEnabled() {
		return true;
	}

	/**
	 * Once a take exists, back opens the discard dialog instead of leaving. A back press while the
	 * dialog is showing falls through, stops playback and leaves.
	 */
	@Override
	public void onBackPressed() {
		if (!(TextUtils.isEmpty(this.audioPath))
				&& ((this.confirmDialog == null) || (!this.confirmDialog
						.isShowing()))){
			showDiscardDialog();
		}else {
			if (playing) {
				audioPlayer.stopPlayback();
			}
			super.onBackPressed();
		}
			
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.audio_info_record_enter_btn:
			if (!panelAnimating) {
			}
			startRecording();
			break;
		case R.id.audio_info_has_audio_player:
			onPlayerClicked();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.coffee_audio_info_layout);
		initToolbarAndViews();
		initAudioFromIntent();
	}

	/**
	 * Player and recorder stop errors are caught separately, so one failing does not skip the
	 * other. Both are then nulled and each SoundView's bitmaps recycled.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		AudioCacheManager.getInstance(getApplicationContext()).clearTempFiles();
		// Removes any queued recordStartRunnable so it cannot run after destroy.
		this.messageHandler.removeCallbacks(this.recordStartRunnable);
		try {
			if (this.audioPlayer != null)
				this.audioPlayer.stopPlayback();
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			if (this.audioRecorder != null)
				this.audioRecorder.stopRecording();
		} catch (Exception e) {
			e.printStackTrace();
		}
		this.audioPlayer = null;
		this.audioRecorder = null;
		if (this.recordPlayer != null) {
			this.recordPlayer.recycleBitmaps();
		}
		if (this.hasAudioPlayer != null) {
			this.hasAudioPlayer.recycleBitmaps();
		}
	}

	@Subscribe
	public void onEvent(Events.AudioStateEvent event) {
		if (event == null)
			return;
		if ((null != this.audioPlayer) && (event.isStopAudio()))
			this.audioPlayer.stopPlayback();
	}

	/**
	 * Save starts the upload. Home opens the discard dialog and consumes the event while a take
	 * exists; otherwise it stops playback and falls through to the base handling.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.audio_info_save_btn) {
			uploadAudio();
		} else if (item.getItemId() == android.R.id.home) {
			if (!(TextUtils.isEmpty(this.audioPath))) {
				showDiscardDialog();
				return true;
			} else {
				if (playing) {
					audioPlayer.stopPlayback();
				}
			}
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Only the first menu item is checked, and only when it is the save button.
		if (menu.getItem(0).getItemId() == R.id.audio_info_save_btn) {
			if (this.saveEnabled)
				menu.getItem(0).setEnabled(true);
			else {
				menu.getItem(0).setEnabled(false);
			}
		}
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public void onPlaybackCompleted(MediaPlayer mp) {
		playing = false;
		if (this.recordPlayer != null) {
			this.recordPlayer.setState(13);
		}
		this.hasAudioPlayer.setState(13);
	}

	@Override
	public void onFailure(BaseBean info) {
		dismissLoadingDialog();
		Message msg = Message.obtain();
		msg.what = 4;
		msg.obj = (info == null ? "上传失败！" : info.getMsg());
		this.messageHandler.sendMessage(msg);
	}

	@Override
	public void onDownloadSuccess(String file) {
		hasAudioPlayer.setOnClickListener(this);
		hasAudioPlayer.setState(13);
		playAudio(AudioCacheManager.getInstance(getApplicationContext())
				.getFile(audioUri).getPath());
		
	}

	@Override
	public void onSuccess(BaseBean info) {
		Message msg = Message.obtain();
		msg.what = 5;
		msg.obj = info;
		this.messageHandler.sendMessage(msg);
	}

	@Override
	public void onDownloadFailure(String msg) {
		hasAudioPlayer.setState(12);
		hasAudioPlayer.setOnClickListener(this);
	}

	@Override
	public void onError(String msg) {
		dismissLoadingDialog();
		Message emsg = Message.obtain();
		emsg.what = 6;
		emsg.obj = msg;
		this.messageHandler.sendMessage(emsg);
	}

	/**
	 * For example, a recordTime of 8 is sent as second=8.
	 */
	public ArrayList<BasicNameValuePair> getUploadParams() {
		ArrayList<BasicNameValuePair> al = new ArrayList<BasicNameValuePair>();
		al.add(new BasicNameValuePair("second", recordTime + ""));
		return al;
	}
}
