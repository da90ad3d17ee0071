/*
 * Wraps a list of Coffee_LiveCreatedTopicBean in a Serializable Data exposed read-only through
 * getData(). getTopic() returns the stored list itself, so a caller's edits change this bean.
 */
package com.fentetix.coffee.task.bean;

import java.io.Serializable;
import java.util.List;

public class Coffee_LiveCreatedTopicListBean extends BaseBean implements
		Serializable {

	public static class Data implements Serializable {
		/**
		 * Null and an empty list stay distinct, because nothing here substitutes a default.
		 */
		private List<Coffee_LiveCreatedTopicBean> topic;

		public List<Coffee_LiveCreatedTopicBean> getTopic() {
			return topic;
		}

		public void setTopic(List<Coffee_LiveCreatedTopicBean> topic) {
			this.topic = topic;
		}
	}

	private Data data;

	public Data getData() {
		return data;
	}
}
