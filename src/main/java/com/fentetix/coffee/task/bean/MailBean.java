/*
 * Holds a list of MessageInfo entries, each combining a message's content, type, send time and
 * unread count with another user's id, name, age, avatar, position and relation.
 */
package com.fentetix.coffee.task.bean;

import java.util.ArrayList;

public class MailBean extends BaseBean {

	private ArrayList<MessageInfo> data;

	public ArrayList<MessageInfo> getData() {
		return data;
	}

	public void setData(ArrayList<MessageInfo> data) {
		this.data = data;
	}

	@SuppressWarnings("unused")
	public class MessageInfo{
		/**
		 * Age is held as text while notReadCount and messageType are ints, so numeric work on age
		 * needs parsing first.
		 */
		private String age;
		private String avatar;
		private String content;
		private int messageType;
		private int notReadCount;
		private String objUserId;
		private String position;
		private String realName;
		private String relation;
		private String sendTime;

		public String getAge() {
			return age;
		}

		public String getAvatar() {
			return avatar;
		}

		public String getContent() {
			return content;
		}

		public int getMessageType() {
			return messageType;
		}

		public int getNotReadCount() {
			return notReadCount;
		}

		public String getObjUserId() {
			return objUserId;
		}

		public String getPosition() {
			return position;
		}

		public String getRealName() {
			return realName;
		}

		public String getRelation() {
			return relation;
		}

		public String getSendTime() {
			return sendTime;
		}

		public void setAge(String age) {
			this.age = age;
		}

		public void setAvatar(String avatar) {
			this.avatar = avatar;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public void setMessageType(int messageType) {
			this.messageType = messageType;
		}

		public void setNotReadCount(int notReadCount) {
			this.notReadCount = notReadCount;
		}

		public void setObjUserId(String objUserId) {
			this.objUserId = objUserId;
		}

		public void setPosition(String position) {
			this.position = position;
		}

		public void setRealName(String realName) {
			this.realName = realName;
		}

		public void setRelation(String relation) {
			this.relation = relation;
		}

		public void setSendTime(String sendTime) {
			this.sendTime = sendTime;
		}
	}
}
