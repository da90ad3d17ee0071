/*
 * A standalone Serializable pair of a shortTopic string and an int topicId, used as the element
 * type of Coffee_LiveCreatedTopicListBean's topic list; it does not extend BaseBean.
 */
package com.fentetix.coffee.task.bean;

import java.io.Serializable;

public class Coffee_LiveCreatedTopicBean implements Serializable {
	private String shortTopic;
	private int topicId;
	public String getShortTopic() {
		return shortTopic;
	}
	public int getTopicId() {
		return topicId;
	}
	public void setShortTopic(String shortTopic) {
		this.shortTopic = shortTopic;
	}
	public void setTopicId(int topicId) {
		this.topicId = topicId;
	}
}
