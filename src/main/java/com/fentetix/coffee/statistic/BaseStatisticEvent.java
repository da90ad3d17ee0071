/*
 * Base event carrying the key that Gson serializes along with subclass fields.
 */
package com.fentetix.coffee.statistic;

public class BaseStatisticEvent
{
	private String	key;

	/**
	 * 设备编号
	 */
	private String	deciceId;
	

	public void setKey(String key)
	{
		this.key = key;
	}
}
