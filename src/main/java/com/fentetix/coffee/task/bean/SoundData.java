/*
 * Holds one voice record's id, length, link and verification flag as a plain Serializable value
 * with a getter and setter for each field.
 */
package com.fentetix.coffee.task.bean;

import java.io.Serializable;

public class SoundData implements Serializable{

	private String voiceId; // 声音 id
	private int voiceTime; // 声音长度
	private String voiceUrl; // 声音地址
	/**
	 * An integer flag with no value range given here; it reads 0 until set or parsed.
	 */
	private int voiceVerified;
	
	public String getVoiceId() {
		return voiceId;
	}
	
	public int getVoiceTime() {
		return voiceTime;
	}
	
	public String getVoiceUrl() {
		return voiceUrl;
	}

	public int getVoiceVerified() {
		return voiceVerified;
	}

	public void setVoiceId(String voiceId) {
		this.voiceId = voiceId;
	}

	public void setVoiceTime(int voiceTime) {
		this.voiceTime = voiceTime;
	}

	public void setVoiceUrl(String voiceUrl) {
		this.voiceUrl = voiceUrl;
	}

	public void setVoiceVerified(int voiceVerified) {
		this.voiceVerified = voiceVerified;
	}
}
