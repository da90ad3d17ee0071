/*
 * Wraps an invite-content response: the BaseBean part plus a data object of type InviteItem.
 * InviteItem holds a main content string, six more content strings whose names form two groups of
 * three, and a link. Only accessors exist, and nothing joins or formats the strings.
 */
package com.fentetix.coffee.task.bean;

import java.io.Serializable;

public class InviteCodeBean extends BaseBean implements Serializable {

    /**
     * Null when the response has no data object, so check it before reading any content.
     */
    private InviteItem data;

    public InviteItem getData() {
        return data;
    }

    public void setData(InviteItem data) {
        this.data = data;
    }

    /**
     * InviteItem is an inner, non-static class, so each instance holds a reference to an enclosing
     * InviteCodeBean; code outside must create it as bean.new InviteItem(), and serializing an
     * item also writes that enclosing bean.
     */
    public class InviteItem implements Serializable{
        private String content;

        /**
         * The underscore names are the literal keys read from the JSON, so renaming these fields
         * changes which keys fill them.
         */
        private String content_1_1;

        private String content_1_2;

        private String content_1_3;

        private String content_2_1;

        private String content_2_2;

        private String content_2_3;

        private String link;

        public String getContent() {
            return content;
        }

        public String getContent_1_1() {
            return content_1_1;
        }

        public String getContent_1_2() {
            return content_1_2;
        }

        public String getContent_1_3() {
            return content_1_3;
        }

        public String getContent_2_1() {
            return content_2_1;
        }

        public String getContent_2_2() {
            return content_2_2;
        }

        public String getContent_2_3() {
            return content_2_3;
        }

        public String getLink() {
            return link;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setContent_1_1(String content_1_1) {
            this.content_1_1 = content_1_1;
        }

        public void setContent_1_2(String content_1_2) {
            this.content_1_2 = content_1_2;
        }

        public void setContent_1_3(String content_1_3) {
            this.content_1_3 = content_1_3;
        }

        public void setContent_2_1(String content_2_1) {
            this.content_2_1 = content_2_1;
        }

        public void setContent_2_2(String content_2_2) {
            this.content_2_2 = content_2_2;
        }

        public void setContent_2_3(String content_2_3) {
            this.content_2_3 = content_2_3;
        }

        public void setLink(String link) {
            this.link = link;
        }
    }
}
