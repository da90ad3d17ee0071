/*
 * Models a recommendation response: data holds a list of people and two integer flags, and Gson
 * SerializedName maps keys like userId, nickName and matchRate onto differently named fields.
 */
package com.fentetix.coffee.task.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RecommendedPersonList extends BaseBean {

    public Data data;

    public static class Data {
        /**
         * Gson matches the JSON key list, so the Java field can be renamed freely but the key
         * string cannot.
         */
        @SerializedName("list")
        public List<RecommendedPerson> persons;
        public int isEnough;
        public int isFreeRecord;
    }

    public static class RecommendedPerson {
        @SerializedName("userId")
        public String uid;
        @SerializedName("nickName")
        public String name;
        public String avatar;
        public int age;
        @SerializedName("gender")
        public int sex;
        public String company;
        public String postion;
        @SerializedName("liked")
        public int likeState;
        @SerializedName("matchRate")
        public int match;
        public double distance;
    }
}
