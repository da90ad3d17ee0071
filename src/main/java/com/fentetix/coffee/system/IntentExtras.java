package com.fentetix.coffee.system;

/**
 * Intent extra keys.
 */
public class IntentExtras {
	/** 完善资料页由认证相关页面打开, 与AppConstants.sourceType同一个键 */
	public static final String KEY_FROM_IDENTIFY = AppConstants.sourceType;
}
