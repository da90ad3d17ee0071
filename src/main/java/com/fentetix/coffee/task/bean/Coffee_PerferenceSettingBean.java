/*
 * Holds preference settings in an inner Data object, with getters for each value and a setter only
 * for ispayFor.
 */
package com.fentetix.coffee.task.bean;

import java.io.Serializable;

/**
 * 球币赠送偏好设置
 */
public class Coffee_PerferenceSettingBean extends BaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Data is a non-static inner class, so each instance holds a reference to its enclosing bean
     * and must be created through one, as in outer.new Data().
     */
    public class Data implements Serializable {

        private int ispayFor;
        private String appointTime;
        private String oftenPlace;
        private long time;
        private String token;

        private boolean isPay() {
            return ispayFor == 1;
        }

        public String getAppointTime() {
            return appointTime;
        }

        public int getIspayFor() {
            return ispayFor;
        }

        public String getOftenPlace() {
            return oftenPlace;
        }

        /**
         * Converts the stored long to text by string concatenation, so 1500 gives "1500" and an
         * unset time gives "0" rather than null.
         */
        public String getTime() {
            return time + "";
        }

        public String getToken() {
            return token;
        }

        public void setIspayFor(int ispayFor) {
            this.ispayFor = ispayFor;
        }
    }
}
