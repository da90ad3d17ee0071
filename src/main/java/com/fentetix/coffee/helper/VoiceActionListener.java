/*
 * Applies a VoiceStateRequester result: 1 plays the clip, 2 sets state 32 and shows the server
 * message, and 3 restores state 13.
 */
package com.fentetix.coffee.helper;

/** 语音操作事件回调监听器 */
class VoiceActionListener implements VoiceStateCallback {
	
	final SoundViewController host;
	
	VoiceActionListener(SoundViewController h) {
		host = h;
	}
	
	@Override
	public void onResult(int result, String message) {
		switch (result) {
		case 1:
			host.play();
			break;

		case 2:
			host.soundView.setState(32);
			host.stateChecker.showMessage(message);
			break;
			
		case 3:
			host.soundView.setState(13);
			break;
			
		default:
			break;
		}
	}

}
