/*
 * Holds the user's own labels two ways inside Data: labels, a comma-separated string of the chosen
 * ones, and list, a LinkedList of LabelItem entries to pick from.
 */
package com.fentetix.coffee.task.bean;

import java.io.Serializable;
import java.util.LinkedList;

/**
 * 我的标签列表信息类
 * 
 * 
 */
public class KJ_LabelListBean extends BaseBean implements Serializable {

	private static final long serialVersionUID = -8042877038622185572L;

	private Data data;

	public Data getData() {
		return data;
	}

	public void setData(Data data) {
		this.data = data;
	}

	public class Data implements Serializable {
		private static final long serialVersionUID = -2158962189180913553L;

		/** 标签已选列表，多个标签间用英文逗号分隔 */
		private String labels;

		/** 可选标签列表 */
		private LinkedList<LabelItem> list;

		/**
		 * Splitting labels on ',' gives the chosen ones, e.g. "a,b" gives two; nothing here ties
		 * those strings to the entries in list.
		 */
		public String getLabels() {
			return labels;
		}

		public LinkedList<LabelItem> getList() {
			return list;
		}

		public void setLabels(String labels) {
			this.labels = labels;
		}

		public void setList(LinkedList<LabelItem> list) {
			this.list = list;
		}

	}

}
