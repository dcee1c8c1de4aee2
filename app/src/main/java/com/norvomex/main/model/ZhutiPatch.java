/*
 * ContentVo of type 7 for theme patches, stored under "theme/patch/<id>", with a downloaded
 * upgrade held in "theme/patch_tmp/<id>"; both take the AppConst.SD prefix on the sdcard. Expected
 * file counts come from checkfile.cfg in each folder. getContentDecState joins the tmp check,
 * existence, completeness and update checks into one state code.
 */
package com.norvomex.main.model;

import com.norvomex.main.AppConst;
import com.norvomex.main.BaseApplication;
import com.norvomex.main.common.animation.AnimUtil;
import com.norvomex.main.util.LogUtil;
import com.norvomex.main.util.Utils;

import java.io.File;

public class ZhutiPatch extends ContentVo {
	
	public ZhutiPatch() {
		super();
		type = 7;
	}

	@Override
	public boolean isFileExist() {
		boolean exist;
		if (!isSdcard())
			exist = true;
		else
			exist = BaseApplication.INSTANCE.haveZhutiPatchSdcard(getId());
		
		return exist;
	}

	@Override
	public String getFolder() {
		return isSdcard() ? (AppConst.SD + "theme/patch") + File.separator + getId() : "theme/patch" + File.separator + getId();
	}
	
	public String getTmpFolder() {
		return isSdcard() ? (AppConst.SD + "theme/patch_tmp") + File.separator + getId() : "theme/patch_tmp" + File.separator + getId();
	}
	
	@Override
	public int getOldFileNum(){
		// Used as the fallback count when checkfile.cfg is missing, so completeness checks then
		// fail unless the counted total reaches MAX_VALUE.
		return Integer.MAX_VALUE;
	}
	
	@Override
	public String getCompitableLogo() {
		return "compatiblelogo/"+ "theme/patch" + "_" + getId() + ".png";
	}
	
	/**
	 * 下载的升级包是否完整
	 */
	public boolean isTmpFileGood() {
		int checkNum = getCheckTmpFileNum();
		int filestotal = Utils.countFilesTotal(getTmpFolder());
		return checkNum <= filestotal;
	}
	
	/**
	 * Reads the temporary folder's checkfile.cfg and parses the text after the first colon with
	 * line breaks removed; "files:12\n" gives 12. A missing file gives MAX_VALUE. Text with no
	 * colon or no number leaves 0, which passes any count of at least 0.
	 */
	private int getCheckTmpFileNum() {
		String cfgPath = getTmpFolder() + "/checkfile.cfg";
		String checkCfg = AnimUtil.getStrFromFile(cfgPath);
		int checkNum = 0;
		if (checkCfg == null) {
			checkNum = getOldFileNum();
		} else {
			String[] infoes = checkCfg.split(":");

			try {
				checkNum = Integer.parseInt(infoes[1].replace("\n", "").replace("\r", "").trim());
			} catch (Exception e) {
				LogUtil.e("ContentVo ", "checkNewGood wrong num format");
				e.printStackTrace();
			}

		}
		return checkNum;
	}
	
	@Override
	public boolean isFileGood() {
		// Content that is not on the sdcard is always good. Sdcard content uses the same
		// fileNumMap rules as the count check in Xuetang, under key "7_<id>".
		boolean isGood = true;
		if (isSdcard()) {
			String key = type + "_" + getId();
			int checkNum = getCheckFileNum();
			if (!fileNumMap.containsKey(key)) {
				int filestotal = Utils.countFilesTotal(getFolder());
				isGood = checkNum <= filestotal;
			} else {
				int fileNumMapValue = fileNumMap.get(key);
				if(fileNumMapValue == 0){
					fileNumMapValue = Utils.countFilesTotal(getFolder());
					fileNumMap.put(key, fileNumMapValue);
				}
				if (fileNumMapValue == -1 || checkNum <= fileNumMapValue) {
					isGood = true;
				} else {
					isGood = false;
				}

			}
		}	
		
		return isGood;

	}
	
	/**
	 * Checked in order: a complete upgrade in the temporary folder gives 5, otherwise missing
	 * gives 1, incomplete gives 3, needing an update gives 2, and anything else gives 0.
	 */
	public int getContentDecState() {
		return isTmpFileGood() ? 5 : !isFileExist() ? 1 : !isFileGood() ? 3 : needUpdate() ? 2 : 0;
	}
	
	@Override
	public boolean needUpdate() {
		boolean update = true;
		if (type == 7) {
			String checkCfg = AnimUtil.getStrFromFile(getFolder() + "/checkfile.cfg");
			boolean hasNoCheckCfg = isSdcard() && checkCfg == null;
			if (hasNoCheckCfg || getUpdatetime(false) > getDowntime()) {
				if (!isFileExist()) update = false;
			} else {
				update = false;
			}
		} else {
			if (getUpdatetime(false) > getDowntime()) {
				if (!isFileExist()) update = false;
			} else {
				update = false;
			}
		}
		return update;
	}

}
