/*
 * Holds a Serializable Data with three int counts (flowerNum, takeNum, viewerNum) and playTime
 * kept as a string, exposed read-only through getData().
 */
package com.fentetix.coffee.task.bean;

import java.io.Serializable;

public class Coffee_LiveEndBean extends BaseBean {
	public static class Data implements Serializable {
		private int flowerNum;
		/**
		 * Kept as text, so nothing here interprets its format or checks it.
		 */
		private String playTime;
		private int takeNum;
		private int viewerNum;

		public int getFlowerNum() {
			return flowerNum;
		}

		public String getPlayTime() {
			return playTime;
		}

		public int getTakeNum() {
			return takeNum;
		}

		public int getViewerNum() {
			return viewerNum;
		}

		public void setFlowerNum(int flowerNum) {
			this.flowerNum = flowerNum;
		}

		public void setPlayTime(String playTime) {
			this.playTime = playTime;
		}

		public void setTakeNum(int takeNum) {
			this.takeNum = takeNum;
		}

		public void setViewerNum(int viewerNum) {
			this.viewerNum = viewerNum;
		}
	}

	private Data data;

	public Data getData() {
		return data;
	}
}
