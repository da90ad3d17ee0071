/*
 * Wraps a registration result in a nested Data object holding a gender code, an invitation code, a
 * mobile number and a user id. Each value is read and written through plain accessors without
 * validation.
 */
package com.fentetix.coffee.task.bean;

import java.io.Serializable;

public class CustomRegisterBean extends BaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Non-static inner class, so each Data keeps a reference to its enclosing CustomRegisterBean
     * and must be created through one, as outerBean.new Data().
     */
    public class Data implements Serializable {

        private static final long serialVersionUID = 1L;

        private int gender;
        private String invitationCode;
        private String mobile;
        private String userId;

        public int getGender() {
            return gender;
        }

        public String getInvitationCode() {
            return invitationCode;
        }

        public String getMobile() {
            return mobile;
        }

        public String getUserId() {
            return userId;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }

        public void setInvitationCode(String invitationCode) {
            this.invitationCode = invitationCode;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}
