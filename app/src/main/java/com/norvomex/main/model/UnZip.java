package com.norvomex.main.model;

/**
 * A content package found on storage, waiting to be unzipped.
 */
public class UnZip {
	public int id;
	private String startPath;
	private String name;

	public String getStartPath() {
		return startPath;
	}

	public void setStartPath(String startPath) {
		this.startPath = startPath;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
