/*
 * Shared app-wide paths and string keys; the two directory paths are built from external storage
 * when the class loads.
 */
package com.fentetix.coffee.system;

import android.os.Environment;

/**
 * 以变量或常量的方式定义app常规的一些信息
 * 
 */
public class AppConstants
{
	public final static String tmpDir = Environment.getExternalStorageDirectory() + "/wowoTmp";
	
	public static  String currentVerifyType = "current_verifitype";
	
	public static String sourceType = "source";
	
	public static final String seeUDir = Environment.getExternalStorageDirectory().toString() + "/seeU";
}
