package com.fentetix.coffee.task.bean;

/**
 * work card beans
 *
 */
public class Coffee_WorkCardBeans extends BaseBean {
    /**加载具体中的内容 */
    public Data data;

    /**
     * Fields are public with no accessors. Data may be null, and either string may be null too.
     */
    public static class Data {
        /**名片的URL*/
        public String cardPhoto;
        /**公司名*/
        public String companyName;
    }
}
