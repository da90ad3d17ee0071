/*
 * Response bean whose Data carries a single public integer, voicePeas.
 */
package com.fentetix.coffee.task.bean;

public class AudioUploadBeans extends BaseBean {
	public Data data;

	public class Data {
		public int voicePeas;
	}
}
