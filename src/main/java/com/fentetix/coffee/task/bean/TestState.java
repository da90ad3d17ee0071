/*
 * Reads a response whose data is a bare integer instead of an object.
 */
package com.fentetix.coffee.task.bean;

public class TestState extends BaseBean {
    public int data;
}
