/*
 * Holds the selectable interest labels as a data object that wraps one list of InterestLabelItem
 * entries, read through getData().getList().
 */
package com.fentetix.coffee.task.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 可选标签列表信息类
 * 
 * 
 */
public class KJ_InterestLabelListBean extends BaseBean implements Serializable{
	
	private static final long serialVersionUID = -8042877038622185572L;
	
	private LabelList data;

	public LabelList getData() {
		return data;
	}

	public void setData(LabelList data) {
		this.data = data;
	}

	/**
	 * A non-static inner class, so each LabelList keeps a reference to its enclosing bean, and
	 * that bean is serialized along with it.
	 */
	public class LabelList implements Serializable {
		private static final long serialVersionUID = -2158962189180913553L;

		/** 可选兴趣标签列表 */
		private ArrayList<InterestLabelItem> list;

		public ArrayList<InterestLabelItem> getList() {
			return list;
		}

		public void setList(ArrayList<InterestLabelItem> list) {
			this.list = list;
		}

	}

}
