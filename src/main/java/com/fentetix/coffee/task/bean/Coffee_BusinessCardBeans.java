/*
 * Bean whose public data field holds businessCardPhoto and companyName strings.
 */
package com.fentetix.coffee.task.bean;

public class Coffee_BusinessCardBeans extends BaseBean {
    public Data data;
    public static class Data{
        public String businessCardPhoto,
                companyName;
    }
}
