/*
 * Carries another user's profile, wrapping one Data record with activity time, age, company,
 * distance, introduction, like state, nickname, photos, post and user id. All values pass through
 * unchanged getters and setters. Distance and activity time are kept as strings, so any parsing or
 * formatting happens in the caller.
 */
package com.fentetix.coffee.task.bean;

import java.io.Serializable;
import java.util.ArrayList;

//个人资料详情bean
public class YL_ThirdProfileBean extends BaseBean {
	/**
	 * Null until setData runs.
	 */
	private Data data;

	public Data getData() {
		return data;
	}

	public void setData(Data data) {
		this.data = data;
	}

	/**
	 * The nested record implements Serializable itself, with a fixed serialVersionUID of 1.
	 */
	public static class Data implements Serializable{
		  private static final long serialVersionUID = 1L;
		  /**约会时间  */
		private String activityTime;
		 /**年龄  */
		private int age;
		 /** 工作单位 */
		private String corporationName;
		private String distance;
		/**自我介绍  */
		private String introduce;
		private int likeState;
		/**昵称  */
		private String nickName;
		  /**照片列表  */
		private ArrayList<PhotoInfo> photoUrls;
		/**职位  */
		private String post;
		  /**用户id  */
		private String userId;
		
		public String getActivityTime() {
			return activityTime;
		}
		public int getAge() {
			return age;
		}
		public String getCorporationName() {
			return corporationName;
		}
		public String getDistance() {
			return distance;
		}
		public String getIntroduce() {
			return introduce;
		}
		public int getLikeState() {
			return likeState;
		}
		/**
		 * Spelled nickName here, while the personal profile record uses nickname; mapping code
		 * must use each spelling as it stands.
		 */
		public String getNickName() {
			return nickName;
		}
		/**
		 * Returns the stored list, not a copy.
		 */
		public ArrayList<PhotoInfo> getPhotoUrls() {
			return photoUrls;
		}
		public String getPost() {
			return post;
		}
		public String getUserId() {
			return userId;
		}
		public void setActivityTime(String activityTime) {
			this.activityTime = activityTime;
		}
		public void setAge(int age) {
			this.age = age;
		}
		public void setCorporationName(String corporationName) {
			this.corporationName = corporationName;
		}
		public void setDistance(String distance) {
			this.distance = distance;
		}
		public void setIntroduce(String introduce) {
			this.introduce = introduce;
		}
		public void setLikeState(int likeState) {
			this.likeState = likeState;
		}
		public void setNickName(String nickName) {
			this.nickName = nickName;
		}
		public void setPhotoUrls(ArrayList<PhotoInfo> photoUrls) {
			this.photoUrls = photoUrls;
		}
		public void setPost(String post) {
			this.post = post;
		}
		public void setUserId(String userId) {
			this.userId = userId;
		}
	}
}
