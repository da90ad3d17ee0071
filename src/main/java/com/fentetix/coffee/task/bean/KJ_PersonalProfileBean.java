/*
 * Holds a user's full profile in Data: avatar, cover, nickname, post and introduction, each paired
 * with a review state, plus personal details, labels, interests and photos. Data is a static
 * nested class, so it can be created and copied without a KJ_PersonalProfileBean. Its clone()
 * gives a shallow copy, so a copy stays apart from the original only in its simple fields.
 */
package com.fentetix.coffee.task.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedList;

/**
 * 获取个人的个人资料信息类
 * 
 * 
 */
public class KJ_PersonalProfileBean extends BaseBean implements Serializable {

	private static final long serialVersionUID = -661284538943069002L;

	private Data data;

	public Data getData() {
		return data;
	}

	public void setData(Data data) {
		this.data = data;
	}

	/**
	 * 个人资料信息类
	 * 
	 * 
	 */
	public static class Data implements Serializable, Cloneable {
		private static final long serialVersionUID = -3688497643993159250L;

		/** 用户头像 */
		private String avatar;

		/**
		 * Copies every field with Object.clone; labelList and photoUrls are copied as references,
		 * so adding or removing a label or photo on the copy also changes the original. Because
		 * Data implements Cloneable, super.clone does not throw here, so the null return in the
		 * catch branch is not reached; callers cast the Object result back to Data.
		 */
		@Override
		public Object clone() {
			Data p = null;
			try {
				p = (Data) super.clone();
			} catch (CloneNotSupportedException e) {
				e.printStackTrace();
			}
			return p;
		}

		/** 用户头像认证状态 0，审核中 1，已通过 2，未通过 */
		private int avatarState;

		/** 封面 */
		private String frontCover;

		/** 0未审核 1审核通过 2审核未通过 */
		private int frontcoverState;

		/** 昵称 */
		private String nickName;

		/** 二级认证 0否 1是 */
		private int corporationState;

		/** 0未审核 1审核通过 2审核未通过 */
		private int nicknameState;

		/** 地区 */
		private String workCity;

		/**
		 * workCityName sits beside workCity and nothing here derives one from the other, so both
		 * must be set.
		 */
		private String workCityName;

		/** 真实姓名 */
		private String realName;

		/** 生日 */
		private String birthday;

		/** 年龄 */
		private int age;

		/** 性别 0女 1男 */
		private int gender;

		/** 公司名称 */
		private String corporationName;

		/** 公司职位 */
		private String post;

		/** 0未审核 1审核通过 2审核未通过 */
		private int postState;

		/** 个性签名 */
		private String introduce;

		/** 0未审核 1审核通过 2审核未通过 */
		private int introduceState;

		/** 标签列表 */
		private LinkedList<LabelItem> labelList;

		/** 兴趣爱好列表 中文逗号分隔 */
		private String interestList;

		/** 照片数量 */
		private int photoCount;

		/** 照片地址集合 */
		private ArrayList<PhotoInfo> photoUrls;

		/** 创建时间 */
		private String createTime;
		
		/** 手机号的验证状态  1是验证过 0是没有   */
		private int mobileVerify;

		/**
		 * age is stored apart from birthday and is not computed from it, so the two agree only if
		 * they are set together.
		 */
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

		public String getCorporationName() {
			return corporationName;
		}

		public int getCorporationState() {
			return corporationState;
		}

		public String getCreateTime() {
			return createTime;
		}

		public String getFrontCover() {
			return frontCover;
		}

		/**
		 * The review states for cover, nickname, post and introduction use 0 unreviewed, 1 passed
		 * and 2 rejected, while avatarState uses 0 for under review; an unset int reads 0, which
		 * each of them treats as not yet decided.
		 */
		public int getFrontcoverState() {
			return frontcoverState;
		}

		public int getGender() {
			return gender;
		}

		/**
		 * interestList is split on the full-width Chinese comma, not the ASCII one used by
		 * KJ_LabelListBean.labels or the ';' in KJ_InterestLabelsBean, e.g. "a，b" gives two
		 * entries.
		 */
		public String getInterestList() {
			return interestList;
		}

		public String getIntroduce() {
			return introduce;
		}

		public int getIntroduceState() {
			return introduceState;
		}

		public LinkedList<LabelItem> getLabelList() {
			return labelList;
		}

		/**
		 * Only 0 and 1 are documented for mobileVerify here, while KJ_MyVerificationBean uses four
		 * codes for its field of the same name.
		 */
		public int getMobileVerify() {
			return mobileVerify;
		}

		public String getNickName() {
			return nickName;
		}

		public int getNicknameState() {
			return nicknameState;
		}

		/**
		 * photoCount is kept separately from photoUrls and is not derived from the list's size.
		 */
		public int getPhotoCount() {
			return photoCount;
		}

		public ArrayList<PhotoInfo> getPhotoUrls() {
			return photoUrls;
		}

		public String getPost() {
			return post;
		}

		public int getPostState() {
			return postState;
		}

		public String getRealName() {
			return realName;
		}

		public String getWorkCity() {
			return workCity;
		}

		public String getWorkCityName() {
			return workCityName;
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

		public void setCorporationName(String corporationName) {
			this.corporationName = corporationName;
		}

		public void setCorporationState(int corporationState) {
			this.corporationState = corporationState;
		}

		public void setCreateTime(String createTime) {
			this.createTime = createTime;
		}

		public void setFrontCover(String frontCover) {
			this.frontCover = frontCover;
		}

		public void setFrontcoverState(int frontcoverState) {
			this.frontcoverState = frontcoverState;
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

		public void setIntroduceState(int introduceState) {
			this.introduceState = introduceState;
		}

		public void setLabelList(LinkedList<LabelItem> labelList) {
			this.labelList = labelList;
		}

		public void setMobileVerify(int mobileVerify) {
			this.mobileVerify = mobileVerify;
		}

		public void setNickName(String nickName) {
			this.nickName = nickName;
		}

		public void setNicknameState(int nicknameState) {
			this.nicknameState = nicknameState;
		}

		public void setPhotoCount(int photoCount) {
			this.photoCount = photoCount;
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

		public void setRealName(String realName) {
			this.realName = realName;
		}

		public void setWorkCity(String workCity) {
			this.workCity = workCity;
		}

		public void setWorkCityName(String workCityName) {
			this.workCityName = workCityName;
		}

	}

}
