/*
 * Bean whose public payload is a list of entries with int coffeeCount, funType and hasGet, plus
 * funName.
 */
package com.fentetix.coffee.task.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Coffee_CoffeeBeansGot extends BaseBean {
    public Data data;
    public static class Data{
        /**
         * Gson fills this list from the JSON key coffeeList, not from the field name.
         */
        @SerializedName("coffeeList")
        public List<CoffeeBeansGot> coffeeBeansGots;
    }

    public static class CoffeeBeansGot{
        public int coffeeCount,
                funType, hasGet;
        public String funName;
    }
}
