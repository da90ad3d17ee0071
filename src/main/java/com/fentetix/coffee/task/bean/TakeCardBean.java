/*
 * Describes a timed live segment: Data pairs start and end times and display text with a
 * FinderBeans.TakeCard and a list of entries that carry only an avatar. Data is a non-static inner
 * class, so each instance belongs to an enclosing TakeCardBean, while LiveEnterData is static and
 * stands alone.
 */
package com.fentetix.coffee.task.bean;

import java.util.List;

public class TakeCardBean extends BaseBean {

	private Data data;
	
	public Data getData() {
		return data;
	}

	public void setData(Data data) {
		this.data = data;
	}

	public class Data {
		private long endLiveTime; // 结束播放时间
		private String liveCopy;  // 播放文案
		private long startLiveTime; // 开始播放时间 
		private FinderBeans.TakeCard takeCard;
		/**
		 * Unlike the other fields of Data it has no setter, so callers can read the list but
		 * cannot swap it out.
		 */
		private List<LiveEnterData> liveList;

		public long getEndLiveTime() {
			return endLiveTime;
		}

		public String getLiveCopy() {
			return liveCopy;
		}

		public List<LiveEnterData> getLiveList() {
				return liveList;
		}

		public long getStartLiveTime() {
			return startLiveTime;
		}
		
		public FinderBeans.TakeCard getTakeCard() {
			return takeCard;
		}
		
		public void setEndLiveTime(long endLiveTime) {
			this.endLiveTime = endLiveTime;
		}
				
		public void setLiveCopy(String liveCopy) {
			this.liveCopy = liveCopy;
		}
				
		public void setStartLiveTime(long startLiveTime) {
			this.startLiveTime = startLiveTime;
		}
				
		public void setTakeCard(FinderBeans.TakeCard takeCard) {
			this.takeCard = takeCard;
		}

	}
	public static class LiveEnterData{
		private String avatar;

		public String getAvatar() {
			return avatar;
		}
		
	}
	
}
