/*
 * Carries the interest labels already chosen, as one string inside Data, reached through
 * getData().getInterest().
 */
package com.fentetix.coffee.task.bean;

import java.io.Serializable;

/**
 * 已选兴趣标签信息类
 * 
 * 
 */
public class KJ_InterestLabelsBean extends BaseBean implements Serializable {

	private static final long serialVersionUID = -2474839402564931084L;

	private Data data;

	public Data getData() {
		return data;
	}

	public void setData(Data data) {
		this.data = data;
	}

	/**
	 * Callers split interest on ';' to get separate labels, e.g. "a;b" yields two entries.
	 */
	public class Data{

		/** 选择的标签 以英文分号分割 */
		private String interest;

		public String getInterest() {
			return interest;
		}

		public void setInterest(String interest) {
			this.interest = interest;
		}

	}

}
