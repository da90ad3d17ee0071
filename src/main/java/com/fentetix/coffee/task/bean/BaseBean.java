/*
 * Common response fields. status decides the outcome checks: 1 means success and 11 means end
 * page. Every other value, including the default 0, counts as failed.
 */
package com.fentetix.coffee.task.bean;

public class BaseBean {

    private int status;
    private String msg;
    private int userState;
    private int reportState;
    /**
     * Starts at -1, so isValidCount stays false until a value of 0 or more is present; no setter
     * here changes it.
     */
    private int aCoffeeCount = -1;
    private int taskKey;
    /**
     * Assigned only through setRequestFlagId and read back unchanged; nothing here interprets it.
     */
    private int requestFlagId;

    public String getMsg() {
        return msg;
    }

    public int getReportState() {
        return reportState;
    }

    public int getRequestFlagId() {
        return requestFlagId;
    }

    public int getStatus() {
        return status;
    }

    public int getTaskKey() {
        return taskKey;
    }

    public int getUserState() {
        return userState;
    }

    public int getaCoffeeCount() {
        return aCoffeeCount;
    }

    public boolean isFailed() {
        return !isStatusSuccess();
    }

    public boolean isStatusEndPage() {
        return status == 11;
    }

    public boolean isStatusSuccess() {
        return status == 1;
    }

    public boolean isValidCount() {
        return aCoffeeCount > -1;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setRequestFlagId(int requestFlagId) {
        this.requestFlagId = requestFlagId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTaskKey(int taskKey) {
        this.taskKey = taskKey;
    }
}
