/*
 * Wraps a single unread count under data, held in a non-static inner Data class tied to its
 * enclosing bean.
 */
package com.fentetix.coffee.task.bean;

public class UnReadBean extends BaseBean {
	private Data data;
	public Data getData() {
		return data;
	}
	public void setData(Data data) {
		this.data = data;
	}
	
	public class Data{
		private int count; // 未读天聊数

		public int getCount() {
			return count;
		}

		public void setCount(int count) {
			this.count = count;
		}
		
	}
}
