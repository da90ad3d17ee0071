/*
 * Holds one contact's identity and display values as five strings with plain getters and setters.
 * Unlike the response beans here, it implements Serializable itself and does not extend BaseBean.
 */
package com.fentetix.coffee.task.bean;

import java.io.Serializable;

/**
 * 
 *　表示联系人信息
 *
 */
public class ContactInfo implements Serializable {

    private static final long serialVersionUID = 1L;
    
    private String userId;//用户ID
    private String nickName;//昵称
    private String avatar;//头像
    private String companyShortName;//公司名
    /**
     * Has no inline description; like the other fields it is null until setPost is called and is
     * returned exactly as stored.
     */
    private String post;
    public String getAvatar() {
        return avatar;
    }
    public String getCompanyShortName() {
        return companyShortName;
    }
    public String getNickName() {
        return nickName;
    }
    public String getPost() {
        return post;
    }
    public String getUserId() {
        return userId;
    }
    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
    public void setCompanyShortName(String companyShortName) {
        this.companyShortName = companyShortName;
    }
    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
    public void setPost(String post) {
        this.post = post;
    }
    public void setUserId(String userId) {
        this.userId = userId;
    }
    
}
