/*
 * Holds a single MailContentBean.MailItem as its data, not the top-level MailItem.
 */
package com.fentetix.coffee.task.bean;

public class MailSendBean extends BaseBean {

	private MailContentBean.MailItem data;

	public MailContentBean.MailItem getData() {
		return data;
	}

	public void setData(MailContentBean.MailItem data) {
		this.data = data;
	}

}
