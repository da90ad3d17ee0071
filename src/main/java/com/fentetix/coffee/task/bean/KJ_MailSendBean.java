/*
 * Wraps a single MailItem as data, the same type that MailContent keeps in messageList.
 */
package com.fentetix.coffee.task.bean;

public class KJ_MailSendBean extends BaseBean {
	private MailItem data;

	public MailItem getData() {
		return data;
	}

	public void setData(MailItem data) {
		this.data = data;
	}

}
