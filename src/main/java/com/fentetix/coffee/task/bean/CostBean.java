/*
 * Carries one integer count inside a Data object; count has no setter and reads as 0 until
 * assigned.
 */
package com.fentetix.coffee.task.bean;

public class CostBean extends BaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public class Data {

        int count;

        public int getCount() {
            return count;
        }
    }
    
}
