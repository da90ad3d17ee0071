/*
 * Public-field holder for a recommendation history response, with the list nested in Data.
 */
package com.fentetix.coffee.task.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Coffee_RecommendHistoryBean extends BaseBean {

    public Data data;

    public static class Data {

        /**
         * Gson maps the JSON key list onto this differently named field.
         */
        @SerializedName("list")
        public List<RecommendHistoryBean> recommendHistoryBeans;

    }

    public static class RecommendHistoryBean {
        public String userId;
        public String head;
        public String likeMsg;
    }
}
