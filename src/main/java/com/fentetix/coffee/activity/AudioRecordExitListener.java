/*
 * Dialog click handler that leaves the audio activity for any button pressed. It logs an analytics
 * event, stops playback only while the playing flag is set, and finishes the activity.
 */
package com.fentetix.coffee.activity;

import android.content.DialogInterface;

import com.umeng.analytics.MobclickAgent;

class AudioRecordExitListener implements DialogInterface.OnClickListener
{

	AudioRecordExitListener( Coffee_AudioInfoActivity activity_)
	{
		activity = activity_;
	}

	@Override
	public void onClick( DialogInterface arg0, int index )
	{
		MobclickAgent.onEvent(activity, "audio_record_exit_event");
		if (activity.playing) {
			activity.audioPlayer.stopPlayback();
		}
		activity.finish();
	}
	
	final Coffee_AudioInfoActivity activity;
}
