/*
 * Models one IM message as a serializable bean with getters and setters, and renders it for
 * logging through toString. Several fields start at non-zero defaults, which stay in place when a
 * value is never set.
 */
package com.fentetix.coffee.websocket;

import com.fentetix.coffee.task.bean.AudienceItem;

import java.io.Serializable;
import java.util.List;

public class MessageBean implements Serializable {

	/**
	 * Fixed so serialized messages keep matching this class while the fields remain compatible.
	 */
	private static final long serialVersionUID = -8410782147240831348L;
	/**
	 * Selects the label that toString adds; the class attaches no other meaning to it.
	 */
	private int msgType;
	private String msgTitle;
	private int msgId;
	private int receiverid;
	private String receivername;
	private String chatmsg;
	private long time;
	private int senderid;
	private String sendername;
	private String avatarUrl;
	private int roomId;
	private int gender;
	/**
	 * Defaults are status 0, flowerCount 1, isVerify 1 and isAuthSwitch 2; isAuth and isAnchor
	 * default to 0.
	 */
	private int status = 0;
	private int isAuth;
	/**
	 * A message whose count is never set reports 1.
	 */
	private int flowerCount = 1;
	private int isAnchor;
	private String erroMsg;
	private int isVerify = 1;
	/**
	 * Null unless set; no default list is created.
	 */
	private List<AudienceItem> atUserList;
	private int isAuthSwitch = 2;

	public int getMsgType() {
		return msgType;
	}

	public void setMsgType(int msgType) {
		this.msgType = msgType;
	}

	public String getMsgTitle() {
		return msgTitle;
	}

	public void setMsgTitle(String msgTitle) {
		this.msgTitle = msgTitle;
	}

	public int getMsgId() {
		return msgId;
	}

	public void setMsgId(int msgId) {
		this.msgId = msgId;
	}

	public int getReceiverid() {
		return receiverid;
	}

	public void setReceiverid(int receiverid) {
		this.receiverid = receiverid;
	}

	public String getReceivername() {
		return receivername;
	}

	public void setReceivername(String receivername) {
		this.receivername = receivername;
	}

	public String getChatmsg() {
		return chatmsg;
	}

	public void setChatmsg(String chatmsg) {
		this.chatmsg = chatmsg;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public int getSenderid() {
		return senderid;
	}

	public void setSenderid(int senderid) {
		this.senderid = senderid;
	}

	public String getSendername() {
		return sendername;
	}

	public void setSendername(String sendername) {
		this.sendername = sendername;
	}

	public String getAvatarUrl() {
		return avatarUrl;
	}

	public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}

	public int getRoomId() {
		return roomId;
	}

	public void setRoomId(int roomId) {
		this.roomId = roomId;
	}

	public int getGender() {
		return gender;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getIsAuth() {
		return isAuth;
	}

	public int getFlowerCount() {
		return flowerCount;
	}

	public int getIsAnchor() {
		return isAnchor;
	}

	public String getErroMsg() {
		return erroMsg;
	}

	public int getIsVerify() {
		return isVerify;
	}

	public void setIsAnchor(int isAnchor) {
		this.isAnchor = isAnchor;
	}

	public void setErroMsg(String erroMsg) {
		this.erroMsg = erroMsg;
	}

	public void setIsVerify(int isVerify) {
		this.isVerify = isVerify;
	}

	public void setFlowerCount(int flowerCount) {
		this.flowerCount = flowerCount;
	}

	public List<AudienceItem> getAtUserList() {
		return atUserList;
	}

	public void setAtUserList(List<AudienceItem> atUserList) {
		this.atUserList = atUserList;
	}

	public int getIsAuthSwitch() {
		return isAuthSwitch;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("[msg@ ").append(" msgType:").append(msgType);
		switch (msgType) {
			case 99:
				builder.append("--->IM登录成功消息");
				break;
			case 100:
				builder.append("--->IM进入普通聊天消息");
				break;
			case 101:
				builder.append("");
				break;
			case 102:
				builder.append("");
				break;
			case 103:
				builder.append("--->IM离开房间消息");
				break;
			case 104:
				builder.append("--->IM主播直播结束消息");
				break;
			case 105:
				builder.append("");
				break;
			case 106:
				builder.append("");
				break;
			case 605:
				builder.append("--->IM评论太过频繁啦，歇会 消息");
				break;
			case 607:
				builder.append("--->IM 账号在其他地方登录消息");
				break;

		}
		// Only some fields are printed: msgTitle, the receiver fields, time, isAuth, isAnchor,
		// erroMsg and atUserList are left out.
		builder.append(" , msgId:").append(msgId);
		builder.append(" , status:").append(status);
		// A null chatmsg, sendername or avatarUrl is appended as the text null, because
		// StringBuilder.append renders null that way.
		builder.append(" , chatMsg:").append(chatmsg);
		builder.append(" , roomId:").append(roomId);
		builder.append(" , flowerCount:").append(flowerCount);
		builder.append(" , gender:").append(gender);
		builder.append(" , sendername:").append(sendername);
		builder.append(" , senderid:").append(senderid);
		builder.append(" , avatarUrl:").append(avatarUrl);
		builder.append(" , isVerify:").append(isVerify);
		builder.append(" , isAuthSwitch:").append(isAuthSwitch).append("]");
		return builder.toString();
	}
}
