/*
 * Response bean for email verification whose data payload holds one integer state code, read and
 * written through plain accessors.
 */
package com.fentetix.coffee.task.bean;

/**
 * 邮箱验证实体
 */
public class CheckEmailVerifyBean extends BaseBean {
	
	private Data data;

	public Data getData() {
		return data;
	}

	public void setData(Data data) {
		this.data = data;
	}

	public class Data {

		// 邮箱验证状态（0未验证 1待验证 2验证中 3验证成功 ）
		int state;

		public int getState() {
			return state;
		}

		public void setState(int state) {
			this.state = state;
		}
		
		

	}
}
