/*
 * Wraps a single int isLike in a Serializable Data holder, which the BaseBean subclass exposes
 * read-only through getData().
 */
package com.fentetix.coffee.task.bean;

import java.io.Serializable;

public class Coffee_FlowersLikeBean extends BaseBean {
	public static class Data implements Serializable{

		private int isLike;

		public int getIsLike() {
			return isLike;
		}

		public void setIsLike(int isLike) {
			this.isLike = isLike;
		}
		
	}
	
	private Data data;

	public Data getData() {
		return data;
	}
}
