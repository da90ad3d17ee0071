/*
 * Holds a skill id and compliteRate as read-only ints inside Data.
 */
package com.fentetix.coffee.task.bean;

import java.io.Serializable;

public class Coffee_SkillDelBean extends BaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data implements Serializable {

        private int skillId;
        /**
         * Reads 0 if never assigned; no range is enforced.
         */
        private int compliteRate;

        public int getCompliteRate() {
            return compliteRate;
        }

        public int getSkillId() {
            return skillId;
        }

    }

}
