package com.norvomex.main.bean;

/**
 * Answer of the scan-pay status poll (AppConst.URL_PAY_STATE_SERVER): status "1" means the bill
 * is paid.
 */
public class StateInfo
{

	private String rc;
	private String status;

	public String getStatus()
	{
		return status;
	}

	@Override
	public String toString()
	{
		return "StateInfo{rc=" + rc + ", status=" + status + "}";
	}
}
