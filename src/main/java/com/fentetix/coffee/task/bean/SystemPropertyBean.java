package com.fentetix.coffee.task.bean;

/**
 * Response wrapper for the switch flags. data stays null until set.
 */
public class SystemPropertyBean extends BaseBean {

	private SystemPropertyBean$Data data;

	public SystemPropertyBean$Data getData() {
		return data;
	}

	public void setData(SystemPropertyBean$Data data) {
		this.data = data;
	}

	@Override
	public String toString() {
		return "status=" + getStatus() + ", msg=" + getMsg() + ", data="
				+ data;
	}
}
