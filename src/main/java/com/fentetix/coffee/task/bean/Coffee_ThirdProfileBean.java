/*
 * Holds another user's profile record inside one nested Data object, which the outer class only
 * stores and returns through getData and setData. Data mixes plain values (ints, strings, one long
 * and several lists) with four boolean display flags that start as true on every new instance.
 * Every getter returns the stored value or list reference unchanged, and every setter overwrites
 * its field without checks. No call order is required, and fields that were never set stay at Java
 * defaults: 0 for numbers and null for strings and lists.
 */
package com.fentetix.coffee.task.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Describe:第三人物信息
 * 
 */
public class Coffee_ThirdProfileBean extends BaseBean {

    /**
     * Null until setData is called, so callers chaining getData().getX() must handle a bean whose
     * data was never set.
     */
    private Data data;

    public Data getData() {
        return this.data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Static nested class, so a Data can be built as new Coffee_ThirdProfileBean.Data() without
     * any outer bean. Because it implements Serializable, serializing it also requires every
     * element of its lists to be serializable at run time, including the InterestItem and
     * SkillItem entries.
     */
    public static class Data implements Serializable {

        private int age;
        private String announce;
        private String companyFullName;
        private String companyName;
        /**
         * Plain int with no range check; whatever setCompliteRate receives is returned unchanged
         * by getCompliteRate.
         */
        private int compliteRate;
        private int currentPosition;
        private String education;
        private int gender;
        private int giftReceiveNum;
        private String giftReceiveStr;
        private String giftSendStr;
        private String graduated;
        private String height;
        private String hometown;
        private String income;
        private String industry;
        private String industryName;
        /**
         * List fields are kept by reference: setInterests stores the caller's list and
         * getInterests hands back that same object, so changes made through either side show up in
         * the bean.
         */
        private List<InterestItem> interests;
        private String introduction;
        private int isGiftOpen;
        private int isTake;
        private int level;
        /**
         * A new Data starts at 0, the first state in the comment, until setLiked runs. Other ints
         * are stored and returned as given.
         */
        private int liked;// 0未喜欢 1喜欢 2匹配
        private String marriage;
        private String nickName;
        /**
         * Declared as ArrayList rather than List, like recommendAvatar, so setPhotos and
         * setRecommendAvatar accept only ArrayList instances, while interests, same and skills
         * take any List.
         */
        private ArrayList<String> photos;
        private String position;
        private String positionName;
        private ArrayList<String> recommendAvatar;// 最近推荐 头像列表
        private String recommendDate;// 最近推荐 日期
        private List<String> same;
        /**
         * Element type is the SkillItem class nested in Coffee_SkillGetBean, so skill entries here
         * have the same shape as in that bean.
         */
        private List<Coffee_SkillGetBean.SkillItem> skills;
        private int status;
        private String summary;
        private int takeCoffee;
        /**
         * The only long field, so values above Integer.MAX_VALUE (2147483647) are stored and
         * returned without overflow.
         */
        private long timeLeft;
        private String userId;
        private String voiceId;
        private int voiceTime;
        private String voiceUrl;
        private int voiceVerified;
        private String workCity;
        private String workCityName;

        /**
         * These four flags are the only fields with initializers, so each new Data starts with all
         * four true while every other field starts at 0 or null. Changing one flag leaves the
         * other three untouched.
         */
        private boolean isShowLikeState = true;// 是否显示喜欢状态
        private boolean isTextMiss = true;// 以文字显示未完成
        private boolean isCompanyIntroductionClickable = true;// 公司简介可点击（能显示跳转标示）
        private boolean isPhotoClickable = true;// 是否可查看大图

        public int getAge() {
            return age;
        }

        public String getAnnounce() {
            return announce;
        }

        public String getCompanyFullName() {
            return companyFullName;
        }

        public String getCompanyName() {
            return companyName;
        }

        public int getCompliteRate() {
            return compliteRate;
        }

        public int getCurrentPosition() {
            return currentPosition;
        }

        public String getEducation() {
            return education;
        }

        public int getGender() {
            return gender;
        }

        public int getGiftReceiveNum() {
            return giftReceiveNum;
        }

        public String getGiftReceiveStr() {
            return giftReceiveStr;
        }

        public String getGiftSendStr() {
            return giftSendStr;
        }

        public String getGraduated() {
            return graduated;
        }

        public String getHeight() {
            return height;
        }

        public String getHometown() {
            return hometown;
        }

        public String getIncome() {
            return income;
        }

        public String getIndustry() {
            return industry;
        }

        public String getIndustryName() {
            return industryName;
        }

        public List<InterestItem> getInterests() {
            return interests;
        }

        public String getIntroduction() {
            return introduction;
        }

        public int getIsGiftOpen() {
            return isGiftOpen;
        }

        public int getIsTake() {
            return isTake;
        }

        public int getLevel() {
            return level;
        }

        public int getLiked() {
            return liked;
        }

        public String getMarriage() {
            return marriage;
        }

        public String getNickName() {
            return nickName;
        }

        /**
         * Returns the same ArrayList passed to setPhotos, or null if it was never set, so callers
         * that iterate it need a null check first.
         */
        public ArrayList<String> getPhotos() {
            return photos;
        }

        public String getPosition() {
            return position;
        }

        public String getPositionName() {
            return positionName;
        }

        /**
         * Nothing keeps this list in step with recommendDate: either can be set alone, so one may
         * be null while the other holds a value.
         */
        public ArrayList<String> getRecommendAvatar() {
            return recommendAvatar;
        }

        public String getRecommendDate() {
            return recommendDate;
        }

        public List<String> getSame() {
            return same;
        }

        public List<Coffee_SkillGetBean.SkillItem> getSkills() {
            return skills;
        }

        public int getStatus() {
            return status;
        }

        public String getSummary() {
            return summary;
        }

        public int getTakeCoffee() {
            return takeCoffee;
        }

        public long getTimeLeft() {
            return timeLeft;
        }

        public String getUserId() {
            return userId;
        }

        public String getVoiceId() {
            return voiceId;
        }

        public int getVoiceTime() {
            return voiceTime;
        }

        public String getVoiceUrl() {
            return voiceUrl;
        }

        public int getVoiceVerified() {
            return voiceVerified;
        }

        public String getWorkCity() {
            return workCity;
        }

        public String getWorkCityName() {
            return workCityName;
        }

        /**
         * Flags are read through isX getters. Their setters are setCompanyIntroductionClickable,
         * setPhotoClickable, setTextMiss and setIsShowLikeState; only the last one keeps the Is
         * prefix, which matters when searching for a flag's writer.
         */
        public boolean isCompanyIntroductionClickable() {
            return isCompanyIntroductionClickable;
        }

        public boolean isPhotoClickable() {
            return isPhotoClickable;
        }

        public boolean isShowLikeState() {
            return isShowLikeState;
        }

        public boolean isTextMiss() {
            return isTextMiss;
        }

        /**
         * No setter rejects null, negative or out-of-range input, and none updates any other
         * field, so the record holds no cross-field rules.
         */
        public void setAge(int age) {
            this.age = age;
        }

        public void setAnnounce(String announce) {
            this.announce = announce;
        }

        public void setCompanyFullName(String companyFullName) {
            this.companyFullName = companyFullName;
        }

        public void setCompanyIntroductionClickable(boolean isCompanyIntroductionClickable) {
            this.isCompanyIntroductionClickable = isCompanyIntroductionClickable;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public void setCompliteRate(int compliteRate) {
            this.compliteRate = compliteRate;
        }

        public void setCurrentPosition(int currentPosition) {
            this.currentPosition = currentPosition;
        }

        public void setEducation(String education) {
            this.education = education;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }

        public void setGiftReceiveNum(int giftReceiveNum) {
            this.giftReceiveNum = giftReceiveNum;
        }

        public void setGiftReceiveStr(String giftReceiveStr) {
            this.giftReceiveStr = giftReceiveStr;
        }

        public void setGiftSendStr(String giftSendStr) {
            this.giftSendStr = giftSendStr;
        }

        public void setGraduated(String graduated) {
            this.graduated = graduated;
        }

        public void setHeight(String height) {
            this.height = height;
        }

        public void setHometown(String hometown) {
            this.hometown = hometown;
        }

        public void setIncome(String income) {
            this.income = income;
        }

        public void setIndustry(String industry) {
            this.industry = industry;
        }

        public void setIndustryName(String industryName) {
            this.industryName = industryName;
        }

        public void setInterests(List<InterestItem> interests) {
            this.interests = interests;
        }

        public void setIntroduction(String introduction) {
            this.introduction = introduction;
        }

        public void setIsGiftOpen(int isGiftOpen) {
            this.isGiftOpen = isGiftOpen;
        }

        public void setIsShowLikeState(boolean isShowLikeState) {
            this.isShowLikeState = isShowLikeState;
        }

        public void setIsTake(int isTake) {
            this.isTake = isTake;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public void setLiked(int liked) {
            this.liked = liked;
        }

        public void setMarriage(String marriage) {
            this.marriage = marriage;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setPhotoClickable(boolean isPhotoClickable) {
            this.isPhotoClickable = isPhotoClickable;
        }

        public void setPhotos(ArrayList<String> photos) {
            this.photos = photos;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public void setPositionName(String positionName) {
            this.positionName = positionName;
        }

        public void setRecommendAvatar(ArrayList<String> recommendAvatar) {
            this.recommendAvatar = recommendAvatar;
        }

        public void setRecommendDate(String recommendDate) {
            this.recommendDate = recommendDate;
        }

        public void setSame(List<String> same) {
            this.same = same;
        }

        public void setSkills(List<Coffee_SkillGetBean.SkillItem> skills) {
            this.skills = skills;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public void setTakeCoffee(int takeCoffee) {
            this.takeCoffee = takeCoffee;
        }

        public void setTextMiss(boolean isTextMiss) {
            this.isTextMiss = isTextMiss;
        }

        public void setTimeLeft(long timeLeft) {
            this.timeLeft = timeLeft;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setVoiceId(String voiceId) {
            this.voiceId = voiceId;
        }

        public void setVoiceTime(int voiceTime) {
            this.voiceTime = voiceTime;
        }

        public void setVoiceUrl(String voiceUrl) {
            this.voiceUrl = voiceUrl;
        }

        public void setVoiceVerified(int voiceVerified) {
            this.voiceVerified = voiceVerified;
        }

        public void setWorkCity(String workCity) {
            this.workCity = workCity;
        }

        public void setWorkCityName(String workCityName) {
            this.workCityName = workCityName;
        }

    }
}
