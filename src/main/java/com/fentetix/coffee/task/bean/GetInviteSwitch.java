/*
 * Carries the invite switch, which stays 1 when the JSON omits it.
 */
package com.fentetix.coffee.task.bean;

/**
 *   获取邀请开关
 */

public class GetInviteSwitch extends BaseBean {

    public Data data;

    public static class Data {

        public int inviteSwitch=1;//0:关闭邀请码 1:打开邀请码
    }

}
