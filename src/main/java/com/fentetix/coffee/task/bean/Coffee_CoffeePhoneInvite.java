/*
 * Bean whose public data field carries two ints, integral and aCoffeeCount, with no accessors.
 */
package com.fentetix.coffee.task.bean;

public class Coffee_CoffeePhoneInvite extends BaseBean {
    public Data data;
    public static class Data{
        public int integral, aCoffeeCount;
    }
}
