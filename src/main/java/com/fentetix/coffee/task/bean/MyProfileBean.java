/*
 * Profile response whose MyDetail payload holds the user's profile values. Many text values come
 * with an int status field. The getter for that field returns a boolean, true only when the stored
 * int is exactly 1; headStatus, isVerified and voiceVerified are exceptions returned as raw ints.
 * Setters take the int form, so setEducationStatus(1) makes getEducationStatus() true, while 0, 2
 * or -1 all make it false.
 */
package com.fentetix.coffee.task.bean;

import java.util.List;

public class MyProfileBean extends BaseBean {

    private MyDetail data;

    public MyDetail getData() {
        return data;
    }

    public void setData(MyDetail data) {
        this.data = data;
    }

    /**
     * Some fields have getters but no setters: birthday, company, gender, heightStr, interests,
     * isVerified, marriage, registerTime, the two coffee-got counts and the voice fields. These
     * keep their defaults unless filled outside these methods; the rest can be changed in place.
     */
    public static class MyDetail {
        private String ageRange;
        private String announce;
        private int announceCoffeeGot;
        private int announceStatus;
        private String birthday;
        private String company;
        /**
         * No range is enforced, either in the getter or in setCompliteRate, so values below 0 or
         * above any expected maximum are kept as given.
         */
        private int compliteRate;
        private String education;
        private int educationStatus;
        private int gender;
        private String gradute;
        private int graduteStatus;
        private String head;
        private int headStatus;
        /**
         * Kept apart from heightStr: setHeight changes only this int, so afterwards the two can
         * disagree, and heightStr has no setter to realign it.
         */
        private int height;
        private int heightStatus;
        private String heightStr;
        private String hometown;
        private int hometownStatus;
        private String income;
        private int incomeStatus;
        private List<InterestItem> interests;
        private String introduce;
        private int introduceCoffeeGot;
        private int introduceStatus;
        private int isVerified;
        private int marriage;
        private String nickName;
        private int nickNameStatus;
        /**
         * Separate from photoNum, which is a String. setPhoto does not update it, so storing a
         * list of 3 urls leaves photoNum at whatever it held.
         */
        private List<String> photo;
        private String photoNum;
        private String position;
        private int positionStatus;
        private String registerTime;
        private int skillStatus;
        private String skillstr;
        /**
         * Stored as a String, unlike the int coffee-got counts, so receivers must parse it before
         * doing arithmetic.
         */
        private String voiceCoffeeBean;
        private int voiceTime;
        private String voiceUrl;
        private int voiceVerified;
        private String workPlace;
        private int workPlaceStatus;

        public String getAgeRange() {
            return ageRange;
        }

        public String getAnnounce() {
            return announce;
        }

        public int getAnnounceCoffeeGot() {
            return announceCoffeeGot;
        }

        public boolean getAnnounceStatus() {
            return announceStatus == 1;
        }

        public String getBirthday() {
            return birthday;
        }

        public String getCompany() {
            return company;
        }

        public int getCompliteRate() {
            return compliteRate;
        }

        public String getEducation() {
            return education;
        }

        public boolean getEducationStatus() {
            return educationStatus == 1;
        }

        public int getGender() {
            return gender;
        }

        public String getGradute() {
            return gradute;
        }

        public boolean getGraduteStatus() {
            return graduteStatus == 1;
        }

        public String getHead() {
            return head;
        }

        public int getHeadStatus() {
            return headStatus;
        }

        public int getHeight() {
            return height;
        }

        public boolean getHeightStatus() {
            return heightStatus == 1;
        }

        public String getHeightStr() {
            return heightStr;
        }

        public String getHometown() {
            return hometown;
        }

        public boolean getHometownStatus() {
            return hometownStatus == 1;
        }

        public String getIncome() {
            return income;
        }

        public boolean getIncomeStatus() {
            return incomeStatus == 1;
        }

        /**
         * Returns the stored list itself, not a copy, so changes the caller makes alter this
         * payload; it is null when none was present.
         */
        public List<InterestItem> getInterests() {
            return interests;
        }

        public String getIntroduce() {
            return introduce;
        }

        public int getIntroduceCoffeeGot() {
            return introduceCoffeeGot;
        }

