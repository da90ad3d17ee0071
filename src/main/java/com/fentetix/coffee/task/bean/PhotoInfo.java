/*
 * Describes one photo: its id, URL and owner id, int flags for verification and avatar use, and
 * two public load flags.
 */
package com.fentetix.coffee.task.bean;

import java.io.Serializable;

public class PhotoInfo implements Serializable {
	private static final long serialVersionUID = -4497202391365217225L;
	/**
	 * These public flags start false and are not transient, so their current values are written
	 * out with the rest of the object when it is serialized.
	 */
	public boolean bigLoaded;
	public boolean smallLoaded;
	private String photoId;
	private String photoUrl;
	private String userId;
	private int verified;
	private int avatar;

	public int getAvatar() {
		return avatar;
	}

	public String getPhotoId() {
		return photoId;
	}

	public String getPhotoUrl() {
		return photoUrl;
	}

	public String getUserId() {
		return userId;
	}

	public int getVerified() {
		return verified;
	}

	public void setAvatar(int avatar) {
		this.avatar = avatar;
	}

	public void setPhotoId(String photoId) {
		this.photoId = photoId;
	}

	public void setPhotoUrl(String photoUrl) {
		this.photoUrl = photoUrl;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setVerified(int verified) {
		this.verified = verified;
	}

}
