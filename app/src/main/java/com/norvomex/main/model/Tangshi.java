package com.norvomex.main.model;

import com.norvomex.main.AppConst;
import com.norvomex.main.BaseApplication;

import java.io.File;

/**
 * Type 3 content whose files live under folder "44".
 */
public class Tangshi extends ContentVo {

	public Tangshi() {
		super();
		type = 3;
	}

	/**
	 * Content that is not on the sdcard is always treated as present.
	 */
	@Override
	public boolean isFileExist() {
		return !isSdcard() || BaseApplication.INSTANCE.haveTangshiSdcard(getId());
	}

	@Override
	public String getFolder() {
		return isSdcard() ? (AppConst.SD + "44") + File.separator + getId() : "44" + File.separator + getId();
	}

	/**
	 * An id that is not a number, or that falls outside the table, gives Integer.MAX_VALUE.
	 */
	@Override
	public int getOldFileNum() {
		int num = Integer.MAX_VALUE;
		try {
			int index = Integer.parseInt(getId());
			if (index < oldTangshiFileNums.length) num = oldTangshiFileNums[index];
		} catch (Exception e) {}
		return num;
	}

	@Override
	public String getCompitableLogo() {
		return "compatiblelogo/" + "44" + "_" + getId() + ".png";
	}
}
