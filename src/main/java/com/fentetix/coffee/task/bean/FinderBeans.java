/*
 * Binds a person-list response from JSON through Gson field mapping. The outer object holds a Data
 * payload; Data holds take and coffee counters, a share title and text, a remaining-time value, a
 * TakeCard and the personList array, which is read into FinderBean entries. Each FinderBean is one
 * person's profile and carries its own TakeCard, separate from the payload's card. FinderBean and
 * TakeCard implement Serializable while Data does not, so a single entry or card can go through
 * Java serialization but the payload cannot. Every accessor only stores or returns a field:
 * nothing validates, copies or derives values, so nulls and any numbers pass through unchanged.
 */
package com.fentetix.coffee.task.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FinderBeans extends BaseBean {

    /**
     * Stays null unless the bound JSON has a data object, so read it only after a null check.
     */
    public Data data;

    /**
     * Public fields only, read and written directly without accessors; takeType, takeCoffee and
     * timeLeft stay 0 when their keys are missing.
     */
    public static class Data {
        public int takeType;
        public int takeCoffee;
        /**
         * Card at payload level; each FinderBean holds its own takeCard, and nothing keeps the two
         * in step.
         */
        public TakeCard takeCard;
        public String shareTitle;
        public String shareContent;
        /**
         * Also declared per person as FinderBean.timeLeft; the two bind from different JSON levels
         * and may hold different values.
         */
        public long timeLeft;
        /**
         * The JSON array named personList lands here, so the Java field can be renamed freely but
         * the annotation string must keep matching the key; a missing key leaves the list null,
         * while an empty array gives an empty list.
         */
        @SerializedName("personList")
        public List<FinderBean> finderBeans;

    }

    /**
     * Six fields are public (isFront, userId, headPhoto, age, companyShortName, post) and
     * reachable both directly and through accessors; companyShortName and post have getters but no
     * setters, so direct assignment is the only way to change them in code.
     */
    public static class FinderBean implements Serializable {

        /**
         * Starts true on each new instance and stays true after binding unless the JSON has an
         * isFront key; no accessor exists, so callers read and flip it directly.
         */
        public boolean isFront = true;
        /**
         * Bound from the JSON key objUserId rather than userId, and starts as the empty string, so
         * getUserId returns "" instead of null when objUserId is absent; setUserId(null) can still
         * make it null.
         */
        @SerializedName("objUserId")
        public String userId ="";
        private ArrayList<String> recommendAvatar;
        //信息完整度
        private int compliteRate;
        //公告
        private String announce;
        //用户头像
        public String headPhoto;
        //用户昵称
        private String nickName;
        //用户年龄
        public int age;
        //用户显示公司名称
        private String companyName;
        //用户认证后公司的名称
        private String companyFullName;
        //用户显示公司名称
        public String companyShortName;
        //用户职位
        private String positionName;
        //用户职位（职位编码）
        private String position;
        public String post;
        //用户性别
        private int gender;
        //用户概要
        private String summary;
        private String introduction;
        //发起工作地
        private String city;
        //发起工作地（传code）
        private String workCity;
        //学校
        private String school;
        //学历
        private String education;
        //行业名
        private String industryName;
        //行业名（编号）
        private String industry;

        private List<String> same;

        /**
         * Per-person card, distinct from Data.takeCard; null when the entry has no takeCard
         * object.
         */
        private TakeCard takeCard;

        //上一次点赞的头像
        private int lastPosition;

        //点赞数
        private int liked;

        //是否文字确认
        private int hasSend;

        private long dataStamp;

        private int infoComplete;

        private ArrayList<String>photoList;

        private String hometown;

        private String height;

        private String income;

        private String marriage;

        /**
         * Elements bind as Coffee_SkillGetBean.SkillItem, so the field names of that nested type
         * decide which JSON keys fill each skill.
         */
        private List<Coffee_SkillGetBean.SkillItem> skills;

        /**
         * Elements are InterestItem objects; a missing key leaves this null rather than an empty
         * list.
         */
        private List<InterestItem> interests;

        private String voiceId;

        private String voiceUrl;

        private int voiceTime;

        private int voiceVerified;

        private int currentPosition;

        private String recommendDate;

        private int isTake;

        private int level;

        private int status;

        /**
         * Per-person value, independent of Data.timeLeft; 0 when the key is absent.
         */
        private long timeLeft;

        public int getAge(){
            return age;
        }
        public String getAnnounce(){
            return announce;
        }
        public String getCompanyFullName(){
            return companyFullName;
        }
        public String getCompanyName(){
            return companyName;
        }
        public String getCompanyShortName() {
            return companyShortName;
        }
        public int getCompliteRate(){
            return compliteRate;
        }
        public int getCurrentPosition(){
            return currentPosition;
        }
        public long getDataStamp() {
            return dataStamp;
        }
        public String getEducation(){
            return education;
        }
        public int getGender(){
            return gender;
        }
        /**
         * Returns the school field: the JSON key and the serialized field are both school, not
         * graduated.
         */
        public String getGraduated(){
            return school;
        }
        public int getHasSend() {
            return hasSend;
        }
        public String  getHeadPhoto(){
            return headPhoto;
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
        public String getIndustry(){
            return industry;
        }
        public String getIndustryName(){
            return industryName;
        }
        public int getInfoComplete() {
            return infoComplete;
        }
        public List<InterestItem> getInterests() {
            return interests;
        }
        public String getIntroduction(){
            return introduction;
        }
        public int getIsTake(){
            return isTake;
        }
        public int getLastPosition(){
            return lastPosition;
        }
        public int getLevel( ){
            return level;
        }
        public int getLiked() {
            return liked;
        }
        public String getMarriage() {
            return marriage;
        }
        public String getNickName(){
            return nickName;
        }
        /**
         * Returns photoList itself rather than a copy, so adding or removing items through the
         * result changes this bean; the field binds from the key photoList, not photos.
         */
        public ArrayList<String> getPhotos(){
            return photoList;
        }
        public String getPosition(){
            return position;
        }
        public String getPositionName(){
            return positionName;
        }
        public String getPost(){
            return post;
        }
        public ArrayList<String> getRecommendAvatar(){
            return recommendAvatar;
        }
        public String getRecommendDate(){
            return recommendDate;
        }
        public List<String> getSame(){
            return same;
        }
        public List<Coffee_SkillGetBean.SkillItem> getSkills() {
            return skills;
        }
        public int getStatus(){
            return status;
        }
        public String getSummary(){
            return summary;
        }
        public TakeCard getTakeCard(){
            return takeCard;
        }
        public long getTimeLeft(){
            return timeLeft;
        }
        public String getUserId(){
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
        public String getWorkCity(){
            return workCity;
        }
        /**
         * Returns city, bound from the JSON key city; workCity is a separate field reached through
         * getWorkCity, and nothing derives one from the other.
         */
        public String getWorkCityName(){
            return city;
        }

        public void setAge(int age){
            this.age = age;
        }
        public void setAnnounce(String announce){
            this.announce=announce;
        }
        public void setCompanyFullName(String companyFullName){
            this.companyFullName=companyFullName;
        }
        public void setCompanyName(String companyName){
            this.companyName=companyName;
        }
        public void setCompliteRate(int compliteRate){
            this.compliteRate=compliteRate;
        }
        public void setCurrentPosition(int currentPosition) {
            this.currentPosition = currentPosition;
        }
        public void setDataStamp(long dataStamp) {
            this.dataStamp = dataStamp;
        }
        public void setEducation(String education){
            this.education = education;
        }
        public void setGender(int gender)
        {
            this.gender=gender;
        }
        /**
         * Writes school, the same field getGraduated reads.
         */
        public void setGraduated(String graduated)
        {
            this.school=graduated;
        }
        public void setHasSend(int hasSend) {
            this.hasSend = hasSend;
        }
        public void setHeadPhoto(String headPhoto){
            this.headPhoto=headPhoto;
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
        public void setIndustry(String industry)
        {
            this.industry=industry;
        }
        public void setIndustryName(String industryName)
        {
            this.industryName=industryName;
        }
        public void setInfoComplete(int infoComplete) {
            this.infoComplete = infoComplete;
        }
        public void setInterests(List<InterestItem> interests) {
            this.interests = interests;
        }
        public void setIntroduction(String introduction){
            this.introduction = introduction;
        }
        public void setIsTake(int isTake){
            this.isTake=isTake;
        }
        public void setLastPosition(int lastPosition){
            this.lastPosition=lastPosition;
        }
        public void setLevel(int level){
            this.level=level;
        }
        public void setLiked(int liked) {
            this.liked = liked;
        }
        public void setMarriage(String marriage) {
            this.marriage = marriage;
        }
        public void setNickName(String nickName)
        {
            this.nickName=nickName;
        }
        /**
         * Stores the given list reference in photoList, so later changes the caller makes to that
         * list show up here too.
         */
        public void setPhotos( ArrayList<String> photos){
            this.photoList=photos;
        }
        public void setPosition(String position){
            this.position=position;
        }
        public void setPositionName(String positionName){
            this.positionName=positionName;
        }
        public void setRecommendAvatar(ArrayList<String> recommendAvatar){
            this.recommendAvatar=recommendAvatar;
        }
        public void setRecommendDate(String recommendDate){
            this.recommendDate=recommendDate;
        }
        public void setSame(List<String> same){
            this.same=same;
        }
        public void setSkills(List<Coffee_SkillGetBean.SkillItem> skills) {
            this.skills = skills;
        }
        public void setStatus(int status){
            this.status=status;
        }
        public void setSummary(String summary){
            this.summary=summary;
        }
        public void setTakeCard(TakeCard takeCard){
            this.takeCard=takeCard;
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
        /**
         * Writes only city; workCity keeps its old value, so changing both the name and the code
         * takes both setWorkCityName and setWorkCity.
         */
        public void setWorkCityName(String workCityName){

            this.city=workCityName;
        }

    }

    /**
     * Card counters and avatar list; FinderNewBeans also uses this type as FinderBeans.TakeCard,
     * so renaming a field here changes the JSON key read in both responses.
     */
    public static class TakeCard implements Serializable{
        /**
         * Null when the card JSON has no avatarList; getAvatarList returns the stored list itself,
         * not a copy.
         */
        private List<String> avatarList;

        /**
         * The int fields of this card stay 0 when their keys are missing, so a real 0 cannot be
         * told apart from an absent value.
         */
        private int beTookAmount;

        private int index;

        private int noReadAmount;


        public List<String> getAvatarList() {
            return avatarList;
        }

        public int getBeTookAmount() {
            return beTookAmount;
        }

        public int getIndex() {
            return index;
        }

        public int getNoReadAmount() {
            return noReadAmount;
        }

        public void setAvatarList(List<String> avatarList) {
            this.avatarList = avatarList;
        }

        public void setBeTookAmount(int beTookAmount) {
            this.beTookAmount = beTookAmount;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public void setNoReadAmount(int noReadAmount) {
            this.noReadAmount = noReadAmount;
        }
    }
}
