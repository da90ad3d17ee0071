/*
 * Holds one flat record of string and int fields inside a response bean that extends BaseBean. The
 * record fields are reached only through plain getters and setters with no checks, so any string,
 * null included, and any int pass straight through. The outer bean offers getData() but no setter,
 * and nothing in this class assigns data, so it reads null unless the field was set by reflection.
 */
package com.fentetix.coffee.task.bean;

public class Coffee_FlowersDetailBean extends BaseBean{
	/**
	 * Declared without static, so every FlowersDetail is tied to an enclosing
	 * Coffee_FlowersDetailBean and keeps a hidden reference to it. Creating one needs outer.new
	 * FlowersDetail(), and reflective construction must pass the outer instance as the
	 * constructor's first argument. Unlike the Data classes of the sibling beans, it does not
	 * implement Serializable.
	 */
	public class FlowersDetail{
		/**
		 * age and height are kept as String, not as numbers, so no parsing or range check happens
		 * here; readers must interpret the text themselves.
		 */
		private String age;
		private String avatar;
		private String companyFullName;
		private String companyName;
		private String createTime;
		/**
		 * gender and the three is-prefixed flags are plain ints, so a value never set reads as 0
		 * rather than as missing.
		 */
		private int gender;
		private String giftCode;
		private String giftLang;
		private String giftName;
		private String giftUrl;
		private String height;
		private String income;
		private int isLike;
		private int isObjLike;
		private int isSender;
		private String modifyTime;
		private String nickName;
		private String objUserId;
		private String position;
		private String sourceId;
		private String sourceName;
		private String title;
		public String getAge() {
			return age;
		}
		public String getAvatar() {
			return avatar;
		}
		public String getCompanyFullName() {
			return companyFullName;
		}
		public String getCompanyName() {
			return companyName;
		}
		public String getCreateTime() {
			return createTime;
		}
		public int getGender() {
			return gender;
		}
		public String getGiftCode() {
			return giftCode;
		}
		public String getGiftLang() {
			return giftLang;
		}
		public String getGiftName() {
			return giftName;
		}
		public String getGiftUrl() {
			return giftUrl;
		}
		public String getHeight() {
			return height;
		}
		public String getIncome() {
			return income;
		}
		public int getIsLike() {
			return isLike;
		}
		public int getIsObjLike() {
			return isObjLike;
		}
		public int getIsSender() {
			return isSender;
		}
		public String getModifyTime() {
			return modifyTime;
		}
		public String getNickName() {
			return nickName;
		}
		public String getObjUserId() {
			return objUserId;
		}
		public String getPosition() {
			return position;
		}
		public String getSourceId() {
			return sourceId;
		}
		public String getSourceName() {
			return sourceName;
		}
		public String getTitle() {
			return title;
		}
		public void setAge(String age) {
			this.age = age;
		}
		public void setAvatar(String avatar) {
			this.avatar = avatar;
		}
		public void setCompanyFullName(String companyFullName) {
			this.companyFullName = companyFullName;
		}
		public void setCompanyName(String companyName) {
			this.companyName = companyName;
		}
		public void setCreateTime(String createTime) {
			this.createTime = createTime;
		}
		public void setGender(int gender) {
			this.gender = gender;
		}
		public void setGiftCode(String giftCode) {
			this.giftCode = giftCode;
		}
		public void setGiftLang(String giftLang) {
			this.giftLang = giftLang;
		}
		public void setGiftName(String giftName) {
			this.giftName = giftName;
		}
		public void setGiftUrl(String giftUrl) {
			this.giftUrl = giftUrl;
		}
		public void setHeight(String height) {
			this.height = height;
		}
		public void setIncome(String income) {
			this.income = income;
		}
		public void setIsLike(int isLike) {
			this.isLike = isLike;
		}
		public void setIsObjLike(int isObjLike) {
			this.isObjLike = isObjLike;
		}
		public void setIsSender(int isSender) {
			this.isSender = isSender;
		}
		public void setModifyTime(String modifyTime) {
			this.modifyTime = modifyTime;
		}
		public void setNickName(String nickName) {
			this.nickName = nickName;
		}
		public void setObjUserId(String objUserId) {
			this.objUserId = objUserId;
		}
		public void setPosition(String position) {
			this.position = position;
		}
		public void setSourceId(String sourceId) {
			this.sourceId = sourceId;
		}
		public void setSourceName(String sourceName) {
			this.sourceName = sourceName;
		}
		public void setTitle(String title) {
			this.title = title;
		}
	}
	/**
	 * No setter exists and no code in this class assigns this field, so callers should expect
	 * getData() to return null.
	 */
	private FlowersDetail data;

	public FlowersDetail getData() {
		return data;
	}

}
