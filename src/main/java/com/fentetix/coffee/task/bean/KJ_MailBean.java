/*
 * Wraps a list of MessageInfo entries inside Data, read through getData().getList().
 */
package com.fentetix.coffee.task.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class KJ_MailBean extends BaseBean implements Serializable {
	private static final long serialVersionUID = 1015394894310532433L;
	private Data data;

	public Data getData() {
		return data;
	}

	public void setData(Data data) {
		this.data = data;
	}	

	public class Data {
		/**
		 * list has package access, unlike the private fields in the other beans, so classes in
		 * this package can read it without the getter.
		 */
		ArrayList<MessageInfo> list;

		public ArrayList<MessageInfo> getList() {
			return list;
		}

		public void setList(ArrayList<MessageInfo> list) {
			this.list = list;
		}

	}
	
}
