/*
 * Response with BaseBean's status fields and a Data payload of a code string and a state int;
 * getData returns null when no payload is set.
 */
package com.fentetix.coffee.task.bean;

public class CheckCityCodeBean extends BaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        private String code;
        private int state;

        public String getCode() {
            return code;
        }

        public int getState() {
            return state;
        }
    }
}
