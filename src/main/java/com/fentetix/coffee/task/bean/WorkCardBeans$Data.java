package com.fentetix.coffee.task.bean;

/**
 * 工作证的 data bean
 * 
 */
public class WorkCardBeans$Data {
	/**
	 * No defaults, so either field may be null.
	 */
	public String cardPhoto;
	public String companyName;
}
