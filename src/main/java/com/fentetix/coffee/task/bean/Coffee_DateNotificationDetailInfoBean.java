/*
 * Response bean for a single date's details. The payload holds a code, an image, copy text, a
 * validity period, names, meeting and real times, a state code, a read value, and avatars and
 * genders for both the user and the other party. Every field is private with a plain getter and
 * setter, so the bean stores values exactly as received and adds no logic. Both the bean and its
 * payload declare Serializable.
 */
package com.fentetix.coffee.task.bean;

import java.io.Serializable;

/**
 * 约会详情信息
 */
public class Coffee_DateNotificationDetailInfoBean extends BaseBean implements
		Serializable {
	/**
	 * Payload of the response; it is null until it is filled or set through setData.
	 */
	private Data data;

	public Data getData() {
		return data;
	}

	public void setData(Data data) {
		this.data = data;
	}

	/**
	 * Non-static inner class, so a Data instance keeps a reference to its enclosing bean.
	 * Serializing a Data on its own therefore also writes that enclosing bean.
	 */
	public class Data implements Serializable {
		private String code;// 验证码
		private String image;// 图片
		private String copywriter;// 文案
		private String effectTime;// 有效期
		private String avatar;// 头像
		private String name;// 名字
		/**
		 * Gender, state and read values stay raw ints. No method here maps them to meanings, so
		 * callers must interpret the codes themselves.
		 */
		private int gender;// 性别
		private String businessName;// 公司简称
		private String meetTime;// 约见时间
		private String realTime;// 真实时间
		private int state;// 状态
		private int notRead;// 是否已读
		private String objUserId;// 对方的id
		private String objAvatar;// 对方头像
		private int objGender;// 对方性别

		public String getAvatar() {
			return avatar;
		}

		public void setAvatar(String avatar) {
			this.avatar = avatar;
		}

		public String getBusinessName() {
			return businessName;
		}

		public void setBusinessName(String businessName) {
			this.businessName = businessName;
		}

		public String getCode() {
			return code;
		}

		public void setCode(String code) {
			this.code = code;
		}

		public String getCopywriter() {
			return copywriter;
		}

		public void setCopywriter(String copywriter) {
			this.copywriter = copywriter;
		}

		public String getEffectTime() {
			return effectTime;
		}

		public void setEffectTime(String effectTime) {
			this.effectTime = effectTime;
		}

		public int getGender() {
			return gender;
		}

		public void setGender(int gender) {
			this.gender = gender;
		}

		public String getImage() {
			return image;
		}

		public void setImage(String image) {
			this.image = image;
		}

		public String getMeetTime() {
			return meetTime;
		}

		public void setMeetTime(String meetTime) {
			this.meetTime = meetTime;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public int getState() {
			return state;
		}

		public void setState(int state) {
			this.state = state;
		}

		public int getNotRead() {
			return notRead;
		}

		public void setNotRead(int notRead) {
			this.notRead = notRead;
		}

		public String getRealTime() {
			return realTime;
		}

		public void setRealTime(String realTime) {
			this.realTime = realTime;
		}

		public String getObjUserId() {
			return objUserId;
		}

		public void setObjUserId(String objUserId) {
			this.objUserId = objUserId;
		}

		public String getObjAvatar() {
			return objAvatar;
		}

		public void setObjAvatar(String objAvatar) {
			this.objAvatar = objAvatar;
		}

		public int getObjGender() {
			return objGender;
		}

		public void setObjGender(int objGender) {
			this.objGender = objGender;
		}

	}
}
