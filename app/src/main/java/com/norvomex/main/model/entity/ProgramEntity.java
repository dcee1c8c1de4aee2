/*
 * Holds one program record as plain mutable fields: a numeric id, class and group ids, an image
 * string, a series id, a video name, the pay and upnew ints, and the uu, vu and videourl strings.
 * It has no logic beyond getters, setters and a toString that prints every field. Callers fill it
 * either through the all-arguments constructor or through the empty constructor plus setters.
 */
package com.norvomex.main.model.entity;

public class ProgramEntity {
	/**
	 * Boxed Long, so unlike the int fields it stays null until set, and toString then prints
	 * id=null.
	 */
	private Long id;
	private int classID;
	private int groupID;
	private String image;
	private String seriesID;
	private String uu;
	private String videoname;
	private int pay;
	private int upnew;
	private String vu;
	private String videourl;

	/**
	 * Assigns every field in parameter order; several adjacent parameters share a type, so call
	 * sites must match this order exactly or values land silently in the wrong field.
	 */
	public ProgramEntity(Long id, int classID,
						 int groupID, String image, String seriesID, String uu,
						 String videoname, int pay, int upnew, String vu,
						 String videourl) {
		this.id = id;
		this.classID = classID;
		this.groupID = groupID;
		this.image = image;
		this.seriesID = seriesID;
		this.uu = uu;
		this.videoname = videoname;
		this.pay = pay;
		this.upnew = upnew;
		this.vu = vu;
		this.videourl= videourl;
	}

	public ProgramEntity() {
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public int getClassID() {
		return classID;
	}

	public void setClassID(int classID) {
		this.classID = classID;
	}

	public int getGroupID() {
		return groupID;
	}

	public void setGroupID(int groupID) {
		this.groupID = groupID;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getSeriesID() {
		return seriesID;
	}

	public void setSeriesID(String seriesID) {
		this.seriesID = seriesID;
	}

	public String getUu() {
		return uu;
	}

	public void setUu(String uu) {
		this.uu = uu;
	}

	public String getVideoname() {
		return videoname;
	}

	public void setVideoname(String videoname) {
		this.videoname = videoname;
	}

	public int getPay() {
		return pay;
	}

	public void setPay(int pay) {
		this.pay = pay;
	}

	public int getUpnew() {
		return upnew;
	}

	public void setUpnew(int upnew) {
		this.upnew = upnew;
	}

	public String getVu() {
		return vu;
	}

	public void setVu(String vu) {
		this.vu = vu;
	}

	public String getVideourl() {
		return videourl;
	}

	public void setVideourl(String videourl) {
		this.videourl = videourl;
	}

	@Override
	public String toString() {
		return "ProgramEntity{" +
				"id=" + id +
				", classID=" + classID +
				", groupID=" + groupID +
				", image='" + image + '\'' +
				", seriesID='" + seriesID + '\'' +
				", uu='" + uu + '\'' +
				", videoname='" + videoname + '\'' +
				", pay=" + pay +
				", upnew=" + upnew +
				", vu='" + vu + '\'' +
				", videourl='" + videourl + '\'' +
				'}';
	}
}
