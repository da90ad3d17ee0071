/*
 * Holds a short profile in ProfileItme: nickname, avatar, company name and invite count, read
 * through getData().
 */
package com.fentetix.coffee.task.bean;

public class KJ_ProfileBean extends BaseBean {
	private ProfileItme data;

	public ProfileItme getData() {
		return data;
	}

	public void setData(ProfileItme data) {
		this.data = data;
	}

	/**
	 * A non-static inner class, so an instance needs an enclosing KJ_ProfileBean; corporation here
	 * holds what the fuller profile bean calls corporationName, so code that maps between them
	 * must rename the field.
	 */
	public class ProfileItme {

		/** 昵称 */
		private String nickName;

		/** 头像 */
		private String avatar;

		/** 公司名称 */
		private String corporation;

		/** 已邀请人数 */
		private int inviteCount;

		public String getAvatar() {
			return avatar;
		}

		public String getCorporation() {
			return corporation;
		}

		public int getInviteCount() {
			return inviteCount;
		}

		public String getNickName() {
			return nickName;
		}

		public void setAvatar(String avatar) {
			this.avatar = avatar;
		}

		public void setCorporation(String corporation) {
			this.corporation = corporation;
		}

		public void setInviteCount(int inviteCount) {
			this.inviteCount = inviteCount;
		}

		public void setNickName(String nickName) {
			this.nickName = nickName;
		}

	}
}
