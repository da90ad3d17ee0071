/*
 * Login response made of BaseBean's status fields, a rememberPassword flag and a Data payload with
 * the account's profile, state and share values. The bean and Data implement Serializable but
 * BaseBean does not, so Java serialization writes only data and rememberPassword. On reading back,
 * BaseBean's initializers run again, which leaves status 0, msg null and aCoffeeCount -1. Data has
 * getters for nearly every field but setters for only some of them.
 */
package com.fentetix.coffee.task.bean;

import java.io.Serializable;
import java.util.HashMap;

public class AccountLoginBean extends BaseBean implements Serializable {

    /**
     * Null when no payload was assigned, so callers must check getData before reading account
     * values.
     */
    private Data data;
    /**
     * Nothing in this class assigns it, so it stays false unless written outside these methods.
     */
    private boolean rememberPassword;

    public Data getData() {
        return data;
    }

    public boolean isRememberPassword() {
        return rememberPassword;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Fields that have getters only keep their defaults (0 or null) unless filled outside these
     * methods. These are coffeeSign, dataState, dayCount, gender, giveCoffee, giveTitle,
     * greenState, guestPattern, head, lastestVersion, the three share strings, state and userId.
     */
    public static class Data implements Serializable {
        private String avatar;
        private int businessCardState;
        private int cardState;
        private int coffeeCount;
        private int coffeeSign;
        /**
         * A HashMap of Strings is Serializable, so cookies go with a serialized bean. getCookieMap
         * returns this same map, so edits through it change the bean, and there is no setter.
         */
        private HashMap<String, String> cookieMap;
        private int dataState;
        private int dayCount;
        private String email;
        private int emailState;
        private int gender;
        private int giveCoffee;
        private String giveTitle;
        private int greenState;
        private int guestPattern;
        /**
         * Separate from avatar: setAvatar leaves head as it was.
         */
        private String head;
        private int headStatus;
        private int inviteState;
        private int isAuth;
        private int isAuthSwitch;
        /**
         * Read through getIsShowShare and never assigned by any method here.
         */
        private boolean isShowShare;
        private String lastestVersion;
        /**
         * Write-only in this class: setLogin stores it, but no getter reads it back.
         */
        private boolean login;
        private String mobile;
        private int newRecomWay;
        private String nickName;
        private int photoCount;
        private String shareContent;
        private String shareTitle;
        private String shareUrl;
        private int state;
        private int successInviteCoffee;
        private String userId;
        private int verify;
        private int verifyAvatarState;

        public String getAvatar() {
            return avatar;
        }

        public int getBusinessCardState() {
            return businessCardState;
        }

        public int getCardState() {
            return cardState;
        }

        public int getCoffeeCount() {
            return coffeeCount;
        }

        public int getCoffeeSign() {
            return coffeeSign;
        }

        public HashMap<String, String> getCookieMap() {
            return cookieMap;
        }

        public int getDataState() {
            return dataState;
        }

        public int getDayCount() {
            return dayCount;
        }

        public String getEmail() {
            return email;
        }

        public int getEmailState() {
            return emailState;
        }

        public int getGender() {
            return gender;
        }

        public int getGiveCoffee() {
            return giveCoffee;
        }

        public String getGiveTitle() {
            return giveTitle;
        }

        public int getGreenState() {
            return greenState;
        }

        public int getGuestPattern() {
            return guestPattern;
        }

        public String getHead() {
            return head;
        }

        public int getHeadStatus() {
            return headStatus;
        }

        public int getInviteState() {
            return inviteState;
        }

        public int getIsAuth() {
            return isAuth;
        }

        public int getIsAuthSwitch() {
            return isAuthSwitch;
        }

        public boolean getIsShowShare() {
            return isShowShare;
        }

        public String getLastestVersion() {
            return lastestVersion;
        }

        public String getMobile() {
            return mobile;
        }

        public String getNickName() {
            return nickName;
        }

        public int getPhotoCount() {
            return photoCount;
        }

        public String getShareContent() {
            return shareContent;
        }

        public String getShareTitle() {
            return shareTitle;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        public int getState() {
            return state;
        }

        public int getSuccessInviteCoffee() {
            return successInviteCoffee;
        }

        public String getUserId() {
            return userId;
        }

        public int getVerify() {
            return verify;
        }

        public int getVerifyAvatarState() {
            return verifyAvatarState;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setBusinessCardState(int businessCardState) {
            this.businessCardState = businessCardState;
        }

        public void setCardState(int cardState) {
            this.cardState = cardState;
        }

        /**
         * Changes only this payload's count. The outer bean's aCoffeeCount from BaseBean is a
         * separate value that nothing here updates.
         */
        public void setCoffeeCount(int coffeeCount) {
            this.coffeeCount = coffeeCount;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public void setEmailState(int emailState) {
            this.emailState = emailState;
        }

        public void setHeadStatus(int headStatus) {
            this.headStatus = headStatus;
        }

        public void setInviteState(int inviteState) {
            this.inviteState = inviteState;
        }

        /**
         * Accepts any int without checking. isAuth and isAuthSwitch are set independently, so
         * updating one never changes the other.
         */
        public void setIsAuth(int isAuth) {
            this.isAuth = isAuth;
        }

        public void setIsAuthSwitch(int isAuthSwitch) {
            this.isAuthSwitch = isAuthSwitch;
        }

        public void setLogin(boolean login) {
            this.login = login;
        }

        /**
         * Stored without any format check, so an empty or null mobile is kept as given.
         */
        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public int getNewRecomWay() {
            return newRecomWay;
        }

        /**
         * Stored as given; like the other int setters, it applies no range check.
         */
        public void setNewRecomWay(int newRecomWay) {
            this.newRecomWay = newRecomWay;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setPhotoCount(int photoCount) {
            this.photoCount = photoCount;
        }

        public void setSuccessInviteCoffee(int successInviteCoffee) {
            this.successInviteCoffee = successInviteCoffee;
        }

        public void setVerify(int verify) {
            this.verify = verify;
        }

        /**
         * Independent of headStatus, which has its own setter, so changing one leaves the other as
         * it was.
         */
        public void setVerifyAvatarState(int verifyAvatarState) {
            this.verifyAvatarState = verifyAvatarState;
        }
    }
}
