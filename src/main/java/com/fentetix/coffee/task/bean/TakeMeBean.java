/*
 * Models a response listing other users: Data carries a list of UserList entries, a timeleft value
 * and a beTookAmount count, and each entry holds profile, like and gift fields. data is public and
 * also has a getter and setter, so it can be reached either way. Only UserList is Serializable, so
 * a single entry can be passed on without its wrapper.
 */
package com.fentetix.coffee.task.bean;

import java.io.Serializable;
import java.util.List;

public class TakeMeBean extends BaseBean {

    public Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        private List<UserList> userList;
        /**
         * Data has no accessor for timeleft, so it can be read only by reflection, as a JSON
         * parser would.
         */
        private long timeleft;
        /**
         * Read-only from outside: there is a getter but no setter.
         */
        private int beTookAmount;

        public int getBeTookAmount() {
            return beTookAmount;
        }

        public List<UserList> getUserList() {
            return userList;
        }

        public void setUserList(List<UserList> userList) {
            this.userList = userList;
        }

    }


    /**
     * One listed user; every field is private with a getter and setter, so liked and hasGift can
     * be changed in place after parsing.
     */
    public static class UserList implements Serializable{

        private String objUserId;
        private String objNickName;
        private String objAvatar;
        /**
         * Age is kept as a String, not an int, so comparisons or arithmetic need parsing first.
         */
        private String objAge;
        private String objCompany;
        private String objPost;
        // 是否点赞 0 未点赞，1点赞
        private int liked;

        // 是否有礼物
        private int hasGift;

        /**
         * giftLang, giftCode and giftTxt are plain strings; nothing here ties them to hasGift, so
         * any of them may be null whatever value hasGift holds.
         */
        private String giftLang;

        private String giftCode;

        private String giftTxt;

        public String getGiftCode() {
            return giftCode;
        }

        public String getGiftLang() {
            return giftLang;
        }

        public String getGiftTxt() {
            return giftTxt;
        }

        public int getHasGift() {
            return hasGift;
        }

        public int getLiked() {
            return liked;
        }

        public String getObjAge() {
            return objAge;
        }

        public String getObjAvatar() {
            return objAvatar;
        }

        public String getObjCompany() {
            return objCompany;
        }

        public String getObjNickName() {
            return objNickName;
        }

        public String getObjPost() {
            return objPost;
        }

        public String getObjUserId() {
            return objUserId;
        }

        public void setGiftCode(String giftCode) {
            this.giftCode = giftCode;
        }

        public void setGiftLang(String giftLang) {
            this.giftLang = giftLang;
        }

        public void setGiftTxt(String giftTxt) {
            this.giftTxt = giftTxt;
        }

        public void setHasGift(int hasGift) {
            this.hasGift = hasGift;
        }

        public void setLiked(int liked) {
            this.liked = liked;
        }

        public void setObjAge(String objAge) {
            this.objAge = objAge;
        }

        public void setObjAvatar(String objAvatar) {
            this.objAvatar = objAvatar;
        }

        public void setObjCompany(String objCompany) {
            this.objCompany = objCompany;
        }

        public void setObjNickName(String objNickName) {
            this.objNickName = objNickName;
        }

        public void setObjPost(String objPost) {
            this.objPost = objPost;
        }

        public void setObjUserId(String objUserId) {
            this.objUserId = objUserId;
        }
    }
}
