/*
 * Advert response bean whose payload holds an int hasAD value, a pic string and an int num, with
 * getters only.
 */
package com.fentetix.coffee.task.bean;

/** 首页顶部广告实体 **/
public class Coffee_ADImageBean extends BaseBean {

	private ADImage data;

	public ADImage getData() {
		return data;
	}

	public static class ADImage {
		private int hasAD;
		private String pic;
		private int num;

		public int getHasAD() {
			return hasAD;
		}

		public int getNum() {
			return num;
		}

		public String getPic() {
			return pic;
		}
	}
}
