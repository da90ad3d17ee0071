/*
 * Extends BaseBean with a nickname string and a photo string, both read-only through getters.
 */
package com.fentetix.coffee.task.bean;

public class NickNamePhotoBean extends BaseBean{

	private String nickName;
	
	private String photo;

	public String getNickName() {
		return nickName;
	}

	public String getPhoto() {
		return photo;
	}
}
