/*
 * Holds one chat conversation entry: the other user's id, nickname and avatar, the last message
 * text, the send time and counters, plus a message type that changes how getContent reads the
 * stored text. It is Serializable with a fixed serialVersionUID, and all of its state is plain
 * fields written through the setters.
 */
package com.fentetix.coffee.task.bean;

import com.fentetix.coffee.util.StringUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageInfo implements Serializable {
    private static final long serialVersionUID = 426083093628460815L;
    private String objUserId;
    private String content;
    private String objNickname;
    private String objAvatar;
    private String sendTime;
    private int isQuiet;
    private int age;
    private int gender;
    private int notRead;
    private int messageCount;
    // 消息类型(0文字，1是名片，2是等级，3是推荐)
    private int type;

    /**
     * Exposes the private serialization constant; it is static, so it returns the same value no
     * matter which instance is involved.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    public int getAge() {
        return age;
    }

    /**
     * For type 1 the stored text is parsed as a JSON object and its "content" value is returned,
     * so {"content":"hi"} yields "hi". If the key is missing, the whole string is kept, and text
     * that fails to parse is returned unchanged.
     */
    public String getContent() {
        // 类型1的内容为JSON，取出其中的content字段
        if (type == 1 && !StringUtils.isEmpty(content))
            try {
                JSONObject infoObject = new JSONObject(content);
                // The result is written back into the field, so later calls and serialization see
                // the extracted text, and the next call parses that extracted text again.
                content = infoObject.optString("content", content);
            } catch (JSONException e) {
            }
        return content;
    }

    public int getGender() {
        return gender;
    }

    public int getIsQuiet() {
        return isQuiet;
    }

    public int getMessageCount() {
        return messageCount;
    }

    public int getNotRead() {
        return notRead;
    }

    public String getObjAvatar() {
        return objAvatar;
    }

    public String getObjNickname() {
        return objNickname;
    }

    public String getObjUserId() {
        return objUserId;
    }

    public String getSendTime() {
        return sendTime;
    }

    public int getType() {
        return type;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setIsQuiet(int isQuiet) {
        this.isQuiet = isQuiet;
    }

    public void setMessageCount(int messageCount) {
        this.messageCount = messageCount;
    }

    public void setNotRead(int notRead) {
        this.notRead = notRead;
    }

    public void setObjAvatar(String objAvatar) {
        this.objAvatar = objAvatar;
    }

    public void setObjNickname(String objNickname) {
        this.objNickname = objNickname;
    }

    public void setObjUserId(String objUserId) {
        this.objUserId = objUserId;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public void setType(int type) {
        this.type = type;
    }
}
