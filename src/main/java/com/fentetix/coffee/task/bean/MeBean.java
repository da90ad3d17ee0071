/*
 * Holds a small profile summary: an avatar with its state code, a nickname and a VIP flag.
 */
package com.fentetix.coffee.task.bean;

public class MeBean extends BaseBean {

	private Data data;

	public Data getData() {
		return data;
	}

	public void setData(Data data) {
		this.data = data;
	}

	public static class Data {
		private String avatar;
		private int avatarState;
		/**
		 * The field is named isVip but the accessors are isVip() and setVip(), so bean-style tools
		 * see a property called vip while field-based mapping sees isVip.
		 */
		private boolean isVip;
		private String nickname;

		public String getAvatar() {
			return avatar;
		}

		public int getAvatarState() {
			return avatarState;
		}

		public String getNickname() {
			return nickname;
		}

		public boolean isVip() {
			return isVip;
		}

		public void setAvatar(String avatar) {
			this.avatar = avatar;
		}

		public void setAvatarState(int avatarState) {
			this.avatarState = avatarState;
		}

		public void setNickname(String nickname) {
			this.nickname = nickname;
		}

		public void setVip(boolean isVip) {
			this.isVip = isVip;
		}
	}
}
