/*
 * Event row read back from the Statistic table and serialized by Gson for upload. queryAll fills
 * id, userId, channelId, key and createTime; pageId is set only through its setter, and
 * remarkString has only a getter here.
 */
package com.fentetix.coffee.statistic;

public class ZAStatisticEvent extends BaseStatisticEvent
{
	private int	id;

	private String createTime;

	private String remarkString;

	private String userId;

	private String channelId;

	private String pageId;

	@Override
	public boolean equals(Object arg0)
	{
		// Two events are equal when their database ids match, whatever their other fields hold.
		if ((arg0 != null) && (arg0 instanceof ZAStatisticEvent)) {
			ZAStatisticEvent event = (ZAStatisticEvent) arg0;
			return (event.getId() == this.id);
		}
		return false;
	}

	public String getChannelId()
	{
		return channelId;
	}

	public String getCreateTime()
	{
		return createTime;
	}

	public int getId()
	{
		return id;
	}

	public String getPageId()
	{
		return pageId;
	}

	public String getRemarkString()
	{
		return remarkString;
	}

	public String getUserId()
	{
		return userId;
	}

	public void setChannelId(String channelId)
	{
		this.channelId = channelId;
	}

	public void setCreateTime(String createTime)
	{
		this.createTime = createTime;
	}

	public void setId(int id)
	{
		this.id = id;
	}

	public void setPageId(String pageId)
	{
		this.pageId = pageId;
	}

	public void setUserId(String userId)
	{
		this.userId = userId;
	}

}
