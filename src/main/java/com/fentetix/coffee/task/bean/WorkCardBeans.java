package com.fentetix.coffee.task.bean;

/**
 * 工作证的 entity bean
 * 
 */
public class WorkCardBeans extends BaseBean {
	/**
	 * Public field, read and written directly. It stays null until a response fills it.
	 */
	public Data data;

	/**
	 * 工作证的 data bean
	 * 
	 */
	public static class Data {
		/**
		 * No defaults, so either field may be null.
		 */
		public String cardPhoto;
		public String companyName;
	}
}
