/*
 * Holds a list of notification items, each carrying company and sender details, message text, send
 * time, and an operation type and status. The outer bean owns the list through getData and
 * setData. Each NotifyItem is an inner, non-static class tied to an enclosing NotifyListBean.
 */
package com.fentetix.coffee.task.bean;

import java.util.ArrayList;

public class NotifyListBean extends BaseBean {
    /**
     * Null until set. getData returns this same list object, so callers that modify it change the
     * bean.
     */
    private ArrayList<NotifyItem> data;

    public ArrayList<NotifyItem> getData() {
        return data;
    }

    public void setData(ArrayList<NotifyItem> data) {
        this.data = data;
    }
    
    /**
     * Because it is non-static, Java code that builds an item needs an enclosing bean, as in
     * bean.new NotifyItem().
     */
    public class NotifyItem{
        private String companyId;
        private String companyName;
        private String content;
        private String messageId;
        private String operateStatus;
        /**
         * operateType is an int while operateStatus is a String, so each must be compared in its
         * own form.
         */
        private int operateType;
        private String realName;
        /**
         * Kept as raw text; no parsing of the time happens here.
         */
        private String sendTime;
        private String userId;

        public String getCompanyId() {
            return companyId;
        }

        public String getCompanyName() {
            return companyName;
        }

        public String getContent() {
            return content;
        }

        public String getMessageId() {
            return messageId;
        }

        public String getOperateStatus() {
            return operateStatus;
        }

        public int getOperateType() {
            return operateType;
        }

        public String getRealName() {
            return realName;
        }

        public String getSendTime() {
            return sendTime;
        }

        public String getUserId() {
            return userId;
        }

        public void setCompanyId(String companyId) {
            this.companyId = companyId;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setMessageId(String messageId) {
            this.messageId = messageId;
        }

        public void setOperateStatus(String operateStatus) {
            this.operateStatus = operateStatus;
        }

        public void setOperateType(int operateType) {
            this.operateType = operateType;
        }

        public void setRealName(String realName) {
            this.realName = realName;
        }

        public void setSendTime(String sendTime) {
            this.sendTime = sendTime;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}
