/*
 * Wraps one int isFollow in a Serializable Data holder, read-only through getData(); an unset
 * value reads as 0.
 */
package com.fentetix.coffee.task.bean;

import java.io.Serializable;

public class Coffee_FollowBean extends BaseBean{
    public static class Data implements Serializable{
    	private int isFollow;

		public int getIsFollow() {
			return isFollow;
		}

		public void setIsFollow(int isFollow) {
			this.isFollow = isFollow;
		} 
    	 
    }
	private Data data;

	public Data getData() {
		return data;
	}
	
	
}
