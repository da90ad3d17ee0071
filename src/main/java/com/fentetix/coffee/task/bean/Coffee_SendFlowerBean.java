/*
 * Result of sending flowers: Data carries a message and a count, and only the message can be set.
 */
package com.fentetix.coffee.task.bean;

import java.io.Serializable;

/**
 * 赠送花朵响应结果
 */
public class Coffee_SendFlowerBean extends BaseBean implements Serializable {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Data is an inner class bound to its enclosing bean; because the outer class is also
     * Serializable, serializing a Data writes the enclosing bean as well.
     */
    public class Data implements Serializable {

        private String sendMsg;

        private int aCoffeeCount;

        public String getSendMsg() {
            return sendMsg;
        }

        public int getaCoffeeCount() {
            return aCoffeeCount;
        }

        public void setSendMsg(String sendMsg) {
            this.sendMsg = sendMsg;
        }
    }
}
