/*
 * Holds the invite screen details: a DetailInfo with the user's invite code, counts and message
 * strings, read through getData(). The counts are plain ints, so any left unset read as 0.
 */
package com.fentetix.coffee.task.bean;

/**
 * @ClassName: KJ_InviteFriendDetailInfoBean
 * @Description: 邀请好友界面详情实体类
 *
 */
public class KJ_InviteFriendDetailInfoBean extends BaseBean {
	private DetailInfo data;

	public DetailInfo getData() {
		return data;
	}

	public void setData(DetailInfo data) {
		this.data = data;
	}

	public class DetailInfo {
		/** 邀请码 */
		private String inviteCode;

		/**
		 * These two message strings are public fields without accessors, unlike the private fields
		 * below, so code reads and writes them directly.
		 */
		public String hadInvitedMes;// 已邀请
		public String nextInviteMes;// 最近一次邀请时间
		/** 已使用入场券 */
		private int ryUse;

		/** 可用入场券 */
		private int ryCount;

		/** 已邀请人数 */
		private int inviteCount;

		/**
		 * 本次填写邀请码解锁您的最新查看记录：
		 * “开通该功能一周后，您就可以点击Boss头像查看他的最新状态”，
		 * “在这之前您可以填写其他的朋友邀请码，解锁邀请人最新查看记录”
		 */
		private String companyUnclock;

		public String getCompanyUnclock() {
			return companyUnclock;
		}

		public String getInviteCode() {
			return inviteCode;
		}

		/**
		 * inviteCount is independent of ryUse and ryCount; nothing here keeps them in step, so
		 * each must be set from its own source.
		 */
		public int getInviteCount() {
			return inviteCount;
		}

		public int getRyCount() {
			return ryCount;
		}

		public int getRyUse() {
			return ryUse;
		}

		public void setCompanyUnclock(String companyUnclock) {
			this.companyUnclock = companyUnclock;
		}

		public void setInviteCode(String inviteCode) {
			this.inviteCode = inviteCode;
		}

		public void setInviteCount(int inviteCount) {
			this.inviteCount = inviteCount;
		}

		public void setRyCount(int ryCount) {
			this.ryCount = ryCount;
		}

		public void setRyUse(int ryUse) {
			this.ryUse = ryUse;
		}

	}
	
}
