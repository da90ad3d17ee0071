/*
 * Carries a user's editable profile fields in a nested Serializable UserInfo reached through
 * getData. UserInfo has only getters, so nothing in this file assigns its values.
 */
package com.fentetix.coffee.task.bean;

import java.io.Serializable;

public class MyProfileModifyBean extends BaseBean {
	
	private UserInfo data;
	
	
	public UserInfo getData() {
		return data;
	}

	public static class UserInfo implements Serializable{
		
		private String nickName;
		private String msg;
		private String announce;
		private String introduce;
		private String interests;
		private String education;
		private String school;
		/**
		 * Starts at -1 rather than 0, so a height that was never filled in reads as -1.
		 */
		private int height = -1;
		private String income;
		private String post;
		private String workCity;
		private String hometown;
		/**
		 * Nothing checks that ageMin is at most ageMax, and either one reads 0 when unset.
		 */
		private int ageMin;
		private int ageMax;
		private int compliteRate;
		public int getAgeMax() {
			return ageMax;
		}

		public int getAgeMin() {
			return ageMin;
		}

		public String getAnnounce() {
			return announce;
		}

		public int getCompliteRate() {
			return compliteRate;
		}


		public String getEducation() {
			return education;
		}

		public int getHeight() {
			return height;
		}

		public String getHometown() {
			return hometown;
		}

		public String getIncome() {
			return income;
		}

		public String getInterests() {
			return interests;
		}

		public String getIntroduce() {
			return introduce;
		}

		public String getMsg() {
			return msg;
		}

		public String getNickName() {
			return nickName;
		}

		/**
		 * Reads the field post, even though the getter's name differs from the field's name.
		 */
		public String getPosition() {
			return post;
		}

		public String getSchool() {
			return school;
		}

		public String getWorkCity() {
			return workCity;
		}
	}
}
