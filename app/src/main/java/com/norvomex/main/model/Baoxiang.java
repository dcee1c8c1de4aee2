package com.norvomex.main.model;

import com.norvomex.main.AppConst;
import com.norvomex.main.BaseApplication;

import java.io.File;

/**
 * Type 4 content whose files live under folder "56".
 */
public class Baoxiang extends ContentVo {

	public Baoxiang() {
		super();
		type = 4;
	}

	/**
	 * Content that is not on the sdcard is always treated as present.
	 */
	@Override
	public boolean isFileExist() {
		return !isSdcard() || BaseApplication.INSTANCE.haveBaoxiangSdcard(getId());
	}

	@Override
	public String getFolder() {
		return isSdcard() ? (AppConst.SD + "56") + File.separator + getId() : "56" + File.separator + getId();
	}

	/**
	 * An id that is not a number, or that falls outside the table, gives Integer.MAX_VALUE.
	 */
	@Override
	public int getOldFileNum() {
		int num = Integer.MAX_VALUE;
		try {
			int index = Integer.parseInt(getId());
			if (index < oldPlayBoxNums.length) num = oldPlayBoxNums[index];
		} catch (Exception e) {}
		return num;
	}

	@Override
	public String getCompitableLogo() {
		return "compatiblelogo/" + "56" + "_" + getId() + ".png";
	}
}
