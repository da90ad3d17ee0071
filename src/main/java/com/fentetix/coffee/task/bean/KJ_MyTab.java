/*
 * Uses Gson's @SerializedName so the "data" key fills myTab, while avatar and avatarState sit
 * beside it at the top level.
 */
package com.fentetix.coffee.task.bean;

import com.google.gson.annotations.SerializedName;

public class KJ_MyTab extends BaseBean {
	public String avatar;
	public int avatarState;

	@SerializedName("data")
	public MyTabBean myTab;

	public static class MyTabBean {
		public String companyShortName;
		public String nickName;
		public int photoCount;
		public String post;
		public int isAnswer;
	}

}
