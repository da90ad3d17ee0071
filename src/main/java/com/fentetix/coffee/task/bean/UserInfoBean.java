/*
 * Declares a response type with no fields of its own, adding nothing to BaseBean.
 */
package com.fentetix.coffee.task.bean;

@SuppressWarnings("UnusedDeclaration")
public class UserInfoBean extends BaseBean {

}
