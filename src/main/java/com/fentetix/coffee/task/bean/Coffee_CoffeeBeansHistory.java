/*
 * History bean whose payload is a list of records, each with getTime, funName, getCoffee and
 * funType fields.
 */
package com.fentetix.coffee.task.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Coffee_CoffeeBeansHistory extends BaseBean {
    public Data data;

    public static class Data{
        /**
         * Gson reads this list from the JSON key coffeeList; the field name itself is not used as
         * the key.
         */
        @SerializedName("coffeeList")
        public List<CoffeeBeansHistory> coffeeBeansHistories;
    }

    public static class CoffeeBeansHistory{
        public String getTime,
                funName;
        public int getCoffee, funType;
    }
}
