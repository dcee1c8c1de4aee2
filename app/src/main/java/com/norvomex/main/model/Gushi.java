/*
 * A ContentVo of type 2 whose numeric id chooses its folder, its entry in oldGushiFileNums and its
 * compatibility logo path; ids above 100 use the 55 prefix and the rest use 45.
 */
package com.norvomex.main.model;

import com.norvomex.main.AppConst;
import com.norvomex.main.BaseApplication;

import java.io.File;

public class Gushi extends ContentVo {
	public Gushi() {
		type = 2;
	}
	
	@Override
	public boolean isFileExist() {
		if (isSdcard()) {
            return BaseApplication.INSTANCE.haveGushiSdcard(getId());
		}
		return true;
	}
	
	@Override
	public String getFolder() { 
		String postFix = null;
		// Id "130" gives 55/130 and id "7" gives 45/7, with AppConst.SD in front on sdcard; a
		// non-numeric id throws NumberFormatException here.
		if (Integer.parseInt(getId()) > 100) {
			postFix = 55 + File.separator + getId();
		} else {
			postFix = 45 + File.separator + getId();
		}
		
		if (isSdcard()) {
			postFix = AppConst.SD + postFix;
		} 
		return postFix;
	}

    @Override
    public int getOldFileNum() {
        int fileNum = Integer.MAX_VALUE;
        try {
            int id = Integer.parseInt(getId());
            // 105 reads oldGushiFileNums[5]; an id past the table or non-numeric gives
            // Integer.MAX_VALUE.
            if (id > 100) {
                id = id - 100;
            }
            if (id < oldGushiFileNums.length) {
                fileNum = oldGushiFileNums[id];
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return fileNum;
    }

	@Override
	public String getCompitableLogo() {
		return  Integer.parseInt(getId()) > 100 ? "compatiblelogo/" + 55 + "_" + getId() + ".png" :
                "compatiblelogo/" + 45 + "_" + getId() + ".png";
	}

}