        public boolean getIntroduceStatus() {
            return introduceStatus == 1;
        }

        public int getIsVerified() {
            return isVerified;
        }

        public int getMarriage() {
            return marriage;
        }

        public String getNickName() {
            return nickName;
        }

        public boolean getNickNameStatus() {
            return nickNameStatus == 1;
        }

        /**
         * Like getInterests, this returns the live list, so a caller editing it also changes what
         * a later getPhoto returns.
         */
        public List<String> getPhoto() {
            return photo;
        }

        public String getPhotoNum() {
            return photoNum;
        }

        public String getPosition() {
            return position;
        }

        public boolean getPositionStatus() {
            return positionStatus == 1;
        }

        public String getRegisterTime() {
            return registerTime;
        }

        public boolean getSkillStatus() {
            return skillStatus == 1;
        }

        public String getSkillstr() {
            return skillstr;
        }

        public String getVoiceCoffeeBean() {
            return voiceCoffeeBean;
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

        public String getWorkPlace() {
            return workPlace;
        }

        public boolean getWorkPlaceStatus() {
            return workPlaceStatus == 1;
        }

        public void setAgeRange(String ageRange) {
            this.ageRange = ageRange;
        }

        public void setAnnounce(String announce) {
            this.announce = announce;
        }

        public void setAnnounceStatus(int announceStatus) {
            this.announceStatus = announceStatus;
        }

        public void setCompliteRate(int compliteRate) {
            this.compliteRate = compliteRate;
        }

        public void setEducation(String education) {
            this.education = education;
        }

        public void setEducationStatus(int educationStatus) {
            this.educationStatus = educationStatus;
        }

        public void setGradute(String gradute) {
            this.gradute = gradute;
        }

        public void setGraduteStatus(int graduteStatus) {
            this.graduteStatus = graduteStatus;
        }

        public void setHead(String head) {
            this.head = head;
        }

        /**
         * Accepts any int; getHeadStatus hands it back unchanged, with no mapping to a boolean.
         */
        public void setHeadStatus(int headStatus) {
            this.headStatus = headStatus;
        }

        /**
         * Leaves heightStatus untouched, so set it separately through setHeightStatus if it must
         * change with the height.
         */
        public void setHeight(int height) {
            this.height = height;
        }

        public void setHeightStatus(int heightStatus) {
            this.heightStatus = heightStatus;
        }

        public void setHometown(String hometown) {
            this.hometown = hometown;
        }

        public void setHometownStatus(int hometownStatus) {
            this.hometownStatus = hometownStatus;
        }

        public void setIncome(String income) {
            this.income = income;
        }

        public void setIncomeStatus(int incomeStatus) {
            this.incomeStatus = incomeStatus;
        }

        public void setIntroduce(String introduce) {
            this.introduce = introduce;
        }

        public void setIntroduceStatus(int introduceStatus) {
            this.introduceStatus = introduceStatus;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setNickNameStatus(int nickNameStatus) {
            this.nickNameStatus = nickNameStatus;
        }

        /**
         * Keeps the list reference as passed, so later edits the caller makes to that list show up
         * here.
         */
        public void setPhoto(List<String> photo) {
            this.photo = photo;
        }

        /**
         * Independent of the photo list, with no check that the string matches its size.
         */
        public void setPhotoNum(String photoNum) {
            this.photoNum = photoNum;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public void setPositionStatus(int positionStatus) {
            this.positionStatus = positionStatus;
        }

        public void setSkillStatus(int skillStatus) {
            this.skillStatus = skillStatus;
        }

        /**
         * Writes skillstr, which getSkillstr reads. The method name differs in case from the field
         * and getter, so a search for one spelling misses the other.
         */
        public void setSkillStr(String skillstr) {
            this.skillstr = skillstr;
        }

        /**
         * Pairs with setWorkPlaceStatus. Changing the place does not reset its status, so the old
         * status stays until set again.
         */
        public void setWorkPlace(String workPlace) {
            this.workPlace = workPlace;
        }

        public void setWorkPlaceStatus(int workPlaceStatus) {
            this.workPlaceStatus = workPlaceStatus;
        }
    }
}
