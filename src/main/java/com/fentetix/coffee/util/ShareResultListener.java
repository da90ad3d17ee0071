/*
 * Receives share outcomes from ShareCallback; a success always carries the code 200.
 */
package com.fentetix.coffee.util;

import com.umeng.socialize.bean.SHARE_MEDIA;

public interface ShareResultListener {
	public void onShareSucceeded(SHARE_MEDIA platForm,int result);
	public void onShareFailed(SHARE_MEDIA platForm);
}
