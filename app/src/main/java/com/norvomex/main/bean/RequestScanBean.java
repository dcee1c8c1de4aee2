/*
 * Has the same five string fields and accessors as RequestBibBean, but it is a separate class with
 * no shared parent, so one cannot stand in for the other without copying each field.
 */
package com.norvomex.main.bean;

public class RequestScanBean
{

	private String rc;
	private String tm;
	private String price;
	private String code_url;
	/**
	 * All fields stay null until set, and toString then prints them as null.
	 */
	private String bid;

	public String getRc()
	{
		return rc;
	}

	public void setRc(String rc)
	{
		this.rc = rc;
	}

	public String getTm()
	{
		return tm;
	}

	public void setTm(String tm)
	{
		this.tm = tm;
	}

	public String getPrice()
	{
		return price;
	}

	public void setPrice(String price)
	{
		this.price = price;
	}

	public String getCode_url()
	{
		return code_url;
	}

	public void setCode_url(String code_url)
	{
		this.code_url = code_url;
	}

	public String getBid()
	{
		return bid;
	}

	public void setBid(String bid)
	{
		this.bid = bid;
	}

	@Override
	public String toString()
	{
		return "RequestScanBean{" +
				"rc='" + rc + '\'' +
				", tm='" + tm + '\'' +
				", price='" + price + '\'' +
				", code_url='" + code_url + '\'' +
				", bid='" + bid + '\'' +
				'}';
	}
}
