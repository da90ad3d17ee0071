/*
 * Keeps a user's profile, company, preference and location details as one Serializable object,
 * mostly private fields with getters and setters plus a few public fields. workSpace has two
 * accessor pairs, getDep/setDep and getWorkSpace/setWorkSpace, which read and write the same
 * field. Age bounds are strings, while gender, green, verifyType and fromtag are ints that read 0
 * when unset.
 */
package com.fentetix.coffee.task.bean;

import java.io.Serializable;

public class UserBean extends BaseBean implements Serializable {

    /**
     * 用户bean，包含app内用户需要保存的信息
     */
    private static final long serialVersionUID = 1L;

    private String tempUserId; // 用于服务端向不认识此人的用户显示
    private String nickname; // 昵称
    private String password; // 如果是通过email登陆的用户需要本地记录用户的密码
    private String mobile; // 手机号
    /**
     * agemin and agemax are strings, so any range check must parse them and handle null or
     * non-numeric values itself.
     */
    private String agemin; // 最小年龄
    private String agemax; // 最大年龄
    private int gender; // 性别 男1 女 0
    private String birthday; // 生日
    private String marriage; // 婚姻状况
    private String email; // 邮箱
    private String workSpace; // 部门
    private String post; // 职位
    private String avatarId; // 头像
    private int green; // 主题颜色
    private String companyId; // 公司id
    private String companyName; // 公司名称
    private String companyIcon; // 公司图标
    private String cityCode; // 所在城市code
    private int verifyType; // 实名认证状态
    private int fromtag; // 判断来自哪里

    private String corporationId; // 分公司id

    /**
     * Public field with no accessor, unlike the private fields above, so it is read and written
     * directly.
     */
    public String companyShortName;

    public String getAgemax() {
        return agemax;
    }

    public String getAgemin() {
        return agemin;
    }

    public String getAvatarId() {
        return avatarId;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getCompanyIcon() {
        return companyIcon;
    }

    public String getCompanyId() {
        return companyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    /**
     * Stored separately from companyId; setting one never changes the other.
     */
    public String getCorporationId() {
        return corporationId;
    }

    /**
     * Returns workSpace, the same value as getWorkSpace; a change made through setDep is seen by
     * both getters.
     */
    public String getDep() {
        return workSpace;
    }

    public String getEmail() {
        return email;
    }

    public int getFromtag() {
        return fromtag;
    }

    public int getGender() {
        return gender;
    }

    public int getGreen() {
        return green;
    }

    public String getMarriage() {
        return marriage;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPassword() {
        return password;
    }

    public String getPost() {
        return post;
    }

    public String getTempUserId() {
        return tempUserId;
    }

    public int getVerifyType() {
        return verifyType;
    }

    public String getWorkSpace() {
        return workSpace;
    }

    public void setAgemax(String agemax) {
        this.agemax = agemax;
    }

    public void setAgemin(String agemin) {
        this.agemin = agemin;
    }

    public void setAvatarId(String avatarId) {
        this.avatarId = avatarId;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setCompanyIcon(String companyIcon) {
        this.companyIcon = companyIcon;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setCorporationId(String corporationId) {
        this.corporationId = corporationId;
    }

    /**
     * Writes workSpace, so it overwrites whatever setWorkSpace stored, and the reverse.
     */
    public void setDep(String workSpace) {
        this.workSpace = workSpace;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFromtag(int fromtag) {
        this.fromtag = fromtag;
    }

    /**
     * Stores the value as given; nothing here limits it to the two values named at the field.
     */
    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setGreen(int green) {
        this.green = green;
    }

    public void setMarriage(String marriage) {
        this.marriage = marriage;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPost(String post) {
        this.post = post;
    }

    public void setTempUserId(String tempUserId) {
        this.tempUserId = tempUserId;
    }

    public void setVerifyType(int verifyType) {
        this.verifyType = verifyType;
    }

    public void setWorkSpace(String workSpace) {
        this.workSpace = workSpace;
    }

    /**
     * job, longitude and latitude are public fields without accessors; the coordinates read 0.0
     * until assigned.
     */
    public String job;
    public double longitude;
    public double latitude;
}
