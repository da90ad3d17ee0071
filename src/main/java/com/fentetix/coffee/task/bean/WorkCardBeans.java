package com.fentetix.coffee.task.bean;

/**
 * 工作证的 entity bean
 * 
 */
public class WorkCardBeans extends BaseBean {
	/**
	 * Public field, read and written directly. It stays null until a response fills it.
	 */
	public WorkCardBeans$Data data;
}
