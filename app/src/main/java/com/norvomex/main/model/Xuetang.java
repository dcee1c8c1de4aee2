/*
 * ContentVo of type 5 whose files live under "57/<id>", prefixed by AppConst.SD when on the
 * sdcard. Content that is not on the sdcard is treated as present, and only sdcard content is
 * checked through BaseApplication.
 */
package com.norvomex.main.model;

import com.norvomex.main.AppConst;
import com.norvomex.main.BaseApplication;
import com.norvomex.main.util.Utils;

import java.io.File;

public class Xuetang extends ContentVo {
	
	public Xuetang() {
		super();
		type = 5;
	}

	@Override
	public boolean isFileExist() {
		boolean exist;
		if (!isSdcard())
			exist = true;
		else
			exist = BaseApplication.INSTANCE.haveXuetangSdcard(getId());
		
		return exist;
	}

	@Override
	public String getFolder() {
		return isSdcard() ? (AppConst.SD + "57") + File.separator + getId() : "57" + File.separator + getId();
	}
	
	@Override
	public int getOldFileNum(){
		int num = Integer.MAX_VALUE;

		try {
			int index = Integer.parseInt(getId());
			if(index < oldXuetangFileNums.length) num = oldXuetangFileNums[index];
		} catch (Exception e) {}

		return num;
	}

	@Override
	public String getCompitableLogo() {
		return "compatiblelogo/" + "57" + "_" + getId() + ".png";
	}
	
	/**
	 * Compares the expected file count with the number of files in the folder, using fileNumMap
	 * under key "5_<id>". A cached 0 is recounted and stored, and a cached -1 always passes.
	 * Example: expected 10 with 8 counted gives false.
	 */
	public boolean isFileGood2(){
		boolean isGood = false;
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
			}
		}
		return isGood;
	}
	
	@Override
	public void setDefaultSortTime(boolean iscommit) {
		//default
		if (("1".equals(id) || "2".equals(id)) && (0 == BaseApplication.INSTANCE.getContentLastUseTime(getFolder()))) {
			BaseApplication.INSTANCE.setContentLastUseTime(getFolder(), System.currentTimeMillis(), false);
		}
		
		super.setDefaultSortTime(iscommit);
	}

}
