/*
 * Holds a short profile summary (avatar, user name and a percent value) in an inner ProfileItme
 * reached through getData.
 */
package com.fentetix.coffee.task.bean;

public class ProfileBean extends BaseBean {
    private ProfileItme data;

    public ProfileItme getData() {
        return data;
    }

    public void setData(ProfileItme data) {
        this.data = data;
    }

    /**
     * Because it is non-static, Java code that creates one needs an enclosing bean, as in bean.new
     * ProfileItme().
     */
    public class ProfileItme {
        private String avatar;
        /**
         * Stored as a String, so callers must parse it before using it as a number.
         */
        private String percent;
        private String userName;

        public String getAvatar() {
            return avatar;
        }

        public String getPercent() {
            return percent;
        }

        public String getUserName() {
            return userName;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setPercent(String percent) {
            this.percent = percent;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

    }
}
