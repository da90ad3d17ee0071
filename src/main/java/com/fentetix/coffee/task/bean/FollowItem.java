/*
 * Holds one entry of a follow list: user id, nickname, avatar, gender, company short name, post,
 * age and an isFollow flag. Values are stored and returned unchanged by plain accessors.
 */
package com.fentetix.coffee.task.bean;

import java.io.Serializable;

public class FollowItem implements Serializable{
    /**
     * A String here, unlike the int age of FinderBean, so numeric comparisons need parsing first
     * and a non-numeric value would fail that parse.
     */
    private String age;

    private String avatar;

    private String companyShortName;


    private int gender;

    /**
     * Kept as an int; nothing limits it to 0 or 1.
     */
    private int isFollow;

    private String nickname;

    private String post;

    private String userId;

    public String getAge() {
        return age;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getCompanyShortName() {
        return companyShortName;
    }

    public int getGender() {
        return gender;
    }

    public int getIsFollow() {
        return isFollow;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPost() {
        return post;
    }

    public String getUserId() {
        return userId;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCompanyShortName(String companyShortName) {
        this.companyShortName = companyShortName;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setIsFollow(int isFollow) {
        this.isFollow = isFollow;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPost(String post) {
        this.post = post;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
