/*
 * A read-write bean whose Serializable Data holds nine strings and two ints, node and type.
 * getData() and setData() give whole access to it. codeTime and meetTime are kept as raw strings,
 * so any parsing or formatting of them happens in the code that reads them.
 */
package com.fentetix.coffee.task.bean;

import java.io.Serializable;

public class Coffee_LittleHelperBean extends BaseBean{
	public static class Data implements Serializable{
		private String businessName;
		private String code;
		/**
		 * Stored unparsed, and nothing here checks its format.
		 */
		private String codeTime;
		private String copywriter;
		private String couponContent;
		private String image;
		private String meetTime;
		private String name;
		/**
		 * node and type are bare ints with no constants or checks here: any int is stored, and an
		 * unset field reads as 0.
		 */
		private int node;
		private String title;
		private int type;
		
		public String getBusinessName() {
			return businessName;
		}
		public String getCode() {
			return code;
		}
		public String getCodeTime() {
			return codeTime;
		}
		public String getCopywriter() {
			return copywriter;
		}
		public String getCouponContent() {
			return couponContent;
		}
		public String getImage() {
			return image;
		}
		public String getMeetTime() {
			return meetTime;
		}
		public String getName() {
			return name;
		}
		public int getNode() {
			return node;
		}
		public String getTitle() {
			return title;
		}
		public int getType() {
			return type;
		}
		public void setBusinessName(String businessName) {
			this.businessName = businessName;
		}
		public void setCode(String code) {
			this.code = code;
		}
		public void setCodeTime(String codeTime) {
			this.codeTime = codeTime;
		}
		public void setCopywriter(String copywriter) {
			this.copywriter = copywriter;
		}
		public void setCouponContent(String couponContent) {
			this.couponContent = couponContent;
		}
		public void setImage(String image) {
			this.image = image;
		}
		public void setMeetTime(String meetTime) {
			this.meetTime = meetTime;
		}
		public void setName(String name) {
			this.name = name;
		}
		public void setNode(int node) {
			this.node = node;
		}
		public void setTitle(String title) {
			this.title = title;
		}
		public void setType(int type) {
			this.type = type;
		}
		
	}
	
	private Data data;

	public Data getData() {
		return data;
	}

	/**
	 * Replaces the whole Data object; the previous instance is neither copied nor merged.
	 */
	public void setData(Data data) {
		this.data = data;
	}
	
}
