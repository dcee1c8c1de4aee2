package com.norvomex.main.model;

import com.norvomex.main.AppConst;
import com.norvomex.main.BaseApplication;

import java.io.File;

/**
 * Type 6 content whose files live under folder "theme/list".
 */
public class Zhuti extends ContentVo {

	public Zhuti() {
		super();
		type = 6;
	}

	/**
	 * Content that is not on the sdcard is always treated as present.
	 */
	@Override
	public boolean isFileExist() {
		return !isSdcard() || BaseApplication.INSTANCE.haveZhutiSdcard(getId());
	}

	@Override
	public String getFolder() {
		return isSdcard() ? (AppConst.SD + "theme/list") + File.separator + getId() : "theme/list" + File.separator + getId();
	}

	/**
	 * Themes have no table of old file counts.
	 */
	@Override
	public int getOldFileNum() {
		return Integer.MAX_VALUE;
	}

	@Override
	public String getCompitableLogo() {
		return "compatiblelogo/" + "theme/list" + "_" + getId() + ".png";
	}
}
