/*
 * Response bean for a list of date notifications. Its payload wraps an ArrayList of items. Each
 * item carries company, image, content, meeting place and time, and creation time, the other
 * user's id, nickname and avatar, plus an int message count and an int notRead value. All members
 * are private with plain getters and setters. setList replaces the stored reference rather than
 * copying the given list.
 */
package com.fentetix.coffee.task.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class Coffee_DateNotificationListBean extends BaseBean implements
		Serializable {
	/**
	 * Fixed serial version id, so serialized instances stay compatible with this class only as
	 * long as this value is left unchanged.
	 */
	private static final long serialVersionUID = -1052111130123470962L;
	private Data data;

	public Data getData() {
		return data;
	}

	public void setData(Data data) {
		this.data = data;
	}

	/**
	 * Non-static inner class holding only the list. getList returns the stored ArrayList itself,
	 * so any change a caller makes to it is seen by the bean.
	 */
	public class Data {

		private ArrayList<ItemInfo> list;

		public ArrayList<ItemInfo> getList() {
			return list;
		}

		public void setList(ArrayList<ItemInfo> list) {
			this.list = list;
		}
	}

	// { businessName：“公司名字”，image:"图片",content:"内容",
	// meetPlace:"约见地点",objAvatar:"对方头像",objNickname:"对方昵称",
	// meetTime:"约见时间",createTime:"创建时间",objUserId:"对方id"}
	public class ItemInfo implements Serializable {
		private String businessName;
		private String image;
		private String content;
		private String objNickname;
		private String meetPlace;
		private String objAvatar;
		private String meetTime;
		private String createTime;
		private String objUserId;
		/**
		 * Number of messages for this item as an int; it is 0 when the value was never filled or
		 * set.
		 */
		private int messageCount;
		/**
		 * Kept as a raw int rather than a boolean, so any code is returned exactly as stored.
		 */
		private int notRead;

		public String getBusinessName() {
			return businessName;
		}

		public void setBusinessName(String businessName) {
			this.businessName = businessName;
		}

		public String getImage() {
			return image;
		}

		public void setImage(String image) {
			this.image = image;
		}

		public String getContent() {
			return content;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public String getObjNickname() {
			return objNickname;
		}

		public void setObjNickname(String objNickname) {
			this.objNickname = objNickname;
		}

		public String getMeetPlace() {
			return meetPlace;
		}

		public void setMeetPlace(String meetPlace) {
			this.meetPlace = meetPlace;
		}

		public String getObjAvatar() {
			return objAvatar;
		}

		public void setObjAvatar(String objAvatar) {
			this.objAvatar = objAvatar;
		}

		public String getMeetTime() {
			return meetTime;
		}

		public void setMeetTime(String meetTime) {
			this.meetTime = meetTime;
		}

		public String getCreateTime() {
			return createTime;
		}

		public void setCreateTime(String createTime) {
			this.createTime = createTime;
		}

		public String getObjUserId() {
			return objUserId;
		}

		public void setObjUserId(String objUserId) {
			this.objUserId = objUserId;
		}

		public int getMessageCount() {
			return messageCount;
		}

		public void setMessageCount(int messageCount) {
			this.messageCount = messageCount;
		}

		public int getNotRead() {
			return notRead;
		}

		public void setNotRead(int notRead) {
			this.notRead = notRead;
		}

	}

}
