/*
 * Holds a nested Serializable Data with two ints, preCheckStatus and takeBean, both 0 until set.
 * getData returns null until setData stores a Data.
 */
package com.fentetix.coffee.task.bean;

import java.io.Serializable;

public class PreCheckBean extends BaseBean {
	private Data data;

	public Data getData() {
		return data;
	}

	public void setData(Data data) {
		this.data = data;
	}

	public static class Data implements Serializable {
    /**
     * A fixed version id keeps serialized Data readable across builds with matching fields.
     */
    private static final long serialVersionUID = 1L;
		private int preCheckStatus;
		private int takeBean;

		public int getPreCheckStatus() {
			return preCheckStatus;
		}

		public int getTakeBean() {
			return takeBean;
		}

		public void setPreCheckStatus(int preCheckStatus) {
			this.preCheckStatus = preCheckStatus;
		}

		public void setTakeBean(int takeBean) {
			this.takeBean = takeBean;
		}

	}
}
