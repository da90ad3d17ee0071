/*
 * Response bean whose payload wraps a list of reason entries. Each entry pairs a reason text with
 * an int typeId.
 */
package com.fentetix.coffee.task.bean;

import java.io.Serializable;
import java.util.List;

//回话-对TA的评价-列表
public class Coffee_DislikeReasonBean extends BaseBean {
	private Data data;

	public Data getData() {
		return data;
	}

	public void setData(Data data) {
		this.data = data;
	}

	public static class Data implements Serializable {
		private List<DislikeReasonItem> list;

		public List<DislikeReasonItem> getList() {
			return list;
		}

	}

	/**
	 * Static nested class, so entries can be created without an enclosing bean. Both fields have a
	 * getter and a setter.
	 */
	public static class DislikeReasonItem {
		private String reason;
		private int typeId;

		public String getReason() {
			return reason;
		}

		public int getTypeId() {
			return typeId;
		}

		public void setReason(String reason) {
			this.reason = reason;
		}

		public void setTypeId(int typeId) {
			this.typeId = typeId;
		}

	}
}
