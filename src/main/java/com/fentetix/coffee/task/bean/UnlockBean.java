/*
 * Carries an error code under data; data starts as a new empty Data, so getData returns non-null
 * unless setData is called with null.
 */
package com.fentetix.coffee.task.bean;

import java.io.Serializable;

public class UnlockBean extends BaseBean implements Serializable{

	private static final long serialVersionUID = 1L;
	private Data data = new Data();
	
	public Data getData() {
		return data;
	}

	public void setData(Data data) {
		this.data = data;
	}

	public class Data {
		private int errcode;
		
		public int getErrcode() {
			return errcode;
		}

		public void setErrcode(int errcode) {
			this.errcode = errcode;
		}
		
	}

}
