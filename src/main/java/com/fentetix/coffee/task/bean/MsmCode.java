/*
 * Wraps a single nested value; Gson fills msmCode from the JSON key "mcode".
 */
package com.fentetix.coffee.task.bean;

import com.google.gson.annotations.SerializedName;

public class MsmCode extends BaseBean{
	public Data data;
	
	public static class Data{
		@SerializedName("mcode")
		public String msmCode;
	}
}
