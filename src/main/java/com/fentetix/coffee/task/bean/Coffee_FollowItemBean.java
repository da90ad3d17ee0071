/*
 * Pairs an int hasNext with a list of FollowItem in a Serializable Data, which the outer bean
 * exposes read-only through getData().
 */
package com.fentetix.coffee.task.bean;

import java.io.Serializable;
import java.util.List;

public class Coffee_FollowItemBean extends BaseBean{
	public static class Data implements Serializable{
		private int hasNext;

		/**
		 * There is no setter, and getResultList() returns the stored list itself, so a caller's
		 * changes alter this bean.
		 */
		private List<FollowItem> resultList;

		public int getHasNext() {
			return hasNext;
		}

		public List<FollowItem> getResultList() {
			return resultList;
		}

		public void setHasNext(int hasNext) {
			this.hasNext = hasNext;
		}

	}
	
	private Data data;

	public Data getData() {
		return data;
	}
}
