/*
 * Holds one QR code string and, unlike the other beans here, does not extend BaseBean.
 */
package com.fentetix.coffee.task.bean;

public class QRCodeBean {

	private String QRCode;

	public String getQRCode() {
		return QRCode;
	}

}
