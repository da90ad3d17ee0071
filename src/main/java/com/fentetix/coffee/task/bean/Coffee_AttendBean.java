/*
 * Response bean for attendance whose payload holds an int attend code and a seqId string; only
 * seqId can be set.
 */
package com.fentetix.coffee.task.bean;

import java.io.Serializable;

/** 是否参加活动实体 **/
public class Coffee_AttendBean extends BaseBean {
	private Data data;

	public Data getData() {
		return data;
	}

	public void setData(Data data) {
		this.data = data;
	}

	public static class Data implements Serializable {

		private int isAttend;
		private String seqId;

		public int getIsAttend() {
			return isAttend;
		}

		public String getSeqId() {
			return seqId;
		}

		/**
		 * Boolean view of the same code that getIsAttend returns raw: true only for 1, false for 0
		 * or anything else.
		 */
		public boolean isAttend() {
			return isAttend == 1;
		}

		public void setSeqId(String seqId) {
			this.seqId = seqId;
		}
	}
}
