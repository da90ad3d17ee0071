/*
 * Plain record of a single message with content, send time and int id, message type, state and
 * type fields. It is not Serializable and shares its simple name with MailContentBean's nested
 * MailItem, which lacks the id, state and type fields.
 */
package com.fentetix.coffee.task.bean;

public class MailItem {

	private String content;
	private int messageId;
	private int messageType;
	private String sendTime;
	private int state;
	private int type;

	public String getContent() {
		return content;
	}

	public int getMessageId() {
		return messageId;
	}

	public int getMessageType() {
		return messageType;
	}

	public String getSendTime() {
		return sendTime;
	}

	public int getState() {
		return state;
	}

	public int getType() {
		return type;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setMessageId(int messageId) {
		this.messageId = messageId;
	}

	public void setMessageType(int messageType) {
		this.messageType = messageType;
	}

	public void setSendTime(String sendTime) {
		this.sendTime = sendTime;
	}

	public void setState(int state) {
		this.state = state;
	}

	public void setType(int type) {
		this.type = type;
	}

}
