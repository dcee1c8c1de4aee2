package com.dorronex.xbldhw_tv.util;

import java.io.File;
import java.io.FileOutputStream;

public class FileUtils {

	public static void saveFile(byte[] data, String filePath, String fileName) {
		try {
			// get the path of file
			File filedir = new File(filePath);
			if (!filedir.exists()) {
				// mkdir creates only the last directory, so a missing parent makes the write fail
				// silently.
				filedir.mkdir();
			}
			// initailize the file with file name;
			File file = new File(filedir + File.separator + fileName);
			FileOutputStream fileOutput = new FileOutputStream(file);
			fileOutput.write(data);
			if (fileOutput != null) {
				fileOutput.close();
			}
		} catch (Exception e) {
		}
	}
}
