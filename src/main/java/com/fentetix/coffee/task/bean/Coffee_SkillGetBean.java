/*
 * Holds a list of SkillItem entries inside Data. Data exposes the list only through a getter,
 * while each SkillItem pairs an int id with a remark string and can be filled through its setters.
 */
package com.fentetix.coffee.task.bean;

import java.io.Serializable;
import java.util.List;

public class Coffee_SkillGetBean extends BaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data implements Serializable {

        private List<SkillItem> list;

        /**
         * Returns the stored list reference itself, which is null if none was assigned, so changes
         * a caller makes to it are seen by later callers.
         */
        public List<SkillItem> getList() {
            return list;
        }

    }

    public static class SkillItem implements Serializable {

        private int skillId;
        private String remark;

        public String getRemark() {
            return remark;
        }

        public int getSkillId() {
            return skillId;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setSkillId(int skillId) {
            this.skillId = skillId;
        }

    }

}
