/*
 * Holds a user's detailed profile as a serializable wrapper whose single data field carries the
 * Data record. Callers read and write Data through plain accessors, with no validation or defaults
 * applied. Data pairs nickname, avatar, introduce and post each with an int state field, and also
 * carries age, gender, company, a photo list and matchNum.
 */
package com.fentetix.coffee.task.bean;

import java.io.Serializable;
import java.util.ArrayList;

//个人资料详情bean
public class YL_PersonalProfileBean extends BaseBean implements Serializable{
	/**
	 * Fixed so serialized instances stay readable as long as the fields remain compatible.
	 */
	private static final long serialVersionUID = -661284538943069002L;
	
	/**
	 * Null until setData is called, so readers must check it before reaching into the profile.
	 */
	private Data data;

	public Data getData() {
		return data;
	}

	public void setData(Data data) {
		this.data = data;
	}

	/**
	 * Implements Cloneable without overriding clone, so a copy made through Object.clone is
	 * shallow and shares the photoUrls list with the source.
	 */
	public static class Data implements Serializable ,Cloneable{
		private static final long serialVersionUID = -3688497643993159250L;
		private String nickname;
		private int age;
		private int gender;
		  /**corporationName */
		private String corporationName;
		  /**post  */
		private String post;
		  /**introduce   */
		private String introduce;
		private String avatar;
		  /**照片列表  */
		private ArrayList<PhotoInfo> photoUrls;
		/**
		 * The four state fields are plain ints that this class does not interpret; each is zero
		 * until set.
		 */
		private int  nicknameState;
		private int  avatarState;
		private int  introduceState;
		private int  postState;
		private int  matchNum;
		
		public int getAge() {
			return age;
		}
		public String getAvatar() {
			return avatar;
		}
		public int getAvatarState() {
			return avatarState;
		}
		public String getCorporationName() {
			return corporationName;
		}
		public int getGender() {
			return gender;
		}
		public String getIntroduce() {
			return introduce;
		}
		public int getIntroduceState() {
			return introduceState;
		}
		public int getMatchNum() {
			return matchNum;
		}
		public String getNickname() {
			return nickname;
		}
		public int getNicknameState() {
			return nicknameState;
		}
		/**
		 * Returns the stored list itself, so changes made by the caller show up in this profile.
		 */
		public ArrayList<PhotoInfo> getPhotoUrls() {
			return photoUrls;
		}
		public String getPost() {
			return post;
		}
		public int getPostState() {
			return postState;
		}
		public void setAge(int age) {
			this.age = age;
		}
		public void setAvatar(String avatar) {
			this.avatar = avatar;
		}
		public void setAvatarState(int avatarState) {
			this.avatarState = avatarState;
		}
		public void setCorporationName(String corporationName) {
			this.corporationName = corporationName;
		}
		public void setGender(int gender) {
			this.gender = gender;
		}
		public void setIntroduce(String introduce) {
			this.introduce = introduce;
		}
		public void setIntroduceState(int introduceState) {
			this.introduceState = introduceState;
		}
		public void setMatchNum(int matchNum) {
			this.matchNum = matchNum;
		}
		public void setNickname(String nickname) {
			this.nickname = nickname;
		}
		public void setNicknameState(int nicknameState) {
			this.nicknameState = nicknameState;
		}
		public void setPhotoUrls(ArrayList<PhotoInfo> photoUrls) {
			this.photoUrls = photoUrls;
		}
		public void setPost(String post) {
			this.post = post;
		}
		public void setPostState(int postState) {
			this.postState = postState;
		}
	}
}
