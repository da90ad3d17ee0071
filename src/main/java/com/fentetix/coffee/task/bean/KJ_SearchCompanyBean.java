/*
 * Carries a company search result as a list of CompanyInfo records, each with an id, logo, full
 * and short names, creation time, industry and registration number. The outer bean only wraps the
 * list; CompanyInfo is static and Serializable, so a single record can be created and serialized
 * without the outer bean.
 */
package com.fentetix.coffee.task.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class KJ_SearchCompanyBean extends BaseBean {

	/**
	 * Null until setData is called; getData returns the stored list itself, not a copy.
	 */
	private ArrayList<CompanyInfo> data;

	public ArrayList<CompanyInfo> getData() {
		return data;
	}

	public void setData(ArrayList<CompanyInfo> data) {
		this.data = data;
	}

	@SuppressWarnings("unused")
	public static class CompanyInfo implements Serializable {
		private static final long serialVersionUID = 1L;
		private int companyId;
		private String companyLogo;
		/**
		 * Starts as an empty string, so getCompanyName returns "" rather than null until
		 * setCompanyName stores something else; the other String fields start as null.
		 */
		private String companyName = "";
		private String companyShortName;
		private String createTime;
		private String industry;
		private String registerNum;

		public int getCompanyId() {
			return companyId;
		}

		public String getCompanyLogo() {
			return companyLogo;
		}

		public String getCompanyName() {
			return companyName;
		}

		public String getCompanyShortName() {
			return companyShortName;
		}

		public String getCreateTime() {
			return createTime;
		}

		public String getIndustry() {
			return industry;
		}

		public String getRegisterNum() {
			return registerNum;
		}

		public void setCompanyId(int companyId) {
			this.companyId = companyId;
		}

		public void setCompanyLogo(String companyLogo) {
			this.companyLogo = companyLogo;
		}

		public void setCompanyName(String companyName) {
			this.companyName = companyName;
		}

		public void setCompanyShortName(String companyShortName) {
			this.companyShortName = companyShortName;
		}

		public void setCreateTime(String createTime) {
			this.createTime = createTime;
		}

		public void setIndustry(String industry) {
			this.industry = industry;
		}

		public void setRegisterNum(String registerNum) {
			this.registerNum = registerNum;
		}
	}
}
