/*
 * Response bean whose data payload carries one integer, cardSwitch, which can be read but has no
 * setter.
 */
package com.fentetix.coffee.task.bean;

import java.io.Serializable;

public class CardRegisterSwitchBean extends BaseBean {

	private SwitchBean data;

	public SwitchBean getData() {
		return data;
	}

	public static class SwitchBean implements Serializable {
		private int cardSwitch;

		public int getCardSwitch() {
			return cardSwitch;
		}
		
	}
}
