/*
 * Extracts a zip file into a destination path and reports progress through a callback. Entries
 * whose resolved path falls outside the destination base are skipped, and extraction stops when
 * needKill is set. Message 27 is posted to the UI handler with a 120 s delay before extraction,
 * and it is removed only when every entry has been read without an exception.
 */
package com.norvomex.main.util;

import com.norvomex.main.AppConst;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ExtractZipUtils {

	private static final String TAG = "ExtractZipUtils";

    public interface UnzipProgressCallBack {
        void setProgress(int maxSize, int size);
    }

    /**
     * Checked once before each entry, so a kill takes effect at the next entry boundary.
     */
    public boolean needKill = false;

    /**
     * The entry name is appended directly to sDestPath, so the path should end with a separator.
     * Example: "/d/out" plus "a.txt" gives "/d/outa.txt", and isInsideDest then checks it against
     * "/d". Returns false on an I/O error or a kill.
     */
    public boolean ectract(String sZipPathFile, String sDestPath, UnzipProgressCallBack onUnzipProgress) {

        boolean bRet = false;
        FileInputStream fins = null;
        BufferedInputStream bufferins = null;
        ZipInputStream zins = null;
        ZipEntry ze = null;
        AppConst.getUIHandler().sendEmptyMessageDelayed(27, 1000 * 120);
        try {
            fins = new FileInputStream(sZipPathFile);
            // For a file stream this is roughly the archive size in bytes, and it serves as the
            // first progress maximum.
            int maxSize = fins.available();
            LogUtil.e(TAG, "fins ok");
            bufferins = new BufferedInputStream(fins);
            LogUtil.e(TAG, "bufferins ok");

            zins = new ZipInputStream(bufferins);
            LogUtil.e(TAG, "zins ok");

            byte[] ch = new byte[4096];
            int unzipSize = 0;
            int i = 0;
            int size = 0;
            while ((ze = zins.getNextEntry()) != null) {
                if (needKill) {
                    // An early return leaves message 27 queued; the finally block still closes the
                    // streams.
                    return false;
                }
                File zFile = new File(sDestPath + ze.getName());
                // skip entries that would escape the target folder
                if (!isInsideDest(sDestPath, zFile)) {
                    continue;
                }
                // Compressed sizes are summed so that progress is on the same scale as the archive
                // size; the value can be -1 when the entry header does not record it.
                size = (int) ze.getCompressedSize();
                File fpath = new File(zFile.getParentFile().getPath());
                if (ze.isDirectory()) {
                    if (!zFile.exists()) {
                        zFile.mkdirs();
                        zins.closeEntry();
                    }
                } else {
                    if (!fpath.exists())
                        fpath.mkdirs();
                    // An existing file at this path is overwritten.
                    FileOutputStream fouts = new FileOutputStream(zFile);
                    while ((i = zins.read(ch)) != -1) {
                        fouts.write(ch, 0, i);
                    }
                    zins.closeEntry();
                    fouts.close();
                }

                unzipSize += size;
                if(onUnzipProgress != null) {
                    // If the maximum is unknown or has been passed, it is raised to 1.5 times the
                    // current progress. Example: unzipSize 2000 with maxSize 1500 gives maxSize
                    // 3000.
                    if(maxSize <= 0 || maxSize < unzipSize) {
                        maxSize = (int) (unzipSize * 1.5);
                    }
                    onUnzipProgress.setProgress(maxSize, unzipSize);
                }
            }
            bRet = true;
            if(onUnzipProgress != null) {
                // A final 100/100 marks completion whatever scale the earlier calls used.
                onUnzipProgress.setProgress(100, 100);
            }
            AppConst.getUIHandler().removeMessages(27);

            LogUtil.e(TAG, "bRet ok");

        } catch (FileNotFoundException e) {
            bRet = false;
            e.printStackTrace();
            LogUtil.e(TAG, "FileNotFoundException error");
        } catch (IOException e) {
            bRet = false;
            e.printStackTrace();
            LogUtil.e(TAG, "IOException error");
        } finally {
            try {
                if (zins != null) {
                    zins.closeEntry();
                    zins.close();
                }
                if (bufferins != null)
                    bufferins.close();
                if (fins != null)
                    fins.close();

            } catch (IOException e) {
                e.printStackTrace();
                LogUtil.e(TAG, "close error");
            }
        }

        return bRet;
    }

    /**
     * Canonical paths resolve ".." and symlinks before the comparison. An empty destination uses
     * the working directory as the base, and a destination without a trailing separator uses its
     * parent directory.
     */
    private static boolean isInsideDest(String destPath, File target) throws IOException {
        File base;
        if (destPath.length() == 0) {
            base = new File(".");
        } else if (destPath.endsWith("/") || destPath.endsWith(File.separator)) {
            base = new File(destPath);
        } else {
            base = new File(destPath).getAbsoluteFile().getParentFile();
            if (base == null) {
                base = new File(destPath);
            }
        }
        // An IOException thrown here propagates to the IOException catch in ectract and ends
        // extraction with false.
        String basePath = base.getCanonicalPath();
        String targetPath = target.getCanonicalPath();
        // The separator is added so that "/d/outfoo" does not pass as being inside "/d/out".
        // Example: base "/d/out/" with entry "../x" resolves to "/d/x", which does not match, so
        // the entry is skipped.
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        return targetPath.equals(basePath) || targetPath.startsWith(prefix);
    }
}
