/*
 * Wraps a Serializable Data with five strings (imAddress, msgTitle, rtmpPullUrl, topic, cId) and
 * two ints (topicId, rId). Each field has a plain accessor, and setData() can swap the whole Data.
 */
package com.fentetix.coffee.task.bean;

import java.io.Serializable;

public class Coffee_LiveCreatedBean extends BaseBean {

	public static class Data implements Serializable {
		/**
		 * A fixed serialVersionUID keeps serialized Data readable after compatible field changes.
		 * Without it, the JVM derives the id from the class shape, and an edit would reject older
		 * streams.
		 */
		private static final long serialVersionUID = -5616243099730505015L;
		private String imAddress;
		private String msgTitle;
		private String rtmpPullUrl;
		private String topic;
		private int topicId;
		/**
		 * The accessors keep the lowercase first letter (getcId, setrId), so the derived bean
		 * property names are cId and rId, the same as the fields. Renaming one side breaks that
		 * match.
		 */
		private String cId;
		private int rId;

		public String getImAddress() {
			return imAddress;
		}

		public String getMsgTitle() {
			return msgTitle;
		}

		public String getRtmpPullUrl() {
			return rtmpPullUrl;
		}

		public String getTopic() {
			return topic;
		}

		public int getTopicId() {
			return topicId;
		}

		public String getcId() {
			return cId;
		}

		public int getrId() {
			return rId;
		}

		public void setImAddress(String imAddress) {
			this.imAddress = imAddress;
		}

		public void setMsgTitle(String msgTitle) {
			this.msgTitle = msgTitle;
		}

		public void setRtmpPullUrl(String rtmpPullUrl) {
			this.rtmpPullUrl = rtmpPullUrl;
		}

		public void setTopic(String topic) {
			this.topic = topic;
		}

		public void setTopicId(int topicId) {
			this.topicId = topicId;
		}

		public void setcId(String cId) {
			this.cId = cId;
		}

		public void setrId(int rId) {
			this.rId = rId;
		}
	}

	private Data data;


	public Data getData() {
		return data;
	}

	public void setData(Data data) {
		this.data = data;
	}
}
