/*
 * Holds three verification status codes inside MyVerification, read through getData().
 */
package com.fentetix.coffee.task.bean;

/**
 * 获取我的认证信息信息类
 * 
 * 
 */
public class KJ_MyVerificationBean extends BaseBean {
	
	private MyVerification data;

	public MyVerification getData() {
		return data;
	}

	public void setData(MyVerification data) {
		this.data = data;
	}

	/**
	 * 认证进度列表
	 * 
	 * 
	 */
	public class MyVerification {

		/** 0未验证 1验证成功 2验证失败 3验证中 */
		private int identity;

		/** 0未验证 1验证成功 2正在验证  3验证失败*/
		private int cardVerify;

		/** 0未验证 1验证成功 2正在验证  3验证失败*/
		private int mobileVerify;

		/**
		 * identity swaps codes 2 and 3 compared with the other two fields: for identity 2 is
		 * failed and 3 is in progress, but for cardVerify and mobileVerify it is the reverse, so
		 * one shared mapping would mislabel them. An unset field reads 0, which means unverified
		 * for all three.
		 */
		public int getCardVerify() {
			return cardVerify;
		}

		public int getIdentity() {
			return identity;
		}

		public int getMobileVerify() {
			return mobileVerify;
		}

		public void setCardVerify(int cardVerify) {
			this.cardVerify = cardVerify;
		}

		public void setIdentity(int identity) {
			this.identity = identity;
		}

		public void setMobileVerify(int mobileVerify) {
			this.mobileVerify = mobileVerify;
		}

	}

}
