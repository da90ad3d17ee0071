/*
 * Response wrapper whose data holds an int switch flag and a link string.
 */
package com.fentetix.coffee.task.bean;

public class GetCitySwitchBean extends BaseBean {
    public Data data;

    public static class Data {
        //是否应用市场版，0-不是，1-是
        public int inviteSwitch;
        //跳转市场版本链接
        public String cityUrlH5;
    }
}
