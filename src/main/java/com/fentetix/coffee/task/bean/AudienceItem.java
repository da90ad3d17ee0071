/*
 * Serializable profile record of another user, mostly plain getters and setters. Its identity is
 * an effective id: getUserId prefers objUserId and falls back to userId. setUserId and
 * setObjUserId copy a non-empty value into the other field, keeping both in step. equals and
 * hashCode both use that effective id, so two separately built items match when their ids agree.
 * Two name fields exist, and syncNickName copies nickname into nickName, which both name getters
 * read.
 */
package com.fentetix.coffee.task.bean;

import android.text.TextUtils;

import com.fentetix.coffee.util.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AudienceItem implements Serializable {
	private String age;
	private String announce;
	private String avatar;
	private String companyFullName;
	private String companyName;
	private String education;
	private int gender;
	private String height;
	private String hometown;
	private String income;
	private String industry;
	private List<InterestItem> interests;
	private String introduce;
	private int isFollow;
	private int isSameCity;
	private int level;
	private int likeType;
	private int liveTakeCoffee;
	private int marriage;
	private String nickName;
	private String nickname;
	private int objLikeType;
	private int objTakeType;
	private String objUserId;
	private ArrayList<String> photoList;
	private String post;
	private List<String> same;
	private String school;
	private String shareContent;
	private String shareTitle;
	private List<Coffee_SkillGetBean.SkillItem> skills;
	private String summary;
	private int takeType;
	private String userId;
	private String voiceId;
	private int voiceTime;
	private String voiceUrl;
	private int voiceVerified;
	private String workCity;

	/**
	 * Equal when the other item's effective id (see getUserId) matches this item's effective id.
	 */
	@Override
	public boolean equals(Object obj) {
        if (obj == this)
            return true;
        if (obj != null) {
            if (obj instanceof AudienceItem) {
                AudienceItem item = (AudienceItem) obj;
                // A null id on the other item makes them unequal even when this item's id is also
                // null; in that case only the identical reference counts as equal.
                if ((item.getUserId() != null) && (item.getUserId().equals(this.getUserId())))
                    return true;
            }
            return false;
        }
        return false;
    }

	@Override
	public int hashCode() {
		// Consistent with equals, because equal items share the same non-null id and therefore the
		// same hash; a null id hashes to 0. Changing either id after adding the item to a
		// hash-based collection changes its hash there.
		String id = getUserId();
		return id == null ? 0 : id.hashCode();
	}

	public String getAge() {
		return this.age;
	}

	public String getAnnounce() {
		return this.announce;
	}

	public String getAvatar() {
		return this.avatar;
	}

	public String getCompanyFullName() {
		return this.companyFullName;
	}

	public String getCompanyName() {
		return this.companyName;
	}

	public String getEducation() {
		return this.education;
	}

	public int getGender() {
		return this.gender;
	}

	public String getHeight() {
		return this.height;
	}

	public String getHometown() {
		return this.hometown;
	}

	public String getIncome() {
		return this.income;
	}

	public String getIndustry() {
		return this.industry;
	}

	public List<InterestItem> getInterests() {
		return this.interests;
	}

	public String getIntroduce() {
		return this.introduce;
	}

	public int getIsFollow() {
		return this.isFollow;
	}

	public int getLevel() {
		return this.level;
	}

	public int getLikeType() {
		return this.likeType;
	}

	public int getLiveTakeCoffee() {
		return this.liveTakeCoffee;
	}

	public int getMarriage() {
		return this.marriage;
	}

	public String getNickName() {
		return this.nickName;
	}

	/**
	 * Reads nickName, not the nickname field, so a value that arrived only in nickname shows up
	 * here only after syncNickName.
	 */
	public String getNickname() {
		return this.nickName;
	}

	public int getObjLikeType() {
		return this.objLikeType;
	}

	public int getObjTakeType() {
		return this.objTakeType;
	}
	
	public ArrayList<String> getPhotoList() {
		return photoList;
	}

	public String getPost() {
		return this.post;
	}

	public List<String> getSame() {
		return this.same;
	}

	public String getSchool() {
		return this.school;
	}

	public String getShareContent() {
		return this.shareContent;
	}

	public String getShareTitle() {
		return this.shareTitle;
	}

	public List<Coffee_SkillGetBean.SkillItem> getSkills() {
		return this.skills;
	}

	public String getSummary() {
		return this.summary;
	}

	public int getTakeType() {
		return this.takeType;
	}

	/**
	 * Example: objUserId "" with userId "42" gives "42"; objUserId "7" gives "7" whatever userId
	 * holds.
	 */
	public String getUserId() {
		if (TextUtils.isEmpty(this.objUserId))
			return this.userId;
		return this.objUserId;
	}

	public String getVoiceId() {
		return this.voiceId;
	}

	public int getVoiceTime() {
		return this.voiceTime;
	}

	public String getVoiceUrl() {
		return this.voiceUrl;
	}

	public int getVoiceVerified() {
		return this.voiceVerified;
	}

	public String getWorkCity() {
		return this.workCity;
	}

	/**
	 * Only the value 1 counts as same city; 0 or any other number gives false.
	 */
	public boolean isSameCity() {
		return this.isSameCity == 1;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

	public void setIntroduce(String introduce) {
		this.introduce = introduce;
	}

	public void setIsFollow(int isFollow) {
		this.isFollow = isFollow;
	}

	public void setLikeType(int likeType) {
		this.likeType = likeType;
	}

	public void setLiveTakeCoffee(int liveTakeCoffee) {
		this.liveTakeCoffee = liveTakeCoffee;
	}

	public void setNickname(String nickName) {
		this.nickName = nickName;
	}

	public void setObjLikeType(int objLikeType) {
		this.objLikeType = objLikeType;
	}

	public void setObjTakeType(int objTakeType) {
		this.objTakeType = objTakeType;
	}

	/**
	 * setObjUserId("7") sets both fields to "7". setObjUserId(null) clears objUserId but keeps
	 * userId, so getUserId then falls back to the old userId.
	 */
	public void setObjUserId(String objUserId) {
		if (!TextUtils.isEmpty(objUserId))
			this.userId = objUserId;
		this.objUserId = objUserId;
	}

	public void setPost(String post) {
		this.post = post;
	}

	public void setShareContent(String shareContent) {
		this.shareContent = shareContent;
	}

	public void setShareTitle(String shareTitle) {
		this.shareTitle = shareTitle;
	}

	public void setTakeType(int takeType) {
		this.takeType = takeType;
	}

	/**
	 * Mirrors setObjUserId: setUserId("") empties userId but leaves a non-empty objUserId in
	 * place, and getUserId keeps returning it.
	 */
	public void setUserId(String userId) {
		if (!TextUtils.isEmpty(userId))
			this.objUserId = userId;
		this.userId = userId;
	}

	/**
	 * When nickname is not empty by StringUtils.isEmpty, it overwrites nickName; otherwise
	 * nickName keeps its value.
	 */
	public void syncNickName() {
		if (!StringUtils.isEmpty(this.nickname))
			this.nickName = this.nickname;
	}
}
