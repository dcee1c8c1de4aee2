package com.norvomex.main.model.entity;

/**
 * One row of the watch history. The key is the program id, so a program watched again replaces
 * its row with the new watch time.
 */
public class RecordEntity {
	private Long recordId;
	private int classID;
	private int groupID;
	private String image;
	private String videoname;
	private boolean isWatch;
	private long watchTime;

	public RecordEntity(Long recordId, int classID, int groupID, String image,
						String videoname, boolean isWatch, long watchTime) {
		this.recordId = recordId;
		this.classID = classID;
		this.groupID = groupID;
		this.image = image;
		this.videoname = videoname;
		this.isWatch = isWatch;
		this.watchTime = watchTime;
	}

	public RecordEntity() {
	}

	public Long getRecordId() {
		return recordId;
	}

	public void setRecordId(Long recordId) {
		this.recordId = recordId;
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

	public String getVideoname() {
		return videoname;
	}

	public void setVideoname(String videoname) {
		this.videoname = videoname;
	}

	public boolean getIsWatch() {
		return isWatch;
	}

	public void setIsWatch(boolean isWatch) {
		this.isWatch = isWatch;
	}

	public long getWatchTime() {
		return watchTime;
	}

	public void setWatchTime(long watchTime) {
		this.watchTime = watchTime;
	}
}
