/*
 * Holds a list of system notices whose content field may itself be JSON text. NotifyItem stores
 * the raw fields, and its getters for content, message type, switch status, title and url each
 * reparse that text through getJsonData, pulling one key out when parsing succeeds. The
 * json-prefixed fields keep the last value each getter produced, so they are state shared across
 * calls rather than a fixed parse result.
 */
package com.fentetix.coffee.task.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("unused")
public class KJ_SystemNoticeListBean extends BaseBean implements Serializable {

	private static final long serialVersionUID = -1052111130123470962L;

	private Data data;

	public Data getData() {
		return data;
	}

	public void setData(Data data) {
		this.data = data;
	}

	public class Data {
		private ArrayList<NotifyItem> list;

		public ArrayList<NotifyItem> getList() {
			return list;
		}

		public void setList(ArrayList<NotifyItem> list) {
			this.list = list;
		}
	}

	public class NotifyItem implements Serializable {
		private static final long serialVersionUID = 111396302079258945L;

		private String content;
		private int isDay;
		private String messageCount;
		private String messageId;
		private int notRead;
		private String objNickname;
		private String sendTime;

		/**
		 * Written only by the getters below; when content does not parse, getMsgType,
		 * getSwitchStatus, getTitle and getUrl return whatever they last stored, which starts as 0
		 * or null.
		 */
		private int jsonMsgType;
		private String jsonTitle;
		private String jsonUrl;
		private String jsonContent;
		private int jsonSwitchStatus;

		/**
		 * Falls back twice: to the raw content when it is not JSON, and to the raw content again
		 * when the JSON has no content key. For example {"content":"hi"} yields hi, while plain
		 * text comes back unchanged.
		 */
		public String getContent() {
			jsonContent = content;
			JSONObject json = this.getJsonData();
			if (json != null) {
				jsonContent = json.optString("content", jsonContent);
			}

			return jsonContent;
		}

		public int getIsDay() {
			return isDay;
		}

		public String getMessageCount() {
			return messageCount;
		}

		public String getMessageId() {
			return messageId;
		}

		/**
		 * A JSON content without msgType gives 0; a content that does not parse leaves the value
		 * from the previous successful parse.
		 */
		public int getMsgType() {
			JSONObject json = this.getJsonData();
			if (json != null) {
				jsonMsgType = json.optInt("msgType", 0);
			}

			return jsonMsgType;
		}

		public int getNotRead() {
			return notRead;
		}

		public String getObjNickname() {
			return objNickname;
		}

		public String getSendTime() {
			return sendTime;
		}

		public int getSwitchStatus() {
			JSONObject json = this.getJsonData();
			if (json != null) {
				jsonSwitchStatus = json.optInt("switchStatus", 0);
			}

			return jsonSwitchStatus;
		}

		public String getTitle() {
			JSONObject json = this.getJsonData();
			if (json != null) {
				jsonTitle = json.optString("title", "");
			}

			return jsonTitle;
		}

		public String getUrl() {
			JSONObject json = this.getJsonData();
			if (json != null) {
				jsonUrl = json.optString("url", "");
			}

			return jsonUrl;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public void setIsDay(int isDay) {
			this.isDay = isDay;
		}

		public void setMessageCount(String messageCount) {
			this.messageCount = messageCount;
		}

		public void setMessageId(String messageId) {
			this.messageId = messageId;
		}

		public void setNotRead(int notRead) {
			this.notRead = notRead;
		}

		public void setObjNickname(String objNickname) {
			this.objNickname = objNickname;
		}

		public void setSendTime(String sendTime) {
			this.sendTime = sendTime;
		}

		/**
		 * 获取content，并转化成JSON
		 */
		private JSONObject getJsonData() {
			// Returns null for null, empty or unparsable content, swallowing the JSONException;
			// each caller checks for null before reading keys.
			JSONObject json = null;

			if (content != null && !TextUtils.isEmpty(content)) {
				try {
					json = new JSONObject(content);
				} catch (JSONException e) {
				}
			}

			return json;
		}
	}

}
