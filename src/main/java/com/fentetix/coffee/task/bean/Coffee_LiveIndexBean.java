/*
 * A flat Serializable record of fifteen fields, each with a plain getter and setter and no checks.
 * It serves both as the list element of Coffee_LiveIndexListBean and as the data of
 * Coffee_LiveRoomInfoBean, so a field change here reshapes both containers. It does not extend
 * BaseBean; unset strings read null and unset ints read 0.
 */
package com.fentetix.coffee.task.bean;

import java.io.Serializable;

public class Coffee_LiveIndexBean implements Serializable {
	/**
	 * The declared id keeps serialized instances readable across changes that Java serialization
	 * treats as compatible, such as adding a field. Without it, the JVM would compute an id from
	 * the class shape.
	 */
	private static final long serialVersionUID = 2316012158080373974L;
	/**
	 * age is an int here, while FlowersDetail stores age as a String, so values moved between the
	 * two need conversion.
	 */
	private int age;
	private String avatar;
	private String companyShortName;
	private int gender;
	private String imAddress;
	private int isFollow;
	private String nickname;
	private int onlineNum;
	private String photo;
	private String post;
	private String rtmpPullUrl;
	private String themeName;
	private String userId;
	/**
	 * As in Coffee_LiveCreatedBean, getcId and getrId keep the lowercase first letter, so the
	 * property names match the fields cId and rId exactly.
	 */
	private String cId;
	private int rId;

	public int getAge() {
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

	public String getImAddress() {
		return imAddress;
	}

	public int getIsFollow() {
		return isFollow;
	}

	public String getNickname() {
		return nickname;
	}

	public int getOnlineNum() {
		return onlineNum;
	}

	public String getPhoto() {
		return photo;
	}

	public String getPost() {
		return post;
	}

	public String getRtmpPullUrl() {
		return rtmpPullUrl;
	}

	public String getThemeName() {
		return themeName;
	}

	public String getUserId() {
		return userId;
	}

	public String getcId() {
		return cId;
	}

	public int getrId() {
		return rId;
	}

	public void setAge(int age) {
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

	public void setImAddress(String imAddress) {
		this.imAddress = imAddress;
	}

	public void setIsFollow(int isFollow) {
		this.isFollow = isFollow;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setOnlineNum(int onlineNum) {
		this.onlineNum = onlineNum;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public void setPost(String post) {
		this.post = post;
	}

	public void setRtmpPullUrl(String rtmpPullUrl) {
		this.rtmpPullUrl = rtmpPullUrl;
	}

	public void setThemeName(String themeName) {
		this.themeName = themeName;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setcId(String cId) {
		this.cId = cId;
	}

	public void setrId(int rId) {
		this.rId = rId;
	}
}
