/*
 * Response pairing BaseBean's status fields with an InviteDetail payload of content, mobile, title
 * and url strings.
 */
package com.fentetix.coffee.task.bean;

public class Coffee_InviteInfoBean extends BaseBean {

    private InviteDetail data;

    public InviteDetail getData() {
        return data;
    }

    public void setData(InviteDetail data) {
        this.data = data;
    }

    /**
     * Getters only: nothing in this class assigns these strings, so unset ones read as null.
     */
    public static class InviteDetail {
        private String content;
        private String mobile;
        private String title;
        private String url;

        public String getContent() {
            return content;
        }

        public String getMobile() {
            return mobile;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }
    }
}
