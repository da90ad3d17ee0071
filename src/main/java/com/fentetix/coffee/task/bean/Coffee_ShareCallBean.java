/*
 * Share-callback response exposing one public int inside Data, which reads 0 when absent.
 */
package com.fentetix.coffee.task.bean;

/**
 * 分享回调
 */
public class Coffee_ShareCallBean extends BaseBean {

    public Data data;

    public static class Data {

        //获得球币数
        public int getCoffee;

    }

}
