/*
 * Response bean wrapping a Data object that holds a list of BannerBean entries. Data is a
 * non-static inner class, so each instance belongs to an enclosing bean.
 */
package com.fentetix.coffee.task.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class AdsBannerListBean extends BaseBean implements Serializable {
	private static final long serialVersionUID = 3132973358767500923L;
	
	private Data data;

	public Data getData() {
		return data;
	}

	public void setData(Data data) {
		this.data = data;
	}

	public class Data {
	    private ArrayList<BannerBean> adList;

	    public ArrayList<BannerBean> getBannerList() {
	        return adList;
	    }

	    public void setBannerList(ArrayList<BannerBean> adList) {
	        this.adList = adList;
	    }
	}

}
