/*
 * Runnable that shows the bean's message as a toast, or a fixed upload-failed message when the
 * bean's message is empty.
 */
package com.fentetix.coffee.activity;

import android.text.TextUtils;

import com.fentetix.coffee.task.bean.BaseBean;

class UploadFailedTask implements Runnable
{
	
	UploadFailedTask( Coffee_BusinessCardActivity activity_, BaseBean bean_)
	{
		activity = activity_;
		bean = bean_;
	}

	@Override
	public void run()
	{
		if ( !TextUtils.isEmpty( bean.getMsg( ) ) )
		{
			activity.showToast( bean.getMsg( ) );
		}
		else
		{
			activity.showToast( "上传失败！" ) ;
		}
	}

	final BaseBean bean;
	final Coffee_BusinessCardActivity	activity;
}
