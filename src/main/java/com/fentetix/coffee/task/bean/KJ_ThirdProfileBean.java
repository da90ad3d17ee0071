/*
 * Holds a user profile as a Data record: ids and nickname, avatar and cover images with their
 * state codes, company and post, personal details such as age, birthday, gender and marriage, a
 * label list and a photo list, plus further integer counters and flags. Data is static,
 * Serializable and Cloneable, so a profile can be passed around or copied apart from the response
 * wrapper.
 */
package com.fentetix.coffee.task.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedList;

public class KJ_ThirdProfileBean extends BaseBean {
	private Data data;

	public Data getData() {
		return data;
	}

	public void setData(Data data) {
		this.data = data;
	}

	public static class Data implements Serializable, Cloneable {
		private static final long serialVersionUID = 1L;
		private int age;
		private String avatar;
		/**
		 * The int state fields (avatarState, frontCoverState, corporationState) sit beside the
		 * value they describe; this class stores them without checking their range.
		 */
		private int avatarState;
		private String birthday;
		/**
		 * Kept as a String here, while the search result's CompanyInfo keeps companyId as an int,
		 * so moving an id between the two needs conversion.
		 */
		private String companyId;
		private String companyShortName;
		private String constellation;
		private String corporationName;
		private int corporationState;
		/**
		 * Stored as given text; nothing here computes or formats the distance.
		 */
		private String distance;
		private String frontCover;
		private int frontCoverState;
		private int gender;
		private String interestList;
		private String introduce;
		/**
		 * The two collections are the only mutable objects among the fields, so they are what
		 * clone leaves shared between copies.
		 */
		private LinkedList<LabelItem> labelList;
		private int life;
		@SuppressWarnings("unused")
		private int likeState;
		private int love;
		private int marriage;
		private int match;
		private int mobileVerify;
		private String nickName;
		private ArrayList<PhotoInfo> photoUrls;
		private String post;
		private String userId;
		private String workCity;

		@Override
		public Object clone() {
			Data data = null;
			try {
				data = (Data) super.clone();
			} catch (CloneNotSupportedException e) {
				e.printStackTrace();
			}
			return data;
		}

		public int getAge() {
			return age;
		}

		public String getAvatar() {
			return avatar;
		}

		public int getAvatarState() {
			return avatarState;
		}

		public String getBirthday() {
			return birthday;
		}

		public String getCompanyId() {
			return companyId;
		}

		public String getCompanyShortName() {
			return companyShortName;
		}

		public String getConstellation() {
			return constellation;
		}

		public String getCorporationName() {
			return corporationName;
		}

		public int getCorporationState() {
			return corporationState;
		}

		public String getDistance() {
			return distance;
		}

		public String getFrontCover() {
			return frontCover;
		}

		public int getFrontCoverState() {
			return frontCoverState;
		}

		public int getGender() {
			return gender;
		}

		public String getInterestList() {
			return interestList;
		}

		public String getIntroduce() {
			return introduce;
		}

		/**
		 * Returns the stored list itself, so changes made by the caller alter this profile and,
		 * after a shallow clone, its copies as well.
		 */
		public LinkedList<LabelItem> getLabelList() {
			return labelList;
		}

		public int getLife() {
			return life;
		}

		public int getLikeState() {
			return likeState;
		}

		public int getLove() {
			return love;
		}

		public int getMarriage() {
			return marriage;
		}

		public int getMatch() {
			return match;
		}

		public int getMobileVerify() {
			return mobileVerify;
		}

		public String getNickName() {
			return nickName;
		}

		public ArrayList<PhotoInfo> getPhotoUrls() {
			return photoUrls;
		}

		public String getPost() {
			return post;
		}

		public String getUserId() {
			return userId;
		}

		public String getWorkCity() {
			return workCity;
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

		public void setBirthday(String birthday) {
			this.birthday = birthday;
		}

		public void setCompanyId(String companyId) {
			this.companyId = companyId;
		}

		public void setCompanyShortName(String companyShortName) {
			this.companyShortName = companyShortName;
		}

		public void setConstellation(String constellation) {
			this.constellation = constellation;
		}

		public void setCorporationName(String corporationName) {
			this.corporationName = corporationName;
		}

		public void setCorporationState(int corporationState) {
			this.corporationState = corporationState;
		}

		public void setDistance(String distance) {
			this.distance = distance;
		}

		public void setFrontCover(String frontCover) {
			this.frontCover = frontCover;
		}

		public void setFrontCoverState(int frontCoverState) {
			this.frontCoverState = frontCoverState;
		}

		public void setGender(int gender) {
			this.gender = gender;
		}

		public void setInterestList(String interestList) {
			this.interestList = interestList;
		}

		public void setIntroduce(String introduce) {
			this.introduce = introduce;
		}

		public void setLabelList(LinkedList<LabelItem> labelList) {
			this.labelList = labelList;
		}

		public void setLife(int life) {
			this.life = life;
		}

		public void setLikeState(int likeState) {
			this.likeState = likeState;
		}

		public void setLove(int love) {
			this.love = love;
		}

		public void setMarriage(int marriage) {
			this.marriage = marriage;
		}

		public void setMatch(int match) {
			this.match = match;
		}

		public void setMobileVerify(int mobileVerify) {
			this.mobileVerify = mobileVerify;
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

		public void setWorkCity(String workCity) {
			this.workCity = workCity;
		}
	}
}
