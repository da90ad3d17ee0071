/*
 * Holds a server reply made of the base status and message plus a Data block of seven boolean
 * feature switches, each false until its setter is called.
 */
package com.fentetix.coffee.task.bean;

public class SystemPropertyBean extends BaseBean {

	/**
	 * Null until setData is called, in which case toString prints data=null.
	 */
	private Data data;

	public Data getData() {
		return data;
	}

	public void setData(Data data) {
		this.data = data;
	}

	@Override
	public String toString() {
		return "status=" + getStatus() + ", msg=" + getMsg() + ", data="
				+ data;
	}

	/**
	 * All switches start false, so a Data built without calling any setter reports every feature
	 * off.
	 */
	public static class Data {

		private boolean isNewSizeAvatar = false;
		private boolean isNewSayHi = false;
		private boolean isSystemCorpImage = false;
		private boolean isQuestion = false;
		private boolean isAutoSayHi = false;
		private boolean isReplyControl = false;
		private boolean isHideMailNoPerButton = false;

		public boolean isAutoSayHi() {
			return isAutoSayHi;
		}

		public boolean isHideMailNoPerButton() {
			return isHideMailNoPerButton;
		}

		public boolean isNewSayHi() {
			return isNewSayHi;
		}

		public boolean isNewSizeAvatar() {
			return isNewSizeAvatar;
		}

		public boolean isQuestion() {
			return isQuestion;
		}

		public boolean isReplyControl() {
			return isReplyControl;
		}

		public boolean isSystemCorpImage() {
			return isSystemCorpImage;
		}

		public void setAutoSayHi(boolean isAutoSayHi) {
			this.isAutoSayHi = isAutoSayHi;
		}

		public void setHideMailNoPerButton(boolean isHideMailNoPerButton) {
			this.isHideMailNoPerButton = isHideMailNoPerButton;
		}

		public void setNewSayHi(boolean isNewSayHi) {
			this.isNewSayHi = isNewSayHi;
		}

		public void setNewSizeAvatar(boolean isNewSizeAvatar) {
			this.isNewSizeAvatar = isNewSizeAvatar;
		}

		public void setQuestion(boolean isQuestion) {
			this.isQuestion = isQuestion;
		}

		public void setReplyControl(boolean isReplyControl) {
			this.isReplyControl = isReplyControl;
		}

		public void setSystemCorpImage(boolean isSystemCorpImage) {
			this.isSystemCorpImage = isSystemCorpImage;
		}

		@Override
		public String toString() {
			return "[isNewSizeAvatar=" + isNewSizeAvatar + ", isNewSayHi="
					+ isNewSayHi + ", isSystemCorpImage=" + isSystemCorpImage
					+ ", isQuestion=" + isQuestion + ", isAutoSayHi=" + isAutoSayHi
					+ "]";
		}

	}
}
