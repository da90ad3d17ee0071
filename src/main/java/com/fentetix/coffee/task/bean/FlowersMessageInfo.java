/*
 * Holds one message record: text content, isLike and isRead int flags, a modification time kept as
 * a string, the objAvatar, objNickName and objUserId values, and sender and receiver ids. It
 * implements Serializable and has only plain accessors, so it can be stored or passed whole;
 * nothing parses the time or checks the flags.
 */
package com.fentetix.coffee.task.bean;

import java.io.Serializable;

public class FlowersMessageInfo implements Serializable {
    private String content;

    /**
     * Stored as an int, not a boolean, so any value is kept exactly as given.
     */
    private int isLike;

    private int isRead;

    /**
     * Never parsed here; its format is whatever the source supplies, and comparisons on it are
     * string comparisons.
     */
    private String modifyTime;

    private String objAvatar;

    private String objNickName;

    private String objUserId;

    private String receiverId;

    private String senderId;

    public String getContent() {
        return content;
    }

    public int getIsLike() {
        return isLike;
    }

    public int getIsRead() {
        return isRead;
    }

    public String getModifyTime() {
        return modifyTime;
    }

    public String getObjAvatar() {
        return objAvatar;
    }

    public String getObjNickName() {
        return objNickName;
    }

    public String getObjUserId() {
        return objUserId;
    }

    public String getReceiverId() {
        return receiverId;
    }

    public String getSenderId() {
        return senderId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setIsLike(int isLike) {
        this.isLike = isLike;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public void setModifyTime(String modifyTime) {
        this.modifyTime = modifyTime;
    }

    public void setObjAvatar(String objAvatar) {
        this.objAvatar = objAvatar;
    }

    public void setObjNickName(String objNickName) {
        this.objNickName = objNickName;
    }

    public void setObjUserId(String objUserId) {
        this.objUserId = objUserId;
    }

    public void setReceiverId(String receiverId) {
        this.receiverId = receiverId;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }
}
