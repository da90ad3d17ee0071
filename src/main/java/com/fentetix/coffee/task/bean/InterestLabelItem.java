/*
 * Describes one selectable interest label: its name, a type id, three icon resource names for
 * small, selected and unselected states, and a selection flag.
 */
package com.fentetix.coffee.task.bean;

import java.io.Serializable;

public class InterestLabelItem implements Serializable{
	
	/**
	 * Fixed serialVersionUID, so serialized labels keep reading back after compatible field
	 * changes as long as this value is kept.
	 */
	private static final long serialVersionUID = -6501364784314329781L;
	
	private String labelName;
	
	private String iconSmallResourceName;
	
	private String iconSelectedResourceName;
	
	private String iconNoSelectedResourceName;
	
	/**
	 * False on a new instance; accessed through isSelected and setSelected in JavaBean boolean
	 * style, while the field itself keeps the is prefix.
	 */
	private boolean isSelected;
	
	private int typeId;

	public String getIconNoSelectedResourceName() {
		return iconNoSelectedResourceName;
	}

	public String getIconSelectedResourceName() {
		return iconSelectedResourceName;
	}

	public String getIconSmallResourceName() {
		return iconSmallResourceName;
	}

	public String getLabelName() {
		return labelName;
	}

	public int getTypeId() {
		return typeId;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setIconNoSelectedResourceName(String iconNoSelectedResourceName) {
		this.iconNoSelectedResourceName = iconNoSelectedResourceName;
	}

	public void setIconSelectedResourceName(String iconSelectedResourceName) {
		this.iconSelectedResourceName = iconSelectedResourceName;
	}

	public void setIconSmallResourceName(String iconSmallResourceName) {
		this.iconSmallResourceName = iconSmallResourceName;
	}

	public void setLabelName(String labelName) {
		this.labelName = labelName;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

	public void setTypeId(int typeId) {
		this.typeId = typeId;
	}
	

}
