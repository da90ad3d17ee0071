/*
 * Holds a relation list: Data carries the look and like counts and an ArrayList of ItemInfo
 * entries, one per other user. Both are non-static inner classes, so each instance holds a
 * reference to an enclosing KJ_RelationListBean. ItemInfo sits beside Data, not inside it, so it
 * is named KJ_RelationListBean.ItemInfo.
 */
package com.fentetix.coffee.task.bean;

import java.util.ArrayList;

/**
 * 关系列表
 * 
 * 
 */
public class KJ_RelationListBean extends BaseBean {
	private Data data;

	public Data getData() {
		return data;
	}

	public void setData(Data data) {
		this.data = data;
	}

	public class Data {

		/** 查看人数 */
		private int lookNum;
		
		/** 7天内查看人数 */
		private int recentLookedNum;

		/** 喜歡人数 */
		private int likeNum;

		/** 列表 */
		private ArrayList<ItemInfo> list;

		public int getLikeNum() {
			return likeNum;
		}

		public ArrayList<ItemInfo> getList() {
			return list;
		}

		public int getLookNum() {
			return lookNum;
		}
		
		/**
		 * recentLookedNum counts only the looks within the last 7 days, as its comment says, and
		 * it is stored separately from lookNum rather than computed from list.
		 */
		public int getRecentLookedNum(){
			return recentLookedNum;
		}

		public void setLikeNum(int likeNum) {
			this.likeNum = likeNum;
		}

		public void setList(ArrayList<ItemInfo> list) {
			this.list = list;
		}

		public void setLookNum(int lookNum) {
			this.lookNum = lookNum;
		}
		
		public void setRecentLookedNum(int recentLookedNum){
			this.recentLookedNum = recentLookedNum;
		}

	}

	/**
	 * 关系列表项
	 * 
	 * 
	 */
	public class ItemInfo {

		/** 用户id */
		private String userId;

		/** 昵称 */
		private String nickName;

		/** 头像 */
		private String avatar;

		/** 年龄 */
		private String age;

		/** 公司简称 */
		private String companyShortName;

		/** 职位 */
		private String post;

		/** 0女 1男 */
		private int gender;

		/** 喜欢状态 0未喜欢 1我喜欢 2对方喜欢 3互相喜欢*/
		private int likeState;

		/**
		 * age is a String here, unlike the int age in KJ_PersonalProfileBean, so any numeric use
		 * needs parsing, e.g. Integer.parseInt("28") gives 28.
		 */
		public String getAge() {
			return age;
		}

		public String getAvatar() {
			return avatar;
		}

		public String getCompanyShortName() {
			return companyShortName;
		}

		public int getGender() {
			return gender;
		}

		/**
		 * likeState uses the same four codes as MailContent.likeState, so code that reads either
		 * can share one mapping.
		 */
		public int getLikeState() {
			return likeState;
		}

		public String getNickName() {
			return nickName;
		}

		public String getPost() {
			return post;
		}

		public String getUserId() {
			return userId;
		}

		public void setAge(String age) {
			this.age = age;
		}

		public void setAvatar(String avatar) {
			this.avatar = avatar;
		}

		public void setCompanyShortName(String companyShortName) {
			this.companyShortName = companyShortName;
		}

		public void setGender(int gender) {
			this.gender = gender;
		}

		public void setLikeState(int likeState) {
			this.likeState = likeState;
		}

		public void setNickName(String nickName) {
			this.nickName = nickName;
		}

		public void setPost(String post) {
			this.post = post;
		}

		public void setUserId(String userId) {
			this.userId = userId;
		}

	}

}
