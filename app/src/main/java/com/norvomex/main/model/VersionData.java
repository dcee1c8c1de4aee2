/*
 * Holds version-check data. parseMsg fills flag, desc and link from a JSON object, and mVersion
 * and haveversion change only through their setters.
 */
package com.norvomex.main.model;

import com.norvomex.main.util.LogUtil;

import org.json.JSONObject;

public class VersionData {
	
	private String mVersion;
	private String mDesc;
	private String link;
	private String flag;
	private String haveversion;

	public String getHaveversion() {
		return haveversion;
	}

	public void setHaveversion(String haveversion) {
		this.haveversion = haveversion;
	}

	public String getFlag() {
		return flag;
	}
	public String getmDesc() {
		return mDesc;
	}
	public String getmVersion() {
		return mVersion;
	}
	public void setmVersion(String mVersion) {
		this.mVersion = mVersion;
	}
	public String getLink() {
		return link;
	}
	
	/**
	 * Ignores a null object. Each key is assigned only when it is present and not null, so earlier
	 * values stay otherwise. An exception stops the remaining keys and leaves the ones already
	 * read in place.
	 */
	public void parseMsg(JSONObject jObject){
		if (jObject != null) {
			try {
				if (!jObject.isNull("flag")) {
					flag = jObject.getString("flag");
				}
				if (!jObject.isNull("desc")) {
					mDesc = jObject.getString("desc");
				}
				if (!jObject.isNull("link")) {
					link = jObject.getString("link");
				}
			} catch (Exception e) {
				LogUtil.d("VersionData", "parse parseMsg error");
				e.printStackTrace();
			}
		}
	}

}
