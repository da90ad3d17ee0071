/*
 * Reuses Coffee_LiveIndexBean as its read-only data, with no setter.
 */
package com.fentetix.coffee.task.bean;

public class Coffee_LiveRoomInfoBean extends BaseBean {

	private Coffee_LiveIndexBean data;

	public Coffee_LiveIndexBean getData() {
		return data;
	} 
	
}
