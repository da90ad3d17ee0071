/*
 * Parses a company name and a numeric companyId returned under data.
 */
package com.fentetix.coffee.task.bean;

public class VerifyEmialBean extends BaseBean {
	
	public Data data;
	public static class Data {
		public String companyName;
        public int companyId;
	}

}
