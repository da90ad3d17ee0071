/*
 * Carries a payment-status flag inside Data, which keeps the raw int and offers isPay() as a
 * boolean view of it.
 */
package com.fentetix.coffee.task.bean;

import java.io.Serializable;

/**
 * 是否支付状态
 */
public class Coffee_PayBean extends BaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data implements Serializable {

        /**
         * 1:支付  0:未支付
         */
        private int ispay;

        public int getIspay() {
            return ispay;
        }

        /**
         * Only exactly 1 counts as paid; 0, 2 or -1 all give false.
         */
        public boolean isPay() {
            return (ispay == 1);
        }
    }

}
