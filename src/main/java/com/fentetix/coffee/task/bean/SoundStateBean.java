/*
 * Reads a voice verification state from a response: data holds a single integer verified flag,
 * exposed only through a getter.
 */
package com.fentetix.coffee.task.bean;

import java.io.Serializable;

public class SoundStateBean extends BaseBean implements Serializable{
	
	private Data data;

	public Data getData() {
		return data;
	}

	public void setData(Data data) {
		this.data = data;
	}

	public static class Data implements Serializable {
		private int verified;

		public int getVerified() {
			return verified;
		}

	}

}
