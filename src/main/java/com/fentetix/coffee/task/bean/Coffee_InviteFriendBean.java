/*
 * Holds seven values in a Serializable BeanDetail: three int fields ending in Coffee, two ending
 * in Times, and two strings, inviteContent and inviteTip. The outer bean exposes it through
 * getData() with no setter, so nothing shown here fills data.
 */
package com.fentetix.coffee.task.bean;

import java.io.Serializable;

public class Coffee_InviteFriendBean extends BaseBean{
    public static class BeanDetail implements Serializable{
    	/**
    	 * The int fields start at 0, so a value that is never set reads as 0 rather than as
    	 * unknown, and no range is checked.
    	 */
    	private int giveCoffee;

		private int giveTimes;

		/**
		 * inviteContent and inviteTip are stored exactly as given, null included, with no trimming
		 * or length limit.
		 */
		private String inviteContent;

		private String inviteTip;

		private int shareappCoffee;

		private int shareappTimes;

		private int successInviteCoffee;

		public int getGiveCoffee() {
			return giveCoffee;
		}

		public int getGiveTimes() {
			return giveTimes;
		}

		public String getInviteContent() {
			return inviteContent;
		}

		public String getInviteTip() {
			return inviteTip;
		}

		public int getShareappCoffee() {
			return shareappCoffee;
		}

		public int getShareappTimes() {
			return shareappTimes;
		}

		public int getSuccessInviteCoffee() {
			return successInviteCoffee;
		}

		public void setGiveCoffee(int giveCoffee) {
			this.giveCoffee = giveCoffee;
		}

		public void setGiveTimes(int giveTimes) {
			this.giveTimes = giveTimes;
		}

		public void setInviteContent(String inviteContent) {
			this.inviteContent = inviteContent;
		}

		public void setInviteTip(String inviteTip) {
			this.inviteTip = inviteTip;
		}

		public void setShareappCoffee(int shareappCoffee) {
			this.shareappCoffee = shareappCoffee;
		}

		public void setShareappTimes(int shareappTimes) {
			this.shareappTimes = shareappTimes;
		}

		public void setSuccessInviteCoffee(int successInviteCoffee) {
			this.successInviteCoffee = successInviteCoffee;
		}    	 
    }
	
	private BeanDetail data;

	public BeanDetail getData() {
		return data;
	}
	
	
}
