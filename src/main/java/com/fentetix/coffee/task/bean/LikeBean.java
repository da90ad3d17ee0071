/*
 * Wraps the result of a like action in a Data record naming two users (ids, nicknames, avatars,
 * with the obj-prefixed fields for the other side), a like-days string and integer state,
 * success-type and failure-type codes. The STATE_ constants name the codes 0 to 3, but nothing in
 * this class compares them with any field.
 */
package com.fentetix.coffee.task.bean;

import java.io.Serializable;

/**
 * 喜欢实体类
 */
@SuppressWarnings("unused")
public class LikeBean extends BaseBean {

	/** 喜欢并成功 */
	public static final int STATE_SUCCESSFULLY = 0;
	/** 资料不完整 */
	public static final int STATE_FAILED_TYPE_PROFILE_INCOMPLETE = 1;
	/** 公司名片无审核通过 */
	public static final int STATE_FAILED_TYPE_COMPANY_CARD_NO_PASS = 2;
	/** 公司邮箱无审核通过 */
	public static final int STATE_FAILED_TYPE_COMPANY_EMAIL_NO_PASS = 3;

	private Data data;

	public Data getData() {
		return data;
	}

	public void setData(Data data) {
		this.data = data;
	}

	/**
	 * Static and Serializable, so it can be created and serialized without a LikeBean; the outer
	 * class itself does not implement Serializable.
	 */
	public static class Data implements Serializable {
		private static final long serialVersionUID = 1L;
		private String avatar;
		private int failedType;
		private String likeDays;
		private String nickName;
		private String objAvatar;
		private String objNickName;
		private String objUserId;
		/**
		 * The only public field and the only one without a getter or setter, so callers read and
		 * write state directly.
		 */
		public int state;
		private int succType;
		private String userId;

		public String getAvatar() {
			return avatar;
		}

		public int getFailedType() {
			return failedType;
		}

		public String getLikeDays() {
			return likeDays;
		}

		public String getNickName() {
			return nickName;
		}

		public String getObjAvatar() {
			return objAvatar;
		}

		public String getObjNickName() {
			return objNickName;
		}

		public String getObjUserId() {
			return objUserId;
		}

		public int getSuccType() {
			return succType;
		}

		public String getUserId() {
			return userId;
		}

		public void setAvatar(String avatar) {
			this.avatar = avatar;
		}

		public void setFailedType(int failedType) {
			this.failedType = failedType;
		}

		public void setLikeDays(String likeDays) {
			this.likeDays = likeDays;
		}

		public void setNickName(String nickName) {
			this.nickName = nickName;
		}

		public void setObjAvatar(String objAvatar) {
			this.objAvatar = objAvatar;
		}

		public void setObjNickName(String objNickName) {
			this.objNickName = objNickName;
		}

		public void setObjUserId(String objUserId) {
			this.objUserId = objUserId;
		}

		public void setSuccType(int succType) {
			this.succType = succType;
		}

		public void setUserId(String userId) {
			this.userId = userId;
		}
	}

}
