package com.fentetix.coffee.task.bean;

/**
 * create user mail state beans
 *
 */
public class CreateUserMailBean extends BaseBean{
    public Data data;

    public static class Data {
        /**
         * 0代表未开启自动匹配 1代表开启自动匹配（默认）
         */
        public int isOpen = 1;
    }
}
