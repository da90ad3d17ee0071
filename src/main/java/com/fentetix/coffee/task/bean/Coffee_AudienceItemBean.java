/*
 * Response bean wrapping a single AudienceItem payload, readable only through getData.
 */
package com.fentetix.coffee.task.bean;

public class Coffee_AudienceItemBean extends BaseBean {

	private AudienceItem data;

	public AudienceItem getData() {
		return data;
	}

}
