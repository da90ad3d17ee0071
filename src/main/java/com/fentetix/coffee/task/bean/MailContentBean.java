/*
 * Holds one conversation as a MailContent: ids, names and avatars for two users, one set plain and
 * one obj-prefixed, plus messageList, a list of this file's MailItem messages, each with content,
 * type and send time.
 */
package com.fentetix.coffee.task.bean;

import java.util.ArrayList;

public class MailContentBean extends BaseBean {

	private MailContent data;

	public MailContent getData() {
		return data;
	}

	public void setData(MailContent data) {
		this.data = data;
	}

	/**
	 * This nested MailItem is a different type from the top-level
	 * com.fentetix.coffee.task.bean.MailItem. Inside this file the simple name refers to this one.
	 * MailSendBean reuses it as its data.
	 */
	@SuppressWarnings("unused")
	public class MailItem {
		private String content;
		private int messageType;
		private String sendTime;

		public String getContent() {
			return content;
		}

		public int getMessageType() {
			return messageType;
		}

		public String getSendTime() {
			return sendTime;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public void setMessageType(int messageType) {
			this.messageType = messageType;
		}

		public void setSendTime(String sendTime) {
			this.sendTime = sendTime;
		}
	}

	@SuppressWarnings("unused")
	public class MailContent {
		private String avatar;
		/**
		 * Null until set; the list is returned as stored, so its order and contents are whatever
		 * the setter received.
		 */
		private ArrayList<MailItem> messageList;
		private String objAvatar;
		private String objRealName;
		private String objUserId;
		private String realName;
		private String userId;

		public String getAvatar() {
			return avatar;
		}

		public ArrayList<MailItem> getMessageList() {
			return messageList;
		}

		public String getObjAvatar() {
			return objAvatar;
		}

		public String getObjRealName() {
			return objRealName;
		}

		public String getObjUserId() {
			return objUserId;
		}

		public String getRealName() {
			return realName;
		}

		public String getUserId() {
			return userId;
		}

		public void setAvatar(String avatar) {
			this.avatar = avatar;
		}

		public void setMessageList(ArrayList<MailItem> messageList) {
			this.messageList = messageList;
		}

		public void setObjAvatar(String objAvatar) {
			this.objAvatar = objAvatar;
		}

		public void setObjRealName(String objRealName) {
			this.objRealName = objRealName;
		}

		public void setObjUserId(String objUserId) {
			this.objUserId = objUserId;
		}

		public void setRealName(String realName) {
			this.realName = realName;
		}

		public void setUserId(String userId) {
			this.userId = userId;
		}
	}
}
