/*
 * Response bean for an activity. Its payload holds the activity's ids, text fields, a list of
 * photo strings and an attend code, all exposed through getters. Only headBan and midWord also
 * have setters, so the other fields keep whatever values they were filled with.
 */
package com.fentetix.coffee.task.bean;

import java.io.Serializable;
import java.util.List;

/** 活动实体 **/
public class Coffee_ActivityInfoBean extends BaseBean {
	private CoffeeActivity data;

	/**
	 * Returns the data field, although this getter is named after the payload type rather than
	 * called getData.
	 */
	public CoffeeActivity getCoffeeActivity() {
		return data;
	}

	public static class CoffeeActivity implements Serializable {

		private String activityId;
		private String seqId;
		private String activityName;
		private String activityTime;
		private String activityPlace;
		private String activityDetail;
		private List<String> photo;
		private String headBan;
		private int isAttend;
		private String activityAttendWay;
		private String midWord;

		public String getActivityId() {
			return activityId;
		}

		public String getSeqId() {
			return seqId;
		}

		public String getActivityName() {
			return activityName;
		}

		public String getActivityTime() {
			return activityTime;
		}

		public String getActivityPlace() {
			return activityPlace;
		}

		public String getActivityDetail() {
			return activityDetail;
		}

		public List<String> getPhoto() {
			return photo;
		}

		public String getHeadBan() {
			return headBan;
		}

		public void setHeadBan(String headBan) {
			this.headBan = headBan;
		}

		/**
		 * Turns the stored int into a boolean: 1 gives true, while 0 or any other value gives
		 * false.
		 */
		public boolean getIsAttend() {
			return isAttend == 1;
		}

		public String getActivityAttendWay() {
			return activityAttendWay;
		}

		public String getMidWord() {
			return midWord;
		}

		public void setMidWord(String midWord) {
			this.midWord = midWord;
		}

	}
}
