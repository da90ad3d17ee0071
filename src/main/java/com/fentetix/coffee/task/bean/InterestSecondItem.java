package com.fentetix.coffee.task.bean;

import java.io.Serializable;

/**
 * "interestId": "1001472384686476ac469224b9ae" "interestName": "科技" "type": "通用"
 */
public class InterestSecondItem implements Serializable{

	private static final long serialVersionUID = -6501364784314329781L;

	private String interestId;

	private String interestName;

	private String type;

	private int isUserMake;

	private int status;

	public String getInterestId() {
		return interestId;
	}

	public String getInterestName() {
		return interestName;
	}

	/**
	 * True only when isUserMake is exactly 1; 0, 2 or a negative value all read as false.
	 */
	public boolean getIsUserMake() {
		return isUserMake == 1 ? true : false;
	}

	/**
	 * Same rule as getIsUserMake: only a status of 1 yields true.
	 */
	public boolean getStatus() {
		return status == 1 ? true : false;
	}

	public String getType() {
		return type;
	}

	/**
	 * Writes interestId; no setter named setInterestId exists.
	 */
	public void setId(String interestId) {
		this.interestId = interestId;
	}

	public void setInterestName(String interestName) {
		this.interestName = interestName;
	}

	public void setIsUserMake(int isUserMake) {
		this.isUserMake = isUserMake;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setType(String type) {
		this.type = type;
	}
}
