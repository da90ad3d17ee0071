/*
 * Models a page of swipe cards: data holds the card list and an enough flag, and Gson
 * SerializedName maps the JSON keys list and enough onto swipeCardBeans and isEnough.
 */
package com.fentetix.coffee.task.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SwipeCardBeans extends BaseBean {
    public Data data;

    public static class Data {
        @SerializedName("list")
        public List<SwipeCardBean> swipeCardBeans;
        @SerializedName("enough")
        public int isEnough;
    }

    public static class SwipeCardBean {

        public String userId;
        public String nickName;
        public String avatar;
        public String company;
        public String position;
        public int age;
        public int gender;
        public String activeTime;
        public List<String> photoes;
        public int selectedIndex;
        public String introduce;
        public int liked;
        /**
         * A String here, unlike the double distance in RecommendedPerson, so any numeric use needs
         * parsing first.
         */
        public String distance;
        public int vip;
    }
}
