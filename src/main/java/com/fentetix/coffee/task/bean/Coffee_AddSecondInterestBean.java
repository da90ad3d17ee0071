/*
 * Response bean whose payload carries an interest's id, name and type as strings, each with a
 * getter and setter. The whole payload can also be replaced through setData.
 */
package com.fentetix.coffee.task.bean;

import java.io.Serializable;

public class Coffee_AddSecondInterestBean extends BaseBean {
	private Data data;

	public Data getData() {
		return data;
	}

	public void setData(Data data) {
		this.data = data;
	}

	public static class Data implements Serializable {

		private String interestId;
		private String interestName;
		private String type;

		public String getInterestId() {
			return interestId;
		}

		public String getInterestName() {
			return interestName;
		}

		public String getType() {
			return type;
		}

		public void setInterestId(String interestId) {
			this.interestId = interestId;
		}

		public void setInterestName(String interestName) {
			this.interestName = interestName;
		}

		public void setType(String type) {
			this.type = type;
		}
	}
}
