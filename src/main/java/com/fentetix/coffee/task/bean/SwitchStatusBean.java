/*
 * Wraps one integer switch status under data; Data is a non-static inner class, so each instance
 * is tied to an enclosing SwitchStatusBean.
 */
package com.fentetix.coffee.task.bean;

import java.io.Serializable;

public class SwitchStatusBean extends BaseBean implements Serializable{

	private Data data;
	
	public Data getData() {
		return data;
	}

	public void setData(Data data) {
		this.data = data;
	}

	public class Data {
		private int switchsStatus; //返回是否开启的状态
		
		public int getSwitchsStatus() {
			return switchsStatus;
		}
		public void setSwitchsStatus(int switchsStatus) {
			this.switchsStatus = switchsStatus;
		}
		
	}

}
