/*
 * Public-field holder whose Data carries two int flags, a user id and two avatar strings.
 */
package com.fentetix.coffee.task.bean;

/**
 * 新的一天bean
 */
public class Coffee_TakeBean extends BaseBean {

    public Data data;

    public static class Data {

        //是否为新的一天
        public int takeType;

        /**
         * This field is null when absent, and no getter or check guards it.
         */
        public String objUserId;

        //赠送头像
        public String avatar;

        //个人头像
        public String myAvatar;

        //是否赠送过花
        public int liked;

    }

}
