/*
 * Holds live-broadcast share parameters in a single nested Data object made only of string fields.
 * Each field is stored and returned unchanged through its own getter and setter, with no
 * validation, defaults or copying. Nothing links the fields to one another, so callers decide
 * which title and content to use, and any field never set reads back as null.
 */
package com.fentetix.coffee.task.bean;

import java.io.Serializable;

/**
 * 直播分享
 */
public class Coffee_LiveShareBean extends BaseBean {

    /**
     * This class has only a getter for data, so data stays null until something outside these
     * methods assigns it; callers of getData() should check for null before reading the share
     * fields.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    //分享参数
    public static class Data implements Serializable {

        //直播标题
        private String shareLiveTitleOne;
        /**
         * The One, Two and Three variants are independent strings; nothing here chooses among
         * them, requires all three to be set, or falls back from one to another when one is null
         * or empty.
         */
        private String shareLiveTitleTwo;
        private String shareLiveTitleThree;
        //分享标题给自己
        private String shareLiveTitleUser;
        //分享标题给他人
        private String shareLiveTitleUserObj;
        //直播内容
        private String shareLiveContentOne;
        private String shareLiveContentTwo;
        private String shareLiveContentThree;
        //分享内容给自己
        private String shareLiveContentUser;
        //分享内容给他人
        private String shareLiveContentObj;
        //直播分享链接
        private String shareLiveUrl;
        /**
         * The fields are spelled roomkey and userkey in lower case, while their accessors are
         * getRoomKey/setRoomKey and getUserKey/setUserKey, so any mapping by field name must use
         * the lower-case spellings.
         */
        private String roomkey;
        private String userkey;

        /**
         * Getters return the stored String reference; since String is immutable, callers cannot
         * change the bean's values through what they receive.
         */
        public String getRoomKey() {
            return roomkey;
        }

        public String getShareLiveTitleOne() {
            return shareLiveTitleOne;
        }

        public String getShareLiveTitleTwo() {
            return shareLiveTitleTwo;
        }

        public String getShareLiveTitleThree() {
            return shareLiveTitleThree;
        }

        public String getShareLiveTitleUser() {
            return shareLiveTitleUser;
        }

        public String getShareLiveTitleUserObj() {
            return shareLiveTitleUserObj;
        }

        public String getShareLiveContentOne() {
            return shareLiveContentOne;
        }

        public String getShareLiveContentTwo() {
            return shareLiveContentTwo;
        }

        public String getShareLiveContentThree() {
            return shareLiveContentThree;
        }

        public String getShareLiveContentUser() {
            return shareLiveContentUser;
        }

        public String getShareLiveContentObj() {
            return shareLiveContentObj;
        }

        public String getShareLiveUrl() {
            return shareLiveUrl;
        }

        public String getUserKey() {
            return userkey;
        }

        /**
         * Setters assign the given reference directly, so passing null clears the value and the
         * matching getter then returns null.
         */
        public void setRoomKey(String roomkey) {
            this.roomkey = roomkey;
        }

        public void setShareLiveTitleOne(String shareLiveTitleOne) {
            this.shareLiveTitleOne = shareLiveTitleOne;
        }

        public void setShareLiveTitleTwo(String shareLiveTitleTwo) {
            this.shareLiveTitleTwo = shareLiveTitleTwo;
        }

        public void setShareLiveTitleThree(String shareLiveTitleThree) {
            this.shareLiveTitleThree = shareLiveTitleThree;
        }

        public void setShareLiveTitleUser(String shareLiveTitleUser) {
            this.shareLiveTitleUser = shareLiveTitleUser;
        }

        public void setShareLiveTitleUserObj(String shareLiveTitleUserObj) {
            this.shareLiveTitleUserObj = shareLiveTitleUserObj;
        }

        public void setShareLiveContentOne(String shareLiveContentOne) {
            this.shareLiveContentOne = shareLiveContentOne;
        }

        public void setShareLiveContentTwo(String shareLiveContentTwo) {
            this.shareLiveContentTwo = shareLiveContentTwo;
        }

        public void setShareLiveContentThree(String shareLiveContentThree) {
            this.shareLiveContentThree = shareLiveContentThree;
        }

        public void setShareLiveContentUser(String shareLiveContentUser) {
            this.shareLiveContentUser = shareLiveContentUser;
        }

        public void setShareLiveContentObj(String shareLiveContentObj) {
            this.shareLiveContentObj = shareLiveContentObj;
        }

        public void setShareLiveUrl(String shareLiveUrl) {
            this.shareLiveUrl = shareLiveUrl;
        }

        public void setUserKey(String userkey) {
            this.userkey = userkey;
        }

    }

}
