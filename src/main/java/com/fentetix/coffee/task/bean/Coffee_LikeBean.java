/*
 * Holds a Serializable Data made of two avatar strings and three ints: coffee, likeStatus and
 * myPhotoNum. Unlike several sibling beans, it lets callers replace data through setData(). Fields
 * are stored as given, with ints defaulting to 0 and strings to null.
 */
package com.fentetix.coffee.task.bean;

import java.io.Serializable;

public class Coffee_LikeBean extends BaseBean{
	public static class Data implements Serializable{
    	private String avatar;
    	private int coffee;
    	private int likeStatus;
    	private String myAvatar;
    	private int myPhotoNum;
		public String getAvatar() {
			return avatar;
		}
		public int getCoffee() {
			return coffee;
		}
		public int getLikeStatus() {
			return likeStatus;
		}
		public String getMyAvatar() {
			return myAvatar;
		}
		public int getMyPhotoNum() {
			return myPhotoNum;
		}
		public void setAvatar(String avatar) {
			this.avatar = avatar;
		}
		public void setCoffee(int coffee) {
			this.coffee = coffee;
		}
		public void setLikeStatus(int likeStatus) {
			this.likeStatus = likeStatus;
		}
		public void setMyAvatar(String myAvatar) {
			this.myAvatar = myAvatar;
		}
		public void setMyPhotoNum(int myPhotoNum) {
			this.myPhotoNum = myPhotoNum;
		}
    	 
    }
	
	private Data data;

	public Data getData() {
		return data;
	}

	/**
	 * Accepts null, after which getData() also returns null. The passed object is stored, not
	 * copied.
	 */
	public void setData(Data data) {
		this.data = data;
	}
	
}
