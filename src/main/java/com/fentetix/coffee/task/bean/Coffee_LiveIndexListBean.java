/*
 * Wraps a LiveList that holds an ArrayList of Coffee_LiveIndexBean plus two ints, hinder and
 * state, kept alongside the list. getData() and setData() read and replace the LiveList whole.
 */
package com.fentetix.coffee.task.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class Coffee_LiveIndexListBean extends BaseBean implements Serializable {
	public static class LiveList implements Serializable {
		private static final long serialVersionUID = -8079767113121119725L;
		private int hinder;
		/**
		 * Typed as ArrayList rather than List, so setList() callers must pass an ArrayList.
		 * getList() returns that same instance, not a copy.
		 */
		private ArrayList<Coffee_LiveIndexBean> list;
		private int state;

		public int getHinder() {
			return hinder;
		}

		public ArrayList<Coffee_LiveIndexBean> getList() {
			return list;
		}

		public int getState() {
			return state;
		}

		public void setHinder(int hinder) {
			this.hinder = hinder;
		}

		public void setList(ArrayList<Coffee_LiveIndexBean> list) {
			this.list = list;
		}

		public void setState(int state) {
			this.state = state;
		}

	}

	/**
	 * The outer bean and LiveList each declare their own serialVersionUID, and both must stay
	 * fixed for existing serialized forms to remain readable.
	 */
	private static final long serialVersionUID = -9018669538636085678L;

	private LiveList data;


	public LiveList getData() {
		return data;
	}

	public void setData(LiveList data) {
		this.data = data;
	}

}
