/*
 * Response bean for combined email and company-card verification. Its data payload holds ten
 * integer status codes for the user's verification states. Every code except the guest flag has a
 * plain getter and setter that pass the raw number through unchanged.
 */
package com.fentetix.coffee.task.bean;

public class CheckEmailOrCompanyCardVerifyBean extends BaseBean {
	
	private Data data;

	public Data getData() {
		return data;
	}

	public void setData(Data data) {
		this.data = data;
	}

	/**
	 * Non-static inner class, so each Data instance is tied to an enclosing
	 * CheckEmailOrCompanyCardVerifyBean and cannot be constructed without one.
	 */
	public class Data {

		// isAuth：是否已验证（0未 1已验证）
		private int isAuth;
		// 用戶是否支持 变更公司验证（0不支持 1支持）
		private int isAuthSwitch;
		// 公司邮箱验证状态（0未验证 1已验证 2审核中）
		int emailState;
		// 邀请验证状态（0未验证 1已验证）
		int inviteState;
		// 是否是访客账号（0否 1是）
		int isGuestPattern;
		// 邮箱验证状态（0未验证 1待验证 2验证中 3验证成功）
		private int verify;
		// 名片验证审核状态（0未验证 1待认证 2认证失败 3已认证）
		int cardState;
		// 审核状态（0待审核 1已认证2认证失败3人脸核验成功）
		private int verifyAvatarState;
		// 员工卡审核状态（0待审核 1已认证 2认证失败）
		int businessCardState;
		// 用户身份审核状态（0待审核 1已认证 2认证失败）
        int avatarState;

		public int getIsAuth() {
			return isAuth;
		}

		public void setIsAuth(int isAuth) {
			this.isAuth = isAuth;
		}

		public int getIsAuthSwitch() {
			return isAuthSwitch;
		}

		public void setIsAuthSwitch(int isAuthSwitch) {
			this.isAuthSwitch = isAuthSwitch;
		}

		public int getEmailState() {
			return emailState;
		}

		public void setEmailState(int emailState) {
			this.emailState = emailState;
		}

		public int getInviteState() {
			return inviteState;
		}

		public void setInviteState(int inviteState) {
			this.inviteState = inviteState;
		}

		/**
		 * Only the guest flag is turned into a boolean. It is true only when the stored code is
		 * exactly 1, so 0, 2 or any other value reads as false. It has no int getter and no
		 * setter.
		 */
		public boolean isGuestPattern() {
			return isGuestPattern == 1;
		}

		public int getVerify() {
			return verify;
		}

		public void setVerify(int verify) {
			this.verify = verify;
		}

		public int getCardState() {
			return cardState;
		}

		public void setCardState(int cardState) {
			this.cardState = cardState;
		}

		public int getVerifyAvatarState() {
			return verifyAvatarState;
		}

		public void setVerifyAvatarState(int verifyAvatarState) {
			this.verifyAvatarState = verifyAvatarState;
		}

		public int getBusinessCardState() {
			return businessCardState;
		}

		public void setBusinessCardState(int businessCardState) {
			this.businessCardState = businessCardState;
		}

		public int getAvatarState() {
			return avatarState;
		}

		public void setAvatarState(int avatarState) {
			this.avatarState = avatarState;
		}

	}
}
