/*
 * Nests two Serializable holders: data is a NewTopic whose topic is a NewTopicItem carrying the
 * string. Reading it takes getData().getTopic().getTopic(), and each step may return null; there
 * are no setters.
 */
package com.fentetix.coffee.task.bean;

import java.io.Serializable;

public class Coffee_LiveNewTopicBean extends BaseBean implements Serializable{
	public static class NewTopic implements Serializable{
		private NewTopicItem topic;

		public NewTopicItem getTopic() {
			return topic;
		} 
		
	}
	public static class NewTopicItem implements Serializable{
		private String topic;

		public String getTopic() {
			return topic;
		}
		
	}
	
	private NewTopic data;

	public NewTopic getData() {
		return data;
	}
	
}
