/*
 * Describes one label with a name, description, integer icon, status and type id. It is
 * Serializable with a fixed serialVersionUID, so it can travel inside the profile Data, which
 * holds a LinkedList of these.
 */
package com.fentetix.coffee.task.bean;

import java.io.Serializable;

/**
 * 标签实体类
 */
public class LabelItem implements Serializable {
	private static final long serialVersionUID = -6501364784314329781L;
	private String des;
	private int icon;
	private String labelName;
	private int status;
	private int typeId;

	public String getDes() {
		return des;
	}

	public int getIcon() {
		return icon;
	}

	public String getLabelName() {
		return labelName;
	}

	public int getStatus() {
		return status;
	}

	public int getTypeId() {
		return typeId;
	}

	public void setDes(String des) {
		this.des = des;
	}

	public void setIcon(int icon) {
		this.icon = icon;
	}

	public void setLabelName(String labelName) {
		this.labelName = labelName;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setTypeId(int typeId) {
		this.typeId = typeId;
	}
}
