/*
 * Wraps a share payload (text, link, title, image link) in a Serializable nested model reached
 * through getData, which has no matching setter.
 */
package com.fentetix.coffee.task.bean;

import java.io.Serializable;

public class ShareContentBean extends BaseBean {

	private ShareContentModel data;
	
	public ShareContentModel getData() {
		return data;
	}

	public static  class ShareContentModel implements Serializable{

		private static final long serialVersionUID = 3221078643438563083L;
		public String shareContent;
		public String shareUrl;
		public String shareTitle;
		public String shareImgUrl;
	}
}
