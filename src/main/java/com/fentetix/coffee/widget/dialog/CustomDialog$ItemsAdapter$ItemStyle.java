package com.fentetix.coffee.widget.dialog;

/**
 * Item Adapter的样式
 * 
 * <br>
 * 
 */
public enum CustomDialog$ItemsAdapter$ItemStyle {
	/** 单项用于确认操作 **/
	ITEM,
	/** 单选 **/
	SINGLE_CHOICE,
	/** 多项选择 **/
	MULTI_CHOICE;
}
