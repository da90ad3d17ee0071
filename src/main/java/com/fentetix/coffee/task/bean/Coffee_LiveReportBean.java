/*
 * Carries only BaseBean's status, message and count fields and adds nothing.
 */
package com.fentetix.coffee.task.bean;

public class Coffee_LiveReportBean extends BaseBean {
}
