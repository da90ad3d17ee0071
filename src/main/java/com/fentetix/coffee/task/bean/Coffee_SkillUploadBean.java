/*
 * Holds skill-related result fields in Data: id, compliteRate, remark, field and msg.
 */
package com.fentetix.coffee.task.bean;

import java.io.Serializable;

public class Coffee_SkillUploadBean extends BaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data implements Serializable {

        private int skillId;
        private int compliteRate;
        private String remark;
        private String field;
        private String msg;

        /**
         * Both int getters return 0 for values never assigned, which callers cannot tell apart
         * from a real 0.
         */
        public int getCompliteRate() {
            return compliteRate;
        }

        public String getMsg() {
            return msg;
        }

        public String getRemark() {
            return remark;
        }

        public int getSkillId() {
            return skillId;
        }
    }

}
