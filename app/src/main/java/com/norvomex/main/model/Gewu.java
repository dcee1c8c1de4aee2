package com.norvomex.main.model;

import com.norvomex.main.AppConst;
import com.norvomex.main.BaseApplication;

import java.io.File;

/**
 * Type 1 content whose files live under folder "43".
 */
public class Gewu extends ContentVo {

	public Gewu() {
		super();
		type = 1;
	}

	/**
	 * Content that is not on the sdcard is always treated as present.
	 */
	@Override
	public boolean isFileExist() {
		return !isSdcard() || BaseApplication.INSTANCE.haveGewuSdcard(getId());
	}

	@Override
	public String getFolder() {
		return isSdcard() ? (AppConst.SD + "43") + File.separator + getId() : "43" + File.separator + getId();
	}

	/**
	 * An id that is not a number, or that falls outside the table, gives Integer.MAX_VALUE.
	 */
	@Override
	public int getOldFileNum() {
		int num = Integer.MAX_VALUE;
		try {
			int index = Integer.parseInt(getId());
			if (index < oldGewuFileNums.length) num = oldGewuFileNums[index];
		} catch (Exception e) {}
		return num;
	}

	@Override
	public String getCompitableLogo() {
		return "compatiblelogo/" + "43" + "_" + getId() + ".png";
	}
}
