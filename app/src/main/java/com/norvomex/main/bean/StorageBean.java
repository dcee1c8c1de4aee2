/*
 * Describes one storage drive: its name, its path, and its total and available space in megabytes.
 * Besides the raw float getters, it has getters that render each size as short text in M or G.
 */
package com.norvomex.main.bean;

public class StorageBean
{
	private String path;
	private float driveTotalMB;
	private float driveAvailableMB;
	private String drive;

	public String getDrive()
	{
		return drive;
	}

	public void setDrive(String drive)
	{
		this.drive = drive;
	}

	public String getPath()
	{
		return path;
	}

	public void setPath(String path)
	{
		this.path = path;
	}

	public float getDriveTotalMB()
	{
		return driveTotalMB;
	}

	public String getDriveTotal()
	{
		return format(driveTotalMB);
	}

	public void setDriveTotalMB(float driveTotalMB)
	{
		this.driveTotalMB = driveTotalMB;
	}

	public float getDriveAvailableMB()
	{
		return driveAvailableMB;
	}

	public String getDriveAvailable()
	{
		return format(driveAvailableMB);
	}

	public void setDriveAvailableMB(float driveAvailableMB)
	{
		this.driveAvailableMB = driveAvailableMB;
	}

	/**
	 * 减少可用空间
	 *
	 * @param fileSize byte
	 */
	public void decreaseDriveAvailable(long fileSize)
	{
		// fileSize is in bytes and is divided by 1024*1024 in float, so 5,242,880 bytes takes 5.0
		// off the available space. The result is not clamped, so it can fall below zero.
		this.driveAvailableMB -= fileSize / (1024f * 1024f);
	}

	/**
	 * Below 1024 MB the size is rounded to one decimal and marked M, so 523.46 becomes 523.5M. At
	 * 1024 MB or more it is divided by 1024 first, so 2048 becomes 2.0G.
	 */
	private String format(float size)
	{
		StringBuilder sb = new StringBuilder();
		//MB
		if (size < 1024)
		{
			sb.append(Math.round(size * 10) / 10f + "M");
			return sb.toString();
		}

		//G
		sb.append(Math.round(size / 1024 * 10) / 10f + "G");
		return sb.toString();
	}
}
