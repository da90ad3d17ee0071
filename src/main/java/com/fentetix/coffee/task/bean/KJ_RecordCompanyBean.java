/*
 * Holds the companies found by a search as a plain List of CompanyInfo in data, with no wrapper
 * object between them. CompanyInfo is a static nested, Serializable class, so single entries can
 * be passed on or stored on their own.
 */
package com.fentetix.coffee.task.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 获取填写时搜索可签到公司列表时，返回的数据类
 * 
 * 
 */
public class KJ_RecordCompanyBean extends BaseBean{
	
	/** 填写时搜索可签到公司列表 */
	private List<CompanyInfo> data;

	public List<CompanyInfo> getData() {
		return data;
	}

	public void setData(List<CompanyInfo> data) {
		this.data = data;
	}

	/**
	 * serialVersionUID is fixed at 1L, so a field change that breaks stream compatibility also
	 * needs this number changed.
	 */
	public static class CompanyInfo implements Serializable{
		private static final long serialVersionUID = 1L;
		
		/** 公司ID */
		private int companyId;
		
		/** 公司Logo */
		private String companyLogo;
		
		/** 公司名称 */
		private String companyName;
		
		/** 公司简称 */
		private String companyShortName;
		
		/** 所属行业 */
		private String industry;
		
		/** 备案文号 */
		private String registerNum;

		/**
		 * companyId is an int, unlike the String user ids elsewhere in this package, and it reads
		 * 0 when unset.
		 */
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

		public void setIndustry(String industry) {
			this.industry = industry;
		}

		public void setRegisterNum(String registerNum) {
			this.registerNum = registerNum;
		}
		
	}

}
