/*
 * Holds one custom push message as Gson parses it from the JSON extras, whose keys match these
 * field names. It implements Serializable so it can be passed to DaemonService as an Intent extra.
 */
package com.fentetix.coffee.receiver;

import java.io.Serializable;

public class PushItemBean implements Serializable {

    private String icon;
    private long lt;
    private int node;

    private String receiveUserId;
    private String sendUserId;
    private String rId;
    private int msgType;
    /**
     * Stays -1 when the JSON has no such key, because the initializer runs in the default
     * constructor before Gson fills fields. DaemonService posts a count only when the value is
     * above -1.
     */
    private int aCoffeeCount = -1;


    private String msgContent;
    private String msgTitle;

    public String getIcon() {
        return icon;
    }

    public long getLt() {
        return lt;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public String getMsgTitle() {
        return msgTitle;
    }

    public int getMsgType() {
        return msgType;
    }

    public int getNode() {
        return node;
    }

    public String getReceiveUserId() {
        return receiveUserId;
    }


    public String getSendUserId() {
        return sendUserId;
    }

    public int getaCoffeeCount() {
        return aCoffeeCount;
    }

    public String getrId() {
        return rId;
    }

    public void setLt(long lt) {
        this.lt = lt;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public void setMsgTitle(String msgTitle) {
        this.msgTitle = msgTitle;
    }


    @Override
    public String toString() {
        return "[" + ", objUserId=" + sendUserId + ", msgType=" + msgType +
                ", msgTitle=" + msgTitle + ", msgContent=" + msgContent + "]";
    }

}
