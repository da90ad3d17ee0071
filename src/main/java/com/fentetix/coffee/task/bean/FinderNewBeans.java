/*
 * Binds a slimmer variant of the person-list response: Data carries takeType, takeCoffee and the
 * personList array, and each FinderNewBean holds a short profile plus a nested profileData object.
 * It reuses FinderBeans.TakeCard and Coffee_ThirdProfileBean.Data instead of declaring its own
 * types, so changes to those classes alter how this response binds too. Accessors only store and
 * return fields, with no checks or copies.
 */
package com.fentetix.coffee.task.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class FinderNewBeans extends BaseBean {
    public Data data;

    public static class Data {
        public int takeType;
        public int takeCoffee;
        /**
         * Same personList key as FinderBeans, but the entries bind as FinderNewBean, so only the
         * fields declared here are filled.
         */
        @SerializedName("personList")
        public List<FinderNewBean> finderBeans;

    }

    public static class FinderNewBean implements Serializable {

        private int gender;

        private int age;

        /**
         * Named lastPhotoPosition here where FinderBean uses lastPosition, so the two beans read
         * different JSON keys.
         */
        private int lastPhotoPosition;

        private int liked;

        private long dataStamp;

        private int infoComplete;

        //用户头像
        private String headPhoto;
        //用户昵称
        private String nickName;
        //用户显示公司名称
        private String companyShortName;
        //用户职位
        private String post;

        /**
         * Bound directly from the key workCityName, whereas FinderBean keeps the city name in a
         * field called city.
         */
        private String workCityName;

        private int hasSend;

        /**
         * Read from the key hasTake; FinderBean uses isTake instead.
         */
        private int hasTake;

        /**
         * Starts true on each new instance unless the JSON sets it; no accessor exists, so it is
         * read and changed directly.
         */
        public boolean isFront = true;

        /**
         * Bound from the plain key userId, not objUserId as in FinderBean, and starts as the empty
         * string when that key is missing.
         */
        private String userId ="";

        private FinderBeans.TakeCard takeCard;

        /**
         * Null unless the entry JSON contains a profileData object.
         */
        private Coffee_ThirdProfileBean.Data profileData;

        public int getAge() {
            return age;
        }

        public String getCompanyShortName() {
            return companyShortName;
        }

        public long getDataStamp() {
            return dataStamp;
        }

        public int getGender() {
            return gender;
        }

        public int getHasSend() {
            return hasSend;
        }

        public int getHasTake() {
            return hasTake;
        }

        public String getHeadPhoto() {
            return headPhoto;
        }

        public int getInfoComplete() {
            return infoComplete;
        }

        public int getLastPhotoPosition() {
            return lastPhotoPosition;
        }

        public int getLiked() {
            return liked;
        }

        public String getNickName() {
            return nickName;
        }

        public String getPost() {
            return post;
        }

        public Coffee_ThirdProfileBean.Data getProfileData() {
            return profileData;
        }

        public FinderBeans.TakeCard getTakeCard() {
            return takeCard;
        }

        public String getUserId() {
            return userId;
        }

        public String getWorkCityName() {
            return workCityName;
        }

        public void setAge(int age) {
            this.age = age;
        }

        public void setCompanyShortName(String companyShortName) {
            this.companyShortName = companyShortName;
        }

        public void setDataStamp(long dataStamp) {
            this.dataStamp = dataStamp;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }

        public void setHasSend(int hasSend) {
            this.hasSend = hasSend;
        }

        public void setHasTake(int hasTake) {
            this.hasTake = hasTake;
        }

        public void setHeadPhoto(String headPhoto) {
            this.headPhoto = headPhoto;
        }

        public void setInfoComplete(int infoComplete) {
            this.infoComplete = infoComplete;
        }

        public void setLastPhotoPosition(int lastPhotoPosition) {
            this.lastPhotoPosition = lastPhotoPosition;
        }

        public void setLiked(int liked) {
            this.liked = liked;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setPost(String post) {
            this.post = post;
        }

        public void setProfileData(Coffee_ThirdProfileBean.Data profileData) {
            this.profileData = profileData;
        }

        public void setTakeCard(FinderBeans.TakeCard takeCard) {
            this.takeCard = takeCard;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setWorkCityName(String workCityName) {
            this.workCityName = workCityName;
        }
    }
}
