/*
 * Single callback that hands four strings over in one call.
 */
package com.fentetix.coffee.widget.dialog;

public interface StringQuadListener {
	
	void onStrings(String str1,String str2,String str3,String str4);
}
