package com.fentetix.coffee.task.bean;

/**
 * Unlike the other beans here, this is not a BaseBean and not Serializable. It is a plain
 * public-field holder.
 */
public class InvitePager {

    //邀请记录
    public boolean hasInvitationRecord;
    //uid  邀请关系编号
    public String uid;
    //累计邀请人数
    public int invitedCount;
    //下一条提示信息
    public String nextInviteMes;
    //已邀请信息
    public String hadInvitedMes;
    //邀请成功并发放Med
    public boolean isInvitedToMedSuccess;
    //我的邀请码
    public String myInviteCode;

}
