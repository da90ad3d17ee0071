/*
 * Holds one chat: a MailContent with the two participants, their like and read state, and the
 * messages as MailItem entries, reached through getData(). Fields prefixed obj describe the other
 * party and the unprefixed userId, nickName, avatar and gender describe the other side, matching
 * the "me" and "other party" sides of likeState.
 */
package com.fentetix.coffee.task.bean;

import java.util.ArrayList;

public class KJ_MailContentBean extends BaseBean {
	private MailContent data;

	public MailContent getData() {
		return data;
	}

	public void setData(MailContent data) {
		this.data = data;
	}

	/**
	 * 消息-聊天内容
	 * 
	 * 
	 */
	public class MailContent {
		private String userId;
		private String nickName;
		private String avatar;
		private int gender;
		private String objUserId;
		private String objNickname;
		private String objAvatar;
		private int objGender;
		/** 喜欢状态 0未喜欢 1我喜欢 2对方喜欢 3互相喜欢 */
		private int likeState;
		/** 是否已离开了聊天界面 0聊天中 1已离开 */
		private int isQuiet;
		/** 未读消息的条数 */
		private int notRead;

		/**
		 * messageList holds MailItem, the same type KJ_MailSendBean returns as its data, so a sent
		 * message can be added to this list without conversion.
		 */
		private ArrayList<MailItem> messageList;

		public String getAvatar() {
			return avatar;
		}

		public int getGender() {
			return gender;
		}

		public int getIsQuiet() {
			return isQuiet;
		}

		/**
		 * The likeState codes read as two bits: 1 and 2 each mark one side, and 3 = 1 + 2 means
		 * both sides like each other.
		 */
		public int getLikeState() {
			return likeState;
		}

		public ArrayList<MailItem> getMessageList() {
			return messageList;
		}

		public String getNickName() {
			return nickName;
		}

		/**
		 * notRead is a plain count that is not recomputed from messageList, so it changes only
		 * when set.
		 */
		public int getNotRead() {
			return notRead;
		}

		public String getObjAvatar() {
			return objAvatar;
		}

		public int getObjGender() {
			return objGender;
		}

		public String getObjNickname() {
			return objNickname;
		}

		public String getObjUserId() {
			return objUserId;
		}

		public String getUserId() {
			return userId;
		}

		public void setAvatar(String avatar) {
			this.avatar = avatar;
		}

		public void setGender(int gender) {
			this.gender = gender;
		}

		public void setIsQuiet(int isQuiet) {
			this.isQuiet = isQuiet;
		}

		public void setLikeState(int likeState) {
			this.likeState = likeState;
		}

		public void setMessageList(ArrayList<MailItem> messageList) {
			this.messageList = messageList;
		}

		public void setNickName(String nickName) {
			this.nickName = nickName;
		}

		public void setNotRead(int notRead) {
			this.notRead = notRead;
		}

		public void setObjAvatar(String objAvatar) {
			this.objAvatar = objAvatar;
		}

		public void setObjGender(int objGender) {
			this.objGender = objGender;
		}

		public void setObjNickname(String objNickname) {
			this.objNickname = objNickname;
		}

		public void setObjUserId(String objUserId) {
			this.objUserId = objUserId;
		}

		public void setUserId(String userId) {
			this.userId = userId;
		}

	}
	
}
