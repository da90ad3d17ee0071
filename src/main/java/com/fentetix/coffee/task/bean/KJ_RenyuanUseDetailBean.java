/*
 * Holds a paged response whose data is a RenyuanUseList: a page number plus a list of
 * RenyuanUseItem entries, each pairing a company name with an integer count and an update-time
 * string.
 */
package com.fentetix.coffee.task.bean;

import java.util.ArrayList;

public class KJ_RenyuanUseDetailBean extends BaseBean {

	@SuppressWarnings("unused")
	private RenyuanUseList data;

	public RenyuanUseList getData() {
		return data;
	}

	public void setData(RenyuanUseList data) {
		this.data = data;
	}

	@SuppressWarnings("unused")
	public class RenyuanUseItem {
		private String companyName;
		private int num;
		private String updateTime;

		public String getCompanyName() {
			return companyName;
		}

		public int getNum() {
			return num;
		}

		public String getUpdateTime() {
			return updateTime;
		}

		public void setCompanyName(String companyName) {
			this.companyName = companyName;
		}

		public void setNum(int num) {
			this.num = num;
		}

		public void setUpdateTime(String updateTime) {
			this.updateTime = updateTime;
		}
	}

	@SuppressWarnings("unused")
	public class RenyuanUseList {
		/**
		 * Null until setList is called; getList returns the stored list itself, so a caller's
		 * changes to it show up here.
		 */
		private ArrayList<RenyuanUseItem> list;
		private int pageNo;

		public ArrayList<RenyuanUseItem> getList() {
			return list;
		}

		public int getPageNo() {
			return pageNo;
		}

		public void setList(ArrayList<RenyuanUseItem> list) {
			this.list = list;
		}

		public void setPageNo(int pageNo) {
			this.pageNo = pageNo;
		}
	}
}
