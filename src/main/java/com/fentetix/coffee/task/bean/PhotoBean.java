/*
 * Extends BaseBean with a single photo string, readable here but not settable.
 */
package com.fentetix.coffee.task.bean;

public class PhotoBean extends BaseBean {
	private String photo;

	public String getPhoto() {
		return photo;
	}
}
