/*
 * Bean whose payload is a list of history entries, each holding photo, title and photoId strings.
 */
package com.fentetix.coffee.task.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Coffee_FellowshipHistoryBean extends BaseBean {
    public Data data;

    public static class Data{
        @SerializedName("list")
        public List<FellowshipHistory> list;
    }

    public static class FellowshipHistory{
        public String photo,title, photoId;
    }
}
